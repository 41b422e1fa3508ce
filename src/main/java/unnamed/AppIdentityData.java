/*
 * Carries the app identity as six final string fields set once in the constructor. Nothing is
 * checked, so each field holds whatever the caller passed, null included.
 */
package unnamed;

/**
 * The app's identity as AppSettingsJsonParser reads it from the app settings JSON.
 */
class AppIdentityData {
    public final String url;
    public final String versionString;
    public final String displayVersion;
    public final String buildVersion;
    public final String identifier;
    public final String instanceIdentifier;

    /**
     * The arguments are assigned strictly by position, so swapping two of them compiles silently.
     */
    AppIdentityData(String url, String versionString, String displayVersion, String buildVersion,
                    String identifier, String instanceIdentifier) {
        this.url = url;
        this.versionString = versionString;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.identifier = identifier;
        this.instanceIdentifier = instanceIdentifier;
    }
}
