/*
 * A multi-role adapter whose behaviour depends on the single object field and, in a few methods,
 * on mode. Each interface method casts object to the type it needs, so an instance works only for
 * roles matching what it was built with: a latch, a set, a map, a main-thread Handler, a
 * Messenger, an encoder config, a logger host and so on. The mode constructor prepares object,
 * while the (object, mode) constructor takes it as given. mode also steers onTaskComplete and
 * handleResult. storeUserData and bundleToJson are static and do not touch instance state.
 */
package app.analytics.bridge;

import analytics.AnalyticsEventListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.Pair;

import androidx.activity.result.ActivityResult;

import apiclient.ConnectionStateListener;

import apiexceptions.ServiceApiException;

import appset.AppSetIdClient;

import breadcrumbs.BreadcrumbRegistrar;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.facebook.appevents.u_2;
import com.facebook.appevents.v_2;
import com.facebook.internal.c0_2;
import com.facebook.k_2;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.ads.r91;
import com.google.android.gms.internal.ads.ve;
import com.google.android.gms.internal.ads.wt;
import com.google.android.gms.internal.ads.x5_2;
import com.google.android.gms.internal.ads.z5_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.play_billing.r_2;

import connections.ConnectionListener;

import crashreport.BreadcrumbHandler;
import crashreport.CrashController;
import crashreport.CrashReporterCore;
import crashreport.WriteLogTask;

import crashshield.CrashShield;

import dependencies.ValueProvider;

import downloads.DownloaderControl;

import fontdata.FontEntry;

import fontstyle.FontStyleReader;

import gmsclient.ClientConnectionCallbacks;

import handlers.HandlerFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import jsonencoding.JsonEncoderConfig;
import jsonencoding.JsonEncoderContext;

import measurement.LogChannel;
import measurement.MeasurementComponent;
import measurement.MeasurementContext;
import measurement.MeasurementLogger;
import measurement.NetworkCallback;
import measurement.NetworkResponseHandler;
import measurement.PendingCallback;

import measurementapi.MeasurementEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import providers.ValueFactory;

import tasks.AsyncResult;
import tasks.CancelListener;
import tasks.FailureListener;
import tasks.ResultContinuation;
import tasks.SuccessListener;
import tasks.TaskImpl;
import tasks.ValueContinuation;

public final class TaskAdapter implements FontStyleReader, androidx.activity.result.b_2, AdViewParentApi,
		DownloaderControl, ClientConnectionCallbacks, x5_2, j41, ConnectionStateListener, ResultContinuation,
		NetworkCallback, SuccessListener, FailureListener, CancelListener, ValueFactory, AnalyticsEventListener,
		BreadcrumbRegistrar, ValueContinuation {
	public static volatile TaskAdapter instance;
	/**
	 * Shared delegate or state for every role; a method called on an instance holding another type
	 * fails with ClassCastException.
	 */
	public Object object;
	public int mode;

	/**
	 * Mode 23 waits on a one-shot latch. The first of onCanceled, onSuccess or onTaskFailed
	 * releases all waiters, and later calls have no further effect.
	 */
	public TaskAdapter() {
		this.mode = 23;
		this.object = new CountDownLatch(1);
	}

	/**
	 * Mode 14 sets object to null explicitly, and mode 25 leaves the field at its default null.
	 * Modes 4 and 7 get a HashMap and a Handler, and every other mode gets a fresh HashSet.
	 */
	public TaskAdapter(int mode) {
		this.mode = mode;
		switch (mode) {
			case 4:
				this.object = new HashMap();
				return;
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
			case 17:
			case 18:
			case 21:
			case 22:
			default:
				this.object = new HashSet();
				return;
			case 7:
				// Builds a main-looper Handler whose messages are marked asynchronous. API 28 and
				// later go through HandlerFactory, and older releases use the hidden (Looper,
				// Callback, boolean) constructor by reflection.
				Looper mainLooper = Looper.getMainLooper();
				Handler handler;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					handler = HandlerFactory.createAsync(mainLooper);
				} else {
					try {
						Constructor<Handler> constructor = Handler.class
								.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
						handler = constructor.newInstance(mainLooper, null, true);
					} catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
						Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
						handler = new Handler(mainLooper);
					} catch (InvocationTargetException invocationTargetException) {
						// Unwraps what the constructor itself threw: runtime exceptions and errors
						// are rethrown as they are, and checked ones are wrapped.
						Throwable cause = invocationTargetException.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}

						if (cause instanceof Error) {
							throw (Error) cause;
						}

						throw new RuntimeException(cause);
					}
				}

				this.object = handler;
				return;
			case 14:
				this.object = null;
				return;
			case 25:
				return;
		}
	}

	/**
	 * Merges each entry into the map v_2.d and then serializes the whole map with c0_2.y. The
	 * result goes to a u_2 task on the k_2.a() executor, so the write happens off the calling
	 * thread. Any throwable is reported to CrashShield rather than thrown.
	 */
	public static void storeUserData(HashMap userData) {
		if (CrashShield.isCrashing(v_2.class))
			return;
		try {
			if (!v_2.b.get())
				v_2.b();
			for (Object item : userData.entrySet()) {
				String key = (String) ((Map.Entry) item).getKey();
				// A null value throws here, and the outer catch reports it. Later entries are then
				// skipped and nothing is persisted.
				String value = ((String) userData.get(key)).trim();
				String hashedValue = c0_2.B(v_2.c(key, value));
				if (v_2.d.containsKey(key)) {
					String existing = (String) v_2.d.get(key);
					// A missing entry for a present key yields an empty array, so the new value is
					// stored alone.
					String[] existingValues = existing != null ? existing.split(",")
							: new String[0];
					HashSet<String> hashSet = new HashSet();
					for (String str : existingValues)
						hashSet.add(str);
					// A value already listed for the key leaves the stored string unchanged.
					if (hashSet.contains(hashedValue))
						continue;
					// Keeps at most five comma-separated values per key, dropping the oldest one
					StringBuilder stringBuilder = new StringBuilder();
					if (existingValues.length == 0) {
						stringBuilder.append(hashedValue);
					} else if (existingValues.length < 5) {
						stringBuilder.append(existing);
						stringBuilder.append(",");
						stringBuilder.append(hashedValue);
					} else {
						// Example: existing "a,b,c,d,e" plus new "f" copies indexes 1 to 4 and
						// appends, giving "b,c,d,e,f". With "a,b" and new "c", the branch above
						// gives "a,b,c".
						int i = 1;
						while (i < 5) {
							stringBuilder.append(existingValues[i]);
							stringBuilder.append(",");
							i++;
						}
						stringBuilder.append(hashedValue);
						hashSet.remove(existingValues[0]);
					}
					v_2.d.put(key, stringBuilder.toString());
					continue;
				}
				// First value for a key is stored without any list handling.
				v_2.d.put(key, hashedValue);
			}
			String serialized = c0_2.y(v_2.d);
			String prefsKey = "com.facebook.appevents.UserDataStore.internalUserData";
			if (CrashShield.isCrashing(v_2.class))
				return;
			try {
				k_2.a().execute(new u_2(prefsKey, serialized, 0));
				return;
			} catch (Throwable throwable) {
				CrashShield.report(v_2.class, throwable);
			}
			return;
		} catch (Throwable throwable) {
			CrashShield.report(v_2.class, throwable);
		}
	}

	/**
	 * Webview initialization failure: records an "sgf" event with the message and current counter
	 * Z. When flag A8 is on and Y is still false, it calls G1() while Z stays below limit B8.
	 * getAndIncrement counts each check, so with B8 of 3 the checks at Z of 0, 1 and 2 call G1 and
	 * later ones stop.
	 */
	@Override
	public final void A(Throwable e) {
		zzt.zzo().h("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
		zzaa generator = (zzaa) this.object;
		zzf.zzc(generator.H, generator.z, "sgf", new Pair("sgf_reason", e.getMessage()),
				new Pair("sgi_rn", Integer.toString(generator.Z.get())));
		wt.zzh("Failed to initialize webview for loading SDKCore. ", e);
		if ((Boolean) zzba.zzc().a(ve.A8) && !generator.Y.get())
			if (generator.Z.getAndIncrement() < (Integer) zzba.zzc().a(ve.B8))
				generator.G1();
	}

	/**
	 * Sets Y once flag A8 is on, which stops the retry check in A.
	 */
	@Override
	public final void a(Object result) {
		wt.zze("Initialized webview successfully for SDKCore.");
		if ((Boolean) zzba.zzc().a(ve.A8)) {
			zzaa generator = (zzaa) this.object;
			zzf.zzc(generator.H, generator.z, "sgs", new Pair("sgi_rn", Integer.toString(generator.Z.get())));
			generator.Y.set(true);
		}
	}

	@Override
	public final void onNetworkResponse(String name, int status, Throwable error, byte[] body, Map headers) {
		((NetworkResponseHandler) this.object).handleResponse(name, status, error, body, headers);
	}

	@Override
	public final void c(z5_2 value) {
		((fu) this.object).c(value);
	}

	/**
	 * Example: a bundle {a=1} with name "e" gives {"name":"e","parameters":{"a":1}}. A non-finite
	 * double makes put throw JSONException, which logBreadcrumb catches.
	 */
	public static String bundleToJson(Bundle bundle, String name) throws JSONException {
		JSONObject event = new JSONObject();
		JSONObject parameters = new JSONObject();
		for (String key : bundle.keySet())
			parameters.put(key, bundle.get(key));
		event.put("name", name);
		event.put("parameters", parameters);
		return event.toString();
	}

	@Override
	public final void onCanceled() {
		((CountDownLatch) this.object).countDown();
	}

	/**
	 * Billing activity result: reads the response code from the returned intent and forwards it
	 * with the intent extras to the activity's ResultReceiver when one is set.
	 */
	@Override
	public final void e(Object result) {
		ResultReceiver resultReceiver;
		ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.object;
		ActivityResult activityResult = (ActivityResult) result;
		Intent intent = activityResult.w;
		int responseCode = r_2.b(intent, "ProxyBillingActivityV2").a;
		if ((resultReceiver = proxyBillingActivityV2.y) != null) {
			Bundle bundle;
			// A null intent sends a null bundle alongside the code.
			if (intent == null) {
				bundle = null;
			} else {
				bundle = intent.getExtras();
			}
			resultReceiver.send(responseCode, bundle);
		}
		int resultCode = activityResult.v;
		// A log entry is written unless the activity returned RESULT_OK and the billing
		// response code is 0.
		if (resultCode != Activity.RESULT_OK || responseCode != 0)
			r_2.e("ProxyBillingActivityV2",
					String.format(
							"External offer dialog finished with resultCode: %s and billing's responseCode: %s",
							resultCode, responseCode));
		// The activity is finished in every case, whether or not a receiver existed or an entry
		// was logged.
		proxyBillingActivityV2.finish();
	}

	@Override
	public void logBreadcrumb(Bundle bundle, String name) {
		// Without a registered handler, events are dropped silently.
		BreadcrumbHandler handler = (BreadcrumbHandler) this.object;
		if (handler != null)
			try {
				String message = "$A$:" + bundleToJson(bundle, name);
				CrashReporterCore core = handler.core;
				// Breadcrumb times are milliseconds since core.startTime, not wall-clock times.
				// The write runs later on the controller worker.
				long timestamp = System.currentTimeMillis() - core.startTime;
				CrashController controller = core.controller;
				WriteLogTask task = new WriteLogTask(controller, timestamp, message);
				controller.worker.submit(task);
			} catch (JSONException jsonException) {
				Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.",
						null);
			}
	}

	@Override
	public void setEventReceiver(BreadcrumbHandler handler) {
		// Replaces object, so this instance must hold a BreadcrumbHandler for logBreadcrumb to
		// work.
		this.object = handler;
		if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG))
			Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs",
					null);
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		((ConnectionListener) this.object).onSuspended(cause);
	}

	@Override
	public final void onTaskFailed(Exception exception) {
		((CountDownLatch) this.object).countDown();
	}

	@Override
	public final void onConnected(Bundle bundle) {
		((ConnectionListener) this.object).onConnected();
	}

	/**
	 * An IOException from the encoders is swallowed, and whatever reached the writer so far is
	 * returned.
	 */
	public final String serialize(Object value) {
		StringWriter writer = new StringWriter();
		try {
			writeValue(value, writer);
		} catch (IOException e) {
			// ignore
		}
		return writer.toString();
	}

	public final void onClientUpdated(Messenger messenger) {
		Bundle bundle = new Bundle(1);
		// The messenger goes under key "EMH" in message 6 so the remote side can reply to this
		// client.
		bundle.putParcelable("EMH", messenger);
		sendMessage(6, bundle);
	}

	public final void onConfigurationChanged(Configuration configuration) {
		AdView.access$001((AdView) this.object, configuration);
	}

	public final void onSuccess(Object result) {
		((CountDownLatch) this.object).countDown();
	}

	public final void writeValue(Object obj, Writer writer) throws IOException {
		JsonEncoderConfig config = (JsonEncoderConfig) object;
		// A fresh context is built per call from the shared config, so no encoder state carries
		// over between values.
		JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
				config.fallbackEncoder, config.ignoreNullValues);
		context.encode(obj);
		context.close();
		// close finishes the JSON, and the flush pushes buffered output into the caller's writer.
		context.jsonWriter.flush();
	}

	@Override
	public Object get() {
		// Provides the context's package name. A null name is rejected with NullPointerException
		// instead of being returned.
		String packageName = ((Context)((ValueProvider)object).get()).getPackageName();
		if (packageName == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return packageName;
	}

	/**
	 * Mode 19 maps app set ID failures. A failed, non-cancelled ServiceApiException with code
	 * 43000 or 15 becomes a failed task with a message. Codes 43001 to 43003 and 17 switch to
	 * client.fallback, and anything else returns the original task. Example: status 17 yields
	 * fallback.getAppSetIdInfo(). Other modes pass the task to handleResult and return null.
	 */
	@Override
	public final Object onTaskComplete(AsyncResult task) {
		switch (mode) {
			case 19:
				AppSetIdClient client = (AppSetIdClient) this.object;
				// The cast requires the task to be a TaskImpl, even on this failure path.
				if (!task.isSuccess() && !((TaskImpl) task).canceled) {
					Exception exception = task.getError();
					if (exception instanceof ServiceApiException)
						switch (((ServiceApiException) exception).status.statusCode) {
							case 43000:
								return r91.h(new Exception(
										"Failed to get app set ID due to an internal error. Please try again later."));
							case 43001:
							case 43002:
							case 43003:
							case 17:
								return client.fallback.getAppSetIdInfo();
							case 15:
								return r91.h(new Exception(
										"The operation to get app set ID timed out. Please try again later."));
						}
				}
				return task;
			case 26:
				handleResult(task);
				break;
			default:
				handleResult(task);
				break;
		}
		return null;
	}

	public final Set getListeners() {
		// Returns a read-only view, not a copy, so later changes show through, and iterating it is
		// not covered by this lock.
		synchronized (((Set) this.object)) {
			return Collections.unmodifiableSet((Set)this.object);
		}
	}

	/**
	 * Listeners are deduplicated by equals on the first element of each pair in sdk.e under its
	 * lock. A duplicate only logs a warning.
	 */
	public final void addEventListener(MeasurementEventListener eventListener) {
		i1_2 sdk = (i1_2) this.object;
		e1_2 listener;
		synchronized (sdk.e) {
			for (int i = 0; i < sdk.e.size(); i++) {
				if (eventListener.equals(((Pair)sdk.e.get(i)).first)) {
					Log
							.w(sdk.a, "OnEventListener already registered.");
					return;
				}
			}
			listener = new e1_2(eventListener);
			sdk.e.add(new Pair(eventListener, listener));
		}
		// Registration happens outside the lock. If sdk.i is null or the direct call throws one of
		// the listed exceptions, a t0_2 task is handed to sdk.b instead.
		if (sdk.i != null)
			try {
				sdk.i.registerOnMeasurementEventListener(listener);
				return;
			} catch (RemoteException|BadParcelableException|IllegalArgumentException|IllegalStateException|NetworkOnMainThreadException|NullPointerException|SecurityException|UnsupportedOperationException e) {
				Log
						.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
			}
		sdk.b(new t0_2(sdk, listener, 2));
	}

	public final void requestAbortDownload() {
		sendMessage(1, new Bundle());
	}

	public final void requestContinueDownload() {
		sendMessage(4, new Bundle());
	}

	public final void requestDownloadStatus() {
		sendMessage(5, new Bundle());
	}

	public final void requestPauseDownload() {
		sendMessage(2, new Bundle());
	}

	/**
	 * Downloader commands as message codes: 1 abort, 2 pause, 3 flags, 4 continue, 5 status, 6
	 * client update. object must be the service Messenger.
	 */
	public final void sendMessage(int what, Bundle bundle) {
		Message message = Message.obtain(null, what);
		message.setData(bundle);
		try {
			((Messenger) this.object).send(message);
		} catch (RemoteException remoteException) {
			remoteException.printStackTrace();
		}
	}

	public final void setDownloadFlags(int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("flags", flags);
		sendMessage(3, bundle);
	}

	/**
	 * Mode 26 ignores the outcome. Otherwise the task's result or error is copied into the
	 * PendingCallback's completion source, so object must be a PendingCallback.
	 */
	public final void handleResult(AsyncResult task) {
		switch (this.mode) {
			case 26:
				return;
			default:
				if (task.isSuccess()) {
					((PendingCallback) object).completionSource.setResult(task.getResult());
					return;
				}
				((PendingCallback) object).completionSource.setException(task.getError());
				return;
		}
	}

	@Override
	public final int getWeight(Object o) {
		return ((FontEntry) o).weight;
	}

	@Override
	public final boolean isItalic(Object o) {
		return ((FontEntry) o).italic;
	}

	@Override
	public final TaskImpl toSuccessTask(Object o) {
		return r91.i(Boolean.TRUE);
	}

	/**
	 * level minus one picks the channel: 1 debug, 2 error, 4 verbose, 5 warning, and 3 or any
	 * other value info. For error and warning, isInternal wins over isRemote, and local channels
	 * are used only when both are false.
	 */
	public final void logEvent(int level, String message, List args,
			boolean isInternal, boolean isRemote) {
		MeasurementLogger logger;
		LogChannel channel;

		switch (level - 1) {
			case 0:
				logger = ((MeasurementComponent) object).host.logger;
				MeasurementContext.checkInitialized(logger);
				channel = logger.debugLog;
				break;
			case 1:
				if (isInternal) {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.internalErrorLog;
				} else if (!isRemote) {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.localErrorLog;
				} else {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.errorLog;
				}
				break;
			case 3:
				logger = ((MeasurementComponent) object).host.logger;
				MeasurementContext.checkInitialized(logger);
				channel = logger.verboseLog;
				break;
			case 4:
				if (isInternal) {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.internalWarningLog;
				} else if (!isRemote) {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.localWarningLog;
				} else {
					logger = ((MeasurementComponent) object).host.logger;
					MeasurementContext.checkInitialized(logger);
					channel = logger.warningLog;
				}
				break;
			default:
				logger = ((MeasurementComponent) object).host.logger;
				MeasurementContext.checkInitialized(logger);
				channel = logger.infoLog;
				break;
		}

		// One to three args select the matching overload. Zero or more than three log only the
		// message, so with four args every argument is dropped.
		int size = args.size();
		if (size != 1) {
			if (size != 2) {
				if (size != 3) {
					channel.log(message);
				} else {
					channel.logThreeArgs(message, args.get(0),
							args.get(1), args.get(2));
				}
			} else {
				channel.logTwoArgs(message, args.get(0),
						args.get(1));
			}
		} else {
			// logArg takes the argument before the message, unlike the other overloads.
			channel.logArg(args.get(0), message);
		}
	}

	/**
	 * Takes object as given with no mode-specific setup, so the caller must supply the type the
	 * intended role expects.
	 */
	public TaskAdapter(Object object, int mode) {
		this.object = object;
		this.mode = mode;
	}

	public TaskAdapter(Context context) {
		// Wraps the context in an m_2 and uses mode 12.
		this(new com.facebook.appevents.m_2(context, null), 12);
	}	
}
