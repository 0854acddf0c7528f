/*
 * Asks a drag target whether it accepts a drag, then reports later updates.
 */
package app.drag;

public interface DragCallback {
    boolean onDragAccepted(DragTarget target);

    void onDragUpdated(DragTarget target);
}
