/*
 * Forwards activity lifecycle callbacks to an EventRecorder as START, RESUME, PAUSE and STOP
 * events, and also tells a BackgroundManager when an activity resumes or pauses; the create,
 * save-state and destroy callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.crashlytics.android.answers.BackgroundManager;

import io.fabric.sdk.android.ActivityLifecycleManager;

class AnswersLifecycleCallbacks extends ActivityLifecycleManager.Callbacks {
    private final EventRecorder answers;
    private final BackgroundManager backgroundManager;

    public AnswersLifecycleCallbacks(EventRecorder answers, BackgroundManager backgroundManager) {
        this.answers = answers;
        this.backgroundManager = backgroundManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {  }


    @Override
    public void onActivityStarted(Activity activity) {
        answers.onLifecycle(activity, AnalyticsEvent.EventType.START);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        answers.onLifecycle(activity, AnalyticsEvent.EventType.RESUME);
        // The recorder gets the RESUME event before the background manager hears of the resume.
        backgroundManager.onActivityResumed();
    }


    @Override
    public void onActivityPaused(Activity activity) {
        answers.onLifecycle(activity, AnalyticsEvent.EventType.PAUSE);
        // Same order as on resume: the PAUSE event is recorded first, then the background manager
        // is notified.
        backgroundManager.onActivityPaused();
    }


    @Override
    public void onActivityStopped(Activity activity) {
        answers.onLifecycle(activity, AnalyticsEvent.EventType.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)  {}

    @Override
    public void onActivityDestroyed(Activity activity) {  }
}
