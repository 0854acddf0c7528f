package com.quaralia.express;

/**
 * The attribute arrays of the app's image views (R.styleable).
 */
public class ResourceIds {

    public static class Styleable {
        public static final int[] AppUILImageView = R.styleable.AppUILImageView;
    }

    public static class Styleables {
        public static final int[] UILImageView = R.styleable.UILImageView;
    }
}
