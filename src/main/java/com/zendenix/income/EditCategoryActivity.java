/*
 * Lets the user create or edit a payment or expense category with a name and up to ten subcategory
 * names, and stores it as one 25-column row through WalletDbAdapter. On each resume it copies the
 * category type and row id from MainPage statics. It then styles the page from two sources: the
 * shared GeneralMethods "APref" values and a per-page preference row keyed by PageName. On the
 * first resume it loads the stored row. Saving either creates the row or updates it. An update
 * also renames every matching transaction still filed under the old name and resets subcategories
 * that no longer exist. MainPage.Stage and the static PayOrExp and CategoryTitle are shared with
 * other pages.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EditCategoryActivity extends Activity {

	/**
	 * Copied from MainPage.CategoryType on every resume, then replaced by the type stored in the
	 * row when an existing category is loaded. It feeds the heading, column one ("Category" +
	 * type) and the type filter in updateTransaction.
	 */
	public static String PayOrExp; //"Payment" or "Expense"
	/**
	 * Set only from the loaded row, as the name shown on the confirm button and in the name field.
	 */
	public static String CategoryTitle;
	
	/**
	 * After a new category is saved, this holds the id returned by createTransaction, but only
	 * when that id is positive.
	 */
	public Long RowId; // For the rowId of Category Being Edited, null means new Category
	/**
	 * Also acts as a flag: onResume runs populateFields only while this is null. For a new
	 * category it is never set, so populateFields runs on every resume, but in that case it
	 * changes only the labels.
	 */
	private String OldTwo; //For updating transactions when the Category name is changed
	/**
	 * Built during field initialisation with this activity as its context; each method opens it
	 * and closes it around its own queries.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	/**
	 * The value matched in column one of the preference row that checkPreferences reads or
	 * creates.
	 */
	private String PageName = "Edit_Pages";
	private String ToastString; //for toast output text
	
	// UI Elements
	private TextView TypeText;
	private TextView CategoryNameTitle;
	private TextView SubCategory1Title;
	private TextView SubCategory2Title;
	private TextView SubCategory3Title;
	private TextView SubCategory4Title;
	private TextView SubCategory5Title;
	private TextView SubCategory6Title;
	private TextView SubCategory7Title;
	private TextView SubCategory8Title;
	private TextView SubCategory9Title;
	private TextView SubCategory10Title;
	private EditText CategoryName;
	private EditText SubCategoryName1;
	private EditText SubCategoryName2;
	private EditText SubCategoryName3;
	private EditText SubCategoryName4;
	private EditText SubCategoryName5;
	private EditText SubCategoryName6;
	private EditText SubCategoryName7;
	private EditText SubCategoryName8;
	private EditText SubCategoryName9;
	private EditText SubCategoryName10;
	private Button ConfirmButton;
	private ImageButton CategoryNameHelp;
	private ImageButton SubCategoryNameHelp;
	private ScrollView PageBackground;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.edit_category);
        
        // prefs
        PageBackground=(ScrollView) findViewById(R.id.category_edit_background); 
        
        //set UI elements
        TypeText = (TextView) findViewById(R.id.category_edit_text);
        CategoryNameTitle = (TextView) findViewById(R.id.category_title_text);
        SubCategory1Title = (TextView) findViewById(R.id.subcategory1_title);
        SubCategory2Title = (TextView) findViewById(R.id.subcategory2_title);
        SubCategory3Title = (TextView) findViewById(R.id.subcategory3_title);
        SubCategory4Title = (TextView) findViewById(R.id.subcategory4_title);
        SubCategory5Title = (TextView) findViewById(R.id.subcategory5_title);
        SubCategory6Title = (TextView) findViewById(R.id.subcategory6_title);
        SubCategory7Title = (TextView) findViewById(R.id.subcategory7_title);
        SubCategory8Title = (TextView) findViewById(R.id.subcategory8_title);
        SubCategory9Title = (TextView) findViewById(R.id.subcategory9_title);
        SubCategory10Title = (TextView) findViewById(R.id.subcategory10_title);
        // PayOrExp here still holds whatever the static kept from before, because onResume copies
        // MainPage.CategoryType only after onCreate returns.
        TypeText.setText("Editing " + PayOrExp + " Category");
        CategoryName = (EditText) findViewById(R.id.category_title);
        SubCategoryName1 = (EditText) findViewById(R.id.subcategory1);
        SubCategoryName2 = (EditText) findViewById(R.id.subcategory2);
        SubCategoryName3 = (EditText) findViewById(R.id.subcategory3);
        SubCategoryName4 = (EditText) findViewById(R.id.subcategory4);
        SubCategoryName5 = (EditText) findViewById(R.id.subcategory5);
        SubCategoryName6 = (EditText) findViewById(R.id.subcategory6);
        SubCategoryName7 = (EditText) findViewById(R.id.subcategory7);
        SubCategoryName8 = (EditText) findViewById(R.id.subcategory8);
        SubCategoryName9 = (EditText) findViewById(R.id.subcategory9);
        SubCategoryName10 = (EditText) findViewById(R.id.subcategory10);
        ConfirmButton = (Button) findViewById(R.id.save_category);
        CategoryNameHelp = (ImageButton) findViewById(R.id.category_title_help);
        // Only the first subcategory has a help button, and it serves all ten subcategory fields.
        SubCategoryNameHelp = (ImageButton) findViewById(R.id.subcategory1_help);
    }
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();// close this activity to erase unsaved changes when pressing back
	}	
			
	/**
	 * The order matters. The preference row must be read before usePreferences, and populateFields
	 * may replace PayOrExp with the type stored in the row. populateFields also overwrites the
	 * heading set in onCreate, with the type of the category being created or edited.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        
        // pull info from main_page
        PayOrExp = MainPage.CategoryType;
        RowId = MainPage.CRowId;

        // get all preferences for page name 
        checkAllPreferences();
                
        // use all preferences for page name 
        useAllPreferences();
        
        // The stored row is loaded on the first resume only (OldTwo is still null), so coming back
        // from preferences keeps what the user has typed.
        if (OldTwo == null) populateFields();
        
        registerButtonListeners();
        
        initializeHelpButtons();
        		
        checkPreferences();
        
        usePreferences();
        
        checkFirstTime();
        
    }     

	// get all preferences for page name 
	private void checkAllPreferences() {
    	// Fills the static APref fields that rowAPrefFour and rowAPrefTen read next.
    	GeneralMethods.getAPrefs(this);
    	
		
	}
	
	// use all preferences for page name 
	private void useAllPreferences() {
		rowAPrefFour();
		rowAPrefTen();	
	}
	
	private void rowAPrefFour() {
		// Any value other than "None" (ignoring case) puts the shared MainPage.BD drawable behind
		// the page. usePreferences then skips its own background colour.
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) PageBackground.setBackgroundDrawable(MainPage.BD);
	}
		
	private void checkPreferences() {
    	DbHelper.open();
    	Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
    	// The cursor is positioned before getPrefs copies its values into the GeneralMethods
    	// statics that usePreferences reads.
    	checkPref.moveToFirst();
    	GMethods.getPrefs(checkPref);
    	// A GMString1 still null after getPrefs is taken to mean that no preference row exists yet
    	// for this page.
    	if (GeneralMethods.GMString1 == null) {
    		// Creates a default row whose values are "Blank" or "blank". Every row*Pref method,
    		// and the background check in usePreferences, treats "Blank" as "leave the layout's
    		// look alone", so a fresh page keeps its layout colours.
    		DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", 
    				"Blank", "Blank", "Blank", "blank", "blank", "blank", "blank", 
					"blank", "blank", "blank", "blank", "blank", "blank", "blank", 
					"blank", "blank", "blank", "blank", "blank", "blank", "blank");
			// The cursor and database are closed before the recursive call reopens them to read
			// the new row. The recursion stops once a row is found.
			checkPref.close();
			DbHelper.close();
	    	// get all preferences for page name after creating row with default values
	    	checkPreferences();
    	}
		
		checkPref.close();
		DbHelper.close();
	}
	
	private void usePreferences() {
		// 2 pref background color
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			// The colour applies only when no shared background drawable is in use, so the
			// drawable always wins. This test is case-sensitive, unlike the other preference
			// checks.
			if (!GeneralMethods.PrefTwo.equals("Blank")) PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
		}		
		
		rowThreePref();
		
		rowFourPref();
			
		rowFivePref();
			
		rowSixPref();
			
		rowSevenPref();
			
		rowEightPref();

	}
	
	private void rowThreePref() {
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			// One colour int is reused for the backgrounds of the heading and all eleven title
			// labels.
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			TypeText.setBackgroundColor(PreText);
			CategoryNameTitle.setBackgroundColor(PreText);
			SubCategory1Title.setBackgroundColor(PreText);
			SubCategory2Title.setBackgroundColor(PreText);
			SubCategory3Title.setBackgroundColor(PreText);
			SubCategory4Title.setBackgroundColor(PreText);
			SubCategory5Title.setBackgroundColor(PreText);
			SubCategory6Title.setBackgroundColor(PreText);
			SubCategory7Title.setBackgroundColor(PreText);
			SubCategory8Title.setBackgroundColor(PreText);
			SubCategory9Title.setBackgroundColor(PreText);
			SubCategory10Title.setBackgroundColor(PreText);
		}			
		
	}
	
	private void rowFourPref() {
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			// Colours the text of the same twelve labels that rowThreePref gives a background.
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			TypeText.setTextColor(PreText);
			CategoryNameTitle.setTextColor(PreText);
			SubCategory1Title.setTextColor(PreText);
			SubCategory2Title.setTextColor(PreText);
			SubCategory3Title.setTextColor(PreText);
			SubCategory4Title.setTextColor(PreText);
			SubCategory5Title.setTextColor(PreText);
			SubCategory6Title.setTextColor(PreText);
			SubCategory7Title.setTextColor(PreText);
			SubCategory8Title.setTextColor(PreText);
			SubCategory9Title.setTextColor(PreText);
			SubCategory10Title.setTextColor(PreText);
		}			
		
	}
	
	private void rowFivePref() {
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the button's existing background drawable rather than replacing it,
			// so its shape and pressed states remain.
			ConfirmButton.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
		}			
		
	}
	
	private void rowSixPref() {
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
			// Colours only the confirm button's label text.
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			ConfirmButton.setTextColor(PreText);
		}			
	}
	
	private void rowSevenPref() {
		if (!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank")) {
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
			// Tints the existing background of the name field and all ten subcategory fields, as
			// the button tint does.
			CategoryName.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName1.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName2.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName3.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName4.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName5.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName6.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName7.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName8.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName9.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
			SubCategoryName10.getBackground().setColorFilter(PreText, PorterDuff.Mode.MULTIPLY);
		}			
	}
	
	private void rowEightPref() {
		if (!GeneralMethods.PrefEight.equalsIgnoreCase("Blank")) {
			int PreText = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
			// Colours the typed text in the name field and all ten subcategory fields.
			CategoryName.setTextColor(PreText);
			SubCategoryName1.setTextColor(PreText);
			SubCategoryName2.setTextColor(PreText);
			SubCategoryName3.setTextColor(PreText);
			SubCategoryName4.setTextColor(PreText);
			SubCategoryName5.setTextColor(PreText);
			SubCategoryName6.setTextColor(PreText);
			SubCategoryName7.setTextColor(PreText);
			SubCategoryName8.setTextColor(PreText);
			SubCategoryName9.setTextColor(PreText);
			SubCategoryName10.setTextColor(PreText);
		}			
	}

	private void rowAPrefTen() {
		// Only "ShowHelpNo", in any case, hides both help buttons. Every other value, including
		// unexpected ones, shows them.
		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) {
			CategoryNameHelp.setVisibility(View.GONE);
			SubCategoryNameHelp.setVisibility(View.GONE);
		} else {
			CategoryNameHelp.setVisibility(View.VISIBLE);
			SubCategoryNameHelp.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void pageDescription() {
    	// If PayOrExp is neither "Payment" nor "Expense", 0 is passed on to showPageDesc
    	// unchanged.
    	int description = 0;
    	if (PayOrExp.equalsIgnoreCase("Payment")) description = R.string.page_edit_category_payment;
    	if (PayOrExp.equalsIgnoreCase("Expense")) description = R.string.page_edit_category_expense;
    	GMethods.showPageDesc(description, this);
	}
			
  	private void initializeHelpButtons() {
  		// Kept in a final local because inside each listener "this" refers to the listener and not
  		// the activity.
  		final Context activity = this;
  		// help for Category Name
  		CategoryNameHelp.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				GMethods.showHelp(R.string.help_edit_category_category_name, activity);
  			}
  		}); 
  		// help for SubCategories
  		SubCategoryNameHelp.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				GMethods.showHelp(R.string.help_edit_category_subcategory_name, activity);
  			}
  		});  
  	}
	
	private void checkFirstTime() {
		// When the shared stage counter is 3, it is advanced to 4 and the page description is
		// shown. Later resumes see 4 and skip it.
		if(MainPage.Stage == 3) {
			MainPage.Stage = 4;
			pageDescription();
		} 		
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        
    	//Load the Menu button items
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_pages_menu, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
   		switch(item.getItemId()) {
    	case R.id.menu_edit_save:
   			// The save menu item reuses the button's listener, so both routes run saveCategory.
   			ConfirmButton.performClick();
    		return true; 	
    	case R.id.menu_edit_page_description:
    		pageDescription();
    		return true;
    	case R.id.menu_edit_page_preferences:
    		// Returning from the preferences page triggers onResume again, which reapplies all
    		// styling; the OldTwo guard keeps the text already typed.
    		editPreferences();
    		return true;
    	default:
    		return super.onMenuItemSelected(featureId, item);
    	}
    }	
    
    
	// bring up preferences activity 
    private void editPreferences() {
    	Intent i = new Intent(this, PreferencesEditActivity.class);
    	startActivity(i);
    	
    }		
	
	private void populateFields() {
		if (RowId != null) {
	        DbHelper.open();
			// Cursor column n matches argument n of createTransaction, so column 2 is the name,
			// column 3 is the type, and columns 6 to 15 are the ten subcategories.
			Cursor categoryNameCursor = DbHelper.fetchSingleTransaction(RowId);
			categoryNameCursor.moveToFirst();
			CategoryTitle = categoryNameCursor.getString(2);
			OldTwo = CategoryTitle;
			PayOrExp = categoryNameCursor.getString(3);
			TypeText.setText("Editing " + PayOrExp + " Category");
			ConfirmButton.setText("Edit " + CategoryTitle + " Category");
			CategoryName.setText(CategoryTitle);
			// A stored empty subcategory leaves its field as the layout set it.
			if (categoryNameCursor.getString(6).length() > 0) {
				SubCategoryName1.setText(categoryNameCursor.getString(6));
			}
			if (categoryNameCursor.getString(7).length() > 0) {
				SubCategoryName2.setText(categoryNameCursor.getString(7));
			}
			if (categoryNameCursor.getString(8).length() > 0) {
				SubCategoryName3.setText(categoryNameCursor.getString(8));
			}
			if (categoryNameCursor.getString(9).length() > 0) {
				SubCategoryName4.setText(categoryNameCursor.getString(9));
			}
			if (categoryNameCursor.getString(10).length() > 0) {
				SubCategoryName5.setText(categoryNameCursor.getString(10));
			}
			if (categoryNameCursor.getString(11).length() > 0) {
				SubCategoryName6.setText(categoryNameCursor.getString(11));
			}
			if (categoryNameCursor.getString(12).length() > 0) {
				SubCategoryName7.setText(categoryNameCursor.getString(12));
			}
			if (categoryNameCursor.getString(13).length() > 0) {
				SubCategoryName8.setText(categoryNameCursor.getString(13));
			}
			if (categoryNameCursor.getString(14).length() > 0) {
				SubCategoryName9.setText(categoryNameCursor.getString(14));
			}
			if (categoryNameCursor.getString(15).length() > 0) {
				SubCategoryName10.setText(categoryNameCursor.getString(15));
			}
			categoryNameCursor.close();
			DbHelper.close();
		} else {
			// A new category has no row to load, so only the button and heading change.
			ConfirmButton.setText("Save Category");
        	TypeText.setText("Creating New " + PayOrExp + " Category");
		}
	}

	
	private void registerButtonListeners() {
		
		//when the save button is pressed
		ConfirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				saveCategory();
			}
		});
	}
	
	// Save Category
	private void saveCategory() {	
		
		// take information from page and put into variables
		
		// Row 1
		String one = "Category" + PayOrExp;
		// Only an empty name is refused, so a name made of spaces is accepted. Column four joins
		// name and type: name "Food" with type "Expense" gives "SubCategoryFoodExpense".
		String two = CategoryName.getText().toString();
		
		// if category name is not filled in
		if (two.length() < 1) {
			GMethods.makeToast(this, "Category Name", R.string.toast_not_filled_in, null);
		} else {
			// Row 3
			String three = PayOrExp;

			// Row 4
			String four = "SubCategory" + two + three;
			
			// Row 5
			String five = "Uncategorized";
			
			// Row 6
			String six = SubCategoryName1.getText().toString();
			// Fields are read in screen order, then compacted below before any column is written.
			String seven = SubCategoryName2.getText().toString();
			String eight = SubCategoryName3.getText().toString();
			String nine = SubCategoryName4.getText().toString();
			
			// Row 7
			String ten = SubCategoryName5.getText().toString();
			String eleven = SubCategoryName6.getText().toString();
			String twelve = SubCategoryName7.getText().toString();
			String thirteen = SubCategoryName8.getText().toString();
			
			// Row 8
			String fourteen = SubCategoryName9.getText().toString();
			String fifteen = SubCategoryName10.getText().toString();
			// Cleared fields are closed up, so the names fill columns 6 on without gaps. The pages
			// read the nth filled subcategory from column 5 + n and count only the filled columns.
			ArrayList<String> subs = new ArrayList<String>(Arrays.asList(six, seven, eight, nine, ten,
					eleven, twelve, thirteen, fourteen, fifteen));
			// Example: fields "Tea", "", "Cake", then seven empty fields become ["Tea", "Cake"].
			// Padding then gives six = "Tea", seven = "Cake" and eight through fifteen = "".
			// Fields holding only spaces are not removed.
			subs.removeAll(Collections.singleton(""));
			while (subs.size() < 10) subs.add("");
			// The padded list always has ten entries, so get(0) to get(9) cannot go out of range.
			six = subs.get(0); seven = subs.get(1); eight = subs.get(2); nine = subs.get(3); ten = subs.get(4);
			eleven = subs.get(5); twelve = subs.get(6); thirteen = subs.get(7); fourteen = subs.get(8); fifteen = subs.get(9);
			// Columns sixteen to twentyfive are always written as "blank" for a category row.
			String sixteen = "blank";
			String seventeen = "blank";
			
			// Row 9
			String eightteen = "blank";
			String nineteen = "blank";
			String twenty = "blank";
			String twentyone = "blank";
			
		   	// Row 10			
			String twentytwo = "blank";
			String twentythree = "blank";
			String twentyfour = "blank";
			String twentyfive = "blank";
			
			//Report a Toast
			ToastString = PayOrExp + " Category: '" + two + "' saved!";
			
			//if the row does not exist in the database
			if (RowId == null) {
				
				// A new row is written directly here; an existing row goes through
				// updateTransaction, which also reconciles the transactions.
				DbHelper.open();
				// Create new transaction with all other fields Blank
				long id = DbHelper.createTransaction(one, two, three, four, five,
					six, seven, eight, nine,ten, eleven, twelve, thirteen, fourteen, fifteen, sixteen, seventeen, eightteen, 
						nineteen, twenty, twentyone, twentytwo, twentythree, twentyfour, twentyfive);
				// Only a positive id is stored in RowId; otherwise RowId stays null.
				if (id > 0) {
					RowId = id;
				}
				DbHelper.close();
				
			} else {

				//existing row
				updateTransaction(RowId, one, two, three, four, five,
					six, seven, eight, nine, ten, eleven, twelve, thirteen, fourteen, fifteen, sixteen, seventeen, eightteen, 
					nineteen, twenty, twentyone, twentytwo, twentythree, twentyfour, twentyfive);
			}
			
			// The saved message is shown after either branch. The empty-name path returns without
			// a toast of its own and without finishing.
			Toast.makeText(this, ToastString, Toast.LENGTH_SHORT).show();
			
			// Closes the page after a save. The empty-name branch stays open so the user can fill
			// in the name.
			finish();
		}
}

	/**
	 * Saves the edited category row, then moves every transaction of this type still filed under
	 * the old name (OldTwo) to the new name. A transaction keeps its subcategory only if that
	 * subcategory is "Uncategorized" or still among the ten fields; otherwise it becomes
	 * "Uncategorized" and is counted.
	 */
	private void updateTransaction(Long rowId, String one, String two, String three, String four, String five,
			String six, String seven, String eight, String nine, String ten, String eleven, String twelve, 
			String thirteen, String fourteen, String fifteen, String sixteen, String seventeen, String eightteen,
			String nineteen, String twenty, String twentyone, String twentytwo, String twentythree, String twentyfour,
			String twentyfive) {

		DbHelper.open();
		// The category row is saved first, with the compacted subcategory list the loop below
		// compares against.
		DbHelper.updateTransaction(rowId, one, two, three, four, five,
			six, seven, eight, nine, ten, eleven, twelve, thirteen, fourteen, fifteen, sixteen, seventeen, eightteen, 
			nineteen, twenty, twentyone, twentytwo, twentythree, twentyfour, twentyfive);
		// Fetches transactions whose column ten equals the old name. In transaction rows, column
		// ten holds the category, eleven the subcategory and thirteen the type. This runs even
		// when the name is unchanged, so removed subcategories are still reset.
		Cursor cC = DbHelper.transactionGenericCursor("ten", OldTwo);						
		cC.moveToFirst();
		// The toast below shows only when at least one subcategory was reset.
		int change = 0;
		// Walks the cursor from the first row to past the last. An empty result skips the loop and
		// leaves change at 0.
		while (!cC.isAfterLast()) { 
			// Only transactions of this category's type are touched, because a payment category
			// and an expense category may share a name.
			if (cC.getString(13).equalsIgnoreCase(PayOrExp)) {
				long transRowId = cC.getLong(0);
				        	
	        	//if the sub-category does not exist in the new Category name, revert back to "Uncategorized"

				String subCat = cC.getString(11);
    			// The match ignores case, so "food" counts as "Food". Blank subcategory fields are
    			// "", so they match only an empty stored subcategory. A null stored value matches
    			// nothing and is reset. "Uncategorized" (five) is kept and not counted.
    			if (!five.equalsIgnoreCase(cC.getString(11)) && !six.equalsIgnoreCase(cC.getString(11)) && !seven.equalsIgnoreCase(cC.getString(11)) && !eight.equalsIgnoreCase(cC.getString(11)) && !nine.equalsIgnoreCase(cC.getString(11)) &&
    				!ten.equalsIgnoreCase(cC.getString(11)) && !eleven.equalsIgnoreCase(cC.getString(11)) && !twelve.equalsIgnoreCase(cC.getString(11)) && !thirteen.equalsIgnoreCase(cC.getString(11)) &&
    				!fourteen.equalsIgnoreCase(cC.getString(11)) && !fifteen.equalsIgnoreCase(cC.getString(11))) {
    				// Example: "Food" renamed to "Meals", with a transaction in subcategory
    				// "Snacks" that is no longer listed. The transaction becomes
    				// "Meals"/"Uncategorized" and change becomes 1.
    				subCat = "Uncategorized";
    				change++;
    			}

    			// The whole row is rewritten from the cursor's own columns, replacing only column
    			// ten with the new name and column eleven with subCat.
    			DbHelper.updateTransaction(transRowId, cC.getString(1), cC.getString(2), cC.getString(3), cC.getString(4), cC.getString(5), cC.getString(6), cC.getString(7), cC.getString(8), cC.getString(9), two, subCat, cC.getString(12), cC.getString(13), cC.getString(14), cC.getString(15), cC.getString(16), cC.getString(17), cC.getString(18), cC.getString(19), cC.getString(20), cC.getString(21), cC.getString(22), cC.getString(23), cC.getString(24), cC.getString(25));

			}
			cC.moveToNext();        		
		}
		cC.close();
		// The count covers only subcategory resets; renames alone never trigger this message.
		if (change > 0) {
        	Toast.makeText(this, "Adjusted " + change + " Transactions with new Category and SubCategories", Toast.LENGTH_SHORT).show();

		}		
		// The cursor is closed before the database, after every matching transaction has been
		// rewritten.
		DbHelper.close();
	}

}
