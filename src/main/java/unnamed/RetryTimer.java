package unnamed;

import io.fabric.sdk.android.services.concurrency.internal.RetryState;

/**
 * Uses RetryState to decide if a call should be retried based on when the last failed attempt was made.
 */
class RetryTimer {
    private RetryState retryState;

    long lastAttemptNanos;

    public RetryTimer(RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public boolean isReadyToRetry(long time) {
        final long retryDelayNanos = 1000000L * retryState.getRetryDelay();
        return (time - lastAttemptNanos) >= retryDelayNanos;
    }

    public void recordFailure(long time) {
        lastAttemptNanos = time;
        retryState = retryState.nextRetryState();
    }

    public void reset() {
        lastAttemptNanos = 0;
        retryState = retryState.initialRetryState();
    }
}
