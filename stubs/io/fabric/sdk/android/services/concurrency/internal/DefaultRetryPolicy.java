// Stand-in for io.fabric's DefaultRetryPolicy, written for this project from its callers.
package io.fabric.sdk.android.services.concurrency.internal;

/** Allows retries up to a maximum count. */
public class DefaultRetryPolicy implements RetryPolicy {
    private final int maxRetries;

    public DefaultRetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean shouldRetry(int retries) {
        return retries < maxRetries;
    }
}
