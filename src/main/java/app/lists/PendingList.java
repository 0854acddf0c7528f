/*
 * Keeps a list of pending items; rejectLast acts on the item at the index computed from that list
 * when the index is zero or more.
 */
package app.lists;

import java.util.ArrayList;

import kotlin.collections.r_2;

final class PendingList {
    private final ArrayList items = new ArrayList();

    public PendingList() {}

    public final void rejectLast() {
        int last = r_2.l(this.items);
        if (-1 < last) {
            android.support.v4.media.a_2.a(this.items.get(last));
            throw null;
        }
    }
}
