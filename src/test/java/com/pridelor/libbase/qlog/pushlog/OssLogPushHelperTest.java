/*
 * Drives the log-upload helper against a LocalServer started for each test. setUp points the
 * shared HTTP client and the static log context at that server; the one test then asks for the log
 * settings and polls the settings store until they appear, fetches a storage token through a
 * callback, and only after the token has arrived uploads a temporary file with the client the
 * helper now holds. It then reads the stored bytes back from the server's "applogs" bucket.
 * Server, application and the helper singleton are the state shared across these steps, so they
 * must run in this order.
 */
package com.pridelor.libbase.qlog.pushlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.libbase.qlog.pushlog.s3.MossClient;
import com.pridelor.libbase.qlog.utils.LogConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;

/**
 * Log upload: the log settings come from the server and are kept, a storage token is fetched and the log file
 * lands in the log bucket of the local replacement of the maker's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class OssLogPushHelperTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so the real address is only known through
        // getUrl(), which every later step reads.
        server = LocalServer.start(0).pointHostsHere();
        app = RuntimeEnvironment.getApplication();
        // Set before any helper call, since this static context and the EasyHttp set-up below
        // apply to every request the test makes.
        QLog.appContext = app;
        EasyHttp.init(app);
        // getUrl() has no trailing slash (other tests append "/" themselves), so one is added here
        // for request paths to resolve under the server root.
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the port and drops the data put into the server, so the
        // next test starts empty.
        server.stop();
    }

    /**
     * Polls for at most 10 s, draining the main looper every 20 ms (about 500 rounds) so callbacks
     * posted there can run; on timeout it returns quietly and the caller's assertion reports the
     * failure.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void configIsKeptAndTheLogFileIsUploaded() throws Exception {
        // 30 and 1000 differ from anything a fresh store would hold, so the asserts below prove
        // the stored config came from this response.
        server.putData("log-config.json",
                "{\"logSwitch\":false,\"logPushConfig\":30,\"updMeth\":1000,\"baseUpdMeth\":[1000,2000]}"
                        .getBytes(StandardCharsets.UTF_8));
        OssLogPushHelper helper = OssLogPushHelper.getInstance();

        // The request completes asynchronously; the loop idles the main looper before each read so
        // its response handler has run, and stops at the first non-null config or after 10 s.
        helper.requestLogConfig();
        AtomicReference<LogConfig> stored = new AtomicReference<>();
        long end = System.currentTimeMillis() + 10000;
        while (stored.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            stored.set(LogConfigStore.getConfig(app));
            Thread.sleep(20);
        }
        assertNotNull(stored.get());
        assertEquals(30, stored.get().getLogPushConfig());
        assertEquals(1000, stored.get().getUpdMeth());

        AtomicReference<Object> token = new AtomicReference<>();
        // Both outcomes go into the same reference, so waitFor stops on either; if it holds an
        // exception, String.valueOf puts its text in the failure message.
        helper.refreshOssToken(app, new OssLogPushHelper.OssTokenCallback() {
            @Override
            public void onTokenReady(LogPushOssTokenBean bean) {
                token.set(bean);
            }

            @Override
            public void onError(Exception e) {
                token.set(e);
            }
        });
        waitFor(token);
        assertTrue(String.valueOf(token.get()), token.get() instanceof LogPushOssTokenBean);
        // The client is checked only now because the helper sets it once the token is ready.
        assertTrue(helper.ossClient instanceof MossClient);

        // createTempFile gives a distinct name on each run, so the object key under
        // "ClientLogs/test/" cannot collide with earlier uploads.
        File log = File.createTempFile("qlog", ".log");
        byte[] content = "line one\nline two\n".getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), content);
        helper.ossClient.uploadFile("ClientLogs/test/" + log.getName(), log);

        // An exact byte comparison, so any change to the content on the way, line endings
        // included, fails the test.
        assertArrayEquals(content, server.getObject("applogs", "ClientLogs/test/" + log.getName()));
    }
}
