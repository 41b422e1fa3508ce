// Stand-in for com.crashlytics.android.answers.BackgroundManager, written for this project from its callers.
package com.crashlytics.android.answers;

/** Keeps whether the app is in the background: a() when an activity resumes, b() when one pauses. */
public class BackgroundManager {
    private volatile boolean inBackground;

    public void a() {
        inBackground = false;
    }

    public void b() {
        inBackground = true;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
