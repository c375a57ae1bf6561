/*
 * Checks two things the app does when it starts, under Robolectric. The application must be a
 * MainApplication and must start a service whose action resolves through the manifest to
 * MainService. MainActivity.verifyStoragePermissions must request the Bluetooth scan and connect
 * permissions with request code 1, and only while they are not yet granted.
 */
package com.iflytek.icase_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAsksForTheServiceThatTheManifestNames() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);

        // getNextStartedService takes the first intent the application passed to startService;
        // null means no service was started, which the assertNotNull below turns into a failure.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.iflytek.icase.service.ICaseSerivce", started.getAction());
        // resolveService matches the intent's action against the intent filters Robolectric read
        // from the manifest, so this fails if the manifest no longer declares that action for
        // MainService.
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertNotNull(info);
        assertEquals(MainService.class.getName(), info.serviceInfo.name);
    }

    @Test
    public void verifyStoragePermissionsAsksForBluetoothScanAndConnect() {
        MainActivity activity = new Host(null).start().activity();
        MainActivity.verifyStoragePermissions(activity);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                request.requestedPermissions);

        // Once both permissions are granted, a second call must not request again: the last
        // recorded request stays the very same object, which assertSame checks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity.verifyStoragePermissions(activity);
        assertSame(request, Shadows.shadowOf(activity).getLastRequestedPermission());
    }
}
