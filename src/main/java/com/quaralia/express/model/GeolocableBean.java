/*
 * Declares what a located item must report: a latitude, a longitude, and red, green and neutral
 * counts.
 */
package com.quaralia.express.model;

public interface GeolocableBean {


    public int getRedCount();

    public int getGreenCount();

    public int getNeutralCount();

    public double getLatitude();

    public double getLongitude();
}
