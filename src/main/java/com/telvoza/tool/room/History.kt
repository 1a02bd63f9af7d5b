/*
 * Holds one history record: content, an int type, a code type name and a creation time, and sends
 * it between Android components as a Parcelable. When no code type is given, it is worked out from
 * the start of the content. writeToParcel and HistoryCreator must keep the same four-field order.
 */
package com.telvoza.tool.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.log.Logger
import com.telvoza.tool.ui.type.QRCodeType

@Keep
data class History(
    var content: String,
    var type: Int,
    var codeType: String = content.getCodeType(),
    var createTime: String = ""
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it and it is never
     * parcelled; a record read from a parcel starts with false.
     */
    var selected = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(type)
        parcel.writeString(codeType)
        parcel.writeString(createTime)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<History> = HistoryCreator()
    }

    private class HistoryCreator : Parcelable.Creator<History> {
        override fun createFromParcel(parcel: Parcel): History {
            // Reads back in writeToParcel's order and passes codeType from the parcel, so the
            // prefix check is not run again.
            return History(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<History?> {
            return arrayOfNulls(size)
        }
    }
}

// Derives the QR code type from the prefix of the scanned content.
private fun CharSequence.getCodeType(): String {
    val result = toString()
    var codeType = QRCodeType.TEXT
    when {
        result.startsWith("http") -> {
            codeType = QRCodeType.WEB
        }

        result.startsWith("tel") -> {
            codeType = QRCodeType.PHONE
        }

        result.startsWith("sms") -> {
            codeType = QRCodeType.SMS
        }

        result.startsWith("MECARD") -> {
            codeType = QRCodeType.MECARD
        }

        result.startsWith("BEGIN:VCARD") -> {
            codeType = QRCodeType.VCARD
        }

        result.startsWith("Product") -> {
            codeType = QRCodeType.PRODUCT

        }

        //other type
        else -> {
            codeType = QRCodeType.TEXT
        }
    }
    Logger.d("QRCodeType=${codeType.name}")
    return codeType.name
}
