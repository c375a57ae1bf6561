/*
 * Checks that login replies null, stores the token, user id and serial number, and sets
 * ServiceHandler.globalSn. It also checks that neither the password nor the token appears in any
 * log message.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.ServiceHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheUserAndReplies() {
        byte[] user = Protos.UserInfo.newBuilder().setUserName("u1").setPassword("pw-7731").setSn("SN1").setToken("tk-5519").build().toByteArray();
        assertNull(call("login", user));
        assertEquals("tk-5519", LocalStorage.getInstance().getString("token"));
        assertEquals("u1", LocalStorage.getInstance().getString("user_id"));
        assertEquals("SN1", LocalStorage.getInstance().getString("user_sn"));
        // globalSn is a static field shared by the whole process, which is why each test runs in
        // its own JVM.
        assertEquals("SN1", ServiceHandler.globalSn);
        // the password and the token stay out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans every message Robolectric captured from the app's logging during the test.
            assertFalse(item.msg, item.msg.contains("pw-7731") || item.msg.contains("tk-5519"));
        }
    }
}
