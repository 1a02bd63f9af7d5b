package vpntask

/**
 * One way to reach a server: address, port, protocol, and the time in seconds a try may take.
 */
class ServerEntry(val alias: String, val ip: String, val port: String, val udp: Boolean, val time: Int)
