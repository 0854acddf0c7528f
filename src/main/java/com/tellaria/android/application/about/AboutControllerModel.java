/*
 * Empty marker type used as the about screen's model type; it declares nothing.
 */
package com.tellaria.android.application.about;

public interface AboutControllerModel {
}
