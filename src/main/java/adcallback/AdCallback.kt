/*
 * Base listener whose only hook, the dismissal notice, does nothing until overridden.
 */
package adcallback

/**
 * Told when a full-screen ad shown through AdDisplay is gone: closed by the user, or failed to show.
 */
open class AdCallback {
    open fun onAdDismissed() {}
}
