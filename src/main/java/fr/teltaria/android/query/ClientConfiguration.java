package fr.teltaria.android.query;

/**
 * Settings of a VolleyClient; callers pass null for the defaults.
 */
public class ClientConfiguration {
}
