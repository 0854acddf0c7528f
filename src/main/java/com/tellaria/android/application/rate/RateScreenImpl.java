/*
 * Empty RateScreen implementation; its package-private constructor limits creation to this
 * package.
 */
package com.tellaria.android.application.rate;

public class RateScreenImpl implements RateScreen {

  RateScreenImpl() {
  }

}
