/*
 * Callbacks across a drag's life: start, enter, hover, move, drop and end. Only hover returns a
 * value.
 */
package app.drag;

public interface DragListener {
    void onDragEnded(DragEventHolder e);
    void onDragStarted(DragEventHolder e);
    void onDragMoved(DragEventHolder e);
    void onDragDropped(DragEventHolder e);
    void onDragEntered(DragEventHolder e);
    boolean onDragHovered(DragEventHolder e);
}
