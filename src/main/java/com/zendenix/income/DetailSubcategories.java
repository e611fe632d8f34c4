/*
 * Shows one category's detail page for a chosen month or whole year: the category name, its total,
 * the largest single transaction and up to ten subcategories ranked by in-range totals, each with
 * its share of the total. onResume loads the category row named by MainPage.CRowId, applies colour
 * preferences, wires the month and year controls, then normalises the month pair, which ends in
 * fillDetails. fillDetails clears the scroll view, adds rows as title/value pairs and copies the
 * grid into DetailTabHost.EmailString. YearInt, MonthBeginInt and MonthEndInt define the date
 * window read by testDate and fetchRowTwo. findLargest and testDate return their results through
 * fields rather than return values.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DetailSubcategories extends Activity  {
	
	/**
	 * Each method that reads the database opens and closes this adapter around its own queries.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private RelativeLayout RL;
	private RelativeLayout PageBackground;
    private GeneralMethods GMethods = new GeneralMethods();
	/**
	 * Currency format for the default locale, used for every amount shown.
	 */
	private NumberFormat f = NumberFormat.getCurrencyInstance();
	/**
	 * IsCurrent is the "Yes"/"No" result written by testDate for the cursor row it was last given.
	 */
	private String CategoryPayExp, IsCurrent;
    /**
     * TVInt is the id of the last generated row view, reset to 0 by removeViews. MonthBeginInt and
     * MonthEndInt are equal (0–11) for one month; 0 and 12 mean the whole year.
     */
    private int TVInt, TVColor, TVBGColor, YearInt, MonthBeginInt, MonthEndInt;
    private TextView RowOne, RowOneA;
    private String PageName = "Detail_Pages";
    /**
     * HighestArray2/HighestAmount2 hold single in-range transactions; HighestArray/HighestAmount
     * hold per-subcategory totals. Index i of one array belongs with index i of its partner.
     */
    private String[] HighestArray2, HighestArray;
    private AlertDialog AD;
    /**
     * Output of findLargest: the amount of the entry picked for the requested rank, negated for
     * expense categories, or 0.00 when nothing qualified.
     */
    private double LargestAmount;
    /**
     * First to Tenth record the name picked at each rank so that later ranks skip it; MonthString
     * is the month label that setMonthButtonTextByTitle turns back into the two month ints.
     */
    private String DialogAction, IndividualName, LargestName, First, Second, Third, Fourth,
    				Fifth, Sixth, Seventh, Eighth, Ninth, Tenth, MonthString;
    /**
     * Never added to a layout; it is handed to the options dialog, and its click listener routes
     * the chosen option to continueAfterOptionsToast.
     */
    private Button DialogButton;
    private Calendar CurrentDate;
    private Double AccountTotal;
    private Long RowId;
    private double[] HighestAmount, HighestAmount2;

    private Button MonthMinusButton, MonthPlusButton, MonthTitleButton, YearMinusButton,
	YearPlusButton;
    private EditText YearTitleEdit;
    private TextWatcher YearWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_individual); 
        
        // Created here, but its listener is set in registerDateButtons.
        DialogButton = new Button(this);
        
        PageBackground = (RelativeLayout) findViewById(R.id.individual_detail_background);
        
        RL = (RelativeLayout) findViewById(R.id.individual_detail_relative_inside_scrollview);
        
        RowOne = (TextView) findViewById(R.id.individual_show_one);
        RowOneA = (TextView) findViewById(R.id.individual_show_one_a);

		// Get elements
		MonthMinusButton = (Button) findViewById(R.id.month_minus);
		MonthMinusButton.setVisibility(View.VISIBLE);
		MonthTitleButton = (Button) findViewById(R.id.month_title);
		MonthTitleButton.setVisibility(View.VISIBLE);
		MonthPlusButton = (Button) findViewById(R.id.month_plus);
		MonthPlusButton.setVisibility(View.VISIBLE);
		
		YearMinusButton = (Button) findViewById(R.id.year_minus);
		YearMinusButton.setVisibility(View.VISIBLE);
		YearTitleEdit = (EditText) findViewById(R.id.year_title);
		YearTitleEdit.setVisibility(View.VISIBLE);
		YearPlusButton = (Button) findViewById(R.id.year_plus);
		YearPlusButton.setVisibility(View.VISIBLE);
	
		
    }
    
    /**
     * The page is rebuilt from scratch on every resume, so edits made elsewhere show up when
     * returning, and the month and year go back to today.
     */
    @Override
    protected void onResume() {
    	super.onResume();  
    	removeViews();
   	 	// AccountTotal is the denominator for the subcategory percentages, so it starts at zero
   	 	// before any total is fetched.
   	 	AccountTotal = 0.0;
        RowId = MainPage.CRowId;

        // Set month and year to current date
	       CurrentDate = Calendar.getInstance();
	       MonthBeginInt = CurrentDate.get(Calendar.MONTH);
	       MonthEndInt = CurrentDate.get(Calendar.MONTH);
	       YearInt = CurrentDate.get(Calendar.YEAR);
	       // This setText runs before registerDateButtons adds the TextWatcher, and the last
	       // resume's watcher is taken off first, so it does not trigger a rebuild.
	       YearTitleEdit.removeTextChangedListener(YearWatcher);
	       YearTitleEdit.setText(String.valueOf(YearInt));

        // The order matters. getRowId loads the name and type that fillDetails uses, and the
        // preference steps set TVColor and TVBGColor before any view is added.
        // setMonthButtonTextByNumber ends in fillDetails, which also builds EmailString from the
        // grid.
        getRowId();

        checkAllPreferences();
        useAllPreferences();
        
        checkPreferences();
        usePreferences();

        registerDateButtons();
        setMonthButtonTextByNumber();
        setViews();

        preparePageDescription();
   	 	
	}

    /**
     * finish is called after the default back handling.
     */
    public void onBackPressed() {  
    	super.onBackPressed(); 
    	finish();

	}
	
	/**
	 * Hides the two anchor rows and gives them the fixed ids that addTitle (999999998) and addInfo
	 * (999999999) align against.
	 */
	private void setViews() {
		// Set views
        RowOne.setVisibility(View.INVISIBLE);
        RowOneA.setVisibility(View.INVISIBLE);
        RowOne.setId(999999998);
        RowOneA.setId(999999999);
		
	}
	
	/**
	 * Removing every child and re-adding only the two anchors lets each rebuild start with an
	 * empty grid, and restarting TVInt at 0 lets generated ids restart at 1.
	 */
	private void removeViews() {
		TVInt = 0;
		RL.removeAllViews();                
        RL.addView(RowOne);
        RL.addView(RowOneA);
        
	}
	
    /**
     * Rereads MainPage.CRowId so the row lookup uses the current selection, then loads that row's
     * name and type.
     */
    private void getRowId() {
    	
		// Use RowId to get row information
        RowId = MainPage.CRowId;
        fillCategoryStartInfo();
        
    }
	
	private void fillCategoryStartInfo() {
		
    	DbHelper.open();
    	Cursor getCategoryInfo = DbHelper.fetchSingleTransaction(RowId);
    	// Column 2 of the row holds the category name and column 3 its income/expense type;
    	// fillDetails filters and labels with both.
    	getCategoryInfo.moveToFirst();
    	IndividualName = getCategoryInfo.getString(2);
    	CategoryPayExp = getCategoryInfo.getString(3);
    	getCategoryInfo.close();
    	DbHelper.close();

	}
	
	/**
	 * Rows come in title/value pairs in a fixed order: name, total, biggest single transaction,
	 * then ranked subcategories. Percentages divide by the AccountTotal that fetchRowTwo sets
	 * earlier in the same pass.
	 */
	private void fillDetails() {
		
		removeViews();
    	
		DbHelper.open();

		addTitle("Category Name");    						
		addInfo(IndividualName);

		// Adds the total row and sets AccountTotal for the date window.
		fetchRowTwo("ten", IndividualName);

		// Collects in-range transactions whose column ten matches the category name and whose type
		// matches, then picks the largest one.
		fillTransactionArray(CategoryPayExp, "ten", IndividualName);
		findLargest(HighestAmount2, HighestArray2, 1);
        addTitle("Biggest Single\n" + CategoryPayExp);
        // The test runs after findLargest has negated expenses, so a nonzero value of either sign
        // counts as found.
        if (LargestAmount != 0.00) { addInfo(LargestName + ":\n" + f.format(LargestAmount));
        							 }
        else                         { addInfo("None"); }
        
        
        // Rebuilds HighestArray/HighestAmount before the rank loop below reads them.
        fillCategoryArray();
		
        // The single-transaction pass also wrote First, so it is cleared here; otherwise rank 1
        // would test against a stale name.
        First = "";
        findLargest(HighestAmount, HighestArray, 1);
        double percent;
        // A rank is shown only when findLargest stored a name longer than one character for it.
        // Example: 50 of an AccountTotal of 200 gives 0.25, which the pattern prints as "25%"; the
        // # digits drop zero decimals.
        if (First.length() > 1) { addTitle("Biggest Total   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
        else                    { addTitle("Biggest Total   \nSubCategory"); addInfo("None"); }

		// Each rank name is reset before its search so the length test below reflects only this
		// pass; ranks two to ten add a row only when found.
		Second = "";
		findLargest(HighestAmount, HighestArray, 2);
		if (Second.length() > 1) { addTitle("Second Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Third = "";
		findLargest(HighestAmount, HighestArray, 3);
		if (Third.length() > 1) { addTitle("Third Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Fourth = "";
		findLargest(HighestAmount, HighestArray, 4);
		if (Fourth.length() > 1) { addTitle("Fourth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Fifth = "";
		findLargest(HighestAmount, HighestArray, 5);
		if (Fifth.length() > 1) { addTitle("Fifth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Sixth = "";
		findLargest(HighestAmount, HighestArray, 6);
		if (Sixth.length() > 1) { addTitle("Sixth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Seventh = "";
		findLargest(HighestAmount, HighestArray, 7);
		if (Seventh.length() > 1) { addTitle("Seventh Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Eighth = "";
		findLargest(HighestAmount, HighestArray, 8);
		if (Eighth.length() > 1) { addTitle("Eighth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Ninth = "";
		findLargest(HighestAmount, HighestArray, 9);
		if (Ninth.length() > 1) { addTitle("Ninth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
		Tenth = "";
		findLargest(HighestAmount, HighestArray, 10);
		if (Tenth.length() > 1) { addTitle("Tenth Biggest   \nSubCategory"); percent = (LargestAmount / AccountTotal);  String percentage = MessageFormat.format( "{0,number,#.##%}", percent);  addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount)); }
		
        
        // Close DbHelper
        DbHelper.close();
        // A month or year change rebuilds the rows here, so the email text follows them.
        DetailTabHost.EmailString = GMethods.getStringForEmail(RL, TVInt);
        
	}
	
	/**
	 * Linear scan that keeps the first entry strictly above the running maximum, so on equal
	 * amounts the lower index wins. For Number n it excludes names already chosen for ranks 1 to
	 * n−1, compared case-insensitively.
	 */
	private void findLargest(double[] amounts, String[] names, int Number) {
		
		// Starting at zero means only positive amounts can be picked. Unfilled slots hold 0.0 with
		// a null name, and the amount test runs first, so those names are never compared.
		LargestAmount = 0.00;
		LargestName = "";
		
		for (int a = 0; a < amounts.length; a++) {
			
			if (Number == 1) {
				// Rank 1 records its pick in First, which the following ranks read for exclusion.
				if (amounts[a] > LargestAmount) { LargestAmount = amounts[a]; LargestName = names[a]; First = names[a]; } }
			
			if (Number == 2) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)) { LargestAmount = amounts[a]; LargestName = names[a]; Second = names[a]; } }
			
			if (Number == 3) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second)) { LargestAmount = amounts[a]; LargestName = names[a]; Third = names[a]; } }
			
			if (Number == 4) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)) { LargestAmount = amounts[a]; LargestName = names[a]; Fourth = names[a]; } }
			
			if (Number == 5) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)) { LargestAmount = amounts[a]; LargestName = names[a]; Fifth = names[a]; } }
			
			if (Number == 6) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)  && !names[a].equalsIgnoreCase(Fifth)) { LargestAmount = amounts[a]; LargestName = names[a]; Sixth = names[a]; } }
			
			if (Number == 7) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)  && !names[a].equalsIgnoreCase(Fifth)  && !names[a].equalsIgnoreCase(Sixth)) { LargestAmount = amounts[a]; LargestName = names[a]; Seventh = names[a]; } }
			
			if (Number == 8) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)  && !names[a].equalsIgnoreCase(Fifth)  && !names[a].equalsIgnoreCase(Sixth)  && !names[a].equalsIgnoreCase(Seventh)) { LargestAmount = amounts[a]; LargestName = names[a]; Eighth = names[a]; } }
			
			if (Number == 9) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)  && !names[a].equalsIgnoreCase(Fifth)  && !names[a].equalsIgnoreCase(Sixth)  && !names[a].equalsIgnoreCase(Seventh) && !names[a].equalsIgnoreCase(Eighth)) { LargestAmount = amounts[a]; LargestName = names[a]; Ninth = names[a]; } }
			
			if (Number == 10) {
				if (amounts[a] > LargestAmount && !names[a].equalsIgnoreCase(First)  && !names[a].equalsIgnoreCase(Second) && !names[a].equalsIgnoreCase(Third)  && !names[a].equalsIgnoreCase(Fourth)  && !names[a].equalsIgnoreCase(Fifth)  && !names[a].equalsIgnoreCase(Sixth)  && !names[a].equalsIgnoreCase(Seventh) && !names[a].equalsIgnoreCase(Eighth) && !names[a].equalsIgnoreCase(Ninth)) { LargestAmount = amounts[a]; LargestName = names[a]; Tenth = names[a]; } }
			
		}
	       
        // Make subcategory amount negative if expense
        if (CategoryPayExp.equalsIgnoreCase("Expense")) { LargestAmount = -LargestAmount; }

		
	}
	
    /**
     * Builds a window from the last day of the month before MonthBeginInt to the last day of month
     * MonthEndInt, both at the current time of day, and marks the row "Yes" only if its date lies
     * strictly between them.
     */
    private void testDate(Cursor transCursor) {
            	 
    	IsCurrent = "No";
    	
		// For range
		Calendar startDateCal = Calendar.getInstance();
        // Day 0 makes the lenient Calendar roll back to the last day of the previous month; for
        // month index 2 (March) that is the last day of February.
        startDateCal.set(YearInt, MonthBeginInt, 0);
        Date startDate = startDateCal.getTime();	    
	
        Calendar endDateCal = Calendar.getInstance();
        // Clamping to 11 lets the whole-year setting (12) end on the last day of December of
        // YearInt rather than a month later.
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);
        Date endDate = endDateCal.getTime();
        
        // Change String to date
        Date transDate;
		// Column 8 holds the transaction date in MainPage.DateFormatSave's format; an unparseable
		// date leaves IsCurrent at "No".
		try {
			transDate = MainPage.DateFormatSave.parse(transCursor.getString(8));
		
	    boolean before = transDate.before(endDate); // IS THIS DATE BEFORE ...?
	    boolean after = transDate.after(startDate); // IS THIS DATE AFTER ...?
	    if (before == true && after == true) { IsCurrent = "Yes"; }
		} catch (ParseException e) { }
     
	}
	
	/**
	 * The arrays are sized to the full cursor count, but only matching rows fill from index 0, so
	 * the remaining slots stay 0.0 with null names.
	 */
	private void fillTransactionArray(String PosNeg, String GetWhat, String Where) {
        
	    int i = 0;

		// Get all transactions for account
		Cursor transCursor = DbHelper.fetchAllOrderedTransactions(GetWhat, Where, "three", "DESC");
        // The query asks for rows ordered by column three, descending.
        HighestAmount2 = new double[transCursor.getCount()];
        HighestArray2 = new String[transCursor.getCount()];
        transCursor.moveToFirst(); 
    	    
        while (!transCursor.isAfterLast()) {
            	 
        	// Is data in range
            testDate(transCursor);
            
            if (IsCurrent.equalsIgnoreCase("Yes")) {
		        // Column 13 carries the income/expense type, column 2 the name and column 3 the
		        // amount.
		        if (transCursor.getString(13).equalsIgnoreCase(PosNeg)) { HighestArray2[i] = transCursor.getString(2); HighestAmount2[i] = (transCursor.getDouble(3)); i = i + 1;  }
            } transCursor.moveToNext(); } transCursor.close();
               
	}

	/**
	 * Sums in-range transactions per subcategory into HighestAmount and HighestArray, one slot per
	 * subcategory in column order. The loop reads columns 5 onward for subCatInt columns, so only
	 * non-empty names that start at column 5 without gaps are visited. The array has one extra
	 * slot that stays 0.0 with a null name.
	 */
	private void fillCategoryArray() {
		
	    int i = 0;
		int subCatPos = 5;
        int ArrayCount = 0;
        int subCatInt = 0;
         
        Cursor catNames = DbHelper.fetchSingleTransaction(RowId);  // Finds row with that Id
        catNames.moveToFirst();
        // Count subcategories
        if (catNames.getString(5).length()>0) { subCatInt = subCatInt+1; }
        // Example: names in columns 5, 6 and 7 only give subCatInt 3 and arrays of length 4, and
        // the loop below reads columns 5, 6 and 7.
        if (catNames.getString(6).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(7).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(8).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(9).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(10).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(11).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(12).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(13).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(14).length()>0) { subCatInt = subCatInt+1; }
        if (catNames.getString(15).length()>0) { subCatInt = subCatInt+1; }
        ArrayCount = subCatInt+1;
        
		HighestAmount = new double[ArrayCount];
	    HighestArray = new String[ArrayCount];

        // Turns the count into an exclusive column bound: 3 subcategories become positions 5 up
        // to, but not including, 8.
        subCatInt = subCatInt+subCatPos;

        while (subCatPos < subCatInt) {
        	
        double Amount = 0;

        // Get name of subcat
        String SubCatNameString = catNames.getString(subCatPos);

        // Get subcategory information
	   	Cursor getAmounts = DbHelper.transactionGenericCursor("eleven", SubCatNameString);
	   	// The cursor holds transactions whose column eleven matches this subcategory name.
	   	getAmounts.moveToFirst();
   
	   	while (!getAmounts.isAfterLast()) {
	        	
       		// A transaction counts only when its column 10 is this category, its type matches, and
       		// neither flag column 5 nor 7 is "Yes".
       		if (getAmounts.getString(10).equalsIgnoreCase(IndividualName) 
    			&& getAmounts.getString(13).equalsIgnoreCase(CategoryPayExp)
    			&& !getAmounts.getString(5).equalsIgnoreCase("Yes")
    			&& !getAmounts.getString(7).equalsIgnoreCase("Yes")
       		) { 
       				// Is data in range
       				testDate(getAmounts);
       				if (IsCurrent.equalsIgnoreCase("Yes")) {
       				// The running sum is stored on every match, so the slot ends with the
       				// subcategory's full in-range total; a subcategory with no match keeps 0.0 and
       				// a null name.
       				Amount = Amount + getAmounts.getDouble(3);
       				HighestArray[i] = SubCatNameString; 
       				HighestAmount[i] = Amount; }
	        	}
           	
	        	getAmounts.moveToNext();

    	}
	
	        i = i+1;
	        subCatPos = subCatPos + 1;
	        getAmounts.close();
	        
        }	catNames.close();
        DbHelper.close();
	}

	
	/**
	 * Uses the same window bounds as testDate. getTransTotal leaves its result in the static
	 * GeneralMethods.TransBalance, which must be read straight after the call.
	 */
	private void fetchRowTwo(String Category, String Name) {

		// Get total for the category
		Calendar startDateCal = Calendar.getInstance();
		startDateCal.set(YearInt, MonthBeginInt, 0);

		Calendar endDateCal = Calendar.getInstance();
		endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);
		GMethods.getTransTotal(DetailSubcategories.this, Category, Name, CategoryPayExp, startDateCal, endDateCal); 
		AccountTotal = GeneralMethods.TransBalance;

		// The type text is made plural, so "Expense" gives the title "Total Expenses".
		addTitle("Total " + CategoryPayExp + "s");    						
		addInfo(f.format(AccountTotal));	

	}
	
    private void addTitle(String What) {
    	
    	// Titles align to RowOne, so they form the left column.
    	addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, Gravity.LEFT, 2, 0, 0, What);
    	
    }
    
    /**
     * Passing 1 as AdjustTVInt places the value below the same row as the title just added, so the
     * two share a line.
     */
    private void addInfo(String What) {
    	
    	// Both edges are pinned to RowOneA, so values sit right-aligned in the right column.
    	addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.RIGHT, 2, 0, 0, What);
    	
    }
    
    /**
     * Adds one TextView under the row whose id is TVInt − AdjustTVInt, then gives it id TVInt + 1.
     * Trace: title 1 goes below id 0, which RelativeLayout treats as no anchor, so it sits at the
     * top; value 2 goes below 1 − 1 = 0 as well; title 3 goes below 2 and value 4 below 3 − 1 = 2.
     */
    private void addView(int AdjustTVInt, int AlignRule1, int RuleThing1, int AlignRule2, int RuleThing2, int gravity, int MinLines, int TypeBold, int TVColorRef, String What) {

		RelativeLayout.LayoutParams personalLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		TextView v = new TextView(this);  

		personalLayoutParams.addRule(RelativeLayout.BELOW, (TVInt-AdjustTVInt));
		personalLayoutParams.addRule(AlignRule1, RuleThing1);
		if (AlignRule2 != 0) {	personalLayoutParams.addRule(AlignRule2, RuleThing2);	}
		RL.addView(v, personalLayoutParams);
		// The counter must rise before setId so the next call's BELOW rule points at this view.
		TVInt = TVInt + 1;
		v.setId(TVInt);
		v.setText(What);
    	// Zero arguments mean "leave unset"; a non-zero TVColorRef overrides TVColor because it is
    	// applied last.
    	if (TVColor != 0)   { v.setTextColor(TVColor); }
    	if (TVBGColor != 0) { v.setBackgroundColor(TVBGColor); }
    	if (gravity != 0)   { v.setGravity(gravity);   }
		if (MinLines != 0)  { v.setMinLines(MinLines); }
		if (TypeBold != 0)  { v.setTypeface(null, Typeface.BOLD); }
		if (TVColorRef != 0) { v.setTextColor(TVColorRef); }

	}
    
 
	// MONTH AND YEAR METHODS
	    
    private void pickMonth() {
    	
		// Recorded so continueAfterOptionsToast knows which dialog the DialogButton click answers.
		DialogAction = "Pick Month";
		String[] items = {"Whole Year","January","February","March","April","May","June", "July", "August", "September", "October", "November", "December"};
	
		// The item labels must match the names setMonthButtonTextByTitle recognises, since the
		// chosen label is fed back to it.
		AD = GeneralDialogs.showOptionsList(this, getString(R.string.dialog_select_month), items, DialogButton);
		AD.show();
	}

	/**
	 * Turns the month ints into a label; setMonthButtonTextByTitle then sets both ints again from
	 * that label, so every path lands on a consistent pair.
	 */
	private void setMonthButtonTextByNumber() {
		
	   		// Set months values and setText       		   	 
	           if (MonthBeginInt == 0 && MonthEndInt == 0) { MonthString = "January"; }
	           // Labels are chosen from MonthEndInt alone, so the minus step from the whole year
	           // (begin −1, end 11) becomes "December" and then 11/11.
	           if (MonthEndInt == 1) { MonthString =  "February"; }
	           if (MonthEndInt == 2) { MonthString =  "March"; }
	           if (MonthEndInt == 3) { MonthString =  "April"; }
	           if (MonthEndInt == 4) { MonthString =  "May"; }
	           if (MonthEndInt == 5) { MonthString =  "June"; }
	           if (MonthEndInt == 6) { MonthString =  "July"; }
	           if (MonthEndInt == 7) { MonthString =  "August"; }
	           if (MonthEndInt == 8) { MonthString =  "September"; }
	           if (MonthEndInt == 9) { MonthString =  "October"; }
	           if (MonthEndInt == 10) { MonthString =  "November"; }
	           if (MonthEndInt == 11) { MonthString =  "December"; }
	           // If no case matches, MonthString keeps its previous value.
	           if (MonthBeginInt == 0 && MonthEndInt == 12) { MonthString =  "Whole Year"; }
	       		
	       	setMonthButtonTextByTitle();
	           
		}

		/**
		 * Sets the month pair from the label, shows it on the title button and rebuilds the grid.
		 * An unrecognised label leaves both ints unchanged.
		 */
		private void setMonthButtonTextByTitle() {

			// Set MonthBeginInt and MonthEndInt values     		   	 
	           if (MonthString.equalsIgnoreCase("January")) { MonthBeginInt = 0; MonthEndInt = 0; }
	           if (MonthString.equalsIgnoreCase("February")) { MonthBeginInt = 1; MonthEndInt = 1; }
	           if (MonthString.equalsIgnoreCase("March")) { MonthBeginInt = 2; MonthEndInt = 2; }
	           if (MonthString.equalsIgnoreCase("April")) { MonthBeginInt = 3; MonthEndInt = 3; }
	           if (MonthString.equalsIgnoreCase("May")) { MonthBeginInt = 4; MonthEndInt = 4; }
	           if (MonthString.equalsIgnoreCase("June")) { MonthBeginInt = 5; MonthEndInt = 5; }
	           if (MonthString.equalsIgnoreCase("July")) { MonthBeginInt = 6; MonthEndInt = 6; }
	           if (MonthString.equalsIgnoreCase("August")) { MonthBeginInt = 7; MonthEndInt = 7; }
	           if (MonthString.equalsIgnoreCase("September")) { MonthBeginInt = 8; MonthEndInt = 8; }
	           if (MonthString.equalsIgnoreCase("October")) { MonthBeginInt = 9; MonthEndInt = 9; }
	           if (MonthString.equalsIgnoreCase("November")) { MonthBeginInt = 10; MonthEndInt = 10; }
	           if (MonthString.equalsIgnoreCase("December")) { MonthBeginInt = 11; MonthEndInt = 11; }
	           if (MonthString.equalsIgnoreCase("Whole Year")) { MonthBeginInt = 0; MonthEndInt = 12; }

	           // Every month change, from buttons or the dialog, ends with this rebuild.
	           MonthTitleButton.setText(MonthString);
	           fillDetails();

	}

    /**
     * Runs on every resume; setOnClickListener replaces earlier listeners, and the text watcher is
     * created again and added.
     */
    private void registerDateButtons() {

	   		// Listener for month plus button
		       MonthPlusButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

		        // Stepping past December (end 11 to 12) selects the whole year; stepping from the
		        // whole year (12 to 13) wraps to January of the next year.
		        MonthBeginInt = MonthBeginInt + 1;
		        MonthEndInt = MonthEndInt + 1;
		           	 
		           if (MonthEndInt == 12) { MonthBeginInt = 0; MonthEndInt = 12; }
		           // The setText here fires YearWatcher, which for a four-digit year rebuilds the
		           // grid before setMonthButtonTextByNumber rebuilds it again.
		           if (MonthEndInt == 13) { MonthBeginInt = 0; MonthEndInt = 0; YearInt = YearInt + 1; YearTitleEdit.setText(String.valueOf(YearInt)); } 

		           setMonthButtonTextByNumber(); } });     
		
		       // Listener for month minus button
		       MonthMinusButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
		        MonthBeginInt = MonthBeginInt - 1;
		        MonthEndInt = MonthEndInt - 1;
		           	 
		           // Stepping back from January (end 0 to −1) selects the whole previous year.
		           if (MonthEndInt == -1) { MonthBeginInt = 0; MonthEndInt = 12; YearInt = YearInt - 1; YearTitleEdit.setText(String.valueOf(YearInt)); }
		           
		           setMonthButtonTextByNumber(); } });     
		       
		       // Listener for month title button
		       MonthTitleButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
		    	   	
		    	   pickMonth(); } });   

		       // The setText fires YearWatcher as well, so a four-digit year leads to a rebuild
		       // from the watcher and then from this call.
		       YearPlusButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {   
		   		    YearInt = YearInt + 1;
		   		    YearTitleEdit.setText(String.valueOf(YearInt));
		    	   	
		    	   	fillDetails(); } });
		       
		       // Listener for year minus button
		       YearMinusButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
		    	   	YearInt = YearInt - 1; 
		    	   	YearTitleEdit.setText(String.valueOf(YearInt));
		    	   	
		    	   	fillDetails(); } });
		       
		       // Only onTextChanged acts; the other two callbacks are required by the interface.
		       YearWatcher = new TextWatcher() {

		    	       @Override
		    	       public void afterTextChanged( Editable s ) {

		    	       }

		    	       @Override
		    	       public void beforeTextChanged( CharSequence s, int start, int count,
		    	                       int after ) {

		    	       }

		    	       @Override
		    	       public void onTextChanged( CharSequence s, int start, int before,
		    	                       int count ) {

		    	    	   // Only a four-character entry is parsed and applied; shorter or longer
		    	    	   // text leaves YearInt and the grid as they were.
		    	    	   if (YearTitleEdit.length() == 4) { YearInt = Integer.parseInt(YearTitleEdit.getText().toString()); fillDetails(); }

		    	       }
		    	};
		       YearTitleEdit.addTextChangedListener(YearWatcher);
		    	   
		    	   // Listener for dialog button
					DialogButton.setOnClickListener(new View.OnClickListener() {
						// The options dialog reports its choice through this hidden button.
						public void onClick(View view) { 
							continueAfterOptionsToast();
						}
	
					});
    
	}
	
	// PREFERENCES

    private void checkAllPreferences() {
	    
	    	// Loads the app-wide preferences into GMethods; usePreferences reads APrefFour too, so
	    	// this must run first.
	    	GMethods.getAPrefs(DetailSubcategories.this);
			
	    }
		    
		private void useAllPreferences() {

			rowAPrefFour();     
			
	     }

		/**
		 * A fourth app-wide setting other than "None" makes the page background transparent, and
		 * usePreferences then leaves the page colour alone.
		 */
		private void rowAPrefFour() {
		   	 
		    if (!GMethods.APrefFour.equalsIgnoreCase("None")) { PageBackground.setBackgroundColor(Color.TRANSPARENT); }
		   
		}

	    private void checkPreferences() {
	    	
	    	DbHelper.open();
	    	// Fetches the preference row whose column one is "Detail_Pages", shared by the detail
	    	// pages, and loads its values into GMethods.
	    	Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
	    	checkPref.moveToFirst();
		    	
	    	GMethods.getPrefs(checkPref);
	    	
	    	checkPref.close();
	    	DbHelper.close();
	    	
	    }
		    
		private void usePreferences() {
		    	
		    // The page colour from PrefTwo applies only when the app-wide setting is "None" and a
		    // colour was chosen.
		    if (GMethods.APrefFour.equalsIgnoreCase("None") && !GMethods.PrefTwo.equals("Blank")) { PageBackground.setBackgroundColor(GMethods.getColorInt(GMethods.PrefTwo)); }
	
		    rowThreePref();
		    rowFourPref();
		    rowFivePref();
		    rowSixPref();
		    rowSevenPref();
		    rowEightPref();
			
	  }

		private void rowThreePref() {
			   	 
		    // Zero means no colour. addView skips zero values, and "Blank" sets the field back to zero.
		    TVBGColor = 0;
		    if (!GMethods.PrefThree.equalsIgnoreCase("Blank")) {  TVBGColor = GMethods.getColorInt(GMethods.PrefThree);     } 
		   
		}

		/**
		 * Text colour for generated rows; like TVBGColor it must be set before fillDetails adds
		 * any view.
		 */
		private void rowFourPref() {
		   	 
			TVColor = 0;
			if (!GMethods.PrefFour.equalsIgnoreCase("Blank")) {	TVColor = GMethods.getColorInt(GMethods.PrefFour);     } 
		
		}

		/**
		 * Tints the month and year buttons and the tab host's shared buttons by multiplying their
		 * background drawables with the colour.
		 */
		private void rowFivePref() {
		   	 
		    if (!GMethods.PrefFive.equalsIgnoreCase("Blank")) {  
		    	
		    	int colorInt = GMethods.getColorInt(GMethods.PrefFive);
				MonthPlusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
				MonthTitleButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
				MonthMinusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
				YearPlusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
				YearMinusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
				
				DetailTabHost.AddTransactionButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
	        	DetailTabHost.EditButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
	        		        	
		    } 
		   
		}

		/**
		 * Sets the text colour of the same buttons as rowFivePref.
		 */
		private void rowSixPref() {
		   	 
		    if (!GMethods.PrefSix.equalsIgnoreCase("Blank")) {  
		    	int colorInt = GMethods.getColorInt(GMethods.PrefSix);
				MonthPlusButton.setTextColor(colorInt);
				MonthTitleButton.setTextColor(colorInt);
				MonthMinusButton.setTextColor(colorInt);
				YearPlusButton.setTextColor(colorInt);
				YearMinusButton.setTextColor(colorInt);
				
				DetailTabHost.AddTransactionButton.setTextColor(colorInt);
        		DetailTabHost.EditButton.setTextColor(colorInt);
	        		        	
		    } 
		   
		}

		/**
		 * Colours only the year field; rowEightPref sets its text colour.
		 */
		private void rowSevenPref() {
		   	 
		    if (!GMethods.PrefSeven.equalsIgnoreCase("Blank")) { 
		    	
		    	int colorInt = GMethods.getColorInt(GMethods.PrefSeven);
		    	
		    	YearTitleEdit.setBackgroundColor(colorInt);
	        				        	
		    } 
		   
		}

		private void rowEightPref() {
		   	 
		    if (!GMethods.PrefEight.equalsIgnoreCase("Blank")) { 
		    	
		    	int colorInt = GMethods.getColorInt(GMethods.PrefEight);
		    	
		    	YearTitleEdit.setTextColor(colorInt);
	        				        	
		    }
		   
		} 

		/**
		 * Sets the string resource the tab host shows for the page-description menu item.
		 */
		private void preparePageDescription() {

			DetailTabHost.PageDesc = R.string.page_detail_subcategories;

		}
		
		private void continueAfterOptionsToast() {
	    	
	    	// Only the month picker is handled; any other action just clears DialogAction.
	    	if (DialogAction != null) {
	    		// GeneralDialogs.WhichButton holds the chosen label, for example "Whole Year",
	    		// which setMonthButtonTextByTitle maps to 0 and 12.
	    		if (DialogAction.equalsIgnoreCase("Pick Month"))        { MonthString = GeneralDialogs.WhichButton; setMonthButtonTextByTitle(); }
	    		else                                                { DialogAction = null; }
	    	}

		}
		
	    // MENU

	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    	// Handled items return true; anything else is passed to the superclass and its result
	    	// returned.
	    	boolean retVal = true;
	        switch (item.getItemId()) {
	            case R.id.menu_detail_page_description:
	            	DetailTabHost.pageDescription(DetailSubcategories.this);
	            	break;
	            	
	            case R.id.menu_detail_delete_individual:
	            	// Deletion uses the RowId loaded on the last resume.
	            	DetailTabHost.deleteIndividual(DetailSubcategories.this, RowId);
			          break;

	            case R.id.email_information:
	            	DetailTabHost.emailInformation(DetailSubcategories.this);
			          break;

	            case R.id.menu_detail_preferences:
	            	DetailTabHost.editPreferences(DetailSubcategories.this);
			        break;

			        default:
			         retVal = super.onMenuItemSelected(featureId, item);
			}
	        return retVal;

	    }
}
