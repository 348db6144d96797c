/*
 * Tests the Soul HTTP client against an OkHttp MockWebServer. It covers global params and headers
 * set through litBonfire with addDye and addBrush, every HTTP method, async callbacks, mapping of
 * error statuses, retries on socket timeouts, and single-use and canceled calls. Callbacks append
 * to events and keep the last response in result. Soul.bonfire is static and is cleared before and
 * after each test so global settings never leak.
 */
package com.ys.soul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ys.soul.adapter.Call;
import com.ys.soul.adapter.CallImpl;
import com.ys.soul.callback.Callback;
import com.ys.soul.exception.HttpException;
import com.ys.soul.model.HttpHeaders;
import com.ys.soul.model.HttpParams;
import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.Waits;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoulTest {

    /**
     * Each test instance gets its own server, started on a free local port in setUp.
     */
    MockWebServer server = new MockWebServer();
    String url;
    List<String> events = new ArrayList<>();
    Response<Object> result;

    /** Records each callback, marked when off the main thread. */
    Callback<Object> callback = new Callback<Object>() {
        public void onStart(Request<Object, ? extends Request> request) { record("start"); }
        public void onSuccess(Response<Object> response) { result = response; record("success"); }
        public void onError(Response<Object> response) { result = response; record("error"); }
        public void onFinish() { record("finish"); }
        // The body is read as a string, so result.body is the raw text.
        public Object convertResponse(okhttp3.Response response) throws Throwable { return response.body().string(); }
    };

    void record(String event) {
        // Each event is tagged when it runs off the main looper, so a failing list comparison
        // shows which thread the callback used.
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off main");
    }

    @Before
    public void setUp() throws Exception {
        Soul.bonfire = null;
        server.start();
        url = server.url("/api").toString();
    }

    @After
    public void tearDown() throws Exception {
        Soul.bonfire = null;
        server.shutdown();
    }

    /**
     * The wait's result is not asserted. If "finish" never comes, the caller's assertions fail
     * instead.
     */
    void runAsync(Request<Object, ?> request) throws Exception {
        request.execute(callback);
        Waits.until(() -> events.contains("finish"));
    }

    @Test
    public void eachMethodSendsItsParamsAndTheGlobalOnes() throws Exception {
        List<String> logged = new ArrayList<>();
        // Captures the client's java.util.logging lines. The asserts below pick lines by position,
        // so they rely on how many lines it logs for each exchange.
        Logger.getLogger("Soul").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        HttpParams params = new HttpParams();
        params.put("app", "7");
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Channel", "c1");
        // Global param app=7 and header X-Channel are applied to every request made after this.
        Soul.litBonfire(null, true).addDye(params).addBrush(headers);
        Request<?, ?>[] requests = {Soul.loopGet(url), Soul.loopHead(url), Soul.loopTrace(url), Soul.loopPost(url),
                Soul.loopPut(url), Soul.loopPatch(url), Soul.loopDelete(url), Soul.loopOptions(url)};
        String[] methods = {"GET", "HEAD", "TRACE", "POST", "PUT", "PATCH", "DELETE", "OPTIONS"};
        for (int i = 0; i < requests.length; i++) {
            String answer = i == 1 ? "" : "answer"; // a HEAD answer has no body
            server.enqueue(new MockResponse().setBody(answer));
            // Synchronous execute returns the response directly.
            assertEquals(answer, requests[i].params("k", "v").execute().body().string());
            RecordedRequest recorded = server.takeRequest();
            assertEquals(methods[i], recorded.getMethod());
            assertEquals("c1", recorded.getHeader("X-Channel"));
            // GET, HEAD and TRACE carry params in the query; the other methods carry them in the
            // body. Global params come before the request's own.
            String sent = i < 3 ? recorded.getRequestUrl().encodedQuery() : recorded.getBody().readUtf8();
            assertEquals("app=7&k=v", sent);
        }
        assertTrue(logged.get(1).endsWith("answer"));
        assertTrue(logged.get(6).endsWith("app=7&k=v"));
    }

    @Test
    public void callbackRunsOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        runAsync(Soul.loopGet(url).params("a", "1"));
        assertEquals(List.of("start", "success", "finish"), events);
        assertEquals("hello", result.body);
        // Async GET still puts its params in the query.
        assertEquals("/api?a=1", server.takeRequest().getPath());
    }

    @Test
    public void notFoundAndServerErrorsEndInNetError() throws Exception {
        for (int code : new int[] {404, 503}) {
            events.clear();
            server.enqueue(new MockResponse().setResponseCode(code).setBody("no"));
            runAsync(Soul.loopPost(url));
            assertEquals(List.of("start", "error", "finish"), events);
            // Both 404 and 503 map to the same NET_ERROR message, and the raw response keeps the
            // real status.
            assertEquals(HttpException.NET_ERROR().getMessage(), result.exception.getMessage());
            assertEquals(code, result.rawResponse.code());
        }
    }

    @Test
    public void socketTimeoutsAreRetriedUpToTheRetryCount() throws Exception {
        // A 300 ms read timeout makes each NO_RESPONSE fail fast. Five hanging answers are queued,
        // then "late".
        Soul.bonfire().weirdDoll = new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        }
        server.enqueue(new MockResponse().setBody("late"));
        runAsync(Soul.loopGet(url));
        assertEquals("error", events.get(1));
        assertTrue(result.exception instanceof SocketTimeoutException);
        // One try plus three retries uses four of the hanging answers before giving up.
        assertEquals(4, server.getRequestCount());

        events.clear();
        Request<Object, ?> request = Soul.loopGet(url);
        request.retryCount = 1;
        runAsync(request);
        assertEquals("late", result.body);
        // With retryCount 1, the fifth hanging answer times out and the retry gets "late": 4 + 2 =
        // 6 requests.
        assertEquals(6, server.getRequestCount());
    }

    @Test
    public void aCallRunsOnceAndNotAfterCancel() throws Exception {
        server.enqueue(new MockResponse());
        Call<Object> call = new CallImpl<>(Soul.loopGet(url));
        call.execute();
        // A second execute does not throw; it returns a response carrying "Already executed!".
        assertEquals("Already executed!", call.execute().exception.getMessage());

        Call<Object> canceled = new CallImpl<>(Soul.loopGet(url));
        canceled.cancel();
        canceled.execute(callback);
        // Waits until onStart has run and OkHttp has no running calls, then drains the main looper
        // so any late callback would show.
        Waits.until(() -> !events.isEmpty() && Soul.bonfire().weirdDoll.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start"), events);
        // The canceled call never reaches the server; the single request is the first call's.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void emptyUrlEndsInOnErrorThenFinish() throws Exception {
        // An empty URL fails when the request is built and is delivered as onError then onFinish.
        runAsync(Soul.loopGet("").params("", "x"));
        assertEquals(List.of("start", "error", "finish"), events);
        assertTrue(result.exception instanceof IllegalArgumentException);
    }
}
