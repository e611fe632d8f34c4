/*
 * Lists, for a chosen month and year, each recurring transaction that falls due on a day of that
 * month, for one account or for all accounts, and ends with a grand total. onResume reads the
 * account from MainPage.ARowId, applies colour preferences, sets the date controls to the current
 * month and year, and rebuilds the list through fillDetails. fillDetails clears the layout, walks
 * each day of the month, and lets testBillDate step every recurring start date forward by its time
 * span until it reaches or passes that day. A bill that lands on the day adds label and value rows
 * through addView. TVInt, BillTotal and CompareDate are shared across these calls and reset at the
 * start of each rebuild, and every month or year change rebuilds the list and the email text
 * passed to DetailTabHost.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads and writes static state on MainPage, GeneralMethods and DetailTabHost, so those values
 * must be set before this activity resumes.
 */
public class DetailBills extends Activity {
	
	private AlertDialog AD;
	private Button DialogButton;
		private String DialogAction;
		private long RowId;
		private String AccountName;
		/**
		 * Id of the last cell added by addView; since removeViews sets it to 0, it is also the
		 * number of cells in the list.
		 */
		private int TVInt;
		private WalletDbAdapter DbHelper = new WalletDbAdapter(this);
		private GeneralMethods GMethods = new GeneralMethods();
		/**
		 * CurrentDate holds the moment of the last resume, while CompareDate is moved day by day
		 * through the month being listed.
		 */
		private Calendar CurrentDate;
		/**
		 * Zero-based like Calendar.MONTH, so 0 is January and 11 is December.
		 */
		private int MonthInt;
		private String MonthString;
		private int YearInt;
		private RelativeLayout PageBackground;
		private RelativeLayout RL;
		private TextView RowOne;
		private TextView RowOneA;
		private String Type;
		private Calendar CompareDate;
		private int DayInt;
		/**
		 * Sum of the signed amounts shown, set to 0 at the start of each fillDetails.
		 */
		private double BillTotal;
		private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
		/**
		 * TVColor and TVBGColor are colour ints for new cells; 0 means addView leaves the TextView
		 * default.
		 */
		private int TVColor;
		private int TVBGColor;
		private Button MonthPlusButton;
		private Button MonthMinusButton;
		private Button MonthTitleButton;
		private Button YearPlusButton;
		private Button YearMinusButton;
		private EditText YearTitleEdit;
		private TextWatcher YearWatcher;

		/**
		 * Key that checkPreferences uses to fetch this page's preference row.
		 */
		private String PageName = "Detail_Pages";


	
		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.detail_individual);
			
			// Handed to the options dialog in pickMonth; its click listener, set in
			// registerDateButtons, carries on with the chosen month.
			DialogButton = new Button(this);
			PageBackground = (RelativeLayout)this.findViewById(R.id.individual_detail_background);
			RL = (RelativeLayout)this.findViewById(R.id.individual_detail_relative_inside_scrollview);
			RowOne = (TextView) findViewById(R.id.individual_show_one);
			RowOneA = (TextView) findViewById(R.id.individual_show_one_a);

			// Each month and year control is set to VISIBLE, whatever the layout gives it.
			MonthMinusButton = (Button)this.findViewById(R.id.month_minus);
			MonthMinusButton.setVisibility(View.VISIBLE);
			MonthTitleButton = (Button)this.findViewById(R.id.month_title);
			MonthTitleButton.setVisibility(View.VISIBLE);
			MonthPlusButton = (Button)this.findViewById(R.id.month_plus);
			MonthPlusButton.setVisibility(View.VISIBLE);
			YearMinusButton = (Button)this.findViewById(R.id.year_minus);
			YearMinusButton.setVisibility(View.VISIBLE);
			YearTitleEdit = (EditText) this.findViewById(R.id.year_title);
			YearTitleEdit.setVisibility(View.VISIBLE);
			YearPlusButton = (Button)this.findViewById(R.id.year_plus);
			YearPlusButton.setVisibility(View.VISIBLE);

		}		
		
        @Override
        protected void onResume() {
        
            super.onResume();
            
            // Cell ids restart from 0, so addView anchors the first cell to no view and it sits at
            // the top.
            TVInt = 0;

            // Must run first, because fillDetails filters by AccountName and
            // preparePageDescription reads Type.
            getRowId();
            
            // Both check steps fill GeneralMethods statics before the use steps read them, and
            // usePreferences also reads APrefFour from the app-wide set.
            checkAllPreferences();
    		useAllPreferences();
            
            checkPreferences();
    		usePreferences();

    		// CompareDate starts as a copy of today but is reset to the chosen month in
    		// fillDetails.
    		CurrentDate = Calendar.getInstance();
    		CompareDate = Calendar.getInstance();
            MonthInt = CurrentDate.get(Calendar.MONTH);
            YearInt = CurrentDate.get(Calendar.YEAR);
            // The watcher from the last resume is taken off, so this setText does not reload and
            // registerDateButtons adds only one.
            YearTitleEdit.removeTextChangedListener(YearWatcher);
            YearTitleEdit.setText(String.valueOf(YearInt));
    		registerDateButtons();
    		// Maps MonthInt to a name and, through setMonthButtonTextByTitle, sets the title and
    		// calls fillDetails.
    		setMonthButtonTextByNumber();

    		// Gives the two column anchors the fixed ids that the align rules in addView name.
    		setupInitialViews();
    		// fillDetails also builds the email text from the rows just shown.
    		fillDetails();
    		preparePageDescription();

		}		
        
		private void getRowId() {
			
			// An account row id selects one account; its name filters the bills below.
			if (MainPage.ARowId != null) {
				
				RowId = MainPage.ARowId;

				Type = "Account";
				DbHelper.open();
				Cursor getAInfo = DbHelper.fetchSingleAccount(RowId);
				// Column 1 of the account row holds its name.
				getAInfo.moveToFirst();
				AccountName = getAInfo.getString(1);
				getAInfo.close();
				DbHelper.close();

			}
			
			// With no account row id, every recurring transaction is listed and Type picks the
			// overview page description.
			if (MainPage.ARowId == null) {

				AccountName = "All";
				Type = "Overview";

			}
			
		}
		
		@Override
		public void onBackPressed() {
		
			super.onBackPressed();
			finish();

		}
		
		private void setupInitialViews() {

			// RowOne anchors the left column and RowOneA the right one; they stay invisible but
			// still take part in the layout.
			RowOne.setId(999999998);
			RowOneA.setId(999999999);
			RowOne.setVisibility(View.INVISIBLE);
			RowOneA.setVisibility(View.INVISIBLE);
	    	
		}
		
		private void fillDetails() {

	    	// Also restarts TVInt, so cell ids in this list start at 1.
	    	removeViews();
    		BillTotal = 0;

			DbHelper.open();
			
    		DayInt = 0;
    		// Only month and year matter here; getUpcomingBills sets the day to 1 before the first
    		// get, so the earlier day value does not count.
    		CompareDate.set(Calendar.MONTH, MonthInt);
    		CompareDate.set(Calendar.YEAR, YearInt);
    		CompareDate.set(Calendar.DAY_OF_MONTH, DayInt);
    		CompareDate.set(Calendar.HOUR, 0);
    		CompareDate.set(Calendar.MINUTE, 0);
    		CompareDate.set(Calendar.SECOND, 0);
    		CompareDate.set(Calendar.MILLISECOND, 0);

    		getUpcomingBills();
    		
    		putEndOn();

			DbHelper.close();
			// A month or year change reloads the rows here, so the email text follows them.
			DetailTabHost.EmailString = GMethods.getStringForEmail(RL, TVInt);

		}
		
		private void putEndOn() {

			// TVInt is still 0 only when no bill cell was added since removeViews.
			if (TVInt == 0) {

				// A centred, bold message at least two lines high in place of the list.
				addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, Gravity.CENTER, 0, 2, getResources().getString(R.string.general_no_upcoming_trans));

			}
			
			else {

				addBlankLine();
				addBlankLine();
				// Label in the left column and total in the right column on the same row, both
				// bold and centred.
				addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, Gravity.CENTER, 0, 2, " " + getResources().getString(R.string.detail_bills_grand_total));
				addView(1, 0, 0, RelativeLayout.ALIGN_RIGHT, 999999999, Gravity.CENTER, 0, 2, currencyFormat.format(BillTotal) + " ");
				addBlankLine();
				addBlankLine();

			}

		}
		
		/**
		 * One row: the left cell starts below the last cell and the right cell shares its anchor.
		 * From an empty list the label gets id 1 below nothing, the value id 2 also below nothing;
		 * the next row anchors below id 2 and gets ids 3 and 4.
		 */
		private void addInfo(String title, String info) {

			addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, " " + title);
			addView(1, RelativeLayout.ALIGN_RIGHT, 999999999, 0, 0, 0, 0, 0, info + " ");

		}
		
		/**
		 * Spacer row of two blank cells, kept as a pair so the next row's anchoring stays in step.
		 */
		private void addBlankLine() {

			addView(0, RelativeLayout.ALIGN_LEFT, 999999998, 0, 0, 0, 0, 0, " ");
			addView(1, RelativeLayout.ALIGN_LEFT, 999999999, 0, 0, 0, 0, 0, " ");

		}
		
	    private void getUpcomingBills() {
	        
    		// The day ends as 1, so the walk starts on the first of the chosen month.
    		CompareDate.set(Calendar.DAY_OF_MONTH, CurrentDate.get(Calendar.DAY_OF_MONTH));
    		CompareDate.set(Calendar.DAY_OF_MONTH, 1);

	        // Walk through every day of the selected month and check each recurring transaction against it
	        while (CompareDate.get(Calendar.MONTH) == MonthInt) {
	        
			        // Recurring transactions are queried again for each day, ordered by column
			        // seven; a 30-day month runs 30 queries.
			        Cursor getBills = DbHelper.genericTransCursor("eightteen = 'addRTransaction' ORDER BY seven");
			        getBills.moveToFirst(); 
			        
			        while (getBills.isAfterLast() == false) {
		
			        	// A row is tested when listing all accounts, or when column 1 or column 15
			        	// matches the account name, ignoring case.
			        	if (AccountName.equalsIgnoreCase("All") || getBills.getString(1).equalsIgnoreCase(AccountName) || getBills.getString(15).equalsIgnoreCase(AccountName)) {
		
			        		// Column 7 is the start date, column 6 the time span and column 0 the
			        		// row id.
			        		testBillDate(getBills.getString(7), getBills.getString(6), getBills.getLong(0));
		
			        	}
			        						
						getBills.moveToNext();
			        
			        }
			        
		    		// The loop ends when this step rolls into the next month, for example from 31
		    		// January to 1 February.
		    		CompareDate.add(Calendar.DAY_OF_MONTH, 1);

			        getBills.close();
	        
	        }

		}
		
		/**
		 * Shows one bill if its recurring series lands exactly on CompareDate, and adds its signed
		 * amount to BillTotal.
		 */
		private void testBillDate (String transDate, String timeSpan, long rowId) {
			
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
    		Calendar billCal = Calendar.getInstance();
    		
    		billCal.set(Calendar.HOUR, 0);
    		billCal.set(Calendar.MINUTE, 0);
    		billCal.set(Calendar.SECOND, 0);
    		billCal.set(Calendar.MILLISECOND, 0);

    		// cal2 is a separate copy, so stepping and comparing here do not move CompareDate.
    		Date cDate = CompareDate.getTime();
    		cal2.setTime(cDate);
    		
			try
			  {
				
				// A start date that DateFormatSave cannot parse goes to the catch, so that
				// transaction adds no rows and nothing to the total.
				java.util.Date transactionDate = MainPage.DateFormatSave.parse(transDate);
			    cal1.setTime(transactionDate);

			    transactionDate = cal1.getTime();

			    // Advance the recurring date by its time span until it reaches the compared day
			    while (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
			    	
		    		billCal.setTime(transactionDate);
					transactionDate = GMethods.addTime(timeSpan, billCal, "no").getTime();
		    		cal1.setTime(transactionDate);

				}
			    
			    while ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR))) {
			    	
		    		billCal.setTime(transactionDate);
					transactionDate = GMethods.addTime(timeSpan, billCal, "no").getTime();
		    		cal1.setTime(transactionDate);

				}
			    
			    // A start date later than the compared day is not stepped, so it matches only when
			    // it is that same day.
			    Boolean landsOnCompareDate = false;
			    
			    if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))) {

					landsOnCompareDate = true;	
				}
			    
			    if (landsOnCompareDate == true) {

			    	double amount;

					// The full transaction row is fetched again by id for its amount, type and
					// labels.
					Cursor getBInfo = DbHelper.fetchSingleTransaction(rowId);
					getBInfo.moveToFirst();
					// This branch, where column 15 names the account, also shows the account name
					// from column 1.
					if (getBInfo.getString(15).equalsIgnoreCase(AccountName)) {
						
						amount = getBInfo.getDouble(3);
					            
				        // A Payment is shown with its sign flipped.
				        if (getBInfo.getString(13).equalsIgnoreCase("Payment")) {
			
				        	amount = amount * (-1);
				        	
				        }

				        // When listing all accounts and column 15 is not "blank", any positive
				        // amount is made negative.
				        if (AccountName.equalsIgnoreCase("All")) {
					        
					        if (!getBInfo.getString(15).equalsIgnoreCase("blank")) {

					        	if (amount > 0) {

					        		amount = amount * (-1);

					        	}
					        	
					        }
					        
				        }
				        
						addInfo(getResources().getString(R.string.detail_monthly_transaction_name), getBInfo.getString(17));
				        addInfo(getResources().getString(R.string.detail_monthly_transaction_place), getBInfo.getString(2));
						addInfo(getResources().getString(R.string.detail_bills_due_on), MainPage.DateFormatRead.format(transactionDate));
						addInfo(getResources().getString(R.string.detail_general_account_name), getBInfo.getString(1));
						addInfo(getResources().getString(R.string.alert_td_amount), currencyFormat.format(amount));
						addBlankLine();
						getBInfo.close();

					}
					else {

						// Expense rows, and rows whose column 15 is not "blank", are flipped.
						amount = getBInfo.getDouble(3);
					            
				        if (getBInfo.getString(13).equalsIgnoreCase("Expense") || !getBInfo.getString(15).equalsIgnoreCase("blank")) {
			
				        	amount = amount * (-1);
				        	
				        }

				        // A Payment with column 15 set is flipped twice in total: an amount of 50
				        // goes to -50 above, then back to 50 here.
				        if (getBInfo.getString(13).equalsIgnoreCase("Payment")) {
			
				        	if (!getBInfo.getString(15).equalsIgnoreCase("blank")) {

					        	amount = amount * (-1);

					        }

				        }

				        // When listing all accounts, that 50 with column 15 set becomes -50 here,
				        // so such rows end negative.
				        if (AccountName.equalsIgnoreCase("All")) {
					        
					        if (!getBInfo.getString(15).equalsIgnoreCase("blank")) {

					        	if (amount > 0) {

					        		amount = amount * (-1);

					        	}
					        	
					        }
					        
				        }

						addInfo(getResources().getString(R.string.detail_monthly_transaction_name), getBInfo.getString(17));
				        addInfo(getResources().getString(R.string.detail_monthly_transaction_place), getBInfo.getString(2));
						addInfo(getResources().getString(R.string.detail_bills_due_on), MainPage.DateFormatRead.format(transactionDate));
						addInfo(getResources().getString(R.string.alert_td_amount), currencyFormat.format(amount));
						addBlankLine();
						getBInfo.close();

					}
					
					// The signed amount from whichever branch ran is what the grand total sums.
					BillTotal = BillTotal + amount;
			    	
				}
			    
			}
			
			catch (ParseException e) {
				
			}

		}
		
		/**
		 * Lays out one cell below view id (TVInt - tvAdjustment), then gives it id TVInt + 1. With
		 * tvAdjustment 0 the cell starts a new row under the last cell. With 1 it sits beside the
		 * last cell, under that cell's own anchor. Zero for gravity, lines or bold keeps the
		 * TextView default.
		 */
		private void addView(int tvAdjustment, int rule1, int rule1a, int rule2, int rule2a, int gravity, int lines, int bold, String text) {
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
			TextView tv = new TextView(this);
			
			// For the first cell TVInt is 0, and an anchor of 0 in RelativeLayout means no rule,
			// so the cell goes to the top.
			lp.addRule(RelativeLayout.BELOW, TVInt - tvAdjustment);
			lp.addRule(rule1, rule1a);
			
			// A second rule is added only when one is given; putEndOn uses it to align the total
			// to the right column.
			if (rule2 != 0) {
				lp.addRule(rule2, rule2a);
			}

			// The id is set after adding, as TVInt + 1, so the next cell can anchor below this
			// one.
			RL.addView(tv, lp);
		
			TVInt++;
			tv.setId(TVInt);
			tv.setText(text);
			
			// A preference whose colour int is 0 leaves the default, the same as no preference.
			if (TVColor != 0) {
				tv.setTextColor(TVColor);
			}

			if (TVBGColor != 0) {
				tv.setBackgroundColor(TVBGColor);
			}

			if (gravity != 0) {
				tv.setGravity(gravity);					
			}

			if (lines != 0) {
				tv.setMinLines(lines);					
			}

			if (bold != 0) {
				tv.setTypeface(null, Typeface.BOLD);
			}

		}
		
		private void removeViews() {
			
			TVInt = 0;
			
			// Clears every cell and the anchors, then puts the two anchors back so the align rules
			// still find them.
			RL.removeAllViews();

			RL.addView(RowOne);
			RL.addView(RowOneA);

		}	
		
		private void pickMonth() {

			// Tells continueAfterOptionsToast which dialog the chosen option belongs to.
			DialogAction = "Pick Month";
			
		    // These names must match the ones in setMonthButtonTextByTitle, since the chosen text
		    // is mapped back to a month number there.
		    String[] items = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

			AD = GeneralDialogs.showOptionsList(this, getString(R.string.dialog_select_month), items, DialogButton);
		    AD.show();
		    
		}
		
		private void setMonthButtonTextByTitle() {
		
			// A name not in this list leaves MonthInt as it was, while the title still shows the
			// name.
			if (MonthString.equalsIgnoreCase("January")){MonthInt = 0;}
			if (MonthString.equalsIgnoreCase("February")){MonthInt = 1;}
			if (MonthString.equalsIgnoreCase("March")){MonthInt = 2;}
			if (MonthString.equalsIgnoreCase("April")){MonthInt = 3;}
			if (MonthString.equalsIgnoreCase("May")){MonthInt = 4;}
			if (MonthString.equalsIgnoreCase("June")){MonthInt = 5;}
			if (MonthString.equalsIgnoreCase("July")){MonthInt = 6;}
			if (MonthString.equalsIgnoreCase("August")){MonthInt = 7;}
			if (MonthString.equalsIgnoreCase("September")){MonthInt = 8;}
			if (MonthString.equalsIgnoreCase("October")){MonthInt = 9;}
			if (MonthString.equalsIgnoreCase("November")){MonthInt = 10;}
			if (MonthString.equalsIgnoreCase("December")){MonthInt = 11;}

			// Every path that changes the month ends here and reloads the list.
			MonthTitleButton.setText(MonthString);
			fillDetails();
			
		}
		
		private void setMonthButtonTextByNumber() {
		
			// A value outside 0 to 11 leaves MonthString as it was.
			if (MonthInt == 0){MonthString = "January";}
			if (MonthInt == 1){MonthString = "February";}
			if (MonthInt == 2){MonthString = "March";}
			if (MonthInt == 3){MonthString = "April";}
			if (MonthInt == 4){MonthString = "May";}
			if (MonthInt == 5){MonthString = "June";}
			if (MonthInt == 6){MonthString = "July";}
			if (MonthInt == 7){MonthString = "August";}
			if (MonthInt == 8){MonthString = "September";}
			if (MonthInt == 9){MonthString = "October";}
			if (MonthInt == 10){MonthString = "November";}
			if (MonthInt == 11){MonthString = "December";}

			setMonthButtonTextByTitle();
			
		}
		
		private void registerDateButtons() {
			
			MonthPlusButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
	    			// December wraps to January of the next year; that setText also fires
	    			// YearWatcher, which reloads for a four-digit year.
	    			MonthInt = MonthInt + 1;
					
					if (MonthInt == 12) {
						
						MonthInt = 0;
						YearInt = YearInt + 1;
						YearTitleEdit.setText(String.valueOf(YearInt));
						
					}
					
					setMonthButtonTextByNumber();

				}

			});
			
			MonthMinusButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
	    			// January wraps to December of the year before.
	    			MonthInt = MonthInt - 1;
					
					if (MonthInt == -1) {
						
						MonthInt = 0;
						MonthInt = 11;
						YearInt = YearInt - 1;
						YearTitleEdit.setText(String.valueOf(YearInt));
						
					}
					
					setMonthButtonTextByNumber();

				}

			});

			MonthTitleButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					pickMonth();

				}

			});

			YearPlusButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
	    			// Each year button changes the year, shows it and reloads for the current
	    			// month.
	    			YearInt = YearInt + 1;
					YearTitleEdit.setText(String.valueOf(YearInt));
					fillDetails();

				}

			});
			
			YearMinusButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
	    			YearInt = YearInt - 1;
					YearTitleEdit.setText(String.valueOf(YearInt));
					fillDetails();
					
				}

			});

			YearWatcher = new TextWatcher () {

				public void afterTextChanged(Editable s) {
					
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				    // Only four characters are parsed, so partial typing such as "20" keeps the
				    // last year and does not reload.
				    if (YearTitleEdit.length() == 4) {
				    	    
				    	YearInt = Integer.parseInt(YearTitleEdit.getText().toString());
				    	fillDetails();

				    }
					
				}
				
			};
			// This is the watcher that onResume removes before the next resume sets the year text.
			YearTitleEdit.addTextChangedListener(YearWatcher);

			DialogButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					// Runs after the options dialog gives its choice through DialogButton.
					continueAfterOptionsToast();
	      			
				}

			});
			
		}
		
		private void checkAllPreferences(){
			
			// Loads the app-wide preferences into static fields of GeneralMethods, which later
			// steps read.
			GeneralMethods.getAPrefs(this);
			
		}
		
		private void useAllPreferences(){
			
			rowAPrefFour();

		}

		private void rowAPrefFour(){
			
			// Any app-wide value other than "None" clears the page background colour.
			if (GeneralMethods.APrefFour.equalsIgnoreCase("None") == false) {
				
				PageBackground.setBackgroundColor(Color.TRANSPARENT);

			}
			
		}

		private void checkPreferences(){
			
			DbHelper.open();
			// Reads this page's preference row and lets getPrefs fill PrefTwo to PrefEight.
			Cursor checkPref = DbHelper.transactionGenericCursor("one", PageName);
			checkPref.moveToFirst();
			GMethods.getPrefs(checkPref);
			checkPref.close();
			DbHelper.close();
			
		}
		
		private void usePreferences(){
			
			// The page background colour is applied only when the app-wide setting is "None".
			if (GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
				
				if (GeneralMethods.PrefTwo.equals("Blank") == false) {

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
		
		private void rowThreePref() {
			
			// Reset on each resume, so clearing the preference drops a colour from before.
			TVBGColor = 0;
			if (GeneralMethods.PrefThree.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefThree);
				TVBGColor = colorInt;

			}

		}
		
		private void rowFourPref() {
			
			TVColor = 0;
			if (GeneralMethods.PrefFour.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFour);
				TVColor = colorInt;

			}

		}
		
		private void rowFivePref() {
			
			if (GeneralMethods.PrefFive.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefFive);
				// MULTIPLY tints the existing button drawables, including the shared DetailTabHost
				// buttons.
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
			
			if (GeneralMethods.PrefSix.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSix);
				// Text colour for the same buttons; the year field gets its own colours below.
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
			
			if (GeneralMethods.PrefSeven.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefSeven);
				// The year field takes its background from PrefSeven and its text colour from
				// PrefEight.
				YearTitleEdit.setBackgroundColor(colorInt);

			}

		}

		private void rowEightPref() {
			
			if (GeneralMethods.PrefEight.equalsIgnoreCase("Blank") == false) {

				int colorInt = GeneralMethods.getColorInt(GeneralMethods.PrefEight);
				YearTitleEdit.setTextColor(colorInt);

			}

		}	
		
		private void preparePageDescription() {
			
			// Stays 0 if Type is neither value.
			int helpInt = 0;

        	if (Type.equalsIgnoreCase("Account")) {helpInt = R.string.page_detail_bills_account;}
        	if (Type.equalsIgnoreCase("Overview")) {helpInt = R.string.page_detail_bills_overview;}

        	// DetailTabHost shows this text when the page description menu item is chosen.
        	DetailTabHost.PageDesc = helpInt;

        }
		
		private void continueAfterOptionsToast() {
			
			if (DialogAction != null) {
			
				// Only the month dialog is handled; any other action is cleared to null.
				if (DialogAction.equalsIgnoreCase("Pick Month")) {
					
					// The chosen option text sets the month and the title, and the page reloads.
					MonthString = GeneralDialogs.WhichButton;
					setMonthButtonTextByTitle();
		
				}
				else {
					
					DialogAction = null;
					
				}
			
			}

        }
		
		@Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    
	        boolean retVal;
	        
	        // Each handled item is passed to a static helper on DetailTabHost; others go to the
	        // base class.
	        switch (item.getItemId()) {

	        case R.id.email_information:

	        	DetailTabHost.emailInformation(this);
	    		retVal = true;
	        	break;

	        case R.id.menu_detail_page_description:

	        	DetailTabHost.pageDescription(this);
				retVal = true;
	        	
	            break;

	        case R.id.menu_detail_delete_individual:

	        	// In overview mode getRowId does not set RowId, so it keeps any earlier value, or
	        	// 0.
	        	DetailTabHost.deleteIndividual(this, RowId);
				retVal = true;

	        	break;

	        case R.id.menu_detail_preferences:

	        	DetailTabHost.editPreferences(this);
				retVal = true;
	        	break;

	        default:
	            
	            retVal = super.onMenuItemSelected(featureId, item);
	            break;
	        
	        }

	        return retVal;

	    }

}
