package com.zendenix.income;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * The launcher screen, and the selections and settings that every other page reads.
 */
public class MainPage extends Activity {
	public static final String RedNotification = "RedNotification";
	public static Long ARowId, BRowId, CRowId, TRowId, ETRowId, SubCatId;
	public static String PlaceId, CategoryType, AccountType, TListType, TransactionType, BadContext;
	public static String ReadDate = "MM-dd-yyyy";
	public static SimpleDateFormat DateFormatRead = new SimpleDateFormat(ReadDate);
	public static SimpleDateFormat DateFormatSave = new SimpleDateFormat("yyyy-MM-dd");
	public static int HourAdjustment = 0, Stage = 0;
	public static Drawable BD;

	static {
		DateFormatSave.setLenient(true);
	}

	/**
	 * Clears the selections. SubCatId, BD, the date formats, HourAdjustment and Stage stay.
	 */
	public static void nullMainPage() {
		ARowId = null;
		BRowId = null;
		CRowId = null;
		TRowId = null;
		ETRowId = null;
		PlaceId = null;
		CategoryType = null;
	}

	/**
	 * First run: writes the "App_Wide", "Main_Page" and "Widget" preference rows that every page
	 * reads, each only when it is missing.
	 */
	public static void writeDefaultPreferences(Context context) {
		WalletDbAdapter dbHelper = new WalletDbAdapter(context);
		dbHelper.open();
		writeRowIfMissing(dbHelper, "App_Wide", "MM-dd-yyyy", "0", "None", "ConfirmYes", "None",
				"Info Box", "blank", "blank", "ShowHelpYes");
		writeRowIfMissing(dbHelper, "Main_Page", "Blank", "Blank", "Blank", "Blank", "Blank", "3",
				"blank", "ShowTotalsYes", "ShowBillsListYes", "ShowTipOfDayYes");
		writeRowIfMissing(dbHelper, "Widget", "Don't Notify", "1", "Yes", "Starting App", "GroupNo",
				"InstantPayNo");
		dbHelper.close();
	}

	/** Columns after the given ones are "blank". */
	private static void writeRowIfMissing(WalletDbAdapter dbHelper, String... given) {
		Cursor row = dbHelper.transactionGenericCursor("one", given[0]);
		boolean missing = row.getCount() == 0;
		row.close();
		if (missing) {
			String[] c = new String[25];
			for (int i = 0; i < 25; i++) {
				c[i] = i < given.length ? given[i] : "blank";
			}
			dbHelper.createTransaction(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10],
					c[11], c[12], c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22],
					c[23], c[24]);
		}
	}

	/**
	 * Picks one of the plain background placeholders at random.
	 */
	public static void getRandomImageForBackground(Context context) {
		int[] colors = {0xFFDDE8F0, 0xFFE8F0DD, 0xFFF0E8DD, 0xFFE8DDF0};
		BD = new ColorDrawable(colors[new Random().nextInt(colors.length)]);
	}
}
