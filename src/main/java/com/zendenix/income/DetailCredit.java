/*
 * Shows a credit account's details and projects how long its debt takes to repay. On each resume
 * it clears the layout, applies colour preferences, loads the account chosen in MainPage and sums
 * the recurring transactions that fall in next calendar month into bills, payments and expenses.
 * It then lays out title and value rows as generated views. Two number fields let the user change
 * monthly payments and expenses, and each edit removes the projection rows and reruns the
 * repayment simulation. Views are chained by sequential ids counted in TVInt, so rows must be
 * added in order and the projection rows must come last.
 */
package com.zendenix.income;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DetailCredit extends Activity{

	/**
	 * Opened and closed around each use; fillBills and testBillDate run inside the open span of
	 * fillInitialDetails.
	 */
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
	/**
	 * Also carries results back in its fields: CurrentBalance after getAccountTotal and the Pref
	 * strings after getPrefs and getAPrefs.
	 */
	private GeneralMethods GMethods = new GeneralMethods();
	private NumberFormat CurFormat = NumberFormat.getCurrencyInstance();
	private String PageName = "Detail_Pages";	
	private String IndividualName;
	
	private Long RowId;
	private Calendar CurrentDate, CompareDate;
	
	/**
	 * Initial values are totals from next month's bills, with expenses summed as negatives. Hyp
	 * values start as copies and follow the two edit fields. APR is the yearly percentage until
	 * fillInitialDetails divides it by 12.
	 */
	private double HypAccountPayments, HypAccountExpenses, HypAccountBills, InitialAccountPayments, InitialAccountExpenses, InitialAccountBills, APR, InitialDebt;
	private RelativeLayout PageBackground, RL;
	private TextView RowOne, RowOneA;
	/**
	 * TVInt is the id of the last generated view, and the next view gets TVInt + 1. A colour of 0
	 * means no preference.
	 */
	private int TVColor, TVBGColor, TVInt, ETBGColor, ETTextColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.detail_individual);
	    PageBackground = (RelativeLayout) findViewById(R.id.individual_detail_background);
	    RL = (RelativeLayout) findViewById(R.id.individual_detail_relative_inside_scrollview);
	    RowOne = (TextView) findViewById(R.id.individual_show_one);
	    RowOneA = (TextView) findViewById(R.id.individual_show_one_a);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Totals are built with +=, so without this reset a second resume would add next month's
		// bills on top of the old sums.
		nullEverything();	//general null
		
		removeViews();		//remove view
		
        // Preferences are read before any view is built because addView and etAddView apply the
        // colour fields as they create views.
        checkAllPreferences();
        useAllPreferences();
        checkPreferences();		//Check Preferences
		usePreferences();
		
		setViews();
		
		getRowId();
		
		// Read only after every row exists, so the email text includes the projection.
		DetailTabHost.EmailString = GMethods.getStringForEmail(RL, TVInt);		//get information to email
		preparePageDescription();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	private void setViews() {
		// The two rows stay invisible and serve only as left and right anchors for the alignment
		// rules. Their ids are set again after removeViews re-adds them.
		RowOne.setVisibility(View.INVISIBLE);
		RowOneA.setVisibility(View.INVISIBLE);
		RowOne.setId(999999998);
		RowOneA.setId(999999999);
	}

	private void getRowId() {
		nullEverything();			//general null
		RowId = MainPage.ARowId;
		fillInitialDetails();
	}
	
	private void fillInitialDetails() {
		DbHelper.open();
		// Column 1 holds the account name and column 5 the yearly APR.
		Cursor getA = DbHelper.fetchSingleAccount(RowId);
		getA.moveToFirst();
		IndividualName = getA.getString(1);
		APR = getA.getDouble(5);
		
		//Add Name
		addTitle(getResources().getString(R.string.detail_general_account_name));
		addInfo(IndividualName);
		
		//Add Debt
		GMethods.getAccountTotal(this, IndividualName, null, null);
		addTitle(getResources().getString(R.string.detail_credit_current_debt));
		InitialDebt = GMethods.CurrentBalance;
		addInfo(CurFormat.format(InitialDebt));
		
		addTitle(getResources().getString(R.string.detail_credit_current_apr));
		// An APR of 18 becomes 0.18 and shows as "18%".
		addInfo(MessageFormat.format("{0,number,#.##%}", APR/100));
		
		//Add Bills (Recurring transactions)
		fillBills();
	
		// Converts the rate to monthly after the yearly figure is shown, so 18 becomes 1.5 and
		// InterestPayment(1000) gives 15.
		APR = APR/12;
		
		addTitle(getResources().getString(R.string.detail_credit_monthly_bills));
		addInfo(CurFormat.format(InitialAccountBills));
		
		double IPay = InterestPayment(InitialDebt);
		addTitle(getResources().getString(R.string.detail_credit_first_month_interest));
		addInfo(String.valueOf(CurFormat.format(IPay)));
		addBlankLine();
		
		addTitle(getResources().getString(R.string.detail_credit_monthly_payments));
		// setText runs before the listener is attached, so the starting text does not trigger a
		// rebuild.
		addEdit("Payments", String.valueOf(InitialAccountPayments));
		addBlankLine();
		
		addTitle(getResources().getString(R.string.detail_credit_monthly_expenses));
		// Expenses accumulate as negatives. A total of -120 shows as 120, and fillDetails
		// subtracts it.
		if (InitialAccountExpenses < 0) {
			InitialAccountExpenses = InitialAccountExpenses * -1;
		}
		addEdit("Expenses", String.valueOf(InitialAccountExpenses));
		getA.close();
		DbHelper.close();
		HypAccountPayments = InitialAccountPayments;
		HypAccountExpenses = InitialAccountExpenses;
		
		// At this point 18 views exist: nine title and value or field pairs. removeExtraViews
		// rolls TVInt back to that count.
		fillDetails();
	}
	
	private void fillDetails() {	
		// Net monthly repayment. Payments of 300 and expenses of 85 give 215, as in the example
		// below.
		HypAccountBills = HypAccountPayments - HypAccountExpenses;
		double Debt = InitialDebt;
		double IPay, IPayPayments = 0, DPayments = 0;
		int NumberPayments = 0;

		// Only the size of the balance matters, so a debt stored as a negative balance is
		// simulated the same way.
		if (Debt < 0) {
			Debt = Debt * -1;
		}
		
		// The first month's interest, on the starting debt, is the largest of any month.
		IPay = InterestPayment(Debt);
		
		// If the first month's interest eats the whole net amount, the debt cannot fall. For
		// example, 1000 at 1.5% accrues 15, so a net of 15 or less shows the won't-decrease
		// message.
		if (IPay > HypAccountBills || IPay == HypAccountBills) {
			addTitle(getResources().getString(R.string.detail_credit_debt_wont_decrease));
		} else if (HypAccountBills < 0 || HypAccountBills == 0) {
			addTitle(getResources().getString(R.string.detail_credit_debt_wont_decrease));
		} else {	
			// Each month's interest is on what is then owed. Debt 1000 at 1.5% a month and net 215
			// give 800, 597, 390.96 and then 181.82 after four full months. The final 181.82 makes
			// it 5 months, with 1041.82 paid in total and 41.82 of interest.
			while (Debt > HypAccountBills) {
				IPay = InterestPayment(Debt);
				NumberPayments ++;
				DPayments += HypAccountBills;
				Debt += IPay;
				Debt = Debt - HypAccountBills;
				IPayPayments += IPay;
			}
			
			// The remainder, no more than one net amount, is counted as the final month's payment.
			DPayments += Debt;
			NumberPayments ++;
				
			addTitle(getResources().getString(R.string.detail_credit_total_interest_paid));
			addInfo(String.valueOf(CurFormat.format(IPayPayments)));
			addTitle(getResources().getString(R.string.detail_credit_total_amount_paid));
			addInfo(String.valueOf(CurFormat.format(DPayments)));
			addTitle(getResources().getString(R.string.detail_credit_months_to_repay));
			addInfo(String.valueOf(NumberPayments));
		}
	}
	
	private double InterestPayment(double Debt) {
		// APR is a monthly percentage by now, hence the division by 100.
		return Debt * APR/100;
	}
	
	private void fillBills() {
		// CurrentDate becomes the first of next month and CompareDate is copied to that day. The
		// loop then walks CompareDate day by day through that month, so from 20 January it tests 1
		// to 28 February. In December, setting the year first carries it into January of the next
		// year.
		CompareDate = Calendar.getInstance();
		CurrentDate = Calendar.getInstance();
		CurrentDate.add(Calendar.MONTH, 1);
		CurrentDate.set(Calendar.DATE, 1);
		CompareDate.set(Calendar.YEAR, CurrentDate.get(Calendar.YEAR));
		CompareDate.set(Calendar.DAY_OF_YEAR, CurrentDate.get(Calendar.DAY_OF_YEAR));
		
		while (CompareDate.get(Calendar.MONTH) == CurrentDate.get(Calendar.MONTH)) {
		
			// Re-queried for every day. Rows count only when column 1 or column 15 names this
			// account.
			Cursor getBills = DbHelper.genericTransCursor("eightteen = 'addRTransaction' ORDER BY seven");
			getBills.moveToFirst();
			while (getBills.isAfterLast() == false) {
				if (getBills.getString(1).equalsIgnoreCase(IndividualName) || getBills.getString(15).equalsIgnoreCase(IndividualName)) {
					testBillDate(getBills.getString(7), getBills.getString(6), getBills.getLong(0));
				}
				getBills.moveToNext();
			}
			CompareDate.add(Calendar.DATE, 1);
			getBills.close();
		}
	}

	/**
	 * Steps the transaction's start date forward by its TimeSpan until it reaches CompareDate, and
	 * counts the bill only when it lands exactly on that day. A weekly bill starting on a Monday
	 * is therefore added once for each Monday of next month.
	 */
	private void testBillDate(String TransactionDate, String TimeSpan, long rowId) {
		Calendar CTDate = Calendar.getInstance();
		Calendar CompDate = Calendar.getInstance();
		Calendar testDate = Calendar.getInstance();	
		testDate.set(Calendar.HOUR, 0);
		testDate.set(Calendar.MINUTE, 0);
		testDate.set(Calendar.SECOND, 0);
		testDate.set(Calendar.MILLISECOND, 0);
		Date Comp = CompareDate.getTime();
		Date transDate;
		CompDate.setTime(Comp);
		try {
			transDate = MainPage.DateFormatSave.parse(TransactionDate);
			CTDate.setTime(transDate);
			transDate = CTDate.getTime();
			// The first loop reaches CompareDate's year and the second reaches its day of the
			// year. A start date already past CompareDate is never stepped and does not match.
			while (CTDate.get(Calendar.YEAR) < CompDate.get(Calendar.YEAR)) {
				testDate.setTime(transDate);
				transDate = GMethods.addTime(TimeSpan, testDate, "no").getTime();
				CTDate.setTime(transDate);
			}
			while (CTDate.get(Calendar.YEAR) == CompDate.get(Calendar.YEAR) && CTDate.get(Calendar.DAY_OF_YEAR) < CompDate.get(Calendar.DAY_OF_YEAR)) {
				testDate.setTime(transDate);
				transDate = GMethods.addTime(TimeSpan, testDate, "no").getTime();
				CTDate.setTime(transDate);
			}
			
			boolean DatesSame;
			
			if (CTDate.get(Calendar.YEAR) == CompDate.get(Calendar.YEAR) && CTDate.get(Calendar.DAY_OF_YEAR) == CompDate.get(Calendar.DAY_OF_YEAR)) {
				DatesSame = true;
			} else {
				DatesSame = false;
			}
			
			if (DatesSame == true) {
				Cursor getBInfo = DbHelper.fetchSingleTransaction(rowId);
				getBInfo.moveToFirst();	
				double am;
				// Column 15 naming this account: a "Payment" is negated. Otherwise an "Expense" or
				// a non-"blank" column 15 negates, and a "Payment" with a non-"blank" column 15
				// negates again, keeping its stored sign.
				if (getBInfo.getString(15).equalsIgnoreCase(IndividualName)) {
				    am = getBInfo.getDouble(3);
					if (getBInfo.getString(13).equalsIgnoreCase("Payment")) {
						am = am * -1;
					}
					// For "All", a positive amount with a non-"blank" column 15 is forced
					// negative.
					if (IndividualName.equalsIgnoreCase("All") && !getBInfo.getString(15).equalsIgnoreCase("blank")
					        && am > 0) {
						am = am * -1;
					}
					getBInfo.close();
				} else {
					am = getBInfo.getDouble(3);
					if (getBInfo.getString(13).equalsIgnoreCase("Expense") || !getBInfo.getString(15).equalsIgnoreCase("blank")) {
						am = am * -1;
					}
					if (getBInfo.getString(13).equalsIgnoreCase("Payment") && !getBInfo.getString(15).equalsIgnoreCase("blank")) {
					    am = am * -1;
					}
					if (IndividualName.equalsIgnoreCase(("All")) && !getBInfo.getString(15).equalsIgnoreCase("blank")
					        && am > 0) {
						am = am * -1;
					}
					getBInfo.close();
				}
				// Every bill counts toward the month's net. Positive amounts count as payments to
				// this account, and all others count as expenses.
				InitialAccountBills += am;
				if (am > 0) {
				    InitialAccountPayments += am;
				} else {
				    InitialAccountExpenses += am;
				}
			}	
		} catch (ParseException e) {
		}
	}
	
	private void addEdit(String Name, String text) {
        etAddView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Name, text);
	}
	
	/**
	 * Placed like addInfo, so the field sits on its title's row between the two anchors.
	 */
	private void etAddView(int Tvnumber, int Rule, int RuleInt, int RuleTwo, int RuleTwoInt, final String Name, String text) {
		RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final EditText et = new EditText(this);
		LayoutParams.addRule(RelativeLayout.BELOW, TVInt - Tvnumber);
		LayoutParams.addRule(Rule, RuleInt);
		if (RuleTwo != 0) {
			LayoutParams.addRule(RuleTwo, RuleTwoInt);
		}
		RL.addView(et, LayoutParams);
		TVInt ++;
		et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et.setId(TVInt);
		et.setText(text);
		// 0 means no colour preference, so the field keeps its own colours.
		if (ETBGColor != 0) {
			et.setBackgroundColor(ETBGColor);
		}
		if (ETTextColor != 0) {
			et.setTextColor(ETTextColor);
		}
		if (Name.equalsIgnoreCase("Payments")) {
			et.requestFocus();
		}
		
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// An empty field or a lone "." counts as 0, so partial typing still recomputes.
				// Clearing payments makes the net negative and shows the won't-decrease message.
				if (et.getText().toString().length() != 0 && !et.getText().toString().equalsIgnoreCase(".")) {
					if (Name.equalsIgnoreCase("Payments")) {
						HypAccountPayments = Double.valueOf(et.getText().toString());
					} else {
						HypAccountExpenses = Double.valueOf(et.getText().toString());
					}
					// Drops the previous projection rows first so that rebuilt rows do not stack
					// below them.
					removeExtraViews();	
					fillDetails();
				} else {
					if (Name.equalsIgnoreCase("Payments")) {
						HypAccountPayments = 0;
					} else {
						HypAccountExpenses = 0;
					}
					removeExtraViews();	
					fillDetails();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {}});
	}
	
	private void addBlankLine() {
		addTitle(" ");
		addInfo(" ");
	}
	
	private void addTitle(String Title) {
		addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, Gravity.LEFT, 1, 0, Title);
	}
	
	private void addInfo(String Info) {
		addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, RelativeLayout.ALIGN_LEFT, 999999999, Gravity.RIGHT, 1, 5, Info+"   ");
	}

	/**
	 * BELOW TVInt - 0 starts a new row under the last view. BELOW TVInt - 1 sits under the same
	 * view as the previous one, so each value shares its title's row.
	 */
	private void addView(int TVnumber, int Rule, int RuleInt, int RuleTwo, int RuleTwoInt, int gravity, int MinLines, int Padding, String text) {
		RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(this);
		LayoutParams.addRule(RelativeLayout.BELOW, TVInt - TVnumber);
		LayoutParams.addRule(Rule, RuleInt);
		if (RuleTwo != 0) {
			LayoutParams.addRule(RuleTwo, RuleTwoInt);
		}
		RL.addView(tv, LayoutParams);
		TVInt ++;
		tv.setId(TVInt);
		if (TVColor != 0) {
			tv.setTextColor(TVColor);
		}
		if (TVBGColor != 0) {
			tv.setBackgroundColor(TVBGColor);
		}
		tv.setText(text);
		if (Padding != 0) {
			tv.setPadding(0, 0, 0, 5);
		}
		if (gravity != 0) {
			tv.setGravity(gravity);
		}
		if (MinLines != 0) {
			tv.setMinLines(MinLines);
		}
	}
	
	private void removeExtraViews() {
		// Removes ids from TVInt down to 19, leaving only the 18 rows built by fillInitialDetails.
		while (TVInt != 18) {
			View V = RL.findViewById(TVInt);
			RelativeLayout relay = (RelativeLayout) V.getParent();
			relay.removeView(V);
			TVInt --;
		}
	}
	
    private void removeViews() {
    	// Restarting at 0 makes the first generated view id 1, which keeps the count of 18 valid.
    	TVInt = 0;
    	RL.removeAllViews();
    	RL.addView(RowOne);
    	RL.addView(RowOneA);
    }
	
	private void nullEverything() {
		InitialDebt = 0;
		InitialAccountBills = 0;
		InitialAccountPayments = 0;
		InitialAccountExpenses = 0;
		APR = 0;
		HypAccountBills = 0;
		HypAccountPayments = 0;
		HypAccountExpenses = 0;
	}

	private void checkAllPreferences() {
		GMethods.getAPrefs(this);
	}
	
	private void useAllPreferences() {
		rowAPrefFour();
	}
	
	private void rowAPrefFour() {
		// Any app-wide value other than "None" makes this page transparent. usePreferences sets a
		// page colour only for "None".
		if (!GMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
    private void checkPreferences() {
    	DbHelper.open();
		// Loads this page type's preference row, keyed by PageName in column "one".
		Cursor CheckPref = DbHelper.transactionGenericCursor("one", PageName);
		CheckPref.moveToFirst();
		GMethods.getPrefs(CheckPref);	
		CheckPref.close();
		DbHelper.close();
    }
    
    private void usePreferences() {
		if (GMethods.APrefFour.equalsIgnoreCase("None") && !GMethods.PrefTwo.equals("Blank")) {
    		PageBackground.setBackgroundColor(GMethods.getColorInt(GMethods.PrefTwo));
    	}
		rowThreePref();
    	rowFourPref();
    	rowSevenPref();
    	rowEightPref();
    }
    
    private void rowThreePref() {
    	// A converted colour of 0 is indistinguishable from "Blank" and leaves the default.
    	TVBGColor = 0;
    	if (!GMethods.PrefThree.equalsIgnoreCase("Blank")) {
    		int Colour = GMethods.getColorInt(GMethods.PrefThree);
    		TVBGColor = Colour;
    	}
    }
    
    private void rowFourPref() {
    	TVColor = 0;
    	if (!GMethods.PrefFour.equalsIgnoreCase("Blank")) {
    		int Colour = GMethods.getColorInt(GMethods.PrefFour);
    		TVColor = Colour;
    	}
    }
    
    private void rowSevenPref() {
    	ETBGColor = 0;
    	if (!GMethods.PrefSeven.equalsIgnoreCase("Blank")) {
    		int Colour = GMethods.getColorInt(GMethods.PrefSeven);
    		ETBGColor = Colour;
    	}
    }
   
    private void rowEightPref() {
    	ETTextColor = 0;
    	if (!GMethods.PrefEight.equalsIgnoreCase("Blank")) {
    		int Colour = GMethods.getColorInt(GMethods.PrefEight);
    		ETTextColor = Colour;
    	}
    }
    
	private void preparePageDescription() {
		// Tells the tab host which description to show for this page.
		DetailTabHost.PageDesc = R.string.page_detail_credit;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		// Each action is delegated to DetailTabHost. Delete uses the RowId loaded on the last
		// resume.
		switch (item.getItemId()) {
		
			case R.id.email_information:
            	DetailTabHost.emailInformation(this);
                return true;
			case R.id.menu_detail_page_description:
				DetailTabHost.pageDescription(this);
	        	return true;
			case R.id.menu_detail_delete_individual:
				DetailTabHost.deleteIndividual(this, RowId);
				return true;
			case R.id.menu_detail_preferences:
				DetailTabHost.editPreferences(this);
				return true;	
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
