/*
 * Hit-tests a packed position against a drag target's on-screen layout box, and forwards a drag
 * event to a listener as an enter followed by a move.
 */
package app.drag;

import geometry.OffsetPacking;

import layout.CoordinateUtils;
import layout.Coordinates;

import node.TreeNodes;

import unit.PackedSize;

public abstract class DragUtils {
    public static final boolean hitTest(DragTarget dragTarget, long position) {
        return isWithinBounds(dragTarget, position);
    }

    public static final void dispatchDragEvent(DragListener dragListener, DragEventHolder e) {
        notifyEnterAndMove(dragListener, e);
    }

    /**
     * Returns false when the target's node or its layout coordinates are detached. Otherwise it
     * checks the position against the box that runs from the layout's top-left position to that
     * position plus its width and height, edges included. Example: left 10 and width 20 accept x
     * from 10 to 30.
     */
    private static final boolean isWithinBounds(DragTarget dragTarget, long position) {
        if (!dragTarget.getNode().isAttached()) {
            return false;
        } else {
            Coordinates coordinates = TreeNodes.findLayout(dragTarget).getCoordinates();

            if (!coordinates.isAttached()) return false;
            else {
                long size = coordinates.getSize();
                int width = PackedSize.getWidth(size);
                int height = PackedSize.getHeight(size);
                long topLeft = CoordinateUtils.positionOf(coordinates);
                float left = OffsetPacking.getX(topLeft);
                float top = OffsetPacking.getY(topLeft);
                boolean inside;
                float right = (float)width + left;
                float bottom = (float)height + top;
                float x = OffsetPacking.unpackX(position);
                if (left <= x && x <= right) {
                    inside = true;
                } else {
                    inside = false;
                }

                if (inside) {
                    // The y range is tested only after x has passed.
                    float y = OffsetPacking.unpackY(position);
                    if (top <= y && y <= bottom) {
                        inside = true;
                    } else {
                        inside = false;
                    }

                    if (inside) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Each dispatch calls onDragEntered before onDragMoved, so the listener learns of entry before
     * the move.
     */
    private static final void notifyEnterAndMove(DragListener dragListener, DragEventHolder e) {
        dragListener.onDragEntered(e);
        dragListener.onDragMoved(e);
    }
}
