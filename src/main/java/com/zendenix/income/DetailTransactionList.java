/*
 * Shows a list of transactions narrowed to one account, category, subcategory, budget, place,
 * category type or special transaction, or to all transactions, and lets the user re-sort and
 * limit it. On each resume it applies colour preferences, reads the selection left in MainPage's
 * static fields to choose a search code and string, and maps the sort choice to an order code. It
 * then queries WalletDbAdapter and keeps the rows that pass the current limit as display text plus
 * row ids. Sort, limit, direction and date controls all call beginStageThree again, which rebuilds
 * the list and the email text. Dialog choices come back through one hidden DialogButton, and
 * DialogAction tells continueAfterOptionsToast which dialog answered.
 */
package com.zendenix.income;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DetailTransactionList extends ListActivity
{
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; each id gets its own dialog
	 * instance.
	 */
	private static final int DIALOG_BOTTOM_DATE = 4;
	private static final int DIALOG_NAME_ENTRY = 2;
	private static final int DIALOG_NUMBER_ENTRY = 3;
	private static final int DIALOG_TOP_DATE = 5;

	/**
	 * Formats amounts for display in the device's default locale, and extraCheckByAmount also uses
	 * the length of this formatted text to group rows.
	 */
	NumberFormat CurFormatter;
	private WalletDbAdapter DbHelper;
	private GeneralMethods GMethods;
	/**
	 * Row text for the adapter; TransactionIdArray receives each added row's id so onListItemClick
	 * can turn a list position into a database id.
	 */
	private ArrayList<String> TransactionArray;
	private ArrayList<Long> TransactionIdArray;
	/**
	 * Screen state shared across methods: SearchNumber and SearchString select rows, OrderByNumber
	 * and Direction order them, SortBy and SortLimit pick the filter, and DialogAction names the
	 * dialog whose answer DialogButton reports.
	 */
	private String PageName, SearchNumber, SearchString, OrderByNumber, Direction, Type, SortBy, SortLimit, SortLimitBottom, SortLimitTop, DialogAction, Overall, WhichDate, TransType, TransSearchString;

	/**
	 * RowId is the item chosen in beginStageOne and is handed to the delete-individual menu
	 * action; TRowId is the transaction last tapped in the list.
	 */
	private Long RowId, TRowId;
	/**
	 * KeyOne is the cursor column shown beside the date (0 means column 2). The two SortLimit ints
	 * bound amounts inclusively, and the colour ints use 0 to mean the preference is unset.
	 */
	private int KeyOne, SortLimitBottomInt, SortLimitTopInt, TVColor, TVBGColor, ETTextColor, ETBGColor;

	private Button SortByButton, SortLimitButton, CustomBottomDateButton, CustomTopDateButton, DialogButton;
	private Calendar BottomCalendar, TopCalendar;
	private ImageButton SortDirectionUpButton, SortDirectionDownButton;
	private ListView LV;
	private RelativeLayout PageBackground;
	private TextView SortByTitle, SortLimitTitle, CustomBottomDateTitle, CustomTopDateTitle, NameText;
	private EditText SortLimitBottomEdit, SortLimitTopEdit;
	/**
	 * Cursor read by checkByDate, checkByName and addToTransList while beginStageThree walks it;
	 * checkByAmount swaps in cursors of its own.
	 */
	private Cursor getTransactionList;

	/**
	 * Holds the dialog last shown through GeneralDialogs.
	 */
	private AlertDialog AD;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_transaction_list);

		// The default currency instance is taken once here, so a locale change only takes effect
		// when the activity is created again.
		CurFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
		DbHelper = new WalletDbAdapter(this);
		GMethods = new GeneralMethods();

		TransactionArray = new ArrayList<String>();
		TransactionIdArray = new ArrayList<Long>();
		PageName = "Detail_Pages";

		LV = (ListView) findViewById(android.R.id.list);
		PageBackground = (RelativeLayout) findViewById(R.id.transaction_list);
		// This button is never placed in the layout. GeneralDialogs gets it and triggers its click
		// listener, which routes the chosen button to continueAfterOptionsToast.
		DialogButton = new Button(this);

		NameText = (TextView) findViewById(R.id.transaction_list_account_name);
		SortByTitle = (TextView) findViewById(R.id.transaction_list_sort_by);
		SortByTitle.setText("Sort By");
		SortByButton = (Button) findViewById(R.id.transaction_list_sort_by_button);
		SortLimitTitle = (TextView) findViewById(R.id.transaction_list_sort_limit);
		SortLimitTitle.setText("Sort Limit");
		SortLimitButton = (Button) findViewById(R.id.transaction_list_sort_limit_button);
		CustomBottomDateButton = (Button) findViewById(R.id.transaction_list_bottom_date_button);
		CustomBottomDateTitle = (TextView) findViewById(R.id.transaction_list_bottom_date_title);
		CustomTopDateButton = (Button) findViewById(R.id.transaction_list_top_date_button);
		CustomTopDateTitle = (TextView) findViewById(R.id.transaction_list_top_date_title);
		SortDirectionUpButton = (ImageButton) findViewById(R.id.transaction_list_sort_up);
		SortDirectionDownButton = (ImageButton) findViewById(R.id.transaction_list_sort_down);
		// Descending is the default direction, so the down arrow starts out highlighted.
		SortDirectionDownButton.setBackgroundColor(Color.YELLOW);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Overall is only set when an earlier resume fell through to the all-transactions list.
		// Clearing MainPage's ids keeps beginStageOne choosing that list again.
		if(Overall != null)
		{
			MainPage.nullMainPage();
		}

		BottomCalendar = Calendar.getInstance();
		TopCalendar = Calendar.getInstance();
		// Amount limits return to the widest range on every resume, so a number range entered
		// earlier does not survive leaving the screen.
		SortLimitBottomInt = -99999999;
		SortLimitTopInt = 99999999;

		registerForContextMenu(LV);

		// The order matters. Preferences are applied first. beginStageOne sets Type, SearchNumber
		// and SortBy, which stages two and three read. Stage three fills TransactionArray and
		// ends in prepareEmailString, which reads it. preparePageDescription needs Type and
		// TransType from stage one.
		checkAllPreferences();
		useAllPreferences();
		checkPreferences();
		usePreferences();
		registerButtonListeners();
		beginStageOne();
		beginStageTwo();
		beginStageThree();
		preparePageDescription();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		// Clears the overall marker before the activity finishes.
		Overall = null;

		finish();
	}

	/**
	 * Joins the header and each listed row into one string, e.g. header "Cash Transaction List"
	 * and two rows give "Cash Transaction List\n\nrow1\nrow2\n". It is stored in a static field of
	 * DetailTabHost rather than returned.
	 */
	private void prepareEmailString()
	{
		String EmailString = NameText.getText().toString() + "\n\n";

		for(int pos = 0; pos != TransactionArray.size(); pos++)
		{
			EmailString = EmailString + TransactionArray.get(pos) + "\n";
		}

		DetailTabHost.EmailString = EmailString;
	}

	private void checkAllPreferences()
	{
		// Loads the app-wide preferences into GeneralMethods' static fields, and rowAPrefFour
		// reads them straight afterwards.
		GeneralMethods.getAPrefs(this);
	}

	private void useAllPreferences()
	{
		rowAPrefFour();
	}

	private void rowAPrefFour()
	{
		// Any value other than "None" clears this page's background; usePreferences then skips its
		// own page colour, because it applies PrefTwo only when this is "None".
		if(!GeneralMethods.APrefFour.equalsIgnoreCase("None"))
		{
			PageBackground.setBackgroundColor(Color.TRANSPARENT); 
		}
	}

	/**
	 * Reads the first row of the preference cursor for PageName into GeneralMethods' static Pref
	 * fields. usePreferences and the row methods read those fields, so this call must come first.
	 */
	private void checkPreferences()
	{
		DbHelper.open();
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		checkPref.close();
		DbHelper.close();
	}

	private void usePreferences() 
	{
		if(GeneralMethods.APrefFour.equalsIgnoreCase("None") && !GeneralMethods.PrefTwo.equals("Blank"))
		{
			PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo)); 
		}
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
		rowSevenPref();
		rowEightPref();
	}

	private void rowThreePref()
	{
		// Reset to 0 on each pass so a colour removed since the last resume is not kept; getView
		// in beginStageThree colours rows only when the value is not 0.
		TVBGColor = 0;
		if(!GeneralMethods.PrefThree.equalsIgnoreCase("Blank"))
		{
			TVBGColor = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			NameText.setBackgroundColor(TVBGColor);
			SortByTitle.setBackgroundColor(TVBGColor);
			SortLimitTitle.setBackgroundColor(TVBGColor);
			CustomBottomDateTitle.setBackgroundColor(TVBGColor);
			CustomTopDateTitle.setBackgroundColor(TVBGColor);
		}
	}

	private void rowFourPref()
	{
		// The same 0-means-unset rule as TVBGColor; list rows take this text colour in getView.
		TVColor = 0;
		if(!GeneralMethods.PrefFour.equalsIgnoreCase("Blank"))
		{
			TVColor = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			NameText.setTextColor(TVColor);
			SortByTitle.setTextColor(TVColor);
			SortLimitTitle.setTextColor(TVColor);
			CustomBottomDateTitle.setTextColor(TVColor);
			CustomTopDateTitle.setTextColor(TVColor);
		}
	}

	private void rowFivePref()
	{
		if(!GeneralMethods.PrefFive.equalsIgnoreCase("Blank"))
		{
			int TBColor = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the existing button drawable instead of replacing it, and the two
			// DetailTabHost buttons get the same tint.
			SortByButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
			SortLimitButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
			CustomBottomDateButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
			CustomTopDateButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
			DetailTabHost.AddTransactionButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
			DetailTabHost.EditButton.getBackground().setColorFilter(TBColor, PorterDuff.Mode.MULTIPLY);
		}
	}

	private void rowSixPref()
	{
		if(!GeneralMethods.PrefSix.equalsIgnoreCase("Blank"))
		{
			int BTColor = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			SortByButton.setTextColor(BTColor);
			SortLimitButton.setTextColor(BTColor);
			DetailTabHost.AddTransactionButton.setTextColor(BTColor);
			DetailTabHost.EditButton.setTextColor(BTColor);
		}
	}

	private void rowSevenPref()
	{
		// Only stored here; onCreateDialog applies it to the limit entry fields when it is not 0.
		ETBGColor = 0;
		if(!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank"))
		{
			// A preference of "Blank" leaves the field at 0, and the entry dialogs then keep their
			// own colours.
			ETBGColor = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
		}
	}

	private void rowEightPref()
	{
		// Stored for the name and number dialogs, which apply it only when it is not 0.
		ETTextColor = 0;
		if(!GeneralMethods.PrefEight.equalsIgnoreCase("Blank"))
		{
			ETTextColor = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
		}
	}
	
	private void preparePageDescription()
	{
		// Each Type is compared case-insensitively, so "account" set in beginStageOne matches
		// "Account". A Type with no case here leaves 0, and a "special" list only gets a
		// description when TransType is C, Q or R.
		int helpInt = 0;
		
		if(Type.equalsIgnoreCase("Account"))
		{
			helpInt = R.string.page_detail_transaction_list_account;
		}
		if(Type.equalsIgnoreCase("Budget"))
		{
			helpInt = R.string.page_detail_transaction_list_budget;
		}
		if(Type.equalsIgnoreCase("Category"))
		{
			helpInt = R.string.page_detail_transaction_list_category;
		}
		if(Type.equalsIgnoreCase("Place"))
		{
			helpInt = R.string.page_detail_transaction_list_place;
		}
		if(Type.equalsIgnoreCase("Subcategory"))
		{
			helpInt = R.string.page_detail_transaction_list_subcategory;
		}
		if(Type.equalsIgnoreCase("special"))
		{
			if(TransType.equalsIgnoreCase("C"))
			{
				helpInt = R.string.page_detail_transaction_list_transaction_common;
			}
			if(TransType.equalsIgnoreCase("Q"))
			{
				helpInt = R.string.page_detail_transaction_list_transaction_quick;
			}
			if(TransType.equalsIgnoreCase("R"))
			{
				helpInt = R.string.page_detail_transaction_list_transaction_repeat;
			}
		}
		if(Type.equalsIgnoreCase("Overall"))
		{
			helpInt = R.string.page_detail_transaction_list_overview;
		}
		// The chosen string resource id is passed to DetailTabHost through a static field instead
		// of a return value.
		DetailTabHost.PageDesc = helpInt;
	}

	private void beginStageOne() //To set Type and Search Id
	{
		// The database stays open across every branch because several of them look up a name with
		// a single-row fetch.
		DbHelper.open();

		// The branches run in order and do not exclude each other, so a later match overwrites
		// Type, SearchNumber and SearchString from an earlier one. Each branch clears all of
		// MainPage's selection fields and then puts back only the one it used.
		if(MainPage.ARowId != null)
		{
			Type = "account";
			RowId = MainPage.ARowId;
			MainPage.nullMainPage();
			MainPage.ARowId = RowId;
			SearchNumber = "twelve";
			Cursor getName = DbHelper.fetchSingleAccount(RowId);
			getName.moveToFirst();
			SearchString = getName.getString(1);
			getName.close();
		}
		if(MainPage.CategoryType != null)
		{
			SearchNumber = "thirteen";
			Type = MainPage.CategoryType;
			SearchString = Type;
		}
		if(MainPage.CRowId != null && MainPage.SubCatId == null)
		{
			SearchNumber = "ten";
			Type = "category";
			RowId = MainPage.CRowId;
			MainPage.nullMainPage();
			MainPage.CRowId = RowId;
			Cursor getName = DbHelper.fetchSingleTransaction(RowId);
			getName.moveToFirst();
			SearchString = getName.getString(2);
			getName.close();
		}
		if(MainPage.CRowId != null && MainPage.SubCatId != null)
		{
			SearchNumber = "eleven";
			Type = "subcategory";
			RowId = MainPage.CRowId;
			MainPage.nullMainPage();
			MainPage.CRowId = RowId;
			Cursor getName = DbHelper.fetchSingleTransaction(RowId);
			getName.moveToFirst();
			// The subcategory name column is found by offset from SubCatId, e.g. SubCatId 1 reads
			// column 5.
			SearchString = getName.getString((int)(MainPage.SubCatId + 4));
			getName.close();
		}
		if(MainPage.BRowId != null)
		{
			RowId = MainPage.BRowId;
			MainPage.nullMainPage();
			MainPage.BRowId = RowId;
			Cursor getCat = DbHelper.fetchSingleAccount(RowId);
			getCat.moveToFirst();
			SearchString = getCat.getString(2);
			Type = "category";
			// A budget row's column 3 decides between the category and subcategory search codes,
			// while Type is "category" either way.
			if(getCat.getString(3).equalsIgnoreCase("Category"))
			{
				SearchNumber = "ten";
			}
			else
			{
				SearchNumber = "eleven";
			}
			getCat.close();
		}
		if(MainPage.PlaceId != null)
		{
			SearchNumber = "two";
			Type = "Place";
			SearchString = MainPage.PlaceId;
			MainPage.nullMainPage();
			MainPage.PlaceId = SearchString;
		}
		if(MainPage.TRowId != null)
		{
			TransType = AllTransactionsPage.TransactionType;
			SearchNumber = "seventeen";
			Type = "special";
			// RowId is only taken from MainPage.TRowId when no earlier branch in this call has set
			// it; otherwise the earlier row is looked up.
			if(RowId == null)
			{
				RowId = MainPage.TRowId;
				MainPage.nullMainPage();
				MainPage.TRowId = RowId;
			}
			Cursor getName = DbHelper.fetchSingleTransaction(RowId);
			getName.moveToFirst();
			SearchString = getName.getString(17);
			// Built for matching against column 18 in addToTransList, e.g. TransType "C" gives
			// "payCTransaction".
			TransSearchString = "pay" + TransType + "Transaction";
			getName.close();
		}
		NameText.setText(SearchString + " Transaction List");
		// The list always opens sorted by date, with no limit and newest first; beginStageTwo and
		// beginStageThree depend on these defaults.
		SortBy = "Date";
		SortByButton.setText(SortBy);
		SortLimit = "All";
		SortLimitButton.setText(SortLimit);
		Direction = "DESC";
		// This runs after every branch, so with no id and no category type set it gives the
		// overall list.
		if(MainPage.ARowId == null && MainPage.BRowId == null && MainPage.CRowId == null && MainPage.TRowId == null && MainPage.PlaceId == null && MainPage.CategoryType == null)
		{
			Overall = "Yes";
			Type = "Overall";
			SearchNumber = "seven";
			SearchString = "no";
			NameText.setText("All Transactions List");
		} 

		DbHelper.close();
	}



	private void beginStageTwo()//To set Orderby Sort
	{
		// A SortBy with no case here leaves OrderByNumber at its previous value.
		if(SortBy.equalsIgnoreCase("Account"))
		{
			OrderByNumber = "one";
		}
		if(SortBy.equalsIgnoreCase("Account Type"))
		{
			OrderByNumber = "nine";
		}
		if(SortBy.equalsIgnoreCase("Place"))
		{
			OrderByNumber = "two";
		}
		if(SortBy.equalsIgnoreCase("Amount"))
		{
			OrderByNumber = "three";
		}
		if(SortBy.equalsIgnoreCase("Date"))
		{
			OrderByNumber = "eight";
		}
		if(SortBy.equalsIgnoreCase("Category"))
		{
			OrderByNumber = "ten";
		}
		if(SortBy.equalsIgnoreCase("SubCategory"))
		{
			OrderByNumber = "eleven";
		}
	}

	private void beginStageThree() //To produce cursor and add to ArrayList
	{
		// KeyOne goes back to 0 before the walk, so Place, Amount and Date sorts show column 2
		// next to the date, and only the name sorts set another column.
		KeyOne = 0;

		DbHelper.open();
		getTransactionList = DbHelper.fetchAllOrderedTransactions(SearchNumber, SearchString, OrderByNumber, Direction);

		// Both lists are cleared together so each rebuild starts from an empty list.
		TransactionArray.clear();
		TransactionIdArray.clear();

		if (getTransactionList.moveToFirst()) 
		{
			while (!getTransactionList.isAfterLast()) 
			{
				// Rows whose date column holds "9999-99-99" are never listed, whatever the sort.
				if(!getTransactionList.getString(8).equalsIgnoreCase("9999-99-99"))
				{
					if(SortBy.equalsIgnoreCase("Account"))
					{
						KeyOne = 1;
						checkByName(1);
					}
					if(SortBy.equalsIgnoreCase("Account Type"))
					{
						KeyOne = 9;
						checkByName(9);
					}
					if(SortBy.equalsIgnoreCase("Place"))
					{
						checkByName(2);
					}
					if(SortBy.equalsIgnoreCase("Amount"))
					{
						checkByAmount();
					}
					if(SortBy.equalsIgnoreCase("Date"))
					{
						checkByDate();
					}
					if(SortBy.equalsIgnoreCase("Category"))
					{
						KeyOne = 10;
						checkByName(10);
					}
					if(SortBy.equalsIgnoreCase("SubCategory"))
					{
						KeyOne = 11;
						checkByName(11);
					}
				}
				getTransactionList.moveToNext();
			}
		}
		getTransactionList.close();
		DbHelper.close();

		// A new adapter is set on each rebuild. Its getView applies the saved text and background
		// colours to every row, because the row layout carries none of its own.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.row_one_list, TransactionArray)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View row = super.getView(position, convertView, parent);
				TextView tv = (TextView)row.findViewById(R.id.listitem_textview);
				if(TVColor != 0)
				{
					tv.setTextColor(TVColor);
				}
				if(TVBGColor != 0)
				{
					tv.setBackgroundColor(TVBGColor);
				}
				return row;
			}
		});
		// A sort or limit change lists the rows again here, so the email text follows them.
		prepareEmailString();
	}

	private void checkByDate()
	{
		String date = getTransactionList.getString(8);
		Calendar cal = Calendar.getInstance();
		Date transDate = null;

		// If a date fails to parse, the stack trace is printed and the row is dropped, since
		// transDate stays null.
		try 
		{
			transDate = MainPage.DateFormatSave.parse(date);
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		if(transDate != null)
		{
			if(!SortLimit.equalsIgnoreCase("Custom"))
			{
				// With a named period, GMethods.addTime turns today's calendar into a cutoff, and
				// only rows dated strictly after it are added.
				cal = GMethods.addTime(SortLimit, cal, "Yes");
				Date anotherDate = cal.getTime();

				if(transDate.after(anotherDate))
				{
					addToTransList();
				}
			}
			else
			{
				// With Custom, BottomCalendar and TopCalendar (set by the date pickers) decide
				// inclusion through GeneralMethods.isCurrent.
				if(GeneralMethods.isCurrent(date, BottomCalendar, TopCalendar)) 
				{
					addToTransList();
				}
			}
		}
	}

	private void checkByName(int keyPosition)
	{
		// Only the first letter counts and the row's value is upper-cased, while the bounds are
		// compared as typed. With bounds "B" and "D", "apple" becomes 'A' and is skipped, and
		// "Carrot" becomes 'C' and is added.
		char transLetter = (getTransactionList.getString(keyPosition)).toUpperCase(Locale.US).charAt(0);
		// Together with the checks below, this adds a row whose letter is from the bottom letter
		// to the top letter inclusive.
		if(transLetter == SortLimitBottom.charAt(0))
		{
			addToTransList();
		}
		if(transLetter > SortLimitBottom.charAt(0))
		{
			if(transLetter == SortLimitTop.charAt(0))
			{
				addToTransList();
			}
			else if(transLetter < SortLimitTop.charAt(0))
			{
				addToTransList();
			}
		}
	}

	/**
	 * Amount rows are grouped by the length of their formatted currency text, from 11 characters
	 * down to 1 or from 1 up to 11. Payments and expenses are handled in separate passes. In a US
	 * locale, 1234.5 formats as "$1,234.50", which is length 9. Each pass replaces
	 * getTransactionList with its own cursor, so the list's own cursor is closed first.
	 */
	private void checkByAmount()
	{
		int length;
		Cursor newCursor;
		getTransactionList.close();

		if(Direction.equalsIgnoreCase("DESC"))
		{
			length = 11;
			newCursor = DbHelper.fetchAllOrderedTransactions(SearchNumber, SearchString, OrderByNumber, Direction);
			newCursor.moveToFirst();
			getTransactionList = newCursor;
			extraCheckByAmount(newCursor, length, "less", "positive");
			length = 1;
			newCursor = DbHelper.fetchAllOrderedTransactions(SearchNumber, SearchString, OrderByNumber, "ASC");
			newCursor.moveToFirst();
			getTransactionList = newCursor;
			extraCheckByAmount(newCursor, length, "more", "negative");
		}
		if(Direction.equalsIgnoreCase("ASC"))
		{
			length = 11;
			newCursor = DbHelper.fetchAllOrderedTransactions(SearchNumber, SearchString, OrderByNumber, "ASC");
			newCursor.moveToLast();
			getTransactionList = newCursor;
			extraCheckByAmount(newCursor, length, "less", "negative");
			length = 1;
			newCursor = DbHelper.fetchAllOrderedTransactions(SearchNumber, SearchString, OrderByNumber, "ASC");
			newCursor.moveToFirst();
			getTransactionList = newCursor;
			extraCheckByAmount(newCursor, length, "more", "positive");
		}
	}

	private void extraCheckByAmount(Cursor newCursor, int length, String lengthDirection, String start)
	{
		// Runs one scan of the cursor for each formatted length from the start value, moving one
		// step at a time while it stays within 1 to 11. In DESC mode, payments are collected from
		// length 11 down to 1 on a DESC cursor, then expenses from length 1 up to 11 on an ASC
		// cursor.
		while(length < 12 && length > 0)
		{
			// The scan ends at either end of the cursor, because the backward walk used for
			// expenses in ASC mode finishes before the first row.
			while(!newCursor.isAfterLast() && !(newCursor.isBeforeFirst()))
			{
				// The length test compares the full formatted text, symbol and separators
				// included, so an amount is picked up only in the pass that matches its printed
				// width.
				if(!newCursor.getString(8).equalsIgnoreCase("9999-99-99") && CurFormatter.format(newCursor.getDouble(3)).length() == length)
				{
					if(start.equalsIgnoreCase("positive") && newCursor.getString(13).equalsIgnoreCase("Payment"))
					{
						finalCheckByAmount(newCursor);
					}

					if(start.equalsIgnoreCase("negative") && newCursor.getString(13).equalsIgnoreCase("Expense"))
					{
						finalCheckByAmount(newCursor);
					}
				}

				// Only the expense pass in ASC mode walks backwards, starting from the last row as
				// set in checkByAmount; every other pass walks forwards.
				if(start.equalsIgnoreCase("negative") && Direction.equalsIgnoreCase("ASC"))
				{
					newCursor.moveToPrevious();
				}
				else
				{
					newCursor.moveToNext();
				}
			}
			// Rewinds to the same end the pass began from, so the next length scans every row
			// again.
			if(start.equalsIgnoreCase("negative") && Direction.equalsIgnoreCase("ASC"))
			{
				newCursor.moveToLast();
			}
			else
			{
				newCursor.moveToFirst();
			}
			if(lengthDirection.equalsIgnoreCase("more"))
			{
				length++;
			}
			else
			{
				length--;
			}
		}
		// getTransactionList is the same cursor as newCursor here, so it ends at the last row
		// before both are closed.
		getTransactionList.moveToLast();
		newCursor.close();
	}

	private void finalCheckByAmount(Cursor newCursor)
	{
		// addToTransList reads getTransactionList, so that cursor is moved to newCursor's row
		// first; in checkByAmount the two are the same object.
		getTransactionList.moveToPosition(newCursor.getPosition());
		double transAmountDouble = newCursor.getDouble(3);

		// Expenses are compared as negatives, e.g. a 20.00 expense becomes -20.0 and passes bounds
		// of -100 and 50.
		if(newCursor.getString(13).equalsIgnoreCase("Expense"))
		{
			transAmountDouble = transAmountDouble * -1;
		}

		// Along with the checks below, this admits an amount from SortLimitBottomInt to
		// SortLimitTopInt inclusive.
		if(transAmountDouble == SortLimitBottomInt)
		{
			addToTransList();
		}
		if(transAmountDouble > SortLimitBottomInt)
		{
			if(transAmountDouble == SortLimitTopInt)
			{
				addToTransList();
			}
			else if(transAmountDouble < SortLimitTopInt)
			{
				addToTransList();
			}
		}
	}

	private void addToTransList()
	{
		Double amount = getTransactionList.getDouble(3);
		// getReadableDate writes its result to the static GMString1, which is read straight after
		// on the next line.
		GeneralMethods.getReadableDate(getTransactionList.getString(8), MainPage.ReadDate);
		String transactionDate = GeneralMethods.GMString1;

		// Expense rows are shown as negative amounts.
		if(getTransactionList.getString(13).equalsIgnoreCase("expense"))
		{
			amount = amount * -1;
		}

		// Special lists add a row only when column 18 matches TransSearchString, and they show
		// columns 1 and 2 beside the date.
		if(Type.equalsIgnoreCase("special"))
		{
			if(getTransactionList.getString(18).equalsIgnoreCase(TransSearchString))
			{
				TransactionArray.add(transactionDate + "     " + getTransactionList.getString(1) + "     " + getTransactionList.getString(2) + "     " + CurFormatter.format(amount));
				TransactionIdArray.add(getTransactionList.getLong(0));		
			}
		}
		else
		{
			if(KeyOne == 0)
			{
				TransactionArray.add(transactionDate + "     " + getTransactionList.getString(2) + "     " + CurFormatter.format(amount));
			}
			else if(KeyOne == 9)
			{
				// For an "Account Type" sort, the account code in column 9 is shown as a label; a
				// code not listed here adds no text.
				if(getTransactionList.getString(9).equalsIgnoreCase("caa"))
				{
					TransactionArray.add(transactionDate + "     " + "Cash" + "     " + getTransactionList.getString(2) + "     " +CurFormatter.format(amount));
				}
				if(getTransactionList.getString(9).equalsIgnoreCase("baa"))
				{
					TransactionArray.add(transactionDate + "     " + "Bank" + "     " + getTransactionList.getString(2) + "     " +CurFormatter.format(amount));
				}
				if(getTransactionList.getString(9).equalsIgnoreCase("gca"))
				{
					TransactionArray.add(transactionDate + "     " + "Gift Card" + "     " + getTransactionList.getString(2) + "     " +CurFormatter.format(amount));
				}
				if(getTransactionList.getString(9).equalsIgnoreCase("cca"))
				{
					TransactionArray.add(transactionDate + "     " + "Loan" + "     " + getTransactionList.getString(2) + "     " +CurFormatter.format(amount));
				}
				if(getTransactionList.getString(9).equalsIgnoreCase("goa"))
				{
					TransactionArray.add(transactionDate + "     " + "Goal" + "     " + getTransactionList.getString(2) + "     " +CurFormatter.format(amount));
				}
			}
			else
			{
				TransactionArray.add(transactionDate + "     " + getTransactionList.getString(KeyOne) + "     " + CurFormatter.format(amount));
			}
			// The id is added once for each non-special row, after whichever branch added its
			// text.
			TransactionIdArray.add(getTransactionList.getLong(0));
		}
	}

	private void showOptionsList(String title, String[] items)
	{
		// Set before the dialog is shown so continueAfterOptionsToast reads the choice as a new
		// sort field.
		DialogAction = "ShowOptions";

		AD = GeneralDialogs.showOptionsList(this, title, items, DialogButton);
		AD.show();
	}

	private void registerButtonListeners()
	{
		SortByButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				final String title = getString(R.string.dialog_sort_by);
				String items[] = new String[0];

				// The choices depend on Type, and the field a list is already limited to is left
				// out. A Type with no case here opens no dialog.
				if(Type.equalsIgnoreCase("account"))
				{
					items = new String[] {"Place", "Amount", "Date", "Category", "SubCategory"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("category"))
				{
					items = new String[] {"Account", "Account Type", "Place", "Amount", "Date", "SubCategory"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("Payment") || Type.equalsIgnoreCase("Expense"))
				{
					items = new String[] {"Account", "Account Type", "Place", "Amount", "Date", "Category", "SubCategory"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("Place"))
				{
					items = new String[] {"Account", "Account Type", "Amount", "Date", "Category", "SubCategory"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("Overall"))
				{
					items = new String[] {"Account", "Account Type", "Place", "Amount", "Date", "Category", "SubCategory"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("special"))
				{
					items = new String[] {"Amount", "Date"};
					showOptionsList(title, items);
				}
				if(Type.equalsIgnoreCase("subcategory"))
				{
					items = new String[] {"Account", "Account Type", "Place", "Amount", "Date"};
					showOptionsList(title, items);
				}
			}
		});
		SortDirectionUpButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				// Changing direction only re-runs the query and filter; the order code from
				// beginStageTwo stays the same.
				Direction = "ASC";
				SortDirectionDownButton.setBackgroundColor(Color.TRANSPARENT);
				SortDirectionUpButton.setBackgroundColor(Color.YELLOW);
				beginStageThree();
			}
		});
		SortDirectionDownButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				Direction = "DESC";
				SortDirectionDownButton.setBackgroundColor(Color.YELLOW);
				SortDirectionUpButton.setBackgroundColor(Color.TRANSPARENT);
				beginStageThree();
			}
		});
		SortLimitButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				openSortLimitPicker();
			}
		});
		CustomBottomDateButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				WhichDate = "Bottom";
				// WhichDate is set first so updateButtonsText knows which bound to replace.
				showDialog(DIALOG_BOTTOM_DATE);
			}
		});
		CustomTopDateButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				WhichDate = "Top";
				showDialog(DIALOG_TOP_DATE);
			}
		});
		DialogButton.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View V) 
			{
				continueAfterOptionsToast();
			}
		});

	}

	private void continueAfterOptionsToast()
	{
		if(DialogAction.equalsIgnoreCase("ShowOptions"))//For sortby selection
		{
			// A new sort field resets the limit to All and the letter range to A through Z, so
			// checkByName always has bounds to compare against.
			SortBy = GeneralDialogs.WhichButton;
			SortByButton.setText(SortBy);
			SortLimit = "All";
			SortLimitButton.setText(SortLimit);
			SortLimitBottom = "A";
			SortLimitTop = "Z";
			beginStageTwo();
			beginStageThree();
		}
		if(DialogAction.equalsIgnoreCase("ShowSortLimitOptions"))//For dates
		{
			SortLimit = GeneralDialogs.WhichButton;
			SortLimitButton.setText(SortLimit);
			// Shows or hides the custom date controls for the chosen period before the list is
			// rebuilt.
			setSortLimitButton();
			beginStageThree();
		}
		if(DialogAction.equalsIgnoreCase("ShowTransInfo"))
		{
			// Edit and Delete from the detail dialog both act on TRowId, which onListItemClick
			// stored.
			if(GeneralDialogs.WhichButton.equalsIgnoreCase("Positive"))
			{
				editTransaction(TRowId);//Edit
			}
			if(GeneralDialogs.WhichButton.equalsIgnoreCase("Neutral"))
			{
				deleteTransaction(TRowId);//Delete...
			}
		}
		if(DialogAction.equalsIgnoreCase("DeleteTransferTrans"))//Delete single transaction part of transfer
		{
			if(GeneralDialogs.WhichButton.equalsIgnoreCase("Positive"))
			{
				deleteBoth();//Delete both
			}
			if(GeneralDialogs.WhichButton.equalsIgnoreCase("Negative"))
			{
				deleteOne();//Delete only that One
			}
		}
	}

	private void openSortLimitPicker()
	{
		// Name sorts open the letter dialog and Amount opens the number dialog. Both are built
		// once by onCreateDialog and then reused by showDialog, so their fields keep what was last
		// entered.
		if(SortBy.equalsIgnoreCase("Account") || SortBy.equalsIgnoreCase("Account Type") || SortBy.equalsIgnoreCase("Place") || SortBy.equalsIgnoreCase("Category") || SortBy.equalsIgnoreCase("SubCategory"))
		{
			showDialog(DIALOG_NAME_ENTRY);
		}
		if(SortBy.equalsIgnoreCase("Amount"))
		{
			showDialog(DIALOG_NUMBER_ENTRY);
		}
		if(SortBy.equalsIgnoreCase("Date"))
		{
			String[] items = new String[] {"All", "Custom", "Daily", "Weekly", "Monthly", "Yearly"};
			DialogAction = "ShowSortLimitOptions";
			AD = GeneralDialogs.showOptionsList(this, getString(R.string.dialog_sort_limit), items, DialogButton);
			AD.show();
		}
	}

	private void setSortLimitButton()
	{
		Calendar bCal = Calendar.getInstance();

		// All four custom date controls are hidden first, so any period other than Custom leaves
		// them hidden.
		CustomBottomDateButton.setVisibility(View.GONE);
		CustomBottomDateTitle.setVisibility(View.GONE);
		CustomTopDateButton.setVisibility(View.GONE);
		CustomTopDateTitle.setVisibility(View.GONE);

		if(SortBy.equalsIgnoreCase("Date"))
		{
			SortLimitButton.setText(SortLimit);
			if(SortLimit.equalsIgnoreCase("Custom"))
			{
				CustomBottomDateButton.setVisibility(View.VISIBLE);
				CustomTopDateButton.setVisibility(View.VISIBLE);
				CustomBottomDateTitle.setVisibility(View.VISIBLE);
				CustomTopDateTitle.setVisibility(View.VISIBLE);
				GeneralMethods.getReadableDate("0000-00-00", MainPage.ReadDate);
				CustomBottomDateButton.setText(GeneralMethods.GMString1);
				// Choosing Custom resets the range: the bottom calendar moves to year 0 and the
				// top one to today, matching the two button labels set here.
				BottomCalendar.set(0, 0, 0);
				GeneralMethods.getReadableDate(MainPage.DateFormatSave.format(bCal.getTime()), MainPage.ReadDate);
				CustomTopDateButton.setText(GeneralMethods.GMString1);
				TopCalendar.set(bCal.get(Calendar.YEAR), bCal.get(Calendar.MONTH), bCal.get(Calendar.DAY_OF_MONTH));
			}
		}
		if(SortBy.equalsIgnoreCase("Amount"))
		{
			SortLimitButton.setText("-99999999" + " - " + "99999999");
		}
		if(SortBy.equalsIgnoreCase("Place"))
		{
			SortLimitBottom = "A";
			SortLimitTop = "Z";
			SortLimitButton.setText("A" + " - " + "Z");
		}
	}

	private DatePickerDialog showDatePicker()
	{
		// Each date dialog id is created once, so each dialog keeps its own calendar, and that
		// calendar object becomes TopCalendar or BottomCalendar in updateButtonsText.
		final Calendar dateCalendar = Calendar.getInstance();

		DatePickerDialog datePicker = new  DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() 
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
				dateCalendar.set(Calendar.YEAR, year);
				dateCalendar.set(Calendar.MONTH, monthOfYear);
				dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateButtonsText(dateCalendar);
			}
		},dateCalendar.get(Calendar.YEAR),dateCalendar.get(Calendar.MONTH),dateCalendar.get(Calendar.DAY_OF_MONTH));
		return datePicker;
	}
	
	private void updateButtonsText(Calendar cal)
	{
		String dateForDateString = MainPage.DateFormatSave.format(cal.getTime());
		GeneralMethods.getReadableDate(dateForDateString, MainPage.ReadDate);
		// WhichDate, set by the button that opened the picker, decides which bound and label
		// change. The calendar object itself is stored, not a copy.
		if(WhichDate.equalsIgnoreCase("Top"))
		{
			CustomTopDateButton.setText(GeneralMethods.GMString1);
			TopCalendar = cal;
		}
		if(WhichDate.equalsIgnoreCase("Bottom"))
		{
			CustomBottomDateButton.setText(GeneralMethods.GMString1);
			BottomCalendar = cal;
		}
		beginStageThree();
	}

	@SuppressLint("InflateParams")
	@Override

	protected Dialog onCreateDialog(final int id)
	{
		AlertDialog dialog = null; 

		switch(id)
		{
		case DIALOG_NAME_ENTRY: 

			View textEntryView = LayoutInflater.from(this).inflate(R.layout.alert_orderby_name, null);
			SortLimitBottomEdit = (EditText) textEntryView.findViewById(R.id.orderby_name_bottom_edit);
			SortLimitTopEdit = (EditText) textEntryView.findViewById(R.id.orderby_name_top_edit);
			// The edits are filled only when the dialog is first built; later openings show
			// whatever the user last typed.
			SortLimitBottomEdit.setText(SortLimitBottom);
			SortLimitTopEdit.setText(SortLimitTop);
			if(ETTextColor != 0)
			{
				SortLimitBottomEdit.setTextColor(ETTextColor);
				SortLimitTopEdit.setTextColor(ETTextColor);
			}
			if(ETBGColor != 0)
			{
				SortLimitBottomEdit.setBackgroundColor(ETBGColor);
				SortLimitTopEdit.setBackgroundColor(ETBGColor);
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("Choose Bottom and Top Letter")
			.setView(textEntryView)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// The number dialog shares these fields, so they are pointed back at this
					// dialog's own edits first.
					SortLimitBottomEdit = (EditText) textEntryView.findViewById(R.id.orderby_name_bottom_edit);
					SortLimitTopEdit = (EditText) textEntryView.findViewById(R.id.orderby_name_top_edit);
					// Both letters must be filled in. Otherwise a toast is shown and the limits
					// stay unchanged.
					if(SortLimitBottomEdit.getText().toString().length() > 0 && SortLimitTopEdit.getText().toString().length() > 0)
					{
						SortLimitBottom = SortLimitBottomEdit.getText().toString();
						SortLimitTop = SortLimitTopEdit.getText().toString();
						SortLimitButton.setText(SortLimitBottom + " thru " + SortLimitTop);
						SortLimit = "Change";
						beginStageThree();
					}
					else
					{
						GMethods.makeToast(DetailTransactionList.this, null, R.string.detail_transactions_list_invalid_letters, null);
					}

				}
			})
			.create();
			break;
		case DIALOG_NUMBER_ENTRY:

			View textEntryView1 = LayoutInflater.from(this).inflate(R.layout.alert_orderby_number, null);
			SortLimitBottomEdit = (EditText) textEntryView1.findViewById(R.id.orderby_number_bottom_edit);
			SortLimitTopEdit = (EditText) textEntryView1.findViewById(R.id.orderby_number_top_edit);
			SortLimitBottomEdit.setText(String.valueOf(SortLimitBottomInt));
			SortLimitTopEdit.setText(String.valueOf(SortLimitTopInt));
			if(ETTextColor != 0)
			{
				SortLimitBottomEdit.setTextColor(ETTextColor);
				SortLimitTopEdit.setTextColor(ETTextColor);
			}
			if(ETBGColor != 0)
			{
				SortLimitBottomEdit.setBackgroundColor(ETBGColor);
				SortLimitTopEdit.setBackgroundColor(ETBGColor);
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("Choose Bottom and Top Number")
			.setView(textEntryView1)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					SortLimitBottomEdit = (EditText) textEntryView1.findViewById(R.id.orderby_number_bottom_edit);
					SortLimitTopEdit = (EditText) textEntryView1.findViewById(R.id.orderby_number_top_edit);
					// Both bounds must be filled in with whole numbers. Otherwise a toast is shown and
					// the limits stay unchanged.
					if(SortLimitBottomEdit.getText().toString().length() > 0 && SortLimitTopEdit.getText().toString().length() > 0)
					{
						// Bottom goes into a local first, so if the top value fails to parse
						// neither bound changes.
						try
						{
							int bottom = Integer.parseInt(SortLimitBottomEdit.getText().toString());
							SortLimitTopInt = Integer.parseInt(SortLimitTopEdit.getText().toString());
							SortLimitBottomInt = bottom;
						}
						catch(NumberFormatException e)
						{
							GMethods.makeToast(DetailTransactionList.this, null, R.string.detail_transactions_list_invalid_amounts, null);
							return;
						}
						SortLimitButton.setText(String.valueOf(SortLimitBottomInt) + " thru " + String.valueOf(SortLimitTopInt));
						SortLimit = "Change";
						beginStageThree();
					}
					else
					{
						GMethods.makeToast(DetailTransactionList.this, null, R.string.detail_transactions_list_invalid_amounts, null);
					}
				}
			})
			.create();
			break;
		case DIALOG_BOTTOM_DATE:
			dialog = showDatePicker();
			break;
		case DIALOG_TOP_DATE:
			dialog = showDatePicker();
		}
		return dialog;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		DialogAction = "ShowTransInfo";
		// The tapped position is used as an index into TransactionIdArray to find the row id.
		TRowId = TransactionIdArray.get(position);
		
		DbHelper.open();
		Cursor c = DbHelper.fetchSingleTransaction(TRowId);
		c.moveToFirst();
		// The cursor is passed while still open, and closed only after the dialog has been built
		// and shown.
		AD = GeneralDialogs.showSelectedTransDetail(this, c, "Normal", DialogButton);
		AD.show();
		c.close();
		DbHelper.close();
	}
	
	private void deleteBoth()
	{
		// "Yes" here and "No" in deleteOne are the flag GMethods.deleteTrans receives; deleteOne
		// follows its call by saving the linked row.
		GMethods.deleteTrans(this, TRowId, "Yes");
		beginStageThree();
	}
	
	private void deleteOne()
	{
		DbHelper.open();
		
		Cursor getTran = DbHelper.fetchSingleTransaction(TRowId);
		getTran.moveToFirst();
		// The linked row is fetched through column 16 before deleteTrans removes the chosen row.
		Cursor getTrans = DbHelper.fetchSingleTransaction(getTran.getLong(16));//Defines the TransId for getTransaction...
		getTran.close();
		getTrans.moveToFirst();
		
		GMethods.deleteTrans(this, TRowId, "No");
		
		// The linked row is saved again with every column kept except categories 10 and 11, set to
		// "Uncategorized", and the link columns 15 and 16, set to "Blank".
		GeneralMethods.saveUpdatedTransaction(this, getTrans.getLong(0), getTrans.getString(1), getTrans.getString(2), getTrans.getString(3), getTrans.getString(4),
				getTrans.getString(5), getTrans.getString(6), getTrans.getString(7), getTrans.getString(8), getTrans.getString(9), "Uncategorized", "Uncategorized", 
				getTrans.getString(12), getTrans.getString(13), getTrans.getString(14), "Blank", "Blank", getTrans.getString(17), getTrans.getString(18), getTrans.getString(19), 
				getTrans.getString(20), getTrans.getString(21), getTrans.getString(22), getTrans.getString(23), getTrans.getString(24), getTrans.getString(25));						
		
		getTrans.close();
		DbHelper.close();
		beginStageThree();
	}


	private void deleteTransaction(long rowId)
	{
		DbHelper.open();
		
		Cursor getTInfo = DbHelper.fetchSingleTransaction(rowId);
		getTInfo.moveToFirst();
		// A column 15 value other than "Blank" marks a transfer, and the user chooses between
		// deleting both sides or one. Otherwise the row is deleted at once.
		if(!(getTInfo.getString(15).equalsIgnoreCase("Blank")))
		{
			DialogAction = "DeleteTransferTrans";
			AD = GeneralDialogs.twoOptionAlert(this, android.R.drawable.ic_dialog_alert, getString(R.string.dialog_delete_transfer_title), getString(R.string.dialog_delete_transfer_message),
					R.string.dialog_delete_transfer_both, R.string.dialog_delete_transfer_one, DialogButton);
			AD.show();
		}
		else
		{
			GMethods.deleteTrans(this, rowId, "Yes");
		}
		getTInfo.close();
		DbHelper.close();
		// The list refreshes now; if the transfer prompt is showing, deleteBoth or deleteOne
		// refreshes it again after the choice.
		beginStageThree();
	}

	private void editTransaction(Long rowId)
	{
		// The row id and type reach the edit screen through MainPage's static fields, so they are
		// set before the activity starts.
		MainPage.ETRowId = rowId;
		MainPage.TransactionType = "transaction";
		Intent i = new Intent(this, EditTransactionActivity.class);
		startActivity(i);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.email_information:
			DetailTabHost.emailInformation(this);
			return true;
		case R.id.menu_detail_page_description:
			DetailTabHost.pageDescription(this);
			return true;
		case R.id.menu_detail_delete_individual:
			// RowId is the item beginStageOne chose for this list.
			DetailTabHost.deleteIndividual(this, RowId);
			return true;
		case R.id.menu_detail_preferences:
			DetailTabHost.editPreferences(this);
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
