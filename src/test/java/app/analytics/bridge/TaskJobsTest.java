/*
 * Tests the adapter's task jobs. These cover a latch opened by any completion signal, the payload
 * each mode creates, and app-set-ID error mapping with a fallback. They also cover passing results
 * into a pending callback, a success task holding true, font style reads, a package-name provider,
 * and connection and network callbacks.
 */
package app.analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import apiexceptions.ServiceApiException;

import appset.AppSetIdClient;

import com.google.android.gms.internal.ads.r91;

import connections.ConnectionListener;

import dependencies.ValueProvider;

import fontdata.FontEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import measurement.NetworkResponseHandler;
import measurement.PendingCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.ResultSource;
import tasks.TaskImpl;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void latchOpensOnTheFirstSignal() {
		// Each no-argument adapter holds a latch. One signal of any kind (cancel, success or
		// failure) brings it to zero, and a second signal leaves it there.
		TaskAdapter[] adapters = {new TaskAdapter(), new TaskAdapter(), new TaskAdapter()};
		adapters[0].onCanceled();
		adapters[1].onSuccess("result");
		adapters[2].onTaskFailed(new Exception());
		adapters[2].onCanceled();
		for (TaskAdapter adapter : adapters)
			assertEquals(0, ((CountDownLatch) adapter.object).getCount());
	}

	@Test
	public void modePicksThePayload() {
		// Mode 4 gives a HashMap, mode 7 a main-looper handler, modes 14 and 25 nothing, and mode
		// 99 a HashSet.
		assertEquals(HashMap.class, new TaskAdapter(4).object.getClass());
		Handler handler = (Handler) new TaskAdapter(7).object;
		assertSame(Looper.getMainLooper(), handler.getLooper());
		Message message = Message.obtain(handler, 1);
		// On an async handler, sending a message marks it asynchronous, which is why
		// isAsynchronous is true.
		handler.sendMessage(message);
		assertTrue(message.isAsynchronous());
		assertNull(new TaskAdapter(14).object);
		assertNull(new TaskAdapter(25).object);
		TaskAdapter listeners = new TaskAdapter(99);
		assertEquals(HashSet.class, listeners.object.getClass());
		// The listener view is live but read-only: an addition to the set shows through, while
		// adding through the view throws.
		Set view = listeners.getListeners();
		((Set) listeners.object).add("listener");
		assertTrue(view.contains("listener"));
		assertThrows(UnsupportedOperationException.class, () -> view.add("other"));
	}

	@Test
	public void taskCompletionFallsBackAndCompletesCallbacks() {
		// Both clients read the same preferences, so the fallback's ID is the one any client
		// returns.
		AppSetIdClient fallback = new AppSetIdClient(context, null);
		TaskAdapter appSet = new TaskAdapter(new AppSetIdClient(context, fallback), 19);
		TaskImpl canceled = r91.h(new ServiceApiException(43000));
		// This task is canceled, so it comes back unchanged even though code 43000 would otherwise
		// be rewritten.
		canceled.canceled = true;
		// A success, the canceled task, a plain exception and status 16 all come back as the same
		// instance.
		for (TaskImpl task : new TaskImpl[] {r91.i("id"), canceled, r91.h(new Exception()),
				r91.h(new ServiceApiException(16))})
			assertSame(task, appSet.onTaskComplete(task));
		// Status 43000 becomes an internal-error exception and status 15 a timeout, each with a
		// fixed message.
		assertEquals("Failed to get app set ID due to an internal error. Please try again later.",
				((TaskImpl) appSet.onTaskComplete(r91.h(new ServiceApiException(43000)))).getError().getMessage());
		assertEquals("The operation to get app set ID timed out. Please try again later.",
				((TaskImpl) appSet.onTaskComplete(r91.h(new ServiceApiException(15)))).getError().getMessage());
		Object id = fallback.getAppSetIdInfo().getResult();
		// Codes 43001 to 43003 and 17 fall back to the local client instead, whose stored ID comes
		// back as a successful result.
		for (int code : new int[] {43001, 43002, 43003, 17}) {
			TaskImpl task = (TaskImpl) appSet.onTaskComplete(r91.h(new ServiceApiException(code)));
			assertTrue(task.isSuccess());
			assertEquals(id, task.getResult());
		}

		ResultSource discarded = new ResultSource();
		// Mode 26 discards the result and leaves the source incomplete. Mode 0 copies the success
		// or the error into the source. Both return null.
		assertNull(new TaskAdapter(new PendingCallback(discarded), 26).onTaskComplete(r91.i("value")));
		assertFalse(discarded.task.complete);
		ResultSource succeeded = new ResultSource();
		assertNull(new TaskAdapter(new PendingCallback(succeeded), 0).onTaskComplete(r91.i("value")));
		assertEquals("value", succeeded.task.getResult());
		ResultSource failed = new ResultSource();
		Exception error = new Exception();
		new TaskAdapter(new PendingCallback(failed), 0).onTaskComplete(r91.h(error));
		assertSame(error, failed.task.getError());
	}

	@Test
	public void successTaskHoldsTrue() {
		// The argument is not the result: the task succeeds with Boolean.TRUE.
		TaskImpl task = new TaskAdapter(null, 0).toSuccessTask("ignored");
		assertTrue(task.isSuccess());
		assertEquals(Boolean.TRUE, task.getResult());
	}

	@Test
	public void fontEntryGivesWeightAndItalic() {
		TaskAdapter reader = new TaskAdapter(null, 0);
		// The weight and italic flag come straight from the FontEntry fields.
		assertEquals(700, reader.getWeight(new FontEntry(700, true)));
		assertTrue(reader.isItalic(new FontEntry(700, true)));
		assertFalse(reader.isItalic(new FontEntry(400, false)));
	}

	@Test
	public void providerGivesThePackageName() {
		// With a provider, get returns the package name of the context it supplies.
		assertEquals(context.getPackageName(), new TaskAdapter((ValueProvider) () -> context, 0).get());
		Context unnamed = new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return null;
			}
		};
		// A null package name is rejected with a NullPointerException carrying the standard
		// message for a non-nullable provider.
		assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(
				NullPointerException.class, () -> new TaskAdapter((ValueProvider) () -> unnamed, 0).get()).getMessage());
	}

	@Test
	public void connectionCallbacksReachTheListener() {
		List<Object> calls = new ArrayList<>();
		TaskAdapter adapter = new TaskAdapter(new ConnectionListener() {
			@Override
			public void onConnected() {
				calls.add("connected");
			}

			@Override
			public void onSuspended(int cause) {
				calls.add(cause);
			}
		}, 0);
		// The bundle callback reaches the no-argument onConnected, so the bundle itself is
		// dropped; the suspension cause passes through as is.
		adapter.onConnected(new Bundle());
		adapter.onConnectionSuspended(2);
		assertEquals(List.of("connected", 2), calls);
	}

	@Test
	public void networkResponseReachesTheHandler() {
		List<Object> calls = new ArrayList<>();
		Throwable error = new Exception();
		byte[] body = {1};
		Map headers = new HashMap();
		// Every argument is forwarded in order, unchanged; the list comparison checks the byte
		// array by identity.
		new TaskAdapter((NetworkResponseHandler) (name, status, failure, bytes, map) -> calls
				.addAll(List.of(name, status, failure, bytes, map)), 0)
				.onNetworkResponse("upload", 204, error, body, headers);
		assertEquals(List.of("upload", 204, error, body, headers), calls);
	}
}
