package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.ServiceHandler;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheUserAndReplies() {
        byte[] user = Protos.UserInfo.newBuilder().setUserName("u1").setPassword("p").setSn("SN1").setToken("tk").build().toByteArray();
        assertNull(call("login", user));
        assertEquals("tk", LocalStorage.getInstance().getString("token"));
        assertEquals("u1", LocalStorage.getInstance().getString("user_id"));
        assertEquals("SN1", LocalStorage.getInstance().getString("user_sn"));
        assertEquals("SN1", ServiceHandler.globalSn);
    }
}
