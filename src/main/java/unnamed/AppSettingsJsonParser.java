/*
 * Maps a settings JSONObject to AppIdentityData by reading six string keys, with null for any key
 * that is absent.
 */
package unnamed;

import org.json.JSONObject;

class AppSettingsJsonParser {

    public AppIdentityData parse(JSONObject json) {
        if(json != null) {
            final String url = json.optString("url", null);
            final String versionString = json.optString("version_string", null);
            final String buildVersion = json.optString("build_version", null);
            final String displayVersion = json.optString("display_version", null);
            final String identifier = json.optString("identifier", null);
            final String instanceIdentifier = json.optString("instance_identifier", null);
            // displayVersion is passed before buildVersion, which differs from the order in which
            // they are read.
            return new AppIdentityData(url, versionString, displayVersion, buildVersion, identifier, instanceIdentifier);
        }
        // A null input gives a null result, not an object full of nulls.
        return null;
    }
}
