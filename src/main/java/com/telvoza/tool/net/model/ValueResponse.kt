/*
 * Holds a numeric status and message, with no data payload.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class ValueResponse(val status:Int,val message:String)
