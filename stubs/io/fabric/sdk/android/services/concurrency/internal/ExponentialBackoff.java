// Stand-in for io.fabric's ExponentialBackoff, written for this project from its callers.
package io.fabric.sdk.android.services.concurrency.internal;

/** A delay of baseTimeMillis * power^retries. */
public class ExponentialBackoff implements Backoff {
    private final long baseTimeMillis;
    private final int power;

    public ExponentialBackoff(long baseTimeMillis, int power) {
        this.baseTimeMillis = baseTimeMillis;
        this.power = power;
    }

    @Override
    public long getDelayMillis(int retries) {
        return (long) (baseTimeMillis * Math.pow(power, retries));
    }
}
