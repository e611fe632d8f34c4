/*
 * Builds DetailCredit for a card account with a debt of 1000 at 18%, plus two monthly bills due
 * next month, and checks the monthly figure and the payoff estimate the page derives from them.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailCreditTest {
	@Before
	public void setUp() {
		PageRows.reset();
		PageRows.detailPagesRow();
	}

	/** Debt 1000 at 18%: next month's bills pay 255 in and take 40 out. */
	@Test
	public void estimatesThePayoffFromNextMonthsBills() {
		MainPage.ARowId = PageRows.account("Visa", "1000", "cca", "5000", "18");
		MainPage.AccountType = "cca";
		Calendar due = Calendar.getInstance();
		// Due on the 2nd of next month, so both bills fall in the month the estimate reads.
		due.add(Calendar.MONTH, 1);
		due.set(Calendar.DATE, 2);
		String date = MainPage.DateFormatSave.format(due.getTime());
		// A transfer out of Bank whose receiving fields name the card account and type "cca", so
		// it counts as money paid into the card.
		PageRows.tx("Bank", "Visa", "255", "info", "yes", "Monthly", date, "9999-99-99", "baa", "Uncategorized",
				"Uncategorized", "Bank", "Expense", "BankExpense", "Visa", "cca", "Card", "addRTransaction");
		// A charge on the card itself, counted against the payment.
		PageRows.tx("Visa", "Gym", "40", "info", "yes", "Monthly", date, "9999-99-99", "cca", "Uncategorized",
				"Uncategorized", "Visa", "Expense", "VisaExpense", "blank", "blank", "Gym", "addRTransaction");
		DetailCredit page = Robolectric.buildActivity(DetailCredit.class).setup().get();

		// 255 paid in less 40 charged gives 215 a month.
		assertEquals("$215.00", PageRows.beside(page, R.string.detail_credit_monthly_bills));
		assertEquals("$41.82", PageRows.beside(page, R.string.detail_credit_total_interest_paid));
		assertEquals("$1,041.82", PageRows.beside(page, R.string.detail_credit_total_amount_paid));
		// Five payments are needed: four payments of 215 cover 860, leaving 1041.82 - 860 =
		// 181.82, which the fifth clears.
		assertEquals("5", PageRows.beside(page, R.string.detail_credit_months_to_repay));
		// With no colour preference the payments field keeps its own text colour.
		assertNotEquals(0, ((EditText) page.findViewById(R.id.individual_detail_relative_inside_scrollview).findFocus())
				.getCurrentTextColor());
	}
}
