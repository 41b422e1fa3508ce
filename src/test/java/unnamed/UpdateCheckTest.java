/*
 * Tests the update check against a local HttpServer that records each request's raw query and
 * always answers with the same JSON update offer. Each test builds a BackgroundTask, and
 * initialize hands it the settings pointing at that server with a 3600-second interval. It also
 * passes build info parsed from properties-style text and a clock that reads now[0], so a test
 * moves time by changing that value. The assertions expect the build fields and the install id in
 * the query, and the parsed answer stored as Beta's offered update.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.beta.Beta;
import com.sun.net.httpserver.HttpServer;

import io.fabric.sdk.android.ActivityLifecycleManager;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;
import io.fabric.sdk.android.services.settings.BetaSettingsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The server's handler thread adds entries while the test thread reads them, hence a
     * thread-safe list.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /**
     * An array so that the clock lambda given in initialize sees changes the test makes later.
     */
    private final long[] now = {1_000_000_000L};
    private HttpServer server;
    private Beta beta;
    private BetaSettingsData settings;
    private BuildInfo buildInfo;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the settings below read the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"url\":\"http://127.0.0.1/app.apk\",\"version_string\":\"1.3\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        beta = new Beta();
        settings = new BetaSettingsData("http://127.0.0.1:" + server.getAddress().getPort() + "/update", 3600);
        buildInfo = BuildInfo.fromStream(new ByteArrayInputStream(
                "version_code=12\nversion_name=1.2 beta\nbuild_id=b7\npackage_name=com.quateno.admin\n".getBytes("UTF-8")));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void initialize(BackgroundTask task) {
        // Every call creates a new IdManager and PreferenceStoreImpl over the same application
        // context. Whatever they save in shared preferences therefore carries over between calls
        // within a test.
        task.initialize(context, beta, new IdManager(context), settings, buildInfo,
                new PreferenceStoreImpl(context, "beta"), () -> now[0], new HttpRequestFactory());
    }

    @Test
    public void enabledTaskAsksOnceWithinIntervalAndHandsUpdateToBeta() throws Exception {
        initialize(new EnabledBackgroundTask());
        // The request is expected to finish within initialize itself, since the count is checked
        // straight away.
        assertEquals(1, queries.size());
        String query = queries.get(0);
        // The stub HttpRequestFactory encodes values with URLEncoder, which turns the space in
        // "1.2 beta" into '+'.
        for (String pair : new String[] {"version_code=12", "version_name=1.2+beta", "build_id=b7",
                "package_name=com.quateno.admin", "install_id=" + new IdManager(context).getAppInstallIdentifier()}) {
            assertTrue(query, query.contains(pair));
        }
        assertEquals("1.3", beta.getOfferedUpdate().getString("version_string"));

        // Elapsed time is 3,599,000 ms, one second short of the 3600-second interval, so no new
        // request is expected.
        now[0] += 3599_000L;
        initialize(new EnabledBackgroundTask());
        assertEquals(1, queries.size());
        // Now 1,000,000,000 + 3,599,000 + 1,000 ms, exactly 3600 s after the first check, which is
        // expected to ask again.
        now[0] += 1000L;
        initialize(new EnabledBackgroundTask());
        assertEquals(2, queries.size());
    }

    @Test
    public void activityStartTriggerAsksOnlyAfterAnActivityStarted() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        initialize(new ActivityStartTrigger(new ActivityLifecycleManager(context), executor));
        assertEquals(0, queries.size());
        // setup drives the new activity through create, start and resume. The start is what the
        // trigger is expected to act on, by submitting the check to the executor.
        Robolectric.buildActivity(Activity.class).setup();
        // Shutting down and awaiting termination lets the queued check finish before the counts
        // are read.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(1, queries.size());
        assertNotNull(beta.getOfferedUpdate());
    }
}
