/*
 * Empty screen type for the rate activity, implemented by RateScreenImpl.
 */
package com.tellaria.android.application.rate;

public interface RateScreen {

}
