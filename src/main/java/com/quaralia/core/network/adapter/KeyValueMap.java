package com.quaralia.core.network.adapter;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Annotate Map<String, String> fields that are parsed from arrays containing key and value values */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface KeyValueMap {}
