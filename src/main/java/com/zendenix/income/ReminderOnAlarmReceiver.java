/*
 * Passes the reminder alarm on to ReminderService. It copies only the MainPage.RedNotification
 * extra into a new service intent, and calls ReminderWakeIntentService.acquireStaticLock before
 * starting the service.
 */
package com.zendenix.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReminderOnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String red = intent.getExtras().getString(MainPage.RedNotification);
		ReminderWakeIntentService.acquireStaticLock(context);
		Intent serviceIntent = new Intent(context, ReminderService.class);
		serviceIntent.putExtra(MainPage.RedNotification, red);
		context.startService(serviceIntent);
	}
}
