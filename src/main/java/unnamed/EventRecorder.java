package unnamed;

import android.app.Activity;

/**
 * Records the lifecycle events of activities; handed in by the library's caller.
 */
interface EventRecorder {
    void onLifecycle(Activity activity, AnalyticsEvent.EventType type);
}
