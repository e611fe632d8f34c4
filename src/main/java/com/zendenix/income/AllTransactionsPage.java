/*
 * Shows an Android screen where the user picks a transaction kind (quick, repeating or common) in
 * one spinner and a saved transaction of that kind in a second spinner, then pays it, opens its
 * details or creates a new one. onResume rebuilds the page each time in a fixed order: global look
 * settings, the type spinner, button and help listeners, then this page's own settings, which may
 * preselect a favourite transaction. Choosing a type rewrites the shared TransactionType field to
 * a one-letter code, queries the database and fills parallel title and id lists that back the
 * second spinner. Handlers pass the chosen ids and type to other screens through static fields on
 * MainPage, GeneralMethods and GeneralDialogs, which are set before each startActivity call.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AllTransactionsPage extends Activity {

	/**
	 * Each method that queries the database opens this helper itself and closes it when done, so
	 * no connection stays open between calls.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();

	private RelativeLayout PageBackground;
	private int HelpVisInt;
	/**
	 * Holds either a full type label from the spinner or, after getTransactionType, the letter Q,
	 * R or C; the query, pay and intent code all compare against the letter.
	 */
	public static String TransactionType;
	/**
	 * The word in the "Create New ... Transaction" entry; the selection listener rebuilds the same
	 * text to recognise that entry, so both must use the current Label.
	 */
	private String Label;

	private ImageButton TransactionTypeHelp, TransactionHelp, ButtonsHelp,
			CreateNewHelp;
	private TextView TransactionsTypeText, TransactionsText;
	private Spinner TransactionsTypeSpinner, TransactionsSpinner;
	private Button PayTransactionButton, TransactionDetailButton,
			CreateNewTransactionsButton, DialogButton;
	private Cursor TransactionsCursor;

	/**
	 * Filled by fillTransactionsTypeSpinner with three fixed labels whose positions 0, 1 and 2 are
	 * also used by rowSevenPref.
	 */
	private ArrayList<String> TransactionsTypeArray = new ArrayList<String>();
	/**
	 * Titles and ids are parallel lists: index i of one matches index i of the other, and the
	 * spinner position indexes both. The last entry is always the create-new item with id 0.
	 */
	private ArrayList<String> TransactionsArray = new ArrayList<String>();
	private ArrayList<Long> TransactionsIdArray = new ArrayList<Long>();

	/**
	 * Formats amounts for the default locale, e.g. 25.0 becomes "$25.00" in a US locale.
	 */
	NumberFormat CurFormatter = NumberFormat.getCurrencyInstance(Locale
			.getDefault());

	/**
	 * DialogAction is set by payTrans and read then cleared by continueAfterOptionsToast;
	 * DialogString holds the pressed dialog button name.
	 */
	private String DialogAction, DialogString;
	/**
	 * Id of the last existing transaction chosen in the second spinner; payTrans pays this row.
	 */
	private Long RowId;
	/**
	 * A one-shot position: fillTransactionsSpinner applies it once and then resets it to 0.
	 */
	private int TransactionSpinnerPosition;

	// =============
	// Page Creation
	// =============

	private String PageName = "All_Pages";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_pages);
		// Never placed in the layout; it is handed to the pay helpers, and its click listener
		// resumes payment through continueAfterOptionsToast.
		DialogButton = new Button(this);
		PageBackground = (RelativeLayout) findViewById(R.id.all_page);

		// list, buttons

		TransactionsTypeText = (TextView) findViewById(R.id.all_type_textview);
		TransactionsTypeText
				.setText(R.string.all_transactions_transaction_type);

		TransactionsText = (TextView) findViewById(R.id.individual_textview);
		TransactionsText.setText(R.string.all_transactions_transactions);

		TransactionsTypeSpinner = (Spinner) findViewById(R.id.all_type_spinner);

		TransactionsSpinner = (Spinner) findViewById(R.id.individual_spinner);

		PayTransactionButton = (Button) findViewById(R.id.add_transaction_button);
		PayTransactionButton.setText(R.string.all_transactions_add_transaction);

		TransactionDetailButton = (Button) findViewById(R.id.show_detail_button);
		TransactionDetailButton.setText(R.string.all_transactions_show_transaction);
		TransactionDetailButton.setVisibility(View.VISIBLE);

		CreateNewTransactionsButton = (Button) findViewById(R.id.create_new_button);

		TransactionTypeHelp = (ImageButton) findViewById(R.id.all_type_help);

		TransactionHelp = (ImageButton) findViewById(R.id.individual_help);

		ButtonsHelp = (ImageButton) findViewById(R.id.buttons_help);
		
		CreateNewHelp = (ImageButton) findViewById(R.id.create_new_help);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainPage.nullMainPage();
		// Cleared first because fillTransactionsArray only appends to these lists.
		TransactionsArray.clear();
		TransactionsIdArray.clear();
		checkAllPreferences();
		// Runs before the type spinner is filled; it sets HelpVisInt, which the transaction
		// selection listener later reuses.
		useAllPreferences();
		fillTransactionsTypeSpinner();
		registerButtonListeners();
		initializeHelpButtons();
		// Must run after fillTransactionsTypeSpinner, since rowSevenPref reads the adapter of the
		// transaction spinner built during that fill.
		checkPreferences();
		usePreferences();
	}

	// =======================================
	// implement preferences and lock together
	// =======================================

	// Check preference settings
	private void checkAllPreferences() {
		// Loads the app-wide settings into the static APref fields read by rowAPrefFour and
		// rowAPrefTen.
		GeneralMethods.getAPrefs(this);
	}

	// now use preferences
	private void useAllPreferences() {
		rowAPrefFour();
		rowAPrefTen();
	}

	// change background
	private void rowAPrefFour() {
		// The shared background image from MainPage replaces the page background only when this
		// setting is anything but "None".
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
	}

	// check page preferences
	private void checkPreferences() {
		DbHelper.open();
		// Reads this page's settings row, keyed by PageName, and loads its values into the static
		// Pref fields.
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);

		// A null GMString1 means no settings row was found; a default row is stored with "Blank"
		// and "None" values, which the row methods treat as keep the layout default, and the
		// method calls itself again to read it.
		if (GeneralMethods.GMString1 == null) {
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank",
					"Blank", "Blank", "None", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank");
			checkPref.close();
			DbHelper.close();
			checkPreferences();
		}
		checkPref.close();
		DbHelper.close();
	}

	// implement preferences
	private void usePreferences() {
		// A plain background colour is applied only when no shared background image is set and a
		// colour was chosen.
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None")
				&& !GeneralMethods.PrefTwo.equals("Blank")) { // No change in
																// background.
			PageBackground.setBackgroundColor(GeneralMethods
					.getColorInt(GeneralMethods.PrefTwo));
		}
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
		rowSevenPref();
	}

	// change colors under these conditions. All fields change.
	private void rowThreePref() {
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			TransactionsTypeText.setBackgroundColor(colorInt);
			TransactionsText.setBackgroundColor(colorInt);
		}
	}

	// change colors under these conditions. All fields change.
	private void rowFourPref() {
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			TransactionsTypeText.setTextColor(colorInt);
			TransactionsText.setTextColor(colorInt);
		}
	}

	// change colors under these conditions. All fields change.
	private void rowFivePref() {
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints each button's existing drawable instead of replacing it, so the
			// button keeps its shape.
			PayTransactionButton.getBackground().setColorFilter(colorInt,
					PorterDuff.Mode.MULTIPLY);
			TransactionDetailButton.getBackground().setColorFilter(colorInt,
					PorterDuff.Mode.MULTIPLY);
			CreateNewTransactionsButton.getBackground().setColorFilter(colorInt,
					PorterDuff.Mode.MULTIPLY);
		}
	}

	// change colors under these conditions. All fields change.
	private void rowSixPref() {
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			PayTransactionButton.setTextColor(colorInt);
			TransactionDetailButton.setTextColor(colorInt);
			CreateNewTransactionsButton.setTextColor(colorInt);
		}
	}

	// show or hide the help buttons
	private void rowAPrefTen() {
		// Saved in a field because the transaction selection listener reuses it to show or hide
		// help for the buttons it reveals.
		HelpVisInt = View.VISIBLE;

		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) { // You
																		// said
																		// no
																		// to
																		// help
																		// info.
			HelpVisInt = View.GONE;
		}
		TransactionTypeHelp.setVisibility(HelpVisInt);
		TransactionHelp.setVisibility(HelpVisInt);
		ButtonsHelp.setVisibility(HelpVisInt);
	}

	// set favorite spinner choice
	private void rowSevenPref() {
		// The favourite is stored as one type letter, one separator character, then the
		// transaction's title; e.g. R, a separator and "Rent" select type R and the entry "Rent".
		if (!GeneralMethods.PrefSeven.equalsIgnoreCase("None")) {
			int length = GeneralMethods.PrefSeven.length();
			char currentChar = GeneralMethods.PrefSeven.charAt(0);
			String prefChar = String.valueOf(currentChar);
			if (prefChar.equalsIgnoreCase("Q")) {
				TransactionType = "Quick Transactions";
				TransactionsTypeSpinner.setSelection(0);
				Label="Quick";
			}
			if (prefChar.equalsIgnoreCase("R")) {
				TransactionType = "Repeating Transactions";
				TransactionsTypeSpinner.setSelection(1);
				Label="Repeat";
			}
			if (prefChar.equalsIgnoreCase("C")) {
				TransactionType = "Common Transactions";
				TransactionsTypeSpinner.setSelection(2);
				Label="Common";
			}
			// The label must become a letter before fillTransactionsArray, which compares against
			// Q, R and C.
			getTransactionType();
			fillTransactionsArray();
			fillTransactionsSpinner();
			// the transaction name starts after the type letter and separator
			currentChar = GeneralMethods.PrefSeven.charAt(2);
			String finalChar = String.valueOf(currentChar);
			for (int i = 3; i < length; i++) {
				currentChar = GeneralMethods.PrefSeven.charAt(i);
				finalChar = finalChar + currentChar;
			}
			// convert final choice to number
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) TransactionsSpinner
					.getAdapter();
			// getPosition needs an exact match with a whole spinner title and returns -1 when the
			// text matches no entry.
			TransactionSpinnerPosition = adapter.getPosition(finalChar);
			TransactionsSpinner.setSelection(TransactionSpinnerPosition);
		}
	}

	// ================
	// All Pages Button
	// ================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.all_pages_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean match;

		// Only the description and preferences items are handled here; any other item goes to the
		// default handling.
		switch (item.getItemId()) {
		case R.id.menu_all_pages_description:
			pageDescription();
			match = true;
			break;
		case R.id.menu_all_pages_preferences:
			editPreferences();
			match = true;
			break;
		default:
			match = super.onMenuItemSelected(featureId, item);
		}
		return match;
	}

	// Edit preferences
	public void editPreferences() {
		Intent i = new Intent(this, PreferencesAllActivity.class);
		startActivity(i);
	}

	// =================
	// Populate Spinners
	// =================

	// fill the spinner
	private void fillTransactionsTypeSpinner() {
		// Cleared because onResume calls this on every return to the page.
		TransactionsTypeArray.clear();
		TransactionsTypeArray.add("Quick Transactions");
		TransactionsTypeArray.add("Repeating Transactions");
		TransactionsTypeArray.add("Common Transactions");

		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, TransactionsTypeArray);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TransactionsTypeSpinner.setAdapter(typeAdapter);
		TransactionsTypeSpinner.setSelection(0); // This is the default choice
		TransactionsTypeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The spinner gives the full label, e.g. "Common Transactions", which
						// getTransactionType then shortens to C.
						TransactionType = (String) parent
								.getItemAtPosition(pos);
						// The lists are emptied before each rebuild because fillTransactionsArray
						// only appends.
						TransactionsArray.clear();
						TransactionsIdArray.clear();
						getTransactionType();
						fillTransactionsArray();
						fillTransactionsSpinner();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	// replace the strings originally received from TransactionsTypeSpinner with
	// abbreviated strings.
	private void getTransactionType() {
		// A value matching none of the labels, such as a letter that was already converted, is
		// left unchanged.
		if (TransactionType.equalsIgnoreCase("Quick Transactions")) {
			TransactionType = "Q";
		}
		if (TransactionType.equalsIgnoreCase("Repeating Transactions")) {
			TransactionType = "R";
		}
		if (TransactionType.equalsIgnoreCase("Common Transactions")) {
			TransactionType = "C";
		}
	}

	// fill the transaction array
	private void fillTransactionsArray() {
		DbHelper.open();
		String sortString;
		// Closes a cursor left over from an earlier fill before replacing it.
		if (TransactionsCursor != null && !TransactionsCursor.isClosed()) {
			TransactionsCursor.close();
		}

		// Builds the condition on column eightteen, e.g. for C it becomes "eightteen =
		// 'addCTransaction' "; only the R case adds "ORDER BY seven ASC".
		sortString = "eightteen = '";

		if (TransactionType.equalsIgnoreCase("C")){
			sortString = sortString + "addCTransaction' ";
			Label = "Common";
		}

		if (TransactionType.equalsIgnoreCase("Q")){
			sortString = sortString + "addQTransaction' ";
			Label = "Quick";
		}

		if (TransactionType.equalsIgnoreCase("R")) {
			sortString = sortString + "addRTransaction' ORDER BY seven ASC";
			Label = "Repeat";
		}

		TransactionsCursor = DbHelper.genericTransCursor(sortString);

		// An empty result reports isAfterLast as true, so the loop is skipped and only the
		// create-new entry is added.
		if (!TransactionsCursor.isAfterLast()) {
			TransactionsCursor.moveToFirst();
			while (TransactionsCursor.isAfterLast() == false) {
				// A title joins columns 17, 3 and 1; e.g. "Rent", 25.0 and "Bank" give "Rent:
				// $25.00     Bank" in a US locale.
				String rowTitle = TransactionsCursor.getString(17) + ":     "
						+ CurFormatter.format(TransactionsCursor.getDouble(3))
						+ "     " + TransactionsCursor.getString(1);
				if (TransactionType.equalsIgnoreCase("payRTransaction")) {
					String dueDate = TransactionsCursor.getString(7);
					GeneralMethods.getReadableDate(dueDate, MainPage.ReadDate);
					rowTitle += "     Due: " + GeneralMethods.GMString1;
				}
				TransactionsArray.add(rowTitle);
				TransactionsIdArray.add(TransactionsCursor.getLong(0));
				TransactionsCursor.moveToNext();
			}
		}
		// Appended after the rows, so even an empty result leaves one entry, whose id 0 marks it
		// as not a stored row.
		TransactionsArray.add("Create New " + Label + " Transaction");
		TransactionsIdArray.add((long) 0);
		TransactionsCursor.close();
		DbHelper.close();
	}

	// method to fill transactions spinner
	private void fillTransactionsSpinner() {
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, TransactionsArray);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TransactionsSpinner.setAdapter(spinnerAdapter);
		// Applies the one-shot position from rowSevenPref, then resets it so later fills start at
		// the top.
		TransactionsSpinner.setSelection(TransactionSpinnerPosition);
		TransactionSpinnerPosition = 0; // return to original default position.
		TransactionsSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						String tName = (String) parent.getItemAtPosition(pos);
						// The create-new entry is found by its text, so it must match the text
						// built in fillTransactionsArray.
						if (tName.equalsIgnoreCase("Create New " + Label + " Transaction")) {
							MainPage.TransactionType = "add" + TransactionType
									+ "transaction";
							// No existing row is chosen yet, so both shared ids are cleared for
							// the create screen.
							MainPage.ARowId = null;
							MainPage.TRowId = null;
							CreateNewTransactionsButton.setVisibility(View.VISIBLE);
							CreateNewTransactionsButton.setText(tName);
							// Reloads HelpVisInt from the setting so the create-new help below
							// follows the user's choice.
							rowAPrefTen();
							TransactionDetailButton.setVisibility(View.GONE);
							PayTransactionButton.setVisibility(View.GONE);
							ButtonsHelp.setVisibility(View.GONE);
							CreateNewHelp.setVisibility(HelpVisInt);
						} else {
							// Because the lists are parallel, the spinner position gives this
							// title's database id.
							long rowId = TransactionsIdArray.get(pos);
							CreateNewHelp.setVisibility(View.GONE);
							// check that the transaction's account still exists
							DbHelper.open();

							// Looks up the chosen row by id and takes its account name from column
							// 1; that name is then used to find the account.
							Cursor gettingAccountName = DbHelper
									.transactionGenericCursor("_id",
											String.valueOf(rowId));
							gettingAccountName.moveToFirst();
							String accountName = gettingAccountName
									.getString(1);
							gettingAccountName.close();

							Cursor checkingAccount = DbHelper
									.accountGenericCursor("one", accountName);
							// If the account is gone, the transaction is deleted, and the page falls
							// back to the first transaction type and rebuilds the type spinner instead
							// of keeping the selection.
							if (!checkingAccount.moveToFirst()) {
								DbHelper.deleteTransaction(rowId);
								TransactionsTypeSpinner.setSelection(0);
								GMethods.makeToast(
										AllTransactionsPage.this,
										null,
										R.string.all_transactions_toast_deleting,
										null);
								fillTransactionsTypeSpinner();
							} else {
								// Stores the type and both ids in MainPage for the pay, detail and
								// edit screens, and keeps the row id in RowId for payTrans.
								MainPage.TransactionType = "add"
										+ TransactionType + "Transaction";
								MainPage.TRowId = rowId;
								RowId = rowId;
								MainPage.ARowId = checkingAccount.getLong(0);
							}
							checkingAccount.close();
							DbHelper.close();
							// After either branch, the create button is hidden and the pay and
							// detail buttons are shown.
							CreateNewTransactionsButton.setVisibility(View.GONE);
							TransactionDetailButton.setVisibility(View.VISIBLE);
							PayTransactionButton.setVisibility(View.VISIBLE);
							ButtonsHelp.setVisibility(HelpVisInt);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	// ========================
	// Registering Button Clcks
	// ========================

	// pay the selected transaction according to its type
	private void payTrans() {
		// Marks that the next DialogButton click belongs to this payment.
		DialogAction = "Paying Transaction";
		// Exactly one branch runs, picked by the type letter; each helper pays the row in RowId
		// and receives DialogButton so that a dialog answer can return here.
		if (TransactionType.equalsIgnoreCase("Q")) {
			GeneralMethods.payQuickTransaction(this, DialogButton, RowId);
		}
		if (TransactionType.equalsIgnoreCase("R")) {
			GeneralMethods.payRepeatTransaction(this, DialogButton, RowId);
		}
		if (TransactionType.equalsIgnoreCase("C")) {
			GeneralMethods.payCommonTransaction(this, DialogButton, RowId);
		}
	}

	// After the user makes their choice to refresh transactions (repeat
	// transactions only) or not, then complete payment (pay)
	private void continueAfterOptionsToast() {
		// Only a repeating transaction, reported by GeneralMethods.TransType as "payRTransaction",
		// moves on to another screen; Neutral opens the special edit screen as "editRTransaction",
		// Positive opens the edit screen with the reported type, and Negative opens it as
		// "skipRTransaction".
		if (DialogAction.equals("Paying Transaction")) {

			if (GeneralMethods.TransType
					.equalsIgnoreCase("payRTransaction")) {
				Intent i = null;

				MainPage.TRowId = GeneralMethods.GMLong1;
				MainPage.ARowId = GeneralMethods.GMLong2;
				MainPage.TransactionType = GeneralMethods.TransType;
				DialogString = GeneralDialogs.WhichButton;
				if (DialogString.equalsIgnoreCase("Neutral")) {
					MainPage.TransactionType = "editRTransaction";
					i = new Intent(this, EditSpecialTransActivity.class);

				}
				if (DialogString.equalsIgnoreCase("Positive")) {
					i = new Intent(this, EditTransactionActivity.class);
				}

				if (DialogString.equalsIgnoreCase("Negative")) {
					MainPage.TransactionType = "skipRTransaction";
					i = new Intent(this, EditTransactionActivity.class);
				}
				startActivity(i);

			}

		}
		// Reset so a later DialogButton click does nothing until payTrans starts a new payment.
		DialogAction = null;
		DialogString = null;
	}

	// define button listeners
	private void registerButtonListeners() {
		DialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Copies the name of the dialog button that was pressed, which is read from the
				// shared GeneralDialogs field.
				DialogString = GeneralDialogs.WhichButton;
				continueAfterOptionsToast();
			}
		});

		PayTransactionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				payTrans();
			}
		});

		TransactionDetailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				transactionDetailButton();
			}
		});

		CreateNewTransactionsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				createNewSpecialTransaction();
			}
		});

	}

	// ===========================================================
	// Making the next intent to show the chosen transaction details
	// ===========================================================

	private void transactionDetailButton() {
		// The detail screen receives the letter code and the "special" list type; the account id
		// is cleared.
		MainPage.ARowId = null;
		MainPage.TListType = "special";
		MainPage.TransactionType = TransactionType;
		Intent i = new Intent(this, DetailTabHost.class);
		startActivity(i);
	}

	// =====================================
	// Making the next intent to create a new
	// transaction in the spinner list
	// =====================================

	// create a new transaction (the last item in the array list for this
	// spinner)
	private void createNewSpecialTransaction() {
		Intent i = new Intent(this, EditSpecialTransActivity.class);
		// Builds the type from the current letter, e.g. "addQTransaction" for quick transactions.
		MainPage.TransactionType = "add" + TransactionType + "Transaction";
		startActivity(i);

	}

	// ====================
	// Program Description
	// ====================

	private void pageDescription() {
		GMethods.showPageDesc(R.string.page_all_transactions, this);
	}

	// ==============
	// Initialize Help Buttons
	// ==============

	private void initializeHelpButtons() {
		// Kept as a Context because inside the listeners below this would refer to the listener,
		// not the page.
		final Context page = this;
		TransactionTypeHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_transactions_transaction_type,
						page);

			}
		});
		TransactionHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_transactions_transaction,
						page);

			}
		});
		ButtonsHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_transactions_buttons,
						page);

			}
		});
		CreateNewHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_transactions_create_new,
						page);

			}
		});

	}

}
