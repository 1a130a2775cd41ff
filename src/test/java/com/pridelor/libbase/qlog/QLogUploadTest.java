package com.pridelor.libbase.qlog;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "logs": with logging switched on by the server's log settings, the lines the app logs from its start are
 * written to the log file, which the log upload sends to the log storage.
 */
@RunWith(RobolectricTestRunner.class)
public class QLogUploadTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void logLinesOfAStartReachTheLogStorage() {
        server.server().putData("log-config.json",
                "{\"logSwitch\":true,\"logPushConfig\":1,\"updMeth\":0,\"baseUpdMeth\":[]}".getBytes(StandardCharsets.UTF_8));
        ATest.start();
        assertTrue("no log file was uploaded",
                Idle.until(() -> !server.server().listObjects("applogs", "ClientLogs/").isEmpty()));
    }
}
