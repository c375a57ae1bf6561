package com.iflytek.icase_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAsksForTheServiceThatTheManifestNames() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);

        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.iflytek.icase.service.ICaseSerivce", started.getAction());
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertNotNull(info);
        assertEquals(MainService.class.getName(), info.serviceInfo.name);
    }
}
