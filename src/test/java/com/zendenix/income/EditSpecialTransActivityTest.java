/*
 * Tests the editor for repeating and quick transactions. setUp clears MainPage statics, writes the
 * default preferences and opens the adapter directly rather than through PageRows. One test opens
 * an auto-pay bill on a goa account for editing, checks that its radio, account and checkbox are
 * restored, and checks that they are saved back. The other test enters a quick payment and checks
 * that the transfer columns follow the transfer box and that the amount title follows the payment
 * radio.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditSpecialTransActivityTest {
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		// PageRows.reset is not called, so only these statics and the preferences are reset here.
		MainPage.nullMainPage();
		MainPage.SubCatId = null;
		MainPage.TransactionType = null;
		MainPage.Stage = 0;
		Context context = RuntimeEnvironment.getApplication();
		MainPage.writeDefaultPreferences(context);
		db = new WalletDbAdapter(context).open();
	}

	@Test
	public void editingAnAutoPayBillOnAGoalAccountShowsAndKeepsIt() {
		db.createAccount("Dream", "0", "2024-01-01", "1000", "blank", "blank", "open", "blank", "goa", "blank",
				"blank", "blank", "blank");
		db.createTransaction("CategoryExpense", "Bills", "Expense", "SubCategoryBillsExpense", "Uncategorized", "Rent",
				"", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank");
		// The nineteenth value, "Yes", is the auto-pay flag, which is read back from column 19
		// after saving.
		long bill = db.createTransaction("Dream", "Landlord", "50", "", "yes", "Monthly", "2026-01-05", "9999-99-99",
				"goa", "Bills", "Rent", "Dream", "Expense", "DreamExpense", "blank", "blank", "Rent", "addRTransaction",
				"Yes", "blank", "}|", "blank", "blank", "blank", "blank");
		MainPage.TRowId = bill;
		MainPage.TransactionType = "editRTransaction";

		EditSpecialTransActivity page = Robolectric.buildActivity(EditSpecialTransActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) page.findViewById(R.id.radio_goal)).isChecked());
		assertEquals("Dream", ((Spinner) page.findViewById(R.id.account_spinner)).getSelectedItem());
		assertTrue(((CheckBox) page.findViewById(R.id.autopay_checkbox)).isChecked());

		page.findViewById(R.id.transaction_confirm).performClick();
		// The negative button closes the confirmation dialog. The saved row must still name Dream
		// and keep "Yes".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Cursor saved = db.fetchSingleTransaction(bill);
		saved.moveToFirst();
		assertEquals("Dream", saved.getString(1));
		assertEquals("Yes", saved.getString(19));
		saved.close();
	}

	/**
	 * Clicks a view and drains the looper so that posted UI changes settle before the next step.
	 */
	private static void click(EditSpecialTransActivity page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void transferDataFollowsTheTransferBoxAndTheAmountTitleFollowsPayment() {
		db.createAccount("Wallet", "0", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa", "blank",
				"blank", "blank", "blank");
		db.createAccount("Savings", "0", "2024-01-01", "blank", "blank", "blank", "open", "blank", "baa", "blank",
				"blank", "blank", "blank");
		db.createTransaction("CategoryPayment", "Salary", "Payment", "SubCategorySalaryPayment", "Uncategorized", "",
				"", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank");
		MainPage.TransactionType = "addQTransaction";
		EditSpecialTransActivity page = Robolectric.buildActivity(EditSpecialTransActivity.class).setup().get();
		click(page, R.id.radio_payment);
		click(page, R.id.radio_cash);
		// With Payment picked, the amount title must read Payment Amount.
		assertEquals("Payment Amount", ((TextView) page.findViewById(R.id.transaction_amount_title)).getText().toString());
		((EditText) page.findViewById(R.id.transaction_name)).setText("Pay");
		((EditText) page.findViewById(R.id.transaction_amount)).setText("5");

		// a bank account picked, then a type with no accounts
		click(page, R.id.transfer_checkbox);
		click(page, R.id.transfer_radio_bank);
		// Bank is picked and then gift, which has no accounts. The transfer account must then
		// count as not selected rather than staying on Bank.
		click(page, R.id.transfer_radio_gift);
		click(page, R.id.transaction_confirm);
		assertEquals("Transfer Account " + page.getString(R.string.toast_not_selected), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		// a bank account picked, then the box unticked
		click(page, R.id.transfer_radio_bank);
		// Bank is picked and then the box is unticked. The saved row must keep Salary and leave
		// columns 15 and 16 blank.
		click(page, R.id.transfer_checkbox);
		click(page, R.id.transaction_confirm);
		Cursor saved = db.transactionGenericCursor("seventeen", "Pay");
		saved.moveToFirst();
		assertEquals("Salary blank blank", saved.getString(10) + " " + saved.getString(15) + " " + saved.getString(16));
		saved.close();
	}
}
