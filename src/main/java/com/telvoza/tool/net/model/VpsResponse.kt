/*
 * Reply envelope holding a status code and a message beside the Vps server list.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class VpsResponse(
    val code: Int,
    val data: Vps,
    val message: String
)
