// Stand-in for io.fabric's AnalyticsSettingsData, written for this project from its callers.
package io.fabric.sdk.android.services.settings;

/** Analytics settings: how often the events file rolls over on time (0: never). */
public class AnalyticsSettingsData {
    public final int fileRollOverIntervalSeconds;

    public AnalyticsSettingsData(int fileRollOverIntervalSeconds) {
        this.fileRollOverIntervalSeconds = fileRollOverIntervalSeconds;
    }
}
