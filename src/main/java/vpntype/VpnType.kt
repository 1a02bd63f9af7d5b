package vpntype

/**
 * Marks a kind of VPN; the key under which VpnFactoryRegistry keeps its factory.
 */
interface VpnType
