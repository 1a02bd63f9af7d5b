/*
 * Reacts to the contacts permission request: a grant makes the VCard fragment open its contact
 * picker whatever the all flag says, and a denial does nothing.
 */
package vcard

import com.telvoza.tool.ui.type.VCardFragment
import permission.PermissionCallback

/** Once contacts may be read, lets the user pick one to fill the form. */
class ContactPermissionListener(val fragment: VCardFragment) : PermissionCallback {
    override fun onGranted(permissions: List<String>, all: Boolean) {
        fragment.pickContact()
    }

    /** Without the permission the form is left to be filled by hand. */
    override fun onDenied(permissions: List<String>, all: Boolean) {}
}
