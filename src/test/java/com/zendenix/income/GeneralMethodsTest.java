package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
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
		Cursor a = db.transactionGenericCursor("one", "App_Wide");
		a.moveToFirst();
		String[] c = new String[26];
		for (int i = 1; i < 26; i++) c[i] = a.getString(i);
		db.updateTransaction(a.getLong(0), c[1], c[2], String.valueOf(hour > 0 ? -hour : 12), c[4], c[5], c[6], c[7],
				c[8], c[9], c[10], c[11], c[12], c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22],
				c[23], c[24], c[25]);
		a.close();
		db.createAccount("Wallet", "100", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa", "blank",
				"blank", "blank", "blank");
		db.createTransaction("Wallet", "Cafe", "15", "", "no", "no", "yes", "9999-99-99", "caa", "Food", "Lunch",
				"Wallet", "Expense", "WalletExpense", "blank", "blank", "Lunch", "addQTransaction", "blank", "blank",
				"}|", "blank", "blank", "blank", "blank");
		db.createAccount("FoodBudget", "Food", "Category", "Expense", "20", "Daily", "Daily",
				"FoodBudgetExpenseCategory", "", "", "", "", "");

		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.add_transaction_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor paid = db.transactionGenericCursor("eightteen", "payQTransaction");
		assertTrue(paid.moveToFirst());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), paid.getString(8));
		paid.close();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		TextView budget = (TextView) info.findViewById(R.id.alert_at_category_budget_balance_value);
		assertEquals(GeneralMethods.CurFormatter.format(15) + " / " + GeneralMethods.CurFormatter.format(20),
				budget.getText().toString());
	}
}
