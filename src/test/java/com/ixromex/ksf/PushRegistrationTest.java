/*
 * Checks MyActivity's device registration against a local HTTP server whose devices list records
 * each form posted. The first launch obtains a token, stores it with app version 1 and posts it. A
 * second launch posts the stored token under a "Wait...!" progress dialog, and completeTask gets
 * code 1 with a body that echoes the token. With no network, only a dialog and a toast appear, and
 * nothing is stored or posted.
 */
package com.ixromex.ksf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixromex.ksf.ssl.BMACUtils;

import java.nio.file.Paths;
import java.util.Map;

import backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /** MyActivity as it is, noting what completeTask is handed. */
    public static class Recording extends MyActivity {
        String result;
        int code;

        @Override
        public void completeTask(String result, int response_code) {
            super.completeTask(result, response_code);
            this.result = result;
            this.code = response_code;
        }
    }

    @Before
    public void startBackend() throws Exception {
        // devices is a static list shared across tests, so it is emptied before each server start.
        Backend.devices.clear();
        Backend.start(Paths.get("stubs/backend"), 80);
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theFirstLaunchPostsTheIdItRegistersAndTheNextPostsTheStoredId() throws Exception {
        MyActivity first = Robolectric.buildActivity(MyActivity.class).setup().get();
        PrefHandler pref = new PrefHandler(first);
        // The post is made on a background thread, so the test polls until the server has recorded
        // a device.
        Waits.until(() -> !Backend.devices.isEmpty());
        assertFalse(pref.getRegId().isEmpty());
        assertEquals(pref.getRegId(), Backend.devices.get(0).get("deviceToken"));
        assertEquals(1, pref.getAppVersion());
        // Waiting for the first launch's progress dialog to close keeps it from being mistaken for
        // the second launch's dialog.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        Recording second = Robolectric.buildActivity(Recording.class).setup().get();
        assertEquals("Wait...!", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Waits.until(() -> second.code == 1);
        Map<String, String> device = Backend.devices.get(Backend.devices.size() - 1);
        assertEquals(pref.getRegId(), device.get("deviceToken"));
        assertEquals("Android", device.get("deviceName"));
        assertTrue(second.result.contains(pref.getRegId()));
    }

    @Test
    public void withoutANetworkTheDialogShowsAndNothingIsPosted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MyActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(BMACUtils.NO_INTERNET_TITLE, shadowOf(dialog).getTitle().toString());
        assertEquals("No internet ! please check your connection!", ShadowToast.getTextOfLatestToast());
        // Gives any stray background post half a second to arrive before checking that none did.
        Thread.sleep(500);
        assertTrue(Backend.devices.isEmpty());
        assertEquals("", new PrefHandler(app).getRegId());
    }
}
