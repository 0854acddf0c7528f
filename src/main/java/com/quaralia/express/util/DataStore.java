package com.quaralia.express.util;

/**
 * The app-wide store the application holds; nothing is kept in it yet.
 */
public class DataStore {
}
