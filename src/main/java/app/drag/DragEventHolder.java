/*
 * Wraps a platform DragEvent so drag listeners receive it through one holder.
 */
package app.drag;

import android.view.DragEvent;

public final class DragEventHolder {
    private final DragEvent event;

    public DragEventHolder(DragEvent event) {
        this.event = event;
    }

    public final DragEvent getEvent() {
        return this.event;
    }
}
