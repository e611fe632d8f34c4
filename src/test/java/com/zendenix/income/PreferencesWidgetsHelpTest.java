/*
 * Builds each screen in Robolectric on rows seeded through db, drives it with clicks, list-dialog
 * picks and spinner selections, then checks both the saved preference row and what a newly built
 * page shows from it. Dialogs are always read as the latest one shown, so a test reads a dialog
 * right after the click that opened it. The main looper is idled after presses and selections so
 * their posted work has run. setUp uses PageRows.reset, so each test starts with cleared statics
 * and default preference rows.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Preference screens, the quick-info and quick-add screens, help buttons and page descriptions. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesWidgetsHelpTest {
	/**
	 * Opaque ARGB values as getCurrentTextColor reports them for the Red, Blue and Green picks.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;
	private Context ctx;
	private WalletDbAdapter db;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// Also loads the App_Wide row, as the page that opens a preference screen has done.
		PageRows.reset();
		db = new WalletDbAdapter(ctx);
		db.open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	private long account(String name, String type, String start) {
		// Only name, type code and starting balance vary; column four is 1000 and column five is
		// 18 for every account.
		return db.createAccount(name, start, "2026-01-01", "1000", "18", "blank", "open", "blank", type,
				"blank", "blank", "blank", "blank");
	}

	/** five/six/seven/eight as in the data model: "no","no","no",date for a real row. */
	private long row(String acct, String place, String amount, String payExp, String five, String six,
			String seven, String eight, String name, String kind) {
		// Category Food is fixed; kind lands in column eighteen, the column the payQTransaction
		// lookups query.
		return db.createTransaction(acct, place, amount, "info", five, six, seven, eight, "caa", "Food",
				"Uncategorized", acct, payExp, acct + payExp, "blank", "blank", name, kind, "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
	}

	private String[] pref(String key) {
		Cursor c = db.transactionGenericCursor("one", key);
		c.moveToFirst();
		// Index 0 stays null, so r[i] is cursor column i and matches the column numbers the
		// asserts use.
		String[] r = new String[26];
		for (int i = 1; i < 26; i++)
			r[i] = c.getString(i);
		c.close();
		return r;
	}

	private String day(int add) {
		// day(-1) gives yesterday in yyyy-MM-dd, the form column eight holds; day(3) gives three
		// days ahead.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, add);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the item of the latest list dialog (colour picker, option list) that starts with text. */
	private void pick(String text) {
		ListView list = dialog().getListView();
		// Takes the first item whose text starts with the given text, so "Red" matches a longer
		// label. If nothing matches, an AssertionError names the text.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i).toString().startsWith(text)) {
				shadowOf(dialog()).clickOnItem(i);
				return;
			}
		throw new AssertionError("no item " + text);
	}

	private void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void select(Activity a, int spinnerId, String text) {
		Spinner s = (Spinner) a.findViewById(spinnerId);
		// Without a break every matching item is selected in turn, so the last match wins. Idling
		// afterwards lets the spinner's listener run.
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).toString().startsWith(text))
				s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private int textColor(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	private <T extends Activity> T open(Activity from, int menuId, Class<T> next) {
		// Fails at once if the menu started some other activity; the new page is built from that
		// intent, so it receives any extras.
		shadowOf(from).clickMenuItem(menuId);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(next, i).setup().get();
	}

	private <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	@Test
	public void allPagesColoursAndFavouritesAreSavedAndShown() {
		account("Wallet", "caa", "100");
		row("Wallet", "Cafe", "4.50", "Expense", "no", "no", "yes", "9999-99-99", "Coffee", "addQTransaction");
		PreferencesAllActivity p = open(start(AllPlacesPage.class), R.id.menu_all_pages_preferences,
				PreferencesAllActivity.class);
		click(p, R.id.preferences_choose_textview_text_color_button);
		pick("Red");
		// spinner1 sets the favourite quick transaction for the All pages; spinner2 sets the
		// account stored in App_Wide.
		select(p, R.id.preferences_spinner1, "Q:Coffee");
		select(p, R.id.preferences_spinner2, "Cash:Wallet");
		click(p, R.id.save_preferences);
		String[] all = pref("All_Pages");
		// All_Pages column 4 holds the colour name and column 7 the favourite, which has more text
		// after "Q:Coffee:". App_Wide column 6 holds the chosen account.
		assertEquals("Red", all[4]);
		assertTrue(all[7].startsWith("Q:Coffee:"));
		assertEquals("Cash:Wallet", pref("App_Wide")[6]);

		// Newly built pages use the saved values: AllPlacesPage's type label in red,
		// AllTransactionsPage's spinner on Coffee, and the preference screen restoring
		// Cash:Wallet.
		assertEquals(RED, textColor(start(AllPlacesPage.class), R.id.all_type_textview));
		Spinner favourite = (Spinner) start(AllTransactionsPage.class).findViewById(R.id.individual_spinner);
		assertTrue(favourite.getSelectedItem().toString().startsWith("Coffee:"));
		p = start(PreferencesAllActivity.class);
		assertEquals("Cash:Wallet", ((Spinner) p.findViewById(R.id.preferences_spinner2)).getSelectedItem());
	}

	@Test
	public void detailPagesColoursAreSavedAndShown() {
		account("Wallet", "caa", "100");
		// The account row exists so DetailOverview has something to show before its menu opens the
		// preferences.
		PreferencesDetailActivity p = open(start(DetailOverview.class), R.id.menu_detail_preferences,
				PreferencesDetailActivity.class);
		click(p, R.id.preferences_choose_textview_text_color_button);
		pick("Blue");
		click(p, R.id.preferences_button4);
		pick("Green");
		click(p, R.id.save_preferences);
		assertEquals("Blue", pref("Detail_Pages")[4]);
		assertEquals("Green", pref("Detail_Pages")[8]);

		ViewGroup rows = (ViewGroup) start(DetailOverview.class)
				.findViewById(R.id.individual_detail_relative_inside_scrollview);
		// The last row of the overview's detail list takes the text colour (column 4);
		// DetailMonthly's year title takes the button4 colour (column 8).
		assertEquals(BLUE, ((TextView) rows.getChildAt(rows.getChildCount() - 1)).getCurrentTextColor());
		assertEquals(GREEN, textColor(start(DetailMonthly.class), R.id.year_title));
	}

	@Test
	public void editPagesColoursAreSavedAndShown() {
		// EditAccountActivity reads AccountType when it is built, so the type is set before the
		// page starts.
		MainPage.AccountType = "caa";
		PreferencesEditActivity p = open(start(EditAccountActivity.class), R.id.menu_edit_page_preferences,
				PreferencesEditActivity.class);
		click(p, R.id.preferences_choose_button_text_color_button);
		pick("Red");
		click(p, R.id.preferences_button4);
		pick("Blue");
		click(p, R.id.save_preferences);
		// The button text colour is saved in column 6 and the button4 colour in column 8. A new
		// EditAccountActivity colours its save button and name field with them.
		assertEquals("Red", pref("Edit_Pages")[6]);
		assertEquals("Blue", pref("Edit_Pages")[8]);

		EditAccountActivity page = start(EditAccountActivity.class);
		assertEquals(RED, textColor(page, R.id.save_account));
		assertEquals(BLUE, textColor(page, R.id.account_name));
	}

	@Test
	public void mainPagePreferencesAreSavedAndReadBack() {
		PreferencesMainPageActivity p = start(PreferencesMainPageActivity.class);
		click(p, R.id.preferences_choose_bg_color_button);
		pick("Green");
		// The spinner entry "7" is stored as column 7.
		select(p, R.id.preferences_spinner1, "7");
		click(p, R.id.preferences_radiogroup2_no);
		click(p, R.id.preferences_radiogroup3_no);
		click(p, R.id.preferences_show_help_radio_no);
		click(p, R.id.save_preferences);
		String[] r = pref("Main_Page");
		assertEquals("Green", r[2]);
		assertEquals("7", r[7]);
		// The three No radios save ShowTotalsNo, ShowBillsListNo and ShowTipOfDayNo in columns 9
		// to 11, and a new screen checks those radios again.
		assertEquals("ShowTotalsNo", r[9]);
		assertEquals("ShowBillsListNo", r[10]);
		assertEquals("ShowTipOfDayNo", r[11]);

		p = start(PreferencesMainPageActivity.class);
		assertEquals(GREEN, textColor(p, R.id.preferences_choose_bg_color_button));
		assertEquals("7", ((Spinner) p.findViewById(R.id.preferences_spinner1)).getSelectedItem());
		assertTrue(((RadioButton) p.findViewById(R.id.preferences_radiogroup2_no)).isChecked());
		assertTrue(((RadioButton) p.findViewById(R.id.preferences_radiogroup3_no)).isChecked());
		assertTrue(((RadioButton) p.findViewById(R.id.preferences_show_help_radio_no)).isChecked());
	}

	@Test
	public void widgetPreferencesAreSavedAndReadBack() {
		PreferencesWidgetActivity p = start(PreferencesWidgetActivity.class);
		// On the widget screen these buttons hold options picked from list dialogs rather than
		// colours; the text-colour button starts invisible.
		assertEquals(View.INVISIBLE, p.findViewById(R.id.preferences_choose_textview_text_color_button).getVisibility());
		click(p, R.id.preferences_choose_bg_color_button);
		pick("7");
		click(p, R.id.preferences_choose_textview_text_color_button);
		pick("3");
		click(p, R.id.preferences_choose_button_bg_color_button);
		pick("No");
		click(p, R.id.preferences_choose_button_text_color_button);
		pick("Phone Rebooted");
		// Each click switches the option to Yes, saved as GroupYes and InstantPayYes.
		click(p, R.id.preferences_button3);
		click(p, R.id.preferences_button4);
		click(p, R.id.save_preferences);
		String[] r = pref("Widget");
		// Widget columns 2 to 7 in order, joined by bars.
		assertEquals("7|3|No|Phone Rebooted|GroupYes|InstantPayYes",
				String.join("|", r[2], r[3], r[4], r[5], r[6], r[7]));

		p = start(PreferencesWidgetActivity.class);
		String shown = "";
		for (int id : new int[] { R.id.preferences_choose_bg_color_button, R.id.preferences_choose_textview_text_color_button,
				R.id.preferences_choose_button_bg_color_button, R.id.preferences_choose_button_text_color_button,
				R.id.preferences_button3, R.id.preferences_button4 })
			shown += ((Button) p.findViewById(id)).getText() + "|";
		// The loop adds a bar after each of the six button texts.
		assertEquals("7|3|No|Phone Rebooted|Yes|Yes|", shown);
	}

	@Test
	public void showInfoListsBalancesDaysTransactionsAndTheNextBill() {
		account("Wallet", "caa", "100");
		long purse = account("Purse", "caa", "20");
		// Wallet is 100 − 30 today + 50 yesterday = 120. Purse carries a monthly bill of 40 due in
		// three days.
		row("Wallet", "Shop", "30", "Expense", "no", "no", "no", day(0), "blank", "transaction");
		row("Wallet", "Job", "50", "Payment", "no", "no", "no", day(-1), "blank", "transaction");
		long bill = row("Purse", "Power Co", "40", "Expense", "yes", "Monthly", day(3), "9999-99-99", "Power",
				"addRTransaction");

		WidgetShowInfoActivity a = start(WidgetShowInfoActivity.class);
		click(a, R.id.widget_show_info_button1); // Account Balance
		click(a, R.id.widget_show_info_button1); // Cash Account
		Spinner info = (Spinner) a.findViewById(R.id.widget_show_info_spinner);
		// Position 0 is not an account; Wallet and Purse follow in the order they were created.
		assertEquals("Wallet", info.getItemAtPosition(1));
		assertEquals("Purse", info.getItemAtPosition(2));
		select(a, R.id.widget_show_info_spinner, "Wallet");
		// Selecting Wallet opens a dialog stating its balance of 100 − 30 + 50.
		assertEquals("Total Account Balance:\n$120.00", ((TextView) dialog().findViewById(R.id.two_text)).getText().toString());

		a = start(WidgetShowInfoActivity.class);
		click(a, R.id.widget_show_info_button2); // Day's Transactions
		click(a, R.id.widget_show_info_button1); // today
		info = (Spinner) a.findViewById(R.id.widget_show_info_spinner);
		// Today lists only Shop and toasts the day's total; the second button moves to yesterday,
		// where Job is listed.
		assertEquals("Place: Shop: -$30.00", info.getItemAtPosition(1));
		assertEquals("Day's Transactions Total = -$30.00", ShadowToast.getTextOfLatestToast());
		click(a, R.id.widget_show_info_button2); // yesterday
		assertEquals("Place: Job: $50.00", info.getItemAtPosition(1));

		a = start(WidgetShowInfoActivity.class);
		click(a, R.id.widget_show_info_button3); // Next Bill
		click(a, R.id.widget_show_info_button1); // Next Bill Overall
		AlertDialog d = dialog();
		// The next bill is Power, so its dialog offers pay, edit and skip on the positive, neutral
		// and negative buttons.
		assertEquals("Pay Bill|Edit Bill|Skip Bill", d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|"
				+ d.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "|" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// dismissed; there is no payment bill
		d.cancel();
		// The only bill is an expense, so the payment query finds nothing. It toasts instead of
		// opening a dialog, as assertSame shows against the cancelled one.
		click(a, R.id.widget_show_info_button2); // Next Upcoming Payment Overall
		assertEquals("No Upcoming Transactions", ShadowToast.getTextOfLatestToast());
		assertSame(d, dialog());
		click(a, R.id.widget_show_info_button1);
		// Paying the bill opens the editor with TransactionType payRTransaction, TRowId the bill
		// and ARowId Purse, the bill's account.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(EditTransactionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("payRTransaction", MainPage.TransactionType);
		assertEquals(Long.valueOf(bill), MainPage.TRowId);
		assertEquals(Long.valueOf(purse), MainPage.ARowId);
	}

	@Test
	public void addTransactionOpensTheEditorOrPaysAQuickOne() {
		account("Wallet", "caa", "100");
		row("Wallet", "Cafe", "4.50", "Expense", "no", "no", "yes", "9999-99-99", "Coffee", "addQTransaction");
		WidgetAddTransactionActivity a = start(WidgetAddTransactionActivity.class);
		// Matching is by prefix, so "Transaction" cannot pick "Quick Transaction".
		pick("Transaction");
		assertEquals(EditTransactionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("transaction", MainPage.TransactionType);

		start(WidgetAddTransactionActivity.class);
		pick("Quick Transaction");
		pick("Coffee");
		press(AlertDialog.BUTTON_POSITIVE); // confirm
		// Confirming writes one payQTransaction row, and Wallet's 100 less 4.50 gives 95.50 in
		// GeneralMethods.CurrentBalance after getAccountTotal.
		Cursor paid = db.transactionGenericCursor("eightteen", "payQTransaction");
		assertEquals(1, paid.getCount());
		paid.close();
		new GeneralMethods().getAccountTotal(ctx, "Wallet", null, null);
		assertEquals(95.50, GeneralMethods.CurrentBalance, 0.001);
	}

	private int menuForPage(Activity a) {
		String n = a.getClass().getSimpleName();
		// Pages are told apart by class-name prefix; any not starting with All or Detail gets the
		// Edit pages' description item.
		return n.startsWith("All") ? R.id.menu_all_pages_description
				: n.startsWith("Detail") ? R.id.menu_detail_page_description : R.id.menu_edit_page_description;
	}

	/** Clicks each visible help icon and the page description; returns how many help icons showed. */
	@SuppressWarnings("unchecked")
	private int helpShown(Class<?> c) {
		Activity a = start((Class<? extends Activity>) c);
		int shown = 0;
		for (View v : a.getWindow().getDecorView().getTouchables()) {
			// Only ImageButtons have their id's entry name looked up; other views get "" and are
			// skipped.
			String name = v instanceof ImageButton ? a.getResources().getResourceEntryName(v.getId()) : "";
			if (!name.endsWith("_help") || !v.isShown())
				continue;
			// Clearing the dialog record makes the non-null check prove that this click opened a
			// dialog.
			ShadowAlertDialog.reset();
			v.performClick();
			assertNotNull(c.getSimpleName() + " " + name, dialog());
			assertFalse(((TextView) dialog().findViewById(R.id.two_text)).getText().toString().isEmpty());
			shown++;
		}
		// Preference screens are not sent through the page-description menu; every other page must
		// show a titled, non-empty description.
		if (!c.getSimpleName().startsWith("Preferences")) {
			shadowOf(a).clickMenuItem(menuForPage(a));
			assertEquals(a.getString(R.string.page_description_title), shadowOf(dialog()).getTitle());
			assertFalse(((TextView) dialog().findViewById(R.id.two_text)).getText().toString().isEmpty());
		}
		return shown;
	}

	@Test
	public void helpAndPageDescriptionsShowOnEveryPageAndHelpHides() {
		long card = account("Card", "cca", "100");
		// A subcategory row written directly, which DetailSubcategories reaches through CRowId.
		long category = db.createTransaction("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Snacks", "", "", "", "", "", "", "", "", "", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank");
		long bill = row("Card", "Power Co", "40", "Expense", "yes", "Monthly", day(3), "9999-99-99", "Power",
				"addRTransaction");
		Class<?>[] helpPages = { AllBudgetsPage.class, AllCategoriesPage.class, AllPlacesPage.class,
				AllTransactionsPage.class, EditAccountActivity.class, EditBudgetActivity.class,
				EditCategoryActivity.class, EditSpecialTransActivity.class, PreferencesAllActivity.class,
				PreferencesEditActivity.class, PreferencesMainPageActivity.class, PreferencesWidgetActivity.class };
		for (Class<?> c : helpPages) {
			// as the opening pages set them; the All pages clear them on resume
			MainPage.AccountType = "cca";
			MainPage.CategoryType = "Expense";
			MainPage.TransactionType = "addRTransaction";
			assertTrue(c.getSimpleName(), helpShown(c) > 0);
		}

		// Detail tabs of the overview, a subcategory, a loan account and a repeating bill
		MainPage.nullMainPage();
		helpShown(DetailOverview.class);
		helpShown(DetailMonthly.class);
		helpShown(DetailBills.class);
		helpShown(DetailTransactionList.class);
		MainPage.CRowId = category;
		MainPage.CategoryType = "Expense";
		helpShown(DetailSubcategories.class);
		MainPage.SubCatId = 1L;
		helpShown(DetailOverview.class);
		MainPage.nullMainPage();
		MainPage.SubCatId = null;
		MainPage.ARowId = card;
		MainPage.AccountType = "cca";
		helpShown(DetailCredit.class);
		MainPage.nullMainPage();
		MainPage.TRowId = bill;
		AllTransactionsPage.TransactionType = "R";
		helpShown(DetailTransactionList.class);

		Cursor c = db.transactionGenericCursor("one", "App_Wide");
		c.moveToFirst();
		// Rewrites App_Wide with "ShowHelpNo" in column 10, leaving the other columns at these
		// fixed values.
		db.updateTransaction(c.getLong(0), "App_Wide", "MM-dd-yyyy", "0", "None", "ConfirmYes", "None",
				"Info Box", "blank", "blank", "ShowHelpNo", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank");
		c.close();
		// The first eight pages are the All and Edit pages, which must now show no help icon at
		// all; the preference screens are left out.
		for (int i = 0; i < 8; i++) {
			MainPage.AccountType = "cca";
			MainPage.CategoryType = "Expense";
			assertEquals(helpPages[i].getSimpleName(), 0, helpShown(helpPages[i]));
		}
	}
}
