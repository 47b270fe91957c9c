/*
 * Tests the adapter's jobs that drive SDK objects: the object built from a context, hashing and
 * storing user data, forwarding a configuration change to an ad view, limiting signal retries,
 * passing a value to a holder, and turning billing activity results into receiver callbacks. The
 * helpers store one user-data entry, drain an executor, read back a stored hash, and collect log
 * lines for a tag.
 */
package app.analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.ads.AdView;
import com.facebook.appevents.m_2;
import com.facebook.appevents.v_2;
import com.facebook.k_2;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzam;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.z5_2;

import crashshield.CrashShield;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Stores a single key-value pair through the adapter's static user-data entry point.
	 */
	private static void store(String key, String value) {
		HashMap data = new HashMap();
		data.put(key, value);
		TaskAdapter.storeUserData(data);
	}

	/**
	 * Queues a no-op FutureTask and blocks on it. On a serial executor, all work queued earlier
	 * has finished when this returns.
	 */
	static void drain(Executor executor) throws Exception {
		FutureTask<Object> marker = new FutureTask<>(() -> null);
		executor.execute(marker);
		marker.get();
	}

	/**
	 * Drains pending work, then parses the saved JSON and returns the entry for key; optString
	 * gives "" when the key is absent.
	 */
	private static String stored(String key) throws Exception {
		drain(k_2.a());
		return new JSONObject(v_2.a.getString("com.facebook.appevents.UserDataStore.internalUserData", "{}"))
				.optString(key);
	}

	/**
	 * Lowercase hex SHA-256 of the UTF-8 bytes, padded to 64 digits because BigInteger drops
	 * leading zeros.
	 */
	private static String sha256(String value) throws Exception {
		return String.format("%064x", new BigInteger(1,
				MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * Each line is the numeric priority, a space, then the message; for example, a warning reads
	 * "5 text".
	 */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.type + " " + item.msg);
		return lines;
	}

	@Test
	public void contextAdapterHoldsTheAppEventsLogger() {
		TaskAdapter adapter = new TaskAdapter(context);
		// The context constructor is expected to choose mode 12.
		assertEquals(12, adapter.mode);
		assertTrue(adapter.object instanceof m_2);
		assertSame(context.getApplicationContext(), k_2.applicationContext);
	}

	@Test
	public void userDataIsHashedAndKeptFivePerKey() throws Exception {
		// Constructed only for its setup side effects; the instance itself is not used.
		new TaskAdapter(context);
		store("em", " Ann@Example.COM ");
		assertEquals(sha256("ann@example.com"), stored("em"));
		String[] hashes = new String[6];
		// Six phone numbers go in and only the last five hashes remain, comma-joined, oldest
		// first; the hash of "5550" is dropped.
		for (int i = 0; i < 6; i++) {
			store("ph", "555" + i);
			hashes[i] = sha256("555" + i);
		}
		String lastFive = String.join(",", Arrays.copyOfRange(hashes, 1, 6));
		assertEquals(lastFive, stored("ph"));
		// Insertion order is kept, so ph is handled before ct. Because "5555" is already among the
		// five hashes, ph stays the same while ct is stored.
		HashMap data = new LinkedHashMap();
		data.put("ph", "5555");
		data.put("ct", "oslo");
		TaskAdapter.storeUserData(data);
		assertEquals(lastFive, stored("ph"));
		assertEquals(sha256("oslo"), stored("ct"));

		// A null value makes the store fail. The failure goes to CrashShield, which marks the
		// storing class.
		store("ln", null);
		assertTrue(CrashShield.isCrashing(v_2.class));
		// Once the class is marked, later stores are skipped, so fn is never recorded.
		store("fn", "ann");
		assertFalse(v_2.d.containsKey("fn"));
	}

	@Test
	public void configurationReachesTheAdView() {
		Configuration[] received = new Configuration[1];
		// The override only records the configuration it receives, so the test checks forwarding
		// alone.
		AdView view = new AdView(context) {
			@Override
			protected void onConfigurationChanged(Configuration configuration) {
				received[0] = configuration;
			}
		};
		Configuration configuration = new Configuration();
		new TaskAdapter(view, 0).onConfigurationChanged(configuration);
		assertSame(configuration, received[0]);
	}

	@Test
	public void signalWebviewRetriesABoundedNumberOfTimes() {
		int[] starts = new int[1];
		zzaa generator = new zzaa() {
			@Override
			public void G1() {
				starts[0]++;
			}
		};
		TaskAdapter adapter = new TaskAdapter(generator, 0);
		Exception failure = new Exception("no webview");
		// Five failures cause only three restarts, so retries stop at a cap. The first logged line
		// carries the failure's own throwable, and the info line shows the reason and the count 3.
		for (int i = 0; i < 5; i++)
			adapter.A(failure);
		assertEquals(3, starts[0]);
		assertSame(failure, ShadowLog.getLogsForTag("Ads").get(0).throwable);
		assertTrue(logs("Ads").contains(Log.INFO + " sgf sgf_reason=no webview sgi_rn=3"));

		generator.Z.set(0);
		// After a success, the logged line shows the count 0, and a further failure adds no
		// restart.
		adapter.a(new zzam());
		assertTrue(generator.Y.get());
		assertTrue(logs("Ads").contains(Log.INFO + " sgs sgi_rn=0"));
		adapter.A(failure);
		assertEquals(3, starts[0]);
	}

	@Test
	public void valueReachesTheHolder() {
		fu holder = new fu();
		z5_2 value = new z5_2();
		new TaskAdapter(holder, 0).c(value);
		// The holder must end up with the very same instance.
		assertSame(value, holder.value);
	}

	@Test
	public void externalOfferResultReachesTheReceiver() {
		List<Object> sent = new ArrayList<>();
		ResultReceiver receiver = new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int code, Bundle data) {
				sent.add(code);
				sent.add(data == null ? null : data.getString("offer"));
			}
		};
		// Response code 0 with an offer extra stands for success; code 3 stands for a failure
		// response.
		Intent ok = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("offer", "taken");
		Intent failed = new Intent().putExtra("RESPONSE_CODE", 3).putExtra("offer", "refused");
		// The four cases are: OK with success data, canceled with success data, OK with a failure
		// code, and OK with no data.
		ActivityResult[] results = {new ActivityResult(Activity.RESULT_OK, ok),
				new ActivityResult(Activity.RESULT_CANCELED, ok), new ActivityResult(Activity.RESULT_OK, failed),
				new ActivityResult(Activity.RESULT_OK, null)};
		// Log lines build up during the test, so these are running totals; the per-case increments
		// are 0, 1, 1, 2.
		int[] warnings = {0, 1, 2, 4};
		for (int i = 0; i < results.length; i++) {
			// Each case gets a fresh activity, pointed at the shared receiver.
			ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).get();
			activity.y = receiver;
			new TaskAdapter(activity, 0).e(results[i]);
			assertTrue(activity.isFinishing());
			assertEquals(warnings[i], logs("ProxyBillingActivityV2").size());
		}
		// The intent's code and offer pass through even when the result is canceled. With no data,
		// the receiver gets code 6 and no bundle.
		assertEquals(Arrays.asList(0, "taken", 0, "taken", 3, "refused", 6, null), sent);

		// With no receiver set, the activity still finishes and nothing more is sent.
		ProxyBillingActivityV2 unheard = Robolectric.buildActivity(ProxyBillingActivityV2.class).get();
		new TaskAdapter(unheard, 0).e(results[0]);
		assertTrue(unheard.isFinishing());
		assertEquals(8, sent.size());
	}
}
