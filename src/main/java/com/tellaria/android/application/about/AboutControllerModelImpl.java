/*
 * Memberless model implementation whose constructor is package-private, so only same-package
 * creators make it.
 */
package com.tellaria.android.application.about;

public class AboutControllerModelImpl implements AboutControllerModel {
  AboutControllerModelImpl() {}
}
