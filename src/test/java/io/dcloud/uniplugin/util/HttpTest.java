/*
 * Drives the static Http helpers against a local MockWebServer and checks what each request
 * carried: method, path, query, headers and body. Calls answer on OkHttp's own threads, so the
 * shared callback drops each body or failure into a blocking queue. The test thread polls that
 * queue before taking the recorded request, and queued responses are served one per call, in
 * order. The last tests run Code409 and Code500 inside a response callback, then drain the main
 * looper so any toast they post is counted.
 */
package io.dcloud.uniplugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A thread-safe queue carries answers from OkHttp's callback threads to the test thread.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    /** Hands each answer, or failure, to the test thread. */
    private final Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Failures go in as the exception, so a test can tell them from a body.
            answers.add(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here on the callback thread.
            answers.add(response.body().string());
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, so tests do not collide on a fixed one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The stored token is set before each test; the helpers that add an Authorization header
        // send this value.
        Http.Authorization = "Bearer token-1";
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /** The request that reached the server, after its answer reached the callback. */
    private RecordedRequest answered(String body) throws Exception {
        // Waits at most 10 seconds; a timeout gives null and fails the assert rather than hanging.
        // The request is taken only after its answer, so it is already recorded.
        assertEquals(body, answers.poll(10, TimeUnit.SECONDS));
        return server.takeRequest();
    }

    @Test
    public void getsCarryStoredAuthorizationAndQueryParameters() throws Exception {
        // One queued answer per call below; they are served in order, so answer i belongs to the
        // i-th call.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("answer " + i));
        }
        // Insertion order is kept, so the query reads stationId=7 and then page=1.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("stationId", "7");
        params.put("page", "1");

        Http.onHttpGet(url("/alarms"), callback);
        RecordedRequest plain = answered("answer 0");
        assertEquals("GET /alarms", plain.getMethod() + " " + plain.getPath());
        assertEquals("Bearer token-1", plain.getHeader("Authorization"));

        Http.onHttpGetWithParam(url("/alarms"), params, callback);
        RecordedRequest withParams = answered("answer 1");
        assertEquals("/alarms?stationId=7&page=1", withParams.getPath());
        assertEquals("Bearer token-1", withParams.getHeader("Authorization"));

        Http.onHttpGetNoHeaderWithParam(url("/public"), params, callback);
        RecordedRequest noHeader = answered("answer 2");
        assertEquals("/public?stationId=7&page=1", noHeader.getPath());
        // The NoHeader variant sends no Authorization header.
        assertNull(noHeader.getHeader("Authorization"));

        // Null parameters give the bare path, with no "?".
        Http.onHttpGetNoHeaderWithParam(url("/public"), null, callback);
        assertEquals("/public", answered("answer 3").getPath());
    }

    @Test
    public void oauth2LoginSendsPasswordGrantWithBasicHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"t\"}"));

        // Expected to POST a form body with a password grant, using Http.Authorization_bef as its
        // Authorization header.
        Http.onLoginWithOAUTH2(url("/oauth/token"), "alice", "secret", callback);
        RecordedRequest login = answered("{\"access_token\":\"t\"}");

        // The credentials travel in the form body, not in the URL.
        assertEquals("POST /oauth/token", login.getMethod() + " " + login.getPath());
        assertEquals("application/x-www-form-urlencoded;charset=utf-8", login.getHeader("Content-Type"));
        assertEquals("Authorization=Bearer%20token-1&grant_type=password&username=alice&password=secret",
                login.getBody().readUtf8());
        assertEquals(Http.Authorization_bef, login.getHeader("Authorization"));
    }

    /**
     * Checks the next answered POST's path, content type, Authorization, one optional extra header
     * and body.
     */
    private void assertPost(String contentType, String authorization, String extraName, String extraValue,
                            String json) throws Exception {
        RecordedRequest post = answered("ok");
        assertEquals("POST /save", post.getMethod() + " " + post.getPath());
        assertEquals(contentType, post.getHeader("Content-Type"));
        assertEquals(authorization, post.getHeader("Authorization"));
        if (extraName != null) {
            assertEquals(extraValue, post.getHeader(extraName));
        }
        assertEquals(json, post.getBody().readUtf8());
    }

    @Test
    public void postsSendTheirHeadersAndBody() throws Exception {
        // Nine POSTs below, one answer each.
        for (int i = 0; i < 9; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        HashMap<String, Object> map = Http.bodyBuilder();
        map.put("name", "园区一号电站");
        String json = Http.toGson(map);
        // Non-ASCII text is written as is, not escaped.
        assertEquals("{\"name\":\"园区一号电站\"}", json);
        // OkHttp 3's create(MediaType, String) sets the body's content type.
        RequestBody body = RequestBody.create(Http.TYPE_JSON, json);
        String jsonType = "application/json;charset=utf-8";
        String encoded = "application/x-www-form-urlencoded;charset=utf-8";

        Http.onHttpPost(url("/save"), callback, body);
        assertPost(jsonType, null, null, null, json);
        Http.onHttpPost_JSON("lang", "zh", url("/save"), body, callback);
        assertPost(jsonType, null, "lang", "zh", json);
        Http.onHttpPost_JSON(url("/save"), body, callback);
        assertPost(jsonType, "Bearer token-1", null, null, json);
        Http.onHttpPostNoHeader_JSON(url("/save"), body, callback);
        assertPost(jsonType, null, null, null, json);
        // The body has no media type; the helper is expected to send multipart/form-data itself.
        Http.onHttpPost_IMG(url("/save"), callback, RequestBody.create(null, json));
        assertPost("multipart/form-data", "Bearer token-1", null, null, json);
        // The lang header goes out in place of Authorization.
        Http.onHttpPost_Encoded("lang", "en", url("/save"), RequestBody.create(Http.TYPE_URLENCODED, "a=1"), callback);
        assertPost(encoded, null, "lang", "en", "a=1");
        Http.onHttpPost_Encoded(url("/save"), RequestBody.create(Http.TYPE_URLENCODED, "a=2"), callback);
        assertPost(encoded, "Bearer token-1", null, null, "a=2");
        Http.sendOHkttpPostWithToken(url("/save"), callback, body);
        assertPost(jsonType, "Bearer token-1", null, null, json);
        // The rememberMe header carries the given value; no Authorization is sent.
        Http.sendOkHttpPostWithRemember(url("/save"), "true", callback, body);
        assertPost(jsonType, null, "rememberMe", "true", json);
    }

    @Test
    public void refusedConnectionReachesCallbackAsFailure() throws Exception {
        // The URL is taken while the server runs, so it names a real port that then refuses
        // connections.
        String gone = url("/alarms");
        server.shutdown();

        Http.onHttpGet(gone, callback);

        assertTrue(answers.poll(10, TimeUnit.SECONDS) instanceof IOException);
    }

    /** Answers with the body, then runs Code409 or Code500 on OkHttp's thread as a caller does. */
    private void serverError(final Activity activity, String body, final boolean conflict) throws Exception {
        server.enqueue(new MockResponse().setResponseCode(conflict ? 409 : 500).setBody(body));
        Http.onHttpGet(url("/save"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answers.add(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (conflict) {
                    Http.Code409(activity, response);
                } else {
                    Http.Code500(activity, response);
                }
                answers.add("done");
            }
        });
        // Waiting for "done" makes sure the handler has returned before the looper is drained.
        assertEquals("done", answers.poll(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverErrorsShowTheirMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A 409 whose code is ERROR_SYS shows nothing; only ERROR_BIZ shows its msg.
        serverError(activity, "{\"code\":\"ERROR_SYS\",\"msg\":\"只在业务错误时显示\"}", true);
        assertEquals(0, ShadowToast.shownToastCount());

        serverError(activity, "{\"code\":\"ERROR_BIZ\",\"msg\":\"站点名称已存在\"}", true);
        assertEquals("站点名称已存在", ShadowToast.getTextOfLatestToast());

        serverError(activity, "{\"code\":\"ERROR_SYS\",\"msg\":\"服务器内部错误\"}", false);
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());

        // A 500 whose body is not JSON, or is empty, has no message to show.
        serverError(activity, "<html>Internal Server Error</html>", false);
        serverError(activity, "", false);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
