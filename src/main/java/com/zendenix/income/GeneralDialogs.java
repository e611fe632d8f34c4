/*
 * Builds the app's AlertDialogs and reports the user's choice through static fields instead of
 * return values. Each button or item handler writes WhichButton (and CheckBox in oneOptionAlert),
 * then calls performClick on a Button the caller passed in. The caller's click listener on that
 * Button reads WhichButton to learn which option was picked, so it must read the field there,
 * before another dialog overwrites it. Every factory except openColorPicker returns an AlertDialog
 * that has not been shown yet, and the caller calls show(). The two transaction dialogs read
 * cursor columns by position, query WalletDbAdapter, and take results from GeneralMethods static
 * fields that the call just before each read fills in.
 */
package com.zendenix.income;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Layouts are inflated with a null parent because the dialog supplies the window, and this
 * annotation silences the lint warning that produces.
 */
@SuppressLint("InflateParams")
public class GeneralDialogs {
	public Button PosButton;
	public Button NeuButton;
	public Button NegButton;
	/**
	 * Shared result channel for every dialog here. It holds "Positive", "Neutral", "Negative", a
	 * tapped list item's text, or the text typed in oneEditTextAlert. Because it is static, the
	 * most recent click overwrites the previous value.
	 */
	public static String WhichButton;
	/**
	 * Set only by oneOptionAlert, and only when that dialog showed its checkbox: "Yes" when
	 * checked, null when not. In any other case it keeps whatever value it had before.
	 */
	public static String CheckBox;
	public static String OKClicked;
	/**
	 * Instance used for the non-static helpers getAccountTotal, adjustBudgetCalendars and
	 * testBudgetDate.
	 */
	private static GeneralMethods GMethods = new GeneralMethods();
	
	
	/**
	 * Dialog with a message and one text field; message, title and positive are resource ids. On
	 * OK, WhichButton receives the typed text, which may be empty, so the caller reads the input
	 * from WhichButton rather than a button name.
	 */
	public static AlertDialog oneEditTextAlert(final Context ctxt, int icon, int title, int message, int positive, String etHint, final Button but){
		final View dialogLayout = LayoutInflater.from(ctxt).inflate(R.layout.alert_layout, null);

		final TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
		final EditText et = (EditText) dialogLayout.findViewById(R.id.two_text_edittext);
		twoText.setText(message);
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(icon);

		// The text field is made visible and given a hint only when etHint is not null.
		if(etHint != null){
			et.setVisibility(View.VISIBLE);
			et.setHint(etHint);
		}
		
		et.bringToFront();
		et.performClick();
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				WhichButton = "Positive";
				if(et.getText().toString() != null){
					WhichButton = et.getText().toString();
				}
				// but may be null here. In that case the choice is only stored in WhichButton and
				// nobody is notified.
				if(but != null){
					but.performClick();
				}
				// The keyboard that comes up with the dialog is hidden here through the EditText's
				// window token.
				InputMethodManager imm = (InputMethodManager) ctxt.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				dialog.dismiss();
	        }
		});
		// The soft input mode is set on the created dialog's window, which is why the dialog is
		// built before being returned.
		AlertDialog a = builder.create();
		// The soft keyboard belongs to the dialog's window: it comes up when the dialog is shown
		// and goes with it, whichever way the dialog is closed.
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		return a;
	}
	
	/**
	 * Dialog with one button and an optional checkbox; a cbText of 0 means no checkbox is shown.
	 */
	public static AlertDialog oneOptionAlert(final Context ctxt, int icon, int title, int message, int positive, final int cbText, final Button but){
		final View dialogLayout = LayoutInflater.from(ctxt).inflate(R.layout.alert_layout, null);

		final TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
		twoText.setText(message);
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(icon);
		
		final CheckBox cb = (CheckBox) dialogLayout.findViewById(R.id.two_text_checkbox);
		if(cbText != 0){
			cb.setVisibility(View.VISIBLE);
			cb.setText(cbText);
		}
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without this guard an unshown checkbox would always be unchecked and would wipe
				// a CheckBox value set by an earlier dialog.
				if(cbText != 0){
					if(cb.isChecked()){
						CheckBox = "Yes";
					}
					else{
						CheckBox = null;
					}
				}
				WhichButton = "Positive";
				if(but != null){
					but.performClick();
				}
				dialog.dismiss();
	        }
		});
		AlertDialog a = builder.create();
		
		return a;
	}
	
	
	
	/**
	 * Unlike the two dialogs above, but must not be null here, because both handlers call it
	 * directly. Title and message are plain strings rather than resource ids.
	 */
	public static AlertDialog twoOptionAlert(final Context ctxt, int icon, String title, String message, int positive, int negative, final Button but){
		final View dialogLayout = LayoutInflater.from(ctxt).inflate(R.layout.alert_layout, null);

		final TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
		twoText.setText(message);
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(icon);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Positive";
				but.performClick();
				dialog.dismiss();
	        }
		});
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Negative";
				but.performClick();
				dialog.dismiss();
	        }
		});
		AlertDialog a = builder.create();
		return a;
	}
	
	/**
	 * Same pattern with three buttons. The caller tells them apart only by the "Positive",
	 * "Neutral" or "Negative" value left in WhichButton.
	 */
	public static AlertDialog threeOptionAlert(final Context ctxt, int icon, String title, String message, int positive, int neutral, int negative, final Button but){
		final View dialogLayout = LayoutInflater.from(ctxt).inflate(R.layout.alert_layout, null);

		final TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
		twoText.setText(message);
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(icon);
		builder.setPositiveButton("OK", null);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Positive";
				but.performClick();
				dialog.dismiss();
	        }
		});
		builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Neutral";
				but.performClick();
				dialog.dismiss();
	        }
		});
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Negative";
				but.performClick();
				dialog.dismiss();
	        }
		});
		AlertDialog a = builder.create();
		return a;
	}
	
	/**
	 * Item list dialog. Tapping an entry stores its label, so for {"Cash", "Card"} tapping the
	 * second sets WhichButton to "Card". Duplicate labels cannot be told apart.
	 */
	public static AlertDialog showOptionsList(Context ctxt, String title, final String[] list, final Button but){

        final Builder builder = new AlertDialog.Builder(ctxt);
        builder.setTitle(title);
        builder.setItems(list, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				WhichButton = list[item];
				but.performClick();
				dialog.dismiss();
			}
		});
        AlertDialog a = builder.create();
        return a;
	}
	
	/**
	 * Shows the row the cursor currently points at, so the caller must position crsr first.
	 * Columns read by position: 1 account, 2 place, 3 amount, 4 info, 7 or 8 date, 10 category, 11
	 * subcategory, 13 income or expense type, 15 transfer account, 17 bill title.
	 */
	public static AlertDialog showSelectedTransDetail(final Context ctxt, final Cursor crsr, final String transType, final Button but){
		String positive = "Edit";
		String neutral = "Delete";
		String negative = "Cancel";
		String title = "Transaction Detail";
		String payExp = crsr.getString(13);
		String dateString;
		
		// ctxt must be an Activity, because it is cast to one for the inflater and the parent
		// lookup.
		LayoutInflater inflater = ((Activity) ctxt).getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.alert_transaction_detail, (ViewGroup)((Activity)ctxt).findViewById(R.id.transaction_detail));
		final TextView accountName = (TextView) dialogLayout.findViewById(R.id.alert_td_account_name_value);
		final TextView place = (TextView) dialogLayout.findViewById(R.id.alert_td_place_value);
		final TextView placeTitle = (TextView) dialogLayout.findViewById(R.id.alert_td_place);
		final TextView category = (TextView) dialogLayout.findViewById(R.id.alert_td_category_value);
		final TextView info = (TextView) dialogLayout.findViewById(R.id.alert_td_info_value);
		final TextView accountTransfer = (TextView) dialogLayout.findViewById(R.id.alert_td_transfer_account_name_value);
		final TextView date = (TextView) dialogLayout.findViewById(R.id.alert_td_date_value);
		final TextView amount = (TextView) dialogLayout.findViewById(R.id.alert_td_amount_value);
		final TextView subCategory = (TextView) dialogLayout.findViewById(R.id.alert_td_subcategory_value);
		category.setText(" " + crsr.getString(10));
		accountName.setText(" " + crsr.getString(1));
		place.setText(" " + crsr.getString(2));
		info.setText(" " + crsr.getString(4));
		subCategory.setText(" " + crsr.getString(11));

		// Bills relabel the buttons and take their date from column 7 instead of 8. WhichButton
		// still reports Positive, Neutral or Negative, so the caller maps those values to bill
		// actions by transType.
		if(transType.equalsIgnoreCase("Bill")){
			positive = "Pay Bill";
			neutral = "Edit Bill";
			negative = "Skip Bill";
			title = "Manage Bill: " + crsr.getString(17);
			placeTitle.setText("Place:");
			dateString = crsr.getString(7);
		}
		else{
			dateString = crsr.getString(8);
		}
		System.out.println(transType);
		System.out.println(dateString);
		// Loads the date preference on first use so getReadableDate has a format to work with.
		if(GeneralMethods.APrefTwo == null){
			GeneralMethods.getAPrefs(ctxt);
		}
		// The formatted date comes back through the static GMString1, which is read on the very
		// next line before any other call can replace it.
		GeneralMethods.getReadableDate(dateString, GeneralMethods.APrefTwo);
		date.setText(" " + GeneralMethods.GMString1);
		// The amount is stored as text and shown negated for expenses. For example, "12.50" with
		// type "Expense" becomes -12.5 before currency formatting.
		double tmpAmount = Double.valueOf(crsr.getString(3));
		if(payExp.equalsIgnoreCase("Expense")){
			tmpAmount *= -1;
		}
		amount.setText(" " + GeneralMethods.CurFormatter.format(tmpAmount));
		// No transfer account: hide the transfer fields
		if(crsr.getString(15).equalsIgnoreCase("blank")){
			accountTransfer.setVisibility(View.GONE);
			TextView accountTransferTitle = (TextView) dialogLayout.findViewById(R.id.alert_td_transfer_account_name);
            accountTransferTitle.setVisibility(View.GONE);
		}
		else{
			String transAccountId = crsr.getString(15);
			String transAccountString;
			WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt);
			DbHelper.open();
			Cursor getTransAccountName;
			// The transfer column may hold either a numeric account id or an account name, so the
			// lookup key is chosen to match. The account's name is read from column 1 of the first
			// result row.
			if(GeneralMethods.isNumeric(transAccountId)){
				getTransAccountName = DbHelper.accountGenericCursor("_id", transAccountId);
			}
			else{
				getTransAccountName = DbHelper.accountGenericCursor("one", transAccountId);
			}
			getTransAccountName.moveToFirst();
			transAccountString = getTransAccountName.getString(1);
			getTransAccountName.close();
			DbHelper.close();
			accountTransfer.setText(" " + transAccountString);
        }
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Positive";
				but.performClick();
				dialog.dismiss();
	        }
		});
		builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Neutral";
				but.performClick();
				dialog.dismiss();
	        }
		});
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WhichButton = "Negative";
				but.performClick();
				dialog.dismiss();
	        }
		});
		// Closing with back or by tapping outside only dismisses. WhichButton is not set and but
		// is not clicked, so the caller gets no notification.
		builder.setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		AlertDialog a = builder.create();
		return a;
	}
	
	/**
	 * Summary shown after a transaction is saved: the account balance, the transfer account
	 * balance if any, and spending against matching category and subcategory budgets.
	 */
	public static AlertDialog showNewTransDetail(final Context ctxt, Long rowId){

		Calendar currentCal = Calendar.getInstance();
		double categoryBudgetBalance = 0, subcategoryBudgetBalance = 0;
		LayoutInflater inflater = LayoutInflater.from(ctxt);
		View dialogLayout = inflater.inflate(R.layout.alert_after_transaction_message, null);
		TextView accountNameValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_account_name_value);
		TextView accountBalanceValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_account_balance_value);
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt);
		DbHelper.open();
		Cursor fetchTInfo = DbHelper.fetchSingleTransaction(rowId);
		fetchTInfo.moveToFirst();
		String accountName = fetchTInfo.getString(1);
		String categoryBudgetName = fetchTInfo.getString(10);
		String subcategoryBudgetName = fetchTInfo.getString(11);
		String payExp = fetchTInfo.getString(13);
		String transferAccountName = fetchTInfo.getString(15);
		fetchTInfo.close();
		// getAccountTotal returns its result through the static CurrentBalance, which is read and
		// then zeroed before the transfer account's total is fetched the same way.
		GMethods.getAccountTotal(ctxt, accountName, null, null);
		double accountBalance = GeneralMethods.CurrentBalance;
		GeneralMethods.CurrentBalance = 0;
		accountNameValueText.setText(accountName);
		accountBalanceValueText.setText(GeneralMethods.CurFormatter.format(accountBalance));
		// Transfer Transaction
		if(!transferAccountName.equalsIgnoreCase("Blank")){
			TextView transferAccountNameText = (TextView) dialogLayout.findViewById(R.id.alert_at_transfer_account_name);
			TextView transferAccountNameValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_transfer_account_name_value);
			TextView transferAccountBalanceValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_transfer_account_balance_value);
			transferAccountNameText.setVisibility(View.VISIBLE);
			transferAccountNameValueText.setVisibility(View.VISIBLE);
			transferAccountBalanceValueText.setVisibility(View.VISIBLE);
			GMethods.getAccountTotal(ctxt, transferAccountName, null, null);
			double transferAccountBalance = GeneralMethods.CurrentBalance;
			GeneralMethods.CurrentBalance = 0;
			transferAccountNameValueText.setText(transferAccountName);
			transferAccountBalanceValueText.setText(GeneralMethods.CurFormatter.format(transferAccountBalance));
		}
		// Category Budget
		double catBudgetTotal;
		// Budget rows are looked up by a composed key. For example, category "Food" with type
		// "Expense" gives "FoodBudgetExpenseCategory".
		Cursor catBudgetCursor = DbHelper.accountGenericCursor("eight", categoryBudgetName + "Budget" + payExp + "Category");
		catBudgetCursor.moveToFirst();
		// When no budget matches, its rows stay at their layout visibility and no totals are
		// computed.
		if(!catBudgetCursor.isAfterLast()){
			catBudgetTotal = catBudgetCursor.getDouble(5);
			// Runs before the loop below, which tests each transaction against the static
			// GMCalendar1 and GMCalendar2. Its inputs are the current time and columns 6 and 7 of
			// the budget row.
			GMethods.adjustBudgetCalendars(ctxt, currentCal.getTime(), catBudgetCursor.getString(6), catBudgetCursor.getString(7));
			TextView categoryBudgetNameText = (TextView) dialogLayout.findViewById(R.id.alert_at_category_budget_name);
			TextView categoryBudgetNameValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_category_budget_name_value);
			TextView categoryBudgetBalanceValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_category_budget_balance_value);
			categoryBudgetNameValueText.setVisibility(View.VISIBLE);
			categoryBudgetNameText.setVisibility(View.VISIBLE);
			categoryBudgetBalanceValueText.setVisibility(View.VISIBLE);
			categoryBudgetNameValueText.setText(categoryBudgetName);
			//find items in budget
			Cursor getBTrans = DbHelper.transactionGenericCursor("ten", categoryBudgetName);
			getBTrans.moveToFirst();
			while(!getBTrans.isAfterLast()){
				if(GMethods.testBudgetDate(getBTrans, GeneralMethods.GMCalendar1, GeneralMethods.GMCalendar2)){
					// Adds the amount in column 3 of each transaction that passes the date test.
					// The result is displayed as spent / budget total from column 5.
					categoryBudgetBalance += getBTrans.getDouble(3);
				}
				getBTrans.moveToNext();
			}
			getBTrans.close();
			categoryBudgetBalanceValueText.setText(GeneralMethods.CurFormatter.format(categoryBudgetBalance)
					+ " / " + GeneralMethods.CurFormatter.format(catBudgetTotal));
	    }
		catBudgetCursor.close();
		// Subcategory Budget
		double subcatBudgetTotal;
		// Same steps for the subcategory budget, using the "SubCategory" key suffix and the
		// "eleven" transaction query.
		Cursor subcatBudgetCursor = DbHelper.accountGenericCursor("eight", subcategoryBudgetName + "Budget" + payExp + "SubCategory");
		subcatBudgetCursor.moveToFirst();
		if(!subcatBudgetCursor.isAfterLast()){
			subcatBudgetTotal = subcatBudgetCursor.getDouble(5);
			GMethods.adjustBudgetCalendars(ctxt, currentCal.getTime(), subcatBudgetCursor.getString(6), subcatBudgetCursor.getString(7));
			TextView subcategoryBudgetNameText = (TextView) dialogLayout.findViewById(R.id.alert_at_subcategory_budget_name);
			TextView subcategoryBudgetNameValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_subcategory_budget_name_value);
			TextView subcategoryBudgetBalanceValueText = (TextView) dialogLayout.findViewById(R.id.alert_at_subcategory_budget_balance_value);
			subcategoryBudgetNameValueText.setVisibility(View.VISIBLE);
			subcategoryBudgetNameText.setVisibility(View.VISIBLE);
			subcategoryBudgetBalanceValueText.setVisibility(View.VISIBLE);
			subcategoryBudgetNameValueText.setText(subcategoryBudgetName);
			//find items in budget
			Cursor getBTrans = DbHelper.transactionGenericCursor("eleven", subcategoryBudgetName);
			getBTrans.moveToFirst();
			while(!getBTrans.isAfterLast()){
				if(GMethods.testBudgetDate(getBTrans, GeneralMethods.GMCalendar1, GeneralMethods.GMCalendar2)){
					subcategoryBudgetBalance += getBTrans.getDouble(3);
				}
				getBTrans.moveToNext();
			}
			getBTrans.close();
			subcategoryBudgetBalanceValueText.setText(GeneralMethods.CurFormatter.format(subcategoryBudgetBalance)
					+ " / " + GeneralMethods.CurFormatter.format(subcatBudgetTotal));
		}
		subcatBudgetCursor.close();
		// Both budget lookups share this one open adapter, so it is closed only after the second
		// one finishes.
		DbHelper.close();
			
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setView(dialogLayout);
		builder.setTitle("Transaction Detail");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Pressing OK long-clicks EditTransactionActivity.ConfirmButton when it exists, which is
		// the only way this dialog tells a caller anything. It passes no value in WhichButton.
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	if(EditTransactionActivity.ConfirmButton != null){
		    		EditTransactionActivity.ConfirmButton.performLongClick();
		    	}
		        dialog.cancel();
		    }
		});
		return builder.create();
	}
	
	public GeneralDialogs open(){
		return this;
	}

	
	/**
	 * Unlike the other factories, this one shows the dialog itself and returns nothing; the chosen
	 * colour name reaches the caller through WhichButton.
	 */
	public static void openColorPicker(final Context ctxt, final Button but){
		final String list[] = {"Black", "Blue", "Cyan", "Dark Gray", "Gray", "Green", "Light Gray", "Magenta", "Red", "Transparent", "White", "Yellow"};
		
		final Builder builder = new AlertDialog.Builder(ctxt);
		builder.setTitle(R.string.preferences_color_list_title);
		// A tap on a list item closes the list dialog by itself, which is why this handler calls
		// no dismiss.
		builder.setItems(list, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				WhichButton = list[item];
				but.performClick();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
