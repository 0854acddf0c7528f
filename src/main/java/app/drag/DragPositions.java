/*
 * Packs a drag event's x and y into one long value through PackedOffsets.
 */
package app.drag;

import geometry.PackedOffsets;

public abstract class DragPositions {
    public static final long packOffset(DragEventHolder drag) {
        return PackedOffsets.pack(drag.getEvent().getX(), drag.getEvent().getY());
    }
}
