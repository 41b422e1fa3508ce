/*
 * The call order matters. onSettings only stores the settings, and onStart schedules a deadline
 * only if settings with a positive interval are already there, so a time-based rollover needs
 * onSettings before onStart. rollOverDeadlineMillis is the only timing state, and it is checked
 * only when an event arrives, so an idle app never rolls over on time alone.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;
import io.fabric.sdk.android.services.events.GZIPQueueFileEventStorage;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.IOException;
import java.util.UUID;

/**
 * Stores each event, through the transformer, in the events storage and rolls the events file over
 * into the to-send folder: when asked, and, once started with settings that give an interval, on the
 * first event after that interval.
 */
class AnswersEventsHandler implements AnswersFileManager {
    private static final String TAG = "Analytics";

    private final EventTransformer transformer;
    private final CurrentTimeProvider currentTimeProvider;
    private final GZIPQueueFileEventStorage eventStorage;
    private AnalyticsSettingsData settings;
    /**
     * Zero means no rollover is scheduled. Otherwise it holds the wall-clock millis at or after
     * which the next stored event triggers a rollover.
     */
    private long rollOverDeadlineMillis;

    public AnswersEventsHandler(Context context, EventTransformer transformer,
                                CurrentTimeProvider currentTimeProvider, GZIPQueueFileEventStorage eventStorage) {
        this.transformer = transformer;
        this.currentTimeProvider = currentTimeProvider;
        this.eventStorage = eventStorage;
    }

    @Override
    public void onStart() {
        scheduleTimeBasedRollOverIfNeeded();
    }

    @Override
    public void onSettings(AnalyticsSettingsData settings, String installationId) {
        this.settings = settings;
    }

    @Override
    public void onEvent(AnalyticsEvent.EventDetails eventDetails) {
        try {
            eventStorage.add(transformer.toBytes(eventDetails));
            // Example: an interval of 60 s scheduled at time 1,000,000 gives a deadline of
            // 1,060,000. The first event stored at or after that rolls over and schedules 60 s
            // from then. Clearing to zero first is required, because the scheduler only sets a
            // deadline while it is zero.
            if (rollOverDeadlineMillis != 0 && currentTimeProvider.getCurrentTimeMillis() >= rollOverDeadlineMillis) {
                rollOverDeadlineMillis = 0;
                rollFileOver();
                scheduleTimeBasedRollOverIfNeeded();
            }
        } catch (IOException e) {
            // Also catches an IOException from the rollover, in which case the event is already
            // stored but the file was not rolled.
            Log.e(TAG, "Could not store the event", e);
        }
    }

    @Override
    public void onStop() {
        cancelTimeBasedFileRollOver();
    }

    @Override
    public boolean rollFileOver() throws IOException {
        // An empty working file is left in place, and false is returned so callers know nothing
        // was moved.
        if (eventStorage.isWorkingFileEmpty()) {
            return false;
        }
        // The millisecond time plus a random UUID keep rolled file names distinct even when two
        // rollovers fall in the same millisecond.
        eventStorage.rollOver("session_analytics_" + currentTimeProvider.getCurrentTimeMillis() + "_" + UUID.randomUUID() + ".tap");
        return true;
    }

    @Override
    public void scheduleTimeBasedRollOverIfNeeded() {
        // Does nothing while a deadline is already set, before any settings arrive, or when the
        // interval is zero or negative. The 1000L keeps the multiplication in long.
        if (rollOverDeadlineMillis == 0 && settings != null && settings.fileRollOverIntervalSeconds > 0) {
            rollOverDeadlineMillis = currentTimeProvider.getCurrentTimeMillis()
                    + settings.fileRollOverIntervalSeconds * 1000L;
        }
    }

    @Override
    public void cancelTimeBasedFileRollOver() {
        rollOverDeadlineMillis = 0;
    }
}
