/*
 * Lets the user narrow a budget choice from payment or expense type, to a category, to the whole
 * category or one of its sub-categories, then open that budget's details or its editor. The three
 * spinners cascade through their listeners: a type selection rebuilds the category list, a
 * category selection rebuilds the sub-category list, and a sub-category selection looks up the
 * budget row and stores its id in RowId. Each resume clears and rebuilds the lists. It then styles
 * the page from app-wide preferences and from a per-page preference row stored under PageName. The
 * chosen type, budget name, budget type and row id live in static fields and are copied into
 * MainPage statics before another activity starts.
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

public class AllBudgetsPage extends Activity {
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	private GeneralMethods GMethods = new GeneralMethods();
	/**
	 * The three lists back the spinners and are only appended to by the fill methods, so they must
	 * be cleared before each refill or entries would repeat.
	 */
	private ArrayList<Object> PayExpArray = new ArrayList<Object>();
	private ArrayList<Object> CategoryArray = new ArrayList<Object>();
	private ArrayList<Object> SubCategoryArray = new ArrayList<Object>();
	/**
	 * Key of this page's own preference row in the database, read and created by checkPreferences.
	 */
	private String PageName = "All_Pages";
	private RelativeLayout PageBackground;
	private TextView CategoryTypeText, CategoryText, SubCategoryText;
	private Spinner PayExpSpinner, CategorySpinner, SubCategorySpinner;
	private Button ShowBudgetButton, EditBudgetButton;
	private ImageButton CategoryPayExpHelp, CategoryHelp, SubCategoryHelp, ButtonsHelp;
	private int HelpVisInt;
	private String CategoryName;
	/**
	 * Static, so the last selection outlives this instance; all three are set only by the spinner
	 * listeners below.
	 */
	public static String CategoryPayExp, BudgetName, BudgetType;
	/**
	 * Null means no budget row exists for the current selection, or nothing has been selected
	 * since the category list was rebuilt.
	 */
	private static Long RowId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared, so its labels are set here for budgets and the sub-category row is
		// made visible.
		setContentView(R.layout.all_pages);
		PageBackground = (RelativeLayout) findViewById(R.id.all_page);
		CategoryTypeText = (TextView) findViewById(R.id.all_type_textview);
		CategoryTypeText.setText(R.string.all_budgets_budget_type);
		CategoryText = (TextView) findViewById(R.id.individual_textview);
		CategoryText.setText(R.string.all_budgets_budgets);
		SubCategoryText = (TextView) findViewById(R.id.sub_textview);
		SubCategoryText.setText(R.string.all_budgets_subbudgets);
		SubCategoryText.setVisibility(View.VISIBLE);

		PayExpSpinner = (Spinner) findViewById(R.id.all_type_spinner);
		CategorySpinner = (Spinner) findViewById(R.id.individual_spinner);
		SubCategorySpinner = (Spinner) findViewById(R.id.sub_spinner);
		SubCategorySpinner.setVisibility(View.VISIBLE);
		ShowBudgetButton = (Button) findViewById(R.id.show_detail_button);
		ShowBudgetButton.setText(R.string.all_budgets_show_budget);
		EditBudgetButton = (Button) findViewById(R.id.add_transaction_button);
		EditBudgetButton.setText(R.string.all_budgets_edit_budget);

		CategoryPayExpHelp = (ImageButton) findViewById(R.id.all_type_help);
		CategoryHelp = (ImageButton) findViewById(R.id.individual_help);
		SubCategoryHelp = (ImageButton) findViewById(R.id.sub_help);
		SubCategoryHelp.setVisibility(View.VISIBLE);
		ButtonsHelp = (ImageButton) findViewById(R.id.buttons_help);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MainPage.nullMainPage();
		// Order matters: lists are cleared before any fill, app-wide preferences are read before
		// they are applied, and checkPreferences loads the page row before usePreferences reads
		// it.
		PayExpArray.clear();
		CategoryArray.clear();
		SubCategoryArray.clear();
		checkAllPreferences();
		useAllPreferences();
		fillCategoryArray();
		fillPayExpSpinner();
		registerButtonListeners();
		initializeHelpButtons();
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
		// Any value other than "None" puts the app-wide drawable behind the page; usePreferences
		// then skips the page's own colour.
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
	}

	// Creates the page's preference row when it is missing, then reads it again
	private void checkPreferences() {
		DbHelper.open();
		Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
		checkPref.moveToFirst();
		GMethods.getPrefs(checkPref);
		if (GeneralMethods.GMString1 == null) {
			DbHelper.createTransaction(PageName, "Blank", "Blank", "Blank", "Blank", "blank", "None", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
					"blank", "blank", "blank", "blank", "blank", "blank", "blank");
			checkPref.close();
			DbHelper.close();
			checkPreferences();
		}
		checkPref.close();
		DbHelper.close();
	}

	private void usePreferences() {
		// The page colour applies only when no app-wide drawable is in use and the stored value is
		// not "Blank".
		if (GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			if (!GeneralMethods.PrefTwo.equals("Blank")) {
				PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
			}
		}
		rowThreePref();
		rowFourPref();
		rowFivePref();
		rowSixPref();
	}

	private void rowThreePref() {
		int colorInt;
		// "Blank" marks an unset colour, leaving the label backgrounds unchanged; rows four to six
		// follow the same rule.
		if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
			colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
			CategoryTypeText.setBackgroundColor(colorInt);
			CategoryText.setBackgroundColor(colorInt);
			SubCategoryText.setBackgroundColor(colorInt);
		}
	}

	private void rowFourPref() {
		int colorInt;
		if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
			colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
			CategoryTypeText.setTextColor(colorInt);
			CategoryText.setTextColor(colorInt);
			SubCategoryText.setTextColor(colorInt);
		}
	}

	private void rowFivePref() {
		int colorInt;
		if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
			colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
			// MULTIPLY tints the buttons' existing background drawables instead of replacing them,
			// so their shape is kept.
			ShowBudgetButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
			EditBudgetButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
		}
	}

	private void rowSixPref() {
		int colorInt;
		if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
			colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
			ShowBudgetButton.setTextColor(colorInt);
			EditBudgetButton.setTextColor(colorInt);
		}
	}

	private void rowAPrefTen() {
		// Help buttons show for any value other than "ShowHelpNo".
		HelpVisInt = View.VISIBLE;
		if (GeneralMethods.APrefTen.equalsIgnoreCase("ShowHelpNo")) {
			HelpVisInt = View.GONE;
		}
		CategoryPayExpHelp.setVisibility(HelpVisInt);
		CategoryHelp.setVisibility(HelpVisInt);
		SubCategoryHelp.setVisibility(HelpVisInt);
		ButtonsHelp.setVisibility(HelpVisInt);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.all_pages_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		// Returns true for the two items handled here and defers every other item to the
		// superclass.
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

	public void editPreferences() {
		Intent i = new Intent(this, PreferencesAllActivity.class);
		startActivity(i);
	}

	private void pageDescription() {
		GMethods.showPageDesc(R.string.page_all_budgets, this);
	}

	private void initializeHelpButtons() {
		// Captured because inside each listener "this" is the listener, not the activity.
		final Context page = this;
		CategoryPayExpHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_budgets_category_payexp, page);
			}

		});

		CategoryHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_budgets_category, page);
			}

		});

		SubCategoryHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_budgets_subcategory, page);
			}

		});

		ButtonsHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GMethods.showHelp(R.string.help_all_budgets_buttons, page);
			}

		});
	}

	public void editBudgetButton() {
		// When no budget row exists, the button reads "new budget" and the editor receives a null
		// row id.
		MainPage.CategoryType = CategoryPayExp;
		MainPage.BRowId = RowId;
		Intent i = new Intent(this, EditBudgetActivity.class);
		startActivity(i);
	}

	public void showBudgetButton() {
		// Details open only for an existing row; otherwise a toast is shown that includes
		// BudgetType.
		if(RowId != null){
			MainPage.TListType = "category";
			MainPage.BRowId = RowId;
			Intent i = new Intent(this, DetailTabHost.class);
			startActivity(i);
		} else {
			GMethods.makeToast(this, null, R.string.all_budgets_toast_no_budget_created, BudgetType);
		}
	}

	public void manageBudgetButton() {
		MainPage.BRowId = RowId;
		Intent i = new Intent(this, AllBudgetsPage.class);
		startActivity(i);
	}

	public void OverViewButton() {
		MainPage.TListType = "category";
		Intent i = new Intent(this, DetailTabHost.class);
		startActivity(i);
	}

	private void registerButtonListeners() {
		EditBudgetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editBudgetButton();
			}
		});
		ShowBudgetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showBudgetButton();
			}
		});

	}

	private void fillPayExpSpinner() {
		PayExpArray.add("Payment");
		PayExpArray.add("Expense");
		ArrayAdapter<Object> payExpAdapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, PayExpArray);
		payExpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Once laid out, the spinner reports its first item as selected, so "Payment" becomes the
		// default type and the category list is filled through the listener below.
		PayExpSpinner.setAdapter(payExpAdapter);
		PayExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// CategoryPayExp must be set before fillCategoryArray, which builds its key from
				// it; for "Expense" the key is "CategoryExpense".
				CategoryPayExp = (String) parent.getItemAtPosition(pos);
				// Cleared here because fillCategoryArray only appends.
				CategoryArray.clear();
				fillCategoryArray();
				fillCategorySpinner();
			};

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Reads the category name from column 2 of every row matching "Category" plus the current
	 * type. With no rows, moveToFirst leaves the cursor after the last row, so the list stays
	 * empty.
	 */
	private void fillCategoryArray() {
		Cursor categoriesCursor;
		DbHelper.open();
		categoriesCursor = DbHelper.transactionGenericCursor("one", "Category" + CategoryPayExp);
		categoriesCursor.moveToFirst();
		if (!categoriesCursor.isAfterLast()) {
			categoriesCursor.moveToFirst();
			while (!categoriesCursor.isAfterLast()) {
				CategoryArray.add(categoriesCursor.getString(2));
				categoriesCursor.moveToNext();
			}
		}
		categoriesCursor.close();
		DbHelper.close();
	}

	private void fillCategorySpinner() {
		// The budget chosen under the other type is dropped; picking a category here chooses one
		// again, and a type with no categories leaves none.
		RowId = null;
		BudgetName = null;
		ArrayAdapter<Object> categoriesAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item,
				CategoryArray);
		categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CategorySpinner.setAdapter(categoriesAdapter);
		CategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// CategoryName is read by fillSubCategoryArray, whose key for "Food" under
				// "Expense" is "SubCategoryFoodExpense".
				CategoryName = (String) parent.getItemAtPosition(pos);
				fillSubCategoryArray();
				fillSubCategorySpinner();
			};

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// Sub-category names are held in columns 6 to 15; empty ones are skipped
	private void fillSubCategoryArray() {
		SubCategoryArray.clear();
		// Always placed first, so the list is never empty and position 0 stands for the whole
		// category. Only the first matching row is read. For example, columns 6 "Rent", 7 "" and 8
		// "Gas" give "Whole Category Budget", "Rent", "Gas".
		SubCategoryArray.add("Whole Category Budget");
		Cursor getSubCats;
		DbHelper.open();
		getSubCats = DbHelper.transactionGenericCursor("four", "SubCategory" + CategoryName + CategoryPayExp);
		getSubCats.moveToFirst();
		if (!getSubCats.isAfterLast()) {
			if(getSubCats.getString(6).length() > 0){
				SubCategoryArray.add(getSubCats.getString(6));
			}
			if(getSubCats.getString(7).length() > 0){
				SubCategoryArray.add(getSubCats.getString(7));
			}
			if(getSubCats.getString(8).length() > 0){
				SubCategoryArray.add(getSubCats.getString(8));
			}
			if(getSubCats.getString(9).length() > 0){
				SubCategoryArray.add(getSubCats.getString(9));
			}
			if(getSubCats.getString(10).length() > 0){
				SubCategoryArray.add(getSubCats.getString(10));
			}
			if(getSubCats.getString(11).length() > 0){
				SubCategoryArray.add(getSubCats.getString(11));
			}
			if(getSubCats.getString(12).length() > 0){
				SubCategoryArray.add(getSubCats.getString(12));
			}
			if(getSubCats.getString(13).length() > 0){
				SubCategoryArray.add(getSubCats.getString(13));
			}
			if(getSubCats.getString(14).length() > 0){
				SubCategoryArray.add(getSubCats.getString(14));
			}
			if(getSubCats.getString(15).length() > 0){
				SubCategoryArray.add(getSubCats.getString(15));
			}
		}
		getSubCats.close();
		DbHelper.close();
	}

	private void fillSubCategorySpinner() {
		ArrayAdapter<Object> subCategoriesAdapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, SubCategoryArray);
		subCategoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SubCategorySpinner.setAdapter(subCategoriesAdapter);
		SubCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Choosing the whole category makes the budget name the category name, with type
				// "Category". For "Food" under "Expense" the lookup key is
				// "FoodBudgetExpenseCategory". A sub-category "Rent" gives
				// "RentBudgetExpenseSubCategory".
				BudgetName = (String) parent.getItemAtPosition(pos);
				Cursor budgetCursor;
				if (BudgetName.equalsIgnoreCase("Whole Category Budget")) {
					BudgetName = CategoryName;
					BudgetType = "Category";
				} else {
					BudgetType = "SubCategory";
				}
				DbHelper.open();
				// Applies the help-button visibility preference again on each budget selection.
				rowAPrefTen();
				budgetCursor = DbHelper.accountGenericCursor("eight", BudgetName + "Budget" + CategoryPayExp + BudgetType);
				budgetCursor.moveToFirst();
				// No matching budget row, so the edit button offers a new budget and RowId is
				// cleared; showBudgetButton will then show its toast.
				if (budgetCursor.isAfterLast()) {
					EditBudgetButton.setText(R.string.all_budgets_new_budget);
					RowId = null;
				} else {
					EditBudgetButton.setText(R.string.all_budgets_edit_budget);
					// Column 0 of the first matching row is kept as the budget's row id for both
					// buttons.
					RowId = budgetCursor.getLong(0);
				}
				budgetCursor.close();
				DbHelper.close();
			};

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

}
