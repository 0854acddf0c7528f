package com.quaralia.express.fragments.functionnal;

import androidx.fragment.app.Fragment;

/**
 * The overlay of the map screen, and the length of its moves.
 */
public class UiTiming extends Fragment {

    /** Length of the overlay animations, in milliseconds. */
    public static final long ANIMATION_DURATION = 300;
}
