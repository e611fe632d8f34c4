/*
 * Runs the screen that adds or edits one special transaction (a repeating, common or quick kind,
 * taken from MainPage.TransactionType) and saves it through WalletDbAdapter. onResume reads the
 * row id and kind from MainPage statics, applies look-and-feel preferences and registers the
 * widget listeners. checkType then sets the per-kind fields. When a row id is present, fillFields
 * loads the stored row and replays radio-button clicks so the dependent spinners rebuild in order:
 * account type before account, pay or expense before category, category before subcategory. The
 * confirm button validates input and checks the name. It then saves directly, or for a loaded
 * record first shows a two-option dialog whose hidden DialogButton resumes the save. Field state
 * lives in instance strings that nullEverything clears on pause and after saving.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EditSpecialTransActivity extends Activity {
	
	//IO and Pages
	protected WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	/**
	 * Key of the preferences row read by checkPreferences; it is also the first value written when
	 * that row has to be created.
	 */
	private String PageName = "Edit_Pages";
	/**
	 * Replaced with a fresh instance in every onResume, so it starts at the current moment. The
	 * date picker and setupTimePeriodSpinnerPosition then move it, and updateDateButtonText
	 * renders it.
	 */
	protected Calendar DateCalendar;
	/**
	 * Dialog built by saveTransaction. DialogAction records which follow-up
	 * continueAfterOptionsToast should run; "Adjust Info" is the only value assigned here.
	 */
	private AlertDialog AD;
	private String DialogAction;
	
	//Views
	private TextView AccountRadioGroupTitle;
	protected RadioGroup AccountRadioGroup;
	private RadioButton AccountRadioButtonCash, AccountRadioButtonBank, AccountRadioButtonGift, AccountRadioButtonCredit, AccountRadioButtonGoal;
	private TextView AccountSpinnerTitle;
	protected Spinner AccountSpinner;
	protected TextView NameTitle, PlaceTitle, PayExpTitle, AmountTitle, CategoryTitle, SubCategoryTitle, InfoTitle, DateTitle;
	protected EditText NameEdit, PlaceEdit, InfoEdit;
	protected EditText AmountEdit;
	private Button DateButton;
	protected RadioGroup PayExpRadioGroup;
	private RadioButton PayExpButtonPayment, PayExpButtonExpense;
	private Spinner CategorySpinner, SubCategorySpinner;
	private TextView TimePeriodTitle;
	private Spinner TimePeriodSpinner;
	private TextView AutoPayCheckBoxTitle;
	private CheckBox AutoPayCheckBox;
 	private TextView TransferCheckBoxTitle;
	protected CheckBox TransferCheckBox;
	private TextView TransferAccountRadioGroupTitle;
	private RadioGroup TransferAccountRadioGroup;
	private RadioButton TransferAccountRadioButtonCash, TransferAccountRadioButtonBank, TransferAccountRadioButtonGift, TransferAccountRadioButtonCredit, TransferAccountRadioButtonGoal;
	private TextView TransferAccountSpinnerTitle;
	private Spinner TransferAccountSpinner;
	/**
	 * ConfirmButton comes from the layout. DialogButton is created in code, never shown, and
	 * handed to the two-option dialog so that its click listener can continue the save.
	 */
	private Button ConfirmButton, DialogButton;
	private ScrollView PageBackground;
	private TextView TagsTitle;
	private ImageButton TagsHelp;
	protected ImageButton AccountTypeHelp,
						AccountSpinnerHelp, NameHelp, PlaceHelp, PayExpHelp,
						AmountHelp, CategoryHelp, SubcategoryHelp,
						InfoHelp, DateHelp,
						TimePeriodHelp, AutoPayCheckBoxHelp,
						TransferCheckBoxHelp, TransferAccountTypeHelp, TransferAccountSpinnerHelp;
	    
	//readables
	private String Type;
	/**
	 * Working copies of the record's columns. They are filled from the stored row by fillFields or
	 * from the widgets. repeating, timePeriod and date are first set per kind by checkType.
	 */
	protected String repeating, timePeriod, accountName, place, amount, info, autoPay, category, subCategory, payExp;
	private String date;
	/**
	 * Set from the normalized Type just before saving, so it only ever holds one of the three add
	 * values.
	 */
	private String recordType;
	private String endDate;
	
	//unchecked savables
	private String oldTransactionName, transactionName;
	
	//savables
	protected String transferAccountKey = "blank";
	/**
	 * Copied from the tag of the checked transfer radio button. finalizeSave resets it to "blank"
	 * together with transferAccountKey.
	 */
	private String transferTypeCode = "blank";
	/**
	 * Tag of the checked account radio button. It is used as the query value for the account list
	 * and saved as a column.
	 */
	protected String accountType;
	private String accountNameCopy;
	/**
	 * Rebuilt at save time as the account name followed by the pay or expense tag; for example
	 * "Wallet" and "Payment" give "WalletPayment".
	 */
	private String accountKey;
	
	
	//savables extra
	private String extraOne = "blank";
	/**
	 * Default kept when a loaded value is "Blank" or shorter than three characters; fillFields
	 * restores it in those cases.
	 */
	private String extraTwo = "}|";
	private String extraThree = "blank";
	private String extraFour = "blank";
	private String extraFive = "blank";
	private String extraSix = "blank";
	
	//preferences
	protected GeneralMethods GMethods = new GeneralMethods();
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_DIALOG = 0;				
			
    //RowId
	private Long TRowId;
	
	//arrayList
	private ArrayList<String> SubCategoryArray = new ArrayList<String>();
	private ArrayList<Object> AccountsArray = new ArrayList<Object>();
	private ArrayList<Object> TransferAccountsArray = new ArrayList<Object>();
	
    
    
	/**
	 * Only inflates the layout and looks up views. Adapters, listeners and values are all set in
	 * onResume, which runs after this every time the screen shows.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		//Initial Setup 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_transaction);
        
        PageBackground = (ScrollView) findViewById (R.id.transaction_edit);
        // Never added to the view tree; it exists only as the callback target of the confirm
        // dialog.
        DialogButton = new Button(this);
		
		//TransView find
		TagsTitle = (TextView) findViewById(R.id.edit_transaction_tags_title);
		TagsHelp = (ImageButton) findViewById(R.id.edit_transaction_tags_help);
		
		AccountRadioGroupTitle = (TextView) findViewById(R.id.account_radio_group_title);
		AccountRadioGroup = (RadioGroup) findViewById(R.id.account_radio_group);
		AccountRadioButtonCash = (RadioButton) findViewById(R.id.radio_cash);
		AccountRadioButtonBank = (RadioButton) findViewById(R.id.radio_bank);
		AccountRadioButtonGift = (RadioButton) findViewById(R.id.radio_gift);
		AccountRadioButtonCredit = (RadioButton) findViewById(R.id.radio_credit);
		AccountRadioButtonGoal = (RadioButton) findViewById(R.id.radio_goal);
		AccountSpinnerTitle = (TextView) findViewById(R.id.account_spinner_title);
		AccountSpinner = (Spinner) findViewById(R.id.account_spinner);
		NameTitle = (TextView) findViewById(R.id.transaction_name_title);
		NameEdit = (EditText) findViewById(R.id.transaction_name);
		NameHelp = (ImageButton) findViewById(R.id.transaction_name_title_help);
		PlaceTitle = (TextView) findViewById(R.id.transaction_place_title);
		PlaceEdit = (EditText) findViewById(R.id.transaction_place);
		PayExpTitle = (TextView) findViewById(R.id.transaction_payexp_title);
        PayExpRadioGroup = (RadioGroup) findViewById(R.id.payexp_radiogroup);
        PayExpButtonPayment = (RadioButton) findViewById(R.id.radio_payment);
        PayExpButtonExpense = (RadioButton) findViewById(R.id.radio_expense);
		AmountEdit = (EditText) findViewById(R.id.transaction_amount);
        AmountEdit.setFilters(new InputFilter[] {new ExtrasDecimalDigitsInputFilter(9,2)});
		AmountTitle = (TextView) findViewById(R.id.transaction_amount_title);
		CategoryTitle = (TextView) findViewById(R.id.category_spinner_title);
		CategorySpinner = (Spinner) findViewById(R.id.transaction_category_spinner);
		SubCategoryTitle = (TextView) findViewById(R.id.subcategory_spinner_title);
		SubCategorySpinner = (Spinner) findViewById(R.id.transaction_subcategory_spinner);
		InfoEdit = (EditText) findViewById(R.id.transaction_info);
		InfoTitle = (TextView) findViewById(R.id.transaction_info_title);
		DateTitle = (TextView) findViewById(R.id.transaction_date_title);
		DateButton = (Button) findViewById(R.id.transaction_date);
		AutoPayCheckBoxTitle = (TextView) findViewById(R.id.autopay_checkbox_title);
		AutoPayCheckBoxHelp = (ImageButton) findViewById(R.id.autopay_checkbox_help);
		AutoPayCheckBox = (CheckBox) findViewById(R.id.autopay_checkbox);
		TimePeriodTitle = (TextView) findViewById(R.id.time_period_title);
		TimePeriodSpinner = (Spinner) findViewById(R.id.time_period_spinner);
		TransferCheckBox = (CheckBox) findViewById(R.id.transfer_checkbox);
		TransferCheckBoxTitle = (TextView) findViewById(R.id.transfer_checkbox_title);
		TransferAccountRadioGroupTitle = (TextView) findViewById(R.id.transfer_account_radio_group_title);
		TransferAccountRadioGroup = (RadioGroup) findViewById(R.id.transfer_account_radio_group);
		TransferAccountRadioButtonCash = (RadioButton) findViewById(R.id.transfer_radio_cash);
		TransferAccountRadioButtonBank = (RadioButton) findViewById(R.id.transfer_radio_bank);
		TransferAccountRadioButtonGift = (RadioButton) findViewById(R.id.transfer_radio_gift);
		TransferAccountRadioButtonCredit = (RadioButton) findViewById(R.id.transfer_radio_credit);
		TransferAccountRadioButtonGoal = (RadioButton) findViewById(R.id.transfer_radio_goal);
		TransferAccountSpinnerTitle = (TextView) findViewById(R.id.transfer_account_spinner_title);
		TransferAccountSpinner = (Spinner) findViewById(R.id.transfer_account_spinner);
		ConfirmButton = (Button) findViewById(R.id.transaction_confirm);
		ConfirmButton.setText("Save Transaction");
		
		AccountTypeHelp = (ImageButton) findViewById(R.id.account_radio_group_help);
		AccountSpinnerHelp = (ImageButton) findViewById(R.id.account_spinner_help);
        PlaceHelp = (ImageButton) findViewById(R.id.transaction_place_title_help);
        PayExpHelp = (ImageButton) findViewById(R.id.payexp_radiogroup_help);
        AmountHelp = (ImageButton) findViewById(R.id.transaction_amount_title_help);
        CategoryHelp = (ImageButton) findViewById(R.id.category_spinner_title_help);
        SubcategoryHelp = (ImageButton) findViewById(R.id.subcategory_spinner_title_help);
        InfoHelp = (ImageButton) findViewById(R.id.transaction_info_title_help);
        DateHelp = (ImageButton) findViewById(R.id.transaction_date_title_help);
        TimePeriodHelp = (ImageButton) findViewById(R.id.time_period_title_help);
        TransferCheckBoxHelp = (ImageButton) findViewById(R.id.transfer_checkbox_help);
        TransferAccountTypeHelp = (ImageButton) findViewById(R.id.transfer_account_radio_group_help);
        TransferAccountSpinnerHelp = (ImageButton) findViewById(R.id.transfer_account_spinner_title_help);
		
		
		//TransView initial visibility
		AccountTypeHelp.setVisibility(View.VISIBLE);
		AccountRadioGroupTitle.setVisibility(View.VISIBLE);
		AccountRadioGroup.setVisibility(View.VISIBLE);
		AccountSpinnerHelp.setVisibility(View.VISIBLE);
		AccountSpinnerTitle.setVisibility(View.VISIBLE);
		AccountSpinner.setVisibility(View.VISIBLE);
		NameTitle.setVisibility(View.VISIBLE);
		NameEdit.setVisibility(View.VISIBLE);
		
	}
	
	
	//Initial, on Pause
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    this.finish();
	}
	
	@Override
    protected void onPause() {
        // The screen is finished on every pause. Starting EditCategoryActivity or
        // PreferencesEditActivity from here therefore ends it and drops unsaved input, and the
        // next visit starts again from the MainPage statics.
        super.onPause();
        nullEverything();
        finish();
    }
    
	@Override
    protected void onResume() {
       super.onResume();
       
       //get all rows and preferences
       TRowId = MainPage.TRowId;
       Type = MainPage.TransactionType;
       DateCalendar = Calendar.getInstance();
       checkAllPreferences();
       // The general preferences are loaded first because rowAPrefTen, rowAPrefFour and later
       // checks all read the static APref fields.
       useAllPreferences();
       
       //initialize TransView
       initializeAccountSpinner();
       initializeCategorySpinner();
       initializePayExpRadioGroup();
       initializeTransferCheckBox();
       initializeAccountRadioButtons();
       initializeConfirmButton();
       initializeHelpButtons();
       
       //initialize preferences and rows
       checkPreferences();
       usePreferences();
       checkTRowId();
       checkFirstTime();
	}
    
    
	//Preferences and UI customizations
    private void checkAllPreferences(){
    	// Fills the static APref fields of GeneralMethods that the rest of this class reads.
    	GeneralMethods.getAPrefs(this);
    }
 
    private void useAllPreferences(){
    	rowAPrefFour();
    	rowAPrefTen();
    }
	    private void rowAPrefFour(){
	    	// "None" leaves the layout background alone. "Random" picks an image only when
	    	// MainPage.BD is still empty, so one random image is reused across screens. Any other
	    	// value is treated as a file path to load. The result is shared through MainPage.BD.
	    	if(!GeneralMethods.APrefFour.equalsIgnoreCase("None")){
	    		if(GeneralMethods.APrefFour.equalsIgnoreCase("Random")) {
	        		if(MainPage.BD == null){
	        			MainPage.getRandomImageForBackground(this);
	        			}
	    		}
	    		else {
	    			MainPage.BD = Drawable.createFromPath(GeneralMethods.APrefFour);
	    			}
	    		PageBackground.setBackgroundDrawable(MainPage.BD);
	    	}
	    }
	    
    private void checkPreferences(){
    	// Reads this page's preferences row. GMethods.getPrefs copies it into static fields and
    	// leaves GMString1 null when no row was found.
    	DbHelper.open();
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		
		// With no row yet, a row of "Blank" and "blank" defaults is created, and the method calls
		// itself once more so that the new row is read and the statics are filled from it.
		if(GeneralMethods.GMString1 == null){
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", "Blank", "Blank",
					"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank");
			checkPref.close();
			DbHelper.close();
			checkPreferences();
		}
		checkPref.close();
		DbHelper.close();
    }
   
    private void usePreferences() {
    	// A solid background colour is applied only when no background image is configured
    	// ("None") and PrefTwo holds a real colour; an image always wins over a colour.
    	if(GeneralMethods.APrefFour.equalsIgnoreCase("None") 
    			&& !GeneralMethods.PrefTwo.equals("Blank")){
    		PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
    		}
    	
    	rowThreePref();
    	rowFourPref();
    	rowFivePref();
    	rowSixPref();
    	rowSevenPref();
    	rowEightPref();
    }
	    /**
	     * In each of these PrefN methods the value "Blank" means "not set" and leaves the widgets
	     * with their layout styling. Otherwise getColorInt turns the stored value into a colour
	     * int.
	     */
	    private void rowThreePref() {
	    	if(!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")){
		    	
	    		int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
		    	
		    	AccountRadioGroupTitle.setBackgroundColor(colorInt);
		    	AccountSpinnerTitle.setBackgroundColor(colorInt);
		    	NameTitle.setBackgroundColor(colorInt);
		    	PlaceTitle.setBackgroundColor(colorInt);
		    	PayExpTitle.setBackgroundColor(colorInt);
		    	AmountTitle.setBackgroundColor(colorInt);
		    	CategoryTitle.setBackgroundColor(colorInt);
		    	SubCategoryTitle.setBackgroundColor(colorInt);
		    	InfoTitle.setBackgroundColor(colorInt);
		    	DateTitle.setBackgroundColor(colorInt); 
		    	TimePeriodTitle.setBackgroundColor(colorInt);
		    	TransferCheckBoxTitle.setBackgroundColor(colorInt);
		    	TransferCheckBox.setBackgroundColor(colorInt);
		    	TransferAccountRadioGroupTitle.setBackgroundColor(colorInt);
		    	TransferAccountSpinnerTitle.setBackgroundColor(colorInt);
		    	AccountRadioButtonCash.setBackgroundColor(colorInt);
		    	AccountRadioButtonBank.setBackgroundColor(colorInt);
		    	AccountRadioButtonGift.setBackgroundColor(colorInt);
		    	AccountRadioButtonCredit.setBackgroundColor(colorInt);
		    	AccountRadioButtonGoal.setBackgroundColor(colorInt);
		    	PayExpButtonPayment.setBackgroundColor(colorInt);
		    	PayExpButtonExpense.setBackgroundColor(colorInt);
		    	TransferAccountRadioButtonCash.setBackgroundColor(colorInt);
		    	TransferAccountRadioButtonBank.setBackgroundColor(colorInt);
		    	TransferAccountRadioButtonGift.setBackgroundColor(colorInt);
		    	TransferAccountRadioButtonCredit.setBackgroundColor(colorInt);
		    	TransferAccountRadioButtonGoal.setBackgroundColor(colorInt);
		    	TagsTitle.setBackgroundColor(colorInt);
			}
		}
	    
	    private void rowFourPref() {
	    	if(!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")){
	    		int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
		    	
	    		AccountRadioGroupTitle.setTextColor(colorInt);
		    	AccountSpinnerTitle.setTextColor(colorInt);
		    	NameTitle.setTextColor(colorInt);
		    	PlaceTitle.setTextColor(colorInt);
		    	PayExpTitle.setTextColor(colorInt);
		    	AmountTitle.setTextColor(colorInt);
		    	CategoryTitle.setTextColor(colorInt);
		    	SubCategoryTitle.setTextColor(colorInt);
		    	InfoTitle.setTextColor(colorInt);
		    	DateTitle.setTextColor(colorInt); 
		    	TimePeriodTitle.setTextColor(colorInt);
		    	TransferCheckBoxTitle.setTextColor(colorInt);
		    	TransferCheckBox.setTextColor(colorInt);
		    	TransferAccountRadioGroupTitle.setTextColor(colorInt);
		    	TransferAccountSpinnerTitle.setTextColor(colorInt);
		    	AccountRadioButtonCash.setTextColor(colorInt);
		    	AccountRadioButtonBank.setTextColor(colorInt);
		    	AccountRadioButtonGift.setTextColor(colorInt);
		    	AccountRadioButtonCredit.setTextColor(colorInt);
		    	AccountRadioButtonGoal.setTextColor(colorInt);
		    	PayExpButtonPayment.setTextColor(colorInt);
		    	PayExpButtonExpense.setTextColor(colorInt);
		    	TransferAccountRadioButtonCash.setTextColor(colorInt);
		    	TransferAccountRadioButtonBank.setTextColor(colorInt);
		    	TransferAccountRadioButtonGift.setTextColor(colorInt);
		    	TransferAccountRadioButtonCredit.setTextColor(colorInt);
		    	TransferAccountRadioButtonGoal.setTextColor(colorInt);
		    	TagsTitle.setTextColor(colorInt);
	    	}
	    }   	
		    
	   	private void rowFivePref() {
	   		if(!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")){
    			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
    	    	// MULTIPLY tints the existing button drawable rather than replacing it, so the
    	    	// button keeps its shape and states.
    	    	DateButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    	    	ConfirmButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    	    }
    	}
	   	
	   	private void rowSixPref() {
	   		if(!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")){
    			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
    			DateButton.setTextColor(colorInt);
    	    	ConfirmButton.setTextColor(colorInt);
    	    	}
    	}
	   	
	   	private void rowSevenPref() {
	   		if(!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank")){
    			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
    			NameEdit.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    			PlaceEdit.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    			AmountEdit.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    	    	InfoEdit.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
    	    	}
    	}
	   	
	   	private void rowEightPref() {
	   		if(!GeneralMethods.PrefEight.equalsIgnoreCase("Blank")){
    			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
    			NameEdit.setTextColor(colorInt);
    			PlaceEdit.setTextColor(colorInt);
    			AmountEdit.setTextColor(colorInt);
    	    	InfoEdit.setTextColor(colorInt);
	   		}
	   	}

	    private void rowAPrefTen() {
	    	// "ShowHelpNo" hides every help button listed and any other value shows them.
	    	// AutoPayCheckBoxHelp is not in either list; checkType shows it only for repeating
	    	// transactions when help is on.
	    	if(GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")){
	    		TagsHelp.setVisibility(View.GONE);
	    		AccountTypeHelp.setVisibility(View.GONE);
	    		AccountSpinnerHelp.setVisibility(View.GONE);
	    		PlaceHelp.setVisibility(View.GONE);
	    		NameHelp.setVisibility(View.GONE);
	    		PayExpHelp.setVisibility(View.GONE);
	    		AmountHelp.setVisibility(View.GONE);
	        	CategoryHelp.setVisibility(View.GONE);
		        SubcategoryHelp.setVisibility(View.GONE);
		        InfoHelp.setVisibility(View.GONE);
		        DateHelp.setVisibility(View.GONE);
		        TimePeriodHelp.setVisibility(View.GONE);
		        TransferCheckBoxHelp.setVisibility(View.GONE);
		        TransferAccountTypeHelp.setVisibility(View.GONE);
		        TransferAccountSpinnerHelp.setVisibility(View.GONE);
		        NameHelp.setVisibility(View.GONE);
	    	}
	    	else{
	    		TagsHelp.setVisibility(View.VISIBLE);
	    		AccountTypeHelp.setVisibility(View.VISIBLE);
	    		AccountSpinnerHelp.setVisibility(View.VISIBLE);
	    		PlaceHelp.setVisibility(View.VISIBLE);
	    		NameHelp.setVisibility(View.VISIBLE);
	    		PayExpHelp.setVisibility(View.VISIBLE);
	    		AmountHelp.setVisibility(View.VISIBLE);
	        	CategoryHelp.setVisibility(View.VISIBLE);
		        SubcategoryHelp.setVisibility(View.VISIBLE);
		        InfoHelp.setVisibility(View.VISIBLE);
		        DateHelp.setVisibility(View.VISIBLE);
		        TimePeriodHelp.setVisibility(View.VISIBLE);
		        TransferCheckBoxHelp.setVisibility(View.VISIBLE);
		        TransferAccountTypeHelp.setVisibility(View.VISIBLE);
		        TransferAccountSpinnerHelp.setVisibility(View.VISIBLE);
		        NameHelp.setVisibility(View.VISIBLE);
	    	}
	    }
	    
    private void checkFirstTime() {
    	// Stage 4 is moved to 5 before the description is shown, so the page description pops up
    	// once at that stage and not on later visits.
    	if(MainPage.Stage == 4){
    		MainPage.Stage = 5;
    		pageDescription();
    	}
	}
    
	protected void checkTRowId(){
		// checkType runs first to set the kind defaults. fillFields then overwrites repeating,
		// timePeriod and date with the stored values when a row is being edited.
		checkType();
		if(TRowId != null){
			fillFields();
		}
	}
	
	private void checkType(){
		// Edit kinds are folded into the matching add kind. After this, Type holds only
		// addRTransaction, addCTransaction or addQTransaction, and that value is what gets saved
		// as recordType. If none match, the kind fields stay null.
		if (Type.equals("addRTransaction") || Type.equalsIgnoreCase("editRTransaction")){
			
			Type = "addRTransaction";
			
			repeating = "yes";
			// "no" is only a placeholder. createDateAndTimeButtons immediately replaces date with
			// the current date in save format, because MainPage.TransactionType is a repeating
			// kind here.
			date = "no";
			
			createDateAndTimeButtons();
			
			if(GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpYes")) {
				TimePeriodHelp.setVisibility(View.VISIBLE);
				AutoPayCheckBoxHelp.setVisibility(View.VISIBLE);
			}
				
			TimePeriodTitle.setVisibility(View.VISIBLE);
			TimePeriodTitle.setText("Interval between Repeat");
			
			setupRepeatingTransactionSpinner();
			}
		if (Type.equals("addCTransaction") || Type.equalsIgnoreCase("editCTransaction")){
			
			Type = "addCTransaction";
			
			// Common transactions have no date. The date controls are hidden, the interval is
			// fixed to "never" and the date to a far-future marker.
			DateTitle.setVisibility(View.GONE);
			DateButton.setVisibility(View.GONE);
			DateHelp.setVisibility(View.GONE);
			repeating = "yes";
			timePeriod = "never";
			date = "9999-99-99";
		}
		if (Type.equals("addQTransaction") || Type.equalsIgnoreCase("editQTransaction")){
			
			Type = "addQTransaction";
			
			// Quick transactions also hide the date, with "no" as their interval and "yes" as
			// their date value.
			repeating = "no";
			timePeriod = "no";
			date = "yes";
			DateTitle.setVisibility(View.GONE);
			DateButton.setVisibility(View.GONE);
			DateHelp.setVisibility(View.GONE);
		}
	}
   
    private void setupRepeatingTransactionSpinner(){
    	DateTitle.setText("Date of First Transaction");
    	
    	TimePeriodSpinner.setVisibility(View.VISIBLE);
    	AutoPayCheckBox.setVisibility(View.VISIBLE);
    	AutoPayCheckBoxTitle.setVisibility(View.VISIBLE);
    	
    	// The displayed labels are the stored interval values themselves. A loaded timePeriod is
    	// found again with getPosition, so the saved text must match one of these labels exactly.
    	final ArrayList<Object> timePeriodArray = new ArrayList<Object>();
    	timePeriodArray.add("Daily");
    	timePeriodArray.add("Every Other Day");
    	timePeriodArray.add("Weekly");
    	timePeriodArray.add("Every Other Week");
    	timePeriodArray.add("Every 30 Days");
    	timePeriodArray.add("Every 31 Days");
    	timePeriodArray.add("Monthly");
    	timePeriodArray.add("Every Other Month");
    	timePeriodArray.add("Every 6 Months");
    	timePeriodArray.add("Yearly");
    	timePeriodArray.add("Every Other Year");

    	ArrayAdapter<Object> timePeriodAdapter = new ArrayAdapter<Object>(this, 
    			android.R.layout.simple_spinner_item, timePeriodArray);
    	TimePeriodSpinner.setAdapter(timePeriodAdapter);
    	timePeriodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	// timePeriod is null on a fresh screen, so restoring a selection is skipped and the
    	// spinner starts at "Daily".
    	if(timePeriod != null){
    		ArrayAdapter<String> getTimePeriodAdapter = (ArrayAdapter<String>) TimePeriodSpinner.getAdapter();
    		int timePeriodPosition = getTimePeriodAdapter.getPosition(timePeriod);
    		TimePeriodSpinner.setSelection(timePeriodPosition);
    	}
    	
    	TimePeriodSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			// Each selection stores the label as the interval and reveals the date controls,
    			// which the layout otherwise keeps in their own state.
    			timePeriod = (String) parent.getItemAtPosition(pos);
    			DateTitle.setVisibility(View.VISIBLE);
    			DateButton.setVisibility(View.VISIBLE);
    		}
    		public void onNothingSelected(AdapterView<?> parent) {} 
    	});
    }
    
    protected void createDateAndTimeButtons(){
    	// The button opens the managed date dialog. Its text is set at once so that both the
    	// button and date show today's date before any pick.
    	DateButton.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
                showDialog(DATE_PICKER_DIALOG);
            }
        });
    	
    	updateDateButtonText();
    }
    
    //Dialog Methods
	@Override
	protected Dialog onCreateDialog(int id){
        // Only the date picker id is handled here; any other id goes to the platform default.
        Dialog dialog = null;
        
        switch(id) {
        case DATE_PICKER_DIALOG:
            dialog = showDatePicker();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }
    
    private DatePickerDialog showDatePicker() {
        // The picker starts at DateCalendar's current year, month and day at the moment the dialog
        // is built.
        DatePickerDialog datePicker = new DatePickerDialog(EditSpecialTransActivity.this,
                new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker  view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so index 2 is the third month and
                // is stored unchanged. Setting the three fields then refreshes the button and the
                // saved date.
                DateCalendar.set(Calendar.YEAR, year);
                DateCalendar.set(Calendar.MONTH, monthOfYear);
                DateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateButtonText();
            }
        }, 
            DateCalendar.get(Calendar.YEAR),
            DateCalendar.get(Calendar.MONTH),
            DateCalendar.get(Calendar.DAY_OF_MONTH));
        
        updateDateButtonText();
        return datePicker;
    }
    
    private void updateDateButtonText(){
    	// The calendar is rendered in MainPage's read format for the button. getSavableDate then
    	// converts that text to the save format and leaves the result in the static GMString1.
    	String dateForButton = MainPage.DateFormatRead.format(DateCalendar.getTime());
    	DateButton.setText(dateForButton); 
    	
    	GMethods.getSavableDate(dateForButton, MainPage.ReadDate);
    	// Only repeating kinds copy the converted date. Common and quick kinds keep their fixed
    	// date markers. The check reads MainPage.TransactionType, which still holds the
    	// unnormalized edit or add value.
    	if(MainPage.TransactionType.equalsIgnoreCase("addRTransaction")
    			|| MainPage.TransactionType.equalsIgnoreCase("editRTransaction")){
    		date = GeneralMethods.GMString1;
    	}
    }
	
    
	//Menu
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.edit_pages_menu, menu);
		
		return true;
	}
    
    public boolean onMenuItemSelected(int featureId, MenuItem item){
    	switch (item.getItemId()) {
		// Saving from the menu clicks the confirm button, so it goes through exactly the same
		// validation.
		case R.id.menu_edit_save:
			ConfirmButton.performClick();
			return true;	
		case R.id.menu_edit_page_description:
			pageDescription();
			return true;
		case R.id.menu_edit_page_preferences:
			editPreferences();
			return true;
		default: 
			return super.onMenuItemSelected(featureId, item);
		}
	}
	
	private void editPreferences() {
		// Opening the preferences pauses, and therefore finishes, this screen.
		Intent i = new Intent(this, PreferencesEditActivity.class);
		startActivity(i);
	}
    
    
    //TransView Methods
	private void initializeTransferCheckBox(){
		TransferCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				// Ticking replaces the category pickers with fixed "Transfer" titles, because the
				// confirm handler sets the category from the pay or expense choice. It also
				// reveals the transfer account controls.
				boolean checked = ((CheckBox) v).isChecked();
				
				if(checked){
					CategoryTitle.setText("Category = Transfer");
					CategorySpinner.setVisibility(View.GONE);
					SubCategoryTitle.setText("SubCategory = Transfer");
					SubCategorySpinner.setVisibility(View.GONE);
					
					TransferAccountRadioGroupTitle.setVisibility(View.VISIBLE);
					TransferAccountRadioGroup.setVisibility(View.VISIBLE);
					TransferAccountSpinnerTitle.setVisibility(View.VISIBLE);
					TransferAccountSpinner.setVisibility(View.VISIBLE);
					
					if(GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpYes")) {
						TransferAccountTypeHelp.setVisibility(View.VISIBLE);
						TransferAccountSpinnerHelp.setVisibility(View.VISIBLE);
					}
					// The transfer radio group gets its listener only once the box has been
					// ticked, so its clicks have no effect before that.
					setupTransferAccountRadioGroup();
				}
				else{
					CategoryTitle.setText("Category");
					CategorySpinner.setVisibility(View.VISIBLE);
					SubCategoryTitle.setText("SubCategory");
					SubCategorySpinner.setVisibility(View.VISIBLE);
					
					// Unticking hides the controls but keeps transferAccountKey. finalizeSave
					// clears it when the box is unticked at save time.
					TransferAccountRadioGroupTitle.setVisibility(View.GONE);
					TransferAccountRadioGroup.setVisibility(View.GONE);
					TransferAccountSpinnerTitle.setVisibility(View.GONE);
					TransferAccountSpinner.setVisibility(View.GONE);
					TransferAccountTypeHelp.setVisibility(View.GONE);
					TransferAccountSpinnerHelp.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private void setupTransferAccountRadioGroup(){
    	TransferAccountRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			// The checked button's tag is both the query value for the account list and the
    			// type code saved with the record.
    			RadioButton rb = (RadioButton) findViewById(checkedId);

    			String transferAccountType = (String) rb.getTag();
    			transferTypeCode = (String) rb.getTag();
    			
    			// The list is cleared before it is refilled, so switching type does not append to
    			// the previous type's accounts.
    			TransferAccountsArray.clear();
    			createTransferAccountSpinner(transferAccountType);
    		}
		});
    }
    
	private void createTransferAccountSpinner(String accountType){
    	DbHelper.open();
		// Fetches the accounts of the chosen type. Column 1 holds the display name that the
		// spinner shows.
		Cursor accountsCursor = DbHelper.accountGenericCursor("nine", accountType);
		
		accountsCursor.moveToFirst();
		if(!accountsCursor.isAfterLast()){
			accountsCursor.moveToFirst();
			while (!accountsCursor.isAfterLast()){
				TransferAccountsArray.add(accountsCursor.getString(1));
				accountsCursor.moveToNext();	
			}
		}
		accountsCursor.close();
		DbHelper.close();
		
		// An empty result gets one placeholder entry so the spinner is never empty; the selection
		// listener below maps that placeholder back to "blank".
		if (TransferAccountsArray.isEmpty()){
			TransferAccountsArray.add("No Account of this type Created");
		}
		
		ArrayAdapter<Object> accountsAdapter = new ArrayAdapter<Object>(this, 
				android.R.layout.simple_spinner_item, TransferAccountsArray);
		accountsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TransferAccountSpinner.setAdapter(accountsAdapter);
		TransferAccountSpinner.setVisibility(View.VISIBLE);
		
		TransferAccountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				String transferAccount = (String) parent.getItemAtPosition(pos);
				// The placeholder is never taken as a key. It clears transferAccountKey to "blank",
				// so an account of the type picked before is not kept. Confirm rejects "blank".
				if(!transferAccount.equalsIgnoreCase("No Account of this type Created")){
					transferAccountKey = transferAccount;
					}
				else transferAccountKey = "blank";
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
    }
    
	
	protected void pageDescription() {
		// Picks the description text that matches the kind. helpInt stays 0 when Type matches none
		// of them.
		int helpInt = 0;
		if(Type.equalsIgnoreCase("addCTransaction") 
				|| Type.equalsIgnoreCase("editCTransaction")){
			helpInt = R.string.page_edit_special_transaction_common;
		}
		if(Type.equalsIgnoreCase("addQTransaction") || Type.equalsIgnoreCase("editQTransaction")){
			helpInt = R.string.page_edit_special_transaction_quick;
		}
		if(Type.equalsIgnoreCase("addRTransaction") || Type.equalsIgnoreCase("editRTransaction")){
			helpInt = R.string.page_edit_special_transaction_repeat;
		}
		
		GMethods.showPageDesc(helpInt, this);
	}
	
	
	private void initializeHelpButtons(){
		// Kept in a local so the anonymous listeners can pass the activity as the context for the
		// help dialogs.
		final EditSpecialTransActivity activity = this;
		TagsHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_transaction_tags, activity);
            }
        });
		
		AccountTypeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_account_type, activity);
            }
        });
		
		AccountSpinnerHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_account_spinner, activity);
            }
        });
		
		PlaceHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_place, activity);
            }
        });
		
		NameHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_name, activity);
            }
        });
		
		PayExpHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_payexp, activity);
            }
        });
		
		AmountHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_amount, activity);
            }
        });
		
		CategoryHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_category, activity);
            }
        });
		
		SubcategoryHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_subcategory, activity);
            }
        });
		
		InfoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_info, activity);
            }
        });
		
		DateHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_date, activity);
            }
        });
		
		TimePeriodHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_time_period, activity);
            }
        });
		
		AutoPayCheckBoxHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_autopay_checkbox, activity);
            }
        });
		
		TransferCheckBoxHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_transfer_checkbox, activity);
            }
        });
		
		TransferAccountTypeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_transfer_account_type, activity);
            }
        });
		
		TransferAccountSpinnerHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			GMethods.showHelp(R.string.help_edit_special_transaction_transfer_account_spinner, activity);
            }
        });
	}
   
    private void initializeCategorySpinner(){
    	// Until pay or expense is chosen, both category spinners share one placeholder adapter.
    	// The subcategory spinner has no listener yet, so subCategory stays null and confirm
    	// refuses to save.
    	ArrayList<Object> initialCategoryArray = new ArrayList<Object>();
		initialCategoryArray.add("Select Payment or Expense Above");
    	
    	ArrayAdapter<Object> initialCategoryAdapter = new ArrayAdapter<Object>(this, 
    			android.R.layout.simple_spinner_item, initialCategoryArray);
    	initialCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	CategorySpinner.setAdapter(initialCategoryAdapter);
    	SubCategorySpinner.setAdapter(initialCategoryAdapter);
    }
    
    private void initializeAccountSpinner(){
    	// Placeholder shown until an account type is chosen. No listener is attached here, so
    	// accountName stays null until createAccountSpinner replaces the adapter.
    	ArrayList<Object> initialArray = new ArrayList<Object>();
		initialArray.add("Select Account Type Above");
    	
    	ArrayAdapter<Object> initialAccountsAdapter = new ArrayAdapter<Object>(this, 
    			android.R.layout.simple_spinner_item, initialArray);
    	initialAccountsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	AccountSpinner.setAdapter(initialAccountsAdapter);
    }
    
    private void initializeAccountRadioButtons(){
    	AccountRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			// The checked button's tag becomes accountType, and the account list is rebuilt
    			// for it.
    			RadioButton rb = (RadioButton) findViewById(checkedId);
    			
    			accountType = (String) rb.getTag();
    			AccountsArray.clear();
    			createAccountSpinner(accountType);
    			// The amount title follows the pay or expense choice, once one is made.
    			if(payExp != null) setAmountTitle(payExp);
    		}
		});
    }
    
    private void fillFields(){
		DbHelper.open();
		// The row's columns are read by index 1 to 25 in the same order in which createTransaction
		// and updateTransaction take their values; column 0 is the row id.
		Cursor fillInfo = DbHelper.fetchSingleTransaction(TRowId);
		fillInfo.moveToFirst();
		
		accountName = fillInfo.getString(1);
		place = fillInfo.getString(2);
		amount = fillInfo.getString(3);
		info = fillInfo.getString(4);
		repeating = fillInfo.getString(5);
		timePeriod = fillInfo.getString(6);
		date = fillInfo.getString(7);
		endDate = fillInfo.getString(8);
		accountType = fillInfo.getString(9);
		category = fillInfo.getString(10);
		subCategory = fillInfo.getString(11);
		accountNameCopy = fillInfo.getString(12);
		payExp = fillInfo.getString(13);
		accountKey = fillInfo.getString(14);
		transferAccountKey = fillInfo.getString(15);
		transferTypeCode = fillInfo.getString(16);
		transactionName = fillInfo.getString(17);
		// Keeping the loaded name marks edit mode and gives updateAllTransInfo the name by which
		// related rows are found.
		oldTransactionName = transactionName;
		recordType = fillInfo.getString(18);
		autoPay = fillInfo.getString(19);
		extraOne = fillInfo.getString(20);
		extraTwo = fillInfo.getString(21);

		if(extraTwo.equalsIgnoreCase("Blank") || extraTwo.length() < 3){
			extraTwo = "}|";
		}
		
		extraThree = fillInfo.getString(22);
		extraFour = fillInfo.getString(23);
		extraFive = fillInfo.getString(24);
		extraSix = fillInfo.getString(25);
		
		// The cursor and database are closed before the clicks below are replayed, because those
		// click handlers open the database themselves.
		fillInfo.close();
		DbHelper.close();
		
		PlaceEdit.setText(place);
		AmountEdit.setText(amount);
		InfoEdit.setText(info);
		AutoPayCheckBox.setChecked(autoPay.equalsIgnoreCase("Yes"));
			// Clicking the stored pay or expense button fires the group listener, which builds the
			// category list. fillInfoCategoryPosition needs that list to select the stored
			// category.
			if(payExp.equalsIgnoreCase("Payment"))PayExpButtonPayment.performClick();
			if(payExp.equalsIgnoreCase("Expense"))PayExpButtonExpense.performClick();
		
		fillInfoAccountInformation();
		fillInfoCategoryPosition();
		
		// Only repeating records with a real interval restore the interval spinner and the stored
		// next date; common records carry "never".
		if(repeating.equalsIgnoreCase("yes") && !timePeriod.equalsIgnoreCase("Never")){ //if repeated info
		    setupTimePeriodSpinnerPosition();
		}
		
		// A stored transfer account ticks the transfer box and reselects the account and type in
		// the transfer controls.
		if(!transferAccountKey.equalsIgnoreCase("blank")){
			fillInfoTransferAccount(transferAccountKey);
		}		
		
		NameEdit.setText(transactionName);
    }
   
	private void setupTimePeriodSpinnerPosition(){
		// Selects the stored interval label. getPosition gives -1 when the stored text matches no
		// label.
		ArrayAdapter<String> getTimePeriodAdapter = (ArrayAdapter<String>) TimePeriodSpinner.getAdapter();
		int getTimePeriodAdapterPosition = getTimePeriodAdapter.getPosition(timePeriod);
		TimePeriodSpinner.setSelection(getTimePeriodAdapterPosition);
		
		DateTitle.setText("Date of Next Transaction");
		
		try {
			// The stored date is in save format. Parsing it moves the calendar so the picker opens
			// on it. If parsing fails, the calendar stays at the current moment.
			Date transactionDate = MainPage.DateFormatSave.parse(date);
			DateCalendar.setTime(transactionDate);
		} 
		catch (ParseException e) {
		}
		
		String dateString = date;
		// The stored date is converted to read format for the button text and then back to save
		// format into date, both through the static GMString1.
		GeneralMethods.getReadableDate(dateString, MainPage.ReadDate);
		dateString = GeneralMethods.GMString1;
		DateButton.setText(dateString);
		
		GMethods.getSavableDate(dateString, MainPage.ReadDate);
		date = GeneralMethods.GMString1;
	}
	
    private void fillInfoAccountInformation(){
    	// Clicking the radio button whose type code matches fires the account listener, which
    	// fills the account spinner from the same query used below.
    	if(accountType.equalsIgnoreCase("caa"))AccountRadioButtonCash.performClick();
		if(accountType.equalsIgnoreCase("baa"))AccountRadioButtonBank.performClick();
		if(accountType.equalsIgnoreCase("gca"))AccountRadioButtonGift.performClick();
		if(accountType.equalsIgnoreCase("cca"))AccountRadioButtonCredit.performClick();	    		
		if(accountType.equalsIgnoreCase("goa"))AccountRadioButtonGoal.performClick();
		
		DbHelper.open();
		Cursor fillAccountSpinner = DbHelper.accountGenericCursor("nine", accountType);
		fillAccountSpinner.moveToFirst();
		
		// Both lists come from the same query in the same order, so the matching cursor position
		// is the spinner position. The account name is compared ignoring case. Moving past the
		// last row ends the loop after the first match. With no match, the spinner keeps its first
		// entry.
		while(!fillAccountSpinner.isAfterLast()){
			if(fillAccountSpinner.getString(1).equalsIgnoreCase(accountName)){
				int position = fillAccountSpinner.getPosition();
				AccountSpinner.setSelection(position);
				
				fillAccountSpinner.moveToLast();
				fillAccountSpinner.moveToNext();
			}
			else fillAccountSpinner.moveToNext();
		}
		fillAccountSpinner.close();
		DbHelper.close();
    }
    
    protected void fillInfoTransferAccount(String transferAccountId){
    	// The first click ticks the transfer box, which reveals the controls and registers the
    	// transfer radio listener needed below.
    	TransferCheckBox.performClick();
    		DbHelper.open();
    		Cursor transferAccountCursor;
    		// The loaded key can be a numeric row id or an account name, so the lookup is made by
    		// _id or by name accordingly. Column 9 is the account's type and column 1 its name.
    		if(GeneralMethods.isNumeric(transferAccountId)){
    			transferAccountCursor = DbHelper.accountGenericCursor("_id", transferAccountId);
    		}
    		else{
    			transferAccountCursor = DbHelper.accountGenericCursor("one", transferAccountId);
    		}
    		
    		transferAccountCursor.moveToFirst();
    		
    		if(!transferAccountCursor.isAfterLast()){
    			String transferAccountType = transferAccountCursor.getString(9);
    			String transferAccount = transferAccountCursor.getString(1);
    		
    			// Closed before the radio clicks, because the transfer radio handler reopens the
    			// database to fill its spinner.
    			transferAccountCursor.close();
    			DbHelper.close();
    		
    			if(transferAccountType.equalsIgnoreCase("caa"))TransferAccountRadioButtonCash.performClick();
    			if(transferAccountType.equalsIgnoreCase("baa"))TransferAccountRadioButtonBank.performClick();
    			if(transferAccountType.equalsIgnoreCase("gca"))TransferAccountRadioButtonGift.performClick();
    			if(transferAccountType.equalsIgnoreCase("cca"))TransferAccountRadioButtonCredit.performClick();
    			if(transferAccountType.equalsIgnoreCase("goa"))TransferAccountRadioButtonGoal.performClick();
    			
    			DbHelper.open();
    			Cursor fillTransferSpinner = DbHelper.accountGenericCursor("nine", transferAccountType);
    			fillTransferSpinner.moveToFirst();
    	
    			while(!fillTransferSpinner.isAfterLast()){
    				// Finds the stored account in the same type query that fed the transfer
    				// spinner and selects it at the same position.
    				if(fillTransferSpinner.getString(1).equalsIgnoreCase(transferAccount)){
    					int position = fillTransferSpinner.getPosition();
    					TransferAccountSpinner.setSelection(position);
    		
    					fillTransferSpinner.moveToLast();
    					fillTransferSpinner.moveToNext();
    					}
    				else fillTransferSpinner.moveToNext();
    				}
    		
    			fillTransferSpinner.close();
    			}
    		
    		else{
    			transferAccountCursor.close();
    			// The account no longer exists, so a second click unticks the box again and a
    			// toast tells the user.
    			TransferCheckBox.performClick();
				GMethods.makeToast(this, null, R.string.transaction_edit_toast_account_no_longer_exists, null);
    		}
    		
    		DbHelper.close();
    }
    
    protected void fillInfoCategoryPosition(){
    	// Selects the stored category in the list built by the pay or expense click. The
    	// subcategory list is then rebuilt for it and given the stored subcategory to select.
    	ArrayAdapter<String> getCategoryNameAdapter = (ArrayAdapter<String>) CategorySpinner.getAdapter();
		int categoryPosition = getCategoryNameAdapter.getPosition(category);
		CategorySpinner.setSelection(categoryPosition);
				
		
		createSubCategorySpinner(category, payExp, subCategory);
		
		ArrayAdapter<String> getSubCategoryNameAdapter = (ArrayAdapter<String>) SubCategorySpinner.getAdapter();
		int subCategoryPosition = getSubCategoryNameAdapter.getPosition(subCategory);
		SubCategorySpinner.setSelection(subCategoryPosition);
    }
    
    
    private void createAccountSpinner(String accountType) {	    			    		
    	DbHelper.open();
    	Cursor accountsCursor = DbHelper.accountGenericCursor("nine", accountType);

    	// The cursor is not moved first, so it starts before the first row and is not yet after
    	// the last one; the list is filled in cursor order.
    	if(!accountsCursor.isAfterLast()){
    		accountsCursor.moveToFirst();
    		while (!accountsCursor.isAfterLast()){
    			AccountsArray.add(accountsCursor.getString(1));
    			accountsCursor.moveToNext();	
    			}
	    }
    	
    	accountsCursor.close();
    	DbHelper.close();
	
    	// Same placeholder rule as the transfer spinner. Here the listener stores the placeholder
    	// text as accountName, and the confirm check rejects that text.
    	if (AccountsArray.isEmpty()){
    		AccountsArray.add("No Account of this type Created");
    	}
	    	
    	ArrayAdapter<Object> accountsAdapter = new ArrayAdapter<Object>(this, 
    			android.R.layout.simple_spinner_item, AccountsArray);
    	accountsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	AccountSpinner.setAdapter(accountsAdapter);
    	
    	AccountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos,
    				long id) {
    			accountName = (String) parent.getItemAtPosition(pos);
    		}
    		public void onNothingSelected(AdapterView<?> parent) {}
    	});
    }
    	
    private void initializePayExpRadioGroup(){
    	// The hidden dialog button's listener is wired once here. Its click from the two-option
    	// dialog is what resumes saving an edited record.
    	DialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	continueAfterOptionsToast();
            }
        });
    	
    	PayExpRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			RadioButton rb = (RadioButton) findViewById(checkedId);
    			
    			// The tag of the chosen button, "Payment" or "Expense" as compared elsewhere,
    			// drives the category query and the amount title.
    			payExp = (String) rb.getTag();
    			createCategorySpinner();
    			setAmountTitle(payExp);
    		}
		});
	}
    	
	private void createCategorySpinner(){
		DbHelper.open();
		final ArrayList<String> categoryArray = new ArrayList<String>();

		// Categories are stored as rows keyed "Category" plus the pay or expense tag, for example
		// "CategoryExpense"; column 2 holds the category name.
		Cursor categoryCursor = DbHelper.transactionGenericCursor("one", "Category" + payExp);
		
		if(categoryCursor.moveToFirst()){
			while(!categoryCursor.isAfterLast()){
				// The first pass finds "Uncategorized" and stops there by jumping to the last row,
				// so it is placed first. The second pass adds all other names in cursor order.
				// Rows Food, Uncategorized and Rent give Uncategorized, Food, Rent.
				if (categoryCursor.getString(2).equalsIgnoreCase("Uncategorized")){
					categoryArray.add(categoryCursor.getString(2));
		    		categoryCursor.moveToLast();
		    	}
				categoryCursor.moveToNext();
			}
			
			categoryCursor.moveToFirst();
			while(!categoryCursor.isAfterLast()){
				if (!categoryCursor.getString(2).equalsIgnoreCase("Uncategorized")){
					categoryArray.add(categoryCursor.getString(2));
		    	}
				categoryCursor.moveToNext();
			}
		}
		
		// This action entry always comes last and is also added when there are no categories.
		categoryArray.add("Create New Category");
	    	
	    	
		categoryCursor.close();
		DbHelper.close();
		
    	ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
    			categoryArray);
    	CategorySpinner.setAdapter(categoryAdapter);
    	categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	CategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos,
    				long id) {
    			category = (String) parent.getItemAtPosition(pos);
    			// Choosing the action entry opens the category editor, which pauses and so
    			// finishes this screen.
    			if(category.equalsIgnoreCase("Create New Category")){
    				addCategory();
    			}
    			else{
    				createSubCategorySpinner(category, payExp, subCategory);
    				// With no subcategory chosen yet, the first entry is selected so the listener
    				// sets subCategory.
    				if(subCategory == null){
    					SubCategorySpinner.setSelection(0);
    				}
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {}
    	});
    }
    	
	private void setAmountTitle(String payExp){
		// "Payment" and the "blank" marker both show the payment title; any other value shows the
		// expense title.
		if(payExp.equalsIgnoreCase("Payment") || payExp.equalsIgnoreCase("blank")){
			AmountTitle.setText(R.string.payment);
		}
		else{
			AmountTitle.setText(R.string.expense);
		}
	}
    	
	private void createSubCategorySpinner(String category, String payOrExp, String subCategoryName){
		SubCategoryArray.clear();
		
		DbHelper.open();
		// Subcategories for one category are a single row keyed "SubCategory" plus category plus
		// the pay or expense tag, for example "SubCategoryFoodExpense". Only the first such row is
		// read, and its columns 5 to 15 hold up to eleven names.
		Cursor subCategoryCursor = DbHelper.transactionGenericCursor("four", "SubCategory" + category + payOrExp);
		subCategoryCursor.moveToFirst();
		if(subCategoryCursor.moveToFirst()){
			fillSubCatSpinner(subCategoryCursor.getString(5));
			fillSubCatSpinner(subCategoryCursor.getString(6));
			fillSubCatSpinner(subCategoryCursor.getString(7));
			fillSubCatSpinner(subCategoryCursor.getString(8));
			fillSubCatSpinner(subCategoryCursor.getString(9));
			fillSubCatSpinner(subCategoryCursor.getString(10));
			fillSubCatSpinner(subCategoryCursor.getString(11));
			fillSubCatSpinner(subCategoryCursor.getString(12));
			fillSubCatSpinner(subCategoryCursor.getString(13));
			fillSubCatSpinner(subCategoryCursor.getString(14));
			fillSubCatSpinner(subCategoryCursor.getString(15));
		}
			
		subCategoryCursor.close();
		DbHelper.close();
		
		// Uncategorized and the two transfer categories cannot be edited, so they get no "Edit
		// Category" entry.
		if(!category.equalsIgnoreCase("Uncategorized") 
				&& !category.equalsIgnoreCase("Transfer In") 
				&& !category.equalsIgnoreCase("Transfer Out")){
			SubCategoryArray.add("Edit Category");
		}

		ArrayAdapter<String> subCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
    			SubCategoryArray);
		SubCategorySpinner.setAdapter(subCategoryAdapter);
		subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// When a subcategory is already known, for example while editing, it is reselected in the
		// new list.
		if (subCategoryName != null){
			ArrayAdapter<String> getSubCategoryNameAdapter = (ArrayAdapter<String>) SubCategorySpinner.getAdapter();
			int subCategoryPosition = getSubCategoryNameAdapter.getPosition(subCategoryName);
			SubCategorySpinner.setSelection(subCategoryPosition);
		}
		
		SubCategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos,	long id) {
    			subCategory = (String) parent.getItemAtPosition(pos);
				
    			// Choosing "Edit Category" stores the category row id in MainPage.CRowId for the
    			// editor and opens it. subCategory keeps that text, which the confirm check
    			// rejects.
    			if (subCategory.equalsIgnoreCase("Edit Category")){
					DbHelper.open();
					// The field is reached through the qualified this because the method's
					// parameter of the same name shadows it.
					Cursor getCategoryCursor = DbHelper.transactionGenericCursor("four", "SubCategory" + EditSpecialTransActivity.this.category 
							+ payExp);
					getCategoryCursor.moveToFirst();
			    	long categoryRowId = getCategoryCursor.getLong(0);
			    	MainPage.CRowId = categoryRowId;
			    	
					getCategoryCursor.close();
					DbHelper.close();
					addCategory();
				}
			}
    		
			public void onNothingSelected(AdapterView<?> parent) {} 
		});
	}

	private void fillSubCatSpinner(String subC){
		// Empty slots in the subcategory row are left out of the list.
		if(subC.length() > 0){
			SubCategoryArray.add(subC);
		}
	}

	private void addCategory(){
		// Tells the category editor whether it works on payment or expense categories.
		MainPage.CategoryType = payExp;
		Intent i = new Intent(this, EditCategoryActivity.class);
		startActivity(i);
    }
    
	protected void initializeConfirmButton(){
    	ConfirmButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				place = PlaceEdit.getText().toString();
				// An empty place is saved as "Unlisted".
				if(place.length() < 1){
					place = "Unlisted";	
					}
				amount = AmountEdit.getText().toString();
				info = InfoEdit.getText().toString();
				transactionName = NameEdit.getText().toString();
				
				// A save needs a real account (not the placeholder), a non-empty amount, an
				// account type, a subcategory other than the edit action, a pay or expense choice
				// and a non-empty name.
				if(accountName != null && !accountName.equalsIgnoreCase("No Account of this type Created")
						&& amount != null && amount.length() >= 1
						&& accountType != null && subCategory != null && !subCategory.equalsIgnoreCase("Edit Category") 
						&& payExp != null 
						&& transactionName != null && transactionName.length() >= 1){	
					
					// For transfers a transfer account must be chosen; "blank" or null stops the
					// save with a toast. The category and subcategory are then forced to Transfer
					// In for payments and Transfer Out otherwise.
					if(TransferCheckBox.isChecked()){
						if(transferAccountKey == null || transferAccountKey.equalsIgnoreCase("blank")){
							GMethods.makeToast(EditSpecialTransActivity.this, "Transfer Account", R.string.toast_not_selected, null);
							return;
						}
						if(payExp.equalsIgnoreCase("Payment")){
							category = "Transfer In";
							subCategory = "Transfer In";
						}
						else{
							category = "Transfer Out";
							subCategory = "Transfer Out";
						}
					}

					prepareToSave();
	            }
				
				else{
					// The checks run in a fixed order and each later failure overwrites the
					// message. With both the account and the name missing, the toast names
					// "Transaction Name".
					String text = "";
					int pos = 0;
					
					if(accountName == null){
						text = "Account";
						pos = R.string.toast_not_selected;
					}
					if(amount == null){
						text = "Amount";
						pos = R.string.toast_not_filled_in;
					}
					if(amount.length() < 1){
						text = "Amount";
						pos = R.string.toast_not_filled_in;
					}
					if(accountType == null){
						text = "Account Type";
						pos = R.string.toast_not_selected;
					}
					if(subCategory == null){
						text = "SubCategory";
						pos = R.string.toast_not_selected;
					}
					if(payExp == null){
						text = "Payment Or Expense";
						pos = R.string.toast_not_selected;
					}
					if(transactionName == null){
						text = "Transaction Name";
						pos = R.string.toast_not_filled_in;
					}
					if(transactionName.length() < 1){
						text = "Transaction Name";
						pos = R.string.toast_not_filled_in;
					}
						
					GMethods.makeToast(EditSpecialTransActivity.this, text, pos, null);
				}
            }
        });
	}

   	private void prepareToSave(){
   		// The name is read again from the field just before the duplicate check.
   		transactionName = NameEdit.getText().toString();
	
   		if(!nameAlreadyUsed()){
   			saveTransaction();
   		} 
   	}
    	
	private boolean nameAlreadyUsed() {
		boolean exists = false;
		
		// The lookup runs only when a loaded name exists and the new name differs from it ignoring
		// case. Any matching row counts as taken and shows a toast. A new record is not looked up
		// and gets false.
		if(oldTransactionName != null && !oldTransactionName.equalsIgnoreCase(transactionName)){
			DbHelper.open();
			Cursor checkTransactionName = DbHelper.transactionGenericCursor("seventeen", transactionName);
			
			checkTransactionName.moveToFirst();
			if(!checkTransactionName.isAfterLast()){
				GMethods.makeToast(this, null, R.string.toast_invalid_name_repeat, null);
				exists = true;
				checkTransactionName.close();
				DbHelper.close();
				}
			else{
				checkTransactionName.close();
				DbHelper.close();
				}
		} 
		
		return exists;
	}
    	
	private void saveTransaction(){
		// Every save writes the far-future end date, the normalized kind as recordType and "blank"
		// into autoPay and the last four extras. finalizeSave sets autoPay to "Yes" when the box
		// is ticked.
		endDate = "9999-99-99";
		recordType = Type;
		autoPay = "blank";
		extraThree = "blank";
		extraFour = "blank";
		extraFive = "blank";
		extraSix = "blank";

		if(transferTypeCode == null){
			transferTypeCode = "blank";
		}

		accountNameCopy = accountName;
		// accountNameCopy mirrors the account name, and accountKey joins it with the pay or
		// expense tag.
		accountKey = accountName + payExp;
		
		// A loaded record first asks through the dialog whether the related rows should be
		// adjusted. The save then continues in continueAfterOptionsToast when DialogButton is
		// clicked. A new record is saved at once.
		if(oldTransactionName != null){
			DialogAction = "Adjust Info";
			AD = GeneralDialogs.twoOptionAlert(this, android.R.drawable.ic_dialog_alert, getString(R.string.spec_trans_edit_adjusting_title), 
					getString(R.string.spec_trans_edit_adjusting_message), R.string.spec_trans_edit_adjusting_yes, R.string.spec_trans_edit_adjusting_no, DialogButton);
			AD.show();
		}
		else{
			finalizeSave();
		}
	}
    
	private void continueAfterOptionsToast(){
		// The dialog leaves the user's choice in the static GeneralDialogs.WhichButton.
		// updateAllTransInfo acts on "Positive" and "Negative".
		String choice = GeneralDialogs.WhichButton;
    	
		if(DialogAction.equalsIgnoreCase("Adjust Info")){
			updateAllTransInfo(choice);
			// Related rows are updated first; the current record is written afterwards with all of
			// this screen's values.
			finalizeSave();
		}
	}
	
	private void finalizeSave(){
		// With the transfer box unticked or no transfer account chosen, the account and the type
		// code are both cleared, so the two columns stay consistent.
		if(!TransferCheckBox.isChecked() || transferAccountKey.equalsIgnoreCase("blank")){
			transferAccountKey = "blank";
			transferTypeCode = "blank";
		}
		 
		if(AutoPayCheckBox.isChecked()){
			autoPay = "Yes";
		}

		// No row id means insert. A positive returned id is kept as the row id; otherwise an
		// update writes every column of the loaded row.
		if(TRowId == null) {
			DbHelper.open();
			long id = DbHelper.createTransaction(accountName, place, amount, info, repeating, timePeriod, date, endDate, 
					accountType, category, subCategory, accountNameCopy, payExp, accountKey, transferAccountKey, transferTypeCode, transactionName, recordType, autoPay, 
					extraOne, extraTwo, extraThree, extraFour, extraFive, extraSix);
    		
			if(id > 0){
				TRowId = id;
			}
    		DbHelper.close();
    		
    		GMethods.makeToast(EditSpecialTransActivity.this, "Special Transaction " + transactionName, R.string.toast_created, null);
    	}
		else {
			DbHelper.open();
    		DbHelper.updateTransaction(TRowId, accountName, place, amount, info, repeating, timePeriod, date, endDate, 
    				accountType, category, subCategory, accountNameCopy, payExp, accountKey, transferAccountKey, transferTypeCode, transactionName, recordType, autoPay, 
    				extraOne, extraTwo, extraThree, extraFour, extraFive, extraSix);
    		DbHelper.close();
			
			GMethods.makeToast(EditSpecialTransActivity.this, "Special Transaction " + transactionName, R.string.toast_updated, null);
		}
		
		// Compared ignoring case against the normalized kind, so both new and edited repeating
		// records refresh the reminders.
		if(Type.equalsIgnoreCase("AddRTransaction")){
			
			ReminderOnBootReceiver RManager = new ReminderOnBootReceiver();
			RManager.fillReminders(this);
		}
		
		// State is cleared and the screen closed after every completed save.
		nullEverything();
		this.finish();
	}
	    
	private void updateAllTransInfo(String choice){
		
		DbHelper.open();
		// Selects every row whose name column equals the old name; correctStringForSQL prepares
		// the name before it goes into the quoted condition.
		Cursor c = DbHelper.genericTransCursor("seventeen = '" + GeneralMethods.correctStringForSQL(oldTransactionName) + "' ");
				
		c.moveToFirst();
		while(!c.isAfterLast()){
			// "Positive" copies this screen's place, info, category, subcategory and new name into
			// each row and keeps all its other columns. "Negative" only renames. Any other value
			// leaves the rows unchanged.
			if(choice.equalsIgnoreCase("Positive")){
				DbHelper.updateTransaction(c.getLong(0), c.getString(1), place, c.getString(3), info, c.getString(5), c.getString(6), c.getString(7), 
										   c.getString(8), c.getString(9), category, subCategory, c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), 
										   transactionName, c.getString(18), c.getString(19), c.getString(20),c.getString(21), c.getString(22), c.getString(23), c.getString(24), c.getString(25));
			}
			if(choice.equalsIgnoreCase("Negative")){
			    DbHelper.updateTransaction(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), 
										 c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), 
										 transactionName, c.getString(18), c.getString(19), c.getString(20),c.getString(21), c.getString(22), c.getString(23), c.getString(24), c.getString(25));
			}
			c.moveToNext();
		}
		c.close();
		DbHelper.close();

    }
    
    private void nullEverything(){
    	// Resets every saved value so that the next visit starts from fillFields or fresh input.
    	// accountType gets a fixed text rather than null.
    	oldTransactionName = null; 
		accountName = null;
		place = null;
		amount = null;
		info = null;
		repeating = null;
		timePeriod = null;
		date = null; 
		endDate = null;
		accountType = "can't null";
		category = null;
		subCategory = null;
		accountNameCopy = null;
		payExp = null;
		accountKey = null;
		transferAccountKey = null;
		transferTypeCode = null;
		transactionName = null;
		recordType = null;
		autoPay = null;
		extraOne = null;
		extraTwo = null;
		extraThree = null;
		extraFour = null;
		extraFive = null;
		extraSix = null;
    }
}
