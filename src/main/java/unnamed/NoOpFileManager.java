/*
 * Implements AnswersFileManager with every hook doing nothing, so settings, events, start and stop
 * are dropped and no time-based roll-over is ever scheduled.
 */
package unnamed;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

class NoOpFileManager implements AnswersFileManager {
    @Override
    public void onSettings( AnalyticsSettingsData settings, String installationId) {}
    @Override
    public void onEvent(AnalyticsEvent.EventDetails eventDetails) {}
    @Override
    public void onStart() {}
    @Override
    public void onStop() {}
    @Override
    public boolean rollFileOver() { return false; }

    @Override
    public void scheduleTimeBasedRollOverIfNeeded(){}

    @Override
    public void cancelTimeBasedFileRollOver() {}
}
