/*
 * Maps the JSON theme strings light, dark and full to constants, and marks DEFAULT with
 * DefaultEnum.
 */
package com.quaralia.core.model;

import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

public enum HeaderTheme
{
    @Json(name = "light") LIGHT,
    @Json(name = "dark") DARK,
    @Json(name = "full") FULL,
    @DefaultEnum DEFAULT;

}
