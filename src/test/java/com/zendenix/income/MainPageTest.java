/*
 * Exercises MainPage in Robolectric: the first-run preference rows and walkthrough stage, the
 * accounts list with balances and total, the upcoming-bills list, the create-account dialog, and
 * closing then reopening an account. setUp clears the MainPage statics the pages share, because
 * earlier tests or activities leave them set. It also opens the adapter that seeds rows before
 * start() builds the page. Lists are read back as the text of each child in order. Money is
 * formatted with GeneralMethods.CurFormatter so expectations follow its currency form.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Opened in setUp and closed in tearDown, so every test writes its rows through a live
	 * adapter.
	 */
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		MainPage.nullMainPage();
		MainPage.SubCatId = null;
		MainPage.TListType = null;
		MainPage.AccountType = null;
		MainPage.BadContext = null;
		MainPage.Stage = 0;
		db = new WalletDbAdapter(ctx);
		db.open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	private MainPage start() {
		return Robolectric.buildActivity(MainPage.class).setup().get();
	}

	/**
	 * Casts every child of the list to TextView and returns their texts from top to bottom.
	 */
	private List<String> rows(MainPage page, int listId) {
		LinearLayout list = (LinearLayout) page.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/**
	 * Only name, starting balance and type code vary; the opening date, "open" status and other
	 * columns are fixed.
	 */
	private long account(String name, String type, String start) {
		return db.createAccount(name, start, "2020-01-01", "blank", "blank", "blank", "open",
				"blank", type, "blank", "blank", "blank", "blank");
	}

	/** A transaction (five "no") or a template (five "yes", six its interval, seven its due date). */
	private void row(String account, String amount, String five, String six, String seven,
			String eight, String payExp, String name, String rttc) {
		// Column 13 takes payExp and column 14 joins the account name with payExp, for example
		// "WalletExpense".
		db.createTransaction(account, "Shop", amount, "info", five, six, seven, eight, "caa",
				"Uncategorized", "Uncategorized", account, payExp, account + payExp, "blank",
				"blank", name, rttc, "blank", "blank", "}|", "blank", "blank", "blank", "blank");
	}

	private String money(double amount) {
		return GeneralMethods.CurFormatter.format(amount);
	}

	@Test
	public void firstStartWritesPreferenceRowsAndStartsStageTwo() {
		// On an empty database the page writes one row each for App_Wide, Main_Page and Widget. It
		// also moves Stage from 0 to 2 and shows only the no-accounts text in the list.
		MainPage page = start();
		for (String key : new String[] { "App_Wide", "Main_Page", "Widget" }) {
			Cursor c = db.transactionGenericCursor("one", key);
			assertEquals(key, 1, c.getCount());
			c.close();
		}
		assertEquals(2, MainPage.Stage);
		assertEquals(Arrays.asList(page.getString(R.string.main_page_no_accounts)),
				rows(page, R.id.main_accounts_list));
	}

	@Test
	public void accountsShowBalancesAndTotalAndOpenTheirDetail() {
		account("Wallet", "caa", "100");
		long bank = account("Checking", "baa", "1000");
		row("Wallet", "50", "no", "no", "no", "2020-02-01", "Payment", "blank", "transaction");
		row("Wallet", "20", "no", "no", "no", "2020-02-02", "Expense", "blank", "transaction");
		row("Checking", "300", "no", "no", "no", "2020-02-03", "Expense", "blank", "transaction");
		// Set beforehand to show that starting the page clears both of them.
		MainPage.SubCatId = 3L;
		MainPage.BadContext = "Yes";
		MainPage page = start();
		assertNull(MainPage.SubCatId);
		assertNull(MainPage.BadContext);
		// Wallet is 100 + 50 payment − 20 expense = 130, and Checking is 1000 − 300 expense = 700,
		// giving a total of 830.
		assertEquals(Arrays.asList("Wallet:     " + money(130), "Checking:     " + money(700)),
				rows(page, R.id.main_accounts_list));
		assertEquals("Total of All Accounts:     " + money(830),
				((TextView) page.findViewById(R.id.main_totals_textview)).getText().toString());

		((LinearLayout) page.findViewById(R.id.main_accounts_list)).getChildAt(1).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailTabHost.class.getName(), next.getComponent().getClassName());
		assertEquals("account", MainPage.TListType);
		assertEquals(Long.valueOf(bank), MainPage.ARowId);
		assertEquals("baa", MainPage.AccountType);
	}

	@Test
	public void upcomingBillsAreListedByDueDateUpToTheLimit() {
		// The default rows are written first so a Main_Page row exists to rewrite. Its column 7
		// becomes "2", the number of bills listed, and column 10 becomes "ShowBillsListYes".
		MainPage.writeDefaultPreferences(ctx);
		Cursor pref = db.transactionGenericCursor("one", "Main_Page");
		pref.moveToFirst();
		db.updateTransaction(pref.getLong(0), "Main_Page", "Blank", "Blank", "Blank", "Blank",
				"Blank", "2", "blank", "ShowTotalsYes", "ShowBillsListYes", "ShowTipOfDayNo",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank");
		pref.close();
		account("Wallet", "caa", "0");
		// Due dates fall in March, January and February. Sorted by due date, Phone and Salary come
		// first and Rent falls past the limit of 2. Expenses show negative and payments positive,
		// with dates as MM-dd-yyyy.
		row("Wallet", "100", "yes", "Monthly", "2031-03-01", "9999-99-99", "Expense", "Rent", "addRTransaction");
		row("Wallet", "40", "yes", "Monthly", "2031-01-15", "9999-99-99", "Expense", "Phone", "addRTransaction");
		row("Wallet", "60", "yes", "Monthly", "2031-02-10", "9999-99-99", "Payment", "Salary", "addRTransaction");
		MainPage page = start();
		assertEquals(Arrays.asList("Phone:     " + money(-40) + "     Due: 01-15-2031",
				"Salary:     " + money(60) + "     Due: 02-10-2031"), rows(page, R.id.main_bills_list));
	}

	@Test
	public void withoutRepeatingBillsTheNoUpcomingTextShows() {
		account("Wallet", "caa", "0");
		// a common template (six "Never") is not a bill
		row("Wallet", "5", "yes", "Never", "9999-99-99", "9999-99-99", "Expense", "Coffee", "addCTransaction");
		MainPage page = start();
		// With only a common template present, the list holds just the no-upcoming text.
		assertEquals(Arrays.asList(page.getString(R.string.general_no_upcoming_trans)),
				rows(page, R.id.main_bills_list));
	}

	@Test
	public void createAccountWithBankStartsEditAccountActivity() {
		MainPage page = start();
		page.findViewById(R.id.main_create_account_button).performClick();
		// Item 1 of the create-account dialog sets AccountType "baa"; ARowId stays null because no
		// account row exists yet.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(EditAccountActivity.class.getName(), next.getComponent().getClassName());
		assertNull(MainPage.ARowId);
		assertEquals("baa", MainPage.AccountType);
		// EditAccountActivity carries the first-run walkthrough on from Stage 2
		Robolectric.buildActivity(EditAccountActivity.class, next).setup();
		assertEquals(3, MainPage.Stage);
	}

	@Test
	public void closingAnAccountListsItLastAndItsPageReopensIt() {
		account("Cash", "caa", "100");
		account("Bank", "baa", "500");
		// The controller is kept so the test can pause and resume MainPage around the detail host,
		// as leaving and returning would.
		ActivityController<MainPage> main = Robolectric.buildActivity(MainPage.class).setup();
		MainPage page = main.get();
		LinearLayout list = (LinearLayout) page.findViewById(R.id.main_accounts_list);
		TextView total = (TextView) page.findViewById(R.id.main_totals_textview);
		// Long-pressing Bank asks whether to close it; the negative button leaves the list
		// unchanged.
		list.getChildAt(1).performLongClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("Cash:     " + money(100), "Bank:     " + money(500)),
				rows(page, R.id.main_accounts_list));

		list.getChildAt(1).performLongClick();
		// Confirming closes Bank: a toast shows, its row reads "Closed", and the total drops to
		// Cash's 100.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Account closed.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Cash:     " + money(100), "Bank:     Closed"),
				rows(page, R.id.main_accounts_list));
		assertEquals("Total of All Accounts:     " + money(100), total.getText().toString());

		list.getChildAt(1).performClick();
		// Paused before the detail host is built, so the later resume is what redraws the list.
		main.pause();
		DetailTabHost host = Robolectric.buildActivity(DetailTabHost.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// The reopen button on the DetailOverview tab is visible for the closed account.
		// Confirming it and pressing back returns to MainPage.
		View reopen = host.getLocalActivityManager().getActivity("DetailOverview")
				.findViewById(R.id.individual_reopen);
		assertEquals(View.VISIBLE, reopen.getVisibility());
		reopen.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		host.onBackPressed();
		main.resume();
		// After the resume, Bank shows its 500 again and the total is 100 + 500 = 600.
		assertEquals(Arrays.asList("Cash:     " + money(100), "Bank:     " + money(500)),
				rows(page, R.id.main_accounts_list));
		assertEquals("Total of All Accounts:     " + money(600), total.getText().toString());
	}

	private static void press(int which) {
		// Idles the main looper after the click so whatever the button posted has run before the
		// caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
