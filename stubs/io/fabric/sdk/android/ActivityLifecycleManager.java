// Stand-in for io.fabric's ActivityLifecycleManager, written for this project from its callers.
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Registers activity lifecycle callbacks on the application of the given context. */
public class ActivityLifecycleManager {
    private final Application application;

    public ActivityLifecycleManager(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    public void registerCallbacks(Callbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /** Lifecycle callbacks with empty bodies: subclasses override the ones they need. */
    public abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
