package com.zendenix.income;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReminderManager {
    private AlarmManager mAlarmManager;
    private Context mContext;

    public ReminderManager(Context context) {
        mContext = context;
        mAlarmManager = (AlarmManager) context.
                getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * All reminders share request code 1 and the same receiver. PendingIntent matching ignores
     * extras, so every PendingIntent built here refers to the same one: a new call replaces the
     * earlier alarm, and FLAG_UPDATE_CURRENT gives it the new extras.
     */
    public void setReminder(Calendar when, int number, String red) {
        Intent i = new Intent(mContext, ReminderOnAlarmReceiver.class);
        i.putExtra("Number", number);
        i.putExtra(MainPage.RedNotification, red);
        final PendingIntent pi = PendingIntent.getBroadcast(mContext, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pi);
    }
}
