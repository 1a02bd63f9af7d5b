/*
 * Holds a result flag with country, region, city, IP and string-typed coordinates.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class Location(
    val result: Boolean,
    val country_code: String,
    val country_full: String,
    val region: String,
    val city: String,
    val ip: String,
    val latitude: String,
    val longitude: String,
)
