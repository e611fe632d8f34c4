package com.zendenix.income;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static state is shared by all callers. Many methods return results through GMString1, GMLong1,
 * GMLong2, GMCalendar1/2, GMArray1/2 and the balance fields rather than as return values, and each
 * call overwrites the previous result.
 */
public class GeneralMethods {

	// Cursor values
	public static String GMString1;
	private static Long TransferRowId;
	public static double GMDouble1;
	public static double GMDouble2;
	public static long GMLong1;
	public static long GMLong2;
	public static Calendar GMCalendar1;
	public static Calendar GMCalendar2;
	public static ArrayList<String> GMArray1 = new ArrayList<String>();
	public static ArrayList<String> GMArray2 = new ArrayList<String>();
	public static double CurrentBalance;
	public static double TransBalance;
	public static double Payments;
	public static double Expenses;
	/**
	 * Amounts are formatted with the currency of the default locale at class load.
	 */
	public static NumberFormat CurFormatter = NumberFormat
			.getCurrencyInstance(Locale.getDefault());

	// Preferences values
	public static String PrefTwo;
	public static String PrefThree;
	public static String PrefFour;
	public static String PrefFive;
	public static String PrefSix;
	public static String PrefSeven;
	public static String PrefEight;
	public static String PrefNine;
	public static String PrefTen;
	public static String PrefEleven;
	public static String PrefTwelve;
	public static String PrefThirteen;
	public static String PrefFourteen;
	public static String PrefFifteen;
	public static String PrefSixteen;
	public static String PrefSeventeen;
	public static String PrefEightteen;
	public static String PrefNineteen;
	public static String PrefTwenty;
	public static String PrefTwentyOne;
	public static String PrefTwentyTwo;
	public static String PrefTwentyThree;
	public static String PrefTwentyFour;
	public static String PrefTwentyFive;

	public static String APrefTwo;
	public static String APrefThree;
	public static String APrefFour;
	public static String APrefFive;
	public static String APrefSix;
	public static String APrefSeven;
	public static String APrefEight;
	public static String APrefNine;
	public static String APrefTen;
	public static String APrefEleven;
	public static String APrefTwelve;
	public static String APrefThirteen;
	public static String APrefFourteen;
	public static String APrefFifteen;
	public static String APrefSixteen;
	public static String APrefSeventeen;
	public static String APrefEightteen;
	public static String APrefNineteen;
	public static String APrefTwenty;
	public static String APrefTwentyOne;
	public static String APrefTwentyTwo;
	public static String APrefTwentyThree;
	public static String APrefTwentyFour;
	public static String APrefTwentyFive;

	public static AlertDialog AD;
	public static String TransType;
	private static String TransactionArgs;
	private static String DialogAction;
	private static Context Ctxt;
	private static Button TransButton;
	private static Button OtherActivityButton;
	/**
	 * yyyy-MM-dd is the stored date format used by every parse and format here.
	 */
	private static SimpleDateFormat SaveDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static Date tDate;
	private static String Transfer;
	private static ArrayList<String> TransactionsArray = new ArrayList<String>();
	private static ArrayList<Long> TransactionsIdArray = new ArrayList<Long>();

	// method to add a '' where needed for sql
	public static String correctStringForSQL(String oldString) {
		// Each single quote is doubled; for example, it's becomes it''s. Text without quotes is
		// returned unchanged, and null throws.
		String newString = "";
		for (int pos = 0; pos < oldString.length(); pos++) {
			if (oldString.charAt(pos) == '\'') {
				newString = newString + "'";
			}
			newString = newString + oldString.charAt(pos);
		}
		return newString;
	}

	// Initial set up for add transaction button
	private static void setupTransButton() {
		TransButton = new Button(Ctxt);
		TransButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				continueAfterTransButton();
			}
		});
	}

	public static void addTransactionOptions(Context ctxt, Button B,
			String TArgs) {
		if (APrefTwo == null) {
			getAPrefs(ctxt);
		}
		TransactionArgs = TArgs;
		OtherActivityButton = B;
		Ctxt = ctxt;
		setupTransButton();
		DialogAction = "Record Transction";
		AD = GeneralDialogs
				.showOptionsList(
						Ctxt,
						"Record A New...",
						new String[] { "Transaction", "Quick Transaction",
								"Repeat Transaction", "Common Transaction" },
						TransButton);
		AD.show();
	}

	// Initial set up for pay transaction button
	private static void showTransactionsList(Button db, String title,
			String[] items) {
		AD = GeneralDialogs.showOptionsList(Ctxt, title, items, db);
		AD.show();
	}

	private static void fillSpinner() // Fills list with saved transactions
	{
		WalletDbAdapter DbHelper = new WalletDbAdapter(Ctxt); // Opens new
		// Db from Db
		// adapter
		DbHelper.open();
		String SearchString = "";
		if (TransactionArgs != null) {
			SearchString = TransactionArgs;
		}
		// The "eightteen" column holds the RTTC marker that templates are saved with.
		// TransactionArgs is put in front as-is, so it must end where another condition can
		// follow.
		SearchString = SearchString + "eightteen = '";
		if (TransType.equalsIgnoreCase("payCTransaction")) {
			SearchString = SearchString + "addCTransaction' ";
		}
		if (TransType.equalsIgnoreCase("payQTransaction")) {
			SearchString = SearchString + "addQTransaction' ";
		}
		if (TransType.equalsIgnoreCase("payRTransaction")) {
			// Dates are stored as yyyy-MM-dd, so sorting column seven as text gives date order.
			SearchString = SearchString + "addRTransaction' ORDER BY seven ASC";
		}
		Cursor tc = DbHelper.genericTransCursor(SearchString); // Gets A Cursor
		// of matching Transactions
		TransactionsArray.clear();
		TransactionsIdArray.clear();
		// The "Cancel" entry at index 0 has a dummy id of 0. This keeps each label at the same
		// index as its row id.
		TransactionsArray.add("Cancel");
		TransactionsIdArray.add(0L);
		tc.moveToFirst();
		while (!tc.isAfterLast()) {
			String ArrayString = tc.getString(17) + ":     "
					+ CurFormatter.format(tc.getDouble(3));
			if (TransType.equalsIgnoreCase("payRTransaction")) {
				getReadableDate(tc.getString(7), APrefTwo);
				String DueDate = GMString1;
				ArrayString = ArrayString + "     Due: " + DueDate;
			}
			TransactionsArray.add(ArrayString);
			TransactionsIdArray.add(tc.getLong(0));
			tc.moveToNext();
		}
		tc.close();
		DbHelper.close();
		String[] list = TransactionsArray
				.toArray(new String[TransactionsArray.size()]);
		Button B = new Button(Ctxt);
		B.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String DialogString = GeneralDialogs.WhichButton;
				if (!(DialogString.equalsIgnoreCase("Cancel"))) {
					// indexOf returns the first match, so two entries with identical text both
					// resolve to the first one's id.
					int I = TransactionsArray.indexOf(DialogString);
					transactionSelected(TransType, I);
				}
			}
		});
		showTransactionsList(B, "Pay Transaction", list);
	}

	private static void transactionSelected(String TransType, int I) {
		if (AD.isShowing()) {
			AD.dismiss();
		}
		WalletDbAdapter DbHelper = new WalletDbAdapter(Ctxt);
		long L = TransactionsIdArray.get(I);
		GMLong1 = L;
		DbHelper.open();
		Cursor getAName = DbHelper.fetchSingleTransaction(L);
		getAName.moveToFirst();
		String AccountName = getAName.getString(1);
		getAName.close();
		Cursor accountNameCursor = DbHelper.accountGenericCursor("one",
				AccountName);
		accountNameCursor.moveToFirst();
		long accountId = accountNameCursor.getLong(0);
		accountNameCursor.close();
		GMLong2 = accountId;
		DbHelper.close();
		if (TransType.equalsIgnoreCase("payCTransaction")) {
			payCommonTransaction(Ctxt, OtherActivityButton, L);
		} else {
			if (TransType.equalsIgnoreCase("payQTransaction")) {
				// The confirm dialog reuses TransButton. That works only after
				// addTransactionOptions has created it, and DialogAction routes the reply.
				if (APrefFive.equalsIgnoreCase("ConfirmYes")) {
					DialogAction = "ConfirmQuickTransaction";
					AD = GeneralDialogs
							.twoOptionAlert(
									Ctxt,
									android.R.drawable.ic_dialog_alert,
									Ctxt.getString(R.string.dialog_confirm),
									Ctxt.getString(R.string.main_page_dialog_message_confirm_quick_transaction),
									R.string.dialog_confirm,
									R.string.dialog_cancel, TransButton);
					AD.show();
				} else {
					payQuickTransaction(Ctxt, OtherActivityButton, L);
				}
			}
			if (TransType.equalsIgnoreCase("payRTransaction")) {
				payRepeatTransaction(Ctxt, OtherActivityButton, L);
			}
		}
	}

	// Method to Record Repeat Transaction
	public static void payRepeatTransaction(Context ctxt, Button but,
			long TransId) {
		TransType = "payRTransaction";
		OtherActivityButton = but;
		Ctxt = ctxt;
		Button B = new Button(Ctxt);
		B.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DialogAction = "RepeatTransactionOptions";
				continueAfterTransButton();
			}
		});
		WalletDbAdapter DbHelper = new WalletDbAdapter(Ctxt);
		DbHelper.open();
		GMLong1 = TransId;
		Cursor getAName = DbHelper.fetchSingleTransaction(TransId);
		getAName.moveToFirst();
		String AccountName = getAName.getString(1);
		getAName.close();
		Cursor accountNameCursor = DbHelper.accountGenericCursor("one",
				AccountName);
		accountNameCursor.moveToFirst();
		long accountId = accountNameCursor.getLong(0);
		accountNameCursor.close();
		GMLong2 = accountId;
		Cursor rTransaction = DbHelper.fetchSingleTransaction(TransId);
		rTransaction.moveToFirst();
		// showSelectedTransDetail must read everything it needs here, because the cursor is closed
		// right after.
		AlertDialog AD2 = GeneralDialogs.showSelectedTransDetail(Ctxt,
				rTransaction, "Bill", B);
		rTransaction.close();
		DbHelper.close();
		AD2.show();
	}

	// Method to Record Quick Transaction
	public static void payQuickTransaction(Context ctxt, Button but, long TransId) {
		TransType = "payQTransaction";
		OtherActivityButton = but;
		Ctxt = ctxt;
		WalletDbAdapter DbHelper = new WalletDbAdapter(Ctxt);
		Calendar DC = Calendar.getInstance();
		DbHelper.open(); // Opens Db
		Cursor rQT = DbHelper.fetchSingleTransaction(TransId);
		rQT.moveToFirst();
		if (APrefThree == null) {
			getAPrefs(Ctxt);
		}
		// Only the yyyy-MM-dd day is kept, so the hour shift matters only when it carries the time
		// past midnight.
		DC.add(Calendar.HOUR_OF_DAY, Integer.parseInt(APrefThree));
		saveNewTransaction(Ctxt, rQT.getString(1), // Account Name
				rQT.getString(2), // Transaction Name
				rQT.getString(3), // Amount
				rQT.getString(4), // Info
				rQT.getString(5), // Planned
				rQT.getString(6), // Public
				"no", // Archive
				SaveDateFormat.format(DC.getTime()), // Date
				rQT.getString(9), // Budget Amount
				rQT.getString(10), // Posted
				rQT.getString(11), // Planned Type
				rQT.getString(1), // Category
				rQT.getString(13), // Payment OR Expense
				rQT.getString(1) + rQT.getString(13), // ExpPayName
				rQT.getString(15), // Transfer
				rQT.getString(16), // RowId of Transfer
				rQT.getString(17), // Bill Name
				"payQTransaction", // RTTC
				rQT.getString(19), // Bills Number
				rQT.getString(20), // Bills Time Span
				rQT.getString(21), // Bills AmountType
				rQT.getString(22), // Bills StartDate
				rQT.getString(23), // Bills EndDate
				rQT.getString(24), // Payment Method
				rQT.getString(25) // Payment Duration
				);
		rQT.close();
		DbHelper.close();
		// AD here is the info box that saveNewTransaction built.
		if (APrefSeven.equalsIgnoreCase("Info Box")) {
			AD.show();
		}
		OtherActivityButton.performClick();
	}

	private static void continueAfterTransButton() {
		// This must match the DialogAction text set in addTransactionOptions, spelling included.
		if (DialogAction.equalsIgnoreCase("Record Transction")) {
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Transaction")) {
				TransType = "Transaction";
				OtherActivityButton.performClick();
			} else {
				if (GeneralDialogs.WhichButton
						.equalsIgnoreCase("Common Transaction")) {
					TransType = "payCTransaction";
				}
				if (GeneralDialogs.WhichButton
						.equalsIgnoreCase("Quick Transaction")) {
					TransType = "payQTransaction";
				}
				if (GeneralDialogs.WhichButton
						.equalsIgnoreCase("Repeat Transaction")) {
					TransType = "payRTransaction";
				}
				fillSpinner();
			}
		} else {
			if (DialogAction.equalsIgnoreCase("RepeatTransactionOptions")) {
				// The selection was already published in GMLong1 and GMLong2 by
				// payRepeatTransaction.
				OtherActivityButton.performClick();
			} else {
				if (DialogAction.equalsIgnoreCase("ConfirmQuickTransaction")) {
					if (GeneralDialogs.WhichButton
							.equalsIgnoreCase("Positive")) {
						payQuickTransaction(Ctxt, OtherActivityButton, GMLong1);
					}
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	// Method to Record Common Transaction
	public static void payCommonTransaction(Context ctxt, Button but,
			long TransId) {
		TransType = "payQTransaction";
		OtherActivityButton = but;
		Ctxt = ctxt;
		WalletDbAdapter DbHelper = new WalletDbAdapter(Ctxt);
		LayoutInflater inflater = LayoutInflater.from(Ctxt);
		View dialogLayout = inflater.inflate(
				R.layout.widget_alert_common_transaction, null);
		final EditText AmountEdit = (EditText) dialogLayout
				.findViewById(R.id.widget_common_amount_edit);
		final EditText InfoEdit = (EditText) dialogLayout
				.findViewById(R.id.widget_common_info_edit);
		final Button okButton = (Button) dialogLayout
				.findViewById(R.id.widget_common_ok_button);
		DbHelper.open(); // Opens Db
		Cursor tI = DbHelper.fetchSingleTransaction(TransId);
		tI.moveToFirst();
		AmountEdit.setHint(tI.getString(3));
		InfoEdit.setText(tI.getString(4));
		tI.close();
		DbHelper.close(); // Closes Db
		AlertDialog.Builder builder = new AlertDialog.Builder(Ctxt);
		builder.setView(dialogLayout);
		builder.setTitle(R.string.widget_add_common_trans);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		final AlertDialog ad = builder.create();
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button is disabled first so that a second tap cannot save the transaction
				// twice.
				okButton.setClickable(false);
				ad.dismiss();
				// An empty amount falls back to the hint, which is the template's amount.
				if (AmountEdit.getText().toString().length() < 1) {
					AmountEdit.setText(AmountEdit.getHint());
				}
				DbHelper.open(); // Opens Db
				Cursor rCT = DbHelper.fetchSingleTransaction(TransId);
				rCT.moveToFirst();
				Calendar DC = Calendar.getInstance();
				if (APrefThree == null) {
					getAPrefs(Ctxt);
				}
				DC.add(Calendar.HOUR_OF_DAY, Integer.parseInt(APrefThree));
				saveNewTransaction(Ctxt, rCT.getString(1), // Account Name
						rCT.getString(2), // Transaction Name
						AmountEdit.getText().toString(), // Amount
						InfoEdit.getText().toString(), // Info
						"no", // Planned
						"no", // Public
						"no", // Archive
						SaveDateFormat.format(DC.getTime()), // Date
						rCT.getString(9), // Budget Amount
						rCT.getString(10), // Posted
						rCT.getString(11), // Planned Type
						rCT.getString(1), // Category
						rCT.getString(13), // Payment OR Expense
						rCT.getString(1) + rCT.getString(13), // ExpPayName
						rCT.getString(15), // Transfer
						rCT.getString(16), // RowId of Transfer
						rCT.getString(17), // Bill Name
						"payCTransaction", // RTTC
						rCT.getString(19), // Bills Number
						rCT.getString(20), // Bills Time Span
						rCT.getString(21), // Bills AmountType
						rCT.getString(22), // Bills StartDate
						rCT.getString(23), // Bills EndDate
						rCT.getString(24), // Payment Method
						rCT.getString(25)); // Payment Duration
				rCT.close();
				DbHelper.close();
				if (APrefSeven.equalsIgnoreCase("Info Box")) {
					AD.show();
				}
				OtherActivityButton.performClick();
			}
		});

		ad.show();
	}

	public String getAccountTypeString(String AcctType) {
		// Any code not listed here, including "caa", maps to "Cash".
		String ATString = "Cash";
		if (AcctType.equalsIgnoreCase("baa")) {
			ATString = "Bank";
		} else if (AcctType.equalsIgnoreCase("gca")) {
			ATString = "Gift Card";
		} else if (AcctType.equalsIgnoreCase("cca")) {
			ATString = "Credit Card";
		} else if (AcctType.equalsIgnoreCase("goa")) {
			ATString = "Goal";
		}
		return ATString;
	}

	// Toast
	public void makeToast(Context ctxt, String Title, int Message,
			String Amount) {
		if (Title == null && Amount == null) {
			Toast.makeText(ctxt, ctxt.getString(Message), Toast.LENGTH_LONG)
			.show();
		} else if (Title != null && Amount != null) {
			Toast.makeText(ctxt,
					Title + " " + ctxt.getString(Message) + " " + Amount,
					Toast.LENGTH_LONG).show();
		} else if (Title != null) {
			Toast.makeText(ctxt, Title + " " + ctxt.getString(Message),
					Toast.LENGTH_LONG).show();
		} else if (Amount != null) {
			Toast.makeText(ctxt, ctxt.getString(Message) + " " + Amount,
					Toast.LENGTH_LONG).show();
		}
	}

	// Method to test for single quote in word
	public boolean testWordForCharacters(String Word) {
		// Returns false as soon as a single quote is found. An empty word returns true.
		boolean b = true;
		int len = Word.length();
		for (int pos = 0; pos != len; pos++) {
			if (Word.charAt(pos) == '\'') {
				b = false;
				break;
			}
		}
		return b;
	}

	/**
	 * Column 8 must hold a yyyy-MM-dd date. Only the days of sCal and eCal count, and both days
	 * are included.
	 */
	public boolean testBudgetDate(Cursor getAmounts, Calendar sCal, Calendar eCal) {

		// compare transaction date to Budget start and end
		boolean b = false;
		String TranDate = getAmounts.getString(8);
		boolean IsSpent = TranDate.compareTo(SaveDateFormat.format(eCal.getTime())) <= 0;
		boolean NotBefore = TranDate.compareTo(SaveDateFormat.format(sCal.getTime())) >= 0;
		if (IsSpent && NotBefore) {
			b = true;
		}
		return b;
	}

	// Method to adjust budget start and end calendars
	public void adjustBudgetCalendars(Context ctxt, Date curDate,
			String BTimeSpan, String BTime) {
		// The period's first day is left in GMCalendar1 and its last day in GMCalendar2. For Daily,
		// and for a span not listed here, both stay at curDate.
		GMCalendar1 = Calendar.getInstance();
		GMCalendar2 = Calendar.getInstance();
		Calendar DC = Calendar.getInstance();
		if (APrefThree == null) {
			getAPrefs(ctxt);
		}
		DC.add(Calendar.HOUR_OF_DAY, Integer.parseInt(APrefThree));
		DC.setTime(curDate);
		GMCalendar1.setTime(curDate);
		GMCalendar2.setTime(curDate);
		if (BTimeSpan.equalsIgnoreCase("Weekly")) {
			// BTime is a 0-based weekday; adding 1 gives the matching Calendar.DAY_OF_WEEK, so "0"
			// means Sunday. BTime must be 0 to 6, or this loop never finds a match. The walk goes
			// back to the most recent such day, today included.
			int dateInt = Integer.valueOf(BTime) + 1;
			while (GMCalendar1.get(Calendar.DAY_OF_WEEK) != dateInt) {
				GMCalendar1.add(Calendar.DAY_OF_YEAR, -1);
			}
			curDate = GMCalendar1.getTime();
			GMCalendar2.setTime(curDate);
			GMCalendar2.add(Calendar.DAY_OF_YEAR, 6);
		}
		if (BTimeSpan.equalsIgnoreCase("Monthly")) {
			// This sets day BTime of curDate's month, which may lie after curDate. The Calendar is
			// lenient, so 31 in a 30-day month rolls into the next month.
			GMCalendar1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(BTime));
			curDate = GMCalendar1.getTime();
			GMCalendar2.setTime(curDate);
			GMCalendar2.add(Calendar.MONTH, 1);
			GMCalendar2.add(Calendar.DAY_OF_YEAR, -1);
		}
		if (BTimeSpan.equalsIgnoreCase("Yearly")) {
			try {
				// BTime is a yyyy-MM-dd date whose month and day are kept. Its year is replaced by
				// curDate's year, because DC was reset to curDate. If the parse fails, curDate is
				// used as given.
				curDate = SaveDateFormat.parse(BTime);
			} catch (ParseException e) { 	}
			GMCalendar1.setTime(curDate);
			GMCalendar1.set(Calendar.YEAR, DC.get(Calendar.YEAR));
			curDate = GMCalendar1.getTime();
			GMCalendar2.setTime(curDate);
			GMCalendar2.add(Calendar.YEAR, 1);
			GMCalendar2.add(Calendar.DAY_OF_YEAR, -1);
		}
	}

	// Method to save new transaction
	public static void saveNewTransaction(Context ctxt, String one, // Account
			String two, // Transaction Name
			String three, // Amount
			String four, // Info
			String five, // Planned
			String six, // Public
			String seven, // Archived
			String eight, // Date
			String nine, // Budget Amount
			String ten, // Posted
			String eleven, // Planned Type
			String twelve, // Category
			String thirteen, // Payment OR Expense
			String fourteen, // ExpPayName
			String fifteen, // Transfer
			String sixteen, // Transfer RowId
			String seventeen, // Bills Name
			String eightteen, // RTTC
			String nineteen, // Number
			String twenty, // Time Span
			String twentyone, // Amount Type
			String twentytwo, // Start Date
			String twentythree, // End Date
			String twentyfour, // Payment Method
			String twentyfive // Payment Duration
	) {
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db
		// from Db adapter
		DbHelper.open(); // Opens Db
		long TRowId = DbHelper.createTransaction(one, // Account Name
				two, // Transaction Name
				three, // Amount
				four, // Info
				five, // Planned
				six, // Public
				seven, // Archive
				eight, // Date
				nine, // Budget Amount
				ten, // Posted
				eleven, // Planned Type
				twelve, // Category
				thirteen, // Payment OR Expense
				fourteen, // ExpPayName
				fifteen, // Transfer
				sixteen, // RowId of Transfer
				seventeen, // Bill Name
				eightteen, // RTTC
				nineteen, // Bills Number
				twenty, // Bills Time Span
				twentyone, // Bills AmountType
				twentytwo, // Bills StartDate
				twentythree, // Bills EndDate
				twentyfour, // Payment Method
				twentyfive // Payment Duration
				);

		// Preferences are loaded here only outside a transfer pair. APrefSeven is read further
		// down.
		if (Transfer == null && APrefTwo == null) {
			getAPrefs(ctxt);
		}
		GMLong1 = TRowId;
		// Template rows (RTTC addR/addC/addQTransaction) and rows whose transfer is "Blank" are
		// saved alone. A transfer saved from a template with another RTTC, such as
		// payQTransaction, does get a mirror row.
		if (!(fifteen.equalsIgnoreCase("Blank"))
				&& !(eightteen.equalsIgnoreCase("addRTransaction"))
				&& !(eightteen.equalsIgnoreCase("addCTransaction"))
				&& !(eightteen.equalsIgnoreCase("addQTransaction"))) {
			// Transfer is a static guard shared with saveUpdatedTransaction. The first, outer call
			// sees null: it sets the guard, remembers its own row in TransferRowId and saves the
			// mirror row in the transfer account. The nested call sees the guard set, so it skips
			// this block and goes on to link the first row back to it.
			if (Transfer == null) { // Checks to see if transaction is a
				// transfer, Transfer is
				// used here to help
				// recursive methods
				Transfer = "Not Null";
				// TransferRowId must hold the first row's id until the nested call has used it to
				// rewrite that row.
				TransferRowId = TRowId;
				// GMString1 now holds column 9 of the transfer account's row. It is passed below
				// in the Budget Amount position of the mirror row.
				getTransferAccountType(ctxt, fifteen);
				// The mirror takes the opposite side. A Payment into account one becomes an
				// Expense out of account fifteen, and the other way round. Its Transfer field
				// names account one, and its RowId of Transfer is this row.
				if (thirteen.equalsIgnoreCase("Payment")) {
					saveNewTransaction(ctxt, //Context
							fifteen, // Transfer Account
							two, // Transaction Name
							three, // Amount
							four, // Info
							five, // Planned
							six, // Public
							seven, // Archived
							eight, // Date
							GMString1, // Budget Amount
							"Transfer Out", // Posted
							"Transfer Out", // Planned Type
							fifteen, // Category
							"Expense", // Payment OR Expense
							fifteen + "Expense", // ExpPayName
							one, // Transfer
							TRowId + "", // RowId of Transfer
							seventeen, // Bill Name
							eightteen, // RTTC
							nineteen, // Bills Number
							twenty, // Bills Time Span
							twentyone, // Bills AmountType
							twentytwo, // Bills StartDate
							twentythree, // Bills EndDate
							twentyfour, // Payment Method
							twentyfive // Payment Duration
							);
				} else {
					saveNewTransaction(ctxt, //Context
							fifteen, // Transfer Account
							two, // Transaction Name
							three, // Amount
							four, // Info
							five, // Planned
							six, // Public
							seven, // Archived
							eight, // Date
							GMString1, // Budget Amount
							"Transfer In", // Posted
							"Transfer In", // Planned Type
							fifteen, // Category
							"Payment", // Payment OR Expense
							fifteen + "Payment", // ExpPayName
							one, // Transfer
							TRowId + "", // RowId of Transfer
							seventeen, // Bill Name
							eightteen, // RTTC
							nineteen, // Bills Number
							twenty, // Bills Time Span
							twentyone, // Bills AmountType
							twentytwo, // Bills StartDate
							twentythree, // Bills EndDate
							twentyfour, // Payment Method
							twentyfive // Payment Duration
							);
				}
				DbHelper.close();
				// This return skips the toast for the first half. The nested call already showed
				// one for the mirror row.
				return; // Return so does not go to other half of transfer
			}
			// Otherwise update the first half to point to this half of the transfer. GMString1
			// takes the first half's own account type, which the relink writes to its column 9.
			getTransferAccountType(ctxt, fifteen);
			if (thirteen.equalsIgnoreCase("Payment")) {
				saveUpdatedTransaction(ctxt, TransferRowId, // ThisTransRowId
						fifteen, // Transfer Account
						two, // Transaction Name
						three, // Amount
						four, // Info
						five, // Planned
						six, // Public
						seven, // Archived
						eight, // Date
						GMString1, // Budget Amount
						"Transfer Out", // Posted
						"Transfer Out", // Planned Type
						fifteen, // Category
						"Expense", // Payment OR Expense
						fifteen + "Expense", // ExpPayName
						one, // Transfer
						TRowId + "", // RowId of Transfer
						seventeen, // Bill Name
						eightteen, // RTTC
						nineteen, // Bills Number
						twenty, // Bills Time Span
						twentyone, // Bills AmountType
						twentytwo, // Bills StartDate
						twentythree, // Bills EndDate
						twentyfour, // Payment Method
						twentyfive // Payment Duration
						);
			} else {
				saveUpdatedTransaction(ctxt, TransferRowId, // ThisTransRowId
						fifteen, // Transfer Account
						two, // Transaction Name
						three, // Amount
						four, // Info
						five, // Planned
						six, // Public
						seven, // Archived
						eight, // Date
						GMString1, // Budget Amount
						"Transfer In", // Posted
						"Transfer In", // Planned Type
						fifteen, // Category
						"Payment", // Payment OR Expense
						fifteen + "Payment", // ExpPayName
						one, // Transfer
						TRowId + "", // RowId of Transfer
						seventeen, // Bill Name
						eightteen, // RTTC
						nineteen, // Bills Number
						twenty, // Bills Time Span
						twentyone, // Bills AmountType
						twentytwo, // Bills StartDate
						twentythree, // Bills EndDate
						twentyfour, // Payment Method
						twentyfive // Payment Duration
						);
			}
			// The guard is cleared so the next save starts a fresh pair. saveUpdatedTransaction
			// has also cleared it on its way out.
			Transfer = null;
		}
		DbHelper.close();
		// three must parse as a number, or Double.valueOf throws. Expenses are shown negated, so
		// 12.5 saved as an Expense is shown as a negative currency amount.
		double dThree = Double.valueOf(three);
		if (thirteen.equalsIgnoreCase("Expense")) {
			dThree = dThree * -1;
		}
		if (!(APrefSeven.equalsIgnoreCase("Info Box"))
				&& !(APrefSeven.equalsIgnoreCase("None"))) {
			Toast.makeText(
					ctxt,
					CurFormatter.format(dThree) + " saved to " + one
					+ " account!", Toast.LENGTH_LONG).show();
		} else { // Else show toast or info box
			if (APrefSeven.equalsIgnoreCase("Info Box")) {
				if (MainPage.BadContext == null) {
					if (AD == null || !AD.isShowing()) {
						AD = GeneralDialogs.showNewTransDetail(ctxt, TRowId);
					}
				} else {
					Toast.makeText(
							ctxt,
							CurFormatter.format(dThree) + " saved to " + one
							+ " account!", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	// Method to show page description
	public void showPageDesc(int Message, Context ctxt) {
		AD = GeneralDialogs.oneOptionAlert(ctxt,
				android.R.drawable.ic_dialog_alert,
				R.string.page_description_title, Message, R.string.dialog_ok, 0,
				null);
		AD.show();
	}

	// Method to show help
	public void showHelp(int Message, Context ctxt) {
		AD = GeneralDialogs.oneOptionAlert(ctxt,
				android.R.drawable.ic_dialog_alert, R.string.help_general_title,
				Message, R.string.dialog_ok, 0, null);
		AD.show();
	}

	// Method to get account type of a transfer
	private static void getTransferAccountType(Context ctxt, String TName) {
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db
		// from Db adapter
		DbHelper.open(); // Opens Db
		Cursor getInfo = DbHelper.accountGenericCursor("one", TName);
		getInfo.moveToFirst();
		GMString1 = getInfo.getString(9);
		getInfo.close();
		DbHelper.close();
	}

	// Method to save updated transaction
	public static void saveUpdatedTransaction(Context ctxt, Long ThisTransId,
			String one, // Account Name
			String two, // Transaction Name
			String three, // Amount
			String four, // Info
			String five, // Planned
			String six, // Public
			String seven, // Archive
			String eight, // Date
			String nine, // Budget Amount
			String ten, // Posted
			String eleven, // Planned Type
			String twelve, // Category
			String thirteen, // Payment OR Expense
			String fourteen, // ExpPayName
			String fifteen, // Transfer
			String sixteen, // RowId of Transfer
			String seventeen, // Bill Name
			String eightteen, // RTTC
			String nineteen, // Bills Number
			String twenty, // Bills Time Span
			String twentyone, // Bills Amount Type
			String twentytwo, // Bills StartDate
			String twentythree, // Bills EndDate
			String twentyfour, // Payment Method
			String twentyfive) { // Payment Duration
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db
		// from Db adapter
		DbHelper.open(); // Opens Db
		DbHelper.updateTransaction(ThisTransId, one, // Account Name
				two, // Transaction Name
				three, // Amount
				four, // Info
				five, // Planned
				six, // Public
				seven, // Archive
				eight, // Date
				nine, // Budget Amount
				ten, // Posted
				eleven, // Planned Type
				twelve, // Category
				thirteen, // Payment OR Expense
				fourteen, // ExpPayName
				fifteen, // Transfer
				sixteen, // RowId of Transfer
				seventeen, // Bill Name
				eightteen, // RTTC
				nineteen, // Bills Number
				twenty, // Bills Time Span
				twentyone, // Bills Amount Type
				twentytwo, // Bills StartDate
				twentythree, // Bills EndDate
				twentyfour, // Payment Method
				twentyfive); // Payment Duration
		GMLong1 = ThisTransId;
		// Only an edit of a row that has a numeric partner id is copied to the partner, and only
		// when no copy is already in progress. The guard stops the nested update from coming back
		// to this row.
		if (isNumeric(sixteen) && !(sixteen.equalsIgnoreCase("Blank"))
				&& Transfer == null && // Checks to see if transaction is a
				// transfer, Transfer is
				// used here to help
				// recursive methods
				!(eightteen.equalsIgnoreCase("editRTransaction"))
				&& !(eightteen.equalsIgnoreCase("editCTransaction"))
				&& !(eightteen.equalsIgnoreCase("editQTransaction"))) {
			// The partner keeps its own account, name, flags and template fields. Amount, info and
			// date are taken from this edit; Payment/Expense is flipped, and with it the
			// category and subcategory, "Transfer Out" or "Transfer In".
			Cursor gI = DbHelper.fetchSingleTransaction(Long.valueOf(sixteen));
			gI.moveToFirst();
			Transfer = "Not Null";
			if (thirteen.equalsIgnoreCase("Payment")) { // Set up to do reverse
				// of transfer
				saveUpdatedTransaction(ctxt, gI.getLong(0), // ThisTransRowId
						gI.getString(1), // Account Name
						gI.getString(2), // Transaction Name
						three, // Amount
						four, // Info
						gI.getString(5), // Planned
						gI.getString(6), // Public
						gI.getString(7), // Archived
						eight, // Date
						gI.getString(9), // Budget Amount
						"Transfer Out", // Posted
						"Transfer Out", // Planned Type
						gI.getString(12), // Category
						"Expense", // Payment OR Expense
						gI.getString(1) + "Expense", // ExpPayName
						gI.getString(15), // Transfer
						ThisTransId + "", // RowId of Transfer
						gI.getString(17), // Bill Name
						gI.getString(18), // RTTC
						gI.getString(19), // Bills Number
						gI.getString(20), // Bills Time Span
						gI.getString(21), // Bills Amount Type
						gI.getString(22), // Bills StartDate
						gI.getString(23), // Bills EndDate
						gI.getString(24), // Payment Method
						gI.getString(25)); // Payment Duration
			} else {
				saveUpdatedTransaction(ctxt, gI.getLong(0), // ThisTransRowId
						gI.getString(1), // Account Name
						gI.getString(2), // Transaction Name
						three, // Amount
						four, // Info
						gI.getString(5), // Planned
						gI.getString(6), // Public
						gI.getString(7), // Archived
						eight, // Date
						gI.getString(9), // Budget Amount
						"Transfer In", // Posted
						"Transfer In", // Planned Type
						gI.getString(12), // Category
						"Payment", // Payment OR Expense
						gI.getString(1) + "Payment", // ExpPayName
						gI.getString(15), // Transfer
						ThisTransId + "", // RowId of Transfer
						gI.getString(17), // Bill Name
						gI.getString(18), // RTTC
						gI.getString(19), // Bills Number
						gI.getString(20), // Bills Time Span
						gI.getString(21), // Bills Amount Type
						gI.getString(22), // Bills StartDate
						gI.getString(23), // Bills EndDate
						gI.getString(24), // Payment Method
						gI.getString(25)); // Payment Duration
			}
			gI.close();
		}
		DbHelper.close(); // Closes Db
		// Template adds and edits are saved without a toast.
		if (!(eightteen.equalsIgnoreCase("addRTransaction"))
				&& !(eightteen.equalsIgnoreCase("addCTransaction"))
				&& !(eightteen.equalsIgnoreCase("addQTransaction"))
				&& !(eightteen.equalsIgnoreCase("editRTransaction"))
				&& !(eightteen.equalsIgnoreCase("editCTransaction"))
				&& !(eightteen.equalsIgnoreCase("editQTransaction"))) {
			double dThree = Double.valueOf(three);
			if (thirteen.equalsIgnoreCase("Expense")) {
				dThree = dThree * -1;
			}
			Toast.makeText(
					ctxt,
					CurFormatter.format(dThree) + " saved to " + one
					+ " account!", Toast.LENGTH_LONG).show();
		}
		// The nested update clears the guard on its way out, so both levels leave Transfer null.
		Transfer = null;
	}

	// Method to delete transaction
	public void deleteTrans(Context ctxt, Long ThisTransId, String newDelete) {
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db
		// from Db adapter
		DbHelper.open(); // Opens Db
		// Column 16 holds the partner row id of a transfer. When newDelete is "Yes" and that id is
		// numeric, the partner row is deleted too.
		Cursor getInfo = DbHelper.fetchSingleTransaction(ThisTransId);
		getInfo.moveToFirst();
		String transRId = getInfo.getString(16);
		getInfo.close();
		DbHelper.deleteTransaction(ThisTransId);
		Toast.makeText(ctxt, "Transaction Deleted", Toast.LENGTH_SHORT).show();
		if (newDelete.equalsIgnoreCase("Yes")) {
			if (isNumeric(transRId)) {
				DbHelper.deleteTransaction(Long.valueOf(transRId));
			}
		}
		DbHelper.close();
	}

	// Method Takes cursor and opens from first position to last placing
	// the values of the given column in array
	public void fillArray(Cursor arrayCursor, int cursorPosition) {
		// An empty cursor leaves an empty list. The cursor is left past the last row and is not
		// closed here.
		GMArray1.clear();
		arrayCursor.moveToFirst();
		if (!(arrayCursor.isAfterLast())) {
			arrayCursor.moveToFirst();
			while (!(arrayCursor.isAfterLast())) {
				GMArray1.add(arrayCursor.getString(cursorPosition));
				arrayCursor.moveToNext();
			}
		}
	}

	// Method Takes cursor and opens from first position to last placing
	// the values of the given column in array
	public void fillSecondArray(Cursor arrayCursor, int cursorPosition) {
		GMArray2.clear();
		arrayCursor.moveToFirst();
		if (!(arrayCursor.isAfterLast())) {
			arrayCursor.moveToFirst();
			while (!(arrayCursor.isAfterLast())) {
				GMArray2.add(arrayCursor.getString(cursorPosition));
				arrayCursor.moveToNext();
			}
		}
	}

	// Tests whether the string can be read as a number
	public static boolean isNumeric(String str) {
		// Accepts whatever Double.parseDouble accepts, such as 12.5 or 1e3. str must not be null,
		// because the NullPointerException that parseDouble throws is not caught.
		boolean value = true;
		try {
			double d = Double.parseDouble(str);
			d = d + 1;
		} catch (NumberFormatException e) {
			value = false;
		}
		return value;
	}

	// Fixes Bill Name
	public void fixBillName(String OldBillName) {
		String NewBillName = OldBillName;
		int length = OldBillName.length();
		int BillNameL = 8;
		// Only names of 10 or more characters are examined; shorter names pass through unchanged.
		if (length > 9) { // Checks to be sure that OldBillName could be
			// "Expense" or "Payment"
			NewBillName = "";
			int LPlusL = length - BillNameL;
			int l = 1;
			// This reads the last 7 characters, at positions length-7 to length-1.
			while (l < BillNameL) {
				l++;
				LPlusL++;
				char L = OldBillName.charAt(LPlusL);
				NewBillName = NewBillName + L;
			}
			if (NewBillName.equalsIgnoreCase("Payment")) {
				// This keeps the first length-8 characters, so one character before "Payment" is
				// dropped as well. For example, "Rent-Payment" (12 characters) becomes "Rent". A
				// name ending in "Expense" is kept whole.
				LPlusL = length - BillNameL;
				l = 0;
				NewBillName = "";
				while (l != LPlusL) {
					char L = OldBillName.charAt(l);
					l++;
					NewBillName = NewBillName + L;
				}
			} else {
				NewBillName = OldBillName;
			}
		}
		GMString1 = NewBillName;
	}

	// Fills class Preferences values from the Preferences cursor
	public void getPrefs(Cursor checkPref) {
		GMString1 = null;
		PrefTwo = null;
		PrefThree = null;
		PrefFour = null;
		PrefFive = null;
		PrefSix = null;
		PrefSeven = null;
		PrefEight = null;
		PrefNine = null;
		PrefTen = null;
		PrefEleven = null;
		PrefTwelve = null;
		PrefThirteen = null;
		PrefFourteen = null;
		PrefFifteen = null;
		PrefSixteen = null;
		PrefSeventeen = null;
		PrefEightteen = null;
		PrefNineteen = null;
		PrefTwenty = null;
		PrefTwentyOne = null;
		PrefTwentyTwo = null;
		PrefTwentyThree = null;
		PrefTwentyFour = null;
		PrefTwentyFive = null;

		if (checkPref.isAfterLast()) {
			GMString1 = null;
		} else {
			GMString1 = "not null";
			PrefTwo = checkPref.getString(2);
			PrefThree = checkPref.getString(3);
			PrefFour = checkPref.getString(4);
			PrefFive = checkPref.getString(5);
			PrefSix = checkPref.getString(6);
			PrefSeven = checkPref.getString(7);
			PrefEight = checkPref.getString(8);
			PrefNine = checkPref.getString(9);
			PrefTen = checkPref.getString(10);
			PrefEleven = checkPref.getString(11);
			PrefTwelve = checkPref.getString(12);
			PrefThirteen = checkPref.getString(13);
			PrefFourteen = checkPref.getString(14);
			PrefFifteen = checkPref.getString(15);
			PrefSixteen = checkPref.getString(16);
			PrefSeventeen = checkPref.getString(17);
			PrefEightteen = checkPref.getString(18);
			PrefNineteen = checkPref.getString(19);
			PrefTwenty = checkPref.getString(20);
			PrefTwentyOne = checkPref.getString(21);
			PrefTwentyTwo = checkPref.getString(22);
			PrefTwentyThree = checkPref.getString(23);
			PrefTwentyFour = checkPref.getString(24);
			PrefTwentyFive = checkPref.getString(25);
		}
	}

	/**
	 * Loads the row whose column one is "App_Wide" into APref fields and sets MainPage's read
	 * format and hour adjustment. GMString1 is set to "not null" when the row exists and to null
	 * otherwise.
	 */
	public static void getAPrefs(Context ctxt) {
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db
		// from Db adapter
		DbHelper.open(); // Opens Db
		Cursor checkAPref = DbHelper.transactionGenericCursor("one", "App_Wide");
		checkAPref.moveToFirst();

		GMString1 = null;
		APrefTwo = null;
		APrefThree = null;
		APrefFour = null;
		APrefFive = null;
		APrefSix = null;
		APrefSeven = null;
		APrefEight = null;
		APrefNine = null;
		APrefTen = null;
		APrefEleven = null;
		APrefTwelve = null;
		APrefThirteen = null;
		APrefFourteen = null;
		APrefFifteen = null;
		APrefSixteen = null;
		APrefSeventeen = null;
		APrefEightteen = null;
		APrefNineteen = null;
		APrefTwenty = null;
		APrefTwentyOne = null;
		APrefTwentyTwo = null;
		APrefTwentyThree = null;
		APrefTwentyFour = null;
		APrefTwentyFive = null;

		if (checkAPref.isAfterLast()) {
			GMString1 = null;
		} else {
			GMString1 = "not null";
			APrefTwo = checkAPref.getString(2);
			APrefThree = checkAPref.getString(3);
			APrefFour = checkAPref.getString(4);
			APrefFive = checkAPref.getString(5);
			APrefSix = checkAPref.getString(6);
			APrefSeven = checkAPref.getString(7);
			APrefEight = checkAPref.getString(8);
			APrefNine = checkAPref.getString(9);
			APrefTen = checkAPref.getString(10);
			APrefEleven = checkAPref.getString(11);
			APrefTwelve = checkAPref.getString(12);
			APrefThirteen = checkAPref.getString(13);
			APrefFourteen = checkAPref.getString(14);
			APrefFifteen = checkAPref.getString(15);
			APrefSixteen = checkAPref.getString(16);
			APrefSeventeen = checkAPref.getString(17);
			APrefEightteen = checkAPref.getString(18);
			APrefNineteen = checkAPref.getString(19);
			APrefTwenty = checkAPref.getString(20);
			APrefTwentyOne = checkAPref.getString(21);
			APrefTwentyTwo = checkAPref.getString(22);
			APrefTwentyThree = checkAPref.getString(23);
			APrefTwentyFour = checkAPref.getString(24);
			APrefTwentyFive = checkAPref.getString(25);
			MainPage.DateFormatRead = new SimpleDateFormat(APrefTwo);
			MainPage.ReadDate = APrefTwo;
			// A non-numeric value is replaced with "0" so that the Integer.parseInt calls on
			// APrefThree elsewhere get a number.
			if (!(isNumeric(APrefThree))) {
				APrefThree = "0";
			}
			MainPage.HourAdjustment = Integer.parseInt(APrefThree);
		}
		// The defaults also apply when the row exists but these columns are null. APrefFive's
		// default "Yes" is not "ConfirmYes", so quick transactions then skip the confirm dialog.
		if (APrefTwo == null) {
			APrefTwo = "MM-dd-yyyy";
		}
		if (APrefThree == null) {
			APrefThree = "0";
		}
		if (APrefFive == null) {
			APrefFive = "Yes";
		}
		checkAPref.close();
		DbHelper.close(); // Closes Db
	}

	/**
	 * This is the reverse of getReadableDate: it turns MM-dd-yyyy or dd-MM-yyyy text into
	 * yyyy-MM-dd in GMString1. It needs at least 10 characters, and any other ReadDate leaves
	 * GMString1 unchanged.
	 */
	public void getSavableDate(String GMRDate,String ReadDate) { // Gets a date, and reverses it for search
		if(ReadDate.equalsIgnoreCase("MM-dd-yyyy")) {
			String BillYear = GMRDate.charAt(6) + "" + GMRDate.charAt(7) + ""
					+ GMRDate.charAt(8) + "" + GMRDate.charAt(9);
			String BillMonth = GMRDate.charAt(0) + "" + GMRDate.charAt(1);
			String BillDay = GMRDate.charAt(3) + "" + GMRDate.charAt(4);
			String Divider = "-";
			GMString1 = BillYear + Divider + BillMonth + Divider + BillDay;			
		}
		if(ReadDate.equalsIgnoreCase("dd-MM-yyyy")) {
			String BillYear = GMRDate.charAt(6) + "" + GMRDate.charAt(7) + ""
					+ GMRDate.charAt(8) + "" + GMRDate.charAt(9);
			String BillMonth = GMRDate.charAt(3) + "" + GMRDate.charAt(4);
			String BillDay = GMRDate.charAt(0) + "" + GMRDate.charAt(1);
			String Divider = "-";
			GMString1 = BillYear + Divider + BillMonth + Divider + BillDay;			
		}
	}
	
	/**
	 * GMRDate must be stored as yyyy-MM-dd, with at least 10 characters. The result is MM-dd-yyyy
	 * or dd-MM-yyyy, matching ReadDate. For any other ReadDate, GMString1 is left as it was.
	 */
	public static void getReadableDate(String GMRDate,String ReadDate) { // Gets a "reverse date", and makes it viewable Does Not Have To Be All Numbers
		if(ReadDate.equalsIgnoreCase("MM-dd-yyyy")) {
			String BillYear = GMRDate.charAt(0) + "" + GMRDate.charAt(1) + ""
					+ GMRDate.charAt(2) + "" + GMRDate.charAt(3);
			String BillMonth = GMRDate.charAt(5) + "" + GMRDate.charAt(6);
			String BillDay = GMRDate.charAt(8) + "" + GMRDate.charAt(9);
			String Divider = "-";
			GMString1 = BillMonth + Divider + BillDay + Divider +BillYear;			
		}
		if(ReadDate.equalsIgnoreCase("dd-MM-yyyy")) {
			String BillYear = GMRDate.charAt(0) + "" + GMRDate.charAt(1) + ""
					+ GMRDate.charAt(2) + "" + GMRDate.charAt(3);
			String BillDay = GMRDate.charAt(8) + "" + GMRDate.charAt(9);
			String BillMonth = GMRDate.charAt(5) + "" + GMRDate.charAt(6);
			String Divider = "-";
			GMString1 = BillDay + Divider + BillMonth + Divider +BillYear;			
		}
	}
	
	// Retrieves and returns various totals from transaction table based on search parameters
	public void getTransTotal(Context ctxt,String one, String two, // Search key and search value
			String three, Calendar sCal, Calendar eCal) { // Payment or Expense
		// Only rows whose column 13 equals three are counted, so only one of Payments and Expenses
		// moves. For example, with three "Expense" and amounts 10 and 5, Expenses and TransBalance
		// both end at -15. Planned and archived rows are included here.
		double total = 0.0;
		TransBalance = 0;
		Payments = 0;
		Expenses = 0;
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db fro Db adapter
		DbHelper.open(); // Opens Db
		// Get transactions
		if (sCal == null) {
			sCal = Calendar.getInstance();
			// set(0, 0, 0) sets year 0, January, day 0. A lenient Calendar rolls this to the day
			// before, which lies before any stored date, so there is no lower bound.
			sCal.set(0, 0, 0);
		}
		if (eCal == null) {
			eCal = Calendar.getInstance();
		}
		Cursor tCursor = DbHelper.transactionGenericCursor(one, two);
		tCursor.moveToFirst();
		while (!tCursor.isAfterLast()) {
			Double amount = tCursor.getDouble(3);
			if (isCurrent(tCursor.getString(8), sCal, eCal)
					&& tCursor.getString(13)
					.equalsIgnoreCase(three)) {
				if (tCursor.getString(13).equalsIgnoreCase(
						"Payment")) {
					Payments = Payments + amount;
					total = total + amount;
				} else {
					Expenses = Expenses - amount;
					total = total - amount;
				}
			}
			tCursor.moveToNext();
		}
		TransBalance = total;
		tCursor.close(); // Closes tCursor
		DbHelper.close();
	}

	public void getAccountTotal(Context ctxt, String aName, Calendar sCal, Calendar eCal) {
		double total = 0;
		TransBalance = 0;
		Payments = 0;
		Expenses = 0;
		CurrentBalance = 0;
		WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt); // Opens new Db from Db adapter
		DbHelper.open();
		Cursor transCursor = DbHelper.transactionGenericCursor("one", aName);
		transCursor.moveToFirst();
		if (sCal == null) {
			sCal = Calendar.getInstance();
			sCal.set(0, 0, 0);
		}
		if (eCal == null) {
			eCal = Calendar.getInstance();
		}
		transCursor.moveToFirst();
		while (!(transCursor.isAfterLast())) {
			double transCursorDouble = transCursor.getDouble(3);
			// Only rows with Planned and Archived both "No" (any case) are counted, unlike in
			// getTransTotal.
			if ((transCursor.getString(5).equalsIgnoreCase("No") // Not Planned
					&& transCursor.getString(7).equalsIgnoreCase("No")) // Not Archived
					&& isCurrent(transCursor.getString(8), sCal, eCal)) {
				if (transCursor.getString(13).equalsIgnoreCase("Payment")) {
					Payments = Payments + transCursorDouble;
					total = total + transCursorDouble;
				} else {
					Expenses = Expenses - transCursorDouble;
					total = total - transCursorDouble;
				}
			}
			transCursor.moveToNext();
		}
		TransBalance = total;
		transCursor.close();
		Cursor fetchAccount = DbHelper.accountGenericCursor("one", aName);
		fetchAccount.moveToFirst();
		String AccountType = fetchAccount.getString(9);
		// The balance depends on the account type in column 9. For caa, baa and goa it is column 2
		// plus total. For gca it is column 4 plus (total minus column 2); with column 2 = 50,
		// column 4 = 80 and total -20, the balance is 10. For cca it is minus column 2 plus total;
		// with 100 and -30, the balance is -130. Any other type leaves CurrentBalance at 0.
		if (AccountType.equalsIgnoreCase("caa")) {
			CurrentBalance = total + fetchAccount.getDouble(2);
		}
		if (AccountType.equalsIgnoreCase("baa")) {
			CurrentBalance = total + fetchAccount.getDouble(2);
		}
		if (AccountType.equalsIgnoreCase("gca")) {
			CurrentBalance = fetchAccount.getDouble(4)
					+ (total - fetchAccount.getDouble(2));
		}
		if (AccountType.equalsIgnoreCase("cca")) {
			CurrentBalance = (fetchAccount.getDouble(2) * -1) + total;
		}
		if (AccountType.equalsIgnoreCase("goa")) {
			CurrentBalance = total + fetchAccount.getDouble(2);
		}
		fetchAccount.close();
		DbHelper.close();
	}
	
	// Tests to see if date is current
	public static boolean isCurrent(String string, Calendar sCal, Calendar eCal) {
		try {
			tDate = SaveDateFormat.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		} // End of try catch statement
		Date startDate = sCal.getTime();
		Date endDate = eCal.getTime();
		boolean IsSpent = tDate.before(endDate);
		boolean NotBefore = tDate.after(startDate);
		if (IsSpent && NotBefore) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * fBC is changed in place and the same object is returned. neg "Yes" moves backward, and "All"
	 * moves 2000 years.
	 */
	public Calendar addTime(String timeSpan, Calendar fBC, String neg) {
		int adder = 1;
		if (neg.equalsIgnoreCase("Yes")) {
			adder = -1;
		}
		if (timeSpan.equalsIgnoreCase("Daily")) {
			fBC.add(Calendar.DAY_OF_MONTH, adder * 1);
		}
		if (timeSpan.equalsIgnoreCase("Every Other Day")) {
			fBC.add(Calendar.DAY_OF_MONTH, adder * 2);
		}
		if (timeSpan.equalsIgnoreCase("Weekly")) {
			fBC.add(Calendar.WEEK_OF_YEAR, adder * 1);
		}
		if (timeSpan.equalsIgnoreCase("Every Other Week")) {
			fBC.add(Calendar.WEEK_OF_YEAR, adder * 2);
		}
		// This span leaves the Calendar unchanged, as does any span not listed here.
		if (timeSpan.equalsIgnoreCase("Twice a Month")) {

		}
		if (timeSpan.equalsIgnoreCase("Every 30 Days")) {
			fBC.add(Calendar.DAY_OF_MONTH, adder * 30);
		}
		if (timeSpan.equalsIgnoreCase("Every 31 Days")) {
			fBC.add(Calendar.DAY_OF_MONTH, adder * 31);
		}
		if (timeSpan.equalsIgnoreCase("Monthly")) {
			fBC.add(Calendar.MONTH, adder * 1);
		}
		if (timeSpan.equalsIgnoreCase("Every Other Month")) {
			fBC.add(Calendar.MONTH, adder * 2);
		}
		if (timeSpan.equalsIgnoreCase("Every 6 Months")) {
			fBC.add(Calendar.MONTH, adder * 6);
		}
		if (timeSpan.equalsIgnoreCase("Yearly")) {
			fBC.add(Calendar.YEAR, adder * 1);
		}
		if (timeSpan.equalsIgnoreCase("Every Other Year")) {
			fBC.add(Calendar.YEAR, adder * 2);
		}
		if (timeSpan.equalsIgnoreCase("All")) {
			fBC.add(Calendar.YEAR, adder * 2000);
		}
		return fBC;
	}
	
	public static int getColorInt(String color) {
		// An unknown name gives 0, which is the same int as Color.TRANSPARENT.
		int c = 0;
		if (color.equalsIgnoreCase("black")) {
			c = Color.BLACK;
		}
		if (color.equalsIgnoreCase("blue")) {
			c = Color.BLUE;
		}
		if (color.equalsIgnoreCase("cyan")) {
			c = Color.CYAN;
		}
		if (color.equalsIgnoreCase("dark gray")) {
			c = Color.DKGRAY;
		}
		if (color.equalsIgnoreCase("gray")) {
			c = Color.GRAY;
		}
		if (color.equalsIgnoreCase("green")) {
			c = Color.GREEN;
		}
		if (color.equalsIgnoreCase("light gray")) {
			c = Color.LTGRAY;
		}
		if (color.equalsIgnoreCase("magenta")) {
			c = Color.MAGENTA;
		}
		if (color.equalsIgnoreCase("red")) {
			c = Color.RED;
		}
		if (color.equalsIgnoreCase("transparent")) {
			c = Color.TRANSPARENT;
		}
		if (color.equalsIgnoreCase("white")) {
			c = Color.WHITE;
		}
		if (color.equalsIgnoreCase("yellow")) {
			c = Color.YELLOW;
		}
		return c;
	}

	public GeneralMethods open() {
		return this;
	}

	public String getStringForEmail(RelativeLayout RL, int tvInt) {
		String ReturnString = "";
		String Space = "     ";
		int pos = 1;
		// The views must have consecutive ids from 1, in pairs of category and amount. With tvInt
		// 5, ids 1-2 and 3-4 give two lines.
		while (pos < tvInt) {
			TextView TV = (TextView) RL.findViewById(pos);
			String Cat = TV.getText().toString();
			pos = pos + 1;
			TextView TV1 = (TextView) RL.findViewById(pos);
			String Amt = TV1.getText().toString();
			pos = pos + 1;
			ReturnString = ReturnString + Cat + Space + Amt + "\n";
		}
		return ReturnString;
	}
}
