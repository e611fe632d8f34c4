/*
 * Tests the category editor. Clearing a subcategory moves its transactions to Uncategorized and
 * toasts how many rows changed. A payment category opened after an expense one gets the right
 * heading and keeps typed text across preferences. Clearing the second of ten subcategories must
 * leave the tenth reachable from the categories page, the overview and the subcategory tab.
 * Category rows are written with createTransaction, with their subcategory names in the columns
 * after the category key.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		PageRows.reset();
		db = new WalletDbAdapter(PageRows.ctx()).open();
	}

	/**
	 * Writes an expense of 5 in Wallet under Food and the given subcategory.
	 */
	private long expense(String subCategory) {
		return db.createTransaction("Wallet", "Shop", "5", "", "no", "no", "no", "2026-01-05", "caa", "Food",
				subCategory, "Wallet", "Expense", "WalletExpense", "blank", "blank", "blank", "transaction", "blank",
				"blank", "}|", "blank", "blank", "blank", "blank");
	}

	@Test
	public void droppingASubcategoryResetsItsTransactionsAndCountsThem() {
		// Food lists Uncategorized, Lunch and Dinner, in that order.
		MainPage.CRowId = db.createTransaction("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Lunch", "Dinner", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
		MainPage.CategoryType = "Expense";
		long lunch = expense("Lunch");
		expense("Lunch");
		expense("Dinner");
		// Two rows use Lunch, so the toast must count 2. The Dinner and Uncategorized rows are not
		// affected.
		expense("Uncategorized");

		EditCategoryActivity page = Robolectric.buildActivity(EditCategoryActivity.class).setup().get();
		((EditText) page.findViewById(R.id.subcategory1)).setText("");
		page.findViewById(R.id.save_category).performClick();

		Cursor row = db.fetchSingleTransaction(lunch);
		row.moveToFirst();
		assertEquals("Uncategorized", row.getString(11));
		row.close();
		assertTrue(ShadowToast.showedToast("Adjusted 2 Transactions with new Category and SubCategories"));
	}

	@Test
	public void editingAPaymentCategoryAfterAnExpenseOneNamesItsTypeAndKeepsTypedText() {
		long food = PageRows.tx("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense", "Uncategorized", "",
				"", "", "", "", "", "", "", "", "");
		long salary = PageRows.tx("CategoryPayment", "Salary", "Payment", "SubCategorySalaryPayment", "Uncategorized",
				"", "", "", "", "", "", "", "", "", "");
		MainPage.CRowId = food;
		MainPage.CategoryType = "Expense";
		// An Expense editor is built first, and the Payment editor after it must still say Payment
		// in its heading.
		Robolectric.buildActivity(EditCategoryActivity.class).setup();
		MainPage.CRowId = salary;
		MainPage.CategoryType = "Payment";
		ActivityController<EditCategoryActivity> controller = Robolectric.buildActivity(EditCategoryActivity.class).setup();
		EditCategoryActivity page = controller.get();
		assertEquals("Editing Payment Category", ((TextView) page.findViewById(R.id.category_edit_text)).getText().toString());

		((EditText) page.findViewById(R.id.category_title)).setText("Wages");
		shadowOf(page).clickMenuItem(R.id.menu_edit_page_preferences);
		// After the preferences round trip, the typed title Wages must still be shown.
		controller.pause().stop().restart().resume();
		assertEquals("Wages", ((EditText) page.findViewById(R.id.category_title)).getText().toString());
	}

	/** With the 2nd of ten cleared, the 10th opens its own page and counts on the category's. */
	@Test
	public void clearingTheSecondSubcategoryKeepsTheTenthsPages() {
		PageRows.detailPagesRow();
		MainPage.CRowId = PageRows.tx("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense", "Uncategorized",
				"S1", "S2", "S3", "S4", "S5", "S6", "S7", "S8", "S9", "S10");
		MainPage.CategoryType = "Expense";
		// A single S10 expense of 5 in 2026, so S10 must later show 100% and −$5.00.
		expense("S10");
		EditCategoryActivity editor = Robolectric.buildActivity(EditCategoryActivity.class).setup().get();
		((EditText) editor.findViewById(R.id.subcategory2)).setText("");
		editor.findViewById(R.id.save_category).performClick();

		AllCategoriesPage cats = Robolectric.buildActivity(AllCategoriesPage.class).setup().get();
		((Spinner) cats.findViewById(R.id.all_type_spinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner subs = cats.findViewById(R.id.sub_spinner);
		subs.setSelection(subs.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		cats.findViewById(R.id.show_detail_button).performClick();
		DetailOverview overview = Robolectric.buildActivity(DetailOverview.class).setup().get();
		assertEquals("S10", PageRows.beside(overview, "Subcategory Name:"));

		// SubCatId is cleared before the tab is built, and for 2026 the tab must still give S10
		// all of the 5.00.
		MainPage.SubCatId = null;
		DetailSubcategories tab = Robolectric.buildActivity(DetailSubcategories.class).setup().get();
		((EditText) tab.findViewById(R.id.year_title)).setText("2026");
		tab.findViewById(R.id.month_title).performClick();
		PageRows.pick("Whole Year");
		assertEquals("S10: 100%   \n-$5.00", PageRows.beside(tab, "Biggest Total   \nSubCategory"));
	}
}
