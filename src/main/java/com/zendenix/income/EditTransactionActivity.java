/*
 * Loads an ordinary transaction, a repeating bill or an empty row into the inherited form, and
 * saves it back. checkTRowId picks the source from MainPage.TransactionType and the shared row
 * ids. It reads the row's columns into Row through readRow and fills the form through
 * selectAccount and selectCategory. The confirm button checks the form, then saveForm either
 * updates the row in place or deletes it and writes a new one. Paying or skipping a bill also
 * moves its due date on through moveDueDate. Row, EditRowId and BillRowId carry that choice from
 * loading to saving.
 */
package com.zendenix.income;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Adds, edits, pays and skips ordinary transactions on the edit_transaction form. The form, its
 * spinners, radio groups, help buttons, colours and menu are EditSpecialTransActivity's; this
 * class decides what is loaded and how it is saved, from MainPage.TransactionType.
 */
public class EditTransactionActivity extends EditSpecialTransActivity {
	/** The save button while this activity lives, null otherwise. */
	public static Button ConfirmButton;

	// The ordinary row being edited, or the repeating bill being paid.
	private Long EditRowId, BillRowId;
	// Columns 0 to 25 of that row. Those the form does not show are saved back as they are.
	private String[] Row;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfirmButton = (Button) findViewById(R.id.transaction_confirm);
		// The OK of the info box after a save (GeneralDialogs.showNewTransDetail) long-clicks this
		// button, and that ends the page.
		ConfirmButton.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				finish();
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the static field would still hold the finished page's button, and through
		// it the page itself, after the page is gone.
		ConfirmButton = null;
	}

	@Override
	protected void pageDescription() {
		GMethods.showPageDesc(R.string.page_edit_transaction, this);
	}

	@Override
	protected void checkTRowId(){
		// An ordinary transaction has no name, interval or auto-pay.
		NameTitle.setVisibility(View.GONE);
		NameEdit.setVisibility(View.GONE);
		NameHelp.setVisibility(View.GONE);
		TimePeriodHelp.setVisibility(View.GONE);

		// Skipping never opens the form. The bill's due date moves on one interval,
		// getReadableDate puts the new date into GMString1 for the toast, and the page closes.
		if(MainPage.TransactionType.equalsIgnoreCase("skipRTransaction")){
			String due = moveDueDate(MainPage.TRowId);
			GeneralMethods.getReadableDate(due, MainPage.ReadDate);
			GMethods.makeToast(this, null, R.string.transaction_edit_toast_skipped, GeneralMethods.GMString1);
			finish();
			return;
		}
		if(MainPage.TransactionType.equalsIgnoreCase("payRTransaction")){
			BillRowId = MainPage.TRowId;
			Row = readRow(BillRowId);
			// The copy that saveForm writes carries "payRTransaction" in column 18. BillRowId
			// tells saveForm to move the bill's due date on after saving.
			Row[18] = "payRTransaction";
		}
		else{
			// DetailTransactionList's Edit names the row in ETRowId, WidgetShowInfoActivity's in
			// TRowId. Other pages leave TRowId null or on a template, whose date is "9999-99-99".
			EditRowId = MainPage.ETRowId;
			// Cleared at once, so a later opening of this page does not edit the same row again.
			MainPage.ETRowId = null;
			// A template's date column holds "9999-99-99", so a TRowId that points at one falls
			// through to a new transaction.
			if(EditRowId == null && MainPage.TRowId != null && !readRow(MainPage.TRowId)[8].equals("9999-99-99")){
				EditRowId = MainPage.TRowId;
			}
			if(EditRowId != null){
				Row = readRow(EditRowId);
				try {
					// The form starts on the saved date. An unparsable date leaves DateCalendar as
					// it was.
					DateCalendar.setTime(MainPage.DateFormatSave.parse(Row[8]));
				}
				catch (ParseException e) {
				}
			}
		}
		if(EditRowId == null){
			// New rows and paid bills are shifted by MainPage.HourAdjustment hours, e.g. 3 moves a
			// 10:00 start to 13:00. An edited row keeps its saved date unshifted.
			DateCalendar.add(Calendar.HOUR_OF_DAY, MainPage.HourAdjustment);
		}

		if(Row != null){
			PlaceEdit.setText(Row[2]);
			AmountEdit.setText(Row[3]);
			InfoEdit.setText(Row[4]);
			selectAccount("one", Row[1]);
			// Column 15 is the transfer account key. "blank" means a plain payment or expense
			// whose category and subcategory are columns 10 and 11, with payment or expense in
			// column 13.
			if(Row[15].equalsIgnoreCase("blank")){
				selectCategory(Row[13], Row[10], Row[11]);
			}
			else{
				((RadioButton) PayExpRadioGroup.findViewWithTag(Row[13])).performClick();
				// A transfer checks the payment or expense button from column 13 and restores the
				// other account from its key.
				transferAccountKey = Row[15];
				fillInfoTransferAccount(Row[15]);
			}
		}
		else{
			// A new transaction, prefilled from the page it was started on.
			Row = new String[26];
			// Every column starts as "blank". saveForm writes that through for the columns the
			// form does not set, such as 17 and 19 to 25.
			Arrays.fill(Row, "blank");
			Row[18] = "transaction";
			if(MainPage.ARowId != null){
				selectAccount("_id", MainPage.ARowId + "");
			}
			if(MainPage.CRowId != null){
				String[] c = readRow(MainPage.CRowId);
				// SubCatId counts subcategory columns from 4, so SubCatId 2 reads column 6 of that
				// row. With no SubCatId only the category is chosen.
				selectCategory(c[3], c[2], MainPage.SubCatId == null ? null : c[(int) (4 + MainPage.SubCatId)]);
			}
			// A place name left by DetailOverview wins over the selected place, and it is cleared
			// so it prefills only once.
			PlaceEdit.setText(DetailOverview.PlaceName != null ? DetailOverview.PlaceName : MainPage.PlaceId);
			DetailOverview.PlaceName = null;
		}
		createDateAndTimeButtons();
	}

	/**
	 * Returns columns 1 to 25 of the transaction row and leaves index 0 null. The row is expected
	 * to exist, since the result of moveToFirst is not checked.
	 */
	private String[] readRow(long rowId){
		String[] r = new String[26];
		DbHelper.open();
		Cursor c = DbHelper.fetchSingleTransaction(rowId);
		c.moveToFirst();
		for(int i = 1; i < 26; i++){
			r[i] = c.getString(i);
		}
		c.close();
		DbHelper.close();
		return r;
	}

	// Checks the account's type button, which lists that type, and selects the account.
	private void selectAccount(String key, String value){
		DbHelper.open();
		Cursor account = DbHelper.accountGenericCursor(key, value);
		account.moveToFirst();
		// An empty cursor means the account is gone, so the toast says so and the form keeps its
		// default account. Column 1 is the name and column 9 the type code.
		String name = account.isAfterLast() ? null : account.getString(1);
		String type = account.isAfterLast() ? null : account.getString(9);
		account.close();
		DbHelper.close();
		if(name == null){
			GMethods.makeToast(this, null, R.string.transaction_edit_toast_account_no_longer_exists, null);
			return;
		}
		((RadioButton) AccountRadioGroup.findViewWithTag(type)).performClick();
		// Checking the type button just above fills the spinner with that type's accounts, so the
		// position of the name can only be found after it.
		AccountSpinner.setSelection(((ArrayAdapter<Object>) AccountSpinner.getAdapter()).getPosition(name));
	}

	// Checking payment or expense builds the category spinner, which fillInfoCategoryPosition needs.
	private void selectCategory(String payOrExp, String categoryName, String subCategoryName){
		((RadioButton) PayExpRadioGroup.findViewWithTag(payOrExp)).performClick();
		category = categoryName;
		subCategory = subCategoryName;
		fillInfoCategoryPosition();
	}

	@Override
	protected void initializeConfirmButton(){
		ConfirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				amount = AmountEdit.getText().toString();
				// Only the first missing item is named.
				String text = null;
				int pos = R.string.toast_not_selected;
				// The checks run in form order: account, amount, payment or expense, then transfer
				// account. A transfer needs a second account key that is set and is not the same
				// as accountName.
				if(accountName == null || accountName.equalsIgnoreCase("No Account of this type Created")){
					text = "Account";
				}
				else if(!GeneralMethods.isNumeric(amount)){
					text = "Amount";
					pos = R.string.toast_not_filled_in;
				}
				else if(payExp == null){
					text = "Payment Or Expense";
				}
				else if(TransferCheckBox.isChecked() && (transferAccountKey == null
						|| transferAccountKey.equalsIgnoreCase("blank") || transferAccountKey.equalsIgnoreCase(accountName))){
					text = "Transfer Account";
				}
				if(text != null){
					GMethods.makeToast(EditTransactionActivity.this, text, pos, null);
				}
				else{
					// Without the check box the row is saved as a non-transfer with "blank" in
					// column 15, even if a transfer account was picked earlier.
					saveForm(TransferCheckBox.isChecked() ? transferAccountKey : "blank");
				}
			}
		});
	}

	private void saveForm(String transfer){
		place = PlaceEdit.getText().toString();
		if(place.length() < 1){
			place = "Unlisted";
		}
		info = InfoEdit.getText().toString();
		String day = MainPage.DateFormatSave.format(DateCalendar.getTime());
		if(!transfer.equalsIgnoreCase("blank")){
			// A transfer gets "Transfer In" for a payment or "Transfer Out" for an expense as both
			// category and subcategory. This replaces any category that was chosen.
			category = payExp.equalsIgnoreCase("Payment") ? "Transfer In" : "Transfer Out";
			subCategory = category;
		}
		String[] r = Row;

		// The row is updated in place only when the transfer key is unchanged, both "blank"
		// included. E.g. changing a plain expense's amount updates it, while turning it into a
		// transfer goes the delete-and-create way below.
		if(EditRowId != null && transfer.equalsIgnoreCase(r[15])){
			// saveUpdatedTransaction toasts and also updates the other side of a transfer.
			GeneralMethods.saveUpdatedTransaction(this, EditRowId, accountName, place, amount, info, "no", "no", "no", day,
					accountType, category, subCategory, accountName, payExp, accountName + payExp, transfer, r[16], r[17], r[18],
					r[19], r[20], r[21], r[22], r[23], r[24], r[25]);
			finish();
			return;
		}
		// A transfer added, removed or moved to another account: the old pair goes and
		// saveNewTransaction writes the new pair.
		if(EditRowId != null){
			GMethods.deleteTrans(this, EditRowId, "Yes");
		}
		// The arguments follow columns 1 to 25 as in moveDueDate's update. The three "no" values
		// fill columns 5 to 7, so a paid bill's copy is not a repeating bill, and column 16 starts
		// again as "blank".
		GeneralMethods.saveNewTransaction(this, accountName, place, amount, info, "no", "no", "no", day,
				accountType, category, subCategory, accountName, payExp, accountName + payExp, transfer, "blank", r[17], r[18],
				r[19], r[20], r[21], r[22], r[23], r[24], r[25]);
		if(BillRowId != null){
			moveDueDate(BillRowId);
		}
		// With the app-wide "Info Box" setting and no BadContext, the page stays open behind
		// GeneralMethods.AD. Otherwise it closes now.
		if(GeneralMethods.APrefSeven.equalsIgnoreCase("Info Box") && MainPage.BadContext == null){
			GeneralMethods.AD.show();
		}
		else{
			finish();
		}
	}

	// Moves a repeating bill's due date (column 7) on by its interval (column 6), schedules the
	// reminders again and returns the new date.
	private String moveDueDate(long billId){
		String[] b = readRow(billId);
		Calendar due = Calendar.getInstance();
		try {
			// An unparsable due date leaves due at the current time, so the bill moves on from
			// now.
			due.setTime(MainPage.DateFormatSave.parse(b[7]));
		}
		catch (ParseException e) {
		}
		GMethods.addTime(b[6], due, "no");
		b[7] = MainPage.DateFormatSave.format(due.getTime());
		DbHelper.open();
		// Only column 7 changes. Every other column is written back as read.
		DbHelper.updateTransaction(billId, b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9], b[10], b[11], b[12], b[13],
				b[14], b[15], b[16], b[17], b[18], b[19], b[20], b[21], b[22], b[23], b[24], b[25]);
		DbHelper.close();
		// The reminders are rebuilt so they follow the new due date.
		new ReminderOnBootReceiver().fillReminders(this);
		return b[7];
	}
}
