/*
 * Gathers app and device identifiers from the IdManager, plus a build id resolved from the
 * Context, into one AppInstallInfo. The version name and build id given to the constructor stay
 * fixed for the collector. Everything else is read again on every collectInfo() call.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;
import java.util.UUID;

class AppInfoCollector {

    private final Context context;
    private final IdManager idManager;
    private final String versionName;
    private final String buildId;

    public AppInfoCollector(Context context, IdManager idManager, String versionName, String buildId) {
        this.context = context;
        this.idManager = idManager;
        this.versionName = versionName;
        this.buildId = buildId;
    }

    public AppInstallInfo collectInfo() {
        // Three values come from this one map; a key the map lacks yields null for that field.
        final Map<IdManager.DeviceIdentifierType, String> deviceIdentifiers = idManager.getDeviceIdentifiers();
        final String appIdentifier = idManager.getAppIdentifier();
        final String appInstallIdentifier = idManager.getAppInstallIdentifier();
        final String androidId = deviceIdentifiers.get(IdManager.DeviceIdentifierType.ANDROID_ID);
        final String advertisingId = deviceIdentifiers.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
        final Boolean limitAdTrackingEnabled = idManager.isLimitAdTrackingEnabled();
        final String fontToken = deviceIdentifiers.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
        // This build id is read from the Context, while the constructor's buildId is passed
        // through unchanged, so the result carries both.
        final String resolvedBuildId = CommonUtils.resolveBuildId(context);
        final String osVersionString = idManager.getOsVersionString();
        final String modelName = idManager.getModelName();
        // Each call makes a fresh random UUID, so repeated collections get different request ids.
        final String requestId = UUID.randomUUID().toString();

        return new AppInstallInfo(appIdentifier, requestId,
                appInstallIdentifier, androidId, advertisingId, limitAdTrackingEnabled, fontToken,
                resolvedBuildId, osVersionString, modelName, versionName, buildId);
    }
}
