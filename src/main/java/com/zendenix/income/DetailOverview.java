package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

public class DetailOverview extends Activity {
	
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private String PageName = "Detail_Pages";
	
	private TextView RowOne, RowOneA;
	private RelativeLayout RL, PageBackground;
	public static Button EditButton, AddTransactionButton;
	private Button ReOpenButton, DialogButton;
	private Long RowId;	
	private String IndividualName, DialogString, DialogAction;
	private String IndividualType, DateLastUsed;
	private double TotalAvailable, TotalDebt, TotalAccountTypeBalance, TotalAccountsBalance;
	private String Type, TransactionArgs;
	public static String PlaceName;
	private int TVInt, TVColor, TVBGColor;
	private AlertDialog AD;
	  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_individual);
        
    	//Initialize the transaction buttons for setOnClickListeners
    	DialogButton = new Button(this); EditButton = new Button(this); AddTransactionButton = new Button(this);
        
    	//Designate this variable as the detail page background Layout
    	PageBackground = (RelativeLayout) findViewById(R.id.individual_detail_background);
		
		//Designate the RL variable as the Layout inside the ScrollView
		RL = (RelativeLayout) findViewById(R.id.individual_detail_relative_inside_scrollview);
		
		//Find the TextViews by their Id that you will be setting text for
		RowOne = (TextView)findViewById(R.id.individual_show_one);
		RowOneA = (TextView)findViewById(R.id.individual_show_one_a);
		
		//Designate the reOpenButton to the ReOpenButton ID
    	ReOpenButton = (Button) findViewById(R.id.individual_reopen);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The order matters. Totals and names are cleared and the layout is emptied with TVInt
		// back at 0. Preferences load TVColor and TVBGColor before any row is built. The two
		// anchor ids are set before getRowId adds rows. The email text and page description then
		// read the rows, Type and IndividualType that getRowId produced.
		nullEverything();
		removeViews();
		checkAllPreferences();
		useAllPreferences();
		registerButtonListeners();
		checkPreferences();
		usePreferences();
		setViews();
		getRowId();
		DetailTabHost.EmailString = GMethods.getStringForEmail(RL, TVInt);
		preparePageDescription();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	//Sets the TextViews View and Id
	private void setViews() {
		//Other TextViews' position is variable, but this position is constant
		RowOne.setVisibility(View.INVISIBLE);
		RowOneA.setVisibility(View.INVISIBLE);
		// Every generated row aligns to these two fixed ids: titles to the left edge of 999999998,
		// info to the right edge of 999999999. TVInt counts up from 1, so generated ids stay well
		// below these two.
		RowOne.setId(999999998);
		RowOneA.setId(999999999);
	}
	
	///NULL EVERYTHING
	private void nullEverything() {
		//NULL THE TOTALS
		TotalAvailable = 0.00; TotalDebt = 0.00; TotalAccountTypeBalance = 0.00; TotalAccountsBalance = 0.00;
		//NULL ALL VARIABLES
		IndividualName = null; DateLastUsed = null; Type = null; IndividualType = null; DialogString = null; DialogAction = null;
	}
	
	//Determines which type of individual should be shown based on which int/long is populated
	private void getRowId() {
		// The first non-null id wins, in the order account, budget, subcategory, category,
		// transaction, place. The other ids are cleared so the next resume opens the same item.
		// With every id null the page shows the overview of all accounts.
		if (MainPage.ARowId != null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.PlaceId = null; MainPage.BRowId = null; MainPage.CRowId = null; MainPage.TRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			IndividualType = MainPage.AccountType;
			RowId = MainPage.ARowId;
			Type = "Account";
			fillAccountInfo(); }
		else if (MainPage.BRowId!=null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.PlaceId = null; MainPage.ARowId = null; MainPage.TRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			RowId = MainPage.BRowId;
			Type = "Budget";
			fillBudgetInfo(); }
		else if (MainPage.SubCatId!=null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.PlaceId = null; MainPage.ARowId = null; MainPage.BRowId = null;
			MainPage.TRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			IndividualType = MainPage.CategoryType;
			RowId = MainPage.CRowId;
			Type = "Subcategory";
			fillSubcategoryInfo(); }
		else if (MainPage.CRowId!=null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.PlaceId = null; MainPage.ARowId = null; MainPage.BRowId=null; MainPage.TRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			IndividualType = MainPage.CategoryType;
			RowId = MainPage.CRowId;
			Type = "Category";
			fillCategoryInfo(); }
		else if (MainPage.TRowId != null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.PlaceId = null; MainPage.ARowId = null; MainPage.BRowId = null; MainPage.CRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			IndividualType = AllTransactionsPage.TransactionType;
			RowId = MainPage.TRowId;
			Type = "Transaction";
			fillTransactionInfo();
			//WE ALSO CHANGE THE ADD TRANSACTION BUTTON TO REFLECT PAYING A TRANSACTION
			AddTransactionButton.setText("Pay Transaction"); }
		else if (MainPage.PlaceId != null) {
			//NULL OTHER POSSIBLE VALUES
			MainPage.ARowId = null; MainPage.BRowId = null; MainPage.CRowId = null; MainPage.TRowId = null;
			//FILL THE VALUES WITH INFO BELOW
			Type = "Place";
			fillPlaceInfo(); }
		else if (MainPage.ARowId == null && MainPage.PlaceId == null &&  MainPage.BRowId == null && 
					MainPage.CRowId == null && MainPage.TRowId == null) {
				//FILL THE VALUES WITH INFO BELOW
				Type = "Overview";
				fillOverviewInfo();	}
		else {EditButton.setText("Edit " + Type); }
	}
	
	//An Overview of an Account's balance is retrieved, and sent to the view
	private void fillAccountInfo() {
		removeViews();
		DbHelper.open();
		Cursor getInfo = DbHelper.fetchSingleAccount(RowId);
		//Get the first item in the cursor
		getInfo.moveToFirst();
			IndividualName = getInfo.getString(1);
			double endBal = getInfo.getDouble(2);
			
			//IF THE CLOSE / OPEN STATUS IS CLOSED, IT IS BECAUSE THE USER CLICKED THE CLOSE BUTTON
			//  IN THIS CASE, SHOW THE REOPEN BUTTON
			if (getInfo.getString(7).equalsIgnoreCase("Closed")) {
				ReOpenButton.setVisibility(View.VISIBLE);	}
			else { ReOpenButton.setVisibility(View.GONE);	}
			
			//SET THE individualname TEXTVIEW TO THE ACCOUNT NAME
			addTitle("Account Name");
			addInfo(IndividualName);
			addBlankLine();
			addTitle("Date Created");
			//GET A READABLE DATE
			GeneralMethods.getReadableDate((getInfo.getString(3)),MainPage.ReadDate);
			//PUT IT INTO THE TEXTVIEW
			addInfo(GeneralMethods.GMString1);
			addBlankLine();
			// Must run before the type blocks below, which print DateLastUsed, and while the
			// database is still open.
			getAccountLastUsed();
			
			//GET ACCOUNT TOTAL
			GMethods.getAccountTotal(this, IndividualName, null, null);
			
			//GET THE CURRENT BALANCE
			double transactionBalance = GeneralMethods.TransBalance;
			double currentBalance = GeneralMethods.CurrentBalance;
			
			//GET THE ACCOUNT TYPE BALANCE INFORMATION
			//WE ARE EDITING THE ACCOUNT, SO WE NEED TO SPECIFY THE ACCOUNT TYPE
			IndividualType = getInfo.getString(9);
			// Column 9 holds the account type code; a code outside the five below shows only the
			// name and creation date.
			if (getInfo.getString(9).equalsIgnoreCase("caa")) {
				addTitle("Date Last Used");
				addInfo(DateLastUsed);
				addBlankLine();
				//GET ACCOUNT CASH BALANCE INFO
				addTitle("Starting Balance");
				addInfo(currencyFormat.format(endBal));
				addBlankLine();
				addTitle("Balance Of All\nTransactions");
				addInfo(currencyFormat.format(transactionBalance));
				addBlankLine();
				addTitle("Total Available");
				addInfo(currencyFormat.format(currentBalance)); }
			if (getInfo.getString(9).equalsIgnoreCase("baa")) {
				addTitle("Date Last Used");
				addInfo(DateLastUsed);
				addBlankLine();
				//GET ACCOUNT BANK BALANCE INFO
				addTitle("Starting Balance");
				addInfo(currencyFormat.format(endBal));
				addBlankLine();
				addTitle("Balance Of All\nTransactions");
				addInfo(currencyFormat.format(transactionBalance));
				addBlankLine();
				addTitle("Total Available");
				addInfo(currencyFormat.format(currentBalance)); }
			if (getInfo.getString(9).equalsIgnoreCase("gca")) {
				//GET ACCOUNT GIFT CARD BALANCE INFO
				endBal *= -1;
				addTitle("Date Last Used");
				addInfo(DateLastUsed);
				addBlankLine();
				addTitle("Gift Card Value");
				addInfo(currencyFormat.format(getInfo.getDouble(4)));
				addBlankLine();
				addTitle("Starting Balance");
				addInfo(currencyFormat.format(endBal));
				addBlankLine();
				addTitle("Balance Of All\nTransactions");
				addInfo(currencyFormat.format(transactionBalance));
				addBlankLine();
				addTitle("Total Available");
				addInfo(currencyFormat.format(currentBalance)); }
			if (getInfo.getString(9).equalsIgnoreCase("cca")) {
				//GET ACCOUNT CREDIT CARD BALANCE INFO
				endBal *= -1;
				addTitle("Date Last Used");
				addInfo(DateLastUsed);
				addBlankLine();
				addTitle("Total Debt Limit");
				addInfo(currencyFormat.format(getInfo.getDouble(4)));
				addBlankLine();
				addTitle("Starting Balance");
				addInfo(currencyFormat.format(endBal));
				addBlankLine();
				addTitle("Total Debt");
				addInfo(currencyFormat.format(currentBalance));
				addBlankLine();
				addTitle("Total Available");
				// Available credit is the limit plus the balance: a limit of 1,000.00 and a
				// balance of -300.00 show 700.00.
				addInfo(currencyFormat.format(getInfo.getDouble(4) + currentBalance)); }
			if (getInfo.getString(9).equalsIgnoreCase("goa")) {
				//GET ACCOUNT GOAL BALANCE INFO
				addTitle("Date Last Used");
				addInfo(DateLastUsed);
				addBlankLine();
				addTitle("Total To Save");
				addInfo(currencyFormat.format(getInfo.getDouble(4)));
				addBlankLine();
				addTitle("Starting Balance");
				addInfo(currencyFormat.format(endBal));
				addBlankLine();
				addTitle("Balance Of All\nTransactions");
				addInfo(currencyFormat.format(transactionBalance));
				addBlankLine();
				addTitle("Total Saved");
				addInfo(currencyFormat.format(currentBalance));
				addBlankLine();
				addTitle("Distance From Goal");
				// A goal of 500.00 with 120.00 saved shows 380.00 still to go.
				addInfo(currencyFormat.format(getInfo.getDouble(4)-currentBalance)); }
			//CLOSE THE GETINFO CURSOR
			getInfo.close();
		//CLOSE THE DATABASE
		DbHelper.close();
		//FILL THE PASS-ON TRANSACTION ARGUMENTS
		TransactionArgs = "(one = '" + GeneralMethods.correctStringForSQL(IndividualName) + "' OR fifteen = '"
				+ GeneralMethods.correctStringForSQL(IndividualName) + "') AND ";	
	}
	
	//Pairs the Last Used Date for the user to see the last time the account was used
	private void getAccountLastUsed() {
		//GET ALL OF THE TRANSACTIONS FOR THE ACCOUNT
		Cursor getInfo = DbHelper.fetchAllOrderedTransactions("one", IndividualName, "eight", "DESC");
		getInfo.moveToFirst();
		//SKIP TRANSACTIONS WITH THE PLACEHOLDER DATE
		while (!getInfo.isAfterLast() && getInfo.getString(8).equalsIgnoreCase("9999-99-99"))
			getInfo.moveToNext();
		if (!getInfo.isAfterLast())	{
			//GET THE DATE AND HAVE IT CONVERTED TO READABLE
			GeneralMethods.getReadableDate(getInfo.getString(8), MainPage.ReadDate);
			//MAKE THE DATELASTUSED THE DATE SPECIFIED BY THE LAST TRANSACTION
			DateLastUsed = GeneralMethods.GMString1;	}
		else {
			//DISPLAY THE TEXT NEVER
			DateLastUsed = "Never";		}
		//CLOSE THE CURSOR
		getInfo.close();	
	}
	
	//A Budget Overview is retrieved from the database, populated into columns and then sent to the view
	private void fillBudgetInfo() {
		removeViews();
		// A period other than Daily, Weekly, Monthly or Yearly, or a weekly day outside 0 to 6,
		// leaves this null, and the row then prints "null".
		String tempString = null;
		
		DbHelper.open();
			//GET INFORMATION ABOUT THE CHOSEN BUDGET
			Cursor fillBInfo = DbHelper.fetchSingleAccount(RowId);
			//Get the first item in the cursor
			fillBInfo.moveToFirst();
			IndividualType = fillBInfo.getString(2);
			//SET THE TOP TEXTVIEW TO THE BUDGET TITLE
			fillBudgetTitle();
			addInfo(fillBInfo.getString(4));
			addTitle("Total Budget Amount");
			addInfo(currencyFormat.format(fillBInfo.getDouble(5)));
			addBlankLine();
			addTitle("Time Period");
			addInfo(fillBInfo.getString(6));
			//TURN THE STORED START VALUE INTO READABLE TEXT FOR THE TIME PERIOD
			if (fillBInfo.getString(6).equalsIgnoreCase("Daily")) {
				tempString = "Daily";  }
			if (fillBInfo.getString(6).equalsIgnoreCase("Weekly")){
				String day = fillBInfo.getString(7);
				// Weekly budgets store the start day as "0" to "6", Sunday through Saturday.
				if (day.equalsIgnoreCase("0")) {tempString = "Sunday";}	if (day.equalsIgnoreCase("1")) {tempString = "Monday";}
				if (day.equalsIgnoreCase("2")) {tempString = "Tuesday";} if (day.equalsIgnoreCase("3")) {tempString = "Wednesday";}
				if (day.equalsIgnoreCase("4")) {tempString = "Thursday";} if (day.equalsIgnoreCase("5")) {tempString = "Friday";}
				if (day.equalsIgnoreCase("6")) {tempString = "Saturday";} }
			if (fillBInfo.getString(6).equalsIgnoreCase("Monthly")) {
				// A monthly start of 15 reads "Day 15 of the month".
				tempString = "Day "+fillBInfo.getString(7)+" of the month";   }
			if (fillBInfo.getString(6).equalsIgnoreCase("Yearly")) {
				GeneralMethods.getReadableDate(fillBInfo.getString(7),MainPage.ReadDate);
				tempString = GeneralMethods.GMString1; }
			addBlankLine();
			addTitle("Starting On");
			addInfo(tempString);
			
			//CLOSE THE GETINFO CURSOR
			fillBInfo.close();
		DbHelper.close();
	}
	
	//Inserts the Title for the Budget Page, based on the budget type
	private void fillBudgetTitle() {
		TextView tv1 = new TextView(this);
		//Here we set the relative params to WRAP_CONTENT for width and height
		LayoutParams lp1 = new RelativeLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,
															ViewGroup.LayoutParams.WRAP_CONTENT);
		//Place the TextView at the top, or below the last TextView
		if (TVInt==0) {lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);} //SPECIAL CHECK FOR FIRST TV
		else { lp1.addRule(RelativeLayout.BELOW,TVInt); }
		lp1.addRule(RelativeLayout.ALIGN_LEFT,999999998);
		RL.addView(tv1,lp1);
		tv1.setText(IndividualType+" Budget");
		//If the Preferences have a TextViewColor, use it!
		if (TVColor != 0) {tv1.setTextColor(TVColor);}
		if (TVBGColor != 0) {tv1.setBackgroundColor(TVBGColor);}
		//Make the TextView Bold
		tv1.setTypeface(null, Typeface.BOLD);
		//Assign the TextView an Id for position
		TVInt++;
		tv1.setId(TVInt);
	}
	
	//Retrieves and Populates the Category Information and displays it in the view.
	private void fillCategoryInfo() {
		
		DbHelper.open();
		//GET INFORMATION ABOUT THE CHOSEN CATEGORY
		Cursor getCategoryInfo = DbHelper.fetchSingleTransaction(RowId);
		getCategoryInfo.moveToFirst();
		//SET THE DESCRIPTION / TOP TEXTVIEW TO THE CATEGORY NAME
		addTitle("Category Name");
		IndividualName = getCategoryInfo.getString(2);
		addInfo(getCategoryInfo.getString(2));
		addBlankLine();
		addTitle("Category Type");
		IndividualType = getCategoryInfo.getString(3);
		addInfo(getCategoryInfo.getString(3));
		//CLOSE THE GETCATEGORYINFO CURSOR
		getCategoryInfo.close();
		//FILL IN THE SUBCATEGORIES
		fillSubcategories();
		//CLOSE THE DATABASE
		DbHelper.close();
		//SET THE TRANSACTION ARGS FOR THE ADD TRANSACTION PASS-ON
		TransactionArgs = "ten = '" + GeneralMethods.correctStringForSQL(IndividualName) + "' AND ";
	}

	//Retrieves and Populates the SubCategories Information from the Category Row and displays it in the view.
	private void fillSubcategories() {
		//GET INFORMATION ABOUT THE CHOSEN CATEGORY
		Cursor getSubCats = DbHelper.fetchSingleTransaction(RowId);
		getSubCats.moveToFirst();
		addBlankLine();
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY1
		if (getSubCats.getString(5).length() > 0) {
			addTitle("Subcategory 1");
			addInfo(getSubCats.getString(5));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY2
		if (getSubCats.getString(6).length() > 0) {
			addTitle("Subcategory 2");
			addInfo(getSubCats.getString(6));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY3
		if (getSubCats.getString(7).length() > 0) {
			addTitle("Subcategory 3");
			addInfo(getSubCats.getString(7));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY4
		if (getSubCats.getString(8).length() > 0) {
			addTitle("Subcategory 4");
			addInfo(getSubCats.getString(8));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY5
		if (getSubCats.getString(9).length() > 0) {
			addTitle("Subcategory 5");
			addInfo(getSubCats.getString(9));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY6
		if (getSubCats.getString(10).length() > 0) {
			addTitle("Subcategory 6");
			addInfo(getSubCats.getString(10));	
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY7
		if (getSubCats.getString(11).length() > 0) {
			addTitle("Subcategory 7");
			addInfo(getSubCats.getString(11));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY8
		if (getSubCats.getString(12).length() > 0) {
			addTitle("Subcategory 8");
			addInfo(getSubCats.getString(12));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY9
		if (getSubCats.getString(13).length() > 0) {
			addTitle("Subcategory 9");
			addInfo(getSubCats.getString(13));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY10
		if (getSubCats.getString(14).length() > 0) {
			addTitle("Subcategory 10");
			addInfo(getSubCats.getString(14));
			addBlankLine(); }
		//IF THERE IS ANY INFORMATION IN SUBCATEGORY11
		if (getSubCats.getString(15).length() > 0) {
			addTitle("Subcategory 11");
			addInfo(getSubCats.getString(15));
			addBlankLine(); }
		getSubCats.close();
		
	}

	//Removes the TextView added for the current set of rows for display in the view.
	private void removeViews() {
		TVInt = 0;
		RL.removeAllViews();
		//Here we re-add the original two rows of TextViews
		RL.addView(RowOne); RL.addView(RowOneA); 
	}
	
	//An Overview of All Account's available balances is retrieved, and sent to the view
	private void fillOverviewInfo() {
		removeViews();
		//Null TotalAccountBalance
		TotalAccountsBalance = 0.00;
		DbHelper.open();
		//If there are Accounts for that Type, fill in the Information
		//PROVIDE ONLY THE ACCOUNTS THAT ARE SUPPOSED TO SHOW IN THIS TAB
		fillOverviewTypeInfo("caa"); fillOverviewTypeInfo("baa"); fillOverviewTypeInfo("gca"); 
		fillOverviewTypeInfo("cca"); fillOverviewTypeInfo("goa"); 
		addBlankLine();
		//AFTER GOING THROUGH ALL OF THE ACCOUNT CATEGORIES, ADD THE OVERALL TOTAL AS A LITTLE BONUS	
		fillOverviewAccountsTotalBalance("All",TotalAccountsBalance);
		addBlankLine(); addBlankLine();
		DbHelper.close();
		
	}
	
	//Sets the title for the account TYPE used (cash, bank, gift card, credit, goal)
	private void fillOverviewTypeTitle(String OverviewType) {
		//Cash ACCOUNTS
		if (OverviewType.equalsIgnoreCase("caa")) {
			OverviewType = "Cash"; }
		//Bank ACCOUNTS
		if (OverviewType.equalsIgnoreCase("baa")) {
			OverviewType = "Bank"; }
		//Gift Card Accounts
		if (OverviewType.equalsIgnoreCase("gca")) {
			OverviewType = "Gift Card"; }
		//Credit Card Accounts
		if (OverviewType.equalsIgnoreCase("cca")) {
			OverviewType = "Credit / Loan"; }
		//Goal Accounts
		if (OverviewType.equalsIgnoreCase("goa")) {
			OverviewType = "Goal"; }
		TextView tv1 = new TextView(this);
		//Here we set the relative params to WRAP_CONTENT for width and height
		LayoutParams lp1 = new RelativeLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT, 
															ViewGroup.LayoutParams.WRAP_CONTENT);
		//Place the TextView at the top, or below the last TextView
		if (TVInt==0) {lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);}
		else { lp1.addRule(RelativeLayout.BELOW,TVInt); }
		lp1.addRule(RelativeLayout.ALIGN_LEFT,999999998);
		RL.addView(tv1,lp1);
		tv1.setMinLines(2);
		//ADD 'ACCOUNTS' TO THE END OF THE WORD
		tv1.setText(OverviewType+" Accounts");
		//If the Preferences have a TextViewColor, use it!
		if (TVColor != 0) {tv1.setTextColor(TVColor);}
		if (TVBGColor != 0) {tv1.setBackgroundColor(TVBGColor);}
		//Make the TextView Bold
		tv1.setTypeface(null, Typeface.BOLD);
		//Assign the TextView an Id for position
		TVInt++;
		tv1.setId(TVInt);
	}
	
	//FILLS IN ACCOUNT INFORMATION FOR EACH ROW, BASED ON THE ACCOUNT TYPE
	private void fillOverviewTypeInfo(String OverviewType) {
		
		//Return a cursor listing all available accounts of a specific type
		Cursor getInfo = DbHelper.accountGenericCursor("nine", OverviewType);
		getInfo.moveToFirst();
		//Run through all the accounts and populate the list
		if (!getInfo.isAfterLast()) {
			fillOverviewTypeTitle(OverviewType);
			//COMPLETE FILLING THE INNER INFORMATION FOR THE TYPE
				while (!getInfo.isAfterLast()) {
					if (OverviewType.equalsIgnoreCase("caa")) {
						//GET ACCOUNT CASH BALANCE INFO
						IndividualType = OverviewType; }
					if (OverviewType.equalsIgnoreCase("baa")) {
						//GET ACCOUNT BANK BALANCE INFO
						IndividualType = OverviewType; }
					if (OverviewType.equalsIgnoreCase("gca")) {
						//GET ACCOUNT GIFT CARD BALANCE INFO
						IndividualType = OverviewType; }
					if (OverviewType.equalsIgnoreCase("cca")) {
						//GET ACCOUNT CREDIT CARD BALANCE INFO
						IndividualType = OverviewType; }
					if (OverviewType.equalsIgnoreCase("goa")) {
						//GET ACCOUNT GOAL BALANCE INFO
						IndividualType = OverviewType; }
					if (OverviewType.equalsIgnoreCase("All")) { IndividualType = "All"; }
					fillOverviewAccountInfo(getInfo.getString(1));
					getInfo.moveToNext();
				}							       
				//FILL IN THE TOTAL OF ALL ACCOUNTS FOR THAT TYPE
				fillOverviewAccountsTotalBalance(OverviewType, TotalAccountTypeBalance);
				addBlankLine();
			}
		//CLOSE THE GETINFO CURSOR
		getInfo.close();
	}

	//FILLS IN OVERVIEW TOTALS
	private void fillOverviewAccountsTotalBalance(String OverviewType, double total) {
		//Cash ACCOUNTS
		if (OverviewType.equalsIgnoreCase("caa")) {
			OverviewType = "Cash"; }
		//Bank ACCOUNTS
		if (OverviewType.equalsIgnoreCase("baa")) {
			OverviewType = "Bank"; }
		//Gift Card Accounts
		if (OverviewType.equalsIgnoreCase("gca")) {
			OverviewType = "Gift Card"; }
		//Credit Card Accounts
		if (OverviewType.equalsIgnoreCase("cca")) {
			OverviewType = "Credit / Loan"; }
		//Goal Accounts
		if (OverviewType.equalsIgnoreCase("goa")) {
			OverviewType = "Goal"; }
		//SET THE TEXTVIEW TO DISPLAY THE INFORMATION
		addView(0,RelativeLayout.ALIGN_LEFT,999999998,0,0,Gravity.CENTER,2,0,
				"   Total of All \n   "+(OverviewType.equalsIgnoreCase("All") ? "" : OverviewType)+" Accounts");
		addView(1,RelativeLayout.ALIGN_RIGHT,999999999,RelativeLayout.ALIGN_LEFT,999999999,Gravity.RIGHT,2,1,
				"\n"+currencyFormat.format(total)+"   ");
		//Add the current account type total to the overall accounts balance
		TotalAccountsBalance = TotalAccountsBalance + TotalAccountTypeBalance;
		//Null the Total Account Balance information
		TotalAccountTypeBalance = 0.00;	
	}
	
	//FILLS IN OVERVIEW ACCOUNT INFORMATION 
	private void fillOverviewAccountInfo(String OverviewItemName) {
		//Get all Accounts information from the database
		Cursor getAInfo = DbHelper.accountGenericCursor("one", OverviewItemName);
		getAInfo.moveToFirst();
			//If the Account is closed, don't display it
			if (getAInfo.getString(7).equalsIgnoreCase("Closed")) {
				getAInfo.close(); }
			else {
				//SET THE CONTENTS FOR ACCOUNT NAME
				addTitle(" Account Name");
				addInfo(getAInfo.getString(1));
				//GET THE TOTAL BALANCE OF THE ACCOUNT
				GMethods.getAccountTotal(this, getAInfo.getString(1), null, null);
				// IndividualType was set to the overview type by the calling loop, so it decides
				// credit handling for each account.
				if (IndividualType.equalsIgnoreCase("cca")) {
					//IF THE ACCOUNT TYPE IS CREDIT, WE NEED TO CORRECT TO REFLECT DEBT VS. AVAILABLE
					TotalDebt = GeneralMethods.CurrentBalance;
					TotalAvailable = (getAInfo.getDouble(4) + TotalDebt);
					// For credit the type total sums the balances, not the available credit: a
					// limit of 1,000.00 with a balance of -300.00 adds -300.00 and shows 700.00
					// available.
					TotalAccountTypeBalance = TotalAccountTypeBalance + TotalDebt; }
				else {
					//SETS THE TOTAL AVAILABLE TO EQUAL THE COLLECTIVEBALANCE
					TotalAvailable = GeneralMethods.CurrentBalance;
					TotalAccountTypeBalance = TotalAccountTypeBalance + TotalAvailable; }					
				addTitle(" Available Balance");
				addInfo(currencyFormat.format(TotalAvailable));
				if (IndividualType.equalsIgnoreCase("cca")) {
					addTitle(" Total Debt");
					addInfo(currencyFormat.format(TotalDebt)); }
				//CLOSE THE GETAINFO CURSOR
				getAInfo.close();
				//NULL THE TOTALS
				TotalDebt = 0.00;
				TotalAvailable = 0.00;
				addBlankLine();
			}
	}
	
	//Retrieves and Populates the Place Information and displays it in the view.
	private void fillPlaceInfo() {
		//SET THE DESCRIPTION / TOP TEXTVIEW TO THE PLACE ID NAME
		IndividualName = MainPage.PlaceId;
		addTitle("Place Name");
		addInfo(IndividualName);
		addBlankLine();
		//FIGURE OUT IF THIS PLACE IS A PAYMNENT OR EXPENSE
		testPlacePayExp();		
		//SET THE TRANSACTION ARGS FOR THE ADD TRANSACTION PASS-ON
		TransactionArgs = "two = '" +GeneralMethods.correctStringForSQL(IndividualName)+ "' AND ";			
	}

	//Shows whether the place is mostly used for payments or for expenses
	private void testPlacePayExp() {
		//TESTS THE PAYMENT AND EXPENSE VALUES FOR THE PLACE
		//AND SHOWS THE MOST LIKELY BEHAVIOR OF THE PLACE 
		//Open the database to get the number of pays and expenses
		DbHelper.open();
		//RETURN ALL OF THE PAYMENT TRANSACTIONS FOR THE PLACE NAME
		Cursor getPayCount = DbHelper.genericTransCursor("two = '"+GeneralMethods.correctStringForSQL(IndividualName)+"' AND thirteen = 'Payment' ");
		getPayCount.moveToFirst();
		//COUNT THE PLACE PAYMENTS
		int payInt = getPayCount.getCount();
		getPayCount.close();
		//COUNT THE PLACE EXPENSES
		Cursor getExpCount = DbHelper.genericTransCursor("two = '"+GeneralMethods.correctStringForSQL(IndividualName)+"' AND thirteen = 'Expense' ");
		getExpCount.moveToFirst();
		int expInt = getExpCount.getCount();
		getExpCount.close();
		//RUN THROUGH THE 2 ITEMS TO DISCERN THE LARGER ITEM
		String payExp = "Payment";
		// Ties go to Payment. "Always" is used when either count is zero: 0 payments and 4
		// expenses show "Always Expense", 5 payments and 3 expenses show "Typically Payment", and
		// no transactions at all show "Always Payment".
		if (expInt > payInt) {payExp = "Expense";}
		addTitle("Transaction Type");
		String adverb = "Typically ";
		if (expInt==0 || payInt==0) { adverb="Always "; }
		addInfo(adverb+payExp);
		addBlankLine();
		DbHelper.close();
	}
	
	//Retrieves and Populates the SubCategory Information based on the passed-in RowId and displays it in the view.
	private void fillSubcategoryInfo() {
		addBlankLine();
		
		DbHelper.open();
		//GET INFORMATION ABOUT THE CHOSEN CATEGORY
		Cursor getCategoryInfo = DbHelper.fetchSingleTransaction(RowId);
		getCategoryInfo.moveToFirst();
		//SET THE DESCRIPTION / TOP TEXTVIEW TO THE CATEGORY NAME
		addTitle("Category Name");
		String catName = getCategoryInfo.getString(2);
		addInfo(catName);
		addBlankLine();
		addTitle("Subcategory Name");
		// Subcategory n sits in column 4 + n, so SubCatId 1 reads column 5 and SubCatId 11 reads
		// column 15, the same columns fillSubcategories lists.
		String subcatName = getCategoryInfo.getString((int)(4 + MainPage.SubCatId));
		addInfo(subcatName);
		addBlankLine();
		addTitle("Category Type");
		IndividualType = getCategoryInfo.getString(3);
		addInfo(getCategoryInfo.getString(3));
		//CLOSE THE GETCATEGORYINFO CURSOR
		getCategoryInfo.close();
		DbHelper.close();
		
		//SET THE TRANSACTION ARGS FOR THE ADD TRANSACTION PASS-ON
		TransactionArgs = "ten = '" + GeneralMethods.correctStringForSQL(catName) + "' AND eleven = '"
				+ GeneralMethods.correctStringForSQL(subcatName) + "' AND ";
	}
	
	//Retrieves and Populates the Transaction Information and displays it in the view.
	private void fillTransactionInfo() {
		
		DbHelper.open();
		//GET INFORMATION ABOUT THE CHOSEN TRANSACTION
		Cursor getInfo = DbHelper.fetchSingleTransaction(RowId);
		getInfo.moveToFirst();
		addTitle("Transaction Name");
		addInfo(getInfo.getString(17)+"   ");
		addBlankLine();
		addTitle("Transaction Place");
		addInfo(getInfo.getString(2));
		addBlankLine();
		addTitle("Account Used");
		addInfo(getInfo.getString(1));
		addBlankLine();
		addTitle("Amount");
		double amount = getInfo.getDouble(3);
		//IF THE TRANSACTION IS AN EXPENSE, TURN THE AMOUNT NEGATIVE
		if (getInfo.getString(13).equalsIgnoreCase("Expense")) {amount = amount * -1;}
		addInfo(currencyFormat.format(amount));
		addBlankLine();
		addTitle("Category \\\nSubCategory");
		addInfo(getInfo.getString(10)+"   \n   "+getInfo.getString(11));
		addBlankLine();
		addTitle("Info");
		addInfo(getInfo.getString(4));
		
		//DETERMINE IF WE NEED TO DISPLAY THE FIFTEEN
		if (!getInfo.getString(15).equalsIgnoreCase("Blank")) {
			//DISPLAY THE 'TRANSFERED TO' 
			addTitle("Transferred To");
			makeFifteenWords(getInfo.getString(15));
			addBlankLine();
		}
		if (IndividualType.equalsIgnoreCase("R")) {
			//GET A READABLE DATE BASED ON THE USER'S PREFERENCES
			GeneralMethods.getReadableDate(getInfo.getString(7),MainPage.ReadDate);
			addTitle("Due Date");
			addInfo(GeneralMethods.GMString1); 
			addBlankLine();
			addTitle("Interval");
			addInfo(getInfo.getString(6));
			addBlankLine();  }
		
		//CLOSE THE GETINFO CURSOR
		getInfo.close();
		DbHelper.close();
	}
	
	//SETS THE TEXTVIEW FOR THE FIFTEEN FIELD OF THE TRANSACTION
	private void makeFifteenWords(String fifteen) {
		// This runs while fillTransactionInfo has the database open; a purely numeric value is
		// looked up as an account row id and shown by name.
		if (GeneralMethods.isNumeric(fifteen)) {
			//IF THE FIFTEEN CONTAINS NOTHING BUT A NUMBER, IT IS AN ACCOUNT ID
			Cursor tAC = DbHelper.accountGenericCursor("_id", fifteen);
			tAC.moveToFirst();
			String accountName = tAC.getString(1);
			tAC.close();
			addInfo(accountName);		}
		else {
			//DISPLAY THE FINISHED TEXT
			addInfo(fifteen+"   ");		}
	}

	//ADDS THE TITLE TO THE keyTextView
	private void addTitle(String words) {
		//IF WE ARE GIVING OUT WORDS, PLACE A COLON AFTER IT
		String colon = "";
		// Empty words get no colon, so a blank title stays empty.
		if (words.length() > 0) { colon = ":";}
		
		addView(0,RelativeLayout.ALIGN_LEFT,999999998,0,0,Gravity.LEFT,1,0,words+colon);
	}
	
	//ADDS THE INFO TO THE miniTextView
	private void addInfo(String words) {
		// Even an empty info view gets the three trailing spaces and the bottom padding, and each
		// blank line uses two ids.
		addView(1,RelativeLayout.ALIGN_RIGHT,999999999,RelativeLayout.ALIGN_LEFT,
				999999999,Gravity.RIGHT,1,5,words+"   ");
	}
	
	//ADDS A VIEW TO THE LIST OF AVAILABLE TEXTVIEWS TO SHOW FOR THE SCREEN
	private void addView(int tvAdjustment, int rule1, int rule1a, int rule2, int rule2a, int gravity, int lines, int padding, String words) {
		//Here we set the relative params to WRAP_CONTENT for width and height
		LayoutParams lp = new RelativeLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,
															ViewGroup.LayoutParams.WRAP_CONTENT);
		// A title passes adjustment 0 and sits below the newest view. An info passes 1, sits below
		// the view before that and so shares the title's row. With TVInt at 4, addTitle anchors
		// below 4 and takes id 5, then addInfo anchors below 5 - 1 = 4 and takes id 6. While TVInt
		// is 0 the anchor is 0, which RelativeLayout treats as no anchor, so the first row starts
		// at the top.
		TextView tv = new TextView(this);
		//ADJUST THE TEXTVIEW BY THE NEEDED TVINT AMOUNT
		lp.addRule(RelativeLayout.BELOW,TVInt-tvAdjustment);
		//The next 2 addRules depend on the easy use of the passed-in values
		lp.addRule(rule1,rule1a);
		if (rule2 != 0) {lp.addRule(rule2,rule2a);}
		RL.addView(tv,lp);
		//Assign the TextView an Id for position
		TVInt++;
		tv.setId(TVInt);
		//If the Preferences have a TextViewColor, use it!
		if (TVColor != 0) {tv.setTextColor(TVColor);}
		if (TVBGColor != 0) {tv.setBackgroundColor(TVBGColor);}
		//Set the text of the TextView to the words that are being passed in
		tv.setText(words);
		//Set the additional quality options if not padding zero
		if (padding != 0) { tv.setPadding(0, 0, 0, 5);}
		//If there is predefined gravity, use it
		if (gravity != 0) { tv.setGravity(gravity);}
		//If there needs to be a minimum number of lines on the screen, use it
		if (lines != 0) { tv.setMinLines(lines);}
	}
	
	//ADDS A BLANK LINE IN THE screen format, USING A BLANK keyTV AND miniTV
	private void addBlankLine() { addTitle(""); addInfo("");}
	
	//EDITS THE EXISTING ACCOUNT USING THE EDITACCOUNTACTIVITY FORM
	private void editAccount() {
		//SET THE RELEVANT INFORMATION TO ALLOW MY ACCOUNT TO FILL CORRECTLY
		MainPage.ARowId = RowId;
		MainPage.AccountType = IndividualType;
		//OPEN THE NEW INTENT FOR EDITACCOUNT
		Intent i = new Intent(this, EditAccountActivity.class);
		startActivity(i);
	}
	
	///EDITS THE EXISTING CATEGORY USING THE EDITCATEGORYACTIVITY FORM
	private void editCategory() {
		DbHelper.open();
		//CHECK TO MAKE SURE THE USER ISN'T PICKING A RESTRICTED CATEGORY - TRANSFER IN, TRANSFER OUT,
		//  LOAN PAYMENTS, UNCATEGORIZED - AS THESE GENERIC CATEGORIES CANNOT BE EDITED
		Cursor getName = DbHelper.fetchSingleTransaction(RowId);
		getName.moveToFirst();
		String catName = getName.getString(2);
		//IF IT IS ONE OF THE RESTRICTED CATEGORIES IT CANNOT BE EDITED
		if (catName.equalsIgnoreCase("Transfer In") || catName.equalsIgnoreCase("Loan Payments") ||
				catName.equalsIgnoreCase("Uncategorized") || catName.equalsIgnoreCase("Transfer Out")) {
			GMethods.makeToast(this, null, R.string.toast_cannot_edit_this, "Category"); }
		else {
			//SET THE RELEVANT INFORMATION TO ALLOW MY CATEGORY TO FILL CORRECTLY
			MainPage.CRowId = RowId;
			MainPage.CategoryType = IndividualType;	
			
			//OPEN THE NEW INTENT FOR EDITCATEGORY
			Intent i = new Intent(this, EditCategoryActivity.class);
			startActivity(i); }
		getName.close();
		DbHelper.close();
		
	}
	
	//EDITS THE EXISTING TRANSACTION USING THE EDITSPECIALTRANSACTION FORM
	private void editTransaction() {
		//SET THE RELEVANT INFORMATION TO ALLOW MY TRANSACTION TO FILL CORRECTLY
		MainPage.TRowId = RowId;
		MainPage.TransactionType = "add"+IndividualType+"Transaction";
		
		//OPEN THE NEW INTENT FOR EDITSPECIALTRANSACTION
		Intent i = new Intent(this, EditSpecialTransActivity.class);
		startActivity(i);
		
	}
	
	//EDITS THE EXISTING BUDGET USING THE EDITBUDGETACTIVITY FORM
	private void editBudget() {
		//SET THE RELEVANT INFORMATION TO ALLOW MY BUDGET TO FILL CORRECTLY
		MainPage.BRowId = RowId;
		
		//OPEN THE NEW INTENT FOR EDITBUDGET
		Intent i = new Intent(this, EditBudgetActivity.class);
		startActivity(i);		
	}
	
	//CONTINUES AFTER ASKING "ARE YOU SURE(THE DIALOG)?" FOR SPECIFIC ACTIONS
	//OFFLOAD THE GENERICS DUE TO WHICH AD IS SHOWING OR THE SPECIFIC VALUES PASSED-IN
	private void continueAfterOptionsToast() {
		// DialogAction is set before a dialog opens and read when DialogButton is clicked. Both
		// are cleared at the end, so a later click with no dialog pending does nothing.
		if (DialogAction != null) {
			if (DialogAction.equals("Paying Transaction")) {
					if (GeneralMethods.TransType.equalsIgnoreCase("Transaction")) {
						//FILL THE REQUIRED MEDIUM WITH ITS INFO
						MainPage.TransactionType = "transaction";
						//OPEN THE NEW INTENT FOR ADDTRANSACTION
						Intent i = new Intent(this, EditTransactionActivity.class);
						startActivity(i);		}
					if (GeneralMethods.TransType.equalsIgnoreCase("payRTransaction")) {
						//FILL THE REQUIRED MEDIUM WITH ITS INFO
						MainPage.TRowId = GeneralMethods.GMLong1;
						MainPage.ARowId = GeneralMethods.GMLong2;
						MainPage.TransactionType = GeneralMethods.TransType;
						//GET THE WHICH BUTTON INFO FROM THE ALERT
						DialogString = GeneralDialogs.WhichButton;
						Intent i = null;
						// Neutral edits the recurring transaction, Positive pays it and Negative
						// skips it.
						if (DialogString.equalsIgnoreCase("Neutral")) {
							//OPEN THE NEW INTENT FOR EDITRTRANSACTION
							MainPage.TransactionType = "editRTransaction";
							i = new Intent(this, EditSpecialTransActivity.class); }
						if (DialogString.equalsIgnoreCase("Positive")) {
							//OPEN THE NEW INTENT FOR PAYTRANSACTION
							//transactiontype is still payRTransaction, so it will go here
							i = new Intent(this, EditTransactionActivity.class); }
						if (DialogString.equalsIgnoreCase("Negative")) {
							//OPEN THE NEW INTENT FOR SKIPTRANSACTION
							MainPage.TransactionType = "skipRTransaction";
							i = new Intent(this, EditTransactionActivity.class); }
						startActivity(i);	}	}
			if (DialogAction.equalsIgnoreCase("ReOpenAccount")) { 
				if (DialogString.equalsIgnoreCase("Positive")) { reopenClosedAccount(); }}
			else if (DialogAction.equalsIgnoreCase("Manage Bill")) { 
				if (DialogString.equalsIgnoreCase("Positive")) { payRTransaction(); } 
				if (DialogString.equalsIgnoreCase("Neutral")) { editRTransaction(); } 
				if (DialogString.equalsIgnoreCase("Negative")) { skipRTransaction(); } }
			else if (DialogAction.equalsIgnoreCase("Edit Place Name")) { 
				// For place editing, any reply other than "Positive" is taken as the new place
				// name.
				if (!DialogString.equalsIgnoreCase("Positive")) { replacePlaceName(DialogString); }}
		DialogAction = null;
		DialogString = null;
		}
	}
	
	//REPLACES ALL TRANSACTIONS WITH THIS PLACE NAME WITH THE NEW ONE
	private void replacePlaceName(String newName) {
		DbHelper.open();
		//FIND ALL TRANSACTIONS WITH THIS PLACE ID
		int changes = 0;
		Cursor c = DbHelper.genericTransCursor("two = '"+GeneralMethods.correctStringForSQL(IndividualName)+"' ");
		c.moveToFirst();
		while (!c.isAfterLast()) {
			changes++;
			// Every column is written back as read, with only column two, the place, replaced by
			// the new name.
			DbHelper.updateTransaction(c.getLong(0), c.getString(1), newName, c.getString(3), 
					c.getString(4), c.getString(5), c.getString(6), c.getString(7), 
					c.getString(8), c.getString(9), c.getString(10), c.getString(11),
					c.getString(12), c.getString(13), c.getString(14), c.getString(15), 
					c.getString(16), c.getString(17), c.getString(18), c.getString(19), 
					c.getString(20), c.getString(21), c.getString(22), c.getString(23), 
					c.getString(24), c.getString(25));
			c.moveToNext();
		}
		c.close();
		DbHelper.close();
		//SEND A TOAST STATEMENT ABOUT THE NAME CHANGE FROM OLD TO NEW
		Toast.makeText(DetailOverview.this, "Adjusted "+changes+" Transactions From Old Name \""+IndividualName+
				"\" To New Name \""+newName+"\".", Toast.LENGTH_LONG).show();
		// The page is rebuilt under the new name, so PlaceId must change too or getRowId would
		// reload the old place.
		IndividualName = newName;
		MainPage.PlaceId = IndividualName;
		onResume();
	}
	
	//PAYS THE RECURRING TRANSACTION AND UPDATES THE RECURRING TRANSACTION
	private void payRTransaction() {
		//FILL THE REQUIRED MEDIUM WITH ITS INFO
		Intent i = new Intent(this, EditTransactionActivity.class);
		MainPage.TransactionType = "payRTransaction";
		startActivity(i);
	}
	
	//EDITS THE RECURRING TRANSACTION
	private void editRTransaction() {
		//FILL THE REQUIRED MEDIUM WITH ITS INFO
		MainPage.TransactionType = "addRTransaction";
		Intent i =new Intent(this, EditSpecialTransActivity.class);
		startActivity(i);	}

	//SKIPS THE RECURRING TRANSACTION
	private void skipRTransaction() {
		//FILL THE REQUIRED MEDIUM WITH ITS INFO
		Intent i = new Intent(this, EditTransactionActivity.class);
		MainPage.TransactionType = "skipRTransaction";
		startActivity(i);
	}
	
	//THIS IS REFERENCED BY THE addTransactionButton onclick listener
	private void addTransactionButton() {
		//CHECK TO SEE IF THE TYPE IS BUDGET
		//OR IF THIS TYPE CONTAINS A TRANSACTION
		if (Type.equalsIgnoreCase("Budget") || Type.equalsIgnoreCase("Transaction")) {
			addBudgetSpecialTransaction(); }
		//OTHERWISE SHOW THE ADD TRANSACTION OPTIONS
		else {
			//SET THE DIALOGACTION VALUE TO BE QUERIED AFTER THE DIALOG
			DialogAction = "Paying Transaction";
			//OPEN THE ADDTRANSACTION OPTIONS
			GeneralMethods.addTransactionOptions(this, DialogButton, TransactionArgs);	}
	}
		
	//ADD A BUDGET'S TRANSACTION OR A TRANSACTION'S INFORMATION
	private void addBudgetSpecialTransaction() {
		//CHECK TO SEE IF THIS IS A TRANSACTION
		if (Type.equalsIgnoreCase("transaction")) {
			//DECIDE WHICH TYPE OF TRANSACTION THIS IS AND FILL IT APPROPRIATELY
			if (AllTransactionsPage.TransactionType.equalsIgnoreCase("Q")) {
				GeneralMethods.payQuickTransaction(this, DialogButton, RowId); }
			if (AllTransactionsPage.TransactionType.equalsIgnoreCase("R")) {
				DialogAction = "Manage Bill";
				GeneralMethods.payRepeatTransaction(this, DialogButton, RowId); }
			if (AllTransactionsPage.TransactionType.equalsIgnoreCase("C")) {
				GeneralMethods.payCommonTransaction(this, DialogButton, RowId);	}
		}
		else {
			if (Type.equalsIgnoreCase("Place")) { PlaceName = IndividualName; }
			// TRowId is cleared so the form opens for a new entry; from a Place page the place
			// name is handed over in PlaceName.
			MainPage.TransactionType = "transaction";
			MainPage.TRowId = null;
			//OPEN THE NEW INTENT FOR ADDTRANSACTION
			Intent i = new Intent(this, EditTransactionActivity.class);
			startActivity(i);
		}
	}
	
	///REGISTERS ALL BUTTON LISTENERS
	private void registerButtonListeners() {
		// DialogButton is never placed on screen; dialogs and option lists receive it, and its
		// click is what continues the pending action.
		DialogButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		DialogString = GeneralDialogs.WhichButton;
	    		continueAfterOptionsToast();
	    	}
	    });
		AddTransactionButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		addTransactionButton();
	    	}
	    });
		EditButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		if (Type.equalsIgnoreCase("Account")) {editAccount();}
	    		if (Type.equalsIgnoreCase("Budget")) {editBudget();}
	    		if (Type.equalsIgnoreCase("Category")) {editCategory();}
	    		if (Type.equalsIgnoreCase("Subcategory")) {editCategory();}
	    		if (Type.equalsIgnoreCase("Place")){editPlace();}
	    		if (Type.equalsIgnoreCase("Transaction")) {editTransaction();}
	    	}
	    });
		ReOpenButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		reOpenAccount();
	     	}
	    });
	}
	
	//EDITS THE PLACE NAME, PROVIDING A ONE-EDITPROMPT DIALOG
	private void editPlace() {
		DialogAction = "Edit Place Name";
		AD = GeneralDialogs.oneEditTextAlert(this, 
				android.R.drawable.ic_dialog_alert, 
				R.string.dialog_place_edit_title, 
				R.string.dialog_place_edit_message, 
				R.string.dialog_yes, 
				IndividualName, 
				DialogButton);
		AD.show();
	}
	
	///RE-OPENS A CLOSED ACCOUNT
	private void reOpenAccount() {
		//SET THE DIALOGACTION VALUE TO BE QUERIED AFTER THE DIALOG
		DialogAction = "ReOpenAccount";
		//SET THE ALERT DIALOG
		AD = GeneralDialogs.twoOptionAlert(this, android.R.drawable.ic_dialog_alert, 
				getString(R.string.dialog_reopen_title), 
				getString(R.string.dialog_reopen_message), 
				R.string.dialog_yes, 
				R.string.dialog_no, 
				DialogButton);
		AD.show();
	}
	
	//REOPENS THE CLOSED ACCOUNT
	private void reopenClosedAccount() {
		DbHelper.open();
		//GET THE INFORMATION ABOUT THIS ROW IN THE ACCOUNT TABLE
		Cursor oA = DbHelper.fetchSingleAccount(RowId);
		oA.moveToFirst();
		//PUT THE INFORMATION BACK INTO THE DATABASE TABLE, EXCEPT MARK 'STATUS' AS 'OPEN'
		DbHelper.updateAccount(RowId, oA.getString(1), oA.getString(2), oA.getString(3), 
				oA.getString(4), oA.getString(5), oA.getString(6), "open", 
				oA.getString(8), oA.getString(9), oA.getString(10), oA.getString(11), 
				oA.getString(12), oA.getString(13));
		//CLOSE THE CURSOR AND THE DATABASE
		oA.close();
		DbHelper.close();
		//SEND OUT THE TOAST TO THE USER TO INFORM THEM
		GMethods.makeToast(this, null, R.string.detail_overview_toast_account_reopened, null);
		// Rebuilds the page so the new status shows and the reopen button hides.
		onResume();
	}
	
	//GETS ALL OF THE PUBLIC VALUES FROM THE PREFERENCES
	private void checkAllPreferences() {
		GeneralMethods.getAPrefs(this);
	}
	
	//USES ALL OF THE PUBLIC / SHARED PREFERENCES
	private void useAllPreferences() {
		rowAPrefFour();
	}

	//clears the page background color unless the shared preference is 'None'
	private void rowAPrefFour() {
		// Unless the shared setting is "None" the page background is cleared, and usePreferences
		// applies this page's own color only in the "None" case.
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) { PageBackground.setBackgroundColor(Color.TRANSPARENT); }
	}

	//CHECKS ALL OF THE PREFERENCE COLUMNS AND FILLS THEM IF NULL OR BLANK
	private void checkPreferences() {
		DbHelper.open();
		//RUN A CURSOR TO SEE IF THERE ARE ANY PREFERENCES - GET PREFERENCE ROWS
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		//IF THE SET VALUE IS EMPTY, THE PSEUDO COLUMNS HAVE NOT BEEN CREATED
		//SO WE CREATE ROWONE AND ALL COLUMNS EXCEPT 'A', THE PAGE NAME
		if (GeneralMethods.GMString1 == null) {
			//CREATE A TRANSACTION THAT WILL RECORD THE PREFERENCES
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank");
			//CLOSE THE CURSOR / DATABASE TO REFRESH THE DATA; ESPECIALLY TABLE INFORMATION
			checkPref.close();
			DbHelper.close();
			//RUN THE FUNCTION AGAIN, THIS TIME IT WILL BE TRUE
			checkPreferences();			}
		//CLOSE THE CHECK PREF CURSOR
		checkPref.close();	
		//CLOSE THE DATABASE
		DbHelper.close();
	}
	
	//USES ALL OF THE CHECKED PREFERENCES
	private void usePreferences() {
		//USE B COLUMN
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None") && !GeneralMethods.PrefTwo.equals("Blank"))
			PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
	}

	//USE C COLUMN
	private void rowThreePref() {
		// "Blank" means unset; TVBGColor and TVColor are then set back to 0, and addView skips
		// colors equal to 0.
		TVBGColor = 0;
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank"))
			TVBGColor = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
	}
	
	//USE D COLUMN
	private void rowFourPref() {
		TVColor = 0;
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank"))	
			TVColor = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
		
	}

	//USE E COLUMN
	private void rowFivePref() {
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {	
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the existing button background rather than replacing it.
			DetailTabHost.AddTransactionButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			DetailTabHost.EditButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			ReOpenButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	//USE F COLUMN
	private void rowSixPref() {
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {	
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			DetailTabHost.AddTransactionButton.setTextColor(color);
			DetailTabHost.EditButton.setTextColor(color);
			ReOpenButton.setTextColor(color);
		}
	}
	
	//IDENTIFIES THE TYPE OF PAGE SHOWN, BASED ON THE TYPE AND TYPE-TYPE
	private void preparePageDescription() {
		// A Type or IndividualType with no match leaves the description at 0.
		int helpInt = 0;
		if (Type.equalsIgnoreCase("Account")) {
			if (IndividualType.equalsIgnoreCase("caa")) { helpInt = R.string.page_detail_overview_account_cash; }
			if (IndividualType.equalsIgnoreCase("baa")) { helpInt = R.string.page_detail_overview_account_bank; }
			if (IndividualType.equalsIgnoreCase("gca")) { helpInt = R.string.page_detail_overview_account_gift; }
			if (IndividualType.equalsIgnoreCase("cca")) { helpInt = R.string.page_detail_overview_account_loan; }
			if (IndividualType.equalsIgnoreCase("goa")) { helpInt = R.string.page_detail_overview_account_goal; }	}
		if (Type.equalsIgnoreCase("Budget")) { helpInt = R.string.page_detail_overview_budget; }
		if (Type.equalsIgnoreCase("Category")) {
			if (IndividualType.equalsIgnoreCase("Expense")) { helpInt = R.string.page_detail_overview_category_expense; }
			if (IndividualType.equalsIgnoreCase("Payment")) { helpInt = R.string.page_detail_overview_category_payment; }	}
		if (Type.equalsIgnoreCase("Subcategory")) { helpInt = R.string.page_detail_overview_subcategory; }
		if (Type.equalsIgnoreCase("Overview")) { helpInt = R.string.page_detail_overview_overview; }
		if (Type.equalsIgnoreCase("Place")) { helpInt = R.string.page_detail_overview_place; }
		if (Type.equalsIgnoreCase("Transaction")) { 
			if (IndividualType.equalsIgnoreCase("C")) { helpInt = R.string.page_detail_overview_transaction_common; }
			if (IndividualType.equalsIgnoreCase("Q")) { helpInt = R.string.page_detail_overview_transaction_quick; }
			if (IndividualType.equalsIgnoreCase("R")) { helpInt = R.string.page_detail_overview_transaction_repeat; }	}
		DetailTabHost.PageDesc = helpInt;
	}
		
	///HANDLE THE MENU SELECTION
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch(item.getItemId()) {
	    case R.id.menu_detail_page_description:
	    	DetailTabHost.pageDescription(this);
	        break;
	    case R.id.menu_detail_delete_individual:
	    	DetailTabHost.deleteIndividual(this, RowId);
	        break;
	    case R.id.menu_detail_preferences:
	    	DetailTabHost.editPreferences(this);
	        break;
	    case R.id.email_information:
	    	DetailTabHost.emailInformation(this);
	        break;
	    default:
	        return super.onMenuItemSelected(featureId, item);
	    }
	    return true;
	}
}
