/*
 * Writes a fragment's state field from outside, without checking its generic type.
 */
package app.ui;

public abstract class BaseFragmentState {

    public static void setState(BaseFragment fragment, Object state) {
        fragment.state = state;
    }

}
