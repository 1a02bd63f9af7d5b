package event

/**
 * Asks HomeActivity to start the VPN (posted on the EventBus by the booster report's "Connect now"
 * and by the server list).
 */
class ConnectEvent
