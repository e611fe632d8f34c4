/*
 * Drives the detail overview page under Robolectric against a database seeded through PageRows,
 * checking its pay button, its place-rename dialog, its page-description menu item and its row
 * colouring. setUp seeds a wallet account and one repeating bill. It then sets MainPage's static
 * selection fields and only after that builds DetailTabHost and DetailOverview, because the pages
 * read those statics while they are being built. Each test acts on a built page and drains the
 * main looper wherever a click posts work. It then reads back the static fields, the next started
 * intent or the views.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailOverviewTest {
	/**
	 * Row id of the seeded bill, compared with MainPage.TRowId after paying.
	 */
	private long rent;
	private DetailOverview overview;

	/** A repeating bill's page, opened as AllTransactionsPage's Show button opens it. */
	@Before
	public void setUp() {
		PageRows.reset();
		PageRows.account("Wallet", "100", "caa", "blank", "blank");
		rent = PageRows.tx("Wallet", "Landlord", "500", "info", "yes", "Monthly", "2024-04-01", "9999-99-99",
				"caa", "Uncategorized", "Uncategorized", "Wallet", "Expense", "WalletExpense", "blank", "blank",
				"Rent", "addRTransaction");
		// Every selection static has to be set before the activities below are built.
		AllTransactionsPage.TransactionType = "R";
		MainPage.TransactionType = "R";
		MainPage.TListType = "special";
		MainPage.TRowId = rent;
		// The tab host is built together with the overview because the pay test clicks
		// DetailTabHost's static AddTransactionButton.
		Robolectric.buildActivity(DetailTabHost.class).setup();
		overview = Robolectric.buildActivity(DetailOverview.class).setup().get();
	}

	@Test
	public void payTransactionOnARepeatingBillPaysIt() {
		DetailTabHost.AddTransactionButton.performClick();
		// The positive button of the confirmation dialog chooses to pay. Idling runs the work that
		// the click posts before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(overview).getNextStartedActivity();
		// Paying hands over to EditTransactionActivity by switching the static type to
		// payRTransaction, while TRowId still names the same bill.
		assertEquals(EditTransactionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("payRTransaction", MainPage.TransactionType);
		assertEquals(Long.valueOf(rent), MainPage.TRowId);
	}

	@Test
	public void placeNameDialogTakesItsKeyboardAwayWhenDismissed() {
		PageRows.spend("Wallet", "Shop", "5", "2024-04-02", "Expense", "blank", "blank");
		// nullMainPage clears the bill selection from setUp, so PlaceId alone picks the "Shop"
		// place seeded just above.
		MainPage.nullMainPage();
		MainPage.PlaceId = "Shop";
		DetailOverview place = Robolectric.buildActivity(DetailOverview.class).setup().get();
		DetailOverview.EditButton.performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is cancelled rather than closed with a button, so the dismissal path by
		// itself must hide the keyboard.
		rename.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		InputMethodManager keyboard = (InputMethodManager) place.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// the keyboard still comes up with the dialog
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
				rename.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
	}

	@Test
	public void pageDescriptionTellsOfTheRepeatingTransaction() {
		shadowOf(overview).clickMenuItem(R.id.menu_detail_page_description);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// The page was opened with TransactionType "R", so the description dialog's second text
		// must be the repeating-transaction string.
		assertEquals(overview.getString(R.string.page_detail_overview_transaction_repeat),
				((TextView) shown.findViewById(R.id.two_text)).getText().toString());
	}

	/** Replaces the Detail_Pages row with one whose row text colour (column four) is given. */
	private static void rowTextColour(String colour) {
		// Every existing Detail_Pages row is deleted first, so the page reads only the row written
		// below. The adapter is closed before PageRows writes.
		WalletDbAdapter db = new WalletDbAdapter(PageRows.ctx()).open();
		Cursor pref = db.transactionGenericCursor("one", "Detail_Pages");
		while (pref.moveToNext()) db.deleteTransaction(pref.getLong(0));
		pref.close();
		db.close();
		PageRows.tx("Detail_Pages", "Blank", "Blank", colour, "Blank");
	}

	@Test
	public void aRowColourSetBackToBlankIsDroppedOnResume() {
		rowTextColour("Red");
		ActivityController<DetailOverview> page = Robolectric.buildActivity(DetailOverview.class).setup();
		ViewGroup rows = page.get().findViewById(R.id.individual_detail_relative_inside_scrollview);
		// With "Red" stored, the third child of the inner scroll layout must be drawn in
		// Color.RED.
		assertEquals(Color.RED, ((TextView) rows.getChildAt(2)).getCurrentTextColor());

		// The stored colour goes back to Blank before pause and resume. The row must then show a
		// fresh TextView's default colour and not keep the red.
		rowTextColour("Blank");
		page.pause().resume();
		assertEquals(new TextView(page.get()).getCurrentTextColor(), ((TextView) rows.getChildAt(2)).getCurrentTextColor());
	}
}
