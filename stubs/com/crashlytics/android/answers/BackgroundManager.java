// Stand-in for com.crashlytics.android.answers.BackgroundManager, written for this project from its callers.
package com.crashlytics.android.answers;

/** Keeps whether the app is in the background, as its activities resume and pause. */
public class BackgroundManager {
    private volatile boolean inBackground;

    public void onActivityResumed() {
        inBackground = false;
    }

    public void onActivityPaused() {
        inBackground = true;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
