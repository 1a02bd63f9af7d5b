/*
 * Holds one global mutable flag; it starts as false each time the process starts.
 */
package ads

/**
 * When the start place offers both open and interstitial resources, true keeps the open ones and false (the
 * default) the interstitial ones.
 */
object StartAdFlags {
    var enabled = false
}
