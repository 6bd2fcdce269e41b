/*
 * Checks how AdDownloadTask maps raw download statuses to display states and how install hands off
 * to the system installer and waits for its own package. Each test builds a new task from an
 * AdModel whose appInfo gives only a package name and a download URL on loopback.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.data.DatabaseManagerTest;
import com.vivo.mobilead.manager.SdkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Display states: 1 idle, 2 paused, 3 downloading, 5 failed, 6 installing; an installed app leaves the task idle.
 * The reports it sends fail and go to the report database, answered by shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DatabaseManagerTest.ShadowHelper.class, DatabaseManagerTest.ShadowDatabase.class})
public class AdDownloadTaskTest {
    private Application app;
    private AdDownloadTask task;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SdkManager is started before the task is built in each test.
        SdkManager.getInstance().init(app, "test.app");
        task = new AdDownloadTask(new AdModel(new JSONObject().put("appInfo", new JSONObject()
                .put("packageName", "com.example.game").put("downloadUrl", "http://127.0.0.1:9/game.apk"))));
    }

    @Test
    public void statusesMapToDisplayStates() {
        // A new task shows idle and can be started.
        assertEquals(1, task.getDisplayState());
        assertTrue(task.isStartable());
        // resetForStatus takes a raw status: 192 shows as downloading and blocks a start, while
        // 193 shows as paused and allows one.
        task.resetForStatus(192);
        assertEquals(3, task.getDisplayState());
        assertFalse(task.isStartable());
        task.resetForStatus(193);
        assertEquals(2, task.getDisplayState());
        assertTrue(task.isStartable());
        // abort with 495 moves the task to failed.
        task.abort(495);
        assertEquals(5, task.getDisplayState());
    }

    @Test
    public void installWaitsForThePackageToBeAdded() {
        // install moves the task to installing and starts an activity whose Intent carries a data
        // URI.
        task.install();
        assertEquals(6, task.getDisplayState());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer.getData());

        // An added package with another name leaves the task installing; the main looper is idled
        // so the receiver runs before each check.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, task.getDisplayState());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the task's own package being added returns it to idle.
        assertEquals(1, task.getDisplayState());
    }
}
