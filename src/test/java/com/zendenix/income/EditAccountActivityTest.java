/*
 * Tests saving in the account editor. A rename must reach the other side of the account's
 * transfers, and a gift card's changed figure must post a difference transaction. A duplicate name
 * must be refused, a closed account must stay closed, and typed text must survive a trip to
 * preferences. The open helper sets MainPage's account row and type, builds the page, types into
 * one field and clicks save. Tests with background work run AsyncTasks inline and drain the main
 * looper before they read the database.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditAccountActivityTest {
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		PageRows.reset();
		db = new WalletDbAdapter(PageRows.ctx()).open();
	}

	/**
	 * Wraps createAccount so each test gives only the name, the second and fourth values and the
	 * type. The rest are fixed.
	 */
	private long account(String name, String two, String four, String type) {
		return db.createAccount(name, two, "2024-01-01", four, "blank", "blank", "open", "blank", type, "blank",
				"blank", "blank", "blank");
	}

	private EditAccountActivity open(long rowId, String type, int field, String text) {
		MainPage.ARowId = rowId;
		MainPage.AccountType = type;
		EditAccountActivity page = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
		((EditText) page.findViewById(field)).setText(text);
		page.findViewById(R.id.save_account).performClick();
		return page;
	}

	@Test
	public void renamingAnAccountRenamesOnlyTheOtherSideOfItsTransfers() {
		// AsyncTask work runs on the calling thread, so the update of linked rows has finished by
		// the time the looper is drained.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		long checking = account("Checking", "100", "blank", "baa");
		account("Savings", "0", "blank", "baa");
		// Two halves of one transfer. The Savings half stores Checking as its partner name and the
		// Checking half's id as its partner id.
		long out = db.createTransaction("Checking", "Move", "40", "", "no", "no", "no", "2026-01-05", "baa",
				"Transfer Out", "Transfer Out", "Checking", "Expense", "CheckingExpense", "Savings", "0", "blank",
				"transaction", "blank", "blank", "}|", "blank", "blank", "blank", "blank");
		long in = db.createTransaction("Savings", "Move", "40", "", "no", "no", "no", "2026-01-05", "baa",
				"Transfer In", "Transfer In", "Savings", "Payment", "SavingsPayment", "Checking", "" + out, "blank",
				"transaction", "blank", "blank", "}|", "blank", "blank", "blank", "blank");

		open(checking, "baa", R.id.account_name, "Main");
		shadowOf(Looper.getMainLooper()).idle();

		Cursor row = db.fetchSingleTransaction(in);
		row.moveToFirst();
		// Only the partner name in column 15 becomes Main. The row's own account name and its
		// SavingsPayment key stay as they were.
		assertEquals("Savings", row.getString(1));
		assertEquals("Savings", row.getString(12));
		assertEquals("SavingsPayment", row.getString(14));
		assertEquals("Main", row.getString(15));
		row.close();
	}

	@Test
	public void changingAGiftCardsSpentToTheCurrentBalancePostsTheDifference() {
		long gift = account("Gift", "20", "100", "gca");

		// 30.1 is typed over the stored second value of 20, so the negative button of the dialog
		// should post an Expense of 30.10 − 20 = 10.10.
		open(gift, "gca", R.id.account_beginning_balance, "30.1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor posted = db.transactionGenericCursor("one", "Gift");
		assertTrue(posted.moveToFirst());
		assertEquals("Expense", posted.getString(13));
		assertEquals("10.10", posted.getString(3));
		posted.close();
	}

	@Test
	public void renamingAnAccountToAnotherAccountsNameIsRefused() {
		account("Checking", "100", "blank", "baa");
		long savings = account("Savings", "0", "blank", "baa");

		// The new name clashes with Checking, so saving must toast, keep the page open and leave
		// the Savings row unchanged.
		EditAccountActivity page = open(savings, "baa", R.id.account_name, "Checking");

		assertEquals(page.getString(R.string.toast_invalid_name_repeat), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		Cursor row = db.fetchSingleAccount(savings);
		row.moveToFirst();
		assertEquals("Savings", row.getString(1));
		row.close();
	}

	@Test
	public void editingAClosedAccountsCapitalsKeepsItClosedWithItsTransactions() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The account is saved lower-case with status "Closed", and its spend is recorded under
		// "wallet".
		long wallet = db.createAccount("wallet", "0", "2024-01-01", "blank", "blank", "blank", "Closed", "blank", "caa",
				"blank", "blank", "blank", "blank");
		long spent = PageRows.spend("wallet", "Shop", "5", "2026-01-05", "Expense", "blank", "blank");

		open(wallet, "caa", R.id.account_name, "Wallet");
		shadowOf(Looper.getMainLooper()).idle();

		Cursor row = db.fetchSingleAccount(wallet);
		row.moveToFirst();
		// The status in column 7 must still be Closed after the rename, and the transaction's
		// account name must follow the rename to Wallet.
		assertEquals("Wallet Closed", row.getString(1) + " " + row.getString(7));
		row.close();
		row = db.fetchSingleTransaction(spent);
		row.moveToFirst();
		assertEquals("Wallet", row.getString(1));
		row.close();
	}

	@Test
	public void comingBackFromPreferencesKeepsTheTypedName() {
		MainPage.ARowId = account("Checking", "100", "blank", "baa");
		MainPage.AccountType = "baa";
		ActivityController<EditAccountActivity> controller = Robolectric.buildActivity(EditAccountActivity.class).setup();
		EditAccountActivity page = controller.get();
		((EditText) page.findViewById(R.id.account_name)).setText("Main");
		shadowOf(page).clickMenuItem(R.id.menu_edit_page_preferences);
		// The trip to preferences and back runs pause, stop, restart and resume, and the typed
		// name must not be reloaded from the database.
		controller.pause().stop().restart().resume();

		assertEquals("Main", ((EditText) page.findViewById(R.id.account_name)).getText().toString());
	}
}
