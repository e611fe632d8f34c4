/*
 * Lists each distinct place found in payment and expense transactions in a spinner, and lets the
 * user open that place's details or start a transaction for it. Each onResume rebuilds the page in
 * this order: it loads the global preferences and applies them, reloads the place list from the
 * database, rewires the buttons, loads and applies this page's own preference row, then binds the
 * spinner. The selected spinner entry is kept in PlaceName, which both action buttons read.
 * Choices reach other screens through static fields on MainPage, DetailOverview and GeneralMethods
 * rather than through Intent extras. Adding a transaction takes two steps: addTransactionOptions
 * is handed the hidden DialogButton, and a click on that button resumes the flow in
 * continueAfterOptionsToast.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class AllPlacesPage extends Activity {

	/**
	 * The adapter is opened and closed around each query rather than held open for the activity's
	 * whole life.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	
	private Button ShowPlaceButton, DialogButton, AddTransactionButton;
	private RelativeLayout PageBackground;
	private TextView PlacesTitle, RemoveTitle;
	private Spinner PlacesSpinner, RemoveSpinner;
	private ImageButton PlacesHelp, ButtonsHelp, RemoveHelp;
	private ArrayList<Object> PlacesArray = new ArrayList<Object>();
	/**
	 * PageName is the key of this page's preference row in the transaction table, and DialogAction
	 * records which flow the hidden DialogButton should continue.
	 */
	private String DialogAction, DialogString, PageName = "All_Pages", PlaceName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_pages);
		
		// DialogButton is never added to the layout; it exists only so that its click listener can
		// carry on after the transaction options step.
		DialogButton = new Button(this);
		
		// Display elements
		PageBackground = (RelativeLayout) findViewById(R.id.all_page);
		PlacesTitle = (TextView) findViewById(R.id.all_type_textview);
		PlacesTitle.setText(R.string.all_places_places);
		PlacesSpinner = (Spinner) findViewById(R.id.all_type_spinner);
		ShowPlaceButton = (Button) findViewById(R.id.show_detail_button);
		ShowPlaceButton.setText(R.string.all_places_show_place);
		PlacesHelp = (ImageButton) findViewById(R.id.all_type_help);
		ButtonsHelp = (ImageButton) findViewById(R.id.buttons_help);
		// The layout's individual row is hidden because this page works with the place spinner
		// alone.
		RemoveTitle = (TextView) findViewById(R.id.individual_textview);
		RemoveTitle.setVisibility(View.GONE);
		RemoveHelp = (ImageButton) findViewById(R.id.individual_help);
		RemoveHelp.setVisibility(View.GONE);
		RemoveSpinner = (Spinner) findViewById(R.id.individual_spinner);
		RemoveSpinner.setVisibility(View.GONE);
		AddTransactionButton  = (Button) findViewById(R.id.add_transaction_button);
		
	}
	
	@Override
	public void onBackPressed()  {
		super.onBackPressed();
		finish();
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        MainPage.nullMainPage();
        // The list is cleared before it is refilled, otherwise the names would repeat each time
        // the page returns to the front.
        PlacesArray.clear();
        // Each check call loads preference values into static GeneralMethods fields, so it must
        // run before the matching use call that reads them. In the same way, fillPlaceArray must
        // finish before fillPlacesSpinner binds the list.
        checkAllPreferences();
        useAllPreferences();
        fillPlaceArray();
        registerButtonListeners();
        initializeHelpButtons();
        checkPreferences();
        usePreferences();
        fillPlacesSpinner();
        
    }

	/////////////////////////////////////////////////////////////////////////////////
    // AllPreference Checks
 	/////////////////////////////////////////////////////////////////////////////////
 	
 	private void checkAllPreferences()   {
 		GMethods.getAPrefs(this);
     }
 	
 	private void useAllPreferences()   {
 		rowAPrefFour();
 		rowAPrefTen();
 	}
 	private void rowAPrefFour()   {
     	// Any value other than None puts MainPage.BD in as the page background; usePreferences
     	// applies a plain colour only when this value is None.
     	if (!GeneralMethods.APrefFour.equalsIgnoreCase("None"))   {
     		PageBackground.setBackgroundDrawable(MainPage.BD);
     		
     	}
     }
	
    /////////////////////////////////////////////////////////////////////////////////
    // Preference Checks
	/////////////////////////////////////////////////////////////////////////////////
 	
 	private void checkPreferences()   {
 		DbHelper.open();
 		// Reads this page's preference row; GMString1 stays null when no row exists for PageName
 		// yet.
 		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
 		checkPref.moveToFirst();
 		GMethods.getPrefs(checkPref);
 		if (GeneralMethods.GMString1 == null)   {
 			// A default row is written, with Blank values and None in one slot, so that later
 			// reads find a row. The method then calls itself to load those defaults.
 			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", 
 					"blank", "None", "blank", "blank", "blank", "blank", "blank",
 					"blank", "blank", "blank", "blank", "blank", "blank", "blank",
 					"blank", "blank", "blank", "blank", "blank", "blank");
 			checkPref.close();
 			DbHelper.close();
 			checkPreferences();
 		}
 		checkPref.close();
 		DbHelper.close();
    }
 	
 	private void usePreferences()   {
 		// The PrefTwo colour is used only when no background image is configured and the colour is
 		// not Blank, so an image takes precedence over the colour.
 		if (GeneralMethods.APrefFour.equalsIgnoreCase("None") 
 				&& !GeneralMethods.PrefTwo.equals("Blank"))   {
 			 PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
 		}
 		rowThreePref();
 		rowFourPref();
 		rowFivePref();
 		rowSixPref();
 	}
 	
 	private void rowThreePref()  {
 		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank"))   {
 			int color = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			PlacesTitle.setBackgroundColor(color);
 		}
 	}
 	
 	private void rowFourPref()  {
 		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank"))   {
 			int color = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			PlacesTitle.setTextColor(color);
 		}
 	}
 	
 	private void rowFivePref()  {
 		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank"))   {
 			int color = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the existing button background with the chosen colour rather than
			// replacing the drawable.
			AddTransactionButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			ShowPlaceButton.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
 		}
 	}
 	
 	private void rowSixPref()  {
 		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank"))   {
 			int color = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			AddTransactionButton.setTextColor(color);
			ShowPlaceButton.setTextColor(color);
 		}
 	}
    
 	private void rowAPrefTen()   {
 		// Any value other than ShowHelpNo, including an unexpected one, shows both help buttons.
 		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo"))   {
 			PlacesHelp.setVisibility(View.GONE);
 			ButtonsHelp.setVisibility(View.GONE);
 		} else   {
 			PlacesHelp.setVisibility(View.VISIBLE);
 			ButtonsHelp.setVisibility(View.VISIBLE);
 		}
 	}
 	
 	/////////////////////////////////////////////////////////////////////////////////
 	// Menu
 	/////////////////////////////////////////////////////////////////////////////////
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
     	super.onCreateOptionsMenu(menu);
     	MenuInflater inflater = getMenuInflater();  
         inflater.inflate(R.menu.all_pages_menu, menu);  
         return true;  		
     }
     
     @Override  
     public boolean onMenuItemSelected(int featureId, MenuItem item) {  
    	 boolean result = true;
   
         // Only the two menu entries are handled here; any other item falls through to the default
         // handling, and that result is returned.
         switch (item.getItemId()) {  
         case R.id.menu_all_pages_description:  
        	 pageDescription();  
             break;  
         case R.id.menu_all_pages_preferences: 
        	 editPreferences();        	 
             break;  
         default:
         	result = super.onMenuItemSelected(featureId, item);
         }  

         return result;  
     }  
     
     private void editPreferences()   {
     	Intent i = new Intent(this, PreferencesAllActivity.class);
 		startActivity(i);
     }
     
     private void pageDescription()   {
    	 GMethods.showPageDesc(R.string.page_all_places, this);
     }
     
 	/////////////////////////////////////////////////////////////////////////////////
 	// Help Display
 	/////////////////////////////////////////////////////////////////////////////////
     
     private void initializeHelpButtons()   {
     	
    	// The anonymous listeners need the activity, not the listener itself, as the context for
    	// showHelp.
    	final AllPlacesPage page = this;
     	PlacesHelp.setOnClickListener(new View.OnClickListener()   {

 			@Override
 			public void onClick(View v) {
 				GMethods.showHelp(R.string.help_all_places_place, page);
 			}
     		
     	});
     	ButtonsHelp.setOnClickListener(new View.OnClickListener()   {

 			@Override
 			public void onClick(View v) {
 				GMethods.showHelp(R.string.help_all_places_buttons, page);
 			}
     		
     	});
     }
     
     /////////////////////////////////////////////////////////////////////////////////
  	// Detail Display
  	/////////////////////////////////////////////////////////////////////////////////
    private void showPlaceButton()   {
	 	// The chosen place reaches DetailTabHost through static MainPage fields, and PlaceName is
	 	// whatever the spinner last selected.
	 	MainPage.TListType = "place";
		MainPage.PlaceId = PlaceName;
		Intent i = new Intent(this, DetailTabHost.class);
		startActivity(i);				
	}
     	
    /////////////////////////////////////////////////////////////////////////////////
  	// Button Functions
  	/////////////////////////////////////////////////////////////////////////////////
    private void registerButtonListeners() {       	
        
    	// Quick Functions
      	DialogButton.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				continueAfterOptionsToast();
  			}
  		});
      	
      	ShowPlaceButton.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				showPlaceButton();
  			}
  		});
     	
     	AddTransactionButton.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				addTransactionButton();
 			}
 		});
    }
    
    private void addTransactionButton()   {
    	// Quotes in the place name are doubled so the SQL literal stays intact
    	String tArgs = "two = " + "'" + String.valueOf(PlaceName).replace("'", "''") + "'"
        		+ " AND ";
        // Marks the flow so that the later DialogButton click knows to continue a paying
        // transaction.
        DialogAction = "Paying Transaction";
        GeneralMethods.addTransactionOptions(this, DialogButton, tArgs);
    }
    
    private void continueAfterOptionsToast()   {
    	
    	// Payment Transaction
    	if (DialogAction.equals("Paying Transaction"))   {
    		
    		// A plain Transaction opens the editor for a new entry: TRowId is cleared, and the
    		// place is handed over through DetailOverview.
    		if (GeneralMethods.TransType.equalsIgnoreCase("Transaction"))   {
    			DetailOverview.PlaceName = PlaceName;
    			MainPage.TransactionType = "transaction";
    			MainPage.TRowId = null;
        		Intent i = new Intent(this, EditTransactionActivity.class);
        		startActivity(i);
    		}
    		
    		// For payRTransaction, the ids in GMLong1 and GMLong2 are stored as TRowId and ARowId.
    		// The button pressed in the dialog then picks the screen: Neutral opens the special
    		// editor as editRTransaction, Positive opens the editor with the type unchanged, and
    		// Negative opens it as skipRTransaction.
    		if (GeneralMethods.TransType.equalsIgnoreCase("payRTransaction"))   {
    			// Store Vars
    			MainPage.TRowId = GeneralMethods.GMLong1;
    			MainPage.ARowId = GeneralMethods.GMLong2;
    			MainPage.TransactionType = GeneralMethods.TransType;
    			DialogString = GeneralDialogs.WhichButton;
    			Intent i = null;
    			if (DialogString.equalsIgnoreCase("Neutral"))   {
	    			MainPage.TransactionType = "editRTransaction";
	    			i = new Intent(this, EditSpecialTransActivity.class);
    			}
    			if (DialogString.equalsIgnoreCase("Positive"))   {
    				i = new Intent(this, EditTransactionActivity.class);
    			}
    			if (DialogString.equalsIgnoreCase("Negative"))   {
    				MainPage.TransactionType = "skipRTransaction";
    				i = new Intent(this, EditTransactionActivity.class);
    			}
    			
    			startActivity(i);
    		}
    	}

        // Both fields are cleared so that a later click on DialogButton does not replay this
        // action.
        DialogAction = null;
        DialogString = null;
    }
	
    /////////////////////////////////////////////////////////////////////////////////
  	// Fill Arrays
  	/////////////////////////////////////////////////////////////////////////////////
    
    private void fillPlaceArray()   {
		DbHelper.open();
		// Selects the rows whose column thirteen is Payment or Expense, sorted by column two so
		// that equal place names sit next to each other.
		Cursor placesCursor = DbHelper.genericTransCursor(
				"thirteen = 'Payment' OR "
				+ "thirteen = 'Expense' ORDER BY "
				+ "two ASC");
		placesCursor.moveToFirst();
		// Starting value that no real place name is expected to equal, so the first row's name
		// gets added.
		String placeName = "ZZPPZZPPZPPZPZOPZOPZO";
		if (!placesCursor.isAfterLast())  {
			while (!placesCursor.isAfterLast())   {
				// A name is added only when it differs, ignoring case, from the previous row's
				// name, which drops adjacent duplicates. Example: sorted rows Bank, Bank, Shop
				// give Bank, Shop.
				if (!placesCursor.getString(2).equalsIgnoreCase(placeName))   {
					PlacesArray.add(placesCursor.getString(2));
					placeName = placesCursor.getString(2);
				}
				placesCursor.moveToNext();
			}
		}
		placesCursor.close();
		DbHelper.close();
	}
	
    /////////////////////////////////////////////////////////////////////////////////
  	// Fill Spinners
  	/////////////////////////////////////////////////////////////////////////////////
    
	private void fillPlacesSpinner()   {
		// The adapter wraps PlacesArray itself, so the list must already be filled when this runs.
		ArrayAdapter<Object> placesAdapter = new ArrayAdapter<Object>
	  		(this, android.R.layout.simple_spinner_item, PlacesArray);
		placesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		PlacesSpinner.setAdapter(placesAdapter);
		PlacesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
			public void onItemSelected(AdapterView<?> parent, View view, 
					int pos, long id) {
				// Records the selection that both action buttons use.
				PlaceName = (String) parent.getItemAtPosition(pos);
				rowAPrefTen();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	} 	
}
