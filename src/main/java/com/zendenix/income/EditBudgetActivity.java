/*
 * Provides the screen for creating or editing one budget: its amount, its period (Daily, Weekly,
 * Monthly or Yearly) and the day that period starts. onCreate reuses the edit_account layout,
 * hiding the fields budgets do not use and relabelling the rest. onResume applies the global
 * preferences, then on the first resume fills the period spinner and, if MainPage.BRowId is set,
 * loads that row, then applies this page's colour preferences. startDay is the state the spinner,
 * setDate, the pickers and saveState all share, and its format depends on the period. saveState
 * turns the on-screen choice back into stored form, then creates or updates the row and closes the
 * page.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class EditBudgetActivity extends Activity
{
	/**
	 * Built during field initialisation; every use opens it just before and closes it just after.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	/**
	 * Key of the preference row that checkPreferences reads, and creates if missing.
	 */
	private String PageName = "Edit_Pages";
    private String BudgetName;
    private String BudgetType;
    private String timePeriod;
    private String budgetKind;
    /**
     * Holds "Daily", a weekday code "0"–"6" (Sunday = "0"), a day of the month "1"–"31", or a date
     * string for Yearly; null means setDate should choose the default.
     */
    private String startDay;
    /**
     * Built in saveState from the name, "Budget", payOrExpense and budgetKind, so each budget
     * name, direction and type combination gives a distinct key.
     */
    private String lookupKey;
    private String baseName;
    private String budgetLimit;
    private String fullName;
    private String payOrExpense;
    /**
     * Null means a new budget, so saveState creates a row; otherwise it updates this row.
     */
    private Long RowId;
    
    private TextView BudgetNameTitle;
    private TextView BeginningBalanceTitle;
    private EditText NameText;
	private EditText BudgetLimitEdit;
	private TextView BudgetLimitTitle;
	private Button BudgetStartDateButton;
	private TextView BudgetStartDateTitle;
	private ImageButton GoneAccountNameHelp;
	private Button SaveBudgetButton;
	/**
	 * Never laid out; it is passed to GeneralDialogs.showOptionsList, and its click handler reads
	 * the picked label from GeneralDialogs.WhichButton.
	 */
	private Button DialogButton;
	private AlertDialog optionsDialog;
	private EditText BeginningBalanceText;
	private TextView TimePeriodTitle;
	/**
	 * Backs the Yearly start date; it starts at the current time and changes only through fillInfo
	 * or the date picker.
	 */
	private Calendar StartDateCalendar;
	private Spinner TimePeriodSpinner;
	private ImageButton StartDateHelp;
	private ImageButton InterestRateHelp;
	private ImageButton GoneBeginningBalanceHelp;
	private ImageButton GoneCreateBillHelp;
	private ImageButton TimePeriodHelp;
	private ImageButton BudgetAmountHelp;
	private ScrollView PageBackground;
	/**
	 * Id for the managed date picker built in onCreateDialog.
	 */
	private static final int DATE_DUE_PICKER_DIALOG = 0;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_account);
        
        //Initialize values and variables
        DialogButton = new Button(this);
        StartDateCalendar = Calendar.getInstance();
        PageBackground = (ScrollView) findViewById(R.id.account_edit);
        //Get handles to views
        BudgetNameTitle = (TextView) findViewById(R.id.account_name_title);
    	// The name cannot be edited here; it comes from AllBudgetsPage and is only shown in the
    	// title.
    	NameText = (EditText) findViewById(R.id.account_name);
    	NameText.setVisibility(View.GONE);
		BudgetLimitTitle = (TextView) findViewById(R.id.account_total_limit_title);
    	BudgetLimitEdit = (EditText) findViewById(R.id.account_total_limit);	
    	// saveState checks only that the amount is non-empty and stores the typed text as it is,
    	// so this filter is the only limit on its form.
    	BudgetLimitEdit.setFilters(new InputFilter[] { new ExtrasDecimalDigitsInputFilter(9,2) });
    	TimePeriodTitle = (TextView) findViewById(R.id.budget_timeperiod_title);
    	TimePeriodTitle.setVisibility(View.VISIBLE);
    	TimePeriodSpinner = (Spinner) findViewById(R.id.budget_timeperiod_spinner);
		BudgetStartDateTitle = (TextView) findViewById(R.id.account_date_due_title);
    	BudgetStartDateButton = (Button) findViewById(R.id.account_date_due);
		GoneAccountNameHelp = (ImageButton) findViewById(R.id.account_name_title_help);
		GoneAccountNameHelp.setVisibility(View.GONE);
		BudgetAmountHelp = (ImageButton) findViewById(R.id.account_total_limit_title_help);
		InterestRateHelp = (ImageButton) findViewById(R.id.account_interest_title_help);
		StartDateHelp = (ImageButton) findViewById(R.id.account_date_due_title_help);
		GoneBeginningBalanceHelp = (ImageButton) findViewById(R.id.account_beginning_balance_title_help);
		GoneBeginningBalanceHelp.setVisibility(View.GONE);
		TimePeriodHelp = (ImageButton) findViewById(R.id.budget_timeperiod_title_help);
		TimePeriodHelp.setVisibility(View.GONE);
		GoneCreateBillHelp = (ImageButton) findViewById(R.id.create_credit_bill_help);
		GoneCreateBillHelp.setVisibility(View.GONE);
    	SaveBudgetButton = (Button) findViewById(R.id.save_account);
    	BeginningBalanceTitle = (TextView) findViewById(R.id.account_beginning_balance_title);
    	BeginningBalanceTitle.setVisibility(View.GONE);
    	BeginningBalanceText = (EditText) findViewById(R.id.account_beginning_balance);
    	BeginningBalanceText.setVisibility(View.GONE);
    	// The shared account layout has account labels, so each one used here is relabelled for
    	// budgets.
    	BudgetLimitTitle.setText("Amount For Budget");
       	TimePeriodTitle.setText("Time Period For Budget");
       	BudgetStartDateTitle.setText("Starting Day of Budget");
       	SaveBudgetButton.setText("Save Budget");
    }
    
    @Override
	public void onBackPressed() 
    {
	    super.onBackPressed();
	    finish();
	}
    
    @Override
	protected void onResume() 
    {
	    super.onResume();
	    // Must come before useAllPreferences, which reads APrefFour and APrefTen.
	    checkAllPreferences();
	    // Listeners are set again on each resume and replace the earlier ones.
	    registerButtons();
	    populateFieldsShowViews();
	    // After populateFieldsShowViews, which shows the help icons that rowAPrefTen may hide.
	    useAllPreferences();
	    // The spinner and the stored row are set up only while no period is known yet (the first
	    // resume), so coming back from preferences keeps the amount, period and start day the user
	    // has chosen.
	    if(timePeriod == null)
	    {
	    	fillTimePeriodSpinner();
	    	getRowId();
	    }
	    else
	    {
	    	// populateFieldsShowViews has shown the date row again, which setDate hides for Daily.
	    	setDate();
	    }
	    // Like registerButtons, this runs on every resume and replaces the previous listeners.
	    initializeHelpButtons();
	    // Loads PrefTwo to PrefEight, which usePreferences reads straight after.
	    checkPreferences();
	    usePreferences();
	}
    
    private void fillTimePeriodSpinner()
	{
    	TimePeriodSpinner.setVisibility(View.VISIBLE);
    	
		// The order gives positions 0–3, which fillInfo passes to setSelection.
		ArrayList<Object> timePeriodArray = new ArrayList<Object>();
		timePeriodArray.add("Daily");
		timePeriodArray.add("Weekly");
		timePeriodArray.add("Monthly");
		timePeriodArray.add("Yearly");
		ArrayAdapter<Object> timePeriodAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, timePeriodArray);
		TimePeriodSpinner.setAdapter(timePeriodAdapter);
		timePeriodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner reports a selection once after its adapter is set (Daily for a new budget,
		// or the stored period after fillInfo), so this listener also sets the first timePeriod.
		TimePeriodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				//Check to see if the time period changed, then revert to default start day for new time period.
				String currentPeriod = (String) parent.getItemAtPosition(pos);
				// The start day is reset only when a known period changes. For example, Weekly "3"
				// switched to Monthly would otherwise appear as day 3; with null, setDate picks
				// "1".
				if(timePeriod != null && !currentPeriod.equalsIgnoreCase(timePeriod) )
				{
					startDay = null;
				}
				timePeriod = (String) parent.getItemAtPosition(pos);
				setDate();
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				// Do nothing.
			}
		});
	}
    
    /**
     * Reads the budget name and type chosen on AllBudgetsPage; for a new budget (BRowId null) the
     * other fields stay null until the spinner reports Daily.
     */
    private void getRowId()
	{
    	BudgetName = AllBudgetsPage.BudgetName;
    	BudgetType = AllBudgetsPage.BudgetType;
    	BudgetNameTitle.setText(BudgetName + " Budget");
        if(MainPage.BRowId != null) 
        {
			RowId = MainPage.BRowId;
			fillInfo();
        }
	}// End of getting row id.
    
    /**
     * Shows the budget rows again on every resume; setDate and rowAPrefTen then hide the ones that
     * do not apply.
     */
    private void populateFieldsShowViews()
	{
    	BudgetLimitTitle.setVisibility(View.VISIBLE);
    	BudgetLimitEdit.setVisibility(View.VISIBLE);
    	BudgetAmountHelp.setVisibility(View.VISIBLE);
    	BudgetStartDateTitle.setVisibility(View.VISIBLE);
    	BudgetStartDateButton.setVisibility(View.VISIBLE);
    	StartDateHelp.setVisibility(View.VISIBLE);
    	TimePeriodHelp.setVisibility(View.VISIBLE);
    	//Used to make next the save button.
    	BudgetLimitEdit.setNextFocusDownId(R.id.save_account);
    	BudgetStartDateButton.setNextFocusDownId(R.id.save_account);
    	TimePeriodSpinner.setNextFocusDownId(R.id.save_account);
	}
    
    private void fillInfo()
	{
    	// The cursor's columns 1–7 are read in order: full name, base name, kind, pay or expense,
    	// limit, period and start day.
    	DbHelper.open();
        Cursor budget = DbHelper.fetchSingleAccount(RowId);
        budget.moveToFirst();
        fullName = budget.getString(1);
        baseName = budget.getString(2);
        budgetKind = budget.getString(3);
        payOrExpense = budget.getString(4);
        budgetLimit = budget.getString(5);
        BudgetLimitEdit.setText(budgetLimit);
        timePeriod = budget.getString(6);
        startDay = budget.getString(7);
        // Weekly and Monthly keep their stored codes in startDay; setDate turns them into button
        // text.
        if(timePeriod.equalsIgnoreCase("Daily"))
        {
        	TimePeriodSpinner.setSelection(0);
        }
        if(timePeriod.equalsIgnoreCase("Weekly"))
        {
        	TimePeriodSpinner.setSelection(1);
        }
        if(timePeriod.equalsIgnoreCase("Monthly"))
        {
        	TimePeriodSpinner.setSelection(2);
        }
        if(timePeriod.equalsIgnoreCase("Yearly"))
        {
        	// Yearly dates are stored in the save format; a parse failure leaves the calendar at
        	// the current time. startDay is then replaced by the readable form that
        	// getReadableDate leaves in GMString1.
        	try { StartDateCalendar.setTime(MainPage.DateFormatSave.parse(startDay)); } catch (ParseException e) { }
        	GeneralMethods.getReadableDate(startDay, MainPage.ReadDate);
			startDay = GeneralMethods.GMString1;
			TimePeriodSpinner.setSelection(3);
        }
        budget.close();
        DbHelper.close();
        //Must be done after filling the time period details and start date details.
		setDate();
	}
    
    private void setDate()
	{
    	// Daily has no start day, so the date row is hidden and the marker "Daily" is stored.
    	if(timePeriod.equalsIgnoreCase("Daily"))
    	{
    		startDay = "Daily";
    		BudgetStartDateButton.setVisibility(View.INVISIBLE);
    		BudgetStartDateTitle.setVisibility(View.INVISIBLE);
    	}
    	if(!timePeriod.equalsIgnoreCase("Daily"))
    	{
    		BudgetStartDateButton.setVisibility(View.VISIBLE);
    		BudgetStartDateTitle.setVisibility(View.VISIBLE);
    	}
    	if(timePeriod.equalsIgnoreCase("Weekly"))
    	{
    		// A missing code means Sunday; a code outside "0"–"6" leaves the button text as it
    		// was.
    		if(startDay == null || startDay.equalsIgnoreCase("0"))
    		{
    			startDay = "0";
    			BudgetStartDateButton.setText("Sunday");
    		}
    		if(startDay.equalsIgnoreCase("1"))
        	{
        		BudgetStartDateButton.setText("Monday");
        	}
    		if(startDay.equalsIgnoreCase("2"))
        	{
        		BudgetStartDateButton.setText("Tuesday");
        	}
    		if(startDay.equalsIgnoreCase("3"))
        	{
        		BudgetStartDateButton.setText("Wednesday");
        	}
    		if(startDay.equalsIgnoreCase("4"))
        	{
        		BudgetStartDateButton.setText("Thursday");
        	}
    		if(startDay.equalsIgnoreCase("5"))
        	{
        		BudgetStartDateButton.setText("Friday");
        	}
    		if(startDay.equalsIgnoreCase("6"))
        	{
        		BudgetStartDateButton.setText("Saturday");
        	}
    	}
    	if(timePeriod.equalsIgnoreCase("Monthly"))
    	{
    		// A new Monthly budget starts on day "1".
    		if(startDay == null)
    		{
    			startDay = "1";
    		}
    		BudgetStartDateButton.setText(startDay);//Starting day of month picked.
    	}
    	if(timePeriod.equalsIgnoreCase("Yearly"))
    	{
    		// A new Yearly budget starts on today's date, in the readable format.
    		if(startDay == null)
    		{
    			startDay = MainPage.DateFormatRead.format(StartDateCalendar.getTime());
    		}
    		BudgetStartDateButton.setText(startDay);
    	}
	}
    
    /**
     * Managed dialogs are created once and reused, so the picker opens on the calendar's date from
     * its first showing.
     */
    @Override
	protected Dialog onCreateDialog(int id) 
    {
		Dialog dialog;
		switch (id) 
		{
		    case DATE_DUE_PICKER_DIALOG:
		    dialog = showDateDuePicker();
            break;
            default:
            dialog = super.onCreateDialog(id);
		    
		}
		return dialog;
	}
    
    private DatePickerDialog showDateDuePicker() 
	{
		DatePickerDialog datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() 
		{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) 
					{
					StartDateCalendar.set(Calendar.YEAR, year);
					StartDateCalendar.set(Calendar.MONTH, monthOfYear);
					StartDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					
					updateDateDueButtonText();
					}
		}, StartDateCalendar.get(Calendar.YEAR),
					StartDateCalendar.get(Calendar.MONTH),
					StartDateCalendar.get(Calendar.DAY_OF_MONTH));
		return datePicker;
	}
    
    /**
     * Shows the readable form only; saveState formats the calendar again with the save format, so
     * the stored value is not this text.
     */
    private void updateDateDueButtonText() 
	{
		startDay = MainPage.DateFormatRead.format(StartDateCalendar.getTime());
		BudgetStartDateButton.setText(startDay);
	}
    
    /**
     * The button shows the picked label. For Weekly, startDay becomes the digit code instead, e.g.
     * "Wednesday" becomes "3". Monthly labels are already "1"–"31" and are kept as they are.
     */
    private void continueAfterOptionsToast()
	{
    	startDay = GeneralDialogs.WhichButton;
    	BudgetStartDateButton.setText(startDay);
    	
    	if(timePeriod.equalsIgnoreCase("Weekly"))//On weekly change day of week to int.
    	{
    		if(startDay.equalsIgnoreCase("Sunday"))
    		{
    			startDay = "0";
    		}
    		if(startDay.equalsIgnoreCase("Monday"))
        	{
        		startDay = "1";
        	}
    		if(startDay.equalsIgnoreCase("Tuesday"))
        	{
        		startDay = "2";
        	}
    		if(startDay.equalsIgnoreCase("Wednesday"))
        	{
        		startDay = "3";
        	}
    		if(startDay.equalsIgnoreCase("Thursday"))
        	{
        		startDay = "4";
        	}
    		if(startDay.equalsIgnoreCase("Friday"))
        	{
        		startDay = "5";
        	}
    		if(startDay.equalsIgnoreCase("Saturday"))
        	{
        		startDay = "6";
        	}
    	}//End of changing day of week to number.
	}
    
    private void registerButtons()
    {
    	final Context activity = this;
    	BudgetStartDateButton.setOnClickListener(new View.OnClickListener()//Lets the user pick the starting day for the selected time period.
    	{
			public void onClick(View v) 
			{
				// No Daily branch: the button is hidden for that period.
				if(timePeriod.equalsIgnoreCase("Weekly"))
				{
					String[] items = new String[] {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
					optionsDialog = GeneralDialogs.showOptionsList(activity, "Starting Day", items, DialogButton);
					optionsDialog.show();
				}
				if(timePeriod.equalsIgnoreCase("Monthly"))
				{
					String[] items = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
					optionsDialog = GeneralDialogs.showOptionsList(activity, "Starting Day", items, DialogButton);
					optionsDialog.show();
				}
				if(timePeriod.equalsIgnoreCase("Yearly"))
				{
					// showDialog returns at once, so the next line shows the calendar's current
					// date; onDateSet updates the text again after a pick.
					showDialog(DATE_DUE_PICKER_DIALOG);
			        updateDateDueButtonText();
				}
			}
    	});
    	SaveBudgetButton.setOnClickListener(new View.OnClickListener() 
    	{
            public void onClick(View view) 
            {
            	saveState();
            }
        });
    	DialogButton.setOnClickListener(new View.OnClickListener() 
    	{
            public void onClick(View view) 
            {
            	continueAfterOptionsToast();
            }
        });
    	
    }

    private void saveState() 
    {
    	// With BudgetName "Food", this gives "FoodBudget" with no space, unlike the "Food Budget"
    	// title.
    	fullName = BudgetName + "Budget";
    	baseName = BudgetName;
    	budgetKind = BudgetType;
    	payOrExpense = AllBudgetsPage.CategoryPayExp;
    	budgetLimit = BudgetLimitEdit.getText().toString();
		// An empty amount shows this message and nothing is saved, so the page stays open.
		if(budgetLimit.length() == 0)//if no budget amount was provided, force them to type in a number.
		{
			String verb = "Earn";
			if(payOrExpense.equalsIgnoreCase("Expense"))
			{
				verb = "Spend";
			}
			Toast.makeText(this, "No Number Was Entered For The Budget Amount.  This Can Be Any Amount.  This Will Be The Total Amount You Want To " + verb +" During Given Time Frame.", Toast.LENGTH_LONG).show();
		}
		else
		{
			if(timePeriod.equalsIgnoreCase("Daily"))
	    	{
				startDay = "Daily";
	    	}
			if(timePeriod.equalsIgnoreCase("Weekly"))
	    	{
	    		// Weekly reads the day name from the button, not startDay, and maps it to "0"–"6"
	    		// again, so the stored code follows what is on screen.
	    		String dayChoice = BudgetStartDateButton.getText().toString();
	    		if(dayChoice.equalsIgnoreCase("Sunday"))
	    		{
	    			startDay = "0";
	    		}
	    		if(dayChoice.equalsIgnoreCase("Monday"))
	        	{
	        		startDay = "1";
	        	}
	    		if(dayChoice.equalsIgnoreCase("Tuesday"))
	        	{
	        		startDay = "2";
	        	}
	    		if(dayChoice.equalsIgnoreCase("Wednesday"))
	        	{
	        		startDay = "3";
	        	}
	    		if(dayChoice.equalsIgnoreCase("Thursday"))
	        	{
	        		startDay = "4";
	        	}
	    		if(dayChoice.equalsIgnoreCase("Friday"))
	        	{
	        		startDay = "5";
	        	}
	    		if(dayChoice.equalsIgnoreCase("Saturday"))
	        	{
	        		startDay = "6";
	        	}
	    	}
			if(timePeriod.equalsIgnoreCase("Monthly"))
	    	{
				startDay = BudgetStartDateButton.getText().toString();
	    	}
			if(timePeriod.equalsIgnoreCase("Yearly"))
	    	{
				// Yearly is stored from the calendar in the save format, not the readable button
				// text.
				startDay = MainPage.DateFormatSave.format(StartDateCalendar.getTime());
	    	}
	    	lookupKey = BudgetName + "Budget" + payOrExpense + budgetKind; 
	    	DbHelper.open();
	    	// If any of these values is null, nothing is written and the page stays open.
	    	if(fullName != null && baseName != null && budgetKind != null && payOrExpense != null && budgetLimit != null && timePeriod != null && startDay != null)
	    	{
	    		if (RowId == null) 
	    		{
	    			// The success message is shown before the id is checked; RowId is set only for
	    			// a positive id.
	    			long id = DbHelper.createAccount(fullName, baseName, budgetKind, payOrExpense, budgetLimit, timePeriod, startDay, lookupKey, "", "", "", "", "");
	    			GMethods.makeToast(this, "Budget "+baseName, R.string.toast_created, null);
	    			if (id > 0) 
	    			{
	    				RowId = id;
	    			}
	    		} 
	    		else 
	    		{
	    			DbHelper.updateAccount(RowId, fullName, baseName, budgetKind, payOrExpense, budgetLimit, timePeriod, startDay, lookupKey, "", "", "", "", "");
	    			GMethods.makeToast(this, "Budget "+baseName, R.string.toast_updated, null);
	    		}
	    		DbHelper.close();
	    		// Closes the page after either a create or an update.
	    		finish();
	    	}
		}
    }// end of saveState.
    
    private void checkAllPreferences()
    {
    	GeneralMethods.getAPrefs(this);
    }
    
    private void useAllPreferences()
	{
		rowAPrefFour();
		rowAPrefTen();
	}
	
	private void rowAPrefFour()
    {
		// Any value other than "None" means a background image, which then takes priority over the
		// page colour in usePreferences.
		if(!GeneralMethods.APrefFour.equalsIgnoreCase("None"))
	    {
			PageBackground.setBackgroundDrawable(MainPage.BD);
	    }
    }
	
	private void checkPreferences()
    {
    	DbHelper.open();
    	// getPrefs fills GeneralMethods.PrefTwo and the following fields from this row; a null
    	// GMString1 afterwards means no row exists yet for PageName.
    	Cursor pref = DbHelper.transactionGenericCursor("one", PageName);
		pref.moveToFirst();
		GMethods.getPrefs(pref);
		if(GeneralMethods.GMString1 == null)//This should only be activated the first time they view an edit page. 
		{
			// Creates a row of "Blank" placeholders, then calls itself once more so the new row is
			// read.
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", "Blank", "Blank", "Blank", "blank", 
					"blank", "Blank", "blank", "blank", "blank","blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank");
			pref.close();
			DbHelper.close();
			checkPreferences();
		}
		pref.close();
		DbHelper.close();
    }
    
    private void usePreferences()
    {
    	// The page colour is used only when no background image is set and a colour has been
    	// chosen.
    	if(GeneralMethods.APrefFour.equalsIgnoreCase("None") && !GeneralMethods.PrefTwo.equals("Blank"))
	    {
    		PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo)); //page background.
	    }
        rowThreePref();
        rowFourPref();
        rowFivePref();
        rowSixPref();
        rowSevenPref();
        rowEightPref();
    }
    
    private void rowThreePref()//Background color of the section titles.
	{
		// "Blank" in any of these preferences keeps the layout's default look.
		if(!GeneralMethods.PrefThree.equalsIgnoreCase("Blank"))
	    {
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			BudgetNameTitle.setBackgroundColor(color);
			BudgetLimitTitle.setBackgroundColor(color);
			BudgetStartDateTitle.setBackgroundColor(color);
			TimePeriodTitle.setBackgroundColor(color);
	    }
	}
    
    private void rowFourPref()//Text color of the section titles.
	{
		if(!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) //If no preference has been set use default one.
	    {
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			BudgetNameTitle.setTextColor(color);
			BudgetLimitTitle.setTextColor(color);
			BudgetStartDateTitle.setTextColor(color);
			TimePeriodTitle.setTextColor(color);
	    }
	}
    
    private void rowFivePref()//Shade color of the main buttons on the page.
   	{
		if(!GeneralMethods.PrefFive.equalsIgnoreCase("Blank"))
		{
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the button's existing background drawable and keeps its shape.
			BudgetStartDateButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			SaveBudgetButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
   	}
   	
   	private void rowSixPref()//Font color of the main buttons.
   	{
   		if(!GeneralMethods.PrefSix.equalsIgnoreCase("Blank"))
   		{
   			int color = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
   			BudgetStartDateButton.setTextColor(color);
   			SaveBudgetButton.setTextColor(color);
   		}
   	}
   	
   	private void rowSevenPref()//Shade color of the edit text.
	{
		if(!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank"))
		{
			int color = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
			BudgetLimitEdit.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}
	
	private void rowEightPref()//This will be the font color of the edit text. 
	{
	    if(!GeneralMethods.PrefEight.equalsIgnoreCase("Blank"))
	    {
	    	int color = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
	    	BudgetLimitEdit.setTextColor(color);
	    }
	}
    
    private void rowAPrefTen()
	{
    	// When help is on, the period help icon keeps the visibility set in
    	// populateFieldsShowViews.
    	if(GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo"))
	     {
    		BudgetAmountHelp.setVisibility(View.GONE);
    		StartDateHelp.setVisibility(View.GONE);
    		TimePeriodHelp.setVisibility(View.GONE);
	     }
	     else
	     {
	    	BudgetAmountHelp.setVisibility(View.VISIBLE);
	    	StartDateHelp.setVisibility(View.VISIBLE);
	     }
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.edit_pages_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		boolean toReturn = true;
		switch(item.getItemId())
		{
		case R.id.menu_edit_save:
			// Saving from the menu takes the same path as the Save button.
			SaveBudgetButton.performClick();
			break;
		case R.id.menu_edit_page_preferences:
			editPreferences();
			break;
		case R.id.menu_edit_page_description:
			pageDescription();
			break;
		default:
			// Items this page does not handle go to the framework, and its result is returned.
			toReturn = super.onMenuItemSelected(featureId, item);
			break;
		}// End of switch statement.
		return toReturn;
	}// End of on menu item selected.
	
	public void editPreferences()
	{
		// When the user returns, onResume applies the preferences again but keeps the choices made
		// so far, because timePeriod is already set.
		Intent myIntent = new Intent(EditBudgetActivity.this, PreferencesEditActivity.class);
		EditBudgetActivity.this.startActivity(myIntent);
	}// End of edit preferences.
	
	 private void pageDescription()
	 {
		 // Shows the description text for the budget edit page.
		 GMethods.showPageDesc(R.string.page_edit_budget, this);
	 }
	 
	 private void initializeHelpButtons()
	    {
	    	final Context activity = this;
	        // Each help icon opens its own help string for this page.
	        BudgetAmountHelp.setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View view) 
	            {
	            	GMethods.showHelp(R.string.help_edit_budget_budget_amount, activity);
	            }
	        });
	        StartDateHelp.setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View view) 
	            {
	            	GMethods.showHelp(R.string.help_edit_budget_start_date, activity);
	            }
	        });
	        TimePeriodHelp.setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View view) 
	            {
	            	GMethods.showHelp(R.string.help_edit_budget_time_period, activity);
	            }
	        });
	    }
    
}
