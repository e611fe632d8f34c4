/*
 * Builds DetailMonthly over rows seeded through PageRows. It checks that a place page reports its
 * biggest expense and biggest payment, and that picking a month or the whole year counts only the
 * rows inside that span.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailMonthlyTest {
	/**
	 * The wallet's row id, which the month test sets as ARowId.
	 */
	private long wallet;

	@Before
	public void setUp() {
		PageRows.reset();
		PageRows.detailPagesRow();
		wallet = PageRows.account("Wallet", "100", "caa", "blank", "blank");
	}

	@Test
	public void aPlaceShowsItsBiggestExpenseAndPayment() {
		Calendar first = Calendar.getInstance();
		// Both rows are dated the first of this month, so they fall in the month the page opens
		// on.
		first.set(Calendar.DATE, 1);
		String date = MainPage.DateFormatSave.format(first.getTime());
		PageRows.spend("Wallet", "Shop", "40", date, "Expense", "blank", "blank");
		PageRows.spend("Wallet", "Shop", "15", date, "Payment", "blank", "blank");
		// A place page selects rows by PlaceId rather than by account.
		MainPage.TListType = "place";
		MainPage.PlaceId = "Shop";
		DetailMonthly page = Robolectric.buildActivity(DetailMonthly.class).setup().get();

		assertEquals("Shop:   \n-$40.00", PageRows.beside(page, R.string.detail_monthly_biggest_expense));
		assertEquals("Shop:   \n$15.00", PageRows.beside(page, R.string.detail_monthly_biggest_payment));
	}

	@Test
	public void aPickedMonthShowsThatMonthToItsLastDay() {
		// The row on the last day of March must count for March, while the row at the start of the
		// next year must stay out of both views.
		PageRows.spend("Wallet", "Shop", "40", "2024-03-31", "Expense", "blank", "blank");
		PageRows.spend("Wallet", "Late", "70", "2025-01-01", "Expense", "blank", "blank");
		MainPage.TListType = "account";
		MainPage.AccountType = "caa";
		MainPage.ARowId = wallet;
		DetailMonthly page = Robolectric.buildActivity(DetailMonthly.class).setup().get();
		((EditText) page.findViewById(R.id.year_title)).setText("2024");

		Button month = page.findViewById(R.id.month_title);
		month.performClick();
		PageRows.pick("March");
		assertEquals("March", month.getText().toString());
		assertEquals("-$40.00", PageRows.beside(page, R.string.detail_monthly_total_expenses));
		assertEquals("Shop:   \n-$40.00", PageRows.beside(page, R.string.detail_monthly_biggest_expense));

		month.performClick();
		// The whole year still gives only the March row, since the other row falls in the
		// following year.
		PageRows.pick("Whole Year");
		assertEquals("-$40.00", PageRows.beside(page, R.string.detail_monthly_total_expenses));
		assertEquals("Shop:   \n-$40.00", PageRows.beside(page, R.string.detail_monthly_biggest_expense));
	}
}
