package o;

/**
 * Stand-in for the traffic-queue SDK's result callback: receives the queue result code.
 */
public interface NetFunnelListener {
    void listener(int resultCode);
}
