/*
 * The kinds of content a scanned or created code is sorted into.
 */
package com.telvoza.tool.ui.type

/**
 * The kinds of QR content History tells apart by prefix; the names are what History stores as
 * codeType and what the history list compares.
 */
enum class QRCodeType {
    /**
     * ScanResultActivity compares these names to choose the icon and the open action.
     */
    TEXT, WEB, PHONE, SMS, MECARD, VCARD, PRODUCT
}
