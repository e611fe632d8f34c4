/*
 * Shows one notification for the repeating bill due soonest when ReminderWakeIntentService calls
 * doReminderWork. It loads preferences into GeneralMethods statics and picks the row with
 * getRowId. It then builds a notification that opens WidgetAddTransactionActivity with that row's
 * id, using a red icon when the intent's RedNotification extra is "Yes".
 */
package com.zendenix.income;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;

public class ReminderService extends ReminderWakeIntentService{
	public ReminderService() {
		super("ReminderService");
	}
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	
    private void getAllPrefs(){
    	GeneralMethods.getAPrefs(this);
    }
	private void getPrefs(){
    	DbHelper.open();
    	Cursor checkPref = DbHelper.transactionGenericCursor("one", "Widget");
 		checkPref.moveToFirst();
 		GMethods.getPrefs(checkPref);
    	checkPref.close();
    	DbHelper.close();
    }

	/**
	 * Returns the _id of the first row by seven ascending among rows whose five is "yes" and whose
	 * six is not "Never", or 0 if there is none. moveToLast ends the loop after the first match.
	 */
	private long getRowId(){
		   long id = 0;
		   DbHelper.open();
		   Cursor tc = DbHelper.fetchAllOrderedTransactions("five","yes","seven","ASC");
		   if(tc.isAfterLast() == false){
			   tc.moveToFirst();
			   while (tc.isAfterLast()==false){
				   if (tc.getString(6).equalsIgnoreCase("Never")==false){
					   if (id == 0){
						    id=tc.getLong(0);
						    tc.moveToLast();
					   }
				   }
				   tc.moveToNext();
			   }
		   }
		   tc.close();
		   DbHelper.close(); 
		   return id;
	   }
	//Shows a notification for the next repeating transaction.
	@Override
	void doReminderWork(Intent intent) {
		
		// The prefs calls run before the statics GeneralMethods.APrefTwo and PrefFour are read
		// below.
		getAllPrefs();
		getPrefs();
		getRowId();
		
		Long rowId1 = getRowId();
	    String red = intent.getExtras().getString(
	            MainPage.RedNotification);
	    
	    DbHelper.open();
	    Cursor getInfo = DbHelper.fetchSingleTransaction(rowId1);
    	getInfo.moveToFirst();
	    // With id 0 no row matches, since AUTOINCREMENT ids start at 1, so no notification is
	    // shown.
	    if(getInfo.isAfterLast() ==false && getInfo.getCount()!=0){
	    	final NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		    String idString = String.valueOf(rowId1);
           	int idInt = Integer.valueOf(idString);
           	Intent i = new Intent(this, WidgetAddTransactionActivity.class);
			i.putExtra("Reminder","Yes");
			i.putExtra("ID", rowId1);
			// The row id is the request code, so each bill gets its own one-shot PendingIntent.
			PendingIntent pi = PendingIntent.getActivity(this, idInt, i, android.app.PendingIntent.FLAG_ONE_SHOT);

			int icon = R.drawable.icon;
        	if (red != null && red.equalsIgnoreCase("Yes")){
        		icon = R.drawable.red_icon;
        	}
	        Notification note =new Notification(icon,"Upcoming Bills", System.currentTimeMillis());
	        String dateString = getInfo.getString(7);
	        // The readable date is read back from GeneralMethods.GMString1, which this call is
	        // expected to fill.
	        GeneralMethods.getReadableDate(dateString, GeneralMethods.APrefTwo);
	        String title = "Upcoming Bill";
	        String message = "Due On: "+GeneralMethods.GMString1;
	        note.setLatestEventInfo(this, title, message, pi);
	        note.flags |= Notification.FLAG_AUTO_CANCEL;
	        if(GeneralMethods.PrefFour.equalsIgnoreCase("Yes")){
	        	note.defaults |= Notification.DEFAULT_SOUND;
	        }
	        int mId = 981276345;
	        // The fixed id makes each new reminder replace the previous one rather than stacking.
	        mgr.cancel(mId);
	        mgr.notify(mId,note);
	    }
	    getInfo.close();
	    DbHelper.close(); 
	}
}
