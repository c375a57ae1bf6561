/*
 * Checks that logout without unbinding replies null and clears the stored token, user id, serial
 * number and ServiceHandler.globalSn.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.ServiceHandler;

import org.junit.Test;

public class LogoutTest extends AppTest {

    @Test
    public void plainLogoutForgetsTheCredentials() {
        // Logs in first so there is something to forget.
        call("login", Protos.UserInfo.newBuilder().setUserName("u1").setSn("SN1").setToken("tk").build().toByteArray());
        // false asks for no unbind, so no badge is needed.
        assertNull(call("logout", false));
        assertNull(LocalStorage.getInstance().getString("token"));
        assertNull(LocalStorage.getInstance().getString("user_id"));
        assertNull(LocalStorage.getInstance().getString("user_sn"));
        assertNull(ServiceHandler.globalSn);
    }
}
