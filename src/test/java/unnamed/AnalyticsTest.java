/*
 * Exercises the analytics parts one by one: lifecycle callbacks, event filters, the events handler
 * with its file storage and roll-over, and the retrying sender with its backoff timer. It also
 * covers the id and app-info helpers, the parameter map's validator and ByteString. Each test
 * builds its objects directly on the Robolectric application context, with no server, and checks
 * the files, flags or values they leave behind.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.answers.BackgroundManager;

import io.fabric.sdk.android.ActivityLifecycleManager;
import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.internal.*;
import io.fabric.sdk.android.services.events.GZIPQueueFileEventStorage;
import io.fabric.sdk.android.services.persistence.FileStore;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AnalyticsEvent event(AnalyticsEvent.EventType type, String sessionId, Map<String, Object> attributes) {
        return new AnalyticsEvent(type, new AnalyticsEvent.EventDetails(sessionId, attributes));
    }

    @Test
    public void lifecycleEventsReachRecorderAndBackgroundManager() {
        List<AnalyticsEvent.EventType> recorded = new ArrayList<>();
        BackgroundManager backgroundManager = new BackgroundManager();
        new ActivityLifecycleManager(context).registerCallbacks(
                new AnswersLifecycleCallbacks((activity, type) -> recorded.add(type), backgroundManager));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(backgroundManager.isInBackground());
        // Pausing the only activity is enough for the background manager to report background.
        controller.pause();
        assertTrue(backgroundManager.isInBackground());
        controller.stop();
        // Create is not recorded; start and resume from setup come first, then PAUSE and STOP.
        assertEquals("[START, RESUME, PAUSE, STOP]", recorded.toString());
    }

    @Test
    public void filtersDecide() {
        SamplingEventFilter filter = new SamplingEventFilter(2);
        // With a sampling rate of 2, session a is kept and session b dropped, so the session id
        // decides.
        assertTrue(filter.accept(event(AnalyticsEvent.EventType.START, "a", null)));   // hash 97
        assertFalse(filter.accept(event(AnalyticsEvent.EventType.START, "b", null)));  // hash 98
        // Same session a, but this STOP event is refused.
        assertFalse(filter.accept(event(AnalyticsEvent.EventType.STOP, "a", new HashMap<>())));
        assertFalse(new RejectAllFilter().accept(event(AnalyticsEvent.EventType.START, "a", null)));
    }

    @Test
    public void handlerStoresEventsInFilesDirAndRollsOver() throws Exception {
        FilesManagerProvider provider = new FilesManagerProvider(context, new FileStore(context));
        // Called on the test's main thread it throws, so the handler is created on a single-thread
        // executor.
        assertThrows(IllegalStateException.class, provider::createFilesManager);
        AnswersEventsHandler handler = Executors.newSingleThreadExecutor().submit(provider::createFilesManager).get();
        handler.onEvent(new AnalyticsEvent.EventDetails("s1", null));
        handler.onEvent(new AnalyticsEvent.EventDetails("s2", Collections.singletonMap("k", "v")));
        File working = new File(context.getFilesDir(), "session_analytics.tap");
        assertTrue(working.length() > 0);
        // Rolling over moves the working file into session_analytics_to_send; with nothing written
        // since, a second roll-over returns false.
        assertTrue(handler.rollFileOver());
        assertFalse(working.exists());
        assertFalse(handler.rollFileOver());
        File[] rolled = new File(context.getFilesDir(), "session_analytics_to_send").listFiles();
        assertEquals(1, rolled.length);
        String content = new Scanner(new GZIPInputStream(new FileInputStream(rolled[0])), "UTF-8").useDelimiter("\\A").next();
        assertTrue(content, content.contains("{\"session_id\":\"s1\"}")
                && content.contains("{\"session_id\":\"s2\",\"custom_attributes\":{\"k\":\"v\"}}"));
        for (int i = 0; i < 20; i++) {   // quick roll-overs, many within one millisecond: none overwrites another
            handler.onEvent(new AnalyticsEvent.EventDetails("q" + i, null));
            assertTrue(handler.rollFileOver());
        }
        // One earlier file plus twenty new ones: every roll-over got its own name.
        assertEquals(21, rolled[0].getParentFile().list().length);
    }

    @Test
    public void handlerRollsOverOnFirstEventAfterIntervalUntilStopped() {
        // A one-element array lets the test move the lambda's clock forward.
        long[] now = {1000};
        File out = new File(context.getFilesDir(), "timed/out");
        AnswersEventsHandler handler = new AnswersEventsHandler(context, new EventTransformer(), () -> now[0],
                new GZIPQueueFileEventStorage(context, out.getParentFile(), "w.tap", "out"));
        // The 60-second interval matches the 60000 ms clock steps below.
        handler.onSettings(new AnalyticsSettingsData(60), "install");
        handler.onStart();
        handler.onEvent(new AnalyticsEvent.EventDetails("s1", null));
        now[0] += 60000;
        // The first event after the interval rolls the file over, so one file appears in out.
        handler.onEvent(new AnalyticsEvent.EventDetails("s2", null));
        assertEquals(1, out.listFiles().length);
        now[0] += 60000;
        handler.onStop();
        handler.onEvent(new AnalyticsEvent.EventDetails("s3", null));
        // After onStop, an event past the interval adds no new file.
        assertEquals(1, out.listFiles().length);
    }

    @Test
    public void senderRetriesOnlyWhenTimerAllowsAndResetsOnSuccess() throws Exception {
        // Each try of the sender consumes the next answer in order.
        List<Boolean> answers = new ArrayList<>(Arrays.asList(false, true, false, false));
        List<File> batch = Collections.emptyList();
        // create()'s chain, base delay 100 times shorter: 80-88 ms after 1 failure, 640-704 ms after 2
        RetryingFilesSender sender = new RetryingFilesSender(files -> answers.remove(0), new RetryTimer(
                new RetryState(new BackoffPolicy(new ExponentialBackoff(10L, 8), 0.1), new DefaultRetryPolicy(5))));
        // The first try fails, so the timer holds further tries for 80 to 88 ms.
        assertFalse(sender.send(batch));
        assertFalse(sender.send(batch));   // within the delay: not tried
        assertEquals(3, answers.size());
        Thread.sleep(100);
        // After 100 ms the second answer, true, succeeds and resets the timer.
        assertTrue(sender.send(batch));
        assertFalse(sender.send(batch));   // reset: tried at once
        Thread.sleep(100);                 // retry state reset too: 80 ms again, not 640 ms
        assertFalse(sender.send(batch));
        // Four answers for five sends: only the call made inside the delay skipped the sender.
        assertEquals(0, answers.size());
    }

    @Test
    public void uuidAppInfoSettingsAndLaunchedFlag() throws Exception {
        IdManager idManager = new IdManager(context);
        String first = new UuidGenerator(idManager).toString();
        // The last group of the id is the first 12 hex digits of the install id's SHA-1,
        // upper-cased; the other groups change on each call.
        String installHash = CommonUtils.sha1(idManager.getAppInstallIdentifier()).substring(0, 12).toUpperCase();
        assertTrue(first, first.matches("[0-9A-F]{12}-[0-9A-F]{4}-[0-9A-F]{4}-" + installHash));
        assertNotEquals(first, new UuidGenerator(idManager).toString());

        AppInstallInfo info = new AppInfoCollector(context, idManager, "1.2", "b7").collectInfo();
        assertEquals("com.quateno.admin " + idManager.getAppInstallIdentifier() + " 1.2 b7",
                info.appIdentifier + " " + info.appInstallIdentifier + " " + info.versionName + " " + info.buildId);

        AppIdentityData data = new AppSettingsJsonParser().parse(new JSONObject("{\"url\":\"u\",\"version_string\":\"v\","
                + "\"build_version\":\"b\",\"display_version\":\"d\",\"identifier\":\"i\"}"));
        assertEquals("u v d b i null", data.url + " " + data.versionString + " " + data.displayVersion + " "
                + data.buildVersion + " " + data.identifier + " " + data.instanceIdentifier);
        // A null JSON object parses to null rather than throwing.
        assertNull(new AppSettingsJsonParser().parse(null));

        // Every create reads the same stored preferences, so the flag set by markLaunched is seen
        // by a new instance.
        assertFalse(AnalyticsPrefs.create(context).wasLaunched());
        AnalyticsPrefs.create(context).markLaunched();
        assertTrue(AnalyticsPrefs.create(context).wasLaunched());
    }

    @Test
    public void paramsMapValidatesSanitizesAndCaps() {
        // At most two entries, with values cut to five characters: "  a long value " is trimmed
        // and cut to "a lon". The null key and the null value are dropped.
        ParamsMap params = new ParamsMap(new Validator(2, 5));
        params.putString(" name ", "  a long value ");
        params.putString(null, "x");
        params.putString("nullValue", null);
        params.putNumber("count", 3);
        params.putNumber("third", 4);      // map full, new key: dropped
        params.putNumber("count", 5);      // map full, known key: replaced
        // The reversed TreeMap only fixes the print order, name before count.
        assertEquals("{name=a lon, count=5}", new TreeMap<>(params.params).descendingMap().toString());
    }

    @Test
    public void byteStringCopiesComparesAndReads() throws Exception {
        ByteString text = ByteString.copyFromUtf8("héllo");
        // Copies six bytes starting after the x; é takes two bytes in UTF-8, so those six bytes
        // hold héllo.
        ByteString copy = ByteString.copyFrom("xhéllo".getBytes("UTF-8"), 1, 6);
        assertEquals(text, copy);
        assertEquals(text.hashCode(), copy.hashCode());
        assertNotEquals(text, ByteString.copyFromUtf8("hello"));
        byte[] target = new byte[8];
        // Copies five bytes, starting after the h, into target from index 2: the two bytes of é
        // followed by llo.
        text.copyTo(target, 1, 2, 5);
        assertEquals("éllo", new String(target, 2, 5, "UTF-8"));
        // newInput reads the raw bytes, starting with h.
        assertEquals('h', text.newInput().read());
    }
}
