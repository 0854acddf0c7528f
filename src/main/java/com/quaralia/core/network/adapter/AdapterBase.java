/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.quaralia.core.network.adapter;

public abstract class AdapterBase {}
