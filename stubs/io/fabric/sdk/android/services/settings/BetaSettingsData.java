// Stand-in for io.fabric's BetaSettingsData, written for this project from its callers.
package io.fabric.sdk.android.services.settings;

/** Update-check settings: where to ask, and the least time between two checks. */
public class BetaSettingsData {
    public final String updateUrl;
    public final int updateIntervalSeconds;

    public BetaSettingsData(String updateUrl, int updateIntervalSeconds) {
        this.updateUrl = updateUrl;
        this.updateIntervalSeconds = updateIntervalSeconds;
    }
}
