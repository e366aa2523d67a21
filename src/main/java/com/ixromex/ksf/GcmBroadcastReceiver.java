package com.ixromex.ksf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Stores the title of every push in the notifications table, then passes the intent on to
 * GCMNotificationIntentService.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	DbHelper dbHelper;
	@Override
	public void onReceive(Context context, Intent intent) {

		// Storing is best effort: a missing title extra or a database error is only logged, and
		// the intent is still forwarded.
		try {
			String message = intent.getExtras().get("title").toString();
			dbHelper = new DbHelper(context);
			dbHelper.insertNotification(message);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Explicitly specify that GCMNotificationIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GCMNotificationIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);

	}

}
