// Stand-in for io.fabric's RetryState, written for this project from its callers.
package io.fabric.sdk.android.services.concurrency.internal;

/**
 * An immutable retry count with the backoff that turns it into a delay; the count grows only while
 * the retry policy allows another retry.
 */
public class RetryState {
    private final int retryCount;
    private final Backoff backoff;
    private final RetryPolicy retryPolicy;

    public RetryState(Backoff backoff, RetryPolicy retryPolicy) {
        this(0, backoff, retryPolicy);
    }

    private RetryState(int retryCount, Backoff backoff, RetryPolicy retryPolicy) {
        this.retryCount = retryCount;
        this.backoff = backoff;
        this.retryPolicy = retryPolicy;
    }

    public long getRetryDelay() {
        return backoff.getDelayMillis(retryCount);
    }

    public RetryState nextRetryState() {
        final int next = retryPolicy.shouldRetry(retryCount) ? retryCount + 1 : retryCount;
        return new RetryState(next, backoff, retryPolicy);
    }

    public RetryState initialRetryState() {
        return new RetryState(backoff, retryPolicy);
    }
}
