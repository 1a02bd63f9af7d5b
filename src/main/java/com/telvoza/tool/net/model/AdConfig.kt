/*
 * Serializable record of an ad switch, its weighted resources and space name.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdConfig(
    val adSwitch: Boolean,//广告开关
    val adResource: List<AdResource>,
    val adSpace: String
):Serializable
