/*
 * Checks that the subcategory detail tab limits its figures to the year that is typed and the
 * month that is picked. Food has a Bread subcategory with one expense on 2024-03-31 and one on
 * 2025-01-01. The year box is set to 2024, months are picked through PageRows.pick, and each
 * figure is read beside its label.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailSubcategoriesTest {
	@Before
	public void setUp() {
		PageRows.reset();
		PageRows.detailPagesRow();
	}

	@Test
	public void aPickedMonthShowsThatMonthToItsLastDay() {
		MainPage.TListType = "category";
		MainPage.CategoryType = "Expense";
		MainPage.CRowId = PageRows.tx("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Bread");
		// This expense falls on the last day of March, so a March range that stops short of the
		// 31st would leave it out.
		PageRows.tx("Wallet", "Shop", "40", "info", "no", "no", "no", "2024-03-31", "caa", "Food", "Bread", "Wallet",
				"Expense", "WalletExpense", "blank", "blank", "blank", "transaction");
		// This expense falls in 2025, so it must stay out even when Whole Year of 2024 is picked.
		PageRows.tx("Wallet", "Late", "70", "info", "no", "no", "no", "2025-01-01", "caa", "Food", "Bread", "Wallet",
				"Expense", "WalletExpense", "blank", "blank", "blank", "transaction");
		DetailSubcategories page = Robolectric.buildActivity(DetailSubcategories.class).setup().get();
		((EditText) page.findViewById(R.id.year_title)).setText("2024");

		Button month = page.findViewById(R.id.month_title);
		month.performClick();
		PageRows.pick("March");
		assertEquals("March", month.getText().toString());
		assertEquals("-$40.00", PageRows.beside(page, "Total Expenses"));
		assertEquals("Shop:\n-$40.00", PageRows.beside(page, "Biggest Single\nExpense"));

		month.performClick();
		PageRows.pick("April");
		// April has no expenses, so the biggest subcategory reads None.
		assertEquals("None", PageRows.beside(page, "Biggest Total   \nSubCategory"));

		month.performClick();
		// Whole Year gives the same totals as March, since 40 is the only 2024 expense.
		PageRows.pick("Whole Year");
		assertEquals("-$40.00", PageRows.beside(page, "Total Expenses"));
		assertEquals("Shop:\n-$40.00", PageRows.beside(page, "Biggest Single\nExpense"));
	}
}
