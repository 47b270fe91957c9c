package app.analytics.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import crashreport.BreadcrumbHandler;
import crashreport.CrashController;
import crashreport.CrashReporterCore;

import functions.MultiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The example: plays the SDKs' part for two jobs and prints what comes back.
// Run it with: mvn -B -ntp test -Dtest=BridgeExample
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's device, made a watch for this run.
		shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
		// Kind 12 prints the target SDK version and kind 14 the device type, which is "watch"
		// here.
		for (int kind : new int[] {12, 14}) {
			VersionInfo info = (VersionInfo) new ComponentProvider(0, new MultiFunction(kind), kind == 12 ? "target SDK" : "device type")
					.create(type -> context);
			System.out.println(info.name + ": " + info.version);
		}

		CrashController controller = new CrashController();
		TaskAdapter analytics = new TaskAdapter(null, 0);
		analytics.setEventReceiver(new BreadcrumbHandler(new CrashReporterCore(controller)));
		Bundle event = new Bundle();
		event.putString("level", "3");
		analytics.logBreadcrumb(event, "level_up");
		// Waits for the single worker to run the queued log write before the log is read.
		controller.worker.submit(() -> null).get();
		System.out.println("crash log: " + controller.log.get(0));
	}
}
