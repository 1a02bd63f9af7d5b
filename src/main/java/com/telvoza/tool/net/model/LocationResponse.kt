/*
 * Wraps one Location with a message and numeric code; unlike GlobalConfigResponse, it is not
 * Serializable.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class LocationResponse(
    val message: String,
    val code: Int,
    val data: Location
)
