/*
 * Serializable ad resource record holding an id, a type and an integer weight.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdResource(
    val id: String,
    val type: String,
    val weight: Int
):Serializable
