/*
 * Tests the main transaction editor end to end. setUp resets shared state, opens an adapter and
 * seeds a Food expense category with Lunch. The helpers write 25-value rows padded with "blank",
 * read all 26 columns of a row, count rows and compute a balance through GeneralMethods. Each test
 * sets MainPage statics for the mode, builds the page and drains the looper. It then saves, closes
 * the info box where one appears, and checks balances and stored columns. The cases are a new
 * expense, an empty amount, a transfer and its edit, an edit of one row, and paying or skipping a
 * repeating bill.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditTransactionActivityTest {
	private Context ctx;
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		PageRows.reset();
		// Statics that other tests may set are cleared, so none of them reach the editor.
		DetailOverview.PlaceName = null;
		GeneralMethods.AD = null;
		db = new WalletDbAdapter(ctx);
		db.open();
		row("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense", "Uncategorized", "Lunch", "", "", "", "", "", "", "", "", "", "blank", "blank", "blank");
	}

	@After
	public void tearDown() {
		db.close();
	}

	private long account(String name, String type) {
		return db.createAccount(name, "100", "2026-01-01", "blank", "blank", "blank", "open", "blank", type, "blank", "blank", "blank", "blank");
	}

	/** A transaction row; columns after the given ones are "blank". */
	private long row(String... given) {
		// createTransaction takes 25 values, and any not given become "blank". For example,
		// row("a", "b") writes a, b and then 23 blanks.
		String[] c = new String[25];
		for (int i = 0; i < 25; i++) {
			c[i] = i < given.length ? given[i] : "blank";
		}
		return db.createTransaction(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12],
				c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22], c[23], c[24]);
	}

	private String[] read(long id) {
		Cursor c = db.fetchSingleTransaction(id);
		c.moveToFirst();
		// There are 26 columns: the row id at 0, then the 25 written values.
		String[] r = new String[26];
		for (int i = 0; i < 26; i++) {
			r[i] = c.getString(i);
		}
		c.close();
		return r;
	}

	private int count() {
		// The category row from setUp is not counted here, as the zero counts in the tests show.
		Cursor c = db.fetchAllOrderedTransactions("five", "no", "_id", "ASC");
		int n = c.getCount();
		c.close();
		return n;
	}

	private double balance(String name) {
		// getAccountTotal hands back its result through the static CurrentBalance, so the call
		// must come before the read.
		new GeneralMethods().getAccountTotal(ctx, name, null, null);
		return GeneralMethods.CurrentBalance;
	}

	private EditTransactionActivity start() {
		EditTransactionActivity a = Robolectric.buildActivity(EditTransactionActivity.class).setup().get();
		idle();
		return a;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(EditTransactionActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private void save(EditTransactionActivity a) {
		click(a, R.id.transaction_confirm);
	}

	/** Closes the info box through its OK, which ends the page. */
	private void okInfoBox(EditTransactionActivity a) {
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertFalse(a.isFinishing());
		box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	private String today() {
		// Today's date in the stored format, used because new rows and paid copies are dated when
		// saved.
		return MainPage.DateFormatSave.format(Calendar.getInstance().getTime());
	}

	@Test
	public void newExpenseLowersTheAccountBalance() {
		MainPage.ARowId = account("Cash", "caa");
		MainPage.TransactionType = "transaction";
		EditTransactionActivity a = start();
		click(a, R.id.radio_expense);
		((EditText) a.findViewById(R.id.transaction_amount)).setText("12.50");
		save(a);
		okInfoBox(a);

		// The opening balance of 100 minus 12.50 gives 87.50.
		assertEquals(87.50, balance("Cash"), 0.001);
		Cursor c = db.transactionGenericCursor("one", "Cash");
		c.moveToFirst();
		String[] r = read(c.getLong(0));
		c.close();
		// Columns 2 to 18 of the new row. With no name typed the row is named Unlisted, and its
		// category is Food, the only one seeded.
		assertEquals("[Unlisted, 12.50, , no, no, no, " + today() + ", caa, Food, Uncategorized, Cash, Expense, CashExpense, blank, blank, blank, transaction]",
				Arrays.toString(Arrays.copyOfRange(r, 2, 19)));
	}

	@Test
	public void emptyAmountSavesNothing() {
		MainPage.ARowId = account("Cash", "caa");
		MainPage.TransactionType = "transaction";
		EditTransactionActivity a = start();
		click(a, R.id.radio_expense);
		save(a);

		// The toast appears, no row is written and the page stays open.
		assertEquals("Amount was not filled in.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count());
		assertFalse(a.isFinishing());
	}

	@Test
	public void transferWritesAPairedRowToEachAccount() {
		MainPage.ARowId = account("Bank", "baa");
		account("Cash", "caa");
		MainPage.TransactionType = "transaction";
		EditTransactionActivity a = start();
		click(a, R.id.radio_expense);
		((EditText) a.findViewById(R.id.transaction_amount)).setText("100");
		click(a, R.id.transfer_checkbox);
		click(a, R.id.transfer_radio_cash);
		save(a);
		okInfoBox(a);

		// Bank drops to 100 − 100 = 0 and Cash rises to 100 + 100 = 200.
		assertEquals(0, balance("Bank"), 0.001);
		assertEquals(200, balance("Cash"), 0.001);
		Cursor c = db.transactionGenericCursor("one", "Bank");
		c.moveToFirst();
		String[] bank = read(c.getLong(0));
		c.close();
		// Each half stores the other's row id in column 16 and the other's account in column 15.
		String[] cash = read(Long.valueOf(bank[16]));
		assertEquals(bank[0], cash[16]);
		assertEquals("Cash Expense Transfer Out", bank[15] + " " + bank[13] + " " + bank[10]);
		assertEquals("Bank Payment Transfer In", cash[15] + " " + cash[13] + " " + cash[10]);
		assertEquals("baa caa", bank[9] + " " + cash[9]);

		// Editing the amount keeps each side's own category.
		MainPage.ETRowId = Long.valueOf(bank[0]);
		a = start();
		((EditText) a.findViewById(R.id.transaction_amount)).setText("60");
		save(a);
		// Cash becomes 100 + 60 = 160, so the edit replaces the partner's old 100 rather than
		// adding to it.
		assertEquals(160, balance("Cash"), 0.001);
		assertEquals("Transfer In Transfer In", read(Long.valueOf(bank[16]))[10] + " " + read(Long.valueOf(bank[16]))[11]);
	}

	@Test
	public void editChangesThatRowOnly() {
		account("Cash", "caa");
		long edited = row("Cash", "Shop", "10", "info", "no", "no", "no", "2026-01-10", "caa", "Food", "Lunch", "Cash", "Expense", "CashExpense",
				"blank", "blank", "Rent", "payRTransaction");
		long other = row("Cash", "Shop", "10", "info", "no", "no", "no", "2026-01-10", "caa", "Food", "Lunch", "Cash", "Expense", "CashExpense",
				"blank", "blank", "blank", "transaction");
		// DetailTransactionList's Edit, from a list that keeps a template in TRowId.
		MainPage.TRowId = other;
		MainPage.ETRowId = edited;
		MainPage.TransactionType = "transaction";
		EditTransactionActivity a = start();
		((EditText) a.findViewById(R.id.transaction_amount)).setText("25");
		save(a);

		// No info box follows here, and saving finishes the page directly.
		assertTrue(a.isFinishing());
		String[] before = read(other);
		before[0] = edited + "";
		before[3] = "25";
		before[17] = "Rent";
		before[18] = "payRTransaction";
		// The edited row equals the other row except for its id, the new amount and its own values
		// in columns 17 and 18. The other row keeps 10, and no row is added.
		assertEquals(Arrays.toString(before), Arrays.toString(read(edited)));
		assertEquals("10", read(other)[3]);
		assertEquals(2, count());
	}

	private long bill() {
		// A Monthly bill of 40, due 2026-01-05.
		return row("Cash", "Landlord", "40", "rent", "yes", "Monthly", "2026-01-05", "9999-99-99", "caa", "Food", "Lunch", "Cash", "Expense",
				"CashExpense", "blank", "blank", "Rent", "addRTransaction", "blank", "blank", "}|");
	}

	@Test
	public void payingABillWritesAPaidCopyAndMovesTheBill() {
		MainPage.ARowId = account("Cash", "caa");
		long bill = bill();
		MainPage.TRowId = bill;
		MainPage.TransactionType = "payRTransaction";
		EditTransactionActivity a = start();
		save(a);
		okInfoBox(a);

		// Paying moves the due date one month, to 2026-02-05. Only the paid copy is counted, so
		// the count is 1.
		assertEquals("2026-02-05", read(bill)[7]);
		assertEquals(1, count());
		Cursor c = db.transactionGenericCursor("eightteen", "payRTransaction");
		c.moveToFirst();
		String[] r = read(c.getLong(0));
		c.close();
		// The paid copy has "no" in its three flag columns, is dated today and is typed
		// payRTransaction.
		assertEquals("[Cash, Landlord, 40, rent, no, no, no, " + today() + ", caa, Food, Lunch, Cash, Expense, CashExpense, blank, blank, Rent, payRTransaction, blank, blank, }|]",
				Arrays.toString(Arrays.copyOfRange(r, 1, 22)));
		// 100 − 40 leaves 60.
		assertEquals(60, balance("Cash"), 0.001);
	}

	@Test
	public void skippingABillMovesTheDueDateOnly() {
		MainPage.ARowId = account("Cash", "caa");
		long bill = bill();
		MainPage.TRowId = bill;
		MainPage.TransactionType = "skipRTransaction";
		// Skip mode does its work while the page is built, and the page finishes with no save
		// click.
		EditTransactionActivity a = start();

		assertTrue(a.isFinishing());
		assertEquals("2026-02-05", read(bill)[7]);
		assertEquals(0, count());
		// The toast gives the moved due date in month-day-year form.
		assertEquals("Bill skipped. Next due date: 02-05-2026", ShadowToast.getTextOfLatestToast());
	}
}
