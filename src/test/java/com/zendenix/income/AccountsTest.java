/*
 * Drives account work end to end under Robolectric. Each test seeds rows through a WalletDbAdapter
 * on the application context and sets the MainPage static fields the pages read. It then builds
 * DetailTabHost or EditAccountActivity, clicks views and answers dialogs, and checks both the
 * flattened on-screen text and the stored columns. Tabs and dialogs post their work, so most steps
 * are followed by idling the main looper. Static state such as DetailTabHost.EmailString outlives
 * a test, which is why setUp clears it first.
 */
package com.zendenix.income;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts, their detail tabs and the transaction list, each job through the real screens
 * (the tabs run through TabShadows).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * Opened in setUp and closed in tearDown; every seeding helper and column check goes through
	 * it.
	 */
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		PageRows.reset();
		// Cleared so that an assertion on the email text sees only what this test's pages wrote.
		DetailTabHost.EmailString = null;
		db = new WalletDbAdapter(RuntimeEnvironment.getApplication());
		db.open();
	}

	@After
	public void tearDown() { db.close(); }

	/**
	 * Pads the arguments to the 25 that createTransaction takes, filling the rest with "blank", so
	 * callers give only the leading fields; values past the 25th are ignored. For example,
	 * row("A", "B") passes "A", "B" and then 23 "blank".
	 */
	private long row(String... given) {
		String[] c = new String[25];
		for (int i = 0; i < 25; i++) c[i] = i < given.length ? given[i] : "blank";
		return db.createTransaction(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12],
				c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22], c[23], c[24]);
	}

	/**
	 * Every account gets the same opening date and status "open". The tests read balance, limit,
	 * rate, status and type back at cursor columns 2, 4, 5, 7 and 9.
	 */
	private long account(String name, String type, String balance, String limit, String rate) {
		return db.createAccount(name, balance, "2024-01-05", limit, rate, "blank", "open", "blank", type, "blank",
				"blank", "blank", "blank");
	}

	/**
	 * A plain transaction. The account name fills both the first and the twelfth fields, and the
	 * fourteenth joins it with payExp, so "Checking" with "Expense" stores "CheckingExpense". The
	 * rename test reads these back at cursor columns 1, 12 and 14.
	 */
	private long trans(String account, String type, String place, String amount, String payExp, String date) {
		return row(account, place, amount, "info", "no", "no", "no", date, type, "Uncategorized", "Uncategorized",
				account, payExp, account + payExp, "blank", "blank", "blank", "transaction", "blank", "blank", "}|");
	}

	/**
	 * Saves through GeneralMethods.saveNewTransaction as the app does, dated the 15th of this
	 * month. The row is a "Transfer Out" expense of from, with the receiving account in the
	 * sixteenth field, which the rename test reads at cursor column 15 of the sending row.
	 */
	private void transfer(String from, String to, String name, String amount) {
		GeneralMethods.saveNewTransaction(RuntimeEnvironment.getApplication(), from, name, amount, "info", "no", "no",
				"no", date(0), "baa", "Transfer Out", "Transfer Out", from, "Expense", from + "Expense", to, "blank",
				"blank", "transaction", "blank", "blank", "}|", "blank", "blank", "blank", "blank");
	}

	/** The 15th of the month so many months before this one, as stored. */
	private static String date(int monthsAgo) {
		// The day is set to 15 before the month moves, so the day exists in every target month;
		// starting from the 31st and moving into a shorter month would otherwise leave the day to
		// Calendar's adjustment.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 15);
		c.add(Calendar.MONTH, -monthsAgo);
		return MainPage.DateFormatSave.format(c.getTime());
	}

	/**
	 * Robolectric's paused main looper holds posted work, such as dialog button handlers and tab
	 * creation, until this runs it.
	 */
	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Always the most recently shown dialog, so press and pick act on whatever the last click
	 * opened.
	 */
	private static AlertDialog dialog() { return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(); }

	private static void press(int which) { dialog().getButton(which).performClick(); idle(); }

	/**
	 * Clicks every item whose text equals item exactly. With no match nothing is clicked and only
	 * the looper is idled, so a misspelt item fails at the next assertion rather than here.
	 */
	private static void pick(String item) {
		CharSequence[] items = shadowOf(dialog()).getItems();
		for (int i = 0; i < items.length; i++) if (items[i].toString().equals(item)) shadowOf(dialog()).clickOnItem(i);
		idle();
	}

	/**
	 * Delivers the menu item straight to the host's options handling without opening the menu.
	 */
	private static void menu(DetailTabHost host, int item) {
		Shadow.<ShadowActivity>extract(host).clickMenuItem(item);
	}

	/**
	 * Each call takes the next intent off the application's started-activity queue, so repeated
	 * calls see successive starts.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Flattens a view tree depth first into each TextView's text followed by "|"; groups add only
	 * their children. A label "Total Debt:" beside a value "-$905.00" gives "Total
	 * Debt:|-$905.00|", the shape the contains assertions match. EditText is a TextView, so typed
	 * input appears too.
	 */
	private static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/**
	 * Takes only the scroll view's content, so the host's own buttons and tab labels stay out of
	 * the text.
	 */
	private static String page(Activity tab) {
		return text(tab.findViewById(R.id.individual_detail_relative_inside_scrollview));
	}

	/** Opens the detail page as MainPage does (mainpage.md section 5.2). */
	private ActivityController<DetailTabHost> detail(Long rowId, String type, String listType) {
		GeneralMethods.getAPrefs(RuntimeEnvironment.getApplication());
		MainPage.nullMainPage();
		MainPage.SubCatId = null;
		MainPage.ARowId = rowId;
		MainPage.AccountType = type;
		MainPage.TListType = listType;
		return Robolectric.buildActivity(DetailTabHost.class).setup();
	}

	/**
	 * Idling after the switch lets the tab's activity be created before it is looked up by the
	 * same tag.
	 */
	private static Activity tab(DetailTabHost host, String tag) {
		host.getTabHost().setCurrentTabByTag(tag);
		idle();
		return host.getLocalActivityManager().getActivity(tag);
	}

	/**
	 * Joins each adapter item's toString, each followed by "|", in list order. The regex
	 * assertions rely on that trailing bar to tell one row from the next.
	 */
	private static String list(Activity tab) {
		StringBuilder b = new StringBuilder();
		ListView lv = ((DetailTransactionList) tab).getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(lv.getAdapter().getItem(i)).append("|");
		return b.toString();
	}

	/**
	 * A null row id makes the edit page create an account rather than update one. A null limit or
	 * rate leaves that field as the layout gives it. The page finishes on a successful save and
	 * stays open on a rejection.
	 */
	private Activity newAccount(String type, String name, String balance, String limit, String rate) {
		MainPage.ARowId = null;
		MainPage.AccountType = type;
		Activity a = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
		((EditText) a.findViewById(R.id.account_name)).setText(name);
		((EditText) a.findViewById(R.id.account_beginning_balance)).setText(balance);
		if (limit != null) ((EditText) a.findViewById(R.id.account_total_limit)).setText(limit);
		if (rate != null) ((EditText) a.findViewById(R.id.account_interest)).setText(rate);
		a.findViewById(R.id.save_account).performClick();
		return a;
	}

	/**
	 * Selects rows with the given name through the "one" selector and moves to the first; the
	 * caller must close the cursor.
	 */
	private Cursor account(String name) {
		Cursor c = db.accountGenericCursor("one", name);
		c.moveToFirst();
		return c;
	}

	/**
	 * Closes the cursor after counting, so counts can be taken inline.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	private Cursor transaction(long id) {
		Cursor c = db.fetchSingleTransaction(id);
		c.moveToFirst();
		return c;
	}

	@Test
	public void createsAnAccountOfEachType() {
		// Each row holds type code, name, balance, limit and rate; a null limit or rate is
		// expected to be stored as "blank".
		String[][] rows = { { "caa", "Wallet", "10", null, null }, { "baa", "Checking", "200", null, null },
				{ "gca", "Gift", "20", "100", null }, { "cca", "Loan", "1000", "5000", "18" },
				{ "goa", "Goal", "50", "900", null } };
		for (String[] r : rows) {
			assertTrue(newAccount(r[0], r[1], r[2], r[3], r[4]).isFinishing());
			Cursor c = account(r[1]);
			assertEquals(r[2], c.getString(2));
			assertEquals(r[3] == null ? "blank" : r[3], c.getString(4));
			assertEquals(r[4] == null ? "blank" : r[4], c.getString(5));
			assertEquals("open", c.getString(7));
			assertEquals(r[0], c.getString(9));
			c.close();
		}
		// An empty name keeps the page open; the toast is checked only by its ending.
		Activity empty = newAccount("caa", "", "5", null, null);
		assertFalse(empty.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(empty.getString(R.string.toast_not_filled_in)));
		// A name already used by another account is refused even under a different type.
		Activity repeat = newAccount("baa", "Wallet", "5", null, null);
		assertFalse(repeat.isFinishing());
		assertEquals(repeat.getString(R.string.toast_invalid_name_repeat), ShadowToast.getTextOfLatestToast());
	}

	/** Edit on the Overview tab, then a name and balance typed and saved. */
	private Activity editFromOverview(DetailTabHost host, String name, String balance) {
		// The edit button lives on the host. The started intent is reused to build the edit page,
		// so the page gets whatever extras the host put in it.
		tab(host, "DetailOverview");
		host.findViewById(R.id.detail_tab_host_edit_individual).performClick();
		Intent i = nextStarted();
		assertEquals(EditAccountActivity.class.getName(), i.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(EditAccountActivity.class, i).setup().get();
		((EditText) edit.findViewById(R.id.account_name)).setText(name);
		((EditText) edit.findViewById(R.id.account_beginning_balance)).setText(balance);
		edit.findViewById(R.id.save_account).performClick();
		return edit;
	}

	@Test
	public void editsBalanceAndRenamesAccount() {
		long checking = account("Checking", "baa", "100", "blank", "blank");
		account("Savings", "baa", "500", "blank", "blank");
		long spent = trans("Checking", "baa", "Shop", "30", "Expense", date(0));
		transfer("Savings", "Checking", "Move", "50");
		ActivityController<DetailTabHost> host = detail(checking, "baa", "account");

		// A new beginning balance, kept as the starting balance.
		Activity edit = editFromOverview(host.get(), "Checking", "150");
		// Changing the beginning balance raises a dialog whose positive button keeps the new value
		// as the starting balance.
		assertEquals(edit.getString(R.string.dialog_account_adjusting_account_starting),
				dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		Cursor c = account("Checking");
		assertEquals("150", c.getString(2));
		c.close();

		// Renamed, with the change made to the current balance: 150 - 30 + 50 = 170 becomes 80.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		edit = editFromOverview(host.get(), "Main", "80");
		// The negative answer applies the change to the current balance instead, so column 2 keeps
		// 150.
		press(DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertTrue(edit.isFinishing());
		c = account("Main");
		assertEquals("150", c.getString(2));
		c.close();
		// Recomputes the account total into the static GeneralMethods.CurrentBalance, which is the
		// value read next.
		new GeneralMethods().getAccountTotal(edit, "Main", null, null);
		assertEquals(80, GeneralMethods.CurrentBalance, 0.001);
		// The rename reaches the spending row's account field, its twelfth field and the joined
		// account-and-type key.
		c = transaction(spent);
		assertEquals("Main", c.getString(1));
		assertEquals("Main", c.getString(12));
		assertEquals("MainExpense", c.getString(14));
		c.close();
		// On the sending row of the transfer, the receiving-account field now carries the new
		// name.
		c = db.transactionGenericCursor("one", "Savings");
		c.moveToFirst();
		assertEquals("Main", c.getString(15));
		c.close();
		// Pausing and resuming makes the Overview tab redraw with the renamed account.
		host.pause().resume();
		assertTrue(page(tab(host.get(), "DetailOverview")).contains("|Main   |"));
	}

	@Test
	public void showsTheAccountTabs() {
		// A loan of 1000, plus expenses of 30, 70 and 5, less a payment of 200, gives debt 1000 +
		// 105 - 200 = 905, shown negative, and 5000 - 905 = 4095 available.
		long loan = account("Loan", "cca", "1000", "5000", "12");
		trans("Loan", "cca", "Shop", "30", "Expense", date(0));
		trans("Loan", "cca", "Bank", "200", "Payment", date(0));
		trans("Loan", "cca", "Store", "70", "Expense", date(1));
		trans("Loan", "cca", "Fee", "5", "Expense", date(12));
		Calendar due = Calendar.getInstance();
		due.set(Calendar.DAY_OF_MONTH, 20);
		// A monthly recurring payment named "Loan Bill", due on the 20th of this month, for the
		// Bills tab to list.
		row("Loan", "Bank", "100", "info", "yes", "Monthly", MainPage.DateFormatSave.format(due.getTime()), "9999-99-99",
				"cca", "Loan Payments", "Uncategorized", "Loan", "Payment", "LoanPayment", "blank", "blank", "Loan Bill",
				"addRTransaction");
		DetailTabHost host = detail(loan, "cca", "account").get();

		String overview = page(tab(host, "DetailOverview"));
		assertTrue(overview, overview.contains("Total Debt:|-$905.00") && overview.contains("Total Available:|$4,095.00"));

		Activity monthly = tab(host, "DetailMonthly");
		// This month: 200 paid less 30 spent gives 170.
		assertTrue(page(monthly), page(monthly).contains("Monthly Balance:|$170.00   |Total Expenses:|-$30.00"));
		assertTrue(page(monthly).contains("Total Payments:|$200.00"));
		monthly.findViewById(R.id.month_minus).performClick();
		// One month back holds only the 70 expense. Going forward a month and back a year leaves
		// only the 5 fee.
		assertTrue(page(monthly), page(monthly).contains("Monthly Balance:|-$70.00"));
		monthly.findViewById(R.id.month_plus).performClick();
		monthly.findViewById(R.id.year_minus).performClick();
		assertTrue(page(monthly), page(monthly).contains("Monthly Balance:|-$5.00"));

		String bills = page(tab(host, "DetailBills"));
		assertTrue(bills, bills.contains("Loan Bill"));

		Activity interest = tab(host, "DetailInterest");
		assertTrue(page(interest), page(interest).contains("Current Debt:|-$905.00   |Current APR:|12%"));
		// A net payment of 250 pays off 905 at 1% a month in four months.
		ViewGroup rows = (ViewGroup) interest.findViewById(R.id.individual_detail_relative_inside_scrollview);
		// Scans to the first EditText child, the payments field. At 1% a month the debt runs: 905
		// grows to 914.05, less 250 is 664.05; that grows to 670.69, less 250 is 420.69; that
		// grows to 424.90, less 250 is 174.90; that grows to 176.65, which the fourth payment
		// clears.
		int payments = 0;
		while (!(rows.getChildAt(payments) instanceof EditText)) payments++;
		((EditText) rows.getChildAt(payments)).setText("250");
		assertTrue(page(interest), page(interest).contains("Months to Repay:|4   |"));

		// Payments are listed positive and expenses negative, each place followed by five spaces
		// and the amount.
		String transactions = list(tab(host, "DetailTransactionList"));
		assertTrue(transactions, transactions.contains("Shop     -$30.00") && transactions.contains("Store     -$70.00")
				&& transactions.contains("Fee     -$5.00") && transactions.contains("Bank     $200.00"));
	}

	@Test
	public void overviewTotalsAllAccounts() {
		account("Wallet", "caa", "10", "blank", "blank");
		account("Checking", "baa", "200", "blank", "blank");
		account("Loan", "cca", "1000", "5000", "12");
		trans("Checking", "baa", "Shop", "50", "Expense", date(0));
		// A null row with "overview" totals every account and hides the per-account edit button.
		DetailTabHost host = detail(null, null, "overview").get();
		assertEquals(View.GONE, host.findViewById(R.id.detail_tab_host_edit_individual).getVisibility());
		String overview = page(tab(host, "DetailOverview"));
		// Wallet gives 10 and Checking 200 - 50 = 150. The loan's 1000 counts as debt, so all
		// accounts together give 10 + 150 - 1000 = -840.
		assertTrue(overview, overview.contains("Cash Accounts|\n$10.00"));
		assertTrue(overview, overview.contains("Bank Accounts|\n$150.00"));
		assertTrue(overview, overview.contains("Loan Accounts|\n-$1,000.00"));
		assertTrue(overview, overview.contains("    Accounts|\n-$840.00"));
		String monthly = page(tab(host, "DetailMonthly"));
		assertTrue(monthly, monthly.contains("Checking"));
		assertTrue(list(tab(host, "DetailTransactionList")).contains("Shop     -$50.00"));
	}

	@Test
	public void reopensAndDeletesAnAccount() {
		// Created with status "Closed", so the Overview tab offers reopening.
		long wallet = db.createAccount("Wallet", "10", "2024-01-05", "blank", "blank", "blank", "Closed", "blank", "caa",
				"blank", "blank", "blank", "blank");
		long spent = trans("Wallet", "caa", "Shop", "5", "Expense", date(0));
		// This row belongs to another account and must survive the delete.
		long kept = trans("Other", "caa", "Shop", "7", "Expense", date(0));
		ActivityController<DetailTabHost> host = detail(wallet, "caa", "account");
		Activity overview = tab(host.get(), "DetailOverview");
		View reopen = overview.findViewById(R.id.individual_reopen);
		assertEquals(View.VISIBLE, reopen.getVisibility());
		reopen.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Cursor c = account("Wallet");
		assertEquals("open", c.getString(7));
		c.close();
		// Reopening hides the button at once, without rebuilding the page.
		assertEquals(View.GONE, reopen.getVisibility());

		// Delete removes the account and only its own transactions, then finishes the host with a
		// toast.
		menu(host.get(), R.id.menu_detail_delete_individual);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.get().isFinishing());
		assertEquals("Account Deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(db.accountGenericCursor("one", "Wallet")));
		assertEquals(0, count(transaction(spent)));
		assertEquals(1, count(transaction(kept)));
		// the next page takes its type from its opener, not from the deleted one
		long loan = account("Loan", "cca", "300", "1000", "12");
		// A loan gets the five tabs used in showsTheAccountTabs: Overview, Monthly, Bills,
		// Interest and Transaction List.
		assertEquals(5, detail(loan, "cca", "account").get().getTabHost().getTabWidget().getTabCount());
	}

	@Test
	public void emailsThePageText() {
		long wallet = account("Wallet", "caa", "10", "blank", "blank");
		DetailTabHost host = detail(wallet, "caa", "account").get();
		// The email text comes from the tab on show, Monthly here; with no transactions yet, the
		// balance is 0.
		tab(host, "DetailMonthly");
		menu(host, R.id.email_information);
		Intent chooser = nextStarted();
		// The ACTION_SEND intent arrives wrapped in a chooser, carried in EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Account Name:     Wallet   \nMonthly Balance:     $0.00   \n"));
		assertEquals("text/plain", send.getType());

		// A month change redraws the tab, and the email text follows it.
		trans("Wallet", "caa", "Shop", "5", "Expense", date(1));
		// The 5 expense is dated last month, so it shows only after stepping back a month.
		Activity monthly = tab(host, "DetailMonthly");
		monthly.findViewById(R.id.month_minus).performClick();
		menu(host, R.id.email_information);
		send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Account Name:     Wallet   \nMonthly Balance:     -$5.00   \n"));
	}

	/**
	 * Clicks every row whose text contains row, building a fresh row view for each click, then
	 * idles so the row's dialog is shown.
	 */
	private static void tap(Activity tab, String row) {
		ListView lv = ((DetailTransactionList) tab).getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i).toString().contains(row)) lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		idle();
	}

	@Test
	public void sortsAndActsOnTheTransactionList() {
		long checking = account("Checking", "baa", "100", "blank", "blank");
		account("Savings", "baa", "500", "blank", "blank");
		long acme = trans("Checking", "baa", "Acme", "12.50", "Expense", date(0));
		trans("Checking", "baa", "Market", "200", "Payment", date(1));
		trans("Checking", "baa", "Zoo", "30", "Expense", date(14));
		transfer("Savings", "Checking", "Move", "50");
		transfer("Savings", "Checking", "Lift", "40");
		Activity t = tab(detail(checking, "baa", "account").get(), "DetailTransactionList");
		// The default order is by date, newest first, so the 14-month-old Zoo comes last; sort-up
		// reverses the order.
		assertTrue(list(t), list(t).matches(".*Market.*\\|[^|]*Zoo[^|]*\\|"));
		t.findViewById(R.id.transaction_list_sort_up).performClick();
		assertTrue(list(t), list(t).matches("[^|]*Zoo.*Market.*"));
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		// Yearly drops Zoo, leaving Acme, Market and the two transfers.
		pick("Yearly");
		assertFalse(list(t), list(t).contains("Zoo"));
		assertEquals(4, ((DetailTransactionList) t).getListAdapter().getCount());

		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		// Choosing a new sort field drops the earlier limit, so Zoo is back, and the places run
		// alphabetically.
		pick("Place");
		assertTrue(list(t), list(t).matches("[^|]*Acme[^|]*\\|[^|]*Lift.*Market.*Move.*Zoo.*"));
		// Letters L to M keep Lift, Market and Move.
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		((EditText) dialog().findViewById(R.id.orderby_name_bottom_edit)).setText("L");
		((EditText) dialog().findViewById(R.id.orderby_name_top_edit)).setText("M");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(list(t), list(t).matches("[^|]*Lift[^|]*\\|[^|]*Market[^|]*\\|[^|]*Move[^|]*\\|"));
		t.findViewById(R.id.transaction_list_sort_down).performClick();
		assertTrue(list(t), list(t).matches("[^|]*Move[^|]*\\|[^|]*Market[^|]*\\|[^|]*Lift[^|]*\\|"));

		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		pick("Amount");
		// Between -20 and 45 only Lift, with 40, and Acme, with -12.50, remain. Market with 200,
		// Move with 50 and Zoo with -30 fall outside.
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		((EditText) dialog().findViewById(R.id.orderby_number_bottom_edit)).setText("-20");
		((EditText) dialog().findViewById(R.id.orderby_number_top_edit)).setText("45");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(list(t), list(t).matches("[^|]*Lift[^|]*\\|[^|]*Acme[^|]*\\|"));

		// The row dialog's positive button opens the edit page, leaving the row id and type in
		// MainPage statics; its neutral button deletes the row.
		tap(t, "Acme");
		press(DialogInterface.BUTTON_POSITIVE);
		Intent edit = nextStarted();
		assertEquals(EditTransactionActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(Long.valueOf(acme), MainPage.ETRowId);
		assertEquals("transaction", MainPage.TransactionType);
		tap(t, "Acme");
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, count(transaction(acme)));
		assertFalse(list(t), list(t).contains("Acme"));

		// A transfer asks for both sides or only this one.
		tap(t, "Lift");
		// For a transfer, the delete asks a second time, and the negative answer removes only this
		// side.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(t.getString(R.string.dialog_delete_transfer_both), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Savings keeps its Lift row, with the receiving-account field now "Blank", and that row
		// is the only Lift left.
		Cursor savings = db.fetchAllOrderedTransactions("one", "Savings", "two", "ASC");
		savings.moveToFirst();
		assertEquals("Lift", savings.getString(2));
		assertEquals("Blank", savings.getString(15));
		savings.close();
		assertEquals(1, count(db.transactionGenericCursor("two", "Lift")));
		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		// Going back to date order also drops the amount limit.
		pick("Date");
		tap(t, "Move");
		press(DialogInterface.BUTTON_NEUTRAL);
		// The positive answer removes both sides of Move.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count(db.transactionGenericCursor("two", "Move")));
		// Acme, Lift and Move are gone from this list, leaving Market and Zoo in date order.
		assertTrue(list(t), list(t).matches("[^|]*Market[^|]*\\|[^|]*Zoo[^|]*\\|"));
	}

	/**
	 * The letter dialog has name fields and the amount dialog has number fields; which ones are
	 * present decides which fields get filled.
	 */
	private static void limits(String bottom, String top) {
		boolean letters = dialog().findViewById(R.id.orderby_name_bottom_edit) != null;
		((EditText) dialog().findViewById(letters ? R.id.orderby_name_bottom_edit : R.id.orderby_number_bottom_edit)).setText(bottom);
		((EditText) dialog().findViewById(letters ? R.id.orderby_name_top_edit : R.id.orderby_number_top_edit)).setText(top);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void theLimitDialogsShowTheirTextAndReadOnlyTheirOwnFields() {
		long checking = account("Checking", "baa", "100", "blank", "blank");
		trans("Checking", "baa", "Acme", "12.50", "Expense", date(0));
		trans("Checking", "baa", "Market", "200", "Payment", date(1));
		trans("Checking", "baa", "Zoo", "30", "Expense", date(2));
		Activity t = tab(detail(checking, "baa", "account").get(), "DetailTransactionList");
		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		pick("Place");
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		// With no colour preference the typed text keeps the field's own colour.
		assertNotEquals(0, ((EditText) dialog().findViewById(R.id.orderby_name_bottom_edit)).getCurrentTextColor());
		// An empty lower letter is refused with a toast.
		limits("", "M");
		assertEquals(t.getString(R.string.detail_transactions_list_invalid_letters), ShadowToast.getTextOfLatestToast());

		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		pick("Amount");
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		// A lone minus sign is not accepted as an amount.
		limits("-", "45");
		assertEquals(t.getString(R.string.detail_transactions_list_invalid_amounts), ShadowToast.getTextOfLatestToast());

		t.findViewById(R.id.transaction_list_sort_by_button).performClick();
		pick("Place");
		t.findViewById(R.id.transaction_list_sort_limit_button).performClick();
		// Z to Z keeps only Zoo. The email text becomes the list title, a blank line, then each
		// row on its own line, with each row's trailing bar turned into a newline.
		limits("Z", "Z");
		assertTrue(list(t), list(t).matches("[^|]*Zoo[^|]*\\|"));
		assertEquals("Checking Transaction List\n\n" + list(t).replace("|", "\n"), DetailTabHost.EmailString);
	}
}
