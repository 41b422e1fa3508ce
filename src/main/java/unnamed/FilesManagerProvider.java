/*
 * Builds an AnswersEventsHandler off the main thread, wiring an EventTransformer, the system clock
 * and GZIP queue-file storage placed in the FileStore's files directory.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import io.fabric.sdk.android.services.common.SystemCurrentTimeProvider;
import io.fabric.sdk.android.services.events.GZIPQueueFileEventStorage;
import io.fabric.sdk.android.services.persistence.FileStore;

import java.io.File;
import java.io.IOException;

class FilesManagerProvider  {

    final Context context;
    final FileStore fileStore;

    public FilesManagerProvider(Context context, FileStore fileStore)  {
        this.context = context;
        this.fileStore = fileStore;
    }

    public AnswersEventsHandler createFilesManager() throws IOException {

        // Comparing loopers rejects only the main thread; a worker thread without a Looper has a
        // null myLooper and passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final EventTransformer transformer = new EventTransformer();
        final SystemCurrentTimeProvider systemCurrentTimeProvider = new SystemCurrentTimeProvider();
        final File filesDir = fileStore.getFilesDir();
        // Both storage names are fixed here, so every handler this provider creates works on the
        // same files.
        final GZIPQueueFileEventStorage eventStorage = new GZIPQueueFileEventStorage(context, filesDir, "session_analytics.tap", "session_analytics_to_send");

        return new AnswersEventsHandler(context, transformer, systemCurrentTimeProvider, eventStorage);
    }
}
