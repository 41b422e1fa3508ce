// Stand-in for com.crashlytics.android.beta.Beta, written for this project from its callers.
package com.crashlytics.android.beta;

import android.util.Log;

import org.json.JSONObject;

/** The update kit: keeps and logs the update that an update check found offered. */
public class Beta {
    private volatile JSONObject offeredUpdate;

    public void onUpdateOffered(JSONObject update) {
        offeredUpdate = update;
        Log.i("Beta", "Update offered: " + update);
    }

    public JSONObject getOfferedUpdate() {
        return offeredUpdate;
    }
}
