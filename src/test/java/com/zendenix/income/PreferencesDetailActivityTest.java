/*
 * Checks that the help buttons on the preference screens open a dialog whose two_text view shows
 * the matching help string. setUp writes the default preference rows and a Detail_Pages row, then
 * loads App_Wide through getAPrefs. This leaves the state a detail page has set before it opens
 * PreferencesDetailActivity.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesDetailActivityTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		MainPage.writeDefaultPreferences(context);
		// The detail pages write this row and load the App_Wide preferences before opening this screen.
		WalletDbAdapter db = new WalletDbAdapter(context).open();
		db.createTransaction("Detail_Pages", "Blank", "Blank", "Blank", "Blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank", "blank",
				"blank", "blank", "blank", "blank", "blank");
		db.close();
		GeneralMethods.getAPrefs(context);
	}

	/**
	 * Taps one help button and reads the newest dialog. It relies on the click showing that dialog
	 * at once, since the main looper is not idled here.
	 */
	private String helpAfterTapping(Activity page, int help) {
		page.findViewById(help).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(R.id.two_text)).getText().toString();
	}

	@Test
	public void editTextColourHelpButtonsOpenTheirHelp() {
		PreferencesDetailActivity page = Robolectric.buildActivity(PreferencesDetailActivity.class).setup().get();
		assertEquals(context.getString(R.string.preferences_show_edittext_bg_color_help),
				helpAfterTapping(page, R.id.preferences_button3_help));
		assertEquals(context.getString(R.string.preferences_show_edittext_text_color_help),
				helpAfterTapping(page, R.id.preferences_button4_help));
	}

	@Test
	public void buttonBackgroundHelpTellsOfButtons() {
		// An Edit_Pages row is written first, with "None" in column 11. The same help button id
		// must then give the same button-background help on all three screens.
		PageRows.tx("Edit_Pages", "Blank", "Blank", "Blank", "Blank", "Blank", "Blank", "blank", "blank", "blank", "None");
		Class<?>[] screens = { PreferencesDetailActivity.class, PreferencesEditActivity.class,
				PreferencesMainPageActivity.class };
		for (Class<?> c : screens) {
			// The screen's class name in the assertion message tells which screen failed.
			Activity page = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
			assertEquals(c.getSimpleName(), context.getString(R.string.help_pref_general_button_bg_color),
					helpAfterTapping(page, R.id.preferences_choose_button_bg_color_help));
		}
	}
}
