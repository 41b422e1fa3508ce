// Stand-in for io.fabric's FileRollOverManager, written for this project from its callers.
package io.fabric.sdk.android.services.events;

import java.io.IOException;

/** Rolls the working events file over, on demand or when a roll-over interval has passed. */
public interface FileRollOverManager {
    /** Answers whether a file was rolled over. */
    boolean rollFileOver() throws IOException;

    void scheduleTimeBasedRollOverIfNeeded();

    void cancelTimeBasedFileRollOver();
}
