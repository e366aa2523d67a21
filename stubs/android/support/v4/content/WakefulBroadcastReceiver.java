/*
 * Stand-in for the support library's WakefulBroadcastReceiver (Google's Maven, which serves it, is
 * not reachable here): starts a service while holding a partial wake lock, which the service
 * releases when it is done with the intent.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (locks) {
            int id = nextId++;
            intent.putExtra(EXTRA_LOCK_ID, id);
            ComponentName started = context.startService(intent);
            if (started == null) {
                return null;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "wake:" + started.flattenToShortString());
            lock.setReferenceCounted(false);
            lock.acquire(60 * 1000);
            locks.put(id, lock);
            return started;
        }
    }

    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.get(id);
            if (lock == null) {
                return true;
            }
            lock.release();
            locks.remove(id);
            return true;
        }
    }
}
