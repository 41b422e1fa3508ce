/*
 * Bundles twelve install and device values as final fields set once in the constructor, with no
 * checks or defaults applied.
 */
package unnamed;

/**
 * What AppInfoCollector collects about the app install.
 */
class AppInstallInfo {
    public final String appIdentifier;
    public final String requestId;
    public final String appInstallIdentifier;
    public final String androidId;
    public final String advertisingId;
    /**
     * This is a boxed Boolean, so besides true and false it can hold null. Code that unboxes it to
     * a boolean throws NullPointerException on null.
     */
    public final Boolean limitAdTrackingEnabled;
    public final String fontToken;
    public final String resolvedBuildId;
    public final String osVersionString;
    public final String modelName;
    public final String versionName;
    public final String buildId;

    /**
     * Eleven String parameters plus one Boolean are told apart only by their order, so a swapped
     * pair of strings compiles and lands in the wrong fields.
     */
    AppInstallInfo(String appIdentifier, String requestId, String appInstallIdentifier, String androidId,
                   String advertisingId, Boolean limitAdTrackingEnabled, String fontToken, String resolvedBuildId,
                   String osVersionString, String modelName, String versionName, String buildId) {
        this.appIdentifier = appIdentifier;
        this.requestId = requestId;
        this.appInstallIdentifier = appInstallIdentifier;
        this.androidId = androidId;
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        this.fontToken = fontToken;
        this.resolvedBuildId = resolvedBuildId;
        this.osVersionString = osVersionString;
        this.modelName = modelName;
        this.versionName = versionName;
        this.buildId = buildId;
    }
}
