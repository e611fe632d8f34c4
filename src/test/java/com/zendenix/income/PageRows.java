/*
 * Shared helpers for the page tests. reset clears the statics the pages read and writes the
 * preference rows. The row builders each open an adapter on the Robolectric application, write one
 * row and close it. beside and pick read or drive what a page has shown. Tests call reset before
 * building a page so the preference rows and the App_Wide values loaded by getAPrefs are in place.
 */
package com.zendenix.income;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rows as the app's editors write them, and the statics the list and detail pages read. */
public final class PageRows {
	/**
	 * Robolectric's application context, usable only inside a Robolectric test.
	 */
	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** Clears the selections the pages share and writes the first-run preference rows. */
	static void reset() {
		MainPage.nullMainPage();
		MainPage.SubCatId = null;
		MainPage.TransactionType = null;
		MainPage.TListType = null;
		MainPage.AccountType = null;
		MainPage.Stage = 0;
		MainPage.BadContext = null;
		AllTransactionsPage.TransactionType = null;
		DetailTabHost.IndividualType = null;
		MainPage.writeDefaultPreferences(ctx());
		GeneralMethods.getAPrefs(ctx());
	}

	/** A transaction_db row; the columns not given are "blank". */
	static long tx(String... c) {
		// Missing columns are padded with "blank" and values past the 25th are ignored. For
		// example, detailPagesRow's five values fill columns 1 to 5 and the other twenty are
		// "blank".
		String[] v = new String[25];
		for (int i = 0; i < 25; i++) {
			v[i] = i < c.length ? c[i] : "blank";
		}
		WalletDbAdapter db = new WalletDbAdapter(ctx()).open();
		long id = db.createTransaction(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
				v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24]);
		db.close();
		return id;
	}

	/** A plain transaction of account a at a place; fifteen and sixteen name a transfer's partner. */
	static long spend(String a, String place, String amount, String date, String payExp, String fifteen,
			String sixteen) {
		// Values five to seven "no" plus a date make a dated real row; column fourteen joins the
		// account name and payExp, for example "WalletExpense".
		return tx(a, place, amount, "info", "no", "no", "no", date, "caa", "Uncategorized", "Uncategorized",
				a, payExp, a + payExp, fifteen, sixteen, "blank", "transaction");
	}

	/** An account row: name, starting balance, type code, column 4 (limit, value) and 5 (APR). */
	static long account(String name, String start, String type, String four, String five) {
		WalletDbAdapter db = new WalletDbAdapter(ctx()).open();
		long id = db.createAccount(name, start, "2024-01-01", four, five, "blank", "open", "blank", type,
				"blank", "blank", "blank", "blank");
		db.close();
		return id;
	}

	/** The "Detail_Pages" preference row as DetailOverview, the first tab, writes it. */
	static void detailPagesRow() {
		tx("Detail_Pages", "Blank", "Blank", "Blank", "Blank");
	}

	/** On a detail tab: the text of the row beside the given title, trimmed; null without one. */
	static String beside(Activity page, int title) {
		return beside(page, page.getString(title));
	}

	static String beside(Activity page, String title) {
		ViewGroup rows = page.findViewById(R.id.individual_detail_relative_inside_scrollview);
		// Stopping one short of the last child guarantees a row after a matching title; each child
		// scanned is cast to TextView.
		for (int i = 0; i + 1 < rows.getChildCount(); i++) {
			if (title.equals(((TextView) rows.getChildAt(i)).getText().toString().trim())) {
				return ((TextView) rows.getChildAt(i + 1)).getText().toString().trim();
			}
		}
		return null;
	}

	/** Picks an entry of the latest list dialog, e.g. a month of "Pick Month". */
	static void pick(String item) {
		ShadowAlertDialog list = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Matches an entry exactly; an absent entry gives index -1.
		list.clickOnItem(Arrays.asList(list.getItems()).indexOf(item));
	}
}
