package netfunnel;

/**
 * Stand-in for the traffic-queue SDK's result callback (the same callback as o.NetFunnelListener).
 */
public interface NetFunnelCallback extends o.NetFunnelListener {
}
