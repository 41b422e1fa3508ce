/*
 * Holds four build properties read from a Java properties source. fromStream loads the stream into
 * Properties and passes it to fromProperties.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildInfo {
    public final String versionCode;
    public final String versionName;
    public final String buildId;
    public final String packageName;

    /**
     * Package-private, so code elsewhere builds instances through the static factories.
     */
    BuildInfo(String versionCode, String versionName, String buildId, String packageName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.buildId = buildId;
        this.packageName = packageName;
    }

    public static BuildInfo fromProperties(Properties props) {
        // getProperty returns null for a missing key, so any of the four fields may be null.
        final String versionCode = props.getProperty("version_code");
        final String versionName = props.getProperty("version_name");
        final String buildId = props.getProperty("build_id");
        final String packageName = props.getProperty("package_name");

        return new BuildInfo(versionCode, versionName, buildId, packageName);
    }

    public static BuildInfo fromStream(InputStream instream) throws IOException {
        final Properties properties = new Properties();
        // Properties.load parses key=value lines and leaves the stream open, so the caller must
        // close it.
        properties.load(instream);
        return BuildInfo.fromProperties(properties);
    }
}
