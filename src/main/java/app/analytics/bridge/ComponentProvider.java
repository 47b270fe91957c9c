/*
 * Builds a component from a lookup container in one of two ways, chosen by type. Type 0 resolves
 * the Context and returns a VersionInfo pairing str with one app or device attribute selected by
 * the MultiFunction kind in obj, falling back to an empty string. Other types run the
 * ComponentSpec factory held in obj inside a trace section named str.
 */
package app.analytics.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentCreator;
import components.ComponentLookup;
import components.ComponentSpec;

import functions.MultiFunction;

public final class ComponentProvider implements ComponentCreator {
	public final Object obj;
	public final int type;
	public final String str;

	public ComponentProvider(int type, Object obj, String str) {
		this.type = type;
		this.str = str;
		this.obj = obj;
	}

	@Override
	public final Object create(ComponentLookup container) {
		switch (type) {
			case 0:
				Context context = (Context) container.resolve(Context.class);
				// obj must be a MultiFunction on this path. Kinds 12, 13 and 14 pick target SDK,
				// minimum SDK and device type, and every other kind picks the installer.
				int kind = ((MultiFunction) obj).kind;
				String version = "";

				switch (kind) {
					case 12:
						ApplicationInfo applicationInfo3 = context.getApplicationInfo();
						if (applicationInfo3 != null) {
							version = String.valueOf(applicationInfo3.targetSdkVersion);
						}
						break;
					case 13:
						ApplicationInfo applicationInfo2 = context.getApplicationInfo();
						// ApplicationInfo.minSdkVersion exists only from API 24, so older devices
						// keep the empty value.
						if (applicationInfo2 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							version = String.valueOf(applicationInfo2.minSdkVersion);
						}
						break;
					case 14:
						String deviceType = "tv";
						int sdk = Build.VERSION.SDK_INT;
						// A TV feature wins outright. Each other form factor is checked only on
						// API levels where its feature flag exists, and no match leaves an empty
						// string.
						if (!context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
							if (sdk >= Build.VERSION_CODES.KITKAT_WATCH && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
								deviceType = "watch";
							} else if (sdk >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
								deviceType = "auto";
							} else if (sdk >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
								deviceType = "embedded";
							} else {
								deviceType = "";
							}
						}
						version = deviceType;
						break;
					default:
						String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
						if (installer != null) {
							version = FirebaseCommonRegistrar.a(installer);
						}
						break;
				}
				return new VersionInfo(str, version);
			default:
				ComponentSpec component = (ComponentSpec) obj;
				try {
					// endSection sits in finally so trace sections stay balanced even when the
					// factory throws.
					Trace.beginSection(str);
					return component.factory.create(container);
				} finally {
					Trace.endSection();
				}
		}
	}
}
