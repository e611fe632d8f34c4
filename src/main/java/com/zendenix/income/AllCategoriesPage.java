/*
 * Activity that lets the user pick Payment or Expense, then one of that type's categories from the
 * database, then one of its subcategories, and act on the choice. onResume clears the three
 * spinner lists, applies global and page preferences, and wires the spinners and buttons. Choosing
 * a type refills the category spinner, and choosing a category reads its subcategory row and fills
 * the third spinner. The chosen row id, type and subcategory position reach the next screens
 * through static fields on MainPage, not through intent extras. Adding a transaction passes an
 * off-screen DialogButton to GeneralMethods.addTransactionOptions, and that button's click
 * listener finishes the flow in continueAfterOptionsToast.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class AllCategoriesPage extends Activity {
	
	/**
	 * Built with this before onCreate runs; every method that uses it opens it and closes it
	 * again, so no connection stays open between callbacks.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	private RelativeLayout PageBackground;
	private TextView SelectPayExpText;
	private Spinner PayExpSpinner;
	/**
	 * These lists back the three spinner adapters, and the fill methods only append to them, so
	 * each list is cleared before it is refilled.
	 */
	private ArrayList<Object> PayExpArray = new ArrayList<Object>();
	private ArrayList<Object> CategoriesArray = new ArrayList<Object>();
	private ArrayList<Object> SubcategoriesArray = new ArrayList<Object>();
	private String CategoryPayExp;
	private TextView CategoryText;
	private Spinner CategoriesSpinner;
	private Button ShowCategoryButton;
	private Button AddTransactionButton;
	private Button CreateNewCategoryButton;
	private String CategoryName;
	private String SubcategoryName;
	private Button DialogButton;
	/**
	 * Holds View.VISIBLE or View.GONE from the help preference, so help icons shown later by the
	 * category listener obey the same setting.
	 */
	private int HelpVisInt;
	/**
	 * Key of this page's own preference row in the transaction table.
	 */
	private String PageName = "All_Pages";
	/**
	 * Static, so the value is shared by every instance of this page; it holds the selected
	 * category's row id, or null while the create-new entry is selected, and is handed on through
	 * MainPage.CRowId.
	 */
	private static Long RowId = null;
	private String DialogString;
	private ImageButton CategoryTypeHelp;
	private ImageButton CategoryHelp;
	private ImageButton ButtonsHelp;
	private ImageButton CreateNewHelp;
	private String DialogAction;
	private TextView SubcategoryText;
	private ImageButton SubcategoryHelp;
	private Spinner SubcategoriesSpinner;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_pages);
        
        // Created in code and never added to the layout; it is used only for its click listener,
        // which resumes the flow after the transaction options dialog.
        DialogButton = new Button(this);
        PageBackground = (RelativeLayout) findViewById(R.id.all_page);
        SelectPayExpText = (TextView) findViewById(R.id.all_type_textview);
        SelectPayExpText.setText(R.string.all_categories_category_type);
        CategoryText = (TextView) findViewById(R.id.individual_textview);
        CategoryText.setText(R.string.all_categories_categories);
        PayExpSpinner = (Spinner) findViewById(R.id.all_type_spinner);
        CategoriesSpinner = (Spinner) findViewById(R.id.individual_spinner);
        ShowCategoryButton = (Button) findViewById(R.id.show_detail_button);
        ShowCategoryButton.setText(R.string.all_categories_show_category);
        AddTransactionButton = (Button) findViewById(R.id.add_transaction_button);
        CreateNewCategoryButton = (Button) findViewById(R.id.create_new_button);
        CategoryTypeHelp = (ImageButton) findViewById(R.id.all_type_help);
        CategoryHelp = (ImageButton) findViewById(R.id.individual_help);
        ButtonsHelp = (ImageButton) findViewById(R.id.buttons_help);
        CreateNewHelp = (ImageButton) findViewById(R.id.create_new_help);
        SubcategoryText = (TextView) findViewById(R.id.sub_textview);
        SubcategoryText.setText(R.string.all_budgets_subbudgets);
        SubcategoryText.setVisibility(View.VISIBLE);
        SubcategoryHelp = (ImageButton) findViewById(R.id.sub_help);
        SubcategoriesSpinner = (Spinner) findViewById(R.id.sub_spinner);
        SubcategoriesSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	finish();
    }

	@Override
	protected void onResume() {
		super.onResume();
    	
    	MainPage.nullMainPage();
    	// onResume runs again each time the user comes back from a child screen, so without these
    	// clears every spinner would show its entries twice.
    	SubcategoriesArray.clear();
    	CategoriesArray.clear();
    	PayExpArray.clear();
    	
    	checkAllPreferences();
		useAllPreferences();
		fillCategoryArray();
		fillPayExpSpinner();
		registerButtonListeners();
		initializeHelpButtons();
		// Page preferences must be loaded into GeneralMethods before usePreferences reads PrefTwo
		// through PrefSix.
		checkPreferences();
		usePreferences();
	}

    private void checkAllPreferences() {
    	GeneralMethods.getAPrefs(this);
     }
    
    private void useAllPreferences() {
    	rowAPrefFour();
    	rowAPrefTen();
    }
    
    private void rowAPrefFour() {
    	// "None" means no background image is set; the solid colour in usePreferences is used only
    	// in that case.
    	if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
    		PageBackground.setBackgroundDrawable(MainPage.BD);
    	}
    }
    
	private void checkPreferences() {
		DbHelper.open();
		// Reads the row keyed by PageName; GMethods.getPrefs copies its columns into the static
		// GeneralMethods fields.
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		// A null GMString1 means the page has no preference row yet, so a default row filled with
		// "Blank" values is written and the method calls itself once to read that new row.
		if (GeneralMethods.GMString1 == null) {
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank",
				"Blank", "blank", "None", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank");
			checkPref.close();
			DbHelper.close();
			checkPreferences();
		}
		checkPref.close();
		DbHelper.close();
	}
	
	private void usePreferences() {
		// The solid colour applies only when no background image is in use and the user has picked
		// a colour.
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None")
				&& !GeneralMethods.PrefTwo.equals("Blank")) {
			PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
		}
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
	}
	
	private void rowThreePref() {
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			SelectPayExpText.setBackgroundColor(colorInt);
			CategoryText.setBackgroundColor(colorInt);
		}
	}
	
	private void rowFourPref() {
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			SelectPayExpText.setTextColor(colorInt);
			CategoryText.setTextColor(colorInt);
		}		
	}
	
	@SuppressWarnings("deprecation")
	private void rowFivePref() {
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the default button drawable instead of replacing it, so the button
			// keeps its shape and states.
			ShowCategoryButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			AddTransactionButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			CreateNewCategoryButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
		}
	}

	private void rowSixPref() {
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
			int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			ShowCategoryButton.setTextColor(colorInt);
			AddTransactionButton.setTextColor(colorInt);
			CreateNewCategoryButton.setTextColor(colorInt);
		}
	}
	
	private void rowAPrefTen() {
		// The value is stored so later visibility changes follow the same preference.
		HelpVisInt = View.VISIBLE;
		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) {
			HelpVisInt = View.GONE;
		}
		// CreateNewHelp is left out here because the category listener decides whether it is shown
		// at all.
		CategoryTypeHelp.setVisibility(HelpVisInt);
		CategoryHelp.setVisibility(HelpVisInt);
		ButtonsHelp.setVisibility(HelpVisInt);
		SubcategoryHelp.setVisibility(HelpVisInt);
	}
	
   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.all_pages_menu, menu);
        return true;
    }
   
   @Override
   public boolean onMenuItemSelected(int featureId, MenuItem item) {
   	   boolean result;
   	   // Handles the two page menu entries and passes any other item to the default handling.
   	   switch (item.getItemId()) {
   	   case R.id.menu_all_pages_description: 
   	   pageDescription();
   	   result = true;
   	   break;
   	   case R.id.menu_all_pages_preferences:
   	   editPreferences();
   	   result = true;
   	   break;
       default:
       result = super.onMenuItemSelected(featureId, item);
       }
       return result;
   }
    
   private void editPreferences() {
       Intent i = new Intent(this, PreferencesAllActivity.class);
       startActivity(i);
   }
   
   private void pageDescription() {
  	 GMethods.showPageDesc(R.string.page_all_categories, this);
   }
	
	private void initializeHelpButtons() {
		// Kept in a local because inside the anonymous listeners this would refer to the listener
		// rather than the activity.
		final Context page = this;
		
		CategoryTypeHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_all_categories_category_type,
						page);
			}
		});
		CategoryHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_all_categories_category,
						page);
			}
		});	
		SubcategoryHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_all_categories_subcategory,
						page);
			}
		});
		ButtonsHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_all_categories_buttons,
						page);
			}
		});
		CreateNewHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GMethods.showHelp(R.string.help_all_categories_create_new,
						page);
			}
		});
	}
	
	private void editCategoryButton() {
		// The edit screen reads the type and row id from these MainPage statics, so they must be
		// set before startActivity.
		MainPage.CategoryType = CategoryPayExp;
		MainPage.CRowId = RowId;
		
		Intent i = new Intent(this, EditCategoryActivity.class);
		startActivity(i);
	}
	
	private void showCategoryButton() {
		// "category" tells the detail screen to list by category; MainPage.SubCatId was already
		// set by the subcategory spinner.
		MainPage.TListType = "category";
		MainPage.CategoryType = CategoryPayExp;
		MainPage.CRowId = RowId;
		
		Intent i = new Intent(this, DetailTabHost.class);
		startActivity(i);
		
	}
	
	private void addTransactionButton() {
		DialogAction = "Paying Transaction";
		// Single quotes are doubled so names stay valid SQL literals
		String tArgs = "ten = '"+ String.valueOf(CategoryName).replace("'", "''")+"' AND ";
		
		// "Category Overview" means the whole category, so a subcategory condition is added only
		// when a specific subcategory is chosen.
		if (!SubcategoryName.equalsIgnoreCase("Category Overview")) {
			tArgs = tArgs + "eleven = '"+ SubcategoryName.replace("'", "''")+"' AND ";
		}
		GeneralMethods.addTransactionOptions(this, DialogButton, tArgs);
	}
	
	private void continueAfterOptionsToast() {

		// DialogAction is set only by addTransactionButton, so a DialogButton click without a
		// pending request does nothing.
		if (DialogAction.equals("Paying Transaction")) {
			// A plain transaction opens the normal editor with the category row id.
			if (GeneralMethods.TransType.equalsIgnoreCase("Transaction")) {
				MainPage.CRowId = RowId;
				MainPage.TransactionType = "transaction";
				Intent i = new Intent(this, EditTransactionActivity.class);
				startActivity(i);
			}
			// For this type the dialog's chosen button decides the screen: Neutral edits the
			// special transaction, Positive pays it in the normal editor, and Negative marks it as
			// skipped in the normal editor.
			if (GeneralMethods.TransType.equalsIgnoreCase("payRTransaction")) {
				MainPage.TRowId = GeneralMethods.GMLong1;
				MainPage.ARowId = GeneralMethods.GMLong2;
				MainPage.TransactionType = GeneralMethods.TransType;
				DialogString = GeneralDialogs.WhichButton;
				Intent i = null;
				if (DialogString.equalsIgnoreCase("Neutral")) {
					MainPage.TransactionType = "editRTransaction";
					i = new Intent(this, EditSpecialTransActivity.class);
				}
				if (DialogString.equalsIgnoreCase("Positive")) {
					i = new Intent(this, EditTransactionActivity.class);
				}
				if (DialogString.equalsIgnoreCase("Negative")) {
					MainPage.TransactionType = "skipRTransaction";
					i = new Intent(this, EditTransactionActivity.class);
				}
				startActivity(i);
			}
		}
		// Both are reset so the next DialogButton click needs a new request.
		DialogAction = null;
		DialogString = null;
	}
	
    private void registerButtonListeners() {
    	DialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				continueAfterOptionsToast();
			}
		});
    	AddTransactionButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    			addTransactionButton();
    		}
    	});
    	ShowCategoryButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    			showCategoryButton();
    		}
    	});
    	CreateNewCategoryButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    			editCategoryButton();
    		}
    	});
    }
    
    private void fillPayExpSpinner() {
        // The two fixed types; Android reports the first item as selected once the adapter is laid
        // out, so Payment fills the category spinner without a user tap.
        PayExpArray.add("Payment");
        PayExpArray.add("Expense");
    	ArrayAdapter<Object> payExpAdapter = new ArrayAdapter<Object>(this,
    			android.R.layout.simple_spinner_item, PayExpArray);
    	payExpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	PayExpSpinner.setAdapter(payExpAdapter);
    	PayExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
	    		// Changing the type invalidates both dependent lists, so they are cleared before
	    		// the categories are reloaded for the new type.
	    		CategoryPayExp = (String) parent.getItemAtPosition(pos);
	    		CategoriesArray.clear();
	    		SubcategoriesArray.clear();
	    		fillCategoryArray();
	    		fillCategoriesSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
    	});
    }
    
    private void fillCategoryArray() {
    	DbHelper.open();
    	Cursor categoriesCursor = DbHelper.transactionGenericCursor("one",
    			"Category"+CategoryPayExp);
    	categoriesCursor.moveToFirst();
    	// An empty cursor skips the loop, leaving only the create-new entry in the list.
    	if (!categoriesCursor.isAfterLast()) {
    		categoriesCursor.moveToFirst();
    		while (!categoriesCursor.isAfterLast()) {
    			// Column 2 holds the category name.
    			CategoriesArray.add(categoriesCursor.getString(2));
    			categoriesCursor.moveToNext();
    		}
    	}
        // Always appended last, even with no stored categories; the category listener compares
        // against this exact text, so both strings must change together.
        CategoriesArray.add("Create New "+ CategoryPayExp + " Category");
    	categoriesCursor.close();
    	DbHelper.close();
    }
    
    private void fillCategoriesSpinner() {
    	ArrayAdapter<Object> categoriesAdapter = new ArrayAdapter<Object>(this,
    			android.R.layout.simple_spinner_item, CategoriesArray);
    	categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CategoriesSpinner.setAdapter(categoriesAdapter);    	
		CategoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				DbHelper.open();
	    		CategoryName = (String) parent.getItemAtPosition(pos);
	    		// The subcategory row is keyed by category name plus type, for example
	    		// SubCategoryFoodExpense for category Food and type Expense.
	    		Cursor subcategoryCursor = DbHelper.transactionGenericCursor("four",
	    				"SubCategory"+CategoryName+CategoryPayExp);
	    		subcategoryCursor.moveToFirst();
	    		// Any real category shows the view and add buttons and the subcategory spinner;
	    		// the create-new entry hides them and shows only the create button.
	    		if (!CategoryName.equalsIgnoreCase("Create New " +
	    				CategoryPayExp + " Category")) {
	    			CreateNewHelp.setVisibility(View.GONE);
	    			CreateNewCategoryButton.setVisibility(View.GONE);
	    			ShowCategoryButton.setVisibility(View.VISIBLE);
	    			AddTransactionButton.setVisibility(View.VISIBLE);
	    			SubcategoryText.setVisibility(View.VISIBLE);
	    			SubcategoriesSpinner.setVisibility(View.VISIBLE);
	    			// Column 0 of the subcategory row is the id passed on as MainPage.CRowId.
	    			RowId = subcategoryCursor.getLong(0);
	    			// Help icons follow the stored preference rather than being forced visible.
	    			ButtonsHelp.setVisibility(HelpVisInt);
	    			SubcategoryHelp.setVisibility(HelpVisInt);
	    			// Column 5 holds "Uncategorized" and columns 6 through 15 up to ten subcategory
	    			// names; empty ones are skipped, so the list can be shorter than eleven.
	    			int subCPos = 5;
	    			SubcategoriesArray.clear();
	    			// Always at position 0, so a real subcategory is never at position 0.
	    			SubcategoriesArray.add("Category Overview");
	    			while (subCPos <= 15) {
	    				if (subcategoryCursor.getString(subCPos).length() > 0) {
	    					SubcategoriesArray.add(subcategoryCursor.getString(subCPos));
	    				}
	    				++subCPos;
	    			}
	    			setupSubcategoriesSpinner();
	    		} else {
	    			// The label names the current type, for example Create New Payment Category.
	    			CreateNewCategoryButton.setText("Create New "+CategoryPayExp+" Category");
	    			// Cleared so the create screen is not handed the id of a previously selected
	    			// category.
	    			RowId = null;
	    			CreateNewCategoryButton.setVisibility(View.VISIBLE);
	    			ShowCategoryButton.setVisibility(View.GONE);
	    			AddTransactionButton.setVisibility(View.GONE);
	    			ButtonsHelp.setVisibility(View.GONE);
	    			SubcategoryText.setVisibility(View.GONE);
	    			SubcategoryHelp.setVisibility(View.GONE);
	    			SubcategoriesSpinner.setVisibility(View.GONE);
	    			// Only this help icon stays, and only if help is enabled.
	    			CreateNewHelp.setVisibility(HelpVisInt);
	    		}
	    		subcategoryCursor.close();
	    		DbHelper.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}		
		});
    }
    
    private void setupSubcategoriesSpinner() {
    	ArrayAdapter<Object> subcategoriesAdapter = new ArrayAdapter<Object>(this,
    			android.R.layout.simple_spinner_item, SubcategoriesArray);
    	subcategoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	SubcategoriesSpinner.setAdapter(subcategoriesAdapter);
    	SubcategoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// addTransactionButton reads this name when building its filter.
				SubcategoryName = (String) parent.getItemAtPosition(pos);
				if (SubcategoryName.equalsIgnoreCase("Category Overview")) {
					MainPage.SubCatId = null;
					ShowCategoryButton.setText("Category Overview");
				} else {
					// The id is the list position, and empty columns were skipped; for example,
					// with column 7 empty the list is Overview, col5, col6, col8, so position 3
					// means column 8.
					MainPage.SubCatId = Long.valueOf(pos);
					ShowCategoryButton.setText("Subcategory Overview");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
    	
    	});
    }
}
