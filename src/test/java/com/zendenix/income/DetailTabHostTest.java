/*
 * Tests the delete item of the detail tab host's menu. Deleting an account must clear the link
 * columns on the matching transfer row in the other account, and a subcategory page must hide
 * delete. Each test sets MainPage's selection statics before building the activity.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailTabHostTest {
	@Before
	public void setUp() {
		PageRows.reset();
	}

	@Test
	public void deletingAnAccountUnlinksItsTransfersInTheOtherAccount() {
		long wallet = PageRows.account("Wallet", "100", "caa", "blank", "blank");
		PageRows.account("Bank", "500", "baa", "blank", "blank");
		// The outgoing half links to Bank. The incoming half links back to Wallet and stores the
		// outgoing row's id.
		long out = PageRows.spend("Wallet", "Move", "20", "2024-03-05", "Expense", "Bank", "blank");
		long in = PageRows.spend("Bank", "Move", "20", "2024-03-05", "Payment", "Wallet", String.valueOf(out));
		MainPage.TListType = "account";
		MainPage.AccountType = "caa";
		MainPage.ARowId = wallet;
		DetailTabHost page = Robolectric.buildActivity(DetailTabHost.class).setup().get();

		Shadow.<ShadowActivity>extract(page).clickMenuItem(R.id.menu_detail_delete_individual);
		// The positive button confirms the delete, and idling runs the posted work before the
		// database is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		WalletDbAdapter db = new WalletDbAdapter(PageRows.ctx()).open();
		Cursor partner = db.fetchSingleTransaction(in);
		partner.moveToFirst();
		// Columns 15 and 16 hold the partner account and the partner row id, and both must read
		// "Blank" once Wallet is gone.
		assertEquals("Blank", partner.getString(15));
		assertEquals("Blank", partner.getString(16));
		partner.close();
		db.close();
	}

	@Test
	public void aSubcategoryPageOffersNoDelete() {
		MainPage.TListType = "category";
		MainPage.CategoryType = "Expense";
		MainPage.CRowId = PageRows.tx("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense",
				"Uncategorized", "Bread");
		// With SubCatId set on top of the category selection, the delete item must be hidden.
		MainPage.SubCatId = 2L;
		DetailTabHost page = Robolectric.buildActivity(DetailTabHost.class).setup().get();

		RoboMenu menu = new RoboMenu(page);
		// The menu is filled by hand into a RoboMenu so that the item's visibility can be read
		// directly.
		page.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menu_detail_delete_individual).isVisible());
	}
}
