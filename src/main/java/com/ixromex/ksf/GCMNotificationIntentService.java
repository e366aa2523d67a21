/*
 * Turns a push intent that arrives with a wake lock into a status-bar notification, then releases
 * the lock. The title and text come from the intent's extras, and tapping the notification opens
 * MyActivity.
 */
package com.ixromex.ksf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixromex.ksf.ssl.Config;

/**
 * Shows a push that GcmBroadcastReceiver handed on as a notification; tapping it opens MyActivity.
 */
public class GCMNotificationIntentService extends IntentService {

	/**
	 * A single fixed id means each new push replaces the notification already shown instead of
	 * adding another.
	 */
	public static final int NOTIFICATION_ID = 1;

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// An intent with no extras, or empty extras, shows nothing but still reaches the wake-lock
		// release below.
		if (extras != null && !extras.isEmpty()) {
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MyActivity.class), 0);
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(extras.getString("title"))
					.setContentText(extras.getString(Config.MESSAGE_KEY))
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.build();
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.notify(NOTIFICATION_ID, notification);
		}
		// Runs on both paths; without it the wake lock taken for this intent would stay held after
		// the work is done.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
