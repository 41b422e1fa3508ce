// Stand-in for io.fabric's PreferenceStore, written for this project from its callers.
package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

/** A named set of shared preferences: read with get(), change with edit() and save(). */
public interface PreferenceStore {
    SharedPreferences get();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
