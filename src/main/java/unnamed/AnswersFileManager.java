package unnamed;

import io.fabric.sdk.android.services.events.FileRollOverManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

interface AnswersFileManager extends FileRollOverManager {

    public abstract void onStart();
    public abstract void onSettings(AnalyticsSettingsData settings, String installationId);
    public abstract void onEvent(AnalyticsEvent.EventDetails eventDetails);
    public abstract void onStop();

}
