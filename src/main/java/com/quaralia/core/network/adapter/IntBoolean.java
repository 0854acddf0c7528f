/*
 * Moshi qualifier marking booleans that travel in JSON as integer numbers.
 */
package com.quaralia.core.network.adapter;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface IntBoolean {}
