/*
 * Robolectric tests of bill reminders: each test fires a system broadcast, idles the main looper
 * so the app's receivers run, then reads the scheduled alarm, the started service, the posted
 * notification or the database. An alarm is set only for a bill due within seven days. The alarm
 * receiver holds a wake lock until ReminderService handles the intent and posts a red notification
 * that opens the bill. A boot also pays each auto-pay bill that is due, once, and moves its due
 * date a month on.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private Application app;
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		MainPage.nullMainPage();
		MainPage.BadContext = null;
		MainPage.TransactionType = null;
		GeneralMethods.APrefTwo = null;
		GeneralMethods.AD = null;
		MainPage.writeDefaultPreferences(app);
		db = new WalletDbAdapter(app);
		db.open();
		db.createAccount("Wallet", "100", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa",
				"blank", "blank", "blank", "blank");
	}

	/**
	 * Today shifted by the given number of days, in the same yyyy-MM-dd form the bills store;
	 * day(-1) is yesterday.
	 */
	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A repeating bill as EditSpecialTransActivity saves it. */
	private long bill(String name, String place, String due, String autoPay) {
		// Columns follow argument order: the due date lands in column 7 (read back by seven), the
		// name in 17, the kind in 18 and autoPay in 19.
		return db.createTransaction("Wallet", place, "25.00", "blank", "yes", "Monthly", due, "9999-99-99", "caa",
				"Bills", "Uncategorized", "Wallet", "Expense", "WalletExpense", "blank", "blank", name,
				"addRTransaction", autoPay, "blank", "}|", "blank", "blank", "blank", "blank");
	}

	private void notifyPrefs(String trigger) {
		// moveToFirst is not checked, so if the preferences row is missing, getLong throws and the
		// test fails here.
		Cursor w = db.transactionGenericCursor("one", "Widget");
		w.moveToFirst();
		// The trigger is the fifth value written; "Phone Rebooted" is what the boot tests need for
		// an alarm to be set.
		db.updateTransaction(w.getLong(0), "Widget", "7", "2", "Yes", trigger, "GroupNo", "InstantPayNo", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
		w.close();
	}

	/**
	 * Returns the intent of the next alarm scheduled after the broadcast, or null when none was
	 * set.
	 */
	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so it must be idled before the alarm can be read.
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent();
	}

	@Test
	public void bootSchedulesTheAlarmWithTheRedFlag() {
		notifyPrefs("Phone Rebooted");
		// a bill beyond the seven days ahead sets no alarm
		long rent = bill("Rent", "Landlord", day(20), "blank");
		assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
		due(rent, day(2));
		// The trigger is set to reboot, so unlocking the screen must not schedule anything, even
		// with a bill two days out.
		assertNull(broadcast(Intent.ACTION_USER_PRESENT));
		Intent alarm = broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(ReminderOnAlarmReceiver.class.getName(), alarm.getComponent().getClassName());
		assertEquals("Yes", alarm.getStringExtra(MainPage.RedNotification));
		// Only Rent falls in the window, so the count extra is 1.
		assertEquals(1, alarm.getIntExtra("Number", 0));
		// The bill moved to six days ahead: the next boot's alarm is no longer red.
		due(rent, day(6));
		assertEquals("No", broadcast(Intent.ACTION_BOOT_COMPLETED).getStringExtra(MainPage.RedNotification));
	}

	private void due(long rent, String seven) {
		// Rewrites the Rent row with the same values bill() used, changing only column 7 to the
		// given due date.
		db.updateTransaction(rent, "Wallet", "Landlord", "25.00", "blank", "yes", "Monthly", seven, "9999-99-99",
				"caa", "Bills", "Uncategorized", "Wallet", "Expense", "WalletExpense", "blank", "blank", "Rent",
				"addRTransaction", "blank", "blank", "}|", "blank", "blank", "blank", "blank");
	}

	@Test
	public void alarmLeadsToTheNotificationThatOpensTheBill() {
		notifyPrefs("Phone Rebooted");
		long rent = bill("Rent", "Landlord", day(2), "blank");
		Intent alarm = broadcast(Intent.ACTION_BOOT_COMPLETED);
		// Calls the receiver directly with the alarm's intent instead of letting the alarm fire.
		new ReminderOnAlarmReceiver().onReceive(app, alarm);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		Intent start = shadowOf(app).getNextStartedService();
		ReminderService service = Robolectric.buildService(ReminderService.class, start).create().get();
		// Handling the intent must release the wake lock that the receiver took.
		service.onHandleIntent(start);
		assertFalse(lock.isHeld());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notes = shadowOf(nm).getAllNotifications();
		assertEquals(1, notes.size());
		assertEquals(R.drawable.red_icon, notes.get(0).icon);
		Intent open = shadowOf(notes.get(0).contentIntent).getSavedIntent();
		assertEquals(WidgetAddTransactionActivity.class.getName(), open.getComponent().getClassName());

		WidgetAddTransactionActivity page = Robolectric.buildActivity(WidgetAddTransactionActivity.class, open)
				.setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Manage Bill: Rent", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EditTransactionActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Confirming the dialog must leave the bill's row id in MainPage.TRowId for
		// EditTransactionActivity.
		assertEquals(Long.valueOf(rent), MainPage.TRowId);
	}

	@Test
	public void bootPaysEachDueAutoPayBillOnce() {
		long rent = bill("Rent", "Unlisted", day(-1), "Yes");
		long power = bill("Power", "Unlisted", day(0), "Yes");
		// No notify trigger is set here, so the boot only pays and schedules no alarm.
		assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));

		// Payments are kind payRTransaction, sorted by name, so Power comes before Rent; column 8
		// holds the date paid.
		Cursor paid = db.fetchAllOrderedTransactions("eightteen", "payRTransaction", "seventeen", "ASC");
		assertEquals(2, paid.getCount());
		paid.moveToFirst();
		assertEquals("Power", paid.getString(17));
		assertEquals(day(0), paid.getString(8));
		paid.moveToNext();
		assertEquals("Rent", paid.getString(17));
		paid.close();
		Calendar next = Calendar.getInstance();
		// The day is taken away before the month is added, as Rent's old due date was yesterday.
		// For example, if today is 2024-03-31, yesterday is 03-30, and a month later is 04-30.
		// Adding the month first would give 04-29.
		next.add(Calendar.DATE, -1);
		next.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), seven(rent));
		next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), seven(power));
	}

	@Test
	public void bootPaysAnAutoPayBillWithAnUnreadableDueDateOnceAndMovesItOn() {
		// "soon" cannot be read as a date, yet the bill must still be paid.
		long rent = bill("Rent", "Unlisted", "soon", "Yes");
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		Cursor paid = db.fetchAllOrderedTransactions("eightteen", "payRTransaction", "seventeen", "ASC");
		// The second boot must not pay again, because the first moved the due date forward.
		assertEquals(1, paid.getCount());
		paid.close();
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		// With no readable old date, the new due date is counted from today.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), seven(rent));
	}

	/**
	 * Reads column 7, the due date as bill() and due() write it.
	 */
	private String seven(long id) {
		Cursor c = db.fetchSingleTransaction(id);
		c.moveToFirst();
		String s = c.getString(7);
		c.close();
		return s;
	}
}
