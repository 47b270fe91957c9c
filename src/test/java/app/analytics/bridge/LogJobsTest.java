/*
 * Tests the adapter's logging jobs: turning analytics bundles into crash-log breadcrumbs, encoding
 * values through a JSON config, registering a measurement listener once, picking a log channel by
 * level and origin, and sending download commands as messages. Every adapter here is built with
 * mode 0.
 */
package app.analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.MeasurementService;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.i1_2;

import crashreport.BreadcrumbHandler;
import crashreport.CrashController;
import crashreport.CrashReporterCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import jsonencoding.JsonEncoder;
import jsonencoding.JsonEncoderConfig;

import measurement.LogChannel;
import measurement.MeasurementComponent;
import measurement.MeasurementContext;
import measurement.MeasurementLogger;

import measurementapi.MeasurementEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogJobsTest {
	@Test
	public void analyticsEventsBecomeBreadcrumbs() throws Exception {
		CrashController controller = new CrashController();
		TaskAdapter adapter = new TaskAdapter(null, 0);
		Bundle event = new Bundle();
		event.putString("level", "3");
		// No receiver is set yet, so this event is dropped rather than queued; the final count of
		// one proves it.
		adapter.logBreadcrumb(event, "dropped");
		adapter.setEventReceiver(new BreadcrumbHandler(new CrashReporterCore(controller)));
		adapter.logBreadcrumb(event, "level_up");
		Bundle invalid = new Bundle();
		invalid.putDouble("score", Double.NaN);
		// A NaN double cannot be serialized, so this event writes no line and only logs a warning.
		adapter.logBreadcrumb(invalid, "invalid");
		// Submitting a no-op and waiting on it drains the single worker, so every earlier write
		// has run before the log is read.
		controller.worker.submit(() -> null).get();
		assertEquals(1, controller.log.size());
		// Splits only at the first space, giving the timestamp and the payload.
		String[] line = controller.log.get(0).split(" ", 2);
		// The bound assumes the timestamp counts from the core's start, so a quick run stays under
		// ten seconds.
		assertTrue(Long.parseLong(line[0]) >= 0 && Long.parseLong(line[0]) < 10000);
		// The payload is "$A$:" followed by exactly the JSON the static helper builds for the same
		// bundle and name.
		assertEquals("$A$:" + TaskAdapter.bundleToJson(event, "level_up"), line[1]);
		assertTrue(SdkJobsTest.logs("FirebaseCrashlytics")
				.contains(Log.WARN + " Unable to serialize Firebase Analytics event to breadcrumb."));
	}

	@Test
	public void bundleBecomesNamedJson() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putInt("count", 2);
		// The null string entry is left out, so the parameters hold only count.
		bundle.putString("missing", null);
		assertEquals("{\"name\":\"open\",\"parameters\":{\"count\":2}}", TaskAdapter.bundleToJson(bundle, "open"));
	}

	@Test
	public void valuesAreEncodedThroughTheConfig() {
		// Pair is encoded as an object: its encoder adds two named fields, and the context
		// supplies the braces.
		Map<Class, JsonEncoder> objectEncoders = Map.of(Pair.class, (value, context) -> {
			context.add("first", ((Pair) value).first);
			context.add("second", ((Pair) value).second);
		});
		// StringBuilder becomes a bare "text:"-prefixed string. Locale's encoder always throws, to
		// show what a failure leaves behind.
		Map<Class, JsonEncoder> valueEncoders = Map.of(StringBuilder.class,
				(value, context) -> context.jsonWriter.value("text:" + value), Locale.class, (value, context) -> {
					throw new IOException();
				});
		// Any class in neither map, such as a plain Object, becomes the string "other".
		JsonEncoder fallback = (value, context) -> context.jsonWriter.value("other");
		TaskAdapter skipping = new TaskAdapter(new JsonEncoderConfig(objectEncoders, valueEncoders, fallback, true), 0);
		TaskAdapter keeping = new TaskAdapter(new JsonEncoderConfig(objectEncoders, valueEncoders, fallback, false), 0);
		Pair nested = new Pair(new Pair(1, new StringBuilder("a")), null);
		// The skipping config drops the null second field entirely; the keeping config writes it
		// as null.
		assertEquals("{\"first\":{\"first\":1,\"second\":\"text:a\"}}", skipping.serialize(nested));
		assertEquals("{\"first\":{\"first\":1,\"second\":\"text:a\"},\"second\":null}", keeping.serialize(nested));
		assertEquals("\"other\"", keeping.serialize(new Object()));
		// Booleans bypass every encoder and appear as a bare literal at top level.
		assertEquals("true", keeping.serialize(true));
		// The Locale encoder throws after the name "second" is written. serialize still returns
		// the text written so far, unclosed.
		assertEquals("{\"first\":\"kept\",\"second\"", keeping.serialize(new Pair("kept", Locale.ROOT)));
	}

	@Test
	public void measurementListenerIsRegisteredOnce() throws Exception {
		MeasurementEventListener listener = new MeasurementEventListener() {
		};
		i1_2 connected = new i1_2("FA");
		// drain blocks until a marker sent through the given executor has run.
		SdkJobsTest.drain(connected::b);
		TaskAdapter adapter = new TaskAdapter(connected, 0);
		adapter.addEventListener(listener);
		assertEquals(listener, connected.i.listeners.get(0).listener);
		// A repeat registration of the same listener leaves one registration and logs a warning
		// instead.
		adapter.addEventListener(listener);
		assertEquals(1, connected.e.size());
		assertEquals(1, connected.i.listeners.size());
		assertTrue(SdkJobsTest.logs("FA").contains(Log.WARN + " OnEventListener already registered."));

		Semaphore gate = new Semaphore(0);
		// The gate blocks a queued task. The assertions show the new adapter's listener is not
		// registered until the gate is released and a drain completes.
		connected.b(gate::acquireUninterruptibly);
		i1_2 connecting = new i1_2("FA");
		new TaskAdapter(connecting, 0).addEventListener(listener);
		assertNull(connecting.i);
		gate.release();
		SdkJobsTest.drain(connecting::b);
		assertEquals(1, connecting.i.listeners.size());

		i1_2 failing = new i1_2("FA");
		SdkJobsTest.drain(failing::b);
		// This service rejects the first registration with a RemoteException and accepts the next.
		// One registration results, and the warning confirms a second attempt on another thread.
		failing.i = new MeasurementService() {
			boolean refused;

			@Override
			public void registerOnMeasurementEventListener(e1_2 wrapper) throws RemoteException {
				if (!refused) {
					refused = true;
					throw new RemoteException();
				}
				super.registerOnMeasurementEventListener(wrapper);
			}
		};
		new TaskAdapter(failing, 0).addEventListener(listener);
		SdkJobsTest.drain(failing::b);
		assertEquals(1, failing.i.listeners.size());
		assertTrue(SdkJobsTest.logs("FA").contains(Log.WARN
				+ " Failed to register event listener on calling thread. Trying again on the dynamite thread."));
	}

	@Test
	public void levelAndOriginPickTheChannel() {
		MeasurementLogger logger = new MeasurementLogger("FA");
		// The internal and local channels get their own tags, so each line shows which channel a
		// call picked.
		logger.internalErrorLog = new LogChannel("internal", Log.ERROR);
		logger.localErrorLog = new LogChannel("local", Log.ERROR);
		logger.internalWarningLog = new LogChannel("internal", Log.WARN);
		logger.localWarningLog = new LogChannel("local", Log.WARN);
		TaskAdapter adapter = new TaskAdapter(new MeasurementComponent(new MeasurementContext(logger)), 0);
		List<Object> none = List.of();
		// Level 1 maps to debug (3), 3 to info (4), 4 to verbose (2), 2 to the error channels (6)
		// and 5 to the warning channels (5). The unknown level 9 falls back to info.
		int[] levels = {1, 3, 4, 9, 2, 2, 2, 5, 5, 5};
		// For levels 2 and 5, a true first flag picks the internal channel; otherwise a false
		// second flag picks the local one; otherwise the plain channel. For example, level 2 with
		// {false, true} gives "FA 6 m6".
		boolean[][] origins = {{false, true}, {false, true}, {false, true}, {false, true}, {true, true},
				{false, false}, {false, true}, {true, false}, {false, false}, {false, true}};
		for (int i = 0; i < levels.length; i++)
			adapter.logEvent(levels[i], "m" + i, none, origins[i][0], origins[i][1]);
		// Up to three arguments are joined after a colon; with four, only the bare message is
		// logged, as "FA 3 four" shows.
		adapter.logEvent(1, "one", List.of(1), false, true);
		adapter.logEvent(1, "two", List.of(1, 2), false, true);
		adapter.logEvent(1, "three", List.of(1, 2, 3), false, true);
		adapter.logEvent(1, "four", List.of(1, 2, 3, 4), false, true);
		List<String> lines = new ArrayList<>();
		// Only these three tags are kept, so log lines from other code cannot disturb the
		// comparison.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (List.of("FA", "internal", "local").contains(item.tag))
				lines.add(item.tag + " " + item.type + " " + item.msg);
		assertEquals(List.of("FA 3 m0", "FA 4 m1", "FA 2 m2", "FA 4 m3", "internal 6 m4", "local 6 m5",
				"FA 6 m6", "internal 5 m7", "local 5 m8", "FA 5 m9", "FA 3 one: 1", "FA 3 two: 1, 2",
				"FA 3 three: 1, 2, 3", "FA 3 four"), lines);
		// With a null logger behind the context, logEvent throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> new TaskAdapter(
				new MeasurementComponent(new MeasurementContext(null)), 0).logEvent(3, "m", none, false, true));
	}

	@Test
	public void downloadRequestsReachTheService() {
		List<Message> received = new ArrayList<>();
		Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				// Copies the message, because the original is recycled after handleMessage
				// returns.
				received.add(Message.obtain(message));
			}
		});
		Messenger client = new Messenger(new Handler(Looper.getMainLooper()));
		TaskAdapter adapter = new TaskAdapter(service, 0);
		adapter.requestAbortDownload();
		adapter.requestPauseDownload();
		adapter.setDownloadFlags(8);
		adapter.requestContinueDownload();
		adapter.requestDownloadStatus();
		adapter.onClientUpdated(client);
		// Runs everything queued on the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The six calls arrive in call order as what codes 1 to 6: abort, pause, flags, continue,
		// status, client update.
		for (int i = 0; i < 6; i++)
			assertEquals(i + 1, received.get(i).what);
		// The flags value travels in the data bundle under "flags", and the client messenger under
		// "EMH".
		assertEquals(8, received.get(2).getData().getInt("flags"));
		assertEquals(client, received.get(5).getData().getParcelable("EMH"));
	}
}
