/*
 * Covers the budget editor for a category budget. A yearly budget's stored start date is shown in
 * month-day-year form and saved back unchanged, and an edited limit and period survive a trip to
 * preferences. Each test writes the budget row with createAccount and sets MainPage.BRowId and the
 * AllBudgetsPage statics that the editor reads. It then builds the page and drains the main looper
 * so posted setup has run.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditBudgetActivityTest {
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		PageRows.reset();
		db = new WalletDbAdapter(PageRows.ctx()).open();
	}

	@Test
	public void savingAYearlyBudgetKeepsItsStartDate() {
		// The seventh value, 2020-03-15, comes back as column 7 of the account cursor. It must
		// appear on the date button as 03-15-2020.
		MainPage.BRowId = db.createAccount("FoodBudget", "Food", "Category", "Expense", "20", "Yearly", "2020-03-15",
				"FoodBudgetExpenseCategory", "", "", "", "", "");
		AllBudgetsPage.BudgetName = "Food";
		AllBudgetsPage.BudgetType = "Category";
		AllBudgetsPage.CategoryPayExp = "Expense";

		EditBudgetActivity page = Robolectric.buildActivity(EditBudgetActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("03-15-2020", ((Button) page.findViewById(R.id.account_date_due)).getText().toString());
		// Saving without touching the date must write it back in its stored year-month-day form.
		page.findViewById(R.id.save_account).performClick();

		Cursor budget = db.fetchSingleAccount(MainPage.BRowId);
		budget.moveToFirst();
		assertEquals("2020-03-15", budget.getString(7));
		budget.close();
	}

	@Test
	public void comingBackFromPreferencesKeepsTheTypedAmountAndPeriod() {
		// A Monthly budget whose seventh value is "1", not a date.
		MainPage.BRowId = db.createAccount("FoodBudget", "Food", "Category", "Expense", "20", "Monthly", "1",
				"FoodBudgetExpenseCategory", "", "", "", "", "");
		AllBudgetsPage.BudgetName = "Food";
		AllBudgetsPage.BudgetType = "Category";
		AllBudgetsPage.CategoryPayExp = "Expense";
		ActivityController<EditBudgetActivity> controller = Robolectric.buildActivity(EditBudgetActivity.class).setup();
		EditBudgetActivity page = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) page.findViewById(R.id.account_total_limit)).setText("30");
		((Spinner) page.findViewById(R.id.budget_timeperiod_spinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(page).clickMenuItem(R.id.menu_edit_page_preferences);
		// The activity passes through pause, stop, restart and resume, and the limit and period
		// must not be reloaded from the stored row.
		controller.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("30", ((EditText) page.findViewById(R.id.account_total_limit)).getText().toString());
		assertEquals("Weekly", ((Spinner) page.findViewById(R.id.budget_timeperiod_spinner)).getSelectedItem());
	}
}
