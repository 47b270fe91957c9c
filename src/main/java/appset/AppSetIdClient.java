/*
 * Gives out a per-install identifier as a task that is already complete. The first call generates
 * a random UUID and saves it in private preferences, and later calls return the saved value.
 */
package appset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import tasks.ResultSource;
import tasks.TaskImpl;

public final class AppSetIdClient {
	public final AppSetIdClient fallback;
	private final SharedPreferences preferences;

	public AppSetIdClient(Context context, AppSetIdClient fallback) {
		this.preferences = context.getSharedPreferences("appset", Context.MODE_PRIVATE);
		this.fallback = fallback;
	}

	public TaskImpl getAppSetIdInfo() {
		ResultSource source = new ResultSource();
		// The lock is on the class rather than the instance, because every client reads the same
		// preferences file; without it, two clients could each create a different ID.
		synchronized (AppSetIdClient.class) {
			String id = preferences.getString("app_set_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// apply() updates the in-memory preferences at once and writes to disk later, so
				// the next call already sees this ID.
				preferences.edit().putString("app_set_id", id).apply();
			}
			source.setResult(id);
		}
		return source.task;
	}
}
