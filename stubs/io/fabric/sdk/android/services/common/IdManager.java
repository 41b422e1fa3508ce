// Stand-in for io.fabric's IdManager, written for this project from its callers.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Identifiers of the device and the app. This build has no advertising-id or font-token source:
 * those identifiers stay absent and limit-ad-tracking is unknown (null).
 */
public class IdManager {
    public enum DeviceIdentifierType { ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN }

    private static final String INSTALL_ID_KEY = "install_id";

    private final Context context;
    private final PreferenceStore preferenceStore;

    public IdManager(Context context) {
        this.context = context;
        this.preferenceStore = new PreferenceStoreImpl(context, "id_manager");
    }

    public Map<DeviceIdentifierType, String> getDeviceIdentifiers() {
        final Map<DeviceIdentifierType, String> identifiers = new EnumMap<>(DeviceIdentifierType.class);
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            identifiers.put(DeviceIdentifierType.ANDROID_ID, androidId);
        }
        return identifiers;
    }

    public String getAppIdentifier() {
        return context.getPackageName();
    }

    /** A random id made on first use and kept in preferences. */
    public synchronized String getAppInstallIdentifier() {
        String installId = preferenceStore.get().getString(INSTALL_ID_KEY, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferenceStore.save(preferenceStore.edit().putString(INSTALL_ID_KEY, installId));
        }
        return installId;
    }

    public Boolean isLimitAdTrackingEnabled() {
        return null;
    }

    public String getOsVersionString() {
        return Build.VERSION.RELEASE;
    }

    public String getModelName() {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }
}
