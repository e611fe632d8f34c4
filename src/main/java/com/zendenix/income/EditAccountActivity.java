package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class EditAccountActivity extends Activity {
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	/**
	 * Used only inside MyAsyncTask, so the background thread never opens or closes the DbHelper
	 * that the UI thread uses.
	 */
	private WalletDbAdapter ADbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	private ScrollView PageBackground;
	private TextView NameTextTitle, TotalLimitTextTitle, InterestRateTextTitle, BeginningBalanceTitle;
	private EditText NameText, TotalLimitText, InterestRateText, BeginningBalanceText;
	private Calendar CurrentCalendar;
	private ImageButton AccountNameHelp, TotalLimitHelp, InterestRateHelp, BeginningBalanceHelp;
	private Button SaveAccountButton, DialogButton;
	private String DialogAction;
	private String Type, PageName = "Edit_Pages";
	/**
	 * These hold the 13 account columns in createAccount order. They carry state across onResume,
	 * saveState and the dialog callback.
	 */
	private String one, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve, thirteen;
	private String oldOne, oldTwo;
	private Long aRowId;
	private AlertDialog AD;

	/**
	 * Called when activity is first created. This function sets up the views
	 * for the page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_account);

		// This button is never placed in the layout. It serves only as the callback target for the
		// two-option dialog.
		DialogButton = new Button(this);
		CurrentCalendar = Calendar.getInstance();
		// Everything works off the main Layout
		PageBackground = (ScrollView) findViewById(R.id.account_edit);
		// Title Text
		NameTextTitle = (TextView) findViewById(R.id.account_name_title);
		// Editable Text
		NameText = (EditText) findViewById(R.id.account_name);
		// Title Text
		TotalLimitTextTitle = (TextView) findViewById(R.id.account_total_limit_title);
		// Editable Text
		TotalLimitText = (EditText) findViewById(R.id.account_total_limit);
		TotalLimitText.setFilters(new InputFilter[] { new ExtrasDecimalDigitsInputFilter(9, 2) });
		// Title Text
		InterestRateTextTitle = (TextView) findViewById(R.id.account_interest_title);
		// Editable Text
		InterestRateText = (EditText) findViewById(R.id.account_interest);
		InterestRateText.setFilters(new InputFilter[] { new ExtrasDecimalDigitsInputFilter(9, 2) });
		// Title Text
		BeginningBalanceTitle = (TextView) findViewById(R.id.account_beginning_balance_title);
		// Editable Text
		BeginningBalanceText = (EditText) findViewById(R.id.account_beginning_balance);
		BeginningBalanceText.setFilters(new InputFilter[] { new ExtrasDecimalDigitsInputFilter(9, 2) });

		// Initiating Help Buttons
		AccountNameHelp = (ImageButton) findViewById(R.id.account_name_title_help);
		TotalLimitHelp = (ImageButton) findViewById(R.id.account_total_limit_title_help);
		InterestRateHelp = (ImageButton) findViewById(R.id.account_interest_title_help);
		BeginningBalanceHelp = (ImageButton) findViewById(R.id.account_beginning_balance_title_help);

		// Saving Button
		SaveAccountButton = (Button) findViewById(R.id.save_account);
	}

	/**
	 * When the user clicks the back button everything on this page closes up
	 * shop.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Calls all methods necessary when the page resumes. This thing is a *****
	 * so lots of stuff to do.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Type = MainPage.AccountType;

		// Order matters. Type must be set before rowAPrefTen reads it, and general prefs must be
		// loaded before they are used. populateFieldsShowViews fills the "blank" defaults and nine
		// before populateFieldsEdit overwrites them with stored values, and shows the help icons
		// that rowAPrefTen may then hide. checkPreferences must run before usePreferences.
		checkAllPreferences();
		registerButtonListeners();
		populateFieldsShowViews();
		useAllPreferences();
		populateFieldsEdit();
		initializeHelpButtons();
		checkPreferences();
		usePreferences();

		// Runs last so the description opens over a fully set-up page.
		checkFirstTime();

	}

	/**
	 * Makes sure the general preferences have been loaded into the program.
	 * Needs to do this for every activity incase the user comes straight to
	 * this page and not from the main preferences page.
	 */
	private void checkAllPreferences() {
		GeneralMethods.getAPrefs(this);
	}

	/**
	 * Implements the Preferences that apply to any page in the environment.
	 */
	private void useAllPreferences() {
		rowAPrefFour();
		rowAPrefTen();
	}

	/**
	 * Row A Pref Four belongs in useAllPreferences(). It sets the background if
	 * the preferences say to.
	 */
	private void rowAPrefFour() {
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
	}

	/**
	 * Makes sure the preferences have been loaded into the program. Needs to do
	 * this for every activity incase the user comes straight to this page and
	 * not from the main preferences page.
	 */
	private void checkPreferences() {
		DbHelper.open();
		// Makes sure the values are loaded or loads defaults in if they are
		// missing.
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		if (GeneralMethods.GMString1 == null) {
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", "Blank", "Blank", "blank",
					"blank", "blank", "None", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank");
			checkPref.close();
			DbHelper.close();
			checkPreferences();
		}
		checkPref.close();
		DbHelper.close();
	}

	/**
	 * Implements each Preference that applies to this page if it was set.
	 */
	private void usePreferences() {
		// A page colour applies only when no background drawable is set (APrefFour "None"), so the
		// drawable from rowAPrefFour takes precedence.
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None") && !GeneralMethods.PrefTwo.equals("Blank"))
			PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
		rowSevenPref();
		rowEightPref();
	}

	/**
	 * Row Three Prefs(these belong in usePreferences()) checks to see if the
	 * background color for these views was chosen or not by the user. If not,
	 * it keeps the default.
	 */
	private void rowThreePref() {
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			NameTextTitle.setBackgroundColor(colorInt);
			TotalLimitTextTitle.setBackgroundColor(colorInt);
			InterestRateTextTitle.setBackgroundColor(colorInt);
			BeginningBalanceTitle.setBackgroundColor(colorInt);
		}
	}

	/**
	 * Row Four Prefs(these belong in usePreferences()) checks to see if the
	 * text color of the views was set by the user or not. If not, it keeps the
	 * default values.
	 */
	private void rowFourPref() {
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			NameTextTitle.setTextColor(colorInt);
			TotalLimitTextTitle.setTextColor(colorInt);
			InterestRateTextTitle.setTextColor(colorInt);
			BeginningBalanceTitle.setTextColor(colorInt);
		}
	}

	/**
	 * Row Five Prefs(these belong in usePreferences()) checks if a color for
	 * the save button was set by the user. If not, it keeps the defaults.
	 */
	private void rowFivePref() {
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			SaveAccountButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Row Six Prefs(these belong in usePreferences()) Checks to see if a
	 * selected pref for the save button was set by the user. If not, it uses
	 * the defaults.
	 */
	private void rowSixPref() {
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			SaveAccountButton.setTextColor(colorInt);
		}
	}

	/**
	 * Row Seven Prefs(these belong in usePreferences()) Checks to see if a
	 * color for the background of the views was set by the user. If not, it
	 * uses the defaults.
	 */
	private void rowSevenPref() {
		if (!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
			NameText.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			TotalLimitText.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			InterestRateText.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			BeginningBalanceText.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Row Eight Prefs(these belong in usePreferences()) Checks to see if a
	 * color for the text of the views was set by the user. If not, it uses the
	 * defaults.
	 */
	private void rowEightPref() {
		if (!GeneralMethods.PrefEight.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
			NameText.setTextColor(colorInt);
			TotalLimitText.setTextColor(colorInt);
			InterestRateText.setTextColor(colorInt);
			BeginningBalanceText.setTextColor(colorInt);
		}
	}

	/**
	 * Row A Ten (these belong in useAllPreferences()) checks the preference to
	 * see if the user wants the help buttons shown or not.
	 */
	private void rowAPrefTen() {
		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) {
			AccountNameHelp.setVisibility(View.GONE);
			TotalLimitHelp.setVisibility(View.GONE);
			InterestRateHelp.setVisibility(View.GONE);
			BeginningBalanceHelp.setVisibility(View.GONE);
		} else {
			// Name and balance help always show here, but limit and interest help only show for
			// cca. For gca and goa, populateFieldsShowViews has already made TotalLimitHelp visible.
			AccountNameHelp.setVisibility(View.VISIBLE);
			BeginningBalanceHelp.setVisibility(View.VISIBLE);
			if (Type.equalsIgnoreCase("cca")) {
				InterestRateHelp.setVisibility(View.VISIBLE);
				TotalLimitHelp.setVisibility(View.VISIBLE);
			}
			if (Type.equalsIgnoreCase("cca")) {
				TotalLimitHelp.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks to see if we this is a first time through this page for this type
	 * of account, this will only show the first stage, so if they are past that
	 * nothing happens.
	 */
	private void checkFirstTime() {
		// Moves the shared MainPage.Stage from 2 to 3, so the description pops up only on the
		// first pass.
		if (MainPage.Stage == 2) {
			MainPage.Stage = 3;
			pageDescription();
		}
	}

	/**
	 * If the continue button on the options toast was the button clicked on a
	 * dialog this will decide what to do for which options.
	 */
	private void continueAfterOptionsToast() {
		// Positive keeps the newly entered beginning balance. Negative keeps the old one and posts
		// an adjusting transaction instead.
		if (DialogAction != null && DialogAction.equalsIgnoreCase("Begining Balance")) {
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Positive"))
				finalizeSave();
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Negative"))
				adjustBeginingBalanceToCurrentBalance();
		}
		// Both values are cleared so a stale answer cannot drive a later dialog.
		DialogAction = null;
		GeneralDialogs.WhichButton = null;
	}

	/**
	 * Creates the Options menu for the Edit Account Page. It uses a separate
	 * xml file for its display.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.edit_pages_menu, menu);
		return true;
	}

	/**
	 * Listens for the menu buttons: save clicks the save button, page
	 * description shows the description of the page and preferences calls the
	 * preferences editing page.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.menu_edit_save:
				// The menu save goes through the same click listener as the on-screen button.
				SaveAccountButton.performClick();
				break;
			case R.id.menu_edit_page_description:
				pageDescription();
				break;
			case R.id.menu_edit_page_preferences:
				editPreferences();
				break;
			default:
				handled = super.onMenuItemSelected(featureId, item);
				break;
		}
		return handled;
	}

	/**
	 * When the preference menu button is clicked it will call the preferences
	 * edit activity
	 */
	public void editPreferences() {
		Intent i = new Intent(this, PreferencesEditActivity.class);
		startActivity(i);
	}

	private void pageDescription() {
		int helpInt = 0;
		// helpInt stays 0 if Type matches none of the known codes.
		if (Type.equalsIgnoreCase("caa"))
			helpInt = R.string.page_edit_account_cash;
		if (Type.equalsIgnoreCase("baa"))
			helpInt = R.string.page_edit_account_bank;
		if (Type.equalsIgnoreCase("gca"))
			helpInt = R.string.page_edit_account_gift;
		if (Type.equalsIgnoreCase("cca"))
			helpInt = R.string.page_edit_account_loan;
		if (Type.equalsIgnoreCase("goa"))
			helpInt = R.string.page_edit_account_goal;
		GMethods.showPageDesc(helpInt, this);
	}

	private void initializeHelpButtons() {
		final Context activity = this;
		AccountNameHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_edit_account_name, activity);
			}
		});
		TotalLimitHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (Type.equalsIgnoreCase("gca"))
					GMethods.showHelp(R.string.help_edit_account_total_limit_gift, activity);
				if (Type.equalsIgnoreCase("cca"))
					GMethods.showHelp(R.string.help_edit_account_total_limit_loan, activity);
				if (Type.equalsIgnoreCase("goa"))
					GMethods.showHelp(R.string.help_edit_account_total_limit_goal, activity);
			}
		});
		InterestRateHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_edit_account_interest_rate, activity);
			}
		});
		BeginningBalanceHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (Type.equalsIgnoreCase("caa"))
					GMethods.showHelp(R.string.help_edit_account_beginning_balance_cash, activity);
				if (Type.equalsIgnoreCase("baa"))
					GMethods.showHelp(R.string.help_edit_account_beginning_balance_bank, activity);
				if (Type.equalsIgnoreCase("gca"))
					GMethods.showHelp(R.string.help_edit_account_beginning_balance_gift, activity);
				if (Type.equalsIgnoreCase("cca"))
					GMethods.showHelp(R.string.help_edit_account_beginning_balance_loan, activity);
				if (Type.equalsIgnoreCase("goa"))
					GMethods.showHelp(R.string.help_edit_account_beginning_balance_goal, activity);
			}
		});
	}

	/**
	 * Populates the editable fields according to the account type
	 */
	private void populateFieldsShowViews() {
		if (Type.equalsIgnoreCase("caa")) {

			NameText.setNextFocusDownId(R.id.account_begining_balance);
			BeginningBalanceTitle.setText("Amount already in Account");
			SaveAccountButton.setText("Save Cash Account");

			// Columns four to six are unused by cash accounts and are saved as "blank". gca and
			// goa use four (total limit), and cca uses four and five (limit and interest).
			four = "blank";
			five = "blank";
			six = "blank";
		}

		if (Type.equalsIgnoreCase("baa")) {
			NameText.setNextFocusDownId(R.id.account_begining_balance);
			BeginningBalanceTitle.setText("Amount already in Account");
			SaveAccountButton.setText("Save Bank Account");

			four = "blank";
			five = "blank";
			six = "blank";
		}

		if (Type.equalsIgnoreCase("gca")) {
			NameText.setNextFocusDownId(R.id.account_total_limit);
			TotalLimitTextTitle.setVisibility(View.VISIBLE);
			TotalLimitText.setVisibility(View.VISIBLE);
			TotalLimitHelp.setVisibility(View.VISIBLE);
			TotalLimitText.setNextFocusDownId(R.id.account_begining_balance);

			NameTextTitle.setText("Gift Card's Name");
			TotalLimitTextTitle.setText("Total Value on Card");
			BeginningBalanceTitle.setText("Amount Already Spent From Total");
			SaveAccountButton.setText("Save Gift Card Account");

			five = "blank";
			six = "blank";
		}

		if (Type.equalsIgnoreCase("cca")) {
			NameText.setNextFocusDownId(R.id.account_total_limit);
			TotalLimitTextTitle.setVisibility(View.VISIBLE);
			TotalLimitText.setVisibility(View.VISIBLE);
			TotalLimitHelp.setVisibility(View.VISIBLE);
			TotalLimitText.setNextFocusDownId(R.id.account_interest);
			InterestRateTextTitle.setVisibility(View.VISIBLE);
			InterestRateText.setVisibility(View.VISIBLE);
			InterestRateHelp.setVisibility(View.VISIBLE);

			SaveAccountButton.setText("Save Credit Card Account");

			six = "blank";
		}

		if (Type.equalsIgnoreCase("goa")) {
			NameText.setNextFocusDownId(R.id.account_total_limit);
			TotalLimitTextTitle.setVisibility(View.VISIBLE);
			TotalLimitText.setVisibility(View.VISIBLE);
			TotalLimitHelp.setVisibility(View.VISIBLE);
			TotalLimitText.setNextFocusDownId(R.id.account_begining_balance);
			NameTextTitle.setText("Name for Savings Goal");
			TotalLimitTextTitle.setText("Total Amount to Save");

			SaveAccountButton.setText("Save Goal Account");

			five = "blank";
			six = "blank";

		}

		// nine is stored as the account's type column, and populateFieldsEdit later reads it back
		// to choose the per-type fields.
		nine = Type;
	}

	private void populateFieldsEdit() {
		// A null MainPage.ARowId means a new account. Otherwise the row's columns 1 to 13 are
		// loaded into one to thirteen, matching the argument order of createAccount and
		// updateAccount. They are loaded on the first resume only (aRowId still null), so a later
		// resume, such as coming back from preferences, keeps what the user has typed.
		if (MainPage.ARowId != null && aRowId == null) {
			aRowId = MainPage.ARowId;
			DbHelper.open();
			Cursor account = DbHelper.fetchSingleAccount(aRowId);
			account.moveToFirst();
			one = account.getString(1);
			// The loaded name and beginning balance are kept apart to detect a rename or a balance
			// change at save time.
			oldOne = account.getString(1);
			two = account.getString(2);
			oldTwo = account.getString(2);
			three = account.getString(3);
			four = account.getString(4);
			five = account.getString(5);
			six = account.getString(6);
			seven = account.getString(7);
			eight = account.getString(8);
			nine = account.getString(9);
			ten = account.getString(10);
			eleven = account.getString(11);
			twelve = account.getString(12);
			thirteen = account.getString(13);
			account.close();
			DbHelper.close();

			NameText.setText(one);
			BeginningBalanceText.setText(two);

			if (nine.equalsIgnoreCase("caa")) {
				populateFieldsCAA();
			}

			if (nine.equalsIgnoreCase("baa")) {
				populateFieldsBAA();
			}

			if (nine.equalsIgnoreCase("cca")) {
				populateFieldsCCA();
			}

			if (nine.equalsIgnoreCase("gca")) {
				populateFieldsGCA();
			}

			if (nine.equalsIgnoreCase("goa")) {
				populateFieldsGOA();
			}
		}
	}

	private void populateFieldsCAA() {

	}

	private void populateFieldsBAA() {

	}

	private void populateFieldsGCA() {
		TotalLimitText.setText(four);
	}

	private void populateFieldsGOA() {
		TotalLimitText.setText(four);
	}

	private void populateFieldsCCA() {
		TotalLimitText.setText(four);
		InterestRateText.setText(five);
	}

	/**
	 * Registers the save button and the dialog button to listeners.
	 */
	private void registerButtonListeners() {
		SaveAccountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				saveState();
			}
		});
		DialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				continueAfterOptionsToast();
			}
		});
	}

	private boolean saveAccountType() {
		boolean filled = true;
		String item = "";
		one = NameText.getText().toString();
		two = BeginningBalanceText.getText().toString();

		// Each failing check overwrites item, so the toast names only the last missing field. With
		// both name and balance empty it reports "Beginning Balance".
		if (one.length() < 1) {
			item = "Account Name";
			filled = false;
		}
		if (two.length() < 1) {
			item = "Beginning Balance";
			filled = false;
		}
		// Limit and interest are read from the screen only for types that use them. Other types
		// keep "blank" or their stored values.
		if (Type.equalsIgnoreCase("cca")) {
			four = TotalLimitText.getText().toString();
			five = InterestRateText.getText().toString();

			if (four.length() < 1) {
				item = "Total Limit";
				filled = false;
			}
			if (five.length() < 1) {
				item = "Interest Rate";
				filled = false;
			}
		}

		if (Type.equalsIgnoreCase("gca") || Type.equalsIgnoreCase("goa")) {
			four = TotalLimitText.getText().toString();

			if (four.length() < 1) {
				item = "Total Limit";
				filled = false;
			}

		}
		if (!filled) {
			GMethods.makeToast(this, item, R.string.toast_not_filled_in, null);
		}

		return filled;
	}

	/**
	 * Saves the state of the textfields to local strings through
	 * saveAccountType, then sets the string variables for the unused fields.
	 * If the beginning balance changed it asks how to adjust the balance,
	 * otherwise it finalizes the save.
	 */
	private void saveState() {
		if (!saveAccountType())
			return;

		// These columns are reset on every save, including edits, so any stored values in eight
		// and ten to thirteen are replaced. A new account starts open, while an edit keeps the open
		// or closed state loaded into seven from its row.
		if (aRowId == null)
			seven = "open";
		eight = "blank";
		// nine is skipped, it has already been populated with the Type
		ten = "blank";
		eleven = "blank";
		twelve = "blank";
		thirteen = "blank";

		// check to see if the beginning balance has been involved
		if (oldTwo != null && !oldTwo.equalsIgnoreCase(two)) {
			DialogAction = "Begining Balance";
			int iconLaunch = android.R.drawable.ic_dialog_alert;
			String title = getString(R.string.dialog_account_adjusting_account);
			String mess = getString(R.string.dialog_account_adjusting_account_message);
			int pos = R.string.dialog_account_adjusting_account_starting;
			int neg = R.string.dialog_account_adjusting_account_current;

			// DialogButton is passed to the dialog. Its listener runs continueAfterOptionsToast,
			// which reads GeneralDialogs.WhichButton.
			AD = GeneralDialogs.twoOptionAlert(this, iconLaunch, title, mess, pos, neg, DialogButton);
			AD.show();
		} else {
			finalizeSave();
		}
	}

	/**
	 * If the user changed the beginning balance this will calculate the
	 * difference and change the balance to the old starting balance changed by
	 * the difference without touching their beginning balance
	 */
	private void adjustBeginingBalanceToCurrentBalance() {
		// Totals are looked up by oldOne because the account row still holds the old name until
		// finalizeSave runs.
		GMethods.getAccountTotal(this, oldOne, null, null);
		Double currentTwo = Double.valueOf(two);
		double acctTotal = GeneralMethods.CurrentBalance;
		// balance subtracted, invert for credit cards
		if (Type.equalsIgnoreCase("cca")) {
			currentTwo = currentTwo * -1;
		}
		if (Type.equalsIgnoreCase("gca")) {
			currentTwo = currentTwo * -1;
			acctTotal = GeneralMethods.TransBalance - Double.valueOf(oldTwo);
		}
		// The difference between the entered balance and the current total becomes one adjusting
		// transaction, so the account reaches the entered amount without its stored beginning
		// balance changing.
		double trans = currentTwo - acctTotal;

		String dateString = MainPage.DateFormatSave.format(CurrentCalendar.getTime());
		String payExp = "Payment";
		if ((trans) < 0) {
			payExp = "Expense";
			trans = trans * -1;
		}
		// keep the original beginning balance
		two = oldTwo;
		// The transaction is filed under oldOne, the name the account row still holds. If the name
		// also changed, checkNameChange later moves it with the others filed under oldOne.
		GeneralMethods.saveNewTransaction(this, oldOne, "Account Adjustment", String.format(Locale.US, "%.2f", trans),
				"From Adjusting Balance of Account", "no", "no", "no", dateString, nine, "Uncategorized",
				"Uncategorized", oldOne, payExp, oldOne + payExp, "blank", "blank", "blank", "transaction", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank");

		finalizeSave();

	}

	/**
	 * Checks to see if the valid account name has already been used. If not it
	 * calls the function to input into database and finishes the activity.
	 * Essentially this is where saving the account data actually happens.
	 */
	private void finalizeSave() {
		if (one.length() < 1) {
			GMethods.makeToast(this, "Account Name", R.string.toast_not_filled_in, null);
		} else {
			DbHelper.open();
			Cursor checkAccountName = DbHelper.accountGenericCursor("one", one);
			checkAccountName.moveToFirst();
			// The duplicate-name check blocks new accounts, and edits that rename the account to a
			// name already in use. An edit that keeps its own name is not stopped.
			if (!checkAccountName.isAfterLast() && (aRowId == null || !one.equals(oldOne))) {
				GMethods.makeToast(this, null, R.string.toast_invalid_name_repeat, null);
				checkAccountName.close();
				DbHelper.close();
			} else {
				checkAccountName.close();
				DbHelper.close();
				if (aRowId == null) {
					saveNewAccount();
				} else {
					updateAccount();
				}
			}
		}
	}

	private void saveNewAccount() {
		DbHelper.open();
		// The creation date is stamped only here. Updates write back the three that was loaded
		// from the row.
		three = MainPage.DateFormatSave.format(CurrentCalendar.getTime());
		GMethods.makeToast(this, "Account " + one, R.string.toast_created, null);
		// publish to database
		DbHelper.createAccount(one, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve, thirteen);
		// Close the database
		DbHelper.close();
		finish();
	}

	private void updateAccount() {
		DbHelper.open();
		DbHelper.updateAccount(aRowId, one, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve,
				thirteen);
		DbHelper.close();
		// After a rename, even one of capitals only, finishing is left to checkNameChange, which may
		// still need to rename transactions.
		if (!one.equals(oldOne)) {
			checkNameChange();
		} else {
			GMethods.makeToast(this, "Account " + one, R.string.toast_updated, null);
			finish();
		}
	}

	private void checkNameChange() {
		String editTrans = "no";
		DbHelper.open();
		// fetch old name of account to see if there are any transactions
		Cursor changeAccountName = DbHelper.transactionGenericCursor("one", oldOne);
		changeAccountName.moveToFirst();
		if (!changeAccountName.isAfterLast()) {
			editTrans = "Yes";
		}
		changeAccountName.close();
		DbHelper.close();

		// The background task starts only when at least one transaction is filed under the old
		// name. Otherwise the update finishes immediately.
		if (editTrans.equalsIgnoreCase("Yes")) {
			MyAsyncTask myTask = new MyAsyncTask(this);
			myTask.execute("http://google.com/");
		} else {
			GMethods.makeToast(this, "Account " + one, R.string.toast_updated, null);
			finish();
		}
	}

	private class MyAsyncTask extends AsyncTask<String, Void, String> {
		private Context context;

		public MyAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			String page = "poop";
			Cursor changeAccountName;
			ADbHelper.open();
			// rename the account on the transactions filed under the old name
			changeAccountName = ADbHelper.transactionGenericCursor("one", oldOne);
			changeAccountName.moveToFirst();
			while (!changeAccountName.isAfterLast()) {
				long transRowId = changeAccountName.getLong(0);
				ADbHelper.updateTransaction(transRowId, one, changeAccountName.getString(2),
						changeAccountName.getString(3), changeAccountName.getString(4), changeAccountName.getString(5),
						changeAccountName.getString(6), changeAccountName.getString(7),
						changeAccountName.getString(8), changeAccountName.getString(9),
						changeAccountName.getString(10), changeAccountName.getString(11), one,
						changeAccountName.getString(13), one + changeAccountName.getString(13),
						changeAccountName.getString(15), changeAccountName.getString(16),
						changeAccountName.getString(17), changeAccountName.getString(18),
						changeAccountName.getString(19), changeAccountName.getString(20),
						changeAccountName.getString(21), changeAccountName.getString(22),
						changeAccountName.getString(23), changeAccountName.getString(24),
						changeAccountName.getString(25));
				changeAccountName.moveToNext();
			}
			changeAccountName.close();
			// Second pass: rows whose column fifteen holds the old name get only column fifteen
			// rewritten. The first pass never changes column fifteen, so rows matching both are
			// still found here.
			changeAccountName = ADbHelper.transactionGenericCursor("fifteen", oldOne);
			changeAccountName.moveToFirst();
			while (!changeAccountName.isAfterLast()) {
				long transRowId = changeAccountName.getLong(0);
				ADbHelper.updateTransaction(transRowId, changeAccountName.getString(1),
						changeAccountName.getString(2), changeAccountName.getString(3),
						changeAccountName.getString(4), changeAccountName.getString(5),
						changeAccountName.getString(6), changeAccountName.getString(7),
						changeAccountName.getString(8), changeAccountName.getString(9),
						changeAccountName.getString(10), changeAccountName.getString(11), changeAccountName.getString(12),
						changeAccountName.getString(13), changeAccountName.getString(14), one,
						changeAccountName.getString(16), changeAccountName.getString(17),
						changeAccountName.getString(18), changeAccountName.getString(19),
						changeAccountName.getString(20), changeAccountName.getString(21),
						changeAccountName.getString(22), changeAccountName.getString(23),
						changeAccountName.getString(24), changeAccountName.getString(25));
				changeAccountName.moveToNext();
			}
			changeAccountName.close();
			ADbHelper.close();

			return page;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after both passes have completed, so the activity closes only
			// once every transaction has been renamed.
			GMethods.makeToast(context, null, R.string.account_edit_toast_updated_and_trans, null);
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			GMethods.makeToast(context, null, R.string.account_edit_toast_updating, null);
		}
	}

}
