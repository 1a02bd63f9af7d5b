/*
 * Four values in memory only: all zero until the first sample, and zero again in a new process.
 */
package report

/**
 * The last traffic sample of the network test (KB and the time in ms), kept between samples and
 * between runs.
 */
object SpeedStats {
    var lastRxKb = 0L
    var lastRxTime = 0L
    var lastTxKb = 0L
    var lastTxTime = 0L
}
