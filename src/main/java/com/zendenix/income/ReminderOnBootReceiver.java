/*
 * Runs when its broadcast arrives. It first settles repeating bills that have come due, then
 * counts upcoming bills and schedules a reminder. checkAutoPayRepeatTrans scans rows whose five is
 * "yes" in order of seven. For each one due today or earlier, it records a paid copy, moves that
 * row's seven forward, and restarts the scan. fillReminders then reads the "Widget" preference
 * row, lets checkIntents veto the reminder based on the broadcast action, and counts bills due
 * within the chosen number of days. Days, Amount, DoRemind and IntentReceived carry state between
 * these calls, so onReceive must set IntentReceived before fillReminders runs.
 */
package com.zendenix.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderOnBootReceiver extends BroadcastReceiver{
	private GeneralMethods GMethods = new GeneralMethods();
	/**
	 * Look-ahead window in days, read from column 2 of the Widget row; half of it, by integer
	 * division, is the red window.
	 */
	private int Days;
	/**
	 * Upper bound on how many bills one reminder counts.
	 */
	private int Amount;
	private SimpleDateFormat SaveDate = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds "Yes" or "No"; fillReminders sets it to "Yes", and checkIntents may switch it to "No"
	 * before it is read.
	 */
	private String DoRemind;
	private Intent IntentReceived;

	@Override
	public void onReceive(Context context, Intent intent) {
		IntentReceived = intent;
		// Auto-pay runs first so that paid bills already carry their next due date when
		// fillReminders counts them.
		checkAutoPayRepeatTrans(context);
		fillReminders(context);
		}
	private void checkAutoPayRepeatTrans(Context ctxt) {
		WalletDbAdapter dbHelper = new WalletDbAdapter(ctxt);
        dbHelper.open();
       Cursor transC = dbHelper.fetchAllOrderedTransactions("five","yes","seven","ASC");
      transC.moveToFirst();
      while(transC.isAfterLast() == false){
    	  // Only rows whose nineteen is "Yes" and whose six is not "Never" are settled here.
    	  if ((transC.getString(19).equalsIgnoreCase("Yes")) 
    			  && (transC.getString(6).equalsIgnoreCase("Never") == false)){
    		  MainPage.BadContext = "Yes";
    		  Calendar futureBillCal = Calendar.getInstance();
    		  Calendar todaysCal = Calendar.getInstance();
    		  // Zeroing the time fields lets today and the bill date be compared by day.
    		  todaysCal.set(Calendar.HOUR,0);
    		  todaysCal.set(Calendar.MINUTE,0);
   	       	  todaysCal.set(Calendar.SECOND,0);
   	       	  todaysCal.set(Calendar.MILLISECOND,0);
    		  Calendar billCal=Calendar.getInstance();
    		  // If seven does not parse, billCal keeps the current time, so the row is treated as
    		  // due today.
    		  try {
    	    		Date transactionDate = SaveDate.parse(transC.getString(7));
    	    		billCal.setTime(transactionDate);
    	    	} 
    	            catch (ParseException e) {}
    	    	billCal.set(Calendar.HOUR,0);
    	    	 billCal.set(Calendar.MINUTE,0);
    	       	  billCal.set(Calendar.SECOND,0);
    	       	  billCal.set(Calendar.MILLISECOND,0);
    		  String compareStringOne = SaveDate.format(billCal.getTime());
    		  String compareStringTwo = SaveDate.format(todaysCal.getTime());
    		  // The formatted-string match catches a bill due today and before() catches any
    		  // earlier day; a later date leaves the row untouched.
    		  if((compareStringOne.equals(compareStringTwo))|| (billCal.getTime().before(todaysCal.getTime()))){
    			  // The original bill is the row in hand, transC. Its five is lowercase "yes", as the
    			  // scan asked, so the loop below stops on it at once.
    			  Cursor getOriginalBill = dbHelper.fetchSingleTransaction(transC.getLong(0));
    			  getOriginalBill.moveToFirst();
    			  while(getOriginalBill.getString(5).compareTo("yes")!=0){
    				  getOriginalBill.moveToNext(); 
    			  }
    			  long originalBillRowId = getOriginalBill.getLong(0);
    			  String saveDateString = SaveDate.format(todaysCal.getTime());
    				// Records the payment as a new row dated today, copying most of transC's
    				// columns and tagging it "payRTransaction".
    				GeneralMethods.saveNewTransaction(ctxt,transC.getString(1),transC.getString(2),transC.getString(3),transC.getString(4),"no","no","no",saveDateString,transC.getString(9),transC.getString(10),transC.getString(11),transC.getString(12),transC.getString(13),transC.getString(14),transC.getString(15),transC.getString(16),transC.getString(17),"payRTransaction",transC.getString(19),transC.getString(20),transC.getString(21),transC.getString(22),transC.getString(23),transC.getString(24),transC.getString(25));
    				Date lastBillPaidDate = billCal.getTime();
    				try {
    					lastBillPaidDate = SaveDate.parse(getOriginalBill.getString(7));
    				} catch (IllegalArgumentException e) {
    					e.printStackTrace();
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    				// The next due date is computed from the original row's seven. If it fails to
    				// parse, billCal's date (today, as above) is kept.
    				futureBillCal.setTime(lastBillPaidDate);
    				GMethods.addTime(transC.getString(6),futureBillCal,"no").getTime();
    	    		futureBillCal.getTime();
    	    		Cursor changeDueDate = dbHelper.fetchSingleTransaction(originalBillRowId);
    	    		changeDueDate.moveToFirst();
    	    		getOriginalBill.close();
    				Date newSevenDate = futureBillCal.getTime();
    				String newSeven = SaveDate.format(newSevenDate);
    				// Rewrites the original row with every column unchanged except seven, which
    				// becomes the computed next due date.
    				dbHelper.updateTransaction(changeDueDate.getLong(0),changeDueDate.getString(1), changeDueDate.getString(2), changeDueDate.getString(3), changeDueDate.getString(4), changeDueDate.getString(5), changeDueDate.getString(6), newSeven, changeDueDate.getString(8), changeDueDate.getString(9), changeDueDate.getString(10), changeDueDate.getString(11), changeDueDate.getString(12), changeDueDate.getString(13),changeDueDate.getString(14), changeDueDate.getString(15), changeDueDate.getString(16), changeDueDate.getString(17), changeDueDate.getString(18), changeDueDate.getString(19), changeDueDate.getString(20), changeDueDate.getString(21), changeDueDate.getString(22), changeDueDate.getString(23), changeDueDate.getString(24), changeDueDate.getString(25));
    				changeDueDate.close();
    			  getOriginalBill.close();
    			  // Cursors and the adapter are closed before recursing because the rewritten
    			  // seven changes the ordered scan. The recursive call runs a fresh query and
    			  // returns once no row is due on or before today.
    			  transC.close();
    			  dbHelper.close();
    			  checkAutoPayRepeatTrans(ctxt);
    			  return;
    		  }
    	  }
 			transC.moveToNext();
      }
      transC.close();
      dbHelper.close();
	}
    private void checkIntents(String five){
    	// Only these two actions can veto the reminder; any other action, or a null intent, leaves
    	// DoRemind as it was.
    	if(IntentReceived!=null && Intent.ACTION_USER_PRESENT.equals(IntentReceived.getAction())){
    		if (five.equalsIgnoreCase("Screen On")==false){
        		DoRemind="No";
        	}
        }
        if(IntentReceived!=null && Intent.ACTION_BOOT_COMPLETED.equals(IntentReceived.getAction())){
        	if (five.equalsIgnoreCase("Phone Rebooted")==false){
        		DoRemind="No";
        	}
        }
    }
	/**
	 * Hands ReminderManager the current time, the number of bills due soon and a red flag. It does
	 * this only when at least one bill qualifies.
	 */
	public void fillReminders(Context context){
		ReminderManager reminderMgr;
		reminderMgr = new ReminderManager(context);
        	//Read the reminder preferences stored in the "Widget" row
        	WalletDbAdapter dbHelper = new WalletDbAdapter(context);
            dbHelper.open();
            Cursor checkPref = dbHelper.transactionGenericCursor("one", "Widget");
            checkPref.moveToFirst();
			// Column 2 serves as both the on/off switch and the day count: "Don't Notify" disables
			// reminders, and otherwise it is read as an integer.
			if ((checkPref.isAfterLast()==false)&&(checkPref.getString(2).equalsIgnoreCase("Don't Notify") == false)){
				DoRemind="Yes";
				Days = checkPref.getInt(2);
        		Amount = checkPref.getInt(3);
				checkIntents(checkPref.getString(5));
				checkPref.close();
				if(DoRemind.equalsIgnoreCase("No")==false){
					//Start date set far in the past so every due date lies after it
	        		Date startDate;
	        		Calendar startDateCal = Calendar.getInstance();
	        		startDateCal.set(0,0,0);
	        		startDate = startDateCal.getTime();
	        		
	        		//Calculating the Date x Days in the Future where x = Days from the user's settings.
	        		Date endDate;
	        		Calendar endDateCal = Calendar.getInstance();
	        		// endDate keeps the current time of day, so a bill due exactly Days days ahead
	        		// is parsed as midnight and still falls before it.
	        		endDateCal.add(Calendar.DATE, Days);
	        		endDate = endDateCal.getTime();
	        		
	        		//Calculating the Date x Days in the Future where x is half of the input Days. Bills due before it mark the reminder as red.
	        		Date endRedDate;
	        		Calendar endRedDateCal = Calendar.getInstance( );
	        		// Example: Days = 7 gives a red window of 3 days.
	        		endRedDateCal.add(Calendar.DATE, (Days/2));
	        		endRedDate = endRedDateCal.getTime( );
	        		
	        		//Querying the Database and Returning Transactions that are Repeating.
	        		Cursor getBills = dbHelper.fetchAllOrderedTransactions("five","yes","seven","ASC");
	        		int notifications = 0;
	        		String red = "No";
	        		Calendar cal = Calendar.getInstance();
	        		if(getBills!=null) {
	        			getBills.moveToFirst();
	        			
	               		while(getBills.isAfterLast() == false){
	               			
	               			//Pulling Out the Due Date of each repeating transaction, skipping the app-wide row
	            			if(getBills.getString(7).equalsIgnoreCase("No") == false &&	!(getBills.getString(1).equalsIgnoreCase("App_Wide"))){
	            				
	            				String dateTime = getBills.getString(7);
	                       		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	                       		try{
	                       			Date date = format.parse(dateTime);
	                       			boolean isBeforeEnd = date.before(endDate);
	                       			boolean isBeforeRedEnd = date.before(endRedDate);
	                       			// Overdue bills also pass isAfterStart, so they are counted
	                       			// too.
	                       			boolean isAfterStart = date.after(startDate);
	                       			
	                       			//Determining If the Due Date Lies Between the Set of Dates
	                       			if((isBeforeEnd) && (isAfterStart)){
	                       				// Example: with Days = 10, Amount = 2 and bills due in 1,
	                       				// 4 and 8 days, the first two are counted and the 1-day
	                       				// bill sets red to "Yes". The third is ignored, so a bill
	                       				// beyond the cap never turns the reminder red.
	                       				if(notifications < Amount){
	                       					notifications = notifications + 1;
	                       					if(isBeforeRedEnd) red = "Yes";
	                       				}
	                       			}
	                       		} catch (ParseException e){
	                       			Log.e("OnBootReceiver", e.getMessage(), e);
	                       		}
	            			}
	            			getBills.moveToNext();
	               			}
	               		getBills.close();
	               		// Only when a bill falls within the days ahead.
	               		if (notifications > 0) { reminderMgr.setReminder(cal, notifications, red); }
	    			}	
				}
				dbHelper.close();
			}else{
				// Without a Widget row, or with "Don't Notify", no reminder is set.
				DoRemind="No";
				checkPref.close();
				dbHelper.close();
			}
	}
}
