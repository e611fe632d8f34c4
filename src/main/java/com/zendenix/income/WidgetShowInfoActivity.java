/*
 * Shows a small menu-driven view of wallet data: account balances and totals, the transactions of
 * a chosen day, and the next recurring bill. One set of ten buttons is relabelled for each screen.
 * The Screen field records which menu is showing, and buttonClicked dispatches on it together with
 * the Button index, which comes from each click listener or from the "Button" intent extra. Lists
 * appear in a spinner fed from the parallel InfoArray and InfoIdArray, and a pick opens a detail
 * dialog or a total dialog. Detail choices come back through the hidden DialogButton and are
 * routed by GeneralDialogs.WhichButton, which leads to starting another activity or to closing
 * this one.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetShowInfoActivity  extends Activity
{
	/**
	 * Created at field initialisation, but every query opens it just before use and closes it
	 * afterwards.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	private ReminderOnBootReceiver ReminderReceiver = new ReminderOnBootReceiver();
	private NumberFormat CurFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
	/**
	 * Index of the button being handled, from 1 to 10. A value of 0 means no button, and it is
	 * restored at the end of each buttonClicked pass.
	 */
	private int Button;
	private Button Button1, Button2, Button3, Button4, Button5, 
    Button6, Button7, Button8, Button9, Button10, DialogButton;
	private Spinner InfoSpinner;
    private Cursor InfoCursor;
	private Long RowId;
	private AlertDialog AD;
	/**
	 * Screen holds "Start", "Balance", "Day's Transactions" or "Next Bill". TransType is "Trans"
	 * or "Bill" and decides what the detail dialog's buttons do. SpinnerType tells
	 * continueAfterSpinner how to read a pick. DialogString marks which dialog DialogButton is
	 * answering.
	 */
	private String TransType, Screen, SpinnerType, AccountType, DialogString;
	/**
	 * HourAdjustment is an hour offset from the preferences, added to the current time before
	 * "today" is worked out.
	 */
	private int ButtonClick, HourAdjustment;
	private Calendar DateCalendar;
    /**
     * Set by fillAccountBalanceArray; callers read it right after each call because the next call
     * resets it to zero.
     */
    private Double TotalAvailable;
	
	/**
	 * Parallel lists: the spinner shows InfoArray, and a pickable row label at position i has its
	 * row id at the same index of InfoIdArray.
	 */
	ArrayList<String> InfoArray = new ArrayList<String>();
	ArrayList<Long> InfoIdArray = new ArrayList<Long>();
	
	private static final int DATE_PICKER_DIALOG = 0;

  	@Override
    protected void onCreate(Bundle savedInstanceState) 
  	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_show_info_layout);
        // Created in code and never placed in the layout; it is handed to GeneralDialogs with the
        // detail dialog, and its listener picks up the choice made there.
        DialogButton = new Button(this);
        
// Find buttons  
        Button1 = (Button) findViewById(R.id.widget_show_info_button1);
        Button2 = (Button) findViewById(R.id.widget_show_info_button2);
        Button3 = (Button) findViewById(R.id.widget_show_info_button3);
        Button4 = (Button) findViewById(R.id.widget_show_info_button4);
        Button5 = (Button) findViewById(R.id.widget_show_info_button5);
        Button6 = (Button) findViewById(R.id.widget_show_info_button6);
        Button7 = (Button) findViewById(R.id.widget_show_info_button7);
        Button8 = (Button) findViewById(R.id.widget_show_info_button8);
        Button9 = (Button) findViewById(R.id.widget_show_info_button9);
        Button10 = (Button) findViewById(R.id.widget_show_info_button10);
        InfoSpinner = (Spinner) findViewById(R.id.widget_show_info_spinner); 
  	}
  	
  	@Override
	public void onBackPressed() 
  	{
	   finish();
	}
    
  	@Override
    protected void onPause()
  	{
  		super.onPause();
  		// Finishing on every pause means leaving the screen ends the activity, so each launch
  		// starts over from the start menu.
  		finish();
  	}
    
  	@Override
    protected void onResume() 
  	{
        super.onResume();

        MainPage.nullMainPage();
        TransType = "Trans";
        Button = 0;

        // Preferences are read before testButtonClick because a launch straight into a submenu may
        // need HourAdjustment.
        getAllPrefs();
        registerButtons();
        setInitialTexts();
        // Runs last, so an extra from the launching intent can open a submenu on top of the start
        // menu just set up.
        testButtonClick();
  	}
  	
  	private void testButtonClick()
	{
    	Bundle extras = getIntent().getExtras();
    	if (extras != null)
    	{
        	ButtonClick = extras.getInt("Button");
        	// A "Button" extra above zero acts as a tap on that start-menu button; for example, an
        	// extra of 3 switches straight to the Next Bill menu. A missing key reads as 0 and
        	// leaves the start menu showing.
        	if (ButtonClick > 0)
        	{
        		Screen = "Start";
        		Button = ButtonClick;
        		buttonClicked();
        	}
    	}
	}  

  	private void getAllPrefs() 
  	{
		GeneralMethods.getAPrefs(WidgetShowInfoActivity.this);
        // parseInt throws NumberFormatException when the stored preference is not a whole number.
        HourAdjustment = Integer.parseInt(GeneralMethods.APrefThree);
  	}
  	
  	private void setInitialTexts()
  	{
  		Screen = "Start";
		Button = 0;		
		Button1.setText("Account Balance");
		Button2.setText("Day's Transactions");
        Button3.setText("Next Bill");
        Button4.setVisibility(View.GONE);
        Button5.setVisibility(View.GONE);
        Button6.setVisibility(View.GONE);
        Button7.setVisibility(View.GONE);
        Button8.setVisibility(View.GONE);
        Button9.setVisibility(View.GONE);
        Button10.setVisibility(View.GONE);
	}

  	private void registerButtons() 
  	{
  		// Clicked from the detail dialog rather than by the user, since the button is not on
  		// screen.
  		DialogButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) 
            {
  				continueAfterOptionsToast();
            }
        });
		
  		Button1.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
  		    	 // Each listener only records its index; buttonClicked decides what that index
  		    	 // means on the current screen.
  		    	 Button=1;
  				 buttonClicked();
  		     }
  		   });   
		
  		Button2.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
  		    	 Button=2;
  		    	 buttonClicked();
  		     }
  		   });   
		
  		Button3.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
  		    	 Button=3;
  		    	 buttonClicked();
  		     }
  		   });   
		
  		Button4.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
  		    	 Button=4;
  		    	 buttonClicked();
  		     }
  		   });   
		
  		Button5.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
	   		    Button=5;
	   	    	buttonClicked();
  		     }
  		   });   
		
  		Button6.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
	   		    Button=6;
      	    	buttonClicked();
  		     }
  		   });   
		
  		Button7.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
	   		    Button=7;
	   	    	buttonClicked();  		       
  		     }
  		   });   
		
  		Button8.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
	   		    Button=8;
	   	    	buttonClicked();  					
  		     }
  		   });   
		
  		Button9.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
		   		Button=9;
		   	    buttonClicked();
  		     }
  		   });   

  		Button10.setOnClickListener(new View.OnClickListener() 
  		   {
  		     public void onClick(View view) 
  		     {
		   		Button=10;
		   	    buttonClicked();  					
  		     }
  		   });   	    
  	}
	
  	private void getDaysTransactions()
	{
        // The lists are cleared here as well, because onDateSet calls this method directly without
        // passing through buttonClicked.
        InfoArray.clear();
        InfoIdArray.clear();
        double total = 0;

        Date startDate = DateCalendar.getTime();
		// Only the date part reaches the query, so the time of day left in DateCalendar, including
		// the hour offset, does not narrow the results.
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		DbHelper.open();
		InfoCursor = DbHelper.transactionGenericCursor("eight", DateFormat.format(startDate));
		InfoCursor.moveToFirst();
		if (!(InfoCursor.isAfterLast()))
		{
	        double currentAmount;
	        // "Cancel" with id 0 fills position 0, which the spinner selects by itself when the
	        // adapter is set. The selection listener ignores it, so only a real pick opens a
	        // transaction.
	        InfoArray.add("Cancel");
	        InfoIdArray.add(0L);
	        while (!(InfoCursor.isAfterLast()))
	        {
	        	// Column 3 is the amount and column 13 the type. Expenses are negated so the total
	        	// is a net figure; for example, an income of 50 and an expense of 20 give a total
	        	// of 30, with the expense listed as -20.
	        	currentAmount = Double.valueOf(InfoCursor.getDouble(3));
        	    if (InfoCursor.getString(13).equalsIgnoreCase("Expense"))
        	    	currentAmount = currentAmount * -1;
        	    total = total + currentAmount;
	        	InfoArray.add("Place: " + InfoCursor.getString(2) + ": " + CurFormatter.format(currentAmount));
	        	InfoIdArray.add(InfoCursor.getLong(0));	        	
	        	InfoCursor.moveToNext();
	        }
	        SpinnerType = "Transaction";
	        showSpinner();
	        Toast.makeText(WidgetShowInfoActivity.this, "Day's Transactions Total = " + CurFormatter.format(total), Toast.LENGTH_SHORT).show();
	        // Opens the drop-down at once so the user does not have to tap the spinner.
	        InfoSpinner.performClick();
		}
		else        
		{
			// The activity closes when the chosen date has no
			// transactions.
			Toast.makeText(WidgetShowInfoActivity.this, "No Transactions", Toast.LENGTH_LONG).show();
    		finish();
		}
		InfoCursor.close();
     	DbHelper.close();		
	}
	
   @Override
protected Dialog onCreateDialog(int id) 
   {
        Dialog dialog = null;
        
           switch(id) 
           {
              
              // Reached through showDialog in buttonClicked; the picker starts at the date held in
              // DateCalendar when the dialog is built.
              case DATE_PICKER_DIALOG:
                 dialog = showDatePicker();
                 break;
              default:
                 dialog = super.onCreateDialog(id);
                 break;
           }
           
           return dialog;
   }

private DatePickerDialog showDatePicker() 
      {
      DatePickerDialog datePicker = new DatePickerDialog(WidgetShowInfoActivity.this, 
            new DatePickerDialog.OnDateSetListener() 
      {
               
               @Override
public void onDateSet(DatePicker date, int year, int monthOfYear, int dayOfMonth) 
               {
                // monthOfYear is zero-based like Calendar.MONTH, so it is set without conversion.
                // The time-of-day fields stay as they were, but getDaysTransactions reads only the
                // date.
                DateCalendar.set(Calendar.YEAR, year);
                DateCalendar.set(Calendar.MONTH, monthOfYear);
                DateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                getDaysTransactions();
                }
            }, DateCalendar.get(Calendar.YEAR), DateCalendar.get(Calendar.MONTH),
                 DateCalendar.get(Calendar.DAY_OF_MONTH));
               
            return datePicker;
       }
   
   	private void getNextBill(String acct, String payExp)
   	{
        String currentRepeatType;
        // A bill found by an earlier search on this screen is not kept.
        RowId = null;
        
		DbHelper.open();	   
		// Rows come back in ascending order as requested, so the first row that qualifies is taken
		// as the next bill.
		Cursor getNextBill = DbHelper.fetchAllOrderedTransactions("five", "yes", "seven", "ASC");
		if (getNextBill.moveToFirst())
		{
		    while (!getNextBill.isAfterLast())
	        {
		    	// Column 6 is the repeat type; rows that never repeat are passed over until the
		    	// first recurring row is reached.
		    	currentRepeatType = getNextBill.getString(6);    
        	    
	        	if (!(currentRepeatType.equalsIgnoreCase("Never")))
	        	{
        	    	// With "All", matched ignoring case so "all" also qualifies, the first
        	    	// recurring row wins. In either branch the cursor is then moved to the last
        	    	// row, so the moveToNext below ends the outer loop after a single candidate.
        	    	if (payExp.equalsIgnoreCase("All"))
        	    	{
        	    		RowId = getNextBill.getLong(0);
        	    		getNextBill.moveToLast();
        	    	}
        	    	else
        	    	{	
            	    	// From the first recurring row, the scan moves on to the first row whose
            	    	// column 13 equals payExp, checking only that column on the rows it
            	    	// passes. If none is found, RowId stays null.
            	    	while (!(getNextBill.isAfterLast()) && 
            	    			(!(getNextBill.getString(13).equalsIgnoreCase(payExp))))
            	    		getNextBill.moveToNext();
          	    	
            	    	if (!(getNextBill.isAfterLast()))
            	    		RowId = getNextBill.getLong(0); 
            	    	getNextBill.moveToLast();
        	    	}

        	    }
        	    getNextBill.moveToNext();
	        }
		}
	    getNextBill.close();
	    
	    // An id of 0 is treated the same as no match.
	    if ((RowId != null) &&(RowId != 0))
	    {
	    	Cursor testCommon = DbHelper.fetchSingleTransaction(RowId);
		    testCommon.moveToFirst();
		    // Column 7 holds the date. A row whose date is either of these two all-nine strings is
		    // reported as no upcoming transaction instead of opening its details.
		    if ((testCommon.getString(7).equalsIgnoreCase("99-99-9999")) ||
		    	(testCommon.getString(7).equalsIgnoreCase("9999-99-99")))
		    {
			    testCommon.close();
	     	    DbHelper.close();		
	    	    Toast.makeText(WidgetShowInfoActivity.this, "No Upcoming Transactions", 
	    	    		Toast.LENGTH_SHORT).show();		    	
		    	return;
		    }	    
		    testCommon.close();

	 	    // Marks the detail dialog as a bill, so its buttons pay, edit or skip instead of edit,
	 	    // delete or close.
	 	    TransType = "Bill";
	 	    SpinnerType= "Transaction";
		    Cursor crs = DbHelper.fetchSingleTransaction(RowId);
		    crs.moveToFirst();
		    AD = GeneralDialogs.showSelectedTransDetail(WidgetShowInfoActivity.this, crs, TransType, DialogButton);
		    crs.close();
     	    DbHelper.close();	
     	    // Tells continueAfterOptionsToast that DialogButton's next click answers this detail
     	    // dialog.
     	    DialogString = "Trans Detail";
		    AD.show();
	    }
	    else
	    	Toast.makeText(WidgetShowInfoActivity.this, "No Upcoming Transactions", 
	    			Toast.LENGTH_SHORT).show();

 	    DbHelper.close();		
   	}
  	
  	private void createAccountSpinner(String accountType)
    {
 		DbHelper.open();
		// Column 1 is the account name shown in the list, and column 0 is its id.
		InfoCursor = DbHelper.accountGenericCursor("nine", accountType);
		InfoCursor.moveToFirst();
		if (!(InfoCursor.isAfterLast()))
		{
	        double currentAmount;
	        InfoArray.add("Cancel");
	        InfoIdArray.add(0L);
	        while (!(InfoCursor.isAfterLast()))
	        {
	        	currentAmount = Double.valueOf(InfoCursor.getDouble(3));
        	    if (InfoCursor.getString(13).equalsIgnoreCase("Expense"))
        	    	currentAmount = currentAmount * -1;
	        	InfoArray.add(InfoCursor.getString(1));
	        	InfoIdArray.add(InfoCursor.getLong(0));	        	
	        	InfoCursor.moveToNext();
	        }
	        // "All Accounts" is appended without an id, so InfoIdArray is one entry shorter.
	        // continueAfterSpinner checks for this label by text before indexing the ids.
	        InfoArray.add("All Accounts");
	        SpinnerType = "Account Balance";
	        // Kept so that picking "All Accounts" can repeat the same type query later.
	        AccountType = accountType;
	        showSpinner();
	        InfoSpinner.performClick();
		}
		else        
		Toast.makeText(WidgetShowInfoActivity.this, "No Accounts of this type", Toast.LENGTH_SHORT).show();
		InfoCursor.close();
     	DbHelper.close();
    }
  	
  	private void buttonClicked()
  	{
 		double currentTotal;
 		// Cleared on every pass so a list built from an earlier pick never mixes with a new one.
 		InfoArray.clear();
 		InfoIdArray.clear();
        // The Start block is tested last. When it switches Screen to a submenu, the submenu blocks
        // above have already been passed and do not act on the same Button value.
        if (Screen.equalsIgnoreCase("Next Bill"))
        {
           	if (Button == 1)
        	{	
           		getNextBill("all", "all");
        	}
           	if (Button == 2)
        	{	
           		getNextBill("all", "Payment");
        	}
           	if (Button == 3)
        	{	
           		getNextBill("all", "Expense");
        	}
           	if (Button == 4)
            {
        		// Rebuilds the reminder notifications and then closes the activity.
        		ReminderReceiver.fillReminders(WidgetShowInfoActivity.this);
        		finish();
           	}
        } 
        if (Screen.equalsIgnoreCase("Balance"))
        {
        	// Each of buttons 1 to 5 opens a spinner of one account type code; the codes follow
        	// the labels set when the Balance menu is shown.
        	if (Button==1)
        		createAccountSpinner("caa");
        	if (Button==2)
        		createAccountSpinner("baa");
        	if (Button==3)
        		createAccountSpinner("gca");
        	if (Button==4)
        		createAccountSpinner("cca");
        	if (Button==5)
        		createAccountSpinner("goa");
        	if (Button==6)
        	{
        		// Total assets sum the four types other than "cca", reading TotalAvailable after
        		// each fill. For example, type totals of 100, 250, 0 and 50 give 400.
        		currentTotal=0.0;
        		
               	DbHelper.open();
            	InfoCursor = DbHelper.accountGenericCursor("nine", "caa");
                fillAccountBalanceArray(InfoCursor, "caa");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "baa");
                fillAccountBalanceArray(InfoCursor, "baa");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "gca");
                fillAccountBalanceArray(InfoCursor, "gca");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "goa");
                fillAccountBalanceArray(InfoCursor, "goa");
            	currentTotal = currentTotal + TotalAvailable; 
            	DbHelper.close();
                createOneOptionTextBox("Account Balance", "Total Assets (Cash, Bank, Gift Card, And Goal):\n"
   			    		+ CurFormatter.format(currentTotal));
        	}
        	if (Button==7)
        	{
        		DbHelper.open();
            	InfoCursor = DbHelper.accountGenericCursor("nine", "cca");
                fillAccountBalanceArray(InfoCursor, "cca");
                // The "cca" total is shown on its own as the debt figure.
                createOneOptionTextBox("Account Balance", "Total Of All Debts:\n" + CurFormatter.format(TotalAvailable));
            	DbHelper.close();        		
        	}
        	if (Button==8)
        	{
        		DbHelper.open();
        		// Adds all five type totals with no subtraction here, so the result follows the
        		// signs the balances already carry. For example, assets of 400 and a "cca" total
        		// of -150 show 250.
        		currentTotal = 0.0;

            	InfoCursor = DbHelper.accountGenericCursor("nine", "caa");
                fillAccountBalanceArray(InfoCursor, "caa");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "baa");
                fillAccountBalanceArray(InfoCursor, "baa");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "gca");
                fillAccountBalanceArray(InfoCursor, "gca");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "goa");
                fillAccountBalanceArray(InfoCursor, "goa");
            	currentTotal = currentTotal + TotalAvailable; 
            	InfoCursor = DbHelper.accountGenericCursor("nine", "cca");
                fillAccountBalanceArray(InfoCursor, "cca");
            	currentTotal = currentTotal + TotalAvailable; 

            	createOneOptionTextBox("Account Balance", "Total Of All Assets - Debts:\n" + CurFormatter.format(currentTotal));
            	DbHelper.close();       
        	}
        }
        if (Screen.equalsIgnoreCase("Day's Transactions"))
        {
        	// A fresh calendar on each pass, moved by HourAdjustment hours. For example, at 23:30
        	// with an offset of 2 the date rolls to the next day at 01:30, so "today" becomes that
        	// date.
        	DateCalendar = Calendar.getInstance();
        	DateCalendar.add(Calendar.HOUR_OF_DAY, HourAdjustment);        	

		   if (Button == 1)
		   {
		      getDaysTransactions();
		   }
		   if (Button == 2)
		   {
		      // One day back from the adjusted date.
		      DateCalendar.add(Calendar.DATE, -1);
		      getDaysTransactions();
		   }
		   if (Button == 3)
		      showDialog(DATE_PICKER_DIALOG);
		   
        }
        
        if (Screen.equalsIgnoreCase("Start"))
        {
        	if (Button==1)
        	{
        		// Buttons 4 to 8 are made visible for this menu, and 9 and 10 are blanked and
        		// hidden.
        		Screen = "Balance";
        		Button1.setText("Cash Account");
        		Button1.setVisibility(View.VISIBLE);
        		Button2.setText("Bank Account");
        		Button2.setVisibility(View.VISIBLE);
        		Button3.setText("Gift Card Account");
        		Button3.setVisibility(View.VISIBLE);
        		Button4.setText("Loan Account");
        		Button4.setVisibility(View.VISIBLE);
        		Button5.setText("Goal Account");
        		Button5.setVisibility(View.VISIBLE);
        		Button6.setText("Total Assets");
        		Button6.setVisibility(View.VISIBLE);
        		Button7.setText("Total Debt");
        		Button7.setVisibility(View.VISIBLE);
        		Button8.setText("Overall Total");
        		Button8.setVisibility(View.VISIBLE);
        		Button9.setText("");
        		Button9.setVisibility(View.GONE);
        		Button10.setText("");
        		Button10.setVisibility(View.GONE);
        	}
        	if (Button==2)
        	{
        		Screen = "Day's Transactions";
        		Button1.setText("Transactions Today");
        		Button1.setVisibility(View.VISIBLE);
        		Button2.setText("Transactions Yesterday");
        		Button2.setVisibility(View.VISIBLE);
        		Button3.setText("Transactions of Specific Date");
        		Button3.setVisibility(View.VISIBLE);
        		Button4.setText("");
        		Button4.setVisibility(View.GONE);
        		Button5.setText("");
        		Button5.setVisibility(View.GONE);
        		Button6.setText("");
        		Button6.setVisibility(View.GONE);
        		Button7.setText("");
        		Button7.setVisibility(View.GONE);
        		Button8.setText("");
        		Button8.setVisibility(View.GONE);
        		Button9.setText("");
        		Button9.setVisibility(View.GONE);
        		Button10.setText("");
        		Button10.setVisibility(View.GONE);
        	}
        	if (Button==3)
        	{
        		// Only this menu shows the reminder option on button 4.
        		Screen = "Next Bill";
                Button1.setText("Next Bill Overall");
                Button1.setVisibility(View.VISIBLE);
                Button2.setText("Next Upcoming Payment Overall");
                Button2.setVisibility(View.VISIBLE);
                Button3.setText("Next Upcoming Expense Overall");
                Button3.setVisibility(View.VISIBLE);
                Button4.setText("Reminder Notifications");
                Button4.setVisibility(View.VISIBLE);
                Button5.setText("");
                Button5.setVisibility(View.GONE);
                Button6.setText("");
                Button6.setVisibility(View.GONE);
         		Button7.setText("");
         		Button7.setVisibility(View.GONE);
         		Button8.setText("");
         		Button8.setVisibility(View.GONE);
         		Button9.setText("");
         		Button9.setVisibility(View.GONE);
         		Button10.setText("");
         		Button10.setVisibility(View.GONE);

        	}
        }

		// Resetting here keeps a stale index from being acted on by a later pass.
		Button = 0;
  	}
  	   	
   	private void createOneOptionTextBox(String title, String twoOptionText)
    {
    	LayoutInflater inflater = getLayoutInflater();
        // Fills the shared alert layout with the message text before it is attached to the dialog.
        final View dialogLayout = inflater.inflate(R.layout.alert_layout, (ViewGroup) findViewById(R.id.two_options));
         TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
         twoText.setText(twoOptionText);
        AlertDialog.Builder builder = new AlertDialog.Builder(WidgetShowInfoActivity.this);
        builder.setView(dialogLayout);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() 
                {
                    @Override
					public void onClick(DialogInterface dialog,
                            int which) 
                    {
                 		// Both OK and cancel close the activity, so a total is the last thing this
                 		// screen shows.
                 		finish();
                    }
                });
 
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
	    	{
 				@Override
				public void onCancel(DialogInterface dialog) 
	    		{
 					finish();
	    		}
	    	});
		builder.show();
    }

  	private void fillAccountBalanceArray(Cursor curs, String type) 
 	{
 		
 		// Starts from zero and sums the balance of every account row in curs; for example, two
 		// accounts at 100 and -30 leave 70. The cursor is closed at the end, so callers must not
 		// reuse it.
 		TotalAvailable = 0.0;
		curs.moveToFirst();
		if (curs != null)
		{
			while (!(curs.isAfterLast()))
			{
				// getAccountTotal works from the account name in column 1 and leaves its result in
				// the static GeneralMethods.CurrentBalance, which is read before the next account
				// overwrites it.
				GMethods.getAccountTotal(WidgetShowInfoActivity.this, curs.getString(1), null, null);
				TotalAvailable = TotalAvailable + GeneralMethods.CurrentBalance;
				curs.moveToNext();
			}
		}
		curs.close();
		
		
	}
  	private void continueAfterSpinner(int choiceInt)
	{
	  	if (SpinnerType.equalsIgnoreCase("Transaction"))
  		{
		    DbHelper.open();
		    // The position maps straight to a row id because InfoIdArray was filled alongside
		    // InfoArray, with "Cancel" at 0.
		    RowId = InfoIdArray.get(choiceInt);
		    Cursor crs = DbHelper.fetchSingleTransaction(RowId);
		    crs.moveToFirst();
		    AD = GeneralDialogs.showSelectedTransDetail(WidgetShowInfoActivity.this, crs, TransType, DialogButton);
		    crs.close();
     	    DbHelper.close();	
		    DialogString = "Trans Detail";
	  		AD.show();
  		}
 		double currentTotal;
	  	if (SpinnerType.equalsIgnoreCase("Account Balance"))
  		{
	  		currentTotal = 0.0;
	  		// Tested by text first because "All Accounts" has no id in InfoIdArray.
	  		if (InfoArray.get(choiceInt).equalsIgnoreCase("All Accounts"))
	  		{
	            DbHelper.open();
            	InfoCursor = DbHelper.accountGenericCursor("nine", AccountType);
                fillAccountBalanceArray(InfoCursor, AccountType);
            	currentTotal = currentTotal + TotalAvailable; 
               	DbHelper.close();
      		    createOneOptionTextBox("Account Balance",
      		    		"Total " + GMethods.getAccountTypeString(AccountType) + " Account Balance:\n" 
      	    			+ CurFormatter.format(currentTotal));
	  	}
	  		else
	  		{
	            DbHelper.open();
            	// Looks up one account by its id and reuses the summing helper, so the total is
            	// that account's balance alone.
            	InfoCursor = DbHelper.fetchSingleAccount(InfoIdArray.get(choiceInt).longValue());
                fillAccountBalanceArray(InfoCursor, AccountType);
            	currentTotal = currentTotal + TotalAvailable; 
                DbHelper.close();        		
  			    createOneOptionTextBox("Account Balance",
  			    		"Total Account Balance:\n" 
  		    			+ CurFormatter.format(currentTotal));	  		
	  		}
  		}
	}	

   	private void showSpinner()
  	{
  	    // The adapter is built over InfoArray, so the spinner shows whatever the list holds.
  	    ArrayAdapter<String> infoAdapter = new ArrayAdapter<String>(WidgetShowInfoActivity.this, android.R.layout.simple_spinner_item, InfoArray);
  	    infoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  	    InfoSpinner.setVisibility(View.VISIBLE);
  	    InfoSpinner.setAdapter(infoAdapter);  	    
  	    // Setting the listener on each call replaces any earlier one.
  	    InfoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
  	    {
  	    		@Override
				public void onItemSelected(AdapterView<?> parent, View view, 
  	    				int pos, long id) 
  	    		{
	  	    		// Skipping "Cancel" ignores the automatic first selection and also lets the
	  	    		// user back out without opening anything.
	  	    		if (!(InfoArray.get(pos).equalsIgnoreCase("Cancel")))
	  	    			continueAfterSpinner(pos);
  	    		}
  	    		@Override
				public void onNothingSelected(AdapterView<?> parent) 
  	    		{
  	    		}
  	    });
  	}
  	
  	private void continueAfterOptionsToast()
	{
		// Routes by GeneralDialogs.WhichButton. For a bill, Positive pays, Neutral edits and
		// Negative skips. For a transaction, Positive edits, Neutral deletes and Negative closes
		// the activity.
		if (DialogString.equalsIgnoreCase("Trans Detail"))
		{
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Positive"))
			{
				if (TransType.equalsIgnoreCase("Bill"))
					payBill(RowId);
				else
					editTransaction(RowId);
			}
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Neutral"))
			{
				if (TransType.equalsIgnoreCase("Bill"))
					editBill(RowId);
				else
					deleteTransaction(RowId);
			}
			if (GeneralDialogs.WhichButton.equalsIgnoreCase("Negative"))
			{
				if (TransType.equalsIgnoreCase("Bill"))
					skipBill(RowId);
				else
					finish();
			}
		}
	}
	
	private void payBill(long rowId)
	{
    	// Row ids and the transaction type go into MainPage statics before the activity starts,
    	// because the intent carries no extras.
    	getRowIds(rowId);
		Intent i = new Intent(this, EditTransactionActivity.class);	        	
		MainPage.TransactionType = "payRTransaction";
		startActivity(i);
		finish();
	}

  	private void editBill(long rowId)
  	{
  		MainPage.TransactionType = "addRTransaction";
    	getRowIds(rowId);
        Intent i = new Intent(this, EditSpecialTransActivity.class);        	
		startActivity(i);
		finish();
  	}

  	private void skipBill(long rowId)
	{
    	getRowIds(rowId);
        Intent i = new Intent(this, EditTransactionActivity.class);        	
		MainPage.TransactionType = "skipRTransaction";
		startActivity(i);
		finish();
  	}
  	
  	private void getRowIds(long rowId)
	{
    	// Stores the transaction id, then finds the account by the name in column 1 of that
    	// transaction and stores the account's id from column 0. A matching account row must exist
    	// for getLong to succeed.
    	MainPage.TRowId = rowId;
    	DbHelper.open();
    	Cursor c = DbHelper.fetchSingleTransaction(rowId);
    	c.moveToFirst();
    	String acctName = c.getString(1);
    	c.close();
    	Cursor accName = DbHelper.accountGenericCursor("one", acctName);
    	accName.moveToFirst();
    	MainPage.ARowId = accName.getLong(0);
    	accName.close();
    	DbHelper.close();
	}
  	
  	private void editTransaction(long rowId)
  	{
  		getRowIds(rowId);
		MainPage.TransactionType = "transaction";
		Intent i = new Intent(this, EditTransactionActivity.class);			
		startActivity(i);
		finish();   		
  	}
  	
  	private void deleteTransaction(long rowId)
  	{
	    // Deletion is done by GeneralMethods with "Yes", and the activity then closes.
	    GMethods.deleteTrans(WidgetShowInfoActivity.this, rowId, "Yes");
		finish();   		
  	}
}
