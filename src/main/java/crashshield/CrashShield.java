/*
 * Process-wide record of classes that have thrown. report logs the error and marks the class, and
 * isCrashing lets callers check for that mark.
 */
package crashshield;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashShield {
	/**
	 * A concurrent key set lets any thread call report or isCrashing without a lock. No code here
	 * ever removes an entry.
	 */
	private static final Set<Class> crashing = ConcurrentHashMap.newKeySet();

	public static void report(Class type, Throwable throwable) {
		Log.e("CrashShield", type.getName(), throwable);
		crashing.add(type);
	}

	public static boolean isCrashing(Class type) {
		return crashing.contains(type);
	}
}
