/*
 * Wraps an EventSender so a file batch is sent only once RetryTimer says enough time has passed
 * since the last failure; the backoff and retry policies built in create seed the state the timer
 * advances after each failure.
 */
package unnamed;

import io.fabric.sdk.android.services.concurrency.internal.DefaultRetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;
import io.fabric.sdk.android.services.events.FilesSender;

import java.io.File;
import java.util.List;

/**
 * A FilesSender implementation that retries failed sends if the RetryTimer allows it.
 */
class RetryingFilesSender implements FilesSender {
    private final EventSender delegate;
    private final RetryTimer retryTimer;

    public static RetryingFilesSender create(EventSender delegate) {
        final BackoffPolicy backoffPolicy = new BackoffPolicy(new ExponentialBackoff(1000L, 8), 0.1);
        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5);
        final RetryState retryState = new RetryState(backoffPolicy, retryPolicy);
        final RetryTimer retryTimer = new RetryTimer(retryState);

        return new RetryingFilesSender(delegate, retryTimer);
    }

    RetryingFilesSender(EventSender delegate, RetryTimer retryTimer) {
        this.delegate = delegate;
        this.retryTimer = retryTimer;
    }

    @Override
    public boolean send(List<File> fileBatch) {
        boolean success = false;
        final long sendTimeNanos = System.nanoTime();
        // When the timer is not ready, the delegate is skipped and false is returned without
        // recording a failure, so the wait is not extended.
        if (retryTimer.isReadyToRetry(sendTimeNanos)) {
            if (delegate.send(fileBatch)) {
                // A success returns the timer to its initial retry state and zeroes the last
                // attempt time.
                retryTimer.reset();
                success = true;
            } else {
                // A failure stores this send time, so the next attempt waits the new state's delay
                // from here; a 2000 ms delay, for example, means 2,000,000,000 ns.
                retryTimer.recordFailure(sendTimeNanos);
            }
        }

        return success;
    }
}
