/*
 * Shows a tabbed detail page for one item picked on MainPage: an account, budget, category,
 * subcategory, place, transaction or the overall summary. It chooses the kind and its tabs from
 * MainPage's static list type and row ids, and each tab is its own activity. The Edit and Add
 * buttons forward their clicks to DetailOverview's static buttons. Deleting runs in three steps:
 * the menu calls deleteIndividual, which sets DialogAction and shows a confirmation tied to
 * DialogButton; that button's click reads GeneralDialogs.WhichButton; continueAfterOptionsToast
 * then picks a delete method by Type. Public static fields carry the type, email text and
 * description between this page and other classes until finish clears them.
 */
package com.zendenix.income;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

public class DetailTabHost extends TabActivity {
	/**
	 * Holds the most recent dialog, whether the delete confirmation or the page description.
	 */
	private static AlertDialog AD;
    private GeneralMethods GMethods = new GeneralMethods();
    /**
     * Built at field time with this activity as context; each delete method opens it and closes it
     * again around its own database work.
     */
    private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
    private static TabHost THost;
    
    public static String IndividualType, EmailString;
    /**
     * Stays "" until a setup branch picks a kind; menu visibility and delete dispatch both compare
     * against it case-insensitively.
     */
    private static String Type;
    public static int PageDesc;
    public static Button EditButton, AddTransactionButton;
    
    /**
     * Row of the item shown, copied from one of MainPage's row-id fields by the setup methods; a
     * long field starts at 0, which setupSpecialTabs checks for.
     */
    private long RowId;
    /**
     * Set to "DeleteItem" by deleteIndividual before its dialog shows, and reset to null by
     * continueAfterOptionsToast once an answer arrives.
     */
    private static String DialogAction;
    /**
     * A Button that is never added to the layout; it is handed to the confirmation alert, and its
     * click listener is the route by which the dialog's answer reaches this class.
     */
    private static Button DialogButton;
    private String DialogString;
    
    private RelativeLayout PageBackground;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_tab_host);
        
        PageBackground = (RelativeLayout)findViewById(R.id.detail_tab_host_page_background);
        
        EditButton = (Button) findViewById(R.id.detail_tab_host_edit_individual);
        AddTransactionButton = (Button) findViewById(R.id.detail_tab_host_new_individual_transaction);
        // Must exist before oldOnResume, because initializeButtons sets its listener there and
        // deleteIndividual passes it to the dialog.
        DialogButton = new Button(this);
        
	    oldOnResume();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    private void oldOnResume() {
		THost = new TabHost(this);
		// Reset so that a list type matching no branch below leaves it empty, which then ends the
		// page.
		Type = "";
		
		// Tabs are only built while the tab widget is still empty, so the setup runs at most once
		// for a widget.
		if (getTabHost().getTabWidget().getTabCount() == 0) {
	    	getTabHost().clearAllTabs();
			// The shared background from MainPage is used unless the fourth preference reads
			// "None".
			if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) { PageBackground.setBackgroundDrawable(MainPage.BD); }
	
			initializeButtons();
			// Made visible for every kind here; setupOverviewTabs hides it again because the
			// summary has no single item to edit.
			EditButton.setVisibility(View.VISIBLE);
			
			THost = getTabHost();
			if (THost.getChildCount() <= 1) {
				// These are separate ifs, not an else-if chain, so each one that matches runs its
				// setup method.
				if (MainPage.TListType.equalsIgnoreCase("account")) { setupAccountTabs(); Type = "Account"; }
				// Within the category list, a null CRowId selects budget tabs; when BRowId is
				// null, SubCatId decides between category tabs (null) and subcategory tabs (set).
				if (MainPage.TListType.equalsIgnoreCase("category")) { 
					if (MainPage.CRowId == null) { setupBudgetTabs(); Type = "Budget"; }
					if (MainPage.BRowId == null && MainPage.SubCatId == null) { setupCategoryTabs(); Type = "Category"; }
					else if (MainPage.BRowId == null) { setupSubcategoryTabs(); Type = "Subcategory"; }
				}
				if (MainPage.TListType.equalsIgnoreCase("place")) { setupPlaceTabs(); Type = "Place"; }
				if (MainPage.TListType.equalsIgnoreCase("special")) { setupSpecialTabs(); Type = "Transaction"; }
				if (MainPage.TListType.equalsIgnoreCase("overview")) { setupOverviewTabs(); Type = "Overview"; }
		
				// This overrides any label a setup method set, e.g. the subcategory branch sets
				// "Edit Category" and this line then changes it to "Edit Subcategory".
				EditButton.setText("Edit " + Type);
				if (Type.equalsIgnoreCase("")) { finish();	} // No known list type, so there is nothing to show
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	    
    // Every way the page ends comes here: Back (a tab's own activity hands it on through
    // finishFromChild), deleting from the menu, and a list type with nothing to show. Clearing
    // these static values keeps the next detail page from picking up this page's type, email
    // text and description.
    @Override
	public void finish() {
		IndividualType = null;
		EmailString = null;
		PageDesc = 0;
		super.finish();
	}
    
    private void initializeButtons() {
    	DialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				// WhichButton is read at click time and compared with "Positive" in
				// continueAfterOptionsToast to tell whether the user confirmed.
				DialogString = GeneralDialogs.WhichButton; 
				continueAfterOptionsToast(); 
			}
    	});
    	    	
    	AddTransactionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { DetailOverview.AddTransactionButton.performClick(); }    		
    	});
    	
    	EditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Editing is handled by the Overview tab's button in the same way as adding.
				DetailOverview.EditButton.performClick();
			}    		
    	});
    }
    
    private void setupAccountTabs() {
    	//Fall back to MainPage's account type when none is set
        if (IndividualType == null) {
        	if (MainPage.AccountType == null) { finish(); return; }
        	else { IndividualType = MainPage.AccountType; }
        }
        // Written back so that the check below and other readers of MainPage.AccountType see the
        // same value as IndividualType.
        MainPage.AccountType = IndividualType;
        RowId = MainPage.ARowId;
        Type = "Account";
        
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Bills"));
    	// Only "cca" accounts get an Interest tab; tabs appear in the order added, so it sits
    	// between Bills and Transaction List.
    	if (MainPage.AccountType.equalsIgnoreCase("cca")) { THost.addTab(spec("Interest")); }
    	THost.addTab(spec("Transaction List"));
    }
    
    private void setupBudgetTabs() {
    	EditButton.setText("Edit Budget");
    	
    	RowId = MainPage.BRowId;
    	Type = "Budget";
    	
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Transaction List"));
    }
    
    private void setupCategoryTabs() {
    	EditButton.setText("Edit Category");
    	
    	if (IndividualType == null) {
    		if (MainPage.CategoryType == null) { finish(); return; }
    		else { IndividualType = MainPage.CategoryType; }
    	}
    	// Written back so MainPage.CategoryType agrees with the type this page shows.
    	MainPage.CategoryType = IndividualType;
    	
    	// deleteCategory later looks this row up with fetchSingleTransaction and reads the
    	// category name from column 2.
    	RowId = MainPage.CRowId;
        Type = "Category";

    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Subcategories"));
    	THost.addTab(spec("Transaction List"));
    }
    
    private void setupSubcategoryTabs() {
    	EditButton.setText("Edit Category");
    	
    	if (IndividualType == null) {
    		if (MainPage.CategoryType == null) { finish(); return; }
    		else { IndividualType = MainPage.CategoryType; }
    	}
    	MainPage.CategoryType = IndividualType;

    	// No Type is set here; oldOnResume assigns "Subcategory" after this returns.
    	RowId = MainPage.CRowId;
        
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Transaction List"));
    }

    private void setupPlaceTabs() {
    	EditButton.setText("Edit Place");
    	Type = "Place";
    	
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Transaction List"));
    }
    
    private void setupSpecialTabs() {
    	EditButton.setText("Edit Transaction");
    	
    	// IndividualType is taken from TransactionType first, so the block below ends the page
    	// exactly when TransactionType is null.
    	IndividualType = AllTransactionsPage.TransactionType;
    	if (IndividualType == null) {
    		if (AllTransactionsPage.TransactionType == null) { finish(); return; }
    		else { IndividualType = AllTransactionsPage.TransactionType; }
    	}
    	AllTransactionsPage.TransactionType = IndividualType;
    	
    	// A nonzero RowId is kept; on first setup the field is still 0, so MainPage.TRowId is
    	// used.
    	if (RowId == 0L) { RowId = MainPage.TRowId;	}
    	Type = "Transaction";
    	
    	// On a transaction page the Add button is relabelled as paying that transaction.
    	AddTransactionButton.setText("Pay Transaction");
    	
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Transaction List"));
    }
    
    private void setupOverviewTabs() {
    	EditButton.setVisibility(View.GONE);
    	Type = "Overview";
    	
    	THost.addTab(spec("Overview"));
    	THost.addTab(spec("Monthly"));
    	THost.addTab(spec("Bills"));
    	THost.addTab(spec("Transaction List"));
    }
    
    /**
     * Maps a tab name to its activity and tag, compared case-insensitively; e.g. "Interest" gives
     * tag "DetailInterest" running DetailCredit. A name that matches none returns null.
     */
    private TabHost.TabSpec spec(String name) {
    	Intent intentObject = null;
    	TabHost.TabSpec specObject = null;
    	
    	if (name.equalsIgnoreCase("Bills")) { 
	    	intentObject = new Intent().setClass(this, DetailBills.class); 
	    	specObject = THost.newTabSpec("DetailBills").setIndicator("Bills", null).setContent(intentObject); 
    	}
		if (name.equalsIgnoreCase("Interest")) { 
	    	intentObject = new Intent().setClass(this, DetailCredit.class); 
	    	specObject = THost.newTabSpec("DetailInterest").setIndicator("Interest", null).setContent(intentObject); 
		}
    	if (name.equalsIgnoreCase("Monthly")) { 
    		intentObject = new Intent().setClass(this, DetailMonthly.class); 
    		specObject = THost.newTabSpec("DetailMonthly").setIndicator("Monthly", null).setContent(intentObject); 
    	}
    	if (name.equalsIgnoreCase("Overview")) { 
    		intentObject = new Intent().setClass(this, DetailOverview.class); 
    		specObject = THost.newTabSpec("DetailOverview").setIndicator("Overview", null).setContent(intentObject); 
    	}
		if (name.equalsIgnoreCase("Subcategories")) { 
			intentObject = new Intent().setClass(this, DetailSubcategories.class); 
	    	// The indicator text is "SubCategories" while the name checked is "Subcategories".
	    	specObject = THost.newTabSpec("DetailSubcategories").setIndicator("SubCategories", null).setContent(intentObject); 
		}
		if (name.equalsIgnoreCase("Transaction List")) { 
			intentObject = new Intent().setClass(this, DetailTransactionList.class); 
	    	specObject = THost.newTabSpec("DetailTransactionList").setIndicator("Transaction List", null).setContent(intentObject);
    	}
		
    	return specObject;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.detail_pages_menu, menu);
        
        // Place, Subcategory and Overview have no delete handler in continueAfterOptionsToast, so
        // the delete item is hidden for them.
        if (Type.equalsIgnoreCase("Place") || Type.equalsIgnoreCase("Subcategory") || Type.equalsIgnoreCase("Overview")) { 
        	MenuItem restoreItem = menu.findItem(R.id.menu_detail_delete_individual);
            restoreItem.setVisible(false); 
        }
        else { 
        	MenuItem restoreItem = menu.findItem(R.id.menu_detail_delete_individual);
            restoreItem.setVisible(true); 
        }
        
		return true;
	}
    
    private void continueAfterOptionsToast() {
    	// Runs only while a delete confirmation is pending; any other click of DialogButton is
    	// ignored.
    	if (DialogAction != null) { 
    		if (DialogAction.equalsIgnoreCase("DeleteItem")) {
    			// Only a "Positive" answer deletes; Place, Subcategory and Overview have no branch
    			// here, and the toast reports Type, e.g. "Budget Deleted!".
    			if (DialogString.equalsIgnoreCase("Positive")) { 
    				if (Type.equalsIgnoreCase("Account")) { deleteAccount(); }
    				if (Type.equalsIgnoreCase("Budget")) { deleteBudget(); }
    				if (Type.equalsIgnoreCase("Category")) { deleteCategory(); }
    				if (Type.equalsIgnoreCase("Transaction")) { deleteTransaction(); }

    				Toast.makeText(this, Type + " Deleted!", Toast.LENGTH_LONG).show(); 
    			}
			}
    		
			// Cleared whatever the answer, so the next delete needs a fresh call to
			// deleteIndividual.
			DialogAction = null;
			DialogString = null;
    	}
    }
    
    @Override
    public boolean onMenuItemSelected(int featureID, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.email_information:
        	emailInformation(this);
        	return true;
        case R.id.menu_detail_page_description:
        	pageDescription(this);
        	return true;
        case R.id.menu_detail_delete_individual:
        	// The instance RowId is handed to the static method, which reads the category name for
        	// that row.
        	deleteIndividual(this, RowId);
        	return true;
        case R.id.menu_detail_preferences:
			editPreferences(this);
			return true;
        }
        return super.onMenuItemSelected(featureID, item);
    }
    
    /**
     * The account's name (column 1) is read first, then its transactions are deleted by name.
     * Transactions that name it in column 15, the other halves of its transfers, get columns 15
     * and 16 set to "Blank". The account row is deleted last, after its name has been used for
     * these lookups.
     */
    private void deleteAccount() {
    	DbHelper.open();
    	
    	Cursor AccountCursor = DbHelper.fetchSingleAccount(RowId);
    	AccountCursor.moveToFirst();
    	String accountName = AccountCursor.getString(1); 
    	AccountCursor.close();
    	    	
    	Cursor cursor = DbHelper.transactionGenericCursor("one", accountName); // gets all the transactions from this account
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			// Each transaction filed under the account is deleted one id at a time through
			// GeneralMethods with the "No" flag.
			long idTemp = cursor.getLong(0);
			GMethods.deleteTrans(this, idTemp, "No");
			cursor.moveToNext();
		}
		cursor.close();
    	
    	cursor = DbHelper.transactionGenericCursor("fifteen", accountName); // find all transactions that contain the account we are deleting
		cursor.moveToFirst();
		GMethods.makeToast(this, null, R.string.detail_overview_toast_updaing_transactions, null);
		while (cursor.isAfterLast() == false) {
			// The id is read as text because transactionGenericCursor takes its match value as a
			// string.
			String idTemp = cursor.getString(0); 
			
			// The full row is fetched again by _id so that every one of its 26 columns can be
			// passed back unchanged apart from 15 and 16.
			Cursor transCursor = DbHelper.transactionGenericCursor("_id", idTemp);
			transCursor.moveToFirst();
				
			DbHelper.updateTransaction(transCursor.getLong(0), transCursor.getString(1), transCursor.getString(2),
				transCursor.getString(3),	transCursor.getString(4), transCursor.getString(5), transCursor.getString(6),
				transCursor.getString(7), transCursor.getString(8), transCursor.getString(9), transCursor.getString(10), 
				transCursor.getString(11), transCursor.getString(12), transCursor.getString(13), transCursor.getString(14),
				"Blank", "Blank", transCursor.getString(17), transCursor.getString(18), transCursor.getString(19),
				transCursor.getString(20), transCursor.getString(21), transCursor.getString(22), transCursor.getString(23),
				transCursor.getString(24), transCursor.getString(25));
			
			transCursor.close();
			cursor.moveToNext();
		}
		cursor.close();
    	
    	DbHelper.deleteAccount(RowId);
    	
    	DbHelper.close();
    	finish();
    }
    
    private void deleteBudget() {
    	DbHelper.open();	
    	
    	// Budget rows are removed with the same adapter call used for accounts, keyed by RowId.
    	DbHelper.deleteAccount(RowId);
    	
    	DbHelper.close();
    	finish();
    }
    
    /**
     * Reads the category name from column 2 of its row, moves each transaction with that name in
     * column 10 to "Uncategorized" in columns 10 and 11, then deletes the category row; e.g. three
     * matching transactions give a toast reporting 3.
     */
    private void deleteCategory() {
		int changed = 0;
    	DbHelper.open();
    	
    	Cursor catCursor = DbHelper.fetchSingleTransaction(RowId);
    	catCursor.moveToFirst();
    	String catToDelete = catCursor.getString(2);
    	catCursor.close();
    	
		Cursor cursor = DbHelper.transactionGenericCursor("ten", catToDelete); // find all transactions that contain the category we are deleting
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			changed += 1;
			DbHelper.updateTransaction(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
				cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
				cursor.getString(7), cursor.getString(8), cursor.getString(9), "Uncategorized", 
				"Uncategorized", cursor.getString(12), cursor.getString(13), cursor.getString(14),
				cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18),
				cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22),
				cursor.getString(23), cursor.getString(24), cursor.getString(25));
			cursor.moveToNext();
		}
		// No toast when no transaction used the category.
		if (changed > 0) { GMethods.makeToast(this, String.valueOf(changed), R.string.detail_overview_toast_transactions_changed, null); }
		cursor.close();
    	
		// The category row itself is removed through deleteTrans with the "Yes" flag, the same
		// call deleteTransaction uses.
		GMethods.deleteTrans(this, RowId, "Yes");
    	
    	DbHelper.close();
    	finish();
    }

    private void deleteTransaction() {
		GMethods.deleteTrans(this, RowId, "Yes");
		finish();
    }
    
    /**
     * Static, so it relies on the static Type and DialogButton already set by a live
     * DetailTabHost; it opens its own adapter on the given context.
     */
    public static void deleteIndividual(Context ctxt, Long rowId) {
    	WalletDbAdapter dbHelper = new WalletDbAdapter(ctxt);
    	if (Type.equalsIgnoreCase("Category")) {
    		dbHelper.open();

        	Cursor catCursor = dbHelper.fetchSingleTransaction(rowId);
	    	catCursor.moveToFirst();
	    	String catToDelete = catCursor.getString(2);
	    	catCursor.close();

	    	// The adapter is closed before any dialog shows; the actual delete reopens DbHelper
	    	// later.
	    	dbHelper.close();
	    	// These three categories cannot be deleted; "Uncategorized" in particular must
	    	// survive, since deleteCategory moves transactions into it.
	    	if (catToDelete.equalsIgnoreCase("Transfer In") || catToDelete.equalsIgnoreCase("Transfer Out") || catToDelete.equalsIgnoreCase("Uncategorized")) {
	    		Toast.makeText(ctxt, R.string.toast_cannot_delete_this, Toast.LENGTH_LONG).show();
	    	}
    		else {
    			// Set before the dialog shows so that the DialogButton click knows a delete is
    			// being answered.
    			DialogAction = "DeleteItem";
    			AD = GeneralDialogs.twoOptionAlert(ctxt, android.R.drawable.ic_dialog_alert, ctxt.getString(R.string.dialog_confirm), 
    					ctxt.getString(R.string.dialog_delete) + " " + Type + "?", R.string.dialog_confirm, 
    					R.string.dialog_cancel, DialogButton);
    			AD.show();
    		}
    	}
    	else {
			DialogAction = "DeleteItem";
			AD = GeneralDialogs.twoOptionAlert(ctxt, android.R.drawable.ic_dialog_alert, ctxt.getString(R.string.dialog_confirm), 
					ctxt.getString(R.string.dialog_delete) + " " + Type + "?", R.string.dialog_confirm, 
					R.string.dialog_cancel, DialogButton);
    		AD.show();
    	}
    }

    public static void emailInformation(Context ctxt) {
		Intent i = new Intent(Intent.ACTION_SEND);
		
		// The recipient list holds one empty string, leaving the address for the user to fill in
		// within the chosen mail app.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		i.putExtra(Intent.EXTRA_SUBJECT, "TJ's Wallet");
		// EmailString is null after finish, and the body is whatever the field holds when the menu
		// item is chosen.
		i.putExtra(Intent.EXTRA_TEXT, EmailString);
		i.setType("text/plain");
		// A chooser lets the user pick which app sends the text.
		ctxt.startActivity(Intent.createChooser(i, "Send Email"));
    }
   
    public static void pageDescription(Context ctxt) {
        // PageDesc is passed as the message argument and is 0 once finish has cleared it.
        AD = GeneralDialogs.oneOptionAlert(ctxt, android.R.drawable.ic_dialog_alert, R.string.page_description_title, 
				PageDesc, R.string.dialog_ok, 0, null);
        AD.show();
    }
    
    public static void editPreferences(Context ctxt) {
	    // Opens the detail preferences screen on top of this page.
	    Intent i = new Intent(ctxt, PreferencesDetailActivity.class);
	    ctxt.startActivity(i);
    }
}
