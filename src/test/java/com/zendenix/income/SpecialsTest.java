/*
 * Robolectric tests that drive the app's screens for repeating, quick and common transactions,
 * budgets, categories and places, then check the rows left in the database. The row helper writes
 * transactions directly, with the column values each kind is saved with. The pick, click and type
 * helpers act on views and idle the main looper so listeners and started activities take effect.
 * next builds the activity most recently started, tab switches a DetailTabHost tab and returns
 * that tab's activity, and texts and cols read back what a screen shows or what a row holds.
 */
package com.zendenix.income;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Repeating, quick and common transactions, budgets, categories and places. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
	private WalletDbAdapter db;
	private String tenth;

	@Before
	public void setUp() {
		// Resets static fields read across pages, so selections left by one test don't steer the
		// next.
		MainPage.nullMainPage();
		MainPage.SubCatId = null; MainPage.TransactionType = null; MainPage.TListType = null; MainPage.Stage = 0;
		DetailTabHost.IndividualType = null; AllTransactionsPage.TransactionType = null;
		MainPage.writeDefaultPreferences(RuntimeEnvironment.getApplication());
		// Starts from a Wallet account holding 100 and a Food expense category. The balances
		// asserted later, such as $97.00, are counted from that 100.
		db = new WalletDbAdapter(RuntimeEnvironment.getApplication()).open();
		db.createAccount("Wallet", "100", "2024-01-01", "blank", "blank", "blank", "open", "blank", "caa", "blank", "blank", "blank", "blank");
		// Category rows use column 1 for the kind, 2 for the name, 3 for the type and 4 for the
		// key. Column 5 is Uncategorized, and the subcategories Lunch, Dinner and Snacks start at
		// column 6.
		db.createTransaction("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense", "Uncategorized", "Lunch", "Dinner", "Snacks", "", "", "", "", "", "", "",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank");
		// the month pages count from the month's start, so the 10th is in this month's view on any day
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 10);
		tenth = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@After
	public void tearDown() {
		db.close();
	}

	/** A row as EditSpecialTransActivity (kind add?Transaction) or a payment (kind "transaction") writes it. */
	private long row(String place, String amount, String date, String cat, String sub, String name, String kind) {
		// t marks any kind beginning with "add"; r and q mark repeating and quick. For example,
		// addQTransaction gives columns 5 "no", 6 "no", 7 "yes" and 8 "9999-99-99".
		// addRTransaction gives "yes", "Monthly", the due date and "9999-99-99". A plain
		// "transaction" gives "no", "no", "no" and the date itself.
		boolean t = kind.startsWith("add"), r = kind.equals("addRTransaction"), q = kind.equals("addQTransaction");
		return db.createTransaction("Wallet", place, amount, "note", t && !q ? "yes" : "no", r ? "Monthly" : t && !q ? "never" : "no",
				r ? date : q ? "yes" : t ? "9999-99-99" : "no", t ? "9999-99-99" : date, "caa", cat, sub, "Wallet", "Expense", "WalletExpense",
				"blank", "blank", name, kind, "blank", "blank", "}|", "blank", "blank", "blank", "blank");
	}

	/** Columns n of the first transaction_db row where the condition holds. */
	private String cols(String where, int... n) {
		// Returns "" when no row matches, which tests use to show a row is gone. A null column is
		// added as the text "null".
		Cursor c = db.genericTransCursor(where);
		String s = "";
		if (c.moveToFirst()) for (int i : n) s += c.getString(i) + " ";
		c.close();
		return s.trim();
	}

	private static void idle() { ShadowLooper.idleMainLooper(); }

	private static void pick(Activity a, int id, String item) {
		Spinner s = a.findViewById(id);
		// Chooses the first item starting with the given text, so a prefix shared by two items
		// always picks the earlier one. The test fails if nothing matches.
		for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().startsWith(item)) { s.setSelection(i); idle(); return; }
		fail(item + " not in " + a.getClass().getSimpleName());
	}

	private static String items(Activity a, int id) {
		Spinner s = a.findViewById(id);
		StringBuilder b = new StringBuilder();
		// Each item is followed by '|', so lists compare as strings such as "Bank|Shop|".
		for (int i = 0; i < s.getCount(); i++) b.append(s.getItemAtPosition(i)).append('|');
		return b.toString();
	}

	private static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

	private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

	private static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

	private static void press(int which) { dialog().getButton(which).performClick(); idle(); }

	private static <T extends Activity> T next(Class<T> c) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails unless the last started activity is of the expected class. Then it creates, starts
		// and resumes that activity from the same intent.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Picks a DetailTabHost tab (run by TabShadows) and gives its screen. */
	private static <T extends Activity> T tab(DetailTabHost host, String tag, Class<T> c) {
		// The tab's activity is only created after the looper idles.
		host.getTabHost().setCurrentTabByTag(tag);
		idle();
		return c.cast(host.getLocalActivityManager().getActivity(tag));
	}

	private static String texts(Activity a) {
		ViewGroup rl = a.findViewById(R.id.individual_detail_relative_inside_scrollview);
		StringBuilder b = new StringBuilder();
		// Every child must be a TextView, or the cast throws. Labels and values are separate
		// views, so "Place Name:|Shop|" checks a label followed by its value.
		for (int i = 0; i < rl.getChildCount(); i++) b.append(((TextView) rl.getChildAt(i)).getText().toString().trim()).append('|');
		return b.toString();
	}

	// Job 1: create each kind from AllTransactionsPage, refuse an empty name or amount, list each kind on its own
	@Test
	public void createsRepeatingQuickAndCommonAndListsEachOnItsOwn() {
		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		String[][] kinds = { { "Repeating", "Rent", "500" }, { "Quick", "Coffee", "3" }, { "Common", "Groceries", "40" } };
		for (String[] k : kinds) {
			pick(page, R.id.all_type_spinner, k[0]);
			pick(page, R.id.individual_spinner, "Create New");
			click(page, R.id.create_new_button);
			// Choosing "Create New" and clicking Create must open EditSpecialTransActivity for the
			// chosen kind.
			EditSpecialTransActivity edit = next(EditSpecialTransActivity.class);
			click(edit, R.id.radio_cash);
			click(edit, R.id.radio_expense);
			pick(edit, R.id.transaction_category_spinner, "Food");
			pick(edit, R.id.transaction_subcategory_spinner, "Lunch");
			type(edit, R.id.transaction_place, "Shop");
			type(edit, R.id.transaction_amount, k[2]);
			if (k[0].equals("Repeating")) {
				pick(edit, R.id.time_period_spinner, "Monthly");
				click(edit, R.id.transaction_date);
				DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
				// DatePicker months count from 0, so this is 2027-01-05, stored as the Rent due
				// date checked below.
				picker.updateDate(2027, 0, 5);
				picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idle();
			}
			click(edit, R.id.transaction_confirm);
			// The name is still empty, so saving is refused with a toast that names the field.
			assertEquals("Transaction Name " + edit.getString(R.string.toast_not_filled_in), ShadowToast.getTextOfLatestToast());
			type(edit, R.id.transaction_name, k[1]);
			type(edit, R.id.transaction_amount, "");
			click(edit, R.id.transaction_confirm);
			// Now the name is set and the amount is empty, so only the amount is reported.
			assertEquals("Amount " + edit.getString(R.string.toast_not_filled_in), ShadowToast.getTextOfLatestToast());
			type(edit, R.id.transaction_amount, k[2]);
			click(edit, R.id.transaction_confirm);
			// A finishing activity means the row was saved.
			assertTrue(edit.isFinishing());
		}
		assertEquals("Rent Monthly 2027-01-05 addRTransaction", cols("seventeen = 'Rent'", 17, 6, 7, 18));
		// The page is rebuilt so its lists are read from the new rows.
		page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		for (String[] k : kinds) {
			pick(page, R.id.all_type_spinner, k[0]);
			String list = items(page, R.id.individual_spinner);
			// Each kind's list must begin with its own entry, as in "Rent:", and never with
			// another kind's.
			for (String[] other : kinds) assertEquals(list, other == k, list.startsWith(other[1] + ":"));
		}
	}

	// Job 1: edit each kind from its detail page (Show, then Edit on the Overview tab)
	@Test
	public void editsEachKindFromItsDetailPage() {
		// Quick and common rows pass an empty date, since row() only stores a date for repeating
		// rows or payments.
		long[] ids = { row("Shop", "500", "2027-01-05", "Food", "Lunch", "Rent", "addRTransaction"),
				row("Shop", "3", "", "Food", "Lunch", "Coffee", "addQTransaction"), row("Shop", "40", "", "Food", "Lunch", "Groceries", "addCTransaction") };
		String[][] kinds = { { "Repeating", "Rent" }, { "Quick", "Coffee" }, { "Common", "Groceries" } };
		for (int n = 0; n < 3; n++) {
			AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
			pick(page, R.id.all_type_spinner, kinds[n][0]);
			pick(page, R.id.individual_spinner, kinds[n][1]);
			click(page, R.id.show_detail_button);
			DetailTabHost host = next(DetailTabHost.class);
			DetailOverview overview = tab(host, "DetailOverview", DetailOverview.class);
			assertTrue(texts(overview), texts(overview).contains(kinds[n][1]));
			click(host, R.id.detail_tab_host_edit_individual);
			EditSpecialTransActivity edit = next(EditSpecialTransActivity.class);
			assertEquals(kinds[n][1], ((EditText) edit.findViewById(R.id.transaction_name)).getText().toString());
			type(edit, R.id.transaction_amount, "7.5");
			click(edit, R.id.transaction_confirm);
			// Saving an edit asks for confirmation, and the positive answer writes it.
			press(DialogInterface.BUTTON_POSITIVE);
			// Only the amount changes. Column 7 must keep what row() wrote for each kind: the due
			// date, "yes" or "9999-99-99".
			assertEquals("7.5 Lunch " + (n == 0 ? "2027-01-05" : n == 1 ? "yes" : "9999-99-99"), cols("_id = " + ids[n], 3, 11, 7));
		}
	}

	// Job 2: quick in one step (and with the confirm dialog from the record list), common asks amount and info
	@Test
	public void paysQuickAndCommonAndMovesTheBalance() {
		row("Shop", "3", "", "Food", "Lunch", "Coffee", "addQTransaction");
		row("Shop", "40", "", "Food", "Lunch", "Groceries", "addCTransaction");
		AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
		pick(page, R.id.all_type_spinner, "Quick");
		pick(page, R.id.individual_spinner, "Coffee");
		click(page, R.id.add_transaction_button);
		// Paying Coffee takes 3 from 100, so the balance shown is $97.00.
		assertEquals("$97.00", ((TextView) dialog().findViewById(R.id.alert_at_account_balance_value)).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		pick(page, R.id.all_type_spinner, "Common");
		pick(page, R.id.individual_spinner, "Groceries");
		click(page, R.id.add_transaction_button);
		// The common dialog fills the info field from the stored note in column 4.
		assertEquals("note", ((EditText) dialog().findViewById(R.id.widget_common_info_edit)).getText().toString());
		((EditText) dialog().findViewById(R.id.widget_common_amount_edit)).setText("42.5");
		dialog().findViewById(R.id.widget_common_ok_button).performClick();
		idle();
		// 97 − 42.5 = 54.50: the amount typed replaces the stored 40.
		assertEquals("$54.50", ((TextView) dialog().findViewById(R.id.alert_at_account_balance_value)).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Payments are written as their own rows of kind pay?Transaction, with columns 5 and 7 set
		// to "no".
		assertEquals("Coffee payQTransaction 3 no no", cols("eightteen = 'payQTransaction'", 17, 18, 3, 5, 7));
		assertEquals("Groceries payCTransaction 42.5 no no", cols("eightteen = 'payCTransaction'", 17, 18, 3, 5, 7));
		// from a place's record list, with App_Wide column 5 "ConfirmYes"
		AllPlacesPage places = Robolectric.buildActivity(AllPlacesPage.class).setup().get();
		pick(places, R.id.all_type_spinner, "Shop");
		click(places, R.id.add_transaction_button);
		// The second item is chosen in each of the two list dialogs. Together they lead to paying
		// Coffee again, this time through a confirm dialog.
		shadowOf(dialog()).clickOnItem(1);
		idle();
		shadowOf(dialog()).clickOnItem(1);
		idle();
		assertEquals(places.getString(R.string.main_page_dialog_message_confirm_quick_transaction),
				((TextView) dialog().findViewById(R.id.two_text)).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		// getAccountTotal leaves the total in the static CurrentBalance: 54.5 − 3 = 51.5.
		new GeneralMethods().getAccountTotal(places, "Wallet", null, null);
		assertEquals(51.5, GeneralMethods.CurrentBalance, 0.001);
	}

	// Job 2: a repeating bill offers Pay, Edit and Skip
	@Test
	public void repeatingBillOffersPayEditAndSkip() {
		long rent = row("Shop", "500", "2027-01-05", "Food", "Lunch", "Rent", "addRTransaction");
		String[] answers = { "Positive", "Negative", "Neutral" };
		for (String answer : answers) {
			AllTransactionsPage page = Robolectric.buildActivity(AllTransactionsPage.class).setup().get();
			pick(page, R.id.all_type_spinner, "Repeating");
			pick(page, R.id.individual_spinner, "Rent");
			click(page, R.id.add_transaction_button);
			assertEquals("Manage Bill: Rent", shadowOf(dialog()).getTitle().toString());
			// Positive pays, negative skips and neutral edits the bill; each answer is tried on a
			// fresh page.
			press(answer.equals("Positive") ? DialogInterface.BUTTON_POSITIVE : answer.equals("Negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
			assertEquals(Long.valueOf(rent), MainPage.TRowId);
			// The Wallet account created in setUp is expected to have id 1.
			assertEquals(Long.valueOf(1), MainPage.ARowId);
			if (answer.equals("Neutral")) {
				assertEquals("editRTransaction", MainPage.TransactionType);
				EditSpecialTransActivity edit = next(EditSpecialTransActivity.class);
				// The stored 2027-01-05 is shown in month-day-year order.
				assertEquals("01-05-2027", ((TextView) edit.findViewById(R.id.transaction_date)).getText().toString());
			} else {
				assertEquals(answer.equals("Positive") ? "payRTransaction" : "skipRTransaction", MainPage.TransactionType);
				// Paying and skipping both go on to EditTransactionActivity, told apart only by
				// TransactionType.
				assertEquals(EditTransactionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	/**
	 * Opens the budget page on Expense, Food and the given subcategory. "Whole" picks the entry
	 * for the whole category.
	 */
	private static AllBudgetsPage budgetPage(String sub) {
		AllBudgetsPage page = Robolectric.buildActivity(AllBudgetsPage.class).setup().get();
		pick(page, R.id.all_type_spinner, "Expense");
		pick(page, R.id.individual_spinner, "Food");
		pick(page, R.id.sub_spinner, sub);
		return page;
	}

	// Job 3: a Daily, Weekly, Monthly and Yearly budget from AllBudgetsPage; edit one; its detail shows limit, spent and remaining
	@Test
	public void createsEditsAndShowsBudgets() {
		// each period holds today, its own first and last days included (Daily is left without spending)
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// 20 for Lunch and 5 for Snacks, both dated today. Food spends 25 in total, Lunch 20 and
		// Dinner nothing.
		row("Shop", "20", today, "Food", "Lunch", "blank", "transaction");
		row("Shop", "5", today, "Food", "Snacks", "blank", "transaction");
		String[][] budgets = { { "Whole", "Monthly", "200" }, { "Lunch", "Weekly", "50" }, { "Dinner", "Daily", "15" }, { "Snacks", "Yearly", "300" } };
		for (String[] b : budgets) {
			AllBudgetsPage page = budgetPage(b[0]);
			// With no budget yet, the button offers a new one; after saving, the same button edits
			// it.
			assertEquals(page.getString(R.string.all_budgets_new_budget), ((TextView) page.findViewById(R.id.add_transaction_button)).getText().toString());
			click(page, R.id.add_transaction_button);
			EditBudgetActivity edit = next(EditBudgetActivity.class);
			pick(edit, R.id.budget_timeperiod_spinner, b[1]);
			if (!b[1].equals("Daily")) {
				click(edit, R.id.account_date_due);
				// Yearly confirms a dialog with its buttons. Weekly and Monthly pick from a list,
				// taking item 1 and item 0.
				if (b[1].equals("Yearly")) press(DialogInterface.BUTTON_POSITIVE);
				else shadowOf(dialog()).clickOnItem(b[1].equals("Weekly") ? 1 : 0);
				idle();
			}
			type(edit, R.id.account_total_limit, b[2]);
			click(edit, R.id.save_account);
			assertTrue(edit.isFinishing());
		}
		// All four budgets are stored as account rows.
		assertEquals(4, db.accountGenericCursor("nine", "").getCount());
		// edit the category budget
		click(budgetPage("Whole"), R.id.add_transaction_button);
		EditBudgetActivity edit = next(EditBudgetActivity.class);
		assertEquals("200", ((EditText) edit.findViewById(R.id.account_total_limit)).getText().toString());
		type(edit, R.id.account_total_limit, "250");
		click(edit, R.id.save_account);
		Cursor food = db.accountGenericCursor("eight", "FoodBudgetExpenseCategory");
		// Editing must update the Food budget row in place, not add a second one.
		assertTrue(food.moveToFirst() && food.getCount() == 1);
		// Columns 5, 6 and 7 hold the limit, the period and a third value, which the test expects
		// to be 1.
		assertEquals("250 Monthly 1", food.getString(5) + " " + food.getString(6) + " " + food.getString(7));
		// Spent over limit, then remaining. Whole: 25 of 250 leaves 225; Lunch: 20 of 50 leaves
		// 30.
		String[][] shown = { { "Whole", "$25.00 \\ $250.00", "$225.00" }, { "Lunch", "$20.00 \\ $50.00", "$30.00" } };
		for (String[] b : shown) {
			click(budgetPage(b[0]), R.id.show_detail_button);
			DetailTabHost host = next(DetailTabHost.class);
			String overview = texts(tab(host, "DetailOverview", DetailOverview.class));
			// indexOf('$', 1) skips the first '$', so only the limit, such as "$250.00", is
			// checked on the overview.
			assertTrue(overview, overview.contains("Total Budget Amount:|" + b[1].substring(b[1].indexOf('$', 1)) + "|"));
			String monthly = texts(tab(host, "DetailMonthly", DetailMonthly.class));
			assertTrue(monthly, monthly.contains("|" + b[1] + "|"));
			assertTrue(monthly, monthly.contains("Remaining Balance:|" + b[2] + "|"));
		}
		// Payment has no categories, so no budget is chosen there
		AllBudgetsPage page = budgetPage("Whole");
		pick(page, R.id.all_type_spinner, "Payment");
		click(page, R.id.show_detail_button);
		// No activity may start; only a toast is shown.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.all_budgets_toast_no_budget_created)));
	}

	// Job 4: payment and expense categories with subcategories; their detail pages; rename and drop a subcategory; delete
	@Test
	public void categoriesFromCreationToDeletion() {
		// The empty fourth entry leaves Salary with only one subcategory.
		String[][] cats = { { "Payment", "Salary", "Bonus", "" }, { "Expense", "Travel", "Bus", "Taxi" } };
		for (String[] k : cats) {
			AllCategoriesPage page = Robolectric.buildActivity(AllCategoriesPage.class).setup().get();
			pick(page, R.id.all_type_spinner, k[0]);
			pick(page, R.id.individual_spinner, "Create New");
			click(page, R.id.create_new_button);
			EditCategoryActivity edit = next(EditCategoryActivity.class);
			type(edit, R.id.category_title, k[1]);
			type(edit, R.id.subcategory1, k[2]);
			type(edit, R.id.subcategory2, k[3]);
			click(edit, R.id.save_category);
			assertTrue(edit.isFinishing());
		}
		assertEquals("CategoryExpense Uncategorized Bus Taxi", cols("four = 'SubCategoryTravelExpense'", 1, 5, 6, 7));
		// A payment category stores "Payment" as its type; Bonus is in column 6, after
		// Uncategorized.
		assertEquals("CategoryPayment Salary Payment Bonus", cols("four = 'SubCategorySalaryPayment'", 1, 2, 3, 6));
		long bus = row("Depot", "12", tenth, "Travel", "Bus", "blank", "transaction");
		// Both rows are dated the 10th, so they fall in the current month's view (12 + 30 = 42).
		long taxi = row("Cab Co", "30", tenth, "Travel", "Taxi", "blank", "transaction");
		AllCategoriesPage page = Robolectric.buildActivity(AllCategoriesPage.class).setup().get();
		pick(page, R.id.all_type_spinner, "Expense");
		pick(page, R.id.individual_spinner, "Travel");
		// Uncategorized is always listed, before the subcategories typed in.
		assertEquals("Category Overview|Uncategorized|Bus|Taxi|", items(page, R.id.sub_spinner));
		click(page, R.id.show_detail_button);
		DetailTabHost host = next(DetailTabHost.class);
		String overview = texts(tab(host, "DetailOverview", DetailOverview.class));
		assertTrue(overview, overview.contains("Travel|") && overview.contains("Taxi|"));
		String monthly = texts(tab(host, "DetailMonthly", DetailMonthly.class));
		assertTrue(monthly, monthly.contains("-$42.00|"));
		String subs = texts(tab(host, "DetailSubcategories", DetailSubcategories.class));
		// Taxi takes 30/42 = 71.43% and Bus 12/42 = 28.57%.
		assertTrue(subs, subs.contains("Taxi: 71.43%") && subs.contains("Bus: 28.57%"));
		pick(page, R.id.sub_spinner, "Taxi");
		click(page, R.id.show_detail_button);
		DetailTabHost subHost = next(DetailTabHost.class);
		overview = texts(tab(subHost, "DetailOverview", DetailOverview.class));
		assertTrue(overview, overview.contains("Subcategory Name:|Taxi|"));
		monthly = texts(tab(subHost, "DetailMonthly", DetailMonthly.class));
		assertTrue(monthly, monthly.contains("-$30.00|"));
		// rename Travel and drop Taxi: Edit Category on the subcategory's page
		click(subHost, R.id.detail_tab_host_edit_individual);
		EditCategoryActivity edit = next(EditCategoryActivity.class);
		assertEquals("Taxi", ((EditText) edit.findViewById(R.id.subcategory2)).getText().toString());
		type(edit, R.id.category_title, "Trips");
		type(edit, R.id.subcategory2, "");
		click(edit, R.id.save_category);
		assertEquals("Trips Bus", cols("_id = " + bus, 10, 11));
		// The rename reaches existing transactions, and a transaction in the dropped subcategory
		// moves to Uncategorized.
		assertEquals("Trips Uncategorized", cols("_id = " + taxi, 10, 11));
		// delete it
		page = Robolectric.buildActivity(AllCategoriesPage.class).setup().get();
		pick(page, R.id.all_type_spinner, "Expense");
		pick(page, R.id.individual_spinner, "Trips");
		click(page, R.id.show_detail_button);
		host = next(DetailTabHost.class);
		shadowOf((Activity) host).clickMenuItem(R.id.menu_detail_delete_individual);
		press(DialogInterface.BUTTON_POSITIVE);
		// cols gives "" because the Trips category row no longer exists.
		assertEquals("", cols("four = 'SubCategoryTripsExpense'", 2));
		// Deleting the category sends its transactions to Uncategorized for both category and
		// subcategory.
		assertEquals("Uncategorized Uncategorized", cols("_id = " + bus, 10, 11));
	}

	// Job 5: places listed from transactions; a place's detail page; Edit on its Overview renames it everywhere
	@Test
	public void placesListShowAndRename() {
		row("Shop", "20", tenth, "Food", "Lunch", "blank", "transaction");
		row("Shop", "5", tenth, "Food", "Dinner", "blank", "transaction");
		row("Bank", "8", tenth, "Food", "Lunch", "blank", "transaction");
		AllPlacesPage page = Robolectric.buildActivity(AllPlacesPage.class).setup().get();
		// The place list is built from the transactions' place column, Bank before Shop, each name
		// once.
		assertEquals("Bank|Shop|", items(page, R.id.all_type_spinner));
		pick(page, R.id.all_type_spinner, "Shop");
		click(page, R.id.show_detail_button);
		DetailTabHost host = next(DetailTabHost.class);
		DetailOverview overview = tab(host, "DetailOverview", DetailOverview.class);
		assertTrue(texts(overview), texts(overview).contains("Place Name:|Shop|") && texts(overview).contains("Always Expense|"));
		String monthly = texts(tab(host, "DetailMonthly", DetailMonthly.class));
		// Only Shop's rows count: 20 + 5 = 25, shown as spending.
		assertTrue(monthly, monthly.contains("-$25.00|"));
		click(host, R.id.detail_tab_host_edit_individual);
		((EditText) dialog().findViewById(R.id.two_text_edittext)).setText("Market");
		press(DialogInterface.BUTTON_POSITIVE);
		// Every transaction at Shop now names Market in the column queried as "two".
		assertEquals(2, db.transactionGenericCursor("two", "Market").getCount());
		assertEquals(0, db.transactionGenericCursor("two", "Shop").getCount());
		// The open overview must show the new name without being rebuilt.
		assertTrue(texts(overview), texts(overview).contains("Place Name:|Market|"));
	}
}
