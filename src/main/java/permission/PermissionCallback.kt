package permission

/** Hears how a PermissionRequest ended. */
interface PermissionCallback {
    /** [permissions] were granted; [all] tells whether that is every permission asked for. */
    fun onGranted(permissions: List<String>, all: Boolean)

    /** [permissions] were refused; [all] tells whether that is every permission asked for. */
    fun onDenied(permissions: List<String>, all: Boolean)
}
