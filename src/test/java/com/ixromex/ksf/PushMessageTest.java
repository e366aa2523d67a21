/*
 * Checks the push path and two local stores. A GCM receive broadcast is expected to be saved
 * through DbHelper and handed to GCMNotificationIntentService under a wake lock. Handling it must
 * post exactly one notification and release the lock. Other cases check DbHelper's like and
 * dislike records and which PrefHandler values survive clearPreference.
 */
package com.ixromex.ksf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts a push, idles the main looper so the receiver runs, and returns the service
     * intent the receiver started, or null if it started none.
     */
    private Intent push(String title, String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", title).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void aPushIsStoredAndShownAsANotification() {
        push("Gates open", "Come early");
        Intent handedOn = push("Fireworks", "At 9:30 over the lake");

        DbHelper db = new DbHelper(app);
        assertEquals(2, db.totalNotification());
        // Newest first: index 0 holds the later push and index 1 the earlier one.
        assertEquals("Fireworks", db.getAllNotifications().get(0).getNotification());
        assertEquals("Gates open", db.getAllNotifications().get(1).getNotification());
        assertEquals(GCMNotificationIntentService.class.getName(), handedOn.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // onHandleIntent is called directly on the created service, so the test does not depend on
        // the service's worker thread.
        Robolectric.buildService(GCMNotificationIntentService.class, handedOn).create().get().onHandleIntent(handedOn);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Fireworks", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("At 9:30 over the lake", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(MyActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The completeWakefulIntent call at the end of onHandleIntent must have released the lock
        // taken when the broadcast arrived.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void likesAndDislikesAreKeptPerCategoryAndUser() {
        DbHelper db = new DbHelper(app);
        // Arguments are item id, category, user and a 0 or 1 flag. The checks below change one
        // argument at a time, so a hit needs all four to match.
        db.insertLikeOrDislike("7", 3, "ann", 0);
        db.insertLikeOrDislike("9", 0, "ann", 1);

        assertTrue(db.isItemAlreadyLikedOrDisliked("7", 3, "ann", 0));
        assertFalse(db.isItemAlreadyLikedOrDisliked("7", 3, "bob", 0));
        assertFalse(db.isItemAlreadyLikedOrDisliked("7", 2, "ann", 0));
        assertFalse(db.isItemAlreadyLikedOrDisliked("7", 3, "ann", 1));
        assertTrue(db.isItemAlreadyLikedOrDisliked("9", 0, "ann", 1));
        assertFalse(db.isItemAlreadyLikedOrDisliked("9", 0, "ann", 0));

        // For item "9", courseExists is false while only a flag-1 record exists and true once a
        // flag-0 record is stored, even for a different user.
        assertFalse(db.courseExists("9"));
        db.insertLikeOrDislike("9", 0, "bob", 0);
        assertTrue(db.courseExists("9"));

        assertTrue(db.getAllOldTables().containsAll(List.of(
                DbHelper.TABLE_LIKES, DbHelper.TABLE_DISLIKES, DbHelper.TABLE_NOTIFICATIONS)));
        assertTrue(db.isTableExists(DbHelper.TABLE_NOTIFICATIONS));
    }

    @Test
    public void clearingThePreferencesKeepsTheFirstRunFlags() {
        PrefHandler pref = new PrefHandler(app);
        pref.setRegId("token");
        pref.setEmail("ann@fair.example");
        pref.setIsFirstTime(false);
        pref.setIsFirstTimeLogin(false);

        pref.clearPreference();

        // After clearing, the registration id reads back as an empty string and the email as null.
        // Both first-run flags keep the false they were given.
        assertEquals("", pref.getRegId());
        assertNull(pref.getEmail());
        assertFalse(pref.getIsFirstTime());
        assertFalse(pref.getIsFirstTimeLogin());
    }
}
