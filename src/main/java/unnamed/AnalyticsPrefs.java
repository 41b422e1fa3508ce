/*
 * Records a one-time "launched" flag in the preference store named "settings"; create builds that
 * store from a Context, while the package-visible constructor accepts any PreferenceStore.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

/**
 * Preferences used by Analytics.
 */
class AnalyticsPrefs {

    private final PreferenceStore preferenceStore;

    public static AnalyticsPrefs create(Context context) {
        final PreferenceStoreImpl store = new PreferenceStoreImpl(context, "settings");
        return new AnalyticsPrefs(store);
    }

    AnalyticsPrefs(final PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @SuppressLint("CommitPrefEdits")
    public void markLaunched() {
        // Once saved as true, nothing in this class clears the flag again.
        preferenceStore.save(preferenceStore.edit().putBoolean("analytics_launched", true));
    }

    @SuppressLint("CommitPrefEdits")
    public boolean wasLaunched() {
        // The false default means a store where markLaunched was never called reports not
        // launched.
        return preferenceStore.get().getBoolean("analytics_launched", false);
    }
}
