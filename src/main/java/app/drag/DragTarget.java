/*
 * A tree node that can also take every DragListener callback.
 */
package app.drag;

import node.TreeNode;

public interface DragTarget extends TreeNode, DragListener {
}
