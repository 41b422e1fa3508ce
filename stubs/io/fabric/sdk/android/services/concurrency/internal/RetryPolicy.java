// Stand-in for io.fabric's RetryPolicy, written for this project from its callers.
package io.fabric.sdk.android.services.concurrency.internal;

/** Whether another retry may follow the given number of retries. */
public interface RetryPolicy {
    boolean shouldRetry(int retries);
}
