/*
 * Pays a quick transaction through AllTransactionsPage's add button in Robolectric, then checks
 * the paid row's date and the budget figures shown in the info dialog and on the DetailMonthly
 * tab. setUp clears the MainPage statics and GeneralMethods.AD so that selections from earlier
 * tests do not leak in. It also writes the default preference rows and opens the adapter the tests
 * seed rows with. Each page is built only after its rows exist. The main looper is idled after
 * every click so posted work finishes before the asserts run.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying a quick transaction from the All Transactions page (GeneralMethods.payQuickTransaction). */
@RunWith(RobolectricTestRunner.class)
public class GeneralMethodsTest {
	/**
	 * Opened in setUp; every row a test needs is written through it before the page is built, and
	 * results are read back through it.
	 */
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		MainPage.nullMainPage();
		MainPage.TransactionType = null;
		MainPage.BadContext = null;
		MainPage.Stage = 0;
		GeneralMethods.AD = null;
		Context context = RuntimeEnvironment.getApplication();
		MainPage.writeDefaultPreferences(context);
		db = new WalletDbAdapter(context).open();
	}

	@After
	public void tearDown() {
		// The odd hour adjustment below stays in the statics until a page loads App_Wide again.
		GeneralMethods.APrefThree = "0";
		MainPage.HourAdjustment = 0;
	}

	@Test
	public void quickPaymentIsDatedTodayAndCountsInTheDailyBudget() {
		// An hour adjustment that keeps now on today's date when added once, but not when added twice.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Rewrites the App_Wide row with only column 3, the hour adjustment, changed. At 15:00 the
		// value is -15, which moves now to 00:00 today once but to yesterday twice. At hour 0 it
		// is 12, which gives noon once and the next day twice.
		Cursor a = db.transactionGenericCursor("one", "App_Wide");
		a.moveToFirst();
		String[] c = new String[26];
		// Column 0 is the row id, so copying columns 1 to 25 keeps every other App_Wide value that
		// writeDefaultPreferences wrote.
		for (int i = 1; i < 26; i++) c[i] = a.getString(i);
		db.updateTransaction(a.getLong(0), c[1], c[2], String.valueOf(hour > 0 ? -hour : 12), c[4], c[5], c[6], c[7],
				c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22],
				c[23], c[24], c[25]);
		a.close();
		db.createAccount("Wallet", "100", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa", "blank",
				"blank", "blank", "blank");
		// Column seven "yes", "9999-99-99" in the date column and type "addQTransaction" make this
		// a quick-transaction template rather than a dated payment; its category Food links it to
		// the budget below.
		db.createTransaction("Wallet", "Cafe", "15", "", "no", "no", "yes", "9999-99-99", "caa", "Food", "Lunch",
				"Wallet", "Expense", "WalletExpense", "blank", "blank", "Lunch", "addQTransaction", "blank", "blank",
				"}|", "blank", "blank", "blank", "blank");
		// A Daily expense budget of 20 on category Food, which the quick payment of 15 counts
		// against.
		db.createAccount("FoodBudget", "Food", "Category", "Expense", "20", "Daily", "Daily",
				"FoodBudgetExpenseCategory", "", "", "", "", "");

		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.add_transaction_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The paid copy is found by type payQTransaction in column eighteen, where the template
		// held addQTransaction. Its column 8 must be today, which fails if the hour adjustment was
		// applied twice.
		Cursor paid = db.transactionGenericCursor("eightteen", "payQTransaction");
		assertTrue(paid.moveToFirst());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), paid.getString(8));
		paid.close();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		TextView budget = (TextView) info.findViewById(R.id.alert_at_category_budget_balance_value);
		// 15 spent against the daily 20 must read "15 / 20", in the currency form of CurFormatter.
		assertEquals(GeneralMethods.CurFormatter.format(15) + " / " + GeneralMethods.CurFormatter.format(20),
				budget.getText().toString());
	}

	@Test
	public void budgetsCountTheirPeriodFromItsFirstDayThroughItsLastDay() {
		// Each period starts today: Weekly on today's weekday, Monthly on today's day, Yearly on today.
		SimpleDateFormat save = new SimpleDateFormat("yyyy-MM-dd");
		Calendar today = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the Weekly start is stored counted from 0: a
		// Wednesday (4) is saved as "3". Monthly stores the day number and Yearly the full date.
		String[][] budgets = { { "Weekly", String.valueOf(today.get(Calendar.DAY_OF_WEEK) - 1) },
				{ "Monthly", String.valueOf(today.get(Calendar.DAY_OF_MONTH)) },
				{ "Yearly", save.format(today.getTime()) } };
		// Paired by index with budgets: adding one of these units to today gives the first day of
		// the next period.
		int[] lengths = { Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR };
		db.createAccount("Wallet", "100", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa", "blank",
				"blank", "blank", "blank");
		for (int i = 0; i < budgets.length; i++) {
			String cat = budgets[i][0];
			// a quick 40 paid today, 5 on the period's last day and 100 on the next period's first day
			Calendar last = Calendar.getInstance();
			last.add(lengths[i], 1);
			String next = save.format(last.getTime());
			// For a Monthly budget starting on the 10th, adding a month gives the 10th of next
			// month, the next period's first day. Stepping back a day gives the 9th, this period's
			// last.
			last.add(Calendar.DAY_OF_YEAR, -1);
			// 40 today and 5 on the last day fall inside the period, while 100 on the next
			// period's first day does not. Every budget must therefore show 45 of its 200.
			String[][] spent = { { "40", "yes", "9999-99-99", "Lunch", "addQTransaction" },
					{ "100", "no", next, "blank", "transaction" },
					{ "5", "no", save.format(last.getTime()), "blank", "transaction" } };
			for (String[] s : spent) {
				db.createTransaction("Wallet", "Cafe", s[0], "", "no", "no", s[1], s[2], "caa", cat, "Lunch", "Wallet",
						"Expense", "WalletExpense", "blank", "blank", s[3], s[4], "blank", "blank", "}|", "blank",
						"blank", "blank", "blank");
			}
			// Budget of 200 whose period is named by cat, with the start value from budgets[i][1].
			long budget = db.createAccount(cat + "Budget", cat, "Category", "Expense", "200", cat, budgets[i][1],
					cat + "BudgetExpenseCategory", "", "", "", "", "");
			String figures = GeneralMethods.CurFormatter.format(45) + " / " + GeneralMethods.CurFormatter.format(200);

			AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
			((Spinner) page.findViewById(R.id.individual_spinner)).setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			page.findViewById(R.id.add_transaction_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(cat, figures,
					((TextView) info.findViewById(R.id.alert_at_category_budget_balance_value)).getText().toString());
			info.dismiss();

			// Clearing the statics, then setting BRowId to this budget and TListType to
			// "category", opens the detail host on the budget.
			MainPage.nullMainPage();
			MainPage.SubCatId = null;
			MainPage.BRowId = budget;
			MainPage.TListType = "category";
			DetailTabHost host = Robolectric.buildActivity(DetailTabHost.class).setup().get();
			host.getTabHost().setCurrentTabByTag("DetailMonthly");
			shadowOf(Looper.getMainLooper()).idle();
			Activity monthly = host.getLocalActivityManager().getActivity("DetailMonthly");
			// The time span runs from today through the last day computed above, both written in
			// MainPage.DateFormatRead's form.
			assertEquals(cat, MainPage.DateFormatRead.format(today.getTime())
					+ monthly.getString(R.string.detail_monthly_budget_through) + MainPage.DateFormatRead.format(last.getTime()),
					PageRows.beside(monthly, R.string.detail_monthly_budget_time_span));
			// The monthly tab prints the same figures with a backslash where the dialog has a
			// slash.
			assertEquals(cat, figures.replace('/', '\\'), PageRows.beside(monthly, R.string.detail_monthly_budget_total));
		}
	}
}
