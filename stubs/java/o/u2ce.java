package o;

/**
 * Stand-in for the traffic-queue SDK's result callback under its obfuscated name (the same callback
 * as {@link NetFunnelListener}).
 */
public interface u2ce extends NetFunnelListener {
}
