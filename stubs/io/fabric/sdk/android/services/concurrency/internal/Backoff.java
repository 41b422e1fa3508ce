// Stand-in for io.fabric's Backoff, written for this project from its callers.
package io.fabric.sdk.android.services.concurrency.internal;

/** How long to wait before the next attempt after the given number of retries. */
public interface Backoff {
    long getDelayMillis(int retries);
}
