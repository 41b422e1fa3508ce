package unnamed;

import io.fabric.sdk.android.services.concurrency.internal.Backoff;

import java.util.Random;

/**
 * A Backoff around another that adds a random jitter of up to jitterPercent (a share: 0.1 is 10%)
 * of the other's delay.
 */
class BackoffPolicy implements Backoff {
    private final Backoff backoff;
    private final double jitterPercent;
    private final Random random = new Random();

    public BackoffPolicy(Backoff backoff, double jitterPercent) {
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
    }

    @Override
    public long getDelayMillis(int retries) {
        final long delay = backoff.getDelayMillis(retries);
        return delay + (long) (delay * jitterPercent * random.nextDouble());
    }
}
