package com.samsung.android.sdk.healthdata;

/**
 * Stand-in for the Samsung Health SDK's pending result (the SDK is not served by a registry): it
 * hands its result to the listener set on it, once the result is there.
 */
public class HealthResultHolder<T> {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private ResultListener<T> listener;
    private T result;
    private boolean done;

    public synchronized void setResultListener(ResultListener<T> listener) {
        this.listener = listener;
        if (done) listener.onResult(result);
    }

    /** Delivers the result to the listener, now or when it is set. */
    public synchronized void setResult(T result) {
        this.result = result;
        this.done = true;
        if (listener != null) listener.onResult(result);
    }
}
