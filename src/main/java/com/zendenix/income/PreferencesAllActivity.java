/*
 * Edits one stored preferences row, fetched with the key "All_Pages", plus one column of the
 * "App_Wide" row. Each onResume reads the row into the string fields One to TwentyFive, colors
 * five buttons' labels by their stored colors, and builds two spinners from database cursors. The
 * color buttons open a shared color picker and record in DialogAction which field is being edited.
 * The picker reports back through the hidden DialogButton, whose handler copies the result into
 * the matching field, while spinner selections update Seven and FavoriteAccountName. Nothing
 * reaches the database until Save, which writes both rows and closes the screen.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PreferencesAllActivity extends Activity {
	/**
	 * Each method here opens it right before its query or update and closes it afterwards.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	/**
	 * Uses the device's default locale, so the amounts in transaction spinner entries, and the
	 * text stored from them, depend on that locale.
	 */
	NumberFormat CurFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
	
	private Button ButtonTextColorButton, ButtonBGColorButton, BGColorButton, TextViewTextColorButton,
		TextViewBGColorButton, SaveButton;
	private ImageButton ButtonTextColorHelp, ButtonBGColorHelp, BGColorHelp, TextViewTextColorHelp,
		TextViewBGColorHelp, FavoriteTransactionSpinnerHelp, FavoriteAccountSpinnerHelp;
	/**
	 * Built in code and never placed in the layout; it only carries the click that ends a color
	 * pick.
	 */
	private Button DialogButton;
	private TextView FavoriteTransactionTitle, FavoriteAccountTitle;
	private Spinner FavoriteTransactionSpinner, FavoriteAccountSpinner;
	/**
	 * Holds only strings: "None" and the entries built by the one-argument fill method.
	 */
	private ArrayList<Object> FavoriteTransactionArray = new ArrayList<Object>();
	private ArrayList<String> FavoriteAccountArray = new ArrayList<String>();
	private ScrollView PageBackground;
	
	/**
	 * Columns 1 to 25 of the All_Pages row, in order. This screen changes only Two to Seven and
	 * writes the rest back as read. DialogAction names the color field a pick applies to, and
	 * FavoriteAccountName is the value saved into column 6 of the App_Wide row.
	 */
	private String One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, Twelve, Thirteen, Fourteen,
		Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, TwentyTwo, TwentyThree, TwentyFour,
		TwentyFive, DialogAction, FavoriteAccountName;
	/**
	 * Column 0 of the All_Pages row, the key that savePreferences updates.
	 */
	private Long RowId;
	
    /**
     * Only looks up views and reveals the two spinner rows with their titles and help buttons.
     * Listeners and data are set in onResume, so they are rebuilt each time the screen comes back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);
        
        DialogButton = new Button(this);
        PageBackground = (ScrollView)findViewById(R.id.preferences_scrollview);
        
        BGColorHelp = (ImageButton)findViewById(R.id.preferences_bg_color_help);
        TextViewBGColorHelp = (ImageButton)findViewById(R.id.preferences_choose_textview_bg_color_help);
        TextViewTextColorHelp = (ImageButton)findViewById(R.id.preferences_choose_textview_text_color_help);
        ButtonTextColorHelp = (ImageButton)findViewById(R.id.preferences_choose_button_text_color_help);
        ButtonBGColorHelp = (ImageButton)findViewById(R.id.preferences_choose_button_bg_color_help);
        
        BGColorButton = (Button)findViewById(R.id.preferences_choose_bg_color_button);
        TextViewBGColorButton = (Button)findViewById(R.id.preferences_choose_textview_bg_color_button);
        TextViewTextColorButton = (Button)findViewById(R.id.preferences_choose_textview_text_color_button);
        ButtonBGColorButton = (Button)findViewById(R.id.preferences_choose_button_bg_color_button);
        ButtonTextColorButton = (Button)findViewById(R.id.preferences_choose_button_text_color_button);
        
        FavoriteTransactionTitle = (TextView)findViewById(R.id.preferences_spinner1_title);
        FavoriteTransactionTitle.setVisibility(View.VISIBLE);
        FavoriteTransactionTitle.setText(R.string.prefs_all_pages_favorite_transaction);
        
        FavoriteTransactionSpinner = (Spinner)findViewById(R.id.preferences_spinner1);
        FavoriteTransactionSpinner.setVisibility(View.VISIBLE);
        
        FavoriteTransactionSpinnerHelp = (ImageButton)findViewById(R.id.preferences_spinner1_help);
        FavoriteTransactionSpinnerHelp.setVisibility(View.VISIBLE);
        
        FavoriteAccountTitle = (TextView)findViewById(R.id.preferences_spinner2_title);
        FavoriteAccountTitle.setVisibility(View.VISIBLE);
        FavoriteAccountTitle.setText(R.string.prefs_all_pages_favorite_account);
        
        FavoriteAccountSpinner = (Spinner)findViewById(R.id.preferences_spinner2);
        FavoriteAccountSpinner.setVisibility(View.VISIBLE);
        
        FavoriteAccountSpinnerHelp = (ImageButton)findViewById(R.id.preferences_spinner2_help);
        FavoriteAccountSpinnerHelp.setVisibility(View.VISIBLE);
        
        SaveButton = (Button)findViewById(R.id.save_preferences);
    }
    
    /**
     * Leaves without saving: color and spinner changes live only in fields until Save is pressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    /**
     * Order matters here. checkAllPreferences seeds FavoriteAccountName before fillPreferences
     * builds the account spinner, and fillPreferences loads the row fields before they color
     * buttons or select spinner items. Returning from another screen rereads the row, so unsaved
     * edits are replaced.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	checkAllPreferences();
    	registerButtonListenersAndSetDefaultText();
    	fillPreferences();
    	setupHelpButtons();
    }
    
    /**
     * Shows the given title and message resources in a dialog. The OK button has no listener, so
     * clicking it only closes the dialog. Every help button uses this.
     */
    public void createOneOptionTextBox(int title, int message) {
   	    LayoutInflater inflater = getLayoutInflater();
   	    View dialogLayout = inflater.inflate(R.layout.alert_layout, (ViewGroup) findViewById(R.id.two_options));
   	    
   	    TextView twoText = (TextView)dialogLayout.findViewById(R.id.two_text);
   	    twoText.setText(message);
   	    
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("OK", null);
		builder.show();
    } 
    
    /**
     * Each of the seven help buttons shows its own message under the shared general help title.
     */
    private void setupHelpButtons() {
		BGColorHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_bg_color_button);
			}
		});
		
		TextViewBGColorHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_bg_color);
			}
		});
		
		TextViewTextColorHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_text_color);
			}
		});
		
		ButtonTextColorHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_text_color);
			}
		});
		
		ButtonBGColorHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_bg_color);
			}
		});
		
		FavoriteTransactionSpinnerHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_all_pages_favorite_transaction_spinner);
			}
		});
		
		FavoriteAccountSpinnerHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_app_wide_favorite_account_spinner);
			}
		});
    }

    /**
     * Loads the app-wide values into GeneralMethods' static fields. Any APrefFour value other than
     * "None" gives the page MainPage.BD as its background.
     */
    private void checkAllPreferences() {
        GeneralMethods.getAPrefs(this);
        
    	if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
        
        // Seeds the saved account, so it holds the stored value until the account spinner reports
        // a selection.
        FavoriteAccountName = GeneralMethods.APrefSix;
    }
    
	/**
	 * Reads the first row of the All_Pages cursor: column 0 is the row id, and columns 1 to 25 go
	 * into One to TwentyFive.
	 */
	private void fillPreferences() {
		DbHelper.open();
		Cursor checkPref = DbHelper.transactionGenericCursor("one", "All_Pages");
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
		// The cursor and the database are closed before the setters run, because
		// fillFavoriteTransactionSpinner and setAPrefSix open the database again for their own
		// queries.
		checkPref.close();
		DbHelper.close();
		setPrefTwo();
		setPrefThree();
		setPrefFour();
		setPrefFive();
		setPrefSix();
		// The transaction spinner must be built before setPrefSeven, which looks up the stored
		// value in this spinner's adapter. setAPrefSix builds the account spinner itself before
		// selecting in it.
		fillFavoriteTransactionSpinner();
		setPrefSeven();
		setAPrefSix();
	}
	
	/**
	 * Entries are "None" followed by each account as type label and name. For example, a Bank
	 * account named Savings becomes "Bank:Savings". The five types are queried in this fixed
	 * order, and clearing first keeps a second onResume from duplicating entries.
	 */
	private void fillFavoriteAccountSpinner() {
		FavoriteAccountArray.clear();
		FavoriteAccountArray.add("None");
		fillFavoriteAccountSpinnerAccounts("caa", "Cash");
		fillFavoriteAccountSpinnerAccounts("baa", "Bank");
		fillFavoriteAccountSpinnerAccounts("gca", "Gift");
		fillFavoriteAccountSpinnerAccounts("cca", "Loan");
		fillFavoriteAccountSpinnerAccounts("goa", "Goal");
		
		ArrayAdapter<String> FavoriteAccountAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, FavoriteAccountArray);
		FavoriteAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		FavoriteAccountSpinner.setAdapter(FavoriteAccountAdapter);
		
		// Any selection, including "None", becomes the value that savePreferences writes.
		FavoriteAccountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				FavoriteAccountName = (String) parent.getItemAtPosition(pos);
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	/**
	 * Adds column 1 of each row the cursor returns for the given type code, prefixed with readType
	 * and a colon. An empty cursor adds nothing, because isAfterLast is already true after
	 * moveToFirst.
	 */
	private void fillFavoriteAccountSpinnerAccounts(String type, String readType) {
		DbHelper.open();
		Cursor getAccounts = DbHelper.accountGenericCursor("nine", type);
		getAccounts.moveToFirst();
		while (!getAccounts.isAfterLast()) {
			FavoriteAccountArray.add(readType + ":" + getAccounts.getString(1));
			getAccounts.moveToNext();
		}
		getAccounts.close();
		DbHelper.close();
	}
	
	/**
	 * Rebuilds the account spinner, then selects the stored APrefSix entry. For "None" and "Blank"
	 * the spinner stays on the item the new adapter starts at, "None".
	 */
	private void setAPrefSix() {
		fillFavoriteAccountSpinner();
		if (GeneralMethods.APrefSix.equalsIgnoreCase("None") || GeneralMethods.APrefSix.equalsIgnoreCase("Blank"))
			return;
		// Rebuild the stored account name and select it in the spinner
		int favoriteLength = GeneralMethods.APrefSix.length();
		char firstChar = GeneralMethods.APrefSix.charAt(0);
		String accountName = "" + firstChar;
		// The loop copies every character after the first, so accountName ends up equal to
		// APrefSix; "Bank:Savings" stays "Bank:Savings".
		for (int charIndex = 1; charIndex < favoriteLength; charIndex++) {
			char nextChar = GeneralMethods.APrefSix.charAt(charIndex);
			accountName = accountName + nextChar;
		}
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> accountNameAdapter = (ArrayAdapter<String>) FavoriteAccountSpinner.getAdapter();
		// ArrayAdapter.getPosition compares with equals, so the stored text must match a built
		// entry exactly, type prefix included.
		int favoriteAccountPosition = accountNameAdapter.getPosition(accountName);
		FavoriteAccountSpinner.setSelection(favoriteAccountPosition);
	}
	
	/**
	 * Selects the stored favorite transaction. As in setAPrefSix, the loop leaves transactionName
	 * equal to Seven.
	 */
	private void setPrefSeven() {
		if (Seven.equalsIgnoreCase("None"))
			return;
		// Rebuild the stored transaction name and select it in the spinner
		int favoriteLength = Seven.length();
		char firstChar = Seven.charAt(0);
		String transactionName = "" + firstChar;
		for (int charIndex = 1; charIndex < favoriteLength; charIndex++) {
			char nextChar = Seven.charAt(charIndex);
			transactionName = transactionName + nextChar;
		}
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> getTransactionNameAdapter = (ArrayAdapter<String>) FavoriteTransactionSpinner.getAdapter();
		// The match uses the whole display text. It succeeds only if column 17, column 1 and the
		// amount, formatted in the current locale, still give the same string that was saved.
		int favoriteTransactionPosition = getTransactionNameAdapter.getPosition(transactionName);
		FavoriteTransactionSpinner.setSelection(favoriteTransactionPosition);
	}
	
	/**
	 * Entries are "None", then Quick, Common and Repeat transactions in that order. The list is
	 * cleared first, so rebuilding on each onResume does not duplicate entries.
	 */
	private void fillFavoriteTransactionSpinner() {
    	FavoriteTransactionArray.clear();
    	FavoriteTransactionArray.add("None");
    	fillFavoriteTransactionSpinner("Quick");
    	fillFavoriteTransactionSpinner("Common");
    	fillFavoriteTransactionSpinner("Repeat");
    	
        ArrayAdapter<Object> FavoriteTransactionAdapter = new ArrayAdapter<Object>(this,
                android.R.layout.simple_spinner_item, FavoriteTransactionArray);
        FavoriteTransactionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        FavoriteTransactionSpinner.setAdapter(FavoriteTransactionAdapter);
        
        // Seven takes the full display text of the chosen entry, which is what setPrefSeven later
        // matches against.
        FavoriteTransactionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        		Seven = (String) parent.getItemAtPosition(pos);
        	}
        	public void onNothingSelected(AdapterView<?> parent) {}
      });
    }
    
    /**
     * Appends the entries for one type and opens and closes the database itself. Each entry is a
     * type letter, column 17, the column 3 amount as currency and column 1. For example, with a US
     * default locale, column 17 "Rent", amount 12.5 and column 1 "Home" give "Q:Rent:     $12.50
     * Home".
     */
    private void fillFavoriteTransactionSpinner(String type) {
    	Cursor getTransactions = null;
    	DbHelper.open();
    	if (type.equalsIgnoreCase("Quick")) {
	    	getTransactions = DbHelper.transactionGenericCursor("seven", "yes");
	    	getTransactions.moveToFirst();
	    	while (!getTransactions.isAfterLast()) {
	    		FavoriteTransactionArray.add("Q:" + getTransactions.getString(17) + ":     " +
	    				CurFormatter.format(getTransactions.getDouble(3)) + "     " + getTransactions.getString(1));
	    		getTransactions.moveToNext();
	    	}
    	}
    	if (type.equalsIgnoreCase("Repeat")) {
    		// Repeat and Common run the same query in opposite orders and split its rows by column
    		// 6. Repeat keeps rows whose value is anything but "Never", and Common keeps rows
    		// whose value is "Never", so no row lands in both.
    		getTransactions = DbHelper.fetchAllOrderedTransactions("five", "yes", "seven", "ASC");
	    	getTransactions.moveToFirst();
	    	while (!getTransactions.isAfterLast()) {
	    		if (!getTransactions.getString(6).equalsIgnoreCase("Never")) {
		    		FavoriteTransactionArray.add("R:" + getTransactions.getString(17) + ":     " +
		    				CurFormatter.format(getTransactions.getDouble(3)) + "     " + getTransactions.getString(1));
	    		}
	    		getTransactions.moveToNext();
	    	}
    	}   		
        if (type.equalsIgnoreCase("Common")) {
    		getTransactions = DbHelper.fetchAllOrderedTransactions("five", "yes", "seven", "DESC");
	    	getTransactions.moveToFirst();
	    	while (!getTransactions.isAfterLast()) {
	    		if (getTransactions.getString(6).equalsIgnoreCase("Never")) {
		    		FavoriteTransactionArray.add("C:" + getTransactions.getString(17) + ":     " +
		    				CurFormatter.format(getTransactions.getDouble(3)) + "     " + getTransactions.getString(1));
	    		}
	    		getTransactions.moveToNext();
	    	}
    	}
        // Closes the cursor that the matching branch opened.
        getTransactions.close();
        DbHelper.close();
    }
	
	/**
	 * Colors the background button's label with the stored color. "Blank" leaves the label color
	 * unchanged.
	 */
	private void setPrefTwo() {
		if (!Two.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(Two);
			// A "Transparent" choice is shown as opaque black so the label
			// stays readable. The same rule holds in setPrefThree to setPrefSix.
			if (Two.equalsIgnoreCase("Transparent"))
				colorInt = Color.BLACK;
			BGColorButton.setTextColor(colorInt);
		}
	}
	
	/**
	 * Same rule as setPrefTwo, applied to the text view background button.
	 */
	private void setPrefThree() {
		if (!Three.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(Three);
			if (Three.equalsIgnoreCase("Transparent"))
				colorInt = Color.BLACK;
			TextViewBGColorButton.setTextColor(colorInt);
		}
	}
	
	private void setPrefFour() {
		if (!Four.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(Four);
			if (Four.equalsIgnoreCase("Transparent"))
				colorInt = Color.BLACK;
			TextViewTextColorButton.setTextColor(colorInt);
		}
	}
	
	private void setPrefFive() {
		if (!Five.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(Five);
			if (Five.equalsIgnoreCase("Transparent"))
				colorInt = Color.BLACK;
			ButtonBGColorButton.setTextColor(colorInt);
		}
	}
	
	private void setPrefSix() {
		if (!Six.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(Six);
			if (Six.equalsIgnoreCase("Transparent"))
				colorInt = Color.BLACK;
			ButtonTextColorButton.setTextColor(colorInt);
		}
	}


    /**
     * All five color buttons share DialogButton as the picker's callback. DialogAction is set
     * before the picker opens, so continueAfterOptionsToast knows which field to update.
     */
    private void registerButtonListenersAndSetDefaultText() {
    	// Captured so the anonymous listeners can pass the activity, rather than themselves, to
    	// the picker.
    	final Activity activity = this;
		
    	BGColorButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
				DialogAction = "background";
				GeneralDialogs.openColorPicker(activity, DialogButton);
    		}
    	});
    	
    	TextViewBGColorButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			DialogAction = "tv background";
    			GeneralDialogs.openColorPicker(activity, DialogButton);
    		}
    	});
    	
    	TextViewTextColorButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			DialogAction = "tv text";
    			GeneralDialogs.openColorPicker(activity, DialogButton);
    		}
    	});
    	
    	ButtonBGColorButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			DialogAction = "bu background";
    			GeneralDialogs.openColorPicker(activity, DialogButton);
    		}
    	});
    	
    	ButtonTextColorButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			DialogAction = "bu text";
    			GeneralDialogs.openColorPicker(activity, DialogButton);
    		}
    	});
    	
    	// The color picker clicks this hidden button once a color is chosen
    	DialogButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			continueAfterOptionsToast();
    		}
    	});
    	
    	SaveButton.setOnClickListener(new OnClickListener () {
    		public void onClick(View v) {
    			savePreferences();
    		}
    	});
    } 
	
	/**
	 * Copies GeneralDialogs.WhichButton into the field named by DialogAction and recolors that
	 * button's label. For example, "tv text" updates Four and TextViewTextColorButton. The change
	 * stays in memory until Save.
	 */
	private void continueAfterOptionsToast() {
		if (DialogAction.equalsIgnoreCase("background")) {
			Two = GeneralDialogs.WhichButton;
			setPrefTwo();
		}
		if (DialogAction.equalsIgnoreCase("tv background")) {
			Three = GeneralDialogs.WhichButton;
			setPrefThree();
		}
		if (DialogAction.equalsIgnoreCase("tv text")) {
			Four = GeneralDialogs.WhichButton;
			setPrefFour();
		}
		if (DialogAction.equalsIgnoreCase("bu background")) {
			Five = GeneralDialogs.WhichButton;
			setPrefFive();
		}
		if (DialogAction.equalsIgnoreCase("bu text")) {
			Six = GeneralDialogs.WhichButton;
			setPrefSix();
		}
	}
	
	/**
	 * Writes the All_Pages row back under RowId with all 25 fields. It then rewrites the App_Wide
	 * row with every column as read, except column 6, which becomes FavoriteAccountName.
	 */
	private void savePreferences() {
		DbHelper.open();
    	DbHelper.updateTransaction(RowId, One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven,
    			Twelve, Thirteen, Fourteen, Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne,
    			TwentyTwo, TwentyThree, TwentyFour, TwentyFive);
    	
		// The App_Wide row is read at save time, so its other columns keep the values they have
		// then.
		Cursor c = DbHelper.transactionGenericCursor("one", "App_Wide");
		c.moveToFirst();
		DbHelper.updateTransaction(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
				c.getString(5), FavoriteAccountName, c.getString(7), c.getString(8), c.getString(9), c.getString(10),
				c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16),
				c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21), c.getString(22),
				c.getString(23), c.getString(24), c.getString(25));
		c.close();
		
		DbHelper.close();
    	Toast.makeText(this, "Preferences Saved!", Toast.LENGTH_LONG).show();
    	// Closes the screen once both rows are written; the toast stays visible after the activity
    	// finishes.
    	finish();
	}
	
}
