/*
 * Pairs a GlobalConfig payload with a numeric code and message; the class is Serializable.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GlobalConfigResponse(
    val code: Int,
    val data: GlobalConfig,
    val message: String
) :Serializable
