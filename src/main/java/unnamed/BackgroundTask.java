package unnamed;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.beta.Beta;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.settings.BetaSettingsData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An update check. It runs once it is both initialized and ready (ready from the start, or made
 * ready by checkReady()); initialize() runs it on the calling thread. It asks the update URL at most
 * once per interval of the settings; an answer with a "url" is an update offered, handed to Beta.
 */
public class BackgroundTask implements BetaInitializer {
    private static final String TAG = "Beta";
    private static final String LAST_CHECK_KEY = "last_update_check_millis";

    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean ready;

    private Beta beta;
    private IdManager idManager;
    private BetaSettingsData settings;
    private BuildInfo buildInfo;
    private PreferenceStore preferenceStore;
    private CurrentTimeProvider time;
    private HttpRequestFactory requestFactory;

    public BackgroundTask() {
        this(false);
    }

    public BackgroundTask(boolean ready) {
        this.ready = new AtomicBoolean(ready);
    }

    @Override
    public void initialize(Context context, Beta beta, IdManager idManager, BetaSettingsData settings,
                           BuildInfo buildInfo, PreferenceStore preferenceStore, CurrentTimeProvider time,
                           HttpRequestFactory requestFactory) {
        this.beta = beta;
        this.idManager = idManager;
        this.settings = settings;
        this.buildInfo = buildInfo;
        this.preferenceStore = preferenceStore;
        this.time = time;
        this.requestFactory = requestFactory;
        initialized.set(true);
        if (ready.get()) {
            runTask();
        }
    }

    /** Marks the task ready; answers whether it is initialized, that is whether it can run now. */
    boolean checkReady() {
        ready.set(true);
        return initialized.get();
    }

    synchronized void runTask() {
        final long now = time.getCurrentTimeMillis();
        final long lastCheck = preferenceStore.get().getLong(LAST_CHECK_KEY, 0);
        if (now - lastCheck < settings.updateIntervalSeconds * 1000L) {
            return;
        }
        preferenceStore.save(preferenceStore.edit().putLong(LAST_CHECK_KEY, now));

        final Map<String, String> query = new HashMap<String, String>();
        query.put("version_code", buildInfo.versionCode);
        query.put("version_name", buildInfo.versionName);
        query.put("build_id", buildInfo.buildId);
        query.put("package_name", buildInfo.packageName);
        query.put("install_id", idManager.getAppInstallIdentifier());
        try {
            final JSONObject answer = new JSONObject(requestFactory.get(settings.updateUrl, query));
            if (answer.has("url")) {
                beta.onUpdateOffered(answer);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Update check failed", e);
        }
    }
}
