/*
 * Runs reminder work on an IntentService's background thread while one shared partial wake lock
 * keeps the CPU running. A caller takes a hold through acquireStaticLock before starting the
 * service. onHandleIntent runs the subclass's doReminderWork and then releases one hold, even if
 * the work throws.
 */
package com.zendenix.income;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Keeps the device awake from the alarm's broadcast until the reminder work is done. The lock is
 * taken in acquireStaticLock before the service starts and released when doReminderWork returns.
 */
public abstract class ReminderWakeIntentService extends IntentService {
	private static final String LOCK_NAME_STATIC = "com.zendenix.income.ReminderService.Static";
	private static PowerManager.WakeLock LockStatic = null;

	abstract void doReminderWork(Intent intent);

	public ReminderWakeIntentService(String name) {
		super(name);
	}

	public static void acquireStaticLock(Context context) {
		getLock(context).acquire();
	}

	/**
	 * Synchronized so that concurrent first calls create only one lock. It is built once, from
	 * whichever context comes first.
	 */
	synchronized private static PowerManager.WakeLock getLock(Context context) {
		if (LockStatic == null) {
			PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			LockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME_STATIC);
			// Counted, so each acquire needs its own release, and overlapping requests keep the
			// device awake until the last one is done.
			LockStatic.setReferenceCounted(true);
		}
		return LockStatic;
	}

	@Override
	final protected void onHandleIntent(Intent intent) {
		try {
			doReminderWork(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(this);
			// Releasing a counted lock with no hold left would throw, so an intent started without
			// acquireStaticLock does not fail here.
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}
