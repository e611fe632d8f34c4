package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		PageRows.reset();
		db = new WalletDbAdapter(PageRows.ctx()).open();
	}

	private long expense(String subCategory) {
		return db.createTransaction("Wallet", "Shop", "5", "", "no", "no", "no", "2026-01-05", "caa", "Food",
				subCategory, "Wallet", "Expense", "WalletExpense", "blank", "blank", "blank", "transaction", "blank",
				"blank", "}|", "blank", "blank", "blank", "blank");
	}

	@Test
	public void droppingASubcategoryResetsItsTransactionsAndCountsThem() {
		MainPage.CRowId = db.createTransaction("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Lunch", "Dinner", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
		MainPage.CategoryType = "Expense";
		long lunch = expense("Lunch");
		expense("Lunch");
		expense("Dinner");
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
	public void renamingMovesTheTransactionsAndAdjustsNone() {
		MainPage.CRowId = db.createTransaction("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Lunch", "", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
		MainPage.CategoryType = "Expense";
		long other = expense("Uncategorized");

		EditCategoryActivity page = Robolectric.buildActivity(EditCategoryActivity.class).setup().get();
		((EditText) page.findViewById(R.id.category_title)).setText("Meals");
		page.findViewById(R.id.save_category).performClick();

		Cursor row = db.fetchSingleTransaction(other);
		row.moveToFirst();
		assertEquals("Meals", row.getString(10));
		row.close();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
