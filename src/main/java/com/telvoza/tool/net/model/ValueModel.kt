/*
 * Groups an upload IP, ad ID, unit code, platform, format, Int precision and Long values.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class ValueModel(
    val uploadIp:String,
    val advId: String,
    val unitCode: String,
    val precision: Int,
    val values: Long,
    val adPlatform: String,
    val format: String
)
