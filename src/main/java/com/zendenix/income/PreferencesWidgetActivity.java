/*
 * Shows and edits the stored "Widget" preference row: how many days before a due date to notify,
 * how many notifications, sound, when to notify, and two quick-transaction grouping toggles.
 * onCreate gives rows of the shared preferences layout new titles and shows the third and fourth
 * rows. onResume loads the row into the string fields, paints the buttons from them and wires the
 * listeners. Pickers and toggles change only the in-memory fields, and nothing reaches the
 * database until Save rewrites the whole row and closes the screen.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class PreferencesWidgetActivity extends Activity {

	/**
	 * Columns 1 to 25 of the preference row, read in order by fillPreferences. Only Two to Seven
	 * are edited here; the rest are written back unchanged, so saving keeps the other settings
	 * stored in the same row.
	 */
	private String One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, Twelve, Thirteen, Fourteen, Fifteen, 
	Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, TwentyTwo, TwentyThree, TwentyFour, TwentyFive;
	
	/**
	 * Set by each list button just before it opens openListItemPicker, so the one shared dialog
	 * callback knows which field the tapped item belongs to.
	 */
	private String Choice;
	private String PrefType;
	/**
	 * Primary key from column 0, used by both updates in this class to target the same row.
	 */
	private Long RowId;
	
	/**
	 * Built with the activity as context. It is opened and closed around each read or write rather
	 * than held open.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	
	private ImageButton BillsDaysHelp, BillsAmountHelp, NotificationSoundHelp, NotificationWhenHelp, 
	GroupQuickTransByCatHelp, QuickPayGroupTransHelp;
	
	private Button SaveButton, BillsAmountButton, BillsDaysButton, NotificationSoundButton, 
	NotificationWhenButton, GroupQuickTransByCatButton, QuickPayGroupTransButton;
	
	private TextView BillsAmountTitle, NotificationSoundTitle, 
	NotificationWhenTitle, BillsDaysTitle, GroupQuickTransByCatTitle, QuickPayGroupTransTitle;
	
	private ScrollView PageBackground;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {           
        super.onCreate(savedInstanceState);
        // The ids below belong to the shared layout's colour rows; this screen keeps the views but
        // gives them widget titles.
        setContentView(R.layout.preferences);
        
        PageBackground = (ScrollView)this.findViewById(R.id.preferences_scrollview);
        SaveButton = (Button)this.findViewById(R.id.save_preferences);
        
        BillsDaysTitle = (TextView)this.findViewById(R.id.preferences_bg_color);
        BillsDaysTitle.setText(R.string.prefs_widget_bills_days_title);
        BillsDaysHelp = (ImageButton)this.findViewById(R.id.preferences_bg_color_help);
        BillsDaysButton = (Button)this.findViewById(R.id.preferences_choose_bg_color_button);
        
        // The shared layout's title background row has no widget setting, so it is hidden.
        ((View)this.findViewById(R.id.preferences_choose_textview_bg_color_help).getParent()).setVisibility(View.GONE);
        this.findViewById(R.id.preferences_choose_textview_bg_color_button).setVisibility(View.GONE);
        
        BillsAmountTitle = (TextView)this.findViewById(R.id.preferences_choose_textview_text_color);
        BillsAmountTitle.setText(R.string.prefs_widget_bills_amount_title);
        BillsAmountHelp = (ImageButton)this.findViewById(R.id.preferences_choose_textview_text_color_help);
        BillsAmountButton = (Button)this.findViewById(R.id.preferences_choose_textview_text_color_button);
        
        NotificationSoundTitle = (TextView)this.findViewById(R.id.preferences_choose_button_bg_color);
        NotificationSoundTitle.setText(R.string.prefs_widget_notification_sound_title);
        NotificationSoundHelp = (ImageButton)this.findViewById(R.id.preferences_choose_button_bg_color_help);
        NotificationSoundButton = (Button)this.findViewById(R.id.preferences_choose_button_bg_color_button);
        
        NotificationWhenTitle = (TextView)this.findViewById(R.id.preferences_choose_button_text_color);
        NotificationWhenTitle.setText(R.string.prefs_widget_notification_when_title);
        NotificationWhenHelp = (ImageButton)this.findViewById(R.id.preferences_choose_button_text_color_help);
        NotificationWhenButton = (Button)this.findViewById(R.id.preferences_choose_button_text_color_button);
        
        GroupQuickTransByCatTitle = (TextView)this.findViewById(R.id.preferences_button3_title);
        GroupQuickTransByCatTitle.setVisibility(View.VISIBLE);
        GroupQuickTransByCatTitle.setText(R.string.prefs_widget_group_quick_trans_by_cat_title);
        GroupQuickTransByCatHelp = (ImageButton)this.findViewById(R.id.preferences_button3_help);
        GroupQuickTransByCatHelp.setVisibility(View.VISIBLE);
        GroupQuickTransByCatButton = (Button)this.findViewById(R.id.preferences_button3);
        GroupQuickTransByCatButton.setVisibility(View.VISIBLE);
        
        QuickPayGroupTransTitle = (TextView)this.findViewById(R.id.preferences_button4_title);
        QuickPayGroupTransTitle.setVisibility(View.VISIBLE);
        QuickPayGroupTransTitle.setText(R.string.prefs_widget_quick_pay_group_trans_title);
        QuickPayGroupTransHelp = (ImageButton)this.findViewById(R.id.preferences_button4_help);
        QuickPayGroupTransHelp.setVisibility(View.VISIBLE);
        QuickPayGroupTransButton = (Button)this.findViewById(R.id.preferences_button4);
        QuickPayGroupTransButton.setVisibility(View.VISIBLE);
	}
    
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the screen without calling savePreferences, so choices made since the last
        // resume are dropped.
        finish();
    }
	
	@Override
	protected void onResume() {                     
        super.onResume();
        
        PrefType = "Widget";
        // This must run first. The setPref calls and setVisibility dereference Two to Seven and
        // would throw on null. Because it reloads on every resume, unsaved in-memory edits are
        // replaced each time.
        this.fillPreferences();
        this.initializeButtons();
        this.initializeSpinners();
        this.initializeRadioGroups();
        
        // These run after initializeButtons because setOnClickListener makes a view clickable.
        // setPrefSix's setClickable(false) for the quick pay button only holds if it comes later.
        this.setPrefTwo();
        this.setPrefThree();
        this.setPrefFour();
        this.setPrefFive();
        this.setPrefSix();
        this.setPrefSeven();
        this.setVisibility();
        
        this.setupHelpButtons();
	}
	
	public void createOneOptionTextBox(int title, int message) {
    	
    	LayoutInflater inflater = this.getLayoutInflater();
        
		final View dialogLayout = inflater.inflate(R.layout.alert_layout, (ViewGroup) this.findViewById(R.id.two_options));
	    TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
	    twoText.setText(message);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setView(dialogLayout);
    	builder.setTitle(title);
    	builder.setIcon(android.R.drawable.ic_dialog_alert);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
        
        return;
    }
	
	private void setupHelpButtons() {
		BillsDaysHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_bills_days);
			}
		});
		
		BillsAmountHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_bills_amount);
			}
		});
		
		NotificationSoundHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_notification_sound);
			}
		});
		
		NotificationWhenHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_notification_when);
			}
		});
		
		GroupQuickTransByCatHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_group_quick_trans_by_cat);
			}
		});
		
		QuickPayGroupTransHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_widget_quick_pay_group_trans);
			}
		});
		
	}

	private void setVisibility() {
		
		// The test is against the exact first entry of the days picker. INVISIBLE keeps the rows'
		// space, so the layout does not shift, and the help buttons for these rows stay shown.
		if (Two.equalsIgnoreCase("Don't Notify")) {
        	BillsAmountTitle.setVisibility(View.INVISIBLE);
        	BillsAmountButton.setVisibility(View.INVISIBLE);
        	NotificationSoundTitle.setVisibility(View.INVISIBLE);
        	NotificationSoundButton.setVisibility(View.INVISIBLE);
        	NotificationWhenTitle.setVisibility(View.INVISIBLE);
        	NotificationWhenButton.setVisibility(View.INVISIBLE);
        }
        else {
        	BillsAmountTitle.setVisibility(View.VISIBLE);
        	BillsAmountButton.setVisibility(View.VISIBLE);
        	NotificationSoundTitle.setVisibility(View.VISIBLE);
        	NotificationSoundButton.setVisibility(View.VISIBLE);
        	NotificationWhenTitle.setVisibility(View.VISIBLE);
        	NotificationWhenButton.setVisibility(View.VISIBLE);
        }
	}
	private void setPrefTwo() {
		BillsDaysButton.setText(Two);
	}
	private void setPrefThree() {
		BillsAmountButton.setText(Three);
	}
	private void setPrefFour() {
		NotificationSoundButton.setText(Four);
	}
	private void setPrefFive() {
		NotificationWhenButton.setText(Five);
	}
	
	private void setPrefSix() {
		String text = null;
		
		// A value other than GroupYes or GroupNo leaves text null.
		if (Six.equalsIgnoreCase("GroupYes")) text = "Yes";
		if (Six.equalsIgnoreCase("GroupNo")) text = "No";
		
		GroupQuickTransByCatButton.setText(text);
		
		if (Six.equalsIgnoreCase("GroupYes")) {
			QuickPayGroupTransButton.setClickable(true);
		} else {
			// Turning grouping off also resets Seven to InstantPayNo in memory, so switching
			// grouping back on shows No. The reset reaches the database only on Save.
			QuickPayGroupTransButton.setClickable(false);
			Seven = "InstantPayNo";
		}
		
		// The quick pay button's text depends on Six as well as Seven, so it is refreshed whenever
		// Six changes.
		setPrefSeven();
	}
	
	private void setPrefSeven() {
		// When grouped, a Seven value other than InstantPayYes or InstantPayNo leaves the button's
		// previous text in place.
		if (Six.equalsIgnoreCase("GroupYes")) {
			if (Seven.equalsIgnoreCase("InstantPayYes")) QuickPayGroupTransButton.setText("Yes");
			if (Seven.equalsIgnoreCase("InstantPayNo")) QuickPayGroupTransButton.setText("No");
		} else {
			QuickPayGroupTransButton.setText("Unused if Quick\nTransactions aren't grouped");
		}
	}
	
	private void initializeRadioGroups() {
		
	}
	
	private void initializeSpinners() {
		
	}
	
	private void fillPreferences() {
        DbHelper.open();
    	// The result of moveToFirst is not checked, so a row for PrefType must already exist.
    	// Column 0 is the row id and columns 1 to 25 fill One to TwentyFive.
    	Cursor checkPref = DbHelper.transactionGenericCursor("one", PrefType);
    	checkPref.moveToFirst();
    	
    	RowId = checkPref.getLong(0);
    	One = checkPref.getString(1);
    	Two = checkPref.getString(2);
    	Three = checkPref.getString(3);
    	Four = checkPref.getString(4);
    	Five = checkPref.getString(5);
    	Six = checkPref.getString(6);
    	Seven = checkPref.getString(7);
    	Eight = checkPref.getString(8);
    	Nine = checkPref.getString(9);
    	Ten = checkPref.getString(10);
    	Eleven = checkPref.getString(11);
    	Twelve = checkPref.getString(12);
    	Thirteen = checkPref.getString(13);
    	Fourteen = checkPref.getString(14);
    	Fifteen = checkPref.getString(15);
    	Sixteen = checkPref.getString(16);
    	Seventeen = checkPref.getString(17);
    	Eightteen = checkPref.getString(18);
    	Nineteen = checkPref.getString(19);
    	Twenty = checkPref.getString(20);
    	TwentyOne = checkPref.getString(21);
    	TwentyTwo = checkPref.getString(22);
    	TwentyThree = checkPref.getString(23);
    	TwentyFour = checkPref.getString(24);
    	TwentyFive = checkPref.getString(25);
    	
    	// Replace unset grouping preferences with defaults and store them
    	if (checkPref.getString(6).equalsIgnoreCase("Blank") || checkPref.getString(7).equalsIgnoreCase("Blank")) {
    		// Example: for a row with Blank in column 6 and InstantPayYes in column 7, Six becomes
    		// GroupNo and Seven stays InstantPayYes, and the row is updated. setPrefSix then
    		// forces Seven to InstantPayNo in memory only.
    		if (checkPref.getString(6).equalsIgnoreCase("Blank")) Six = "GroupNo";
    		if (checkPref.getString(7).equalsIgnoreCase("Blank")) Seven = "InstantPayNo";
    		DbHelper.updateTransaction(RowId, One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, 
	        		Twelve, Thirteen, Fourteen, Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, 
	        		TwentyTwo, TwentyThree, TwentyFour, TwentyFive);
    	}
    	
        checkPref.close();
        DbHelper.close();  
        
        // The page background follows the setting held in GeneralMethods.APrefFour. With None, the
        // layout's own background stays.
        if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
        	PageBackground.setBackgroundDrawable(MainPage.BD);
        }
	}
	private void initializeButtons() {

		BillsDaysButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Choice = "Bills Days";
				// Entries are stored as the shown strings, so Two holds either "Don't Notify" or a
				// count such as "5", and setVisibility compares against that first entry.
				final String items[] = {"Don't Notify", "1", "2", "3", "4", "5", "6", 
						"7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", 
						"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", 
						"30", "31"};
				
				openListItemPicker(items, "Days before due");
			}
		});
		
		BillsAmountButton.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(final View v) {
				Choice = "Bills Amount";
				final String items[] = {
						"1", "2", "3", "4", "5", "6", 
						"7", "8", "9", "10"};
				
				openListItemPicker(items, "Amount of Notifications");
			}
		});
		
		NotificationSoundButton.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(final View v) {
				Choice = "Notification Sound";
				final String items[] = {"Yes", "No"};
				
				openListItemPicker(items, "Notification Sound...");
			}
		});
		
		NotificationWhenButton.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(final View v) {
				Choice = "Notification When";
				final String items[] = {"Starting App", "Phone Rebooted", "Screen On"};
				
				openListItemPicker(items, "Notify When...");
			}
		});
		
		GroupQuickTransByCatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				changeGroupQuickTransByCatButton();
			}
		});
		
		QuickPayGroupTransButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				changeQuickPayGroupTransButton();
			}
		});
		
		SaveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				savePreferences();
			}
		});
	}
	private void changeGroupQuickTransByCatButton() {
		// Any value other than GroupYes, including an unexpected one, toggles to GroupYes.
		if (Six.equalsIgnoreCase("GroupYes")) {
			Six = "GroupNo";
		}
		else {
			Six = "GroupYes";
		}
		setPrefSix();
	}
	private void changeQuickPayGroupTransButton() {
		// Any value other than InstantPayYes toggles to InstantPayYes. When grouping is off,
		// setPrefSeven still shows the notice text instead.
		if (Seven.equalsIgnoreCase("InstantPayYes")) {
			Seven = "InstantPayNo";
		}
		else {
			Seven = "InstantPayYes";
		}
		setPrefSeven();
	}
	
	/**
	 * A fresh dialog is built on each call. The tapped index maps straight into the items array
	 * passed here, and Choice, read at tap time, picks the field. Each branch refreshes its own
	 * button, and Bills Days also reruns setVisibility.
	 */
	private void openListItemPicker(final String[] items, final String title) {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
		    public void onClick(final DialogInterface dialog, final int item) {
		    		if (Choice.equalsIgnoreCase("Bills Days")) {
		    			Two = items[item];
		    			setPrefTwo();
		    			setVisibility();
		        	}
		        	if (Choice.equalsIgnoreCase("Bills Amount")) {
		        		Three = items[item];
		        		setPrefThree();
		        	}
		        	if (Choice.equalsIgnoreCase("Notification Sound")) {
		        		Four = items[item];
		        		setPrefFour();
		        	}
		        	if (Choice.equalsIgnoreCase("Notification When")) {
		        		Five = items[item];
		        		setPrefFive();
		        	}
		    	}
		    });
		AlertDialog alert = builder.create();
		alert.show();
	}
	private void savePreferences() {
		
		DbHelper.open();
    	
		// Writes every field back to RowId, including the untouched columns and any defaults or
		// resets applied in memory since loading.
		DbHelper.updateTransaction(RowId, One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, 
		        		Twelve, Thirteen, Fourteen, Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, 
		        		TwentyTwo, TwentyThree, TwentyFour, TwentyFive);
		
        DbHelper.close();  
		Toast.makeText(this, "Preferences Saved!", Toast.LENGTH_LONG).show();
		// Closing right after saving means the next visit loads the saved values fresh in
		// onResume.
		finish();
	}
}
