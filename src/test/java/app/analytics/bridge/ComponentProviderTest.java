/*
 * Tests the component provider in two modes. Given a function with a kind, it builds a VersionInfo
 * from the app context. Given a component spec, it runs the factory inside a trace section named
 * after the component. The lookup used here returns the context only for Context and null for any
 * other type.
 */
package app.analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import components.ComponentSpec;

import functions.MultiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class ComponentProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a provider of the given kind under the name "lib", checks that the name passes
	 * through, and returns only the version text.
	 */
	private String version(int kind) {
		VersionInfo info = (VersionInfo) new ComponentProvider(0, new MultiFunction(kind), "lib")
				.create(type -> type == Context.class ? context : null);
		assertEquals("lib", info.name);
		return info.version;
	}

	@Test
	public void versionInfoReadsTheContext() {
		// Robolectric's application info can be changed, so these values become what kinds 12 and
		// 13 report.
		context.getApplicationInfo().targetSdkVersion = 33;
		context.getApplicationInfo().minSdkVersion = 21;
		assertEquals("33", version(12));
		assertEquals("21", version(13));
		// Kind 14 with no device-type feature set, and kind 1 with no installer recorded, both
		// give an empty string.
		assertEquals("", version(14));
		assertEquals("", version(1));
		// The installer name "a store/app" comes back as "a_store_app", so both the space and the
		// slash become underscores.
		context.getPackageManager().setInstallerPackageName(context.getPackageName(), "a store/app");
		assertEquals("a_store_app", version(1));
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		String[] features = {"embedded", "automotive", "watch", "television"};
		String[] deviceTypes = {"embedded", "auto", "watch", "tv"};
		// Features are switched on one after another and never cleared, so each expectation holds
		// only because of a fixed priority: tv, then watch, then auto, then embedded. For example,
		// with embedded and automotive both set, kind 14 reports "auto".
		for (int i = 0; i < features.length; i++) {
			packageManager.setSystemFeature("android.hardware.type." + features[i], true);
			assertEquals(deviceTypes[i], version(14));
		}
	}

	@Test
	public void otherTypesRunTheFactoryInATraceSection() {
		// The factory peeks at the innermost open trace section, which must be the name passed to
		// the provider.
		assertEquals("trace", new ComponentProvider(1,
				new ComponentSpec(container -> ShadowTrace.getCurrentSections().peek()), "trace").create(null));
		IllegalStateException failure = new IllegalStateException();
		// An exception from the factory reaches the caller as the same instance.
		assertSame(failure, assertThrows(IllegalStateException.class, () -> new ComponentProvider(1,
				new ComponentSpec(container -> { throw failure; }), "trace").create(null)));
		// No section is left open, on the success path or the throwing one.
		assertTrue(ShadowTrace.getCurrentSections().isEmpty());
	}
}
