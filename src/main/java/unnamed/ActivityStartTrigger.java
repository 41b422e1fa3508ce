/*
 * Runs the inherited task on the given executor each time an activity starts, but only when
 * checkReady() returns true at that moment.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

import io.fabric.sdk.android.ActivityLifecycleManager;

import java.util.concurrent.ExecutorService;

@TargetApi(14)
public class ActivityStartTrigger extends BackgroundTask {

    private final ActivityLifecycleManager.Callbacks lifecycleCallbacks = new ActivityLifecycleManager.Callbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (checkReady()) {
                executor.submit(new Runnable() {
                    public void run() {
                        runTask();
                    }
                });
            }
        }
    };

    private final ExecutorService executor;

    public ActivityStartTrigger(ActivityLifecycleManager activityLifecycleManager, ExecutorService executor) {
        super();
        this.executor = executor;

        // Registration comes after the executor is assigned, so a start callback can never reach a
        // null executor.
        activityLifecycleManager.registerCallbacks(lifecycleCallbacks);
    }
}
