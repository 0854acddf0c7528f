/*
 * Contract for items with coordinates and green, neutral and red counts.
 */
package com.quaralia.express.sdk.model;

public interface GeolocableBean
{
	double getLatitude();
	double getLongitude();

	int getGreenCount();

	int getNeutralCount();

	int getRedCount();
}
