/*
 * Builds the start screen: the accounts with their balances and a total, the next repeating bills,
 * the page buttons and an optional tip. All of it is styled from preference rows kept in the
 * transaction table. The static fields are the selection state that other pages read and set, so
 * onResume clears them before it fills the lists again. Dialogs answer through the hidden
 * DialogButton: a handler sets DialogAction and shows the dialog, and the button's click hands the
 * answer to continueAfterOptionsToast. The first run writes the default preference rows and, when
 * there is no account, sets Stage to 2.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Random;

/**
 * The launcher screen, and the selections and settings that every other page reads.
 */
public class MainPage extends Activity {
	public static final String RedNotification = "RedNotification";
	/**
	 * These are row ids that pages hand to each other. ARowId is the account, TRowId and ETRowId
	 * are transactions, CRowId is a row read as a category, and SubCatId is a subcategory column
	 * offset.
	 */
	public static Long ARowId, BRowId, CRowId, TRowId, ETRowId, SubCatId;
	public static String PlaceId, CategoryType, AccountType, TListType, TransactionType, BadContext;
	/**
	 * ReadDate is also passed to getReadableDate as a pattern. DateFormatRead is built from its
	 * first value only, so changing ReadDate later does not change DateFormatRead.
	 */
	public static String ReadDate = "MM-dd-yyyy";
	public static SimpleDateFormat DateFormatRead = new SimpleDateFormat(ReadDate);
	/**
	 * Dates are stored as yyyy-MM-dd text, which sorts in date order, so ordering bills by column
	 * 7 orders them by due date.
	 */
	public static SimpleDateFormat DateFormatSave = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * HourAdjustment shifts the start time of new transactions. Stage is set to 2 here when no
	 * account exists.
	 */
	public static int HourAdjustment = 0, Stage = 0;
	/**
	 * The background is shared with other pages and kept across resumes, so a random pick stays
	 * the same.
	 */
	public static Drawable BD;

	static {
		// Lenient parsing rolls out-of-range fields over instead of failing, e.g. month 13 becomes
		// January of the next year.
		DateFormatSave.setLenient(true);
	}

	/**
	 * The adapter is opened and closed around each use in this class rather than held open.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();

	private RelativeLayout PageBackground;
	private TextView AccountsText, TotalsText, BillsText;
	private LinearLayout AccountsList, BillsList;
	private ImageButton AccountsHelp, BillsHelp, ButtonsHelp;
	private Button OverviewButton, AddTransactionButton, CreateAccountButton,
			TransactionsButton, BudgetsButton, CategoriesButton, PlacesButton,
			DialogButton;
	private Button[] PageButtons;

	// Main_Page row: column 7 is the number of bills, 9 to 11 show or hide the totals, the bills
	// and the tip of the day. A colour of 0 means the row keeps the layout's own colour.
	private int BillsAmount, TVColor, TVBGColor;
	private String ShowTotals, ShowBills, ShowTip;
	private boolean TipShown;
	/**
	 * Holds the account to close between the confirm dialog and its answer.
	 */
	private long CloseRowId;
	/**
	 * DialogAction names the question now on screen, and DialogString is the answer read from
	 * GeneralDialogs.WhichButton.
	 */
	private String DialogAction, DialogString;
	/**
	 * Holds the labels shown in the create-account list, kept so the chosen label can be matched
	 * back to its position.
	 */
	private String[] AccountTypeNames;

	// The account type choices, in the same order as their codes
	private static final int[] AccountTypeLabels = { R.string.label_cash, R.string.label_bank,
			R.string.label_gift_card, R.string.label_credit_loan, R.string.label_goal };
	private static final String[] AccountTypeCodes = { "caa", "baa", "gca", "cca", "goa" };
	private static final int[] Tips = { R.string.tip_of_day_1, R.string.tip_of_day_2,
			R.string.tip_of_day_3, R.string.tip_of_day_4, R.string.tip_of_day_5 };

	// =============
	// Page Creation
	// =============

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		// This button is never placed in the layout. It is handed to the dialogs and pay helpers,
		// and its click runs continueAfterOptionsToast.
		DialogButton = new Button(this);
		PageBackground = (RelativeLayout) findViewById(R.id.main_page);
		AccountsText = (TextView) findViewById(R.id.main_accounts_textview);
		TotalsText = (TextView) findViewById(R.id.main_totals_textview);
		BillsText = (TextView) findViewById(R.id.main_bills_textview);
		AccountsList = (LinearLayout) findViewById(R.id.main_accounts_list);
		BillsList = (LinearLayout) findViewById(R.id.main_bills_list);
		AccountsHelp = (ImageButton) findViewById(R.id.main_accounts_help);
		BillsHelp = (ImageButton) findViewById(R.id.main_bills_help);
		ButtonsHelp = (ImageButton) findViewById(R.id.main_buttons_help);
		OverviewButton = (Button) findViewById(R.id.main_overview_button);
		AddTransactionButton = (Button) findViewById(R.id.main_add_transaction_button);
		CreateAccountButton = (Button) findViewById(R.id.main_create_account_button);
		TransactionsButton = (Button) findViewById(R.id.main_transactions_button);
		BudgetsButton = (Button) findViewById(R.id.main_budgets_button);
		CategoriesButton = (Button) findViewById(R.id.main_categories_button);
		PlacesButton = (Button) findViewById(R.id.main_places_button);
		PageButtons = new Button[] { OverviewButton, AddTransactionButton, CreateAccountButton,
				TransactionsButton, BudgetsButton, CategoriesButton, PlacesButton };
		// This runs before the first onResume reads the preference rows, so they exist by then.
		writeDefaultPreferences(this);
		registerButtonListeners();
		initializeHelpButtons();
		// Runs once for each creation of the page, not on every resume.
		startingAppReminders();
	}

	@Override
	protected void onResume() {
		// The app-wide preferences and BD come first, every other page relies on them. The
		// selections are cleared before the lists are filled again.
		super.onResume();
		// Loads the App_Wide row into the APref fields that rowAPrefFour, rowAPrefTen and
		// usePreferences read.
		GeneralMethods.getAPrefs(this);
		rowAPrefFour();
		nullMainPage();
		SubCatId = null;
		BadContext = null;
		rowAPrefTen();
		checkPreferences();
		usePreferences();
		fillAccountsList();
		fillBillsList();
		// TipShown limits the tip to the first resume of this instance, so coming back from
		// another page does not show it again.
		if (!TipShown && !ShowTip.equalsIgnoreCase("ShowTipOfDayNo")) {
			showTipOfDay();
		}
		TipShown = true;
	}

	// "Starting App" reminders: run what ReminderOnBootReceiver runs on a broadcast. Due
	// auto-pay bills are paid from the receiver, which sets BadContext, so it is cleared after.
	private void startingAppReminders() {
		DbHelper.open();
		// Column 5 of the Widget row says when reminders run. The default row has "Starting App"
		// there.
		Cursor widgetPref = DbHelper.transactionGenericCursor("one", "Widget");
		widgetPref.moveToFirst();
		String when = widgetPref.getString(5);
		widgetPref.close();
		DbHelper.close();
		if (when.equalsIgnoreCase("Starting App")) {
			// The receiver is called directly with an empty Intent rather than through a
			// broadcast.
			new ReminderOnBootReceiver().onReceive(this, new Intent());
			BadContext = null;
		}
	}

	// =======================================
	// implement preferences
	// =======================================

	// change background, loaded as EditSpecialTransActivity loads it
	private void rowAPrefFour() {
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			// Random picks a background only while BD is null, so the same one stays until BD is
			// replaced. A path is loaded again on each resume.
			if (GeneralMethods.APrefFour.equalsIgnoreCase("Random")) {
				if (BD == null) {
					getRandomImageForBackground(this);
				}
			} else {
				BD = Drawable.createFromPath(GeneralMethods.APrefFour);
			}
			PageBackground.setBackgroundDrawable(BD);
		}
	}

	// show or hide the help buttons
	private void rowAPrefTen() {
		int helpVisInt = View.VISIBLE;
		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) {
			helpVisInt = View.GONE;
		}
		AccountsHelp.setVisibility(helpVisInt);
		BillsHelp.setVisibility(helpVisInt);
		ButtonsHelp.setVisibility(helpVisInt);
	}

	// read the Main_Page row again, its editor finishes back to this page
	private void checkPreferences() {
		DbHelper.open();
		Cursor checkPref = DbHelper.transactionGenericCursor("one", "Main_Page");
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		checkPref.close();
		DbHelper.close();
		// Column 7 of Main_Page is the bill count, stored as text such as the default "3".
		// parseInt needs it to be a whole number.
		BillsAmount = Integer.parseInt(GeneralMethods.PrefSeven);
		ShowTotals = GeneralMethods.PrefNine;
		ShowBills = GeneralMethods.PrefTen;
		ShowTip = GeneralMethods.PrefEleven;
	}

	private void usePreferences() {
		// The colour applies only when no background image is chosen and PrefTwo is set.
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None")
				&& !GeneralMethods.PrefTwo.equals("Blank")) {
			PageBackground.setBackgroundColor(GeneralMethods
					.getColorInt(GeneralMethods.PrefTwo));
		}
		// Reset on every resume, so a colour cleared in the preferences stops applying to the rows
		// added later.
		TVBGColor = 0;
		TVColor = 0;
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			TVBGColor = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
		}
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			TVColor = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
		}
		colorTextView(AccountsText);
		colorTextView(TotalsText);
		colorTextView(BillsText);
		for (Button b : PageButtons) {
			if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
				// MULTIPLY tints the button drawable but keeps its shading.
				b.getBackground().setColorFilter(
						GeneralMethods.getColorInt(GeneralMethods.PrefFive),
						PorterDuff.Mode.MULTIPLY);
			}
			if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
				b.setTextColor(GeneralMethods.getColorInt(GeneralMethods.PrefSix));
			}
		}
		// GONE makes these parts take no space. For the bills, the parent of the title is hidden,
		// so everything in that row goes with the list.
		TotalsText.setVisibility(ShowTotals.equalsIgnoreCase("ShowTotalsNo") ? View.GONE
				: View.VISIBLE);
		// the bills title row and the list
		int billsVisInt = ShowBills.equalsIgnoreCase("ShowBillsListNo") ? View.GONE : View.VISIBLE;
		((View) BillsText.getParent()).setVisibility(billsVisInt);
		BillsList.setVisibility(billsVisInt);
	}

	private void colorTextView(TextView tv) {
		if (TVColor != 0) {
			tv.setTextColor(TVColor);
		}
		if (TVBGColor != 0) {
			tv.setBackgroundColor(TVBGColor);
		}
	}

	// one row of a list; a tap runs the listener
	private TextView addRow(LinearLayout list, String text, OnClickListener listener) {
		// Inflated with the list as parent to get its layout params, but attached only by the
		// addView below.
		TextView row = (TextView) getLayoutInflater().inflate(R.layout.row_one_list, list, false);
		row.setText(text);
		// Rows take the same text colours as the page titles, from the values usePreferences set.
		colorTextView(row);
		if (listener != null) {
			row.setOnClickListener(listener);
		}
		list.addView(row);
		return row;
	}

	// ===================
	// Accounts and totals
	// ===================

	// The open accounts of each type with their balances, then the total of all of them. The
	// closed accounts follow, marked as closed, without a balance and left out of the total.
	// No account at all starts the first-run walkthrough at Stage 2.
	private void fillAccountsList() {
		// The list is rebuilt from scratch, so repeated calls do not duplicate rows.
		AccountsList.removeAllViews();
		double total = 0;
		DbHelper.open();
		Cursor firstTime = DbHelper.testFirstTime();
		boolean noAccount = firstTime.getCount() == 0;
		firstTime.close();
		if (noAccount) {
			// With no account, the only row offers to create one. Tapping it opens the same type
			// choice as the Create Account button.
			Stage = 2;
			addRow(AccountsList, getString(R.string.main_page_no_accounts),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							createAccountButton();
						}
					});
		}
		// Two passes over all type codes: open accounts first, then closed ones, each pass grouped
		// in AccountTypeCodes order. E.g. an open cash account is listed before an open bank
		// account, and a closed cash account comes after both.
		for (boolean closedPass : new boolean[] { false, true }) {
			for (final String type : AccountTypeCodes) {
				// In an account row, column 9 is the type code, column 7 the open or closed state
				// and column 1 the name.
				Cursor getInfo = DbHelper.accountGenericCursor("nine", type);
				getInfo.moveToFirst();
				while (!getInfo.isAfterLast()) {
					// Each account is shown only in the pass that matches its state.
					if (getInfo.getString(7).equalsIgnoreCase("Closed") == closedPass) {
						final long rowId = getInfo.getLong(0);
						String shown = getString(R.string.main_page_account_closed);
						if (!closedPass) {
							// getAccountTotal leaves its result in GeneralMethods.CurrentBalance,
							// which is read straight after.
							GMethods.getAccountTotal(this, getInfo.getString(1), null, null);
							// E.g. balances of 100.00 and -25.50 give a total of 74.50. Closed
							// accounts add nothing.
							total = total + GeneralMethods.CurrentBalance;
							shown = GeneralMethods.CurFormatter.format(GeneralMethods.CurrentBalance);
						}
						TextView row = addRow(AccountsList, getInfo.getString(1) + ":     " + shown,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// showAccount clears the selection, then sets ARowId and
										// AccountType for the detail pages.
										showAccount(rowId, type);
									}
								});
						// Only open accounts can be closed from here. Closed rows only open the
						// details.
						if (!closedPass) {
							// a long press asks to close the account
							row.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									closeAccount(rowId);
									return true;
								}
							});
						}
					}
					getInfo.moveToNext();
				}
				getInfo.close();
			}
		}
		DbHelper.close();
		TotalsText.setText(getString(R.string.main_page_total) + "     "
				+ GeneralMethods.CurFormatter.format(total));
	}

	// asks before closing, as DetailOverview asks before reopening
	private void closeAccount(long rowId) {
		DialogAction = "Close Account";
		CloseRowId = rowId;
		// The answer comes back through DialogButton, and continueAfterOptionsToast acts on it
		// while DialogAction is "Close Account".
		GeneralMethods.AD = GeneralDialogs.twoOptionAlert(this, android.R.drawable.ic_dialog_alert,
				getString(R.string.dialog_close_title), getString(R.string.dialog_close_message),
				R.string.dialog_yes, R.string.dialog_no, DialogButton);
		GeneralMethods.AD.show();
	}

	// writes "Closed" to column 7 as DetailOverview.reopenClosedAccount writes "open"
	private void closeOpenAccount() {
		DbHelper.open();
		Cursor oA = DbHelper.fetchSingleAccount(CloseRowId);
		oA.moveToFirst();
		// Every other column is copied back as read, so only column 7 changes.
		DbHelper.updateAccount(CloseRowId, oA.getString(1), oA.getString(2), oA.getString(3),
				oA.getString(4), oA.getString(5), oA.getString(6), "Closed", oA.getString(8),
				oA.getString(9), oA.getString(10), oA.getString(11), oA.getString(12),
				oA.getString(13));
		oA.close();
		DbHelper.close();
		GMethods.makeToast(this, null, R.string.main_page_toast_account_closed, null);
		// Redrawn so the account moves to the closed part of the list and drops out of the total.
		fillAccountsList();
	}

	// The detail pages of one account
	private void showAccount(long rowId, String type) {
		// Cleared first, so ids from an earlier choice do not reach the detail pages.
		nullMainPage();
		SubCatId = null;
		TListType = "account";
		ARowId = rowId;
		AccountType = type;
		startActivity(new Intent(this, DetailTabHost.class));
	}

	// The detail pages of all accounts together
	private void showOverview() {
		nullMainPage();
		SubCatId = null;
		// TListType tells the detail pages to cover all accounts, and ARowId stays null after
		// nullMainPage.
		TListType = "overview";
		startActivity(new Intent(this, DetailTabHost.class));
	}

	// ==============
	// Upcoming bills
	// ==============

	// Repeating bills (column 5 "yes", column 6 not "Never") by due date in column 7, at most
	// BillsAmount of them.
	private void fillBillsList() {
		BillsList.removeAllViews();
		int shown = 0;
		DbHelper.open();
		// Takes the rows with column 5 "yes", ordered by column 7 ascending, so the soonest due
		// date comes first.
		Cursor getBills = DbHelper.fetchAllOrderedTransactions("five", "yes", "seven", "ASC");
		getBills.moveToFirst();
		// Stops after BillsAmount shown rows, and rows skipped for "Never" do not count. E.g. with
		// BillsAmount 3 and bills A ("Never"), B, C, D, E, the list shows B, C and D.
		while (!getBills.isAfterLast() && shown < BillsAmount) {
			if (!getBills.getString(6).equalsIgnoreCase("Never")) {
				final long rowId = getBills.getLong(0);
				double amount = getBills.getDouble(3);
				// Column 13 says payment or expense. Expenses are shown negative, so 40 becomes
				// -40.
				if (getBills.getString(13).equalsIgnoreCase("Expense")) {
					amount = amount * -1;
				}
				// getReadableDate leaves the formatted date in GeneralMethods.GMString1, which the
				// row text below uses.
				GeneralMethods.getReadableDate(getBills.getString(7), ReadDate);
				addRow(BillsList, getBills.getString(17) + ":     "
						+ GeneralMethods.CurFormatter.format(amount) + "     Due: "
						+ GeneralMethods.GMString1, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before the dialog opens, so the DialogButton click knows which flow
						// to continue.
						DialogAction = "Paying Transaction";
						GeneralMethods.payRepeatTransaction(MainPage.this, DialogButton, rowId);
					}
				});
				shown++;
			}
			getBills.moveToNext();
		}
		getBills.close();
		DbHelper.close();
		// This row also appears when BillsAmount is 0, since the loop then adds nothing.
		if (shown == 0) {
			addRow(BillsList, getString(R.string.general_no_upcoming_trans), null);
		}
	}

	// ================
	// Tip of the day
	// ================

	private void showTipOfDay() {
		// One of the five tips is chosen at random.
		GeneralMethods.AD = GeneralDialogs.oneOptionAlert(this,
				android.R.drawable.ic_dialog_info, R.string.tip_of_day_title,
				Tips[new Random().nextInt(Tips.length)], R.string.dialog_ok, 0, null);
		GeneralMethods.AD.show();
	}

	// ========
	// The menu
	// ========

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main_page_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean match = true;
		switch (item.getItemId()) {
		case R.id.menu_main_page_description:
			GMethods.showPageDesc(R.string.page_main_page, this);
			break;
		case R.id.menu_main_page_preferences:
			startActivity(new Intent(this, PreferencesMainPageActivity.class));
			break;
		case R.id.menu_main_page_reminders:
			startActivity(new Intent(this, PreferencesWidgetActivity.class));
			break;
		default:
			// Items not handled here go to the default handling.
			match = super.onMenuItemSelected(featureId, item);
		}
		return match;
	}

	// ========================
	// Registering Button Clicks
	// ========================

	// choose the type of the new account
	private void createAccountButton() {
		DialogAction = "Create Account";
		// The labels are built from the string resources in the same order as AccountTypeCodes.
		AccountTypeNames = new String[AccountTypeLabels.length];
		for (int i = 0; i < AccountTypeNames.length; i++) {
			AccountTypeNames[i] = getString(AccountTypeLabels[i]);
		}
		GeneralMethods.AD = GeneralDialogs.showOptionsList(this,
				getString(R.string.main_page_create_account), AccountTypeNames, DialogButton);
		GeneralMethods.AD.show();
	}

	// After a dialog: a new account of the chosen type, or a new or repeating transaction as the
	// other pages continue after addTransactionOptions and payRepeatTransaction.
	private void continueAfterOptionsToast() {
		// These are separate checks, not else-if, but DialogAction holds one value, so only one
		// branch runs.
		if (DialogAction.equals("Close Account")) {
			// Only the Yes answer closes the account. No just falls through to the reset below.
			if (DialogString.equalsIgnoreCase("Positive")) {
				closeOpenAccount();
			}
		}
		if (DialogAction.equals("Create Account")) {
			// the chosen label gives the code at the same position
			ARowId = null;
			// ARowId was just cleared, so no earlier account reaches the account page. E.g. the
			// label at position 2 gives "gca".
			AccountType = AccountTypeCodes[Arrays.asList(AccountTypeNames).indexOf(DialogString)];
			startActivity(new Intent(this, EditAccountActivity.class));
		}
		if (DialogAction.equals("Paying Transaction")) {
			// GeneralMethods.TransType holds what the option dialog chose. "Transaction" opens an
			// empty form.
			if (GeneralMethods.TransType.equalsIgnoreCase("Transaction")) {
				TransactionType = "transaction";
				startActivity(new Intent(this, EditTransactionActivity.class));
			} else if (GeneralMethods.TransType.equalsIgnoreCase("payRTransaction")) {
				Intent i = null;
				// The bill's row goes to TRowId, which EditTransactionActivity pays or skips, and
				// GMLong2 goes to ARowId.
				TRowId = GeneralMethods.GMLong1;
				ARowId = GeneralMethods.GMLong2;
				TransactionType = GeneralMethods.TransType;
				// Neutral edits the bill, Positive pays it and Negative skips it.
				if (DialogString.equalsIgnoreCase("Neutral")) {
					TransactionType = "editRTransaction";
					i = new Intent(this, EditSpecialTransActivity.class);
				}
				if (DialogString.equalsIgnoreCase("Positive")) {
					i = new Intent(this, EditTransactionActivity.class);
				}
				if (DialogString.equalsIgnoreCase("Negative")) {
					TransactionType = "skipRTransaction";
					i = new Intent(this, EditTransactionActivity.class);
				}
				startActivity(i);
			} else {
				// a quick or common transaction was saved in place: the balances changed
				fillAccountsList();
				fillBillsList();
			}
		}
		// Both are cleared so a later DialogButton click cannot repeat the previous action.
		DialogAction = null;
		DialogString = null;
	}

	private void registerButtonListeners() {
		DialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// WhichButton names the button pressed in the last dialog, such as "Positive",
				// "Negative" or "Neutral". For a list it holds the chosen label, which the
				// create-account branch matches.
				DialogString = GeneralDialogs.WhichButton;
				continueAfterOptionsToast();
			}
		});
		OverviewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showOverview();
			}
		});
		AddTransactionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shares the "Paying Transaction" flow, since addTransactionOptions answers
				// through DialogButton like payRepeatTransaction.
				DialogAction = "Paying Transaction";
				GeneralMethods.addTransactionOptions(MainPage.this, DialogButton, null);
			}
		});
		CreateAccountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				createAccountButton();
			}
		});
		startsPage(TransactionsButton, AllTransactionsPage.class);
		startsPage(BudgetsButton, AllBudgetsPage.class);
		startsPage(CategoriesButton, AllCategoriesPage.class);
		startsPage(PlacesButton, AllPlacesPage.class);
	}

	/**
	 * page is final so the listener can use it after this method returns.
	 */
	private void startsPage(Button b, final Class<?> page) {
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainPage.this, page));
			}
		});
	}

	// ==============
	// Initialize Help Buttons
	// ==============

	private void initializeHelpButtons() {
		showsHelp(AccountsHelp, R.string.help_main_page_accounts);
		showsHelp(BillsHelp, R.string.help_main_page_bills);
		showsHelp(ButtonsHelp, R.string.help_main_page_buttons);
	}

	private void showsHelp(ImageButton b, final int message) {
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GMethods.showHelp(message, MainPage.this);
			}
		});
	}

	/**
	 * Clears the selections. SubCatId, BD, the date formats, HourAdjustment and Stage stay.
	 */
	public static void nullMainPage() {
		// Callers that need SubCatId or BadContext cleared do it themselves, as onResume does.
		ARowId = null;
		BRowId = null;
		CRowId = null;
		TRowId = null;
		ETRowId = null;
		PlaceId = null;
		CategoryType = null;
	}

	/**
	 * First run: writes the "App_Wide", "Main_Page" and "Widget" preference rows that every page
	 * reads, each only when it is missing.
	 */
	public static void writeDefaultPreferences(Context context) {
		// A new adapter is made from the context, so this can run without a MainPage instance.
		WalletDbAdapter dbHelper = new WalletDbAdapter(context);
		dbHelper.open();
		writeRowIfMissing(dbHelper, "App_Wide", "MM-dd-yyyy", "0", "None", "ConfirmYes", "None",
				"Info Box", "blank", "blank", "ShowHelpYes");
		// given[i] lands in column i + 1, so the "3" here is column 7, the bill count that
		// checkPreferences reads.
		writeRowIfMissing(dbHelper, "Main_Page", "Blank", "Blank", "Blank", "Blank", "Blank", "3",
				"blank", "ShowTotalsYes", "ShowBillsListYes", "ShowTipOfDayYes");
		// "Starting App" lands in column 5, which startingAppReminders reads.
		writeRowIfMissing(dbHelper, "Widget", "Don't Notify", "1", "Yes", "Starting App", "GroupNo",
				"InstantPayNo");
		dbHelper.close();
	}

	/** Columns after the given ones are "blank". */
	private static void writeRowIfMissing(WalletDbAdapter dbHelper, String... given) {
		// Looks the row up by its key in column 1. An existing row is left alone whatever its
		// other values.
		Cursor row = dbHelper.transactionGenericCursor("one", given[0]);
		boolean missing = row.getCount() == 0;
		row.close();
		if (missing) {
			// The 25 values fill columns 1 to 25, and column 0 is the row id.
			String[] c = new String[25];
			for (int i = 0; i < 25; i++) {
				c[i] = i < given.length ? given[i] : "blank";
			}
			dbHelper.createTransaction(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10],
					c[11], c[12], c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22],
					c[23], c[24]);
		}
	}

	/**
	 * Picks one of the plain background placeholders at random.
	 */
	public static void getRandomImageForBackground(Context context) {
		// Picks one of four fixed colours, and the result fills the whole background.
		int[] colors = {0xFFDDE8F0, 0xFFE8F0DD, 0xFFF0E8DD, 0xFFE8DDF0};
		BD = new ColorDrawable(colors[new Random().nextInt(colors.length)]);
	}
}
