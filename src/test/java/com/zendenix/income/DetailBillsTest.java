/*
 * Opens DetailBills for a wallet with a monthly rent bill due on the 15th, starting in March. It
 * types the year, picks May from the month dialog, and checks that both the due date shown and the
 * email text move to that month's 15th.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailBillsTest {
	@Before
	public void setUp() {
		PageRows.reset();
		PageRows.detailPagesRow();
	}

	@Test
	public void aPickedMonthShowsThatMonthsBills() {
		MainPage.TListType = "account";
		MainPage.AccountType = "caa";
		MainPage.ARowId = PageRows.account("Wallet", "100", "caa", "blank", "blank");
		PageRows.tx("Wallet", "Landlord", "500", "info", "yes", "Monthly", "2024-03-15", "9999-99-99", "caa",
				"Uncategorized", "Uncategorized", "Wallet", "Expense", "WalletExpense", "blank", "blank", "Rent",
				"addRTransaction");
		// The year is typed before the month is picked, so the redraw after the pick uses it.
		DetailBills page = Robolectric.buildActivity(DetailBills.class).setup().get();
		((EditText) page.findViewById(R.id.year_title)).setText("2024");

		Button month = page.findViewById(R.id.month_title);
		month.performClick();
		PageRows.pick("May");
		assertEquals("May", month.getText().toString());
		assertEquals("05-15-2024", PageRows.beside(page, R.string.detail_bills_due_on));
		// The email text carries the same due date as the screen.
		assertTrue(DetailTabHost.EmailString, DetailTabHost.EmailString.contains("05-15-2024"));
	}
}
