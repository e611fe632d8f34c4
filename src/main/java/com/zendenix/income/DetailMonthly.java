/*
 * Shows a one-month or whole-year summary for an account, budget, category, subcategory, place or
 * transaction, or an overview of all accounts; which one depends on the MainPage id fields that
 * are set. onResume resets the period to the current month, applies stored colors and wires the
 * month and year controls. It then calls getRowId, which loads the item's name and kind and calls
 * fillDetails to build every row. Each control change alters MonthBeginInt, MonthEndInt, YearInt
 * or CurrentDate and calls fillDetails again. Rows are TextViews stacked in RL by addView through
 * the id counter TVInt, with RowOne and RowOneA as the left and right column anchors. Totals pass
 * between methods through shared fields and GeneralMethods statics.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity behind the monthly detail tab. It reads the item ids from MainPage statics and writes
 * its email text and page description into DetailTabHost statics.
 */
public class DetailMonthly extends Activity {

    /**
     * Adapter used by most fill methods. Each caller opens it before its cursors and closes it
     * afterwards. getPlaceTotal makes its own adapter instead.
     */
    private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
    private GeneralMethods GMethods = new GeneralMethods();
    /**
     * Currency formatter for the default locale, used for every amount shown.
     */
    private NumberFormat f = NumberFormat.getCurrencyInstance();

    /**
     * Name of the stored preferences row that checkPreferences looks up.
     */
    private String PageName = "Detail_Pages";

    /**
     * Container that removeViews clears and addView fills.
     */
    private RelativeLayout RL;
    private RelativeLayout PageBackground;
    /**
     * DialogButton is never placed in the layout. It is handed to the options dialog, and its
     * click listener is how a month pick comes back to this activity.
     */
    private Button MonthTitleButton, DialogButton, MonthPlusButton, MonthMinusButton, YearPlusButton, YearMinusButton;
    /**
     * Hidden anchor views. Left-column rows align left with RowOne and right-column rows align
     * right with RowOneA, through the ids set in setViews.
     */
    private TextView RowOne, RowOneA;
    private EditText YearTitleEdit;
    private TextWatcher YearWatcher;
    private AlertDialog AD;

    /**
     * Id of the shown item, taken from MainPage in getRowId and passed to the delete menu action.
     */
    private long RowId;

    /**
     * Result of findLargest, read right after each fetchBiggestPayExp or fillCategoryArray. An
     * amount of 0 or less is shown as none.
     */
    private double LargestAmount;
    /**
     * Parallel arrays of amounts and names, filled by fillTransactionArray or fillCategoryArray
     * and scanned by findLargest.
     */
    private double[] HighestAmount;
    private String[] HighestArray;
    private String LargestName;

    /**
     * TVInt is the id of the last row added and is 0 after removeViews. TVColor and TVBGColor are
     * the row colors from preferences, where 0 means keep the default.
     */
    private int TVInt, TVColor, TVBGColor;

    /**
     * Holds one of Account, Budget, Category, Subcategory, Transaction, Place or Overview. It is
     * set in getRowId and read by the date controls and preparePageDescription.
     */
    private String Type;
    private String DialogAction;

    /**
     * PaymentTotal and ExpenseTotal are filled by fetchAccountTotalBalance or
     * fetchTransactionTotal. Payments, Expenses and TransBalance are the outputs of getPlaceTotal.
     */
    private double PaymentTotal;
    private double Payments;
    private double ExpenseTotal;
    private double Expenses;
    private double TransBalance;

    private String IndividualName;
    private String PayExp;

    /**
     * Latest date found by getLastDate; it stays null until a matching use is seen.
     */
    private Date DateLastUsed;
    /**
     * "Yes" or "No" result of testDate, checked right after each call.
     */
    private String IsCurrent;

    private String BudgetTime, TimePeriod;
    private String BudgetCursorPos, TransType, TransTransferAccountUsed;
    /**
     * The limit for a budget. For a transaction, fetchTransactionTotal reuses it as the sum of
     * that transaction's matching amounts.
     */
    private double BudgetAmount;
    /**
     * For a budget, the spending in its window. In fetchTransactionTotal, the account's total for
     * the chosen side.
     */
    private double AccountTotal;
    private double PlaceTransTotal;
    private double PlaceExpenseTotal;
    private double PlacePaymentTotal;

    private String MonthString;

    /**
     * Overview accumulators. The account-type balances are reset per type, the overall balances
     * are summed from them, and the monthly and overall payment and expense sums pass between the
     * overview methods.
     */
    private double AccountTypeStartingBalance;
    private double AccountTypeEndingBalance;
    private double AccountTransTotal;
    private double OverallStartingBalance;
    private double OverallEndingBalance;
    private double MonthlyPayments;
    private double MonthlyExpenses;
    private double OverallTotalPayments;
    private double OverallTotalExpenses;

    /**
     * Count of matching uses, set by fetchTransactionTotal.
     */
    private int TransactionUses;

    /**
     * Reference date that budget navigation moves by the budget's period. Other kinds use the
     * month and year ints.
     */
    private Calendar CurrentDate;

    private Calendar StartDateCal, EndDateCal;
    /**
     * The period shown. A single month has MonthBeginInt equal to MonthEndInt (0 to 11), the whole
     * year is 0 to 12, and YearInt is the calendar year.
     */
    private int MonthBeginInt, MonthEndInt, YearInt;

    /**
     * Binds the layout views and shows the month and year controls. All data loading waits for
     * onResume, so returning to the page redraws it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_individual);

        DialogButton = new Button(this);
        PageBackground = (RelativeLayout) findViewById(R.id.individual_detail_background);
        RL = (RelativeLayout) findViewById(R.id.individual_detail_relative_inside_scrollview);

        RowOne = (TextView) findViewById(R.id.individual_show_one);
        RowOneA = (TextView) findViewById(R.id.individual_show_one_a);

        MonthMinusButton = (Button) findViewById(R.id.month_minus);
        MonthMinusButton.setVisibility(View.VISIBLE);
        MonthTitleButton = (Button) findViewById(R.id.month_title);
        MonthTitleButton.setVisibility(View.VISIBLE);
        MonthPlusButton = (Button) findViewById(R.id.month_plus);
        MonthPlusButton.setVisibility(View.VISIBLE);

        YearMinusButton = (Button) findViewById(R.id.year_minus);
        YearMinusButton.setVisibility(View.VISIBLE);
        YearTitleEdit = (EditText) findViewById(R.id.year_title);
        YearTitleEdit.setVisibility(View.VISIBLE);
        YearPlusButton = (Button) findViewById(R.id.year_plus);
        YearPlusButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Clears earlier rows and resets TVInt before anything is drawn.
        removeViews();

        // Zeroed so each resume starts its sums from 0.
        PaymentTotal = 0;
        ExpenseTotal = 0;
        AccountTotal = 0;

        // Each resume starts at the current month of the current year. CurrentDate also resets the
        // budget position to today.
        CurrentDate = Calendar.getInstance();

        StartDateCal = Calendar.getInstance();
        EndDateCal = Calendar.getInstance();
        MonthBeginInt = CurrentDate.get(Calendar.MONTH);
        MonthEndInt = CurrentDate.get(Calendar.MONTH);
        YearInt = CurrentDate.get(Calendar.YEAR);
        // The watcher from the last resume is taken off, so this setText does not redraw and
        // registerDateButtons adds only one.
        YearTitleEdit.removeTextChangedListener(YearWatcher);
        YearTitleEdit.setText(String.valueOf(YearInt));

        // Preferences are read before any row is drawn, because addView reads the TVColor and
        // TVBGColor values set by usePreferences.
        checkAllPreferences();
        useAllPreferences();
        checkPreferences();
        usePreferences();
        // The controls are wired before getRowId. setOnClickListener makes a view clickable again,
        // so fillBudgetStartInfo's setClickable(false) on the month title has to come after it.
        registerDateButtons();
        // Sets MonthString from the month ints. The fill methods test it for Whole Year, so it
        // must be set before getRowId.
        setMonthButtonTextByNumber();
        setViews();
        // getRowId ends in fillDetails, which also builds the email text from the rows drawn.
        getRowId();

        // Runs after getRowId because it reads the Type chosen there.
        preparePageDescription();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        this.finish();
    }

    /**
     * Hides the two anchor views and gives them the fixed ids that every column rule in addView,
     * addTitle, addInfo and addBlankLine refers to.
     */
    private void setViews() {
        RowOne.setVisibility(View.INVISIBLE);
        RowOneA.setVisibility(View.INVISIBLE);

        RowOne.setId(999999998);
        RowOneA.setId(999999999);
    }

    /**
     * Picks the item kind from MainPage's static ids and loads its name and settings. The checks
     * run in order and a later match overwrites Type, so a set SubCatId gives Subcategory.
     * Overview applies only when ARowId, BRowId, CRowId, PlaceId and TRowId are all null.
     */
    private void getRowId() {
        if (MainPage.ARowId != null){
            RowId = MainPage.ARowId;
            Type = "Account";
            fillAccountStartInfo();
        }

        if (MainPage.BRowId != null){
            RowId = MainPage.BRowId;
            Type = "Budget";
            fillBudgetStartInfo();
        }

        if (MainPage.CRowId != null && MainPage.SubCatId == null){
            RowId = MainPage.CRowId;
            Type = "Category";
            fillCategoryStartInfo();
        }

        if (MainPage.SubCatId != null){
            // The subcategory is stored on its category's row, so RowId is the category id and
            // SubCatId picks the column.
            RowId = MainPage.CRowId;
            Type = "Subcategory";
            fillSubcategoryStartInfo();
        }

        if (MainPage.TRowId != null){
            RowId = MainPage.TRowId;
            // TransType comes from AllTransactionsPage. fetchTransactionTotal and the page
            // description both read it.
            TransType = AllTransactionsPage.TransactionType;
            Type = "Transaction";
            fillTransactionStartInfo();
        }

        // A place has no row id here; fillPlaceStartInfo uses its id string as the name.
        if (MainPage.PlaceId != null){
            Type = "Place";
            fillPlaceStartInfo();
        }

        if (MainPage.ARowId == null && MainPage.BRowId == null && MainPage.CRowId == null && MainPage.PlaceId == null && MainPage.TRowId == null){
            Type = "Overview";
        }

        fillDetails();
    }

    /**
     * Rebuilds all rows for the current period. It repeats getRowId's checks but calls only the
     * drawing methods, which reuse the names and settings that the start methods stored.
     */
    private void fillDetails(){
        removeViews();

        if (MainPage.ARowId != null){
            fillAccountDetails();
        }

        if (MainPage.BRowId != null){
            fillBudgetDetails();
        }

        if (MainPage.CRowId != null && MainPage.SubCatId == null){
            fillCategoryDetails();
        }

        if (MainPage.SubCatId != null){
            fillSubcategoryDetails();
        }

        if (MainPage.PlaceId != null){
            fillPlaceDetails();
        }

        if (MainPage.TRowId != null){
            fillTransactionDetails();
        }

        if (MainPage.ARowId == null && MainPage.BRowId == null && MainPage.CRowId == null && MainPage.PlaceId == null && MainPage.TRowId == null){
            fillOverviewInfo();
        }

        // Two blank rows end the list.
        addBlankLine();
        addBlankLine();
        // A month or year change redraws the rows here, so the email text follows them.
        DetailTabHost.EmailString = GMethods.getStringForEmail(RL, TVInt);
    }

    /**
     * Reads the account name from column 1 of its row.
     */
    private void fillAccountStartInfo() {
        DbHelper.open();

        Cursor getAccountName = DbHelper.fetchSingleAccount(RowId);
        getAccountName.moveToFirst();

        IndividualName = getAccountName.getString(1);

        getAccountName.close();
        DbHelper.close();
    }

    /**
     * Draws the name, the period balance, total expenses with the largest single expense, and
     * total payments with the largest single payment. The adapter is held open because
     * fetchBiggestPayExp queries through the field adapter.
     */
    private void fillAccountDetails() {
        DbHelper.open();

        addTitle(this.getResources().getString(R.string.detail_general_account_name));
        addInfo(IndividualName);

        fetchAccountTotalBalance();

        // The heading reads yearly when Whole Year is picked, and monthly otherwise.
        if (MonthString.equalsIgnoreCase("Whole Year")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_yearly_balance));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_monthly_balance));
        }

        addInfo(f.format(AccountTransTotal));



        addTitle(this.getResources().getString(R.string.detail_monthly_total_expenses));
        addInfo(f.format(ExpenseTotal));

        fetchBiggestPayExp("Expense", "one", IndividualName);

        addTitle(this.getResources().getString(R.string.detail_monthly_biggest_expense));
        if (LargestAmount > 0) {
            // Expense amounts are shown negated, so a largest expense of 45 prints as the currency
            // form of -45.
            addInfo(LargestName + ":   \n" + f.format(LargestAmount * -1));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }



        addTitle(this.getResources().getString(R.string.detail_monthly_total_payments));
        addInfo(f.format(PaymentTotal));

        fetchBiggestPayExp("Payment", "one", IndividualName);

        addTitle(this.getResources().getString(R.string.detail_monthly_biggest_payment));
        if (LargestAmount > 0) {
            addInfo(LargestName + ":   \n" + f.format(LargestAmount));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }

        DbHelper.close();
    }

    /**
     * Totals the named account over the shown period through GMethods.getAccountTotal, then copies
     * the results from the GeneralMethods statics into this class's fields.
     */
    private void fetchAccountTotalBalance() {

        Calendar startDateCal = Calendar.getInstance();
        // Day 0 of a month resolves to the last day of the month before. For March 2020
        // (MonthBeginInt 2) that is 29 February 2020; for the whole year it is 31 December of the
        // year before.
        startDateCal.set(YearInt, MonthBeginInt, 0);

        // Day 0 of the next month likewise ends the range on its own month's last day, and the
        // whole year (month 12) on 31 December.
        Calendar endDateCal = Calendar.getInstance();
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);

        GMethods.getAccountTotal(DetailMonthly.this, IndividualName, startDateCal, endDateCal);

        // These statics are set by the call above, so they must be copied before any other
        // GeneralMethods total call overwrites them.
        AccountTotal = GeneralMethods.CurrentBalance;
        PaymentTotal = GeneralMethods.Payments;
        ExpenseTotal = GeneralMethods.Expenses;
        AccountTransTotal = GeneralMethods.TransBalance;
    }

    /**
     * Loads the budget's name, limit, period kind and timing from its row. The month title is
     * disabled because budgets move by their own period.
     */
    private void fillBudgetStartInfo() {
        MonthTitleButton.setClickable(false);

        DbHelper.open();
        Cursor getInfo = DbHelper.fetchSingleAccount(RowId);
        getInfo.moveToFirst();

        IndividualName = getInfo.getString(2);
        BudgetAmount = getInfo.getDouble(5);
        TimePeriod = getInfo.getString(6);
        BudgetTime = getInfo.getString(7);

        // Column 3 decides the cursor key that fillBudgetDetails uses: "ten" when it reads
        // Category, "eleven" otherwise. These are the same keys the category and subcategory views
        // use.
        if (getInfo.getString(3).equalsIgnoreCase("Category")){
            BudgetCursorPos = "ten";
        } else {
            BudgetCursorPos = "eleven";
        }

        getInfo.close();
        DbHelper.close();
    }

    /**
     * Sets the month title from CurrentDate, since budgets do not use MonthBeginInt. The if chain
     * covers month indexes 0 to 11.
     */
    private void getBudgetDateString() {
        int month = CurrentDate.get(Calendar.MONTH);

        if (month == 0) MonthString = "January";
        if (month == 1) MonthString = "February";
        if (month == 2) MonthString = "March";
        if (month == 3) MonthString = "April";
        if (month == 4) MonthString = "May";
        if (month == 5) MonthString = "June";
        if (month == 6) MonthString = "July";
        if (month == 7) MonthString = "August";
        if (month == 8) MonthString = "September";
        if (month == 9) MonthString = "October";
        if (month == 10) MonthString = "November";
        if (month == 11) MonthString = "December";

        MonthTitleButton.setText(MonthString);
    }

    /**
     * Works out the budget window around CurrentDate with GMethods.adjustBudgetCalendars and draws
     * a bold title row. It then sums the amounts of the transactions that testBudgetDate places in
     * the window and hands off to fillAllBudgetViews.
     */
    private void fillBudgetDetails() {
        // Zeroed first because the loop below adds to it.
        AccountTotal = 0;
        GMethods.adjustBudgetCalendars(this, CurrentDate.getTime(), TimePeriod, BudgetTime);
        StartDateCal = GeneralMethods.GMCalendar1;
        EndDateCal = GeneralMethods.GMCalendar2;

        getBudgetDateString();

        TextView tv1 = new TextView(this); RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // After removeViews TVInt is still 0, so this title is pinned to the top instead of placed
        // below an id.
        if (TVInt == 0){
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            lp1.addRule(RelativeLayout.BELOW, TVInt);
        }
        lp1.addRule(RelativeLayout.ALIGN_LEFT, 999999998);
        RL.addView(tv1, lp1); tv1.setText(IndividualName + " Budget");
        if (TVColor != 0){tv1.setTextColor(TVColor);}
        if (TVBGColor != 0){tv1.setBackgroundColor(TVBGColor);}
        tv1.setTypeface(null, Typeface.BOLD);
        // The id is set after incrementing, so the next addView, which goes below TVInt, sits
        // under this title.
        TVInt ++; tv1.setId(TVInt);

        DbHelper.open();
        Cursor getBTrans = DbHelper.transactionGenericCursor(BudgetCursorPos, IndividualName);
        getBTrans.moveToFirst();

        while (!getBTrans.isAfterLast()){
            if (GMethods.testBudgetDate(getBTrans, StartDateCal, EndDateCal)) {
                // Column 3 holds the amount added to the spending sum.
                AccountTotal = AccountTotal + getBTrans.getDouble(3);
            }
            getBTrans.moveToNext();
        }
        getBTrans.close();
        DbHelper.close();

        fillAllBudgetViews();
    }

    /**
     * Shows the window dates, the amount spent against the limit, and what remains.
     */
    private void fillAllBudgetViews() {
        addBlankLine();

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, this.getResources().getString(R.string.detail_monthly_budget_time_span) );
        Date begin = StartDateCal.getTime();
        Date end = EndDateCal.getTime();

        // A daily budget spans one day, so only the end date is shown.
        if (TimePeriod.equalsIgnoreCase("Daily")){
            addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, 0, 0, Gravity.LEFT, 0, 1, 0, "\n" + MainPage.DateFormatRead.format(end) + "   " );
        } else {
            addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, 0, 0, Gravity.LEFT, 0, 1, 0, "\n" + MainPage.DateFormatRead.format(begin) + this.getResources().getString(R.string.detail_monthly_budget_through) + MainPage.DateFormatRead.format(end) + "   " );
        }

        addBlankLine();

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, this.getResources().getString(R.string.detail_monthly_budget_total) );
        // Spent and limit are shown side by side, e.g. 120 spent of 300 prints both amounts as
        // currency, joined by a backslash.
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, 0, 0, 0, 3, 1, 0, "\n" + f.format(AccountTotal) + " \\ " + f.format(BudgetAmount) + "   ");

        addBlankLine();

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, this.getResources().getString(R.string.detail_monthly_budget_remaining_balance) );

        // Remaining is the limit minus the amount spent. For example, 300 − 340 = −40 is drawn in
        // red, while 0 or more keeps the normal color.
        if ((BudgetAmount - AccountTotal) < 0){
            addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.LEFT, 0, 1, Color.RED, "\n" + f.format(BudgetAmount - AccountTotal) + "   " );
        } else {
            addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.LEFT, 0, 1, 0, "\n" + f.format(BudgetAmount - AccountTotal) + "   " );
        }

    }

    /**
     * Loads the category name from column 2 and its payment or expense side from column 3.
     */
    private void fillCategoryStartInfo() {
        DbHelper.open();
        Cursor getCategoryInfo = DbHelper.fetchSingleTransaction(RowId);

        getCategoryInfo.moveToFirst();

        IndividualName = getCategoryInfo.getString(2);
        PayExp = getCategoryInfo.getString(3);

        getCategoryInfo.close();
        DbHelper.close();
    }

    /**
     * Draws the category's period balance, its share of all amounts on the same side, its largest
     * single transaction and its largest subcategory. Both getTransTotal calls write
     * GeneralMethods.TransBalance, so each result is copied to a local before the next call.
     */
    private void fillCategoryDetails() {
        DbHelper.open();

        addTitle(this.getResources().getString(R.string.detail_monthly_category_name));
        addInfo(IndividualName);

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(YearInt, MonthBeginInt, 0);

        Calendar endDateCal = Calendar.getInstance();
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);

        GMethods.getTransTotal(DetailMonthly.this, "ten", IndividualName, PayExp, startDateCal, endDateCal);

        if (MonthString.equalsIgnoreCase("Whole Year")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_yearly_balance));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_monthly_balance));
        }
        double categoryBalance = GeneralMethods.TransBalance;
        addInfo(f.format(categoryBalance));


        // The second call passes PayExp as the search value under the "thirteen" key. Its balance
        // is the divisor for the share below.
        GMethods.getTransTotal(DetailMonthly.this, "thirteen", PayExp, PayExp, startDateCal, endDateCal);
        double payExpBalance = GeneralMethods.TransBalance;

        if (PayExp.equalsIgnoreCase("Payment")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_payments));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_expenses));
        }
        // The share is printed as a percent: a balance of 30 against 120 gives 0.25, printed
        // "25%", and 1/3 prints "33.33%". A zero balance skips the division and shows "%0".
        if (categoryBalance != 0) {
            String percentage = MessageFormat.format("{0,number,#.##%}", (categoryBalance / payExpBalance));
            addInfo(percentage);
        } else {
            addInfo("%0");
        }


        fetchBiggestPayExp(PayExp, "ten", IndividualName);
        if (PayExp.equalsIgnoreCase("Payment")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_biggest_single_payment));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_biggest_single_expense));
        }
        // The largest amount is above 0 only when a match was found. Expenses are negated for
        // display.
        if (LargestAmount > 0) {
            if (PayExp.equalsIgnoreCase("Expense")) {
                LargestAmount = LargestAmount * -1;
            }
            addInfo(LargestName + "   \n" + f.format(LargestAmount));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }



        // Refills HighestAmount and HighestArray with per-subcategory sums in place of the single
        // transactions, so LargestAmount now names a subcategory.
        fillCategoryArray();
        findLargest(HighestAmount, HighestArray);

        addTitle(this.getResources().getString(R.string.detail_monthly_biggest_subcategory));
        if (LargestAmount > 0) {
            double percentAccountTotal = categoryBalance;
            if (PayExp.equalsIgnoreCase("Expense")) {
                LargestAmount = LargestAmount * -1;
            }
            // Share of the category's balance; a subcategory sum of 30 against a balance of 120
            // prints "25%".
            double percent = (LargestAmount / percentAccountTotal);

            String percentage = MessageFormat.format("{0,number,#.##%}", percent);
            addInfo(LargestName + ": " + percentage + "   \n" + f.format(LargestAmount));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }

        DbHelper.close();
    }

    /**
     * Sums each subcategory's amounts for this category, side and period into HighestAmount, with
     * its name in HighestArray. Subcategory names sit in columns 5 to 15 of the category row. The
     * code counts the non-empty ones and then reads that many columns from 5 on, so it expects the
     * filled names to come first.
     */
    private void fillCategoryArray() {
        int hi = 0, subCatInt = 0, subCatPos = 5;
        double amount;

        Cursor catNames = DbHelper.fetchSingleTransaction(RowId);
        catNames.moveToFirst();

        String subCatNameString;

        if(catNames.getString(5).length() > 0){subCatInt ++;}

        if(catNames.getString(6).length() > 0){subCatInt ++;}

        if(catNames.getString(7).length() > 0){subCatInt ++;}

        if(catNames.getString(8).length() > 0){subCatInt ++;}

        if(catNames.getString(9).length() > 0){subCatInt ++;}

        if(catNames.getString(10).length() > 0){subCatInt ++;}

        if(catNames.getString(11).length() > 0){subCatInt ++;}

        if(catNames.getString(12).length() > 0){subCatInt ++;}

        if(catNames.getString(13).length() > 0){subCatInt ++;}

        if(catNames.getString(14).length() > 0){subCatInt ++;}

        if(catNames.getString(15).length() > 0){subCatInt ++;}

        // The arrays get one slot more than the count, and the extra slot keeps 0 and null. With
        // no subcategories they hold a single zero entry, and findLargest reports 0.
        int arraySize = subCatInt + 1;

        HighestAmount = new double[arraySize];
        HighestArray = new String[arraySize];

        // The loop ends at column 5 plus the count, so three names mean columns 5, 6 and 7 are
        // read.
        subCatInt = subCatInt + 5;

        while (subCatPos < subCatInt){
            amount = 0;
            subCatNameString = catNames.getString(subCatPos);

            Cursor getAmounts = DbHelper.transactionGenericCursor("eleven", subCatNameString);
            getAmounts.moveToFirst();

            while (!getAmounts.isAfterLast()){
                // A row counts only when column 10 is this category, column 13 is its side,
                // columns 5 and 7 are not "Yes", and testDate places it in the period.
                if (getAmounts.getString(10).equalsIgnoreCase(IndividualName)) {
                    if (getAmounts.getString(13).equalsIgnoreCase(PayExp)) {
                        if (!getAmounts.getString(5).equalsIgnoreCase("Yes")) {
                            if (!getAmounts.getString(7).equalsIgnoreCase("Yes")) {

                                testDate(getAmounts);
                                if (IsCurrent.equalsIgnoreCase("Yes")) {
                                    amount = amount + getAmounts.getDouble(3);
                                    // The running sum is written back on each match. A subcategory
                                    // with no match keeps 0 and a null name at its index.
                                    HighestArray[hi] = subCatNameString;
                                    HighestAmount[hi] = amount;
                                }
                            }

                        }
                    }
                }
                getAmounts.moveToNext();
            }
            // hi advances once per column read, which keeps the array indexes in step with the
            // columns.
            hi++;

            getAmounts.close();
            subCatPos ++;
        }
        catNames.close();
        DbHelper.close();
    }

    /**
     * Builds the overview: one section per account type code, then a final section for all
     * accounts. The order matters. Each type section adds into the Overall fields, and the final
     * totals row reads those sums through MonthlyPayments and MonthlyExpenses.
     */
    private void fillOverviewInfo() {

        removeViews();

        DbHelper.open();

        fillOverviewTypeInfo("caa");
        fillOverviewTypeInfo("baa");
        fillOverviewTypeInfo("gca");
        fillOverviewTypeInfo("cca");
        fillOverviewTypeInfo("goa");

        // fillOverviewAccountsTotalBalance prints MonthlyPayments and MonthlyExpenses rather than
        // its parameters, so the overall sums are copied there for the all-accounts row.
        MonthlyPayments = OverallTotalPayments;
        MonthlyExpenses = OverallTotalExpenses;

        fillOverviewAccountsTotalBalance("All", OverallStartingBalance, OverallEndingBalance);
        // Reset after drawing so the next fillDetails starts these sums from 0.
        OverallStartingBalance = 0;
        OverallEndingBalance = 0;
        OverallTotalPayments = 0;
        OverallTotalExpenses = 0;

        addBlankLine();
        addBlankLine();
        addBlankLine();
        addBlankLine();

        DbHelper.close();
    }

    /**
     * Draws one section for the accounts the "nine" cursor returns for this type code: a title, a
     * row group per account, and the type's totals. With no accounts nothing is drawn, and the
     * type sums, still 0, add nothing to the overall sums.
     */
    private void fillOverviewTypeInfo(final String type) {
        Cursor getInfo = DbHelper.accountGenericCursor("nine", type);
        getInfo.moveToFirst();

        if (!getInfo.isAfterLast()) {
            fillOverviewTypeTitle(type);

            while (!getInfo.isAfterLast()) {
                addBlankLine();
                fillOverviewAccountInfo(getInfo.getString(1));
                getInfo.moveToNext();
            }
            addBlankLine();
            fillOverviewAccountsTotalBalance(type, AccountTypeStartingBalance, AccountTypeEndingBalance);
            addBlankLine();
            addBlankLine();
        }

        getInfo.close();

        // Adds this type's balances to the overall ones, then clears them for the next type.
        OverallStartingBalance = OverallStartingBalance + AccountTypeStartingBalance;
        OverallEndingBalance = OverallEndingBalance + AccountTypeEndingBalance;
        AccountTypeStartingBalance = 0;
        AccountTypeEndingBalance = 0;
    }

    /**
     * Draws a totals block for a type code or for "All". The code is swapped for its label from
     * resources, and "All" becomes empty. Payments and expenses come from MonthlyPayments and
     * MonthlyExpenses, not from parameters.
     */
    private void fillOverviewAccountsTotalBalance(String type, double start, double end) {
        if (type.equalsIgnoreCase("caa")) {
            type = this.getResources().getString(R.string.cash);
        }
        if (type.equalsIgnoreCase("baa")) {
            type = this.getResources().getString(R.string.bank);
        }
        if (type.equalsIgnoreCase("gca")) {
            type = this.getResources().getString(R.string.gift);
        }
        if (type.equalsIgnoreCase("cca")) {
            type = this.getResources().getString(R.string.loan);
        }
        if (type.equalsIgnoreCase("goa")) {
            type = this.getResources().getString(R.string.goal);
        }
        if (type.equalsIgnoreCase("All")) {
            type = "";
        }

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, "   Starting Balance of All\n   " + type + " Accounts");
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.LEFT, 0, 1, 0, "\n" + f.format(start));
        
        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, "   Monthly Payments");
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.CENTER, 0, 1, 0, f.format(MonthlyPayments));

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, "   Monthly Expenses");
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.CENTER, 0, 1, 0, f.format(MonthlyExpenses));

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 1, 0, "   Ending Balance of\n   All" + type + " Accounts");
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.RIGHT, 0, 1, 0, "\n" + f.format(end) + "   ");

        // Feeds the overall sums, then clears the monthly ones for the next type. For example,
        // cash accounts with payments of 100 and 50 show 150 here and add 150 to
        // OverallTotalPayments.
        OverallTotalPayments = OverallTotalPayments + MonthlyPayments;
        OverallTotalExpenses = OverallTotalExpenses + MonthlyExpenses;

        MonthlyExpenses = 0;
        MonthlyPayments = 0;
    }

    /**
     * Turns the type code into a title word and draws it in bold, placed like the budget title.
     */
    private void fillOverviewTypeTitle(String type) {
        if (type.equalsIgnoreCase("caa")) {
            type = "Cash";
        }
        if (type.equalsIgnoreCase("baa")) {
            type = "Bank";
        }
        if (type.equalsIgnoreCase("gca")) {
            type = "Gift Card";
        }
        if (type.equalsIgnoreCase("cca")) {
            type = "Credit / Loan";
        }
        if (type.equalsIgnoreCase("goa")) {
            type = "Goal";
        }

        TextView tv1 = new TextView(this); RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (TVInt == 0){
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            lp1.addRule(RelativeLayout.BELOW, TVInt);
        }
        lp1.addRule(RelativeLayout.ALIGN_LEFT, 999999998);
        RL.addView(tv1, lp1); tv1.setText(type+" Accounts");
        if (TVColor != 0){tv1.setTextColor(TVColor);}
        if (TVBGColor != 0){tv1.setBackgroundColor(TVBGColor);}
        tv1.setTypeface(null, Typeface.BOLD);
        TVInt ++; tv1.setId(TVInt);
    }

    /**
     * Draws one account's rows and adds its figures to the running sums. fetchAccountTotalBalance
     * gives the period's payments, expenses and net change. The second getAccountTotal call passes
     * no start and ends on the day before the period; the CurrentBalance it leaves is used as the
     * starting balance.
     */
    private void fillOverviewAccountInfo(String name) {
        Cursor getAInfo = DbHelper.accountGenericCursor("one", name);

        getAInfo.moveToFirst();

        IndividualName = getAInfo.getString(1);

        if (MonthString.equalsIgnoreCase("Whole Year")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_yearly_balance));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_monthly_balance));
        }

        // This also overwrites PaymentTotal, ExpenseTotal and AccountTransTotal, which the rows
        // below use.
        fetchAccountTotalBalance();

        Calendar endDateCal = Calendar.getInstance();
        // Day 0 of the first shown month, i.e. the last day before the period.
        endDateCal.set(YearInt, MonthBeginInt, 0);

        GMethods.getAccountTotal(DetailMonthly.this, IndividualName, null, endDateCal);


        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " Account Name" );
        addView(1, RelativeLayout.ALIGN_LEFT, 999999999, 0, 0, 0, 0, 0, 0, getAInfo.getString(1) );

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " Monthly Starting Balance" );
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, 0, 0, 0, 0, f.format(GeneralMethods.CurrentBalance) );


        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " Monthly Payments" );
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.CENTER, 0, 0, 0, f.format(PaymentTotal) );

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " Monthly Expenses" );
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.CENTER, 0, 0, 0, f.format(ExpenseTotal) );

        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " Ending Balance" );
        // Ending balance is the starting balance plus the net change; 500 and −120 give 380.
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.RIGHT, 0, 0, 0, f.format(GeneralMethods.CurrentBalance + AccountTransTotal) + "   ");

        getAInfo.close();

        // Sums for the type block. They are reset in fillOverviewAccountsTotalBalance and
        // fillOverviewTypeInfo.
        MonthlyPayments = MonthlyPayments + PaymentTotal;
        MonthlyExpenses = MonthlyExpenses + ExpenseTotal;
        AccountTypeStartingBalance = AccountTypeStartingBalance + GeneralMethods.CurrentBalance;
        AccountTypeEndingBalance = AccountTypeEndingBalance + (GeneralMethods.CurrentBalance + AccountTransTotal);
    }

    private void fillPlaceStartInfo() {
        IndividualName = MainPage.PlaceId;
    }

    /**
     * Same layout as the account view, with totals from getPlaceTotal and the largest transactions
     * found through the "two" cursor key.
     */
    private void fillPlaceDetails() {
        DbHelper.open();

        addTitle(getResources().getString(R.string.detail_general_place_name));

        addInfo(IndividualName);

        fetchPlaceTotalBalance();

        if (MonthString.equalsIgnoreCase("Whole Year")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_yearly_balance));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_monthly_balance));
        }

        addInfo(f.format(PlaceTransTotal));



        addTitle(this.getResources().getString(R.string.detail_monthly_total_expenses));
        addInfo(f.format(PlaceExpenseTotal));

        fetchBiggestPayExp("Expense", "two", IndividualName);

        addTitle(this.getResources().getString(R.string.detail_monthly_biggest_expense));
        if (LargestAmount > 0) {
            addInfo(LargestName + ":   \n" + f.format(LargestAmount * -1));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }



        addTitle(this.getResources().getString(R.string.detail_monthly_total_payments));
        addInfo(f.format(PlacePaymentTotal));

        fetchBiggestPayExp("Payment", "two", IndividualName);

        addTitle(this.getResources().getString(R.string.detail_monthly_biggest_payment));
        if (LargestAmount > 0) {
            addInfo(LargestName + ":   \n" + f.format(LargestAmount));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }

        DbHelper.close();
    }

    /**
     * Uses the same day-0 window as the account view, then copies getPlaceTotal's outputs into the
     * place fields.
     */
    private void fetchPlaceTotalBalance() {
        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(YearInt, MonthBeginInt, 0);

        Calendar endDateCal = Calendar.getInstance();
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);

        getPlaceTotal(DetailMonthly.this, startDateCal, endDateCal);

        PlacePaymentTotal = Payments;
        PlaceExpenseTotal = Expenses;
        PlaceTransTotal = TransBalance;
    }

    /**
     * Sums the period's transactions that the "two" key finds for IndividualName. It opens its own
     * adapter on ctxt, separate from the field adapter that fillPlaceDetails holds open. Null
     * dates widen the range: a missing start becomes Calendar.set(0, 0, 0), and a missing end
     * becomes now.
     */
    private void getPlaceTotal(Context ctxt, Calendar startDateCal, Calendar endDateCal) {

        TransBalance = 0;
        Payments = 0;
        Expenses = 0;

        WalletDbAdapter DbHelper = new WalletDbAdapter(ctxt);
        DbHelper.open();

        Cursor transCursor = DbHelper.transactionGenericCursor("two", IndividualName);
        transCursor.moveToFirst();

        if (startDateCal == null) {
            startDateCal = Calendar.getInstance();
            startDateCal.set(0, 0, 0);
        }
        if (endDateCal == null) {
            endDateCal = Calendar.getInstance();
        }

        transCursor.moveToFirst();

        double transaction;

        while (!transCursor.isAfterLast()) {
            transaction = transCursor.getDouble(3);

            // Only rows whose columns 5 and 7 are "No", and whose column 8 date
            // GeneralMethods.isCurrent places in the range, are counted.
            if (transCursor.getString(5).equalsIgnoreCase("No")) {
                if (transCursor.getString(7).equalsIgnoreCase("No")) {
                    if (GeneralMethods.isCurrent(transCursor.getString(8), startDateCal, endDateCal)) {
                        // Payments add and every other side subtracts. A payment of 200 and an
                        // expense of 75 give Payments 200, Expenses −75 and TransBalance 125.
                        if (transCursor.getString(13).equalsIgnoreCase("Payment")) {
                            Payments = Payments + transaction;
                            TransBalance = TransBalance + transaction;

                        } else {
                            Expenses = Expenses - transaction;
                            TransBalance = TransBalance - transaction;
                        }
                    }
                }
            }
            transCursor.moveToNext();
        }
        transCursor.close();
        DbHelper.close();
    }

    private void fillSubcategoryStartInfo() {
        DbHelper.open();
        Cursor getCategoryInfo = DbHelper.fetchSingleTransaction(RowId);

        getCategoryInfo.moveToFirst();

        // The subcategory name is in column 4 plus SubCatId, so SubCatId 1 reads column 5, the
        // first subcategory column read in fillCategoryArray.
        IndividualName = getCategoryInfo.getString((int) (4 + MainPage.SubCatId));
        PayExp = getCategoryInfo.getString(3);

        getCategoryInfo.close();
        DbHelper.close();
    }

    /**
     * Same steps as fillCategoryDetails, using the "eleven" key and without the
     * largest-subcategory row.
     */
    private void fillSubcategoryDetails() {
        DbHelper.open();

        addTitle(this.getResources().getString(R.string.detail_monthly_subcategory_name));
        addInfo(IndividualName);

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(YearInt, MonthBeginInt, 0);

        Calendar endDateCal = Calendar.getInstance();
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);

        GMethods.getTransTotal(DetailMonthly.this, "eleven", IndividualName, PayExp, startDateCal, endDateCal);

        if (MonthString.equalsIgnoreCase("Whole Year")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_yearly_balance));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_monthly_balance));
        }
        double categoryBalance = GeneralMethods.TransBalance;
        addInfo(f.format(categoryBalance));


        GMethods.getTransTotal(DetailMonthly.this, "thirteen", PayExp, PayExp, startDateCal, endDateCal);
        double payExpBalance = GeneralMethods.TransBalance;

        if (PayExp.equalsIgnoreCase("Payment")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_payments));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_expenses));
        }
        if (categoryBalance != 0) {
            String percentage = MessageFormat.format("{0,number,#.##%}", (categoryBalance / payExpBalance));
            addInfo(percentage);
        } else {
            addInfo("%0");
        }


        fetchBiggestPayExp(PayExp, "eleven", IndividualName);
        if (PayExp.equalsIgnoreCase("Payment")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_biggest_single_payment));
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_biggest_single_expense));
        }
        if (LargestAmount > 0) {
            if (PayExp.equalsIgnoreCase("Expense")) {
                LargestAmount = LargestAmount * -1;
            }
            addInfo(LargestName + "   \n" + f.format(LargestAmount));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_none));
        }

        DbHelper.close();
    }

    /**
     * Reads the transaction's name from column 17, its transfer account from column 15 and its
     * side from column 13.
     */
    private void fillTransactionStartInfo() {
        DbHelper.open();
        Cursor getTransInfo = DbHelper.fetchSingleTransaction(RowId);

        getTransInfo.moveToFirst();

        IndividualName = getTransInfo.getString(17);
        TransTransferAccountUsed = getTransInfo.getString(15);
        PayExp = getTransInfo.getString(13);

        getTransInfo.close();
        DbHelper.close();
    }

    /**
     * Draws the transaction's name, place, use count, last date and average, and its share of the
     * account's amounts on its side. When a transfer account is set, it repeats the totals for
     * that account on the opposite side. Each fetchTransactionTotal call resets BudgetAmount,
     * AccountTotal and TransactionUses, so each block reads them right after its own call.
     */
    private void fillTransactionDetails() {
        String AccountUsed;

        DbHelper.open();

        Cursor getInfo = DbHelper.fetchSingleTransaction(RowId);
        getInfo.moveToFirst();

        AccountUsed = getInfo.getString(1);

        addTitle(this.getResources().getString(R.string.detail_monthly_transaction_name));
        addInfo(getInfo.getString(17));

        addTitle(this.getResources().getString(R.string.detail_monthly_transaction_place));
        addInfo(getInfo.getString(2));

        // Sets TransactionUses, BudgetAmount (this transaction's total), AccountTotal and
        // DateLastUsed for the rows below.
        fetchTransactionTotal(AccountUsed, PayExp);

        addTitle(this.getResources().getString(R.string.detail_monthly_total_uses));
        addInfo(String.valueOf(TransactionUses));

        addTitle(this.getResources().getString(R.string.detail_monthly_date_last_used));
        if (DateLastUsed != null) {
            addInfo(MainPage.DateFormatRead.format(DateLastUsed));
        } else {
            addInfo(this.getResources().getString(R.string.detail_general_never));
        }

        // TransType "Q" gets no average row. The average is the total divided by the uses: three
        // uses totalling 90 show 30, and no uses show "0".
        if (!TransType.equalsIgnoreCase("Q")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_average_amount));
            if (TransactionUses > 0) {
                addInfo(f.format(BudgetAmount / TransactionUses));
            } else {
                addInfo("0");
            }
        }

        addTitle(this.getResources().getString(R.string.detail_monthly_account_used));
        addInfo(AccountUsed);

        if (PayExp.equalsIgnoreCase("Expense")) {
            addTitle(this.getResources().getString(R.string.detail_monthly_total_expenses_for_account));
            addInfo(f.format(BudgetAmount));

            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_account_expenses));
            // Both values must be non-zero before dividing. The share is the transaction total
            // over the account total for that side, so 45 of 180 prints "25%".
            if (BudgetAmount != 0 && AccountTotal != 0) {
                addInfo(MessageFormat.format("{0,number,#.##%}", (BudgetAmount / AccountTotal)));
            } else {
                addInfo("0");
            }
        } else {
            addTitle(this.getResources().getString(R.string.detail_monthly_total_payments_for_account));
            addInfo(f.format(BudgetAmount));

            addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_account_payments));
            if (BudgetAmount != 0 && AccountTotal != 0) {
                addInfo( MessageFormat.format("{0,number,#.##%}", (BudgetAmount / AccountTotal)) );
            } else {
                addInfo("0");
            }
        }

        // "Blank" in column 15 means there is no transfer account.
        if (!TransTransferAccountUsed.equalsIgnoreCase("Blank")) {
            addBlankLine();

            addTitle(this.getResources().getString(R.string.detail_monthly_transfer_account_used));
            addInfo(TransTransferAccountUsed);

            // A transfer is shown from the other side on the other account, so an expense here is
            // counted among that account's payments.
            if (PayExp.equalsIgnoreCase("Expense")) {
                fetchTransactionTotal(TransTransferAccountUsed, "Payment");

                addTitle(this.getResources().getString(R.string.detail_monthly_total_payments_for_transfer_account));
                addInfo(f.format(BudgetAmount));

                addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_transfer_account_payments));
                if (BudgetAmount != 0 && AccountTotal != 0) {
                    addInfo( MessageFormat.format("{0,number,#.##%}", (BudgetAmount / AccountTotal)) );
                } else {
                    addInfo("0");
                }
            } else {
                fetchTransactionTotal(TransTransferAccountUsed, "Expense");

                addTitle(this.getResources().getString(R.string.detail_monthly_total_expenses_for_transfer_account));
                addInfo(f.format(BudgetAmount));

                addTitle(this.getResources().getString(R.string.detail_monthly_percent_of_transfer_account_expenses));
                if (BudgetAmount != 0 && AccountTotal != 0) {
                    addInfo( MessageFormat.format("{0,number,#.##%}", (BudgetAmount / AccountTotal)) );
                } else {
                    addInfo("0");
                }
            }
        }

        getInfo.close();
        DbHelper.close();
    }

    /**
     * Walks every row the "one" cursor returns for the account and keeps those that testDate
     * places in the period. It sums all amounts on side payExp into AccountTotal. For rows whose
     * column 18 matches testString and whose column 17 is this transaction's name, it counts a
     * use, adds the amount to BudgetAmount and updates DateLastUsed.
     */
    private void fetchTransactionTotal(String accountUsed, String payExp) {
        TransactionUses = 0;
        BudgetAmount = 0;
        AccountTotal = 0;
        double transAmount;
        String testString;
        Cursor getTInfo = DbHelper.transactionGenericCursor("one", accountUsed);
        getTInfo.moveToFirst();

        // For example, TransType "R" gives "payRTransaction".
        testString = "pay"+TransType+"Transaction";

        while (!getTInfo.isAfterLast()) {
            testDate(getTInfo);
            if (IsCurrent.equalsIgnoreCase("Yes")) {
                if (getTInfo.getString(13).equalsIgnoreCase(payExp)) {
                    AccountTotal = AccountTotal + getTInfo.getDouble(3);
                }
                if (getTInfo.getString(18).equalsIgnoreCase(testString)) {
                    if (getTInfo.getString(17).equalsIgnoreCase(IndividualName)) {
                        TransactionUses ++;
                        transAmount = getTInfo.getDouble(3);
                        BudgetAmount = BudgetAmount + transAmount;
                        getLastDate(getTInfo.getLong(0), getTInfo.getString(8));
                    }
                }
            }
            getTInfo.moveToNext();
        }
        getTInfo.close();

        // The total is also stored in PaymentTotal or ExpenseTotal, depending on the side.
        if (payExp.equalsIgnoreCase("Payment")){
            PaymentTotal = BudgetAmount;
        } else {
            ExpenseTotal = BudgetAmount;
        }
    }

    /**
     * Left-column heading: a new row under the last view, aligned left with RowOne and at least
     * two lines high.
     */
    private void addTitle(String title){
        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, Gravity.LEFT, 2, 0, 0, title);
    }

    /**
     * Right-column value on the same row as the heading just added. Offset 1 places it below TVInt
     * − 1, which is the view the heading sits under. It spans RowOneA's edges, is right-justified,
     * and ends with trailing spaces.
     */
    private void addInfo(String info){
        addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.RIGHT, 2, 0, 0, info + "   ");
    }

    /**
     * One spacer on each side at the same height, so the next row goes under the right spacer.
     */
    private void addBlankLine(){
        addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, 0, " ");
        addView(1, RelativeLayout.ALIGN_LEFT, 999999999, 0, 0, 0, 0, 0, 0, " ");
    }

    /**
     * Empties the container and puts back the two anchors that the column rules refer to. TVInt
     * returns to 0, so new ids restart at 1.
     */
    private void removeViews() {
        TVInt=0;
        RL.removeAllViews();
        RL.addView(RowOne); RL.addView(RowOneA);
    }

    /**
     * Adds one TextView below id TVInt − tvAdjustment, applies rule1 and an optional rule2 (0
     * skips it), then takes the next id. With TVInt at 4, addTitle places id 5 below 4 and addInfo
     * places id 6 below 4 as well, so the next row goes below 6. A 0 for gravity, lines, bold or
     * color leaves that setting alone.
     */
    private void addView(int tvAdjustment, int rule1, int rule1a, int rule2, int rule2a, int gravity, int lines, int bold, int color, String text) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this); lp.addRule(RelativeLayout.BELOW, TVInt - tvAdjustment); lp.addRule(rule1, rule1a);
        if (rule2 != 0) {lp.addRule(rule2, rule2a);}
        RL.addView(tv, lp);
        TVInt ++; tv.setId(TVInt); tv.setText(text);
        if (TVColor != 0) {tv.setTextColor(TVColor);}
        if (TVBGColor != 0) {tv.setBackgroundColor(TVBGColor);}
        if (lines != 0) {tv.setMinLines(lines);}
        if (gravity != 0) {tv.setGravity(gravity);}
        if (bold != 0) {tv.setTypeface(null, Typeface.BOLD);}
        // A passed color is applied after the preference color, so it wins, as with the red
        // remaining balance.
        if (color != 0){ tv.setTextColor(color); }
    }

    /**
     * Keeps the later of DateLastUsed and the parsed date. A string that does not parse leaves
     * DateLastUsed unchanged.
     */
    private void getLastDate(Long rowId, String dateString){
        Date newDate;
        try{
            if (DateLastUsed == null){
                DateLastUsed = MainPage.DateFormatSave.parse("0000-00-00");
            }
            newDate = MainPage.DateFormatSave.parse(dateString);

            boolean isAfterLast = newDate.after(DateLastUsed);
            if (isAfterLast) {
                DateLastUsed = newDate;
            }

        } catch (ParseException er) {

        }
    }

    /**
     * Sets IsCurrent to "Yes" only when column 8 parses to a date strictly after the start and
     * strictly before the end of the shown period. Otherwise, including on a parse failure, it
     * stays "No". For March 2020 the start bound is 29 February 2020, so a transaction on 1 March
     * counts.
     */
    private void testDate(Cursor transCursor){
        IsCurrent = "No";

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(YearInt, MonthBeginInt, 0);
        Date startDate = startDateCal.getTime();

        Calendar endDateCal = Calendar.getInstance();
        endDateCal.set(YearInt, Math.min(MonthEndInt, 11) + 1, 0);
        Date endDate = endDateCal.getTime();

        Date trDate;
        try{
            trDate = MainPage.DateFormatSave.parse(transCursor.getString(8));

            boolean isBeforeEnd = trDate.before(endDate);
            boolean isAfterStart = trDate.after(startDate);

            if ( (isBeforeEnd)  && (isAfterStart) ) {
                IsCurrent = "Yes";
            }
        } catch (ParseException er) {

        }
    }

    /**
     * Finds the highest amount and its name. Ties keep the earlier entry because the comparison is
     * strict. An empty array gives 0 and "None".
     */
    private void findLargest(double[] numbers, String[] names) {
        if (numbers.length > 0) {
            LargestAmount = numbers[0];
            LargestName = names[0];

            for (int i = 1; i < numbers.length; i++) {
                if (numbers[i] > LargestAmount) {
                    LargestAmount = numbers[i];
                    LargestName = names[i];
                }
            }
        } else {
            LargestAmount = 0;
            LargestName = "None";
        }
    }

    /**
     * Fills HighestAmount with amounts from column 3 and HighestArray with names from column 2.
     * The arrays are sized to every row the query returns, but only rows in the period on side
     * payExp are stored, packed from index 0, and unused slots stay 0 and null. For example, five
     * rows with two matches of 12.5 and 40 give [12.5, 40, 0, 0, 0].
     */
    private void fillTransactionArray(String payExp, String searchKey, String searchString) {
        Cursor getHighestTransaction = DbHelper.fetchAllOrderedTransactions(searchKey,searchString, "three","DESC");
        int i = 0; double amount;

        HighestAmount = new double[ getHighestTransaction.getCount() ];
        HighestArray = new String[ getHighestTransaction.getCount() ];

        getHighestTransaction.moveToFirst();

        while(!getHighestTransaction.isAfterLast()){
            testDate(getHighestTransaction);

            if (IsCurrent.equalsIgnoreCase("Yes")) {
                if (getHighestTransaction.getString(13).equalsIgnoreCase(payExp)){
                    HighestArray[i] = getHighestTransaction.getString(2);

                    amount = getHighestTransaction.getDouble(3);
                    HighestAmount[i] = amount;

                    i++;
                }
            }
            getHighestTransaction.moveToNext();
        }
        getHighestTransaction.close();
    }

    /**
     * Refreshes the arrays and leaves the result in LargestAmount and LargestName for the caller
     * to read.
     */
    private void fetchBiggestPayExp(String payExp, String searchKey, String searchString) {
        fillTransactionArray(payExp, searchKey, searchString);

        findLargest(HighestAmount, HighestArray);
    }

    /**
     * Opens the month list. The pick comes back through DialogButton to continueAfterOptionsToast,
     * and DialogAction marks which dialog it came from.
     */
    private void pickMonth() {
        DialogAction = "Pick Month";

        String items[] = {"Whole Year", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

        AD = GeneralDialogs.showOptionsList(this, getString(R.string.dialog_select_month), items, DialogButton);
        AD.show();
    }

    /**
     * Sets both month ints from MonthString and sets the button text. Whole Year gives 0 and 12,
     * and a name that matches no branch leaves the ints unchanged.
     */
    private void setMonthButtonTextByTitle() {
        if (MonthString.equalsIgnoreCase("January")) {MonthBeginInt = 0; MonthEndInt = 0;}
        if (MonthString.equalsIgnoreCase("February")) {MonthBeginInt = 1; MonthEndInt = 1;}
        if (MonthString.equalsIgnoreCase("March")) {MonthBeginInt = 2; MonthEndInt = 2;}
        if (MonthString.equalsIgnoreCase("April")) {MonthBeginInt = 3; MonthEndInt = 3;}
        if (MonthString.equalsIgnoreCase("May")) {MonthBeginInt = 4; MonthEndInt = 4;}
        if (MonthString.equalsIgnoreCase("June")) {MonthBeginInt = 5; MonthEndInt = 5;}
        if (MonthString.equalsIgnoreCase("July")) {MonthBeginInt = 6; MonthEndInt = 6;}
        if (MonthString.equalsIgnoreCase("August")) {MonthBeginInt = 7; MonthEndInt = 7;}
        if (MonthString.equalsIgnoreCase("September")) {MonthBeginInt = 8; MonthEndInt = 8;}
        if (MonthString.equalsIgnoreCase("October")) {MonthBeginInt = 9; MonthEndInt = 9;}
        if (MonthString.equalsIgnoreCase("November")) {MonthBeginInt = 10; MonthEndInt = 10;}
        if (MonthString.equalsIgnoreCase("December")) {MonthBeginInt = 11; MonthEndInt = 11;}
        if (MonthString.equalsIgnoreCase("Whole Year")) {MonthBeginInt = 0; MonthEndInt = 12;}

        MonthTitleButton.setText(MonthString);
    }

    /**
     * Names the period from the month ints, then normalizes the ints through
     * setMonthButtonTextByTitle. Single months are decided by MonthEndInt alone, so a step back
     * from Whole Year (−1 and 11) becomes December with both ints 11.
     */
    private void setMonthButtonTextByNumber() {
        if (MonthBeginInt == 0 && MonthEndInt == 0) {MonthString = "January";}
        if (MonthEndInt == 1) {MonthString = "February";}
        if (MonthEndInt == 2) {MonthString = "March";}
        if (MonthEndInt == 3) {MonthString = "April";}
        if (MonthEndInt == 4) {MonthString = "May";}
        if (MonthEndInt == 5) {MonthString = "June";}
        if (MonthEndInt == 6) {MonthString = "July";}
        if (MonthEndInt == 7) {MonthString = "August";}
        if (MonthEndInt == 8) {MonthString = "September";}
        if (MonthEndInt == 9) {MonthString = "October";}
        if (MonthEndInt == 10) {MonthString = "November";}
        if (MonthEndInt == 11) {MonthString = "December";}
        // Checked last so Whole Year overrides any earlier match.
        if (MonthBeginInt == 0 && MonthEndInt == 12 ){MonthString = "Whole Year";}

        setMonthButtonTextByTitle();
    }

    private void registerDateButtons() {

        // For a budget, the plus button moves CurrentDate by one budget period and updates the
        // year field, whose watcher then redraws. For other kinds the month steps forward.
        // December (11) becomes Whole Year (0 to 12), and a step past Whole Year (1 and 13)
        // becomes January of the next year.
        MonthPlusButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            if (Type.equalsIgnoreCase("Budget")) {
                if (TimePeriod.equalsIgnoreCase("Daily")) {CurrentDate.add(Calendar.DAY_OF_YEAR, 1);}
                if (TimePeriod.equalsIgnoreCase("Weekly")) {CurrentDate.add(Calendar.WEEK_OF_YEAR, 1);}
                if (TimePeriod.equalsIgnoreCase("Monthly")) {CurrentDate.add(Calendar.MONTH, 1);}
                if (TimePeriod.equalsIgnoreCase("Yearly")) {CurrentDate.add(Calendar.YEAR, 1);}

                YearTitleEdit.setText(String.valueOf(CurrentDate.get(Calendar.YEAR)));
            } else {
                MonthBeginInt = MonthBeginInt + 1;
                MonthEndInt = MonthEndInt + 1;
                if (MonthEndInt == 12){
                    MonthBeginInt = 0;
                    MonthEndInt = 12;
                }
                if (MonthEndInt == 13){
                    MonthBeginInt = 0;
                    MonthEndInt = 0;
                    YearInt = YearInt + 1;

                    YearTitleEdit.setText(String.valueOf(YearInt));
                }
                setMonthButtonTextByNumber();
                fillDetails();
            }
        } });

        // Both ints are lowered before the type check. Stepping back from January (−1 and −1)
        // gives Whole Year of the year before, and stepping back from Whole Year gives December.
        MonthMinusButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            MonthBeginInt = MonthBeginInt - 1;
            MonthEndInt = MonthEndInt - 1;

            if (Type.equalsIgnoreCase("Budget")) {
                if (TimePeriod.equalsIgnoreCase("Daily")) {CurrentDate.add(Calendar.DAY_OF_YEAR, -1);}
                if (TimePeriod.equalsIgnoreCase("Weekly")) {CurrentDate.add(Calendar.WEEK_OF_YEAR, -1);}
                if (TimePeriod.equalsIgnoreCase("Monthly")) {CurrentDate.add(Calendar.MONTH, -1);}
                if (TimePeriod.equalsIgnoreCase("Yearly")) {CurrentDate.add(Calendar.YEAR, -1);}

                YearTitleEdit.setText(String.valueOf(CurrentDate.get(Calendar.YEAR)));
            } else {

                if (MonthEndInt == -1){
                    MonthBeginInt = 0;
                    MonthEndInt = 12;
                    YearInt = YearInt - 1;

                    YearTitleEdit.setText(String.valueOf(YearInt));
                }

                setMonthButtonTextByNumber();
                fillDetails();
            }
        } });

        MonthTitleButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            pickMonth();
        } });

        YearPlusButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            // The year buttons only change the year and the field. The redraw comes from
            // YearWatcher, because the field then holds four characters.
            if (Type.equalsIgnoreCase("Budget")) {
                CurrentDate.add(Calendar.YEAR, 1);
                YearTitleEdit.setText(String.valueOf(CurrentDate.get(Calendar.YEAR)));
            } else {
                YearInt = YearInt + 1;
                YearTitleEdit.setText(String.valueOf(YearInt));
            }
        } });

        YearMinusButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            if (Type.equalsIgnoreCase("Budget")) {
                CurrentDate.add(Calendar.YEAR, -1);
                YearTitleEdit.setText(String.valueOf(CurrentDate.get(Calendar.YEAR)));
            } else {
                YearInt = YearInt - 1;
                YearTitleEdit.setText(String.valueOf(YearInt));
            }
        } });

        // Redraws when the year field holds exactly four characters, parsing it into YearInt. Text
        // of any other length, such as while the user is typing, does nothing.
        YearWatcher = new TextWatcher(){

            public void afterTextChanged(Editable arg0) {}

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (YearTitleEdit.length() == 4){
                    YearInt = Integer.parseInt(YearTitleEdit.getText().toString());

                    fillDetails();
                }
            }

        };
        // Kept in YearWatcher so the next onResume can remove it before registering a new one.
        YearTitleEdit.addTextChangedListener(YearWatcher);

        DialogButton.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {
            continueAfterOptionsToast();
        } });
    }

    /**
     * Loads the app-wide preferences into the GeneralMethods statics that rowAPrefFour and
     * usePreferences read.
     */
    private void checkAllPreferences() {
        GeneralMethods.getAPrefs(this);
    }

    private void useAllPreferences() {
        rowAPrefFour();
    }

    private void rowAPrefFour() {
        // Any value other than "None" makes the page background transparent.
        if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {

            PageBackground.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads the preference row named by PageName through the "one" key, and lets GMethods.getPrefs
     * store its values in GeneralMethods statics.
     */
    private void checkPreferences() {
        DbHelper.open();
        Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
        checkPref.moveToFirst();

        GMethods.getPrefs(checkPref);

        checkPref.close();
        DbHelper.close();
    }

    private void usePreferences() {
        // The page color applies only when the app-wide value is "None", so the two settings do
        // not both paint the background. "Blank" marks an unset color in each row preference.
        if (GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
            if (!GeneralMethods.PrefTwo.equals("Blank")) {
                PageBackground.setBackgroundColor(GeneralMethods.getColorInt(GeneralMethods.PrefTwo));
            }
        }
        rowThreePref();
        rowFourPref();
        rowFivePref();
        rowSixPref();
        rowSevenPref();
        rowEightPref();
    }

    /**
     * Background color for new rows; it is 0 when unset, and addView then leaves the default.
     */
    private void rowThreePref() {
        TVBGColor = 0;
        if (!GeneralMethods.PrefThree.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
            TVBGColor = colorInt;
        }
    }

    private void rowFourPref() {
        TVColor = 0;
        if (!GeneralMethods.PrefFour.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);

            TVColor = colorInt;
        }
    }

    /**
     * Tints the date buttons and DetailTabHost's add and edit buttons by multiplying their
     * backgrounds with the chosen color.
     */
    private void rowFivePref() {
        if (!GeneralMethods.PrefFive.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);

            MonthPlusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
            MonthTitleButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
            MonthMinusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
            YearPlusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
            YearMinusButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);

            DetailTabHost.AddTransactionButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
            DetailTabHost.EditButton.getBackground().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
        }
    }

    private void rowSixPref() {
        if (!GeneralMethods.PrefSix.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);

            MonthPlusButton.setTextColor(colorInt);
            MonthTitleButton.setTextColor(colorInt);
            MonthMinusButton.setTextColor(colorInt);
            YearPlusButton.setTextColor(colorInt);
            YearMinusButton.setTextColor(colorInt);

            DetailTabHost.AddTransactionButton.setTextColor(colorInt);
            DetailTabHost.EditButton.setTextColor(colorInt);
        }
    }

    private void rowSevenPref() {
        if (!GeneralMethods.PrefSeven.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);

            YearTitleEdit.setBackgroundColor(colorInt);
        }
    }

    private void rowEightPref() {
        if (!GeneralMethods.PrefEight.equalsIgnoreCase("Blank")) {
            final int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefEight);

            YearTitleEdit.setTextColor(colorInt);
        }
    }

    /**
     * Stores the help text id for the current kind in DetailTabHost.PageDesc. A transaction picks
     * by TransType C, Q or R, and an unmatched kind leaves 0.
     */
    private void preparePageDescription() {
        int helpInt = 0;

        if (Type.equalsIgnoreCase("Account")) {helpInt = R.string.page_detail_monthly_account;}
        if (Type.equalsIgnoreCase("Budget")) {helpInt = R.string.page_detail_monthly_budget;}
        if (Type.equalsIgnoreCase("Category")) {helpInt = R.string.page_detail_monthly_category;}
        if (Type.equalsIgnoreCase("Subcategory")) {helpInt = R.string.page_detail_monthly_subcategory;}
        if (Type.equalsIgnoreCase("Place")) {helpInt = R.string.page_detail_monthly_place;}

        if (Type.equalsIgnoreCase("Transaction")) {
            if (TransType.equalsIgnoreCase("C")) {
                helpInt = R.string.page_detail_monthly_transaction_common;
            }
            if (TransType.equalsIgnoreCase("Q")) {
                helpInt = R.string.page_detail_monthly_transaction_quick;
            }
            if (TransType.equalsIgnoreCase("R")) {
                helpInt = R.string.page_detail_monthly_transaction_repeat;
            }
        }

        if (Type.equalsIgnoreCase("Overview")) {helpInt = R.string.page_detail_monthly_overview;}

        DetailTabHost.PageDesc = helpInt;
    }

    /**
     * Handles the options dialog result. A month pick reads the chosen name; any other action only
     * clears DialogAction.
     */
    private void continueAfterOptionsToast() {
        if (DialogAction != null) {
            if (DialogAction.equalsIgnoreCase("Pick Month")) {
                // The chosen name sets the month ints and the title, and the rows are rebuilt.
                MonthString = GeneralDialogs.WhichButton;
                setMonthButtonTextByTitle();
                fillDetails();
            } else {
                DialogAction = null;
            }
        }
    }

    /**
     * Menu Methods
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item){
        // Menu actions go to DetailTabHost helpers. Unknown items fall through to the default
        // handling, and its result is returned.
        boolean cont = true;

        switch (item.getItemId()){
            case R.id.email_information: {
                DetailTabHost.emailInformation(this);}
                break;
            case R.id.menu_detail_page_description: {
                DetailTabHost.pageDescription(this);}
                break;
            case R.id.menu_detail_delete_individual: {
                // Deletes using the RowId set in getRowId.
                DetailTabHost.deleteIndividual(this, RowId);}
                break;
            case R.id.menu_detail_preferences: {
                DetailTabHost.editPreferences(this);}
                break;
            default:
                cont = super.onMenuItemSelected(featureId, item);
                break;
        }

        return cont;
    }
}
