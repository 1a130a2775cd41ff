/*
 * Runs CommonApiService.getAppConfig end to end against a JDK HttpServer on a free loopback port.
 * setUp points EasyHttp's base URL at that server and adds a common "company" header. The server
 * answers every path with the current body string and records the path and header it received.
 * load() sends the request, then pumps the Robolectric main looper until one of the callbacks
 * fills a Result or ten seconds pass.
 */
package com.pridelor.libbase.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

/**
 * The remote app config request of CommonApiService through the HTTP client, against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonApiServiceTest {
    private HttpServer server;
    /**
     * The test thread writes this value and the server's handler thread reads it; the two fields
     * below go the other way, so all three are AtomicReferences.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> seenPath = new AtomicReference<>();
    private final AtomicReference<String> seenHeader = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath.set(exchange.getRequestURI().getPath());
            seenHeader.set(exchange.getRequestHeaders().getFirst("company"));
            // Each test must set body before calling load(). The value is read on every request,
            // so a test can change it between two loads.
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so non-ASCII bodies are
            // still sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        EasyHttp.init(RuntimeEnvironment.getApplication());
        // The trailing slash lets the service's relative path resolve to /app/config, which the
        // success test asserts.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpHeaders headers = new HttpHeaders();
        headers.put("company", "maker");
        EasyHttp.getInstance().addCommonHeaders(headers);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static final class Result {
        AppConfigEntity data;
        ApiException error;
        boolean done;
    }

    private Result load() throws InterruptedException {
        Result result = new Result();
        // The empty anonymous body makes a subclass, which keeps the generic type arguments
        // readable at runtime.
        CommonApiService.getAppConfig(null, new CallBackProxy<QApiResult<AppConfigEntity>, AppConfigEntity>(
                new SimpleCallBack<AppConfigEntity>() {
                    @Override
                    public void onSuccess(AppConfigEntity entity) {
                        result.data = entity;
                        result.done = true;
                    }

                    @Override
                    public void onError(ApiException e) {
                        result.error = e;
                        result.done = true;
                    }
                }) {
        });
        long end = System.currentTimeMillis() + 10000;
        // If the deadline passes first, done stays false and both data and error remain null.
        // Idling the main looper delivers posted callbacks, and the sleep gives the network thread
        // time to run.
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void successEnvelopeDeliversTheConfigWithCommonHeaders() throws Exception {
        // The assertions show code 600 as the success envelope; 617 below comes back as an
        // ApiException carrying that code and msg.
        body.set("{\"code\":600,\"msg\":\"ok\",\"data\":{\"hidesSwitch\":\"login,share\",\"icpCode\":\"ICP-1\"}}");

        Result result = load();

        assertNull(result.error);
        assertNotNull(result.data);
        assertEquals("login,share", result.data.getHidesSwitch());
        assertEquals("ICP-1", result.data.getIcpCode());
        assertEquals("/app/config", seenPath.get());
        assertEquals("maker", seenHeader.get());
    }

    @Test
    public void otherEnvelopeCodeAndBadBodyAreErrors() throws Exception {
        body.set("{\"code\":617,\"msg\":\"logged out\",\"data\":null}");
        Result refused = load();
        assertNull(refused.data);
        assertEquals(617, refused.error.getCode());
        assertEquals("logged out", refused.error.getMessage());

        // A body that is not JSON ends in onError with PARSE_ERROR rather than in onSuccess.
        body.set("not json");
        Result broken = load();
        assertNull(broken.data);
        assertEquals(ApiException.PARSE_ERROR, broken.error.getCode());
    }
}
