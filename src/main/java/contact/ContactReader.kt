/*
 * Reads a contact in three content-resolver queries: the contact row gives the id and display
 * name, then that id selects the first phone row and the first e-mail row. No contact row, or no
 * cursor, gives null. A missing phone or e-mail gives an empty string.
 */
package contact

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/** The fields a picked contact fills in; empty strings where the contact has none. */
data class PickedContact(val name: String, val phone: String, val email: String)

/** Reads the name, first phone number and first e-mail address of the contact at [uri]. */
fun readContact(context: Context, uri: Uri): PickedContact? {
    val resolver = context.contentResolver
    var id = ""
    var name = ""
    resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
        ?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            id = cursor.getString(0) ?: ""
            name = cursor.getString(1) ?: ""
        } ?: return null
    /**
     * No sort order is given, so "first" is whichever row the provider returns first.
     */
    val phone = resolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?", arrayOf(id), null
    )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: ""
    val email = resolver.query(
        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS),
        "${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ?", arrayOf(id), null
    )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: ""
    return PickedContact(name, phone, email)
}
