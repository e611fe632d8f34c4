/*
 * Opens AllTransactionsPage over a saved quick transaction, once with its account present and once
 * without. With the account present, the pay button records a row marked "payQTransaction".
 * Without the account, the page deletes the saved row, shows one toast and falls back to creating
 * a new quick transaction.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllTransactionsPageTest {
	@Before
	public void setUp() {
		// The help icons turned off in the app-wide preferences.
		PageRows.tx("App_Wide", "MM-dd-yyyy", "0", "None", "ConfirmYes", "None", "None", "blank", "blank",
				"ShowHelpNo");
		PageRows.reset();
	}

	@Test
	public void paysAChosenQuickTransactionWithHelpOff() {
		PageRows.account("Wallet", "100", "caa", "blank", "blank");
		PageRows.tx("Wallet", "Cafe", "3.50", "info", "no", "no", "yes", "9999-99-99", "caa", "Uncategorized",
				"Uncategorized", "Wallet", "Expense", "WalletExpense", "blank", "blank", "Coffee", "addQTransaction");
		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		// Idling lets the page's posted setup finish before its buttons are checked.
		shadowOf(Looper.getMainLooper()).idle();

		View pay = page.findViewById(R.id.add_transaction_button);
		assertEquals(View.VISIBLE, pay.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.show_detail_button).getVisibility());
		pay.performClick();

		WalletDbAdapter db = new WalletDbAdapter(PageRows.ctx()).open();
		// Selects by the field named "eightteen"; exactly one paid row means a single press wrote
		// a single row.
		Cursor paid = db.transactionGenericCursor("eightteen", "payQTransaction");
		assertEquals(1, paid.getCount());
		paid.close();
		db.close();
	}

	@Test
	public void deletesASavedTransactionWhoseAccountIsGone() {
		PageRows.tx("Gone", "Cafe", "3.50", "info", "no", "no", "yes", "9999-99-99", "caa", "Uncategorized",
				"Uncategorized", "Gone", "Expense", "GoneExpense", "blank", "blank", "Coffee", "addQTransaction");
		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(page.getString(R.string.all_transactions_toast_deleting), ShadowToast.getTextOfLatestToast());
		// The deletion is announced once, not once per check of the missing account.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Create New Quick Transaction",
				((Spinner) page.findViewById(R.id.individual_spinner)).getSelectedItem());
		WalletDbAdapter db = new WalletDbAdapter(PageRows.ctx()).open();
		Cursor saved = db.transactionGenericCursor("eightteen", "addQTransaction");
		assertEquals(0, saved.getCount());
		saved.close();
		db.close();
	}
}
