/*
 * Shows and edits the main-page preferences, stored as one database row of 25 string columns plus
 * a row id. onResume first wires the click, color-picker and radio listeners, then loads the row
 * into the fields One through TwentyFive and reflects them in the widgets. Widget events write
 * back into those same fields: color choices into Two to Six, the spinner into Seven, and the
 * radio groups into Nine, Ten and Eleven. Nothing is written to the database until the Save button
 * runs savePreferences, which sends every field back, including the columns this screen never
 * touches.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PreferencesMainPageActivity extends Activity {

	private ScrollView PageBackground;

	private ImageButton BGColorHelp;   
	private ImageButton TextViewBGColorHelp;
	private ImageButton TextViewTextColorHelp;
	private ImageButton ButtonTextColorHelp;
	private ImageButton ButtonBGColorHelp;

	private ImageButton ShowTotalsHelp;
	private ImageButton ShowBillsHelp;
		
	private Button BGColorButton;
	private Button TextViewBGColorButton;
	private Button TextViewTextColorButton;
	private Button ButtonBGColorButton;
	private Button ButtonTextColorButton;
	/**
	 * Created in code and never added to the layout; it is passed to the color picker as a
	 * callback target, and its click listener applies the chosen color.
	 */
	private Button DialogButton;
	private Button SaveButton;
	
	private TextView ShowTipOfDay;
	private RadioGroup ShowTipOfDayRadio;
	private RadioButton ShowTipOfDayYes;
	private RadioButton ShowTipOfDayNo;
	private ImageButton ShowTipOfDayHelp;
	
	private TextView BillsAmountTitle;
	private Spinner BillsAmountSpinner;
	
	private TextView ShowTotalsTitle;
	private RadioGroup ShowTotalsRadio;
	private RadioButton ShowTotalsYes;
	private RadioButton ShowTotalsNo;
	
	private TextView ShowBillsTitle;
	private RadioGroup ShowBillsRadio;
	private RadioButton ShowBillsYes;
	private RadioButton ShowBillsNo;
	
	//From DB
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private Long RowId;
	private String One;
	private String Two;
	private String Three;
	private String Four;
	private String Five;
	private String Six;
	private String Seven;
	private String Eight;
	private String Nine;
	private String Ten;
	private String Eleven;
	private String Twelve;
	private String Thirteen;
	private String Fourteen;
	private String Fifteen;
	private String Sixteen;
	private String Seventeen;
	private String Eightteen;
	private String Nineteen;
	private String Twenty;
	private String TwentyOne;
	private String TwentyTwo;
	private String TwentyThree;
	private String TwentyFour;
	private String TwentyFive;
	
	/**
	 * Set by whichever color button opened the picker, so continueAfterOptionsToast knows which
	 * field the picked color belongs to.
	 */
	private String DialogAction;
	
	/**
	 * Spinner items for the bills amount, the strings "1" to "10"; cleared on each fill so
	 * repeated onResume calls do not stack duplicates.
	 */
	private ArrayList<Object> BillsAmountArray = new ArrayList<Object>();
			

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This only binds views and sets their titles and visibility; listeners and values are set
		// in onResume, so they are reapplied each time the screen returns.
		setContentView(R.layout.preferences);
		
		PageBackground = (ScrollView) findViewById(R.id.preferences_scrollview);


		DialogButton = new Button(this);
		
		BGColorHelp = (ImageButton)findViewById(R.id.preferences_bg_color_help);   
		
		TextViewBGColorHelp = (ImageButton)findViewById(R.id.preferences_choose_textview_bg_color_help);

		TextViewTextColorHelp = (ImageButton)findViewById(R.id.preferences_choose_textview_text_color_help);

		ButtonTextColorHelp = (ImageButton)findViewById(R.id.preferences_choose_button_text_color_help);

		ButtonBGColorHelp = (ImageButton)findViewById(R.id.preferences_choose_button_bg_color_help);
		
		BGColorButton = (Button) findViewById(R.id.preferences_choose_bg_color_button);
		TextViewBGColorButton = (Button) findViewById(R.id.preferences_choose_textview_bg_color_button);
		TextViewTextColorButton = (Button) findViewById(R.id.preferences_choose_textview_text_color_button);
		ButtonBGColorButton = (Button) findViewById(R.id.preferences_choose_button_bg_color_button);
		ButtonTextColorButton = (Button) findViewById(R.id.preferences_choose_button_text_color_button);
		
		ShowTipOfDay = (TextView) findViewById(R.id.preferences_show_help);
		ShowTipOfDay.setVisibility(View.VISIBLE);
		ShowTipOfDay.setText(R.string.tip_of_day_title);
		ShowTipOfDayRadio = (RadioGroup) findViewById(R.id.preferences_show_help_radiogroup);
		ShowTipOfDayRadio.setVisibility(View.VISIBLE);
		ShowTipOfDayYes = (RadioButton) findViewById(R.id.preferences_show_help_radio_yes);
		ShowTipOfDayNo = (RadioButton) findViewById(R.id.preferences_show_help_radio_no);
		ShowTipOfDayHelp = (ImageButton) findViewById(R.id.preferences_show_help_help);
		ShowTipOfDayHelp.setVisibility(View.VISIBLE);
		
		
		BillsAmountTitle = (TextView) findViewById(R.id.preferences_spinner1_title);
		BillsAmountTitle.setVisibility(View.VISIBLE);
		BillsAmountTitle.setText(R.string.prefs_main_page_bills_amount_title);
		BillsAmountSpinner = (Spinner) findViewById(R.id.preferences_spinner1);
		BillsAmountSpinner.setVisibility(View.VISIBLE);
		
		
		ShowTotalsTitle = (TextView) findViewById(R.id.preferences_radiogroup2_title);
		ShowTotalsTitle.setText(R.string.prefs_main_page_show_totals_title);
		ShowTotalsTitle.setVisibility(View.VISIBLE);
		ShowTotalsHelp = (ImageButton) findViewById(R.id.preferences_radiogroup2_help);
		ShowTotalsHelp.setVisibility(View.VISIBLE);
		ShowTotalsRadio = (RadioGroup) findViewById(R.id.preferences_radiogroup2);
		ShowTotalsRadio.setVisibility(View.VISIBLE);
		ShowTotalsYes = (RadioButton) findViewById(R.id.preferences_radiogroup2_yes);
		ShowTotalsNo = (RadioButton) findViewById(R.id.preferences_radiogroup2_no);
		
		
		ShowBillsTitle = (TextView) findViewById(R.id.preferences_radiogroup3_title);
		ShowBillsTitle.setText(R.string.prefs_main_page_show_bills_title);
		ShowBillsTitle.setVisibility(View.VISIBLE);
		ShowBillsHelp = (ImageButton) findViewById(R.id.preferences_radiogroup3_help);
		ShowBillsHelp.setVisibility(View.VISIBLE);
		ShowBillsRadio = (RadioGroup) findViewById(R.id.preferences_radiogroup3);
		ShowBillsRadio.setVisibility(View.VISIBLE);
		ShowBillsYes = (RadioButton) findViewById(R.id.preferences_radiogroup3_yes);
		ShowBillsNo = (RadioButton) findViewById(R.id.preferences_radiogroup3_no);
		
		
		SaveButton = (Button) findViewById(R.id.save_preferences);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The order matters: listeners must exist before fillPreferences calls performClick, so
		// the radio listeners run at load and rebuild Nine, Ten and Eleven from the checked
		// button's label.
		registerButtonListenersAndSetDefaultText();
		setupRadioGroups();
		fillPreferences();
		setupHelpButtons();
	}
	
	/**
	 * Builds a dialog with one message from a string resource; the OK button has no listener, so
	 * clicking it only dismisses the dialog.
	 */
	public void createOneOptionTextBox(int title, int message) {     
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.alert_layout, (ViewGroup) findViewById(R.id.two_options));
		TextView twoText = (TextView) dialogLayout.findViewById(R.id.two_text);
		twoText.setText(message);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
	    builder.setTitle(title);
	    builder.setIcon(android.R.drawable.ic_dialog_alert);

	    builder.setPositiveButton("OK", null);

	    builder.show();
	}
	
	// Setup Help Buttons //
	private void setupHelpButtons(){
		BGColorHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_bg_color_button);
			}
		});
		
		TextViewBGColorHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_bg_color);
			}
		});
		
		TextViewTextColorHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_text_color);
			}
		});
		
		ButtonTextColorHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_text_color);
			}
		});
		
		ButtonBGColorHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_bg_color);
			}
		});
		
		ShowTotalsHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_main_page_show_totals);
			}
		});
		
		ShowBillsHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_main_page_show_bills);
			}
		});

		ShowTipOfDayHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_main_page_show_tip_of_day);
			}
		});
	}
	
	/**
	 * Requires Seven to hold an integer string; parseInt throws on anything else. For example, a
	 * stored "3" becomes position 2, which selects the item "3".
	 */
	private void fillBillsAmountSpinner(){
		
		int BillsAmountInt = Integer.parseInt(Seven);
		// Stored amount is 1-based, spinner positions are 0-based
		BillsAmountInt = BillsAmountInt - 1;
		
		BillsAmountArray.clear();
		BillsAmountArray.add("1");
		BillsAmountArray.add("2");
		BillsAmountArray.add("3");
		BillsAmountArray.add("4");
		BillsAmountArray.add("5");
		BillsAmountArray.add("6");
		BillsAmountArray.add("7");
		BillsAmountArray.add("8");
		BillsAmountArray.add("9");
		BillsAmountArray.add("10");
			
		ArrayAdapter<Object> BillsAmountAdapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, BillsAmountArray);
		BillsAmountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		BillsAmountSpinner.setAdapter(BillsAmountAdapter);
		BillsAmountSpinner.setSelection(BillsAmountInt);
		// Added after setSelection. Any selection copies the item text straight into Seven, e.g.
		// position 4 stores "5", so the value saved is again 1-based.
		BillsAmountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Seven = (String) parent.getItemAtPosition(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}
	
	/**
	 * Reads the row, applies it to the widgets, then sets the radio groups by clicking the
	 * matching button. moveToFirst assumes the cursor has at least one row.
	 */
	private void fillPreferences(){
		
		// Pull preferences from the database //
		
		DbHelper.open();
		Cursor CheckPref = DbHelper.transactionGenericCursor("one", "Main_Page");
		CheckPref.moveToFirst();
		// Column 0 is the row id that savePreferences uses for the update; columns 1 to 25 fill
		// One to TwentyFive in order.
		RowId = CheckPref.getLong(0);
		One = CheckPref.getString(1);
		Two = CheckPref.getString(2);
		Three = CheckPref.getString(3);
		Four = CheckPref.getString(4);
		Five = CheckPref.getString(5);
		Six = CheckPref.getString(6);
		Seven = CheckPref.getString(7);
		Eight = CheckPref.getString(8);
		Nine = CheckPref.getString(9);
		Ten = CheckPref.getString(10);
		Eleven = CheckPref.getString(11);
		Twelve = CheckPref.getString(12);
		Thirteen = CheckPref.getString(13);
		Fourteen = CheckPref.getString(14);
		Fifteen = CheckPref.getString(15);
		Sixteen = CheckPref.getString(16);
		Seventeen = CheckPref.getString(17);
		Eightteen = CheckPref.getString(18);
		Nineteen = CheckPref.getString(19);
		Twenty = CheckPref.getString(20);
		TwentyOne = CheckPref.getString(21);
		TwentyTwo = CheckPref.getString(22);
		TwentyThree = CheckPref.getString(23);
		TwentyFour = CheckPref.getString(24);
		TwentyFive = CheckPref.getString(25);
		CheckPref.close();
		// The database is opened only for this read and closed again; savePreferences reopens it
		// for the write.
		DbHelper.close();
		
		setPrefTwo();
		setPrefThree();
		setPrefFour();
		setPrefFive();
		setPrefSix();
		setPrefSeven();	

		// Any value other than the exact "No" string, null excepted, falls to the Yes branch. The
		// click also fires the group's listener, which replaces Nine with "ShowTotals" plus the
		// clicked button's label.
		if (Nine.equalsIgnoreCase("ShowTotalsNo")) {
			ShowTotalsNo.performClick();
		} else {
			ShowTotalsYes.performClick();
		}
		
		if (Ten.equalsIgnoreCase("ShowBillsListNo")) {
			ShowBillsNo.performClick();
		} else {
			ShowBillsYes.performClick();
		}
		
		if (Eleven.equalsIgnoreCase("ShowTipOfDayNo")) {
			ShowTipOfDayNo.performClick();
		} else {
			ShowTipOfDayYes.performClick();
		}
		
		// When the shared preference is not "None", the page takes the background drawable held by
		// MainPage.
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
	}
	
	/**
	 * Shows the current page background color as the text color of its own button. "Blank" leaves
	 * the button unchanged, and "Transparent" is shown as black instead of the color computed for
	 * that name.
	 */
	private void setPrefTwo(){
		if (!Two.equalsIgnoreCase("Blank")) {
			int BGColorInt = GeneralMethods.getColorInt(Two);	
			if (Two.equalsIgnoreCase("Transparent")) {
				BGColorInt = Color.rgb(0, 0, 0);
			}
			BGColorButton.setTextColor(BGColorInt);
		}
	}
	
	/**
	 * Same pattern as setPrefTwo, for the text-view background color held in Three.
	 */
	private void setPrefThree(){
		if (!Three.equalsIgnoreCase("Blank")) {
			int TextViewBGColorInt = GeneralMethods.getColorInt(Three);		
			if (Three.equalsIgnoreCase("Transparent")) {
				TextViewBGColorInt = Color.rgb(0, 0, 0);
			}
			TextViewBGColorButton.setTextColor(TextViewBGColorInt);
		}
	}
	
	/**
	 * Same pattern as setPrefTwo, for the text-view text color held in Four.
	 */
	private void setPrefFour(){
		if (!Four.equalsIgnoreCase("Blank")) {
			int TextViewTextColorInt = GeneralMethods.getColorInt(Four);	
			if (Four.equalsIgnoreCase("Transparent")) {
				TextViewTextColorInt = Color.rgb(0, 0, 0);
			}
			TextViewTextColorButton.setTextColor(TextViewTextColorInt);
		}	
	}
	
	/**
	 * Same pattern as setPrefTwo, for the button background color held in Five.
	 */
	private void setPrefFive(){
		if (!Five.equalsIgnoreCase("Blank")) {
			int ButtonBGColorInt = GeneralMethods.getColorInt(Five);
			if (Five.equalsIgnoreCase("Transparent")) {
				ButtonBGColorInt = Color.rgb(0, 0, 0);
			}
			ButtonBGColorButton.setTextColor(ButtonBGColorInt);
		}
	}
	
	/**
	 * Same pattern as setPrefTwo, for the button text color held in Six.
	 */
	private void setPrefSix(){
		if (!Six.equalsIgnoreCase("Blank")) {
			int ButtonTextColorInt = GeneralMethods.getColorInt(Six);	
			if (Six.equalsIgnoreCase("Transparent")) {
				ButtonTextColorInt = Color.rgb(0, 0, 0);
			}
			ButtonTextColorButton.setTextColor(ButtonTextColorInt);
		}
	}
	
	/**
	 * Each listener builds the stored flag from a fixed prefix plus the checked button's text. The
	 * load check in fillPreferences therefore matches only if the No button's label is exactly
	 * "No".
	 */
	private void setupRadioGroups(){	

		ShowTotalsRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
			{
				public void onCheckedChanged(RadioGroup group, int checkedId) 
				{
					// checkedId is looked up in the activity's whole layout, so the radio ids must
					// be unique within it.
					RadioButton rb = (RadioButton) findViewById(checkedId);
					String temp = (String) rb.getText();
					Nine = "ShowTotals" + temp;
				}
			}
		);

		ShowBillsRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
			{
				public void onCheckedChanged(RadioGroup group, int checkedId) 
				{
					RadioButton rb = (RadioButton) findViewById(checkedId);
					String temp = (String) rb.getText();
					Ten = "ShowBillsList" + temp;
				}
			}
		);

		ShowTipOfDayRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
			{
				public void onCheckedChanged(RadioGroup group, int checkedId) 
				{
					RadioButton rb = (RadioButton) findViewById(checkedId);
					String temp = (String) rb.getText();
					Eleven = "ShowTipOfDay" + temp;
				}
			}
		);
	}
	
	private void setPrefSeven(){
		fillBillsAmountSpinner();						
	}
	
	private void registerButtonListenersAndSetDefaultText(){
		
	    // Keeps a reference to the activity, because inside the anonymous listeners this refers to
	    // the listener instead.
	    final Activity activity = this; 
		
		BGColorButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// DialogAction must be set before the picker opens, because the picker's later
				// click on DialogButton reads it to choose the target field.
				DialogAction = "background";
			    GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});
		
		TextViewBGColorButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "tv background";
			    GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});
		
		TextViewTextColorButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "tv text";
			    GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});
		
		ButtonBGColorButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "bu background";
			    GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});
		
		ButtonTextColorButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "bu text";
			    GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});
		
		// Clicked by the color picker once a color has been chosen
		DialogButton.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v) {
				continueAfterOptionsToast();
			}
		}); 
		
		SaveButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				savePreferences();
			}
		});
	}
	
	/**
	 * Copies the picker's result from GeneralDialogs.WhichButton into the field chosen by
	 * DialogAction and repaints that button. DialogAction is non-null only after a color button
	 * has been clicked, and each value matches exactly one branch.
	 */
	private void continueAfterOptionsToast() {
		if(DialogAction.equalsIgnoreCase("background")){
			Two = GeneralDialogs.WhichButton;
			setPrefTwo();
		}
		if(DialogAction.equalsIgnoreCase("tv background")){
			Three = GeneralDialogs.WhichButton;
			setPrefThree();
		}
		if(DialogAction.equalsIgnoreCase("tv text")){
			Four = GeneralDialogs.WhichButton;
			setPrefFour();
		}
		if(DialogAction.equalsIgnoreCase("bu background")){
			Five = GeneralDialogs.WhichButton;
			setPrefFive();
		}
		if(DialogAction.equalsIgnoreCase("bu text")){
			Six = GeneralDialogs.WhichButton;
			setPrefSix();
		}
	}
	
	/**
	 * Writes all 25 fields back to the row loaded in fillPreferences, so RowId must already be
	 * set. Then confirms with a toast and closes the screen. Leaving by Back skips this and
	 * discards edits.
	 */
	private void savePreferences() 
	{
		DbHelper.open();
		
		DbHelper.updateTransaction(RowId, One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, Twelve, Thirteen, Fourteen, Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, 
				TwentyTwo, TwentyThree, TwentyFour, TwentyFive);	
		
		DbHelper.close();
		
		Toast.makeText(this, "Preferences Saved!", Toast.LENGTH_LONG).show();
		
		this.finish();
	}
}
