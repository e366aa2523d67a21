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

    private static final String LOCK_ID = "wakefulLockId";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int lastId;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (locks) {
            intent.putExtra(LOCK_ID, ++lastId);
            ComponentName started = context.startService(intent);
            if (started != null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakefulService");
                lock.acquire(60 * 1000);
                locks.put(lastId, lock);
            }
            return started;
        }
    }

    public static boolean completeWakefulIntent(Intent intent) {
        synchronized (locks) {
            int id = intent.getIntExtra(LOCK_ID, 0);
            PowerManager.WakeLock lock = locks.get(id);
            // An unknown id gives false here. The support library returns true for any intent that
            // carries an id.
            if (lock == null) {
                return false;
            }
            locks.remove(id);
            lock.release();
            return true;
        }
    }
}
