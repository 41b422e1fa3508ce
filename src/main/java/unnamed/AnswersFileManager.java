/*
 * Combines file roll-over control with hooks for start, settings plus an installation id, each
 * event, and stop.
 */
package unnamed;

import io.fabric.sdk.android.services.events.FileRollOverManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

interface AnswersFileManager extends FileRollOverManager {

    void onStart();
    void onSettings(AnalyticsSettingsData settings, String installationId);
    void onEvent(AnalyticsEvent.EventDetails eventDetails);
    void onStop();

}
