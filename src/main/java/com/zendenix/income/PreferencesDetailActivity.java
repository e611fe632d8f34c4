/*
 * An Android settings screen where the user picks colors for seven display settings: page
 * background, text view background and text, button background and text, and edit-text background
 * and text. Each choice is shown by tinting that setting's own button text, and on save the whole
 * settings row is written back to the database. On every resume it wires the click listeners,
 * loads the row id and 25 string columns from the Detail_Pages table through WalletDbAdapter, and
 * applies the stored colors. A color button records its setting in DialogAction and opens
 * GeneralDialogs' color picker with the off-screen DialogButton. When DialogButton's listener
 * fires, GeneralDialogs.WhichButton is copied into the field that DialogAction names. Only Two
 * through Eight are changed here; every other column is read and written back as loaded.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class PreferencesDetailActivity extends Activity {

	// Database access
	private WalletDbAdapter DbHelper = new WalletDbAdapter(this);

	// UI
	private ScrollView PageBackground;
	private ImageButton BGColorHelp;
	private ImageButton TextViewBGColorHelp;
	private ImageButton TextViewTextColorHelp;
	private ImageButton ButtonTextColorHelp;
	private ImageButton ButtonBGColorButtonHelp;

	private Button BGColorButton;
	private Button TextViewBGColorButton;
	private Button TextViewTextColorButton;
	private Button ButtonBGColorButton;
	private Button ButtonTextColorButton;

	private TextView EditTextBGColorTitle;
	private Button EditTextBGColorButton;
	private ImageButton EditTextBGColorHelp;

	private TextView EditTextTextColorTitle;
	private Button EditTextTextColorButton;
	private ImageButton EditTextTextColorHelp;

	private Button SaveButton;
	private Button DialogButton;

	// Which preference the color picker is choosing for
	private String DialogAction;

	// Database
	private Long RowId;

	// All possible prefs
	private String One;
	private String Two;
	private String Three;
	private String Four;
	private String Five;
	private String Six;
	private String Seven;
	private String Eight;
	private String Nine;
	private String Ten;
	private String Eleven;

	private String Twelve;
	private String Thirteen;

	private String Fourteen;
	private String Fifteen;
	private String Sixteen;
	private String Seventeen;
	private String Eightteen;
	private String Nineteen;
	private String Twenty;

	private String TwentyOne;
	private String TwentyTwo;
	private String TwentyThree;
	private String TwentyFour;
	private String TwentyFive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);

		// Built in code and never added to the layout, so the user cannot see or press it; it
		// serves only as the view handed to the color picker, and its click listener is the way
		// back into this activity.
		DialogButton = new Button(this);

		PageBackground = (ScrollView) findViewById(R.id.preferences_scrollview);

		BGColorHelp = (ImageButton) findViewById(R.id.preferences_bg_color_help);

		TextViewBGColorHelp = (ImageButton) findViewById(R.id.preferences_choose_textview_bg_color_help);
		TextViewTextColorHelp = (ImageButton) findViewById(R.id.preferences_choose_textview_text_color_help);
		ButtonTextColorHelp = (ImageButton) findViewById(R.id.preferences_choose_button_text_color_help);
		ButtonBGColorButtonHelp = (ImageButton) findViewById(R.id.preferences_choose_button_bg_color_help);

		BGColorButton = (Button) findViewById(R.id.preferences_choose_bg_color_button);
		TextViewBGColorButton = (Button) findViewById(R.id.preferences_choose_textview_bg_color_button);
		TextViewTextColorButton = (Button) findViewById(R.id.preferences_choose_textview_text_color_button);
		ButtonBGColorButton = (Button) findViewById(R.id.preferences_choose_button_bg_color_button);
		ButtonTextColorButton = (Button) findViewById(R.id.preferences_choose_button_text_color_button);

		EditTextBGColorTitle = (TextView) findViewById(R.id.preferences_button3_title);
		// The generic button3 and button4 slots of the shared preferences layout are relabelled
		// and made visible here to serve the two edit-text color settings.
		EditTextBGColorTitle.setText(R.string.preferences_show_edittext_bg_color);
		EditTextBGColorTitle.setVisibility(View.VISIBLE);
		EditTextBGColorButton = (Button) findViewById(R.id.preferences_button3);
		EditTextBGColorButton.setText(R.string.preferences_show_edittext_bg_color_button);
		EditTextBGColorButton.setVisibility(View.VISIBLE);
		EditTextBGColorHelp = (ImageButton) findViewById(R.id.preferences_button3_help);
		EditTextBGColorHelp.setVisibility(View.VISIBLE);

		EditTextTextColorTitle = (TextView) findViewById(R.id.preferences_button4_title);
		EditTextTextColorTitle.setText(R.string.preferences_show_edittext_text_color);
		EditTextTextColorTitle.setVisibility(View.VISIBLE);
		EditTextTextColorButton = (Button) findViewById(R.id.preferences_button4);
		EditTextTextColorButton.setText(R.string.preferences_show_edittext_text_color_button);
		EditTextTextColorButton.setVisibility(View.VISIBLE);
		EditTextTextColorHelp = (ImageButton) findViewById(R.id.preferences_button4_help);
		EditTextTextColorHelp.setVisibility(View.VISIBLE);

		SaveButton = (Button) findViewById(R.id.save_preferences);
	}

	@Override
	public void onBackPressed() {
		// finish() follows the default back handling; leaving this way closes the screen without
		// calling savePreferences, so unsaved picks are lost.
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Order matters only in that every view must already be found in onCreate; because
		// fillPreferences reloads from the database on each resume, any picks not yet saved are
		// replaced by the stored values whenever the activity resumes.
		registerButtonListenersAndSetDefaultText();
		setupRadioGroups();
		fillPreferences();
		setupHelpButtons();
	}

	private void setupRadioGroups() {

	}

	private void setupHelpButtons() {

		BGColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_bg_color_button);
			}
		});

		TextViewBGColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_bg_color);
			}
		});

		TextViewTextColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_text_color);
			}
		});

		ButtonTextColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_text_color);
			}
		});

		ButtonBGColorButtonHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_bg_color);
			}
		});

		EditTextBGColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.preferences_show_edittext_bg_color_help);
			}
		});

		EditTextTextColorHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createOneOptionTextBox(R.string.help_general_title, R.string.preferences_show_edittext_text_color_help);
			}
		});
	}

	/**
	 * Inflates alert_layout, puts the message string resource into its two_text view, and shows it
	 * in a dialog with the given title resource, the system alert icon and one OK button.
	 */
	public void createOneOptionTextBox(int title, int message) {
		LayoutInflater li = getLayoutInflater();
		final View layout = li.inflate(R.layout.alert_layout, (ViewGroup) findViewById(R.id.two_options));

		TextView two_text = (TextView) layout.findViewById(R.id.two_text);
		two_text.setText(message);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setView(layout);
		alert.setTitle(title);
		alert.setIcon(android.R.drawable.ic_dialog_alert);

		// A null listener means OK only dismisses the dialog.
		alert.setPositiveButton("OK", null);
		alert.show();
	}

	private void fillPreferences() {
		// Get preferences row from database.
		DbHelper.open();
		// Only the first row of the returned cursor is read.
		Cursor checkPref = DbHelper.transactionGenericCursor("one", "Detail_Pages");
		checkPref.moveToFirst();

		RowId = checkPref.getLong(0);

		// Each field takes the cursor column of the same number, from One at column 1 to
		// TwentyFive at column 25; savePreferences passes them back in this same order.
		One = checkPref.getString(1);
		Two = checkPref.getString(2);
		Three = checkPref.getString(3);
		Four = checkPref.getString(4);
		Five = checkPref.getString(5);
		Six = checkPref.getString(6);
		Seven = checkPref.getString(7);
		Eight = checkPref.getString(8);
		Nine = checkPref.getString(9);
		Ten = checkPref.getString(10);
		Eleven = checkPref.getString(11);

		Twelve = checkPref.getString(12);
		Thirteen = checkPref.getString(13);

		Fourteen = checkPref.getString(14);
		Fifteen = checkPref.getString(15);
		Sixteen = checkPref.getString(16);
		Seventeen = checkPref.getString(17);
		Eightteen = checkPref.getString(18);
		Nineteen = checkPref.getString(19);
		Twenty = checkPref.getString(20);

		TwentyOne = checkPref.getString(21);
		TwentyTwo = checkPref.getString(22);
		TwentyThree = checkPref.getString(23);
		TwentyFour = checkPref.getString(24);
		TwentyFive = checkPref.getString(25);

		// Values now live only in the fields, so later picks exist in memory until savePreferences
		// writes them.
		checkPref.close();
		DbHelper.close();

		// Set background visuals

		setPrefTwo();
		setPrefThree();
		setPrefFour();
		setPrefFive();
		setPrefSix();
		setPrefSeven();
		setPrefEight();

		// The shared background drawable MainPage.BD is applied unless GeneralMethods.APrefFour
		// equals "None" in any case; that value comes from GeneralMethods, not from the row loaded
		// here.
		if (!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
			PageBackground.setBackgroundDrawable(MainPage.BD);
		}
	}

	/**
	 * A value of "Blank" in any case leaves the button's text color untouched. Any other name goes
	 * through GeneralMethods.getColorInt, except "Transparent", which is drawn as black so the
	 * label does not vanish. For example, Two = "Transparent" gives BGColorButton black text.
	 */
	private void setPrefTwo() {
		if (!Two.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Two);
			if (Two.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			BGColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule as setPrefTwo, applied to Three and TextViewBGColorButton.
	 */
	private void setPrefThree() {
		if (!Three.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Three);
			if (Three.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			TextViewBGColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule, applied to Four and TextViewTextColorButton.
	 */
	private void setPrefFour() {
		if (!Four.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Four);
			if (Four.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			TextViewTextColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule, applied to Five and ButtonBGColorButton.
	 */
	private void setPrefFive() {
		if (!Five.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Five);
			if (Five.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			ButtonBGColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule, applied to Six and ButtonTextColorButton.
	 */
	private void setPrefSix() {
		if (!Six.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Six);
			if (Six.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			ButtonTextColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule, applied to Seven and EditTextBGColorButton.
	 */
	private void setPrefSeven() {
		if (!Seven.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Seven);
			if (Seven.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			EditTextBGColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Same rule, applied to Eight and EditTextTextColorButton.
	 */
	private void setPrefEight() {
		if (!Eight.equalsIgnoreCase("Blank")) {
			int textColor = GeneralMethods.getColorInt(Eight);
			if (Eight.equalsIgnoreCase("Transparent")) {
				textColor = Color.BLACK;
			}
			EditTextTextColorButton.setTextColor(textColor);
		}
	}

	/**
	 * Runs on every resume, so each call replaces the previous listeners rather than adding to
	 * them.
	 */
	private void registerButtonListenersAndSetDefaultText() {
		// Captured so the anonymous listeners can pass the activity, not the listener object, to
		// openColorPicker.
		final Activity activity = this;

		// Choose background color.
		BGColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tag must match one tested in continueAfterOptionsToast, ignoring case, or
				// the picked color is dropped.
				DialogAction = "background";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Text view background color.
		TextViewBGColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "tv background";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Text view text color.
		TextViewTextColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "tv text";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Button background color.
		ButtonBGColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "bu background";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Button text color.
		ButtonTextColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "bu text";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Edit text background color.
		EditTextBGColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "et background";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Edit text text color.
		EditTextTextColorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogAction = "et text";
				GeneralDialogs.openColorPicker(activity, DialogButton);
			}
		});

		// Fires after a color is chosen in the picker and routes the result to the setting
		// recorded in DialogAction.
		DialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				continueAfterOptionsToast();
			}
		});

		// Save preferences button.
		SaveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				savePreferences();
			}
		});
	}

	/**
	 * The seven tags are distinct, so at most one branch runs; a tag matching none changes
	 * nothing. For example, after TextViewTextColorButton is clicked, DialogAction is "tv text",
	 * Four takes the name in GeneralDialogs.WhichButton, and setPrefFour recolors that button's
	 * text.
	 */
	private void continueAfterOptionsToast() {

		if (DialogAction.equalsIgnoreCase("background")) {
			Two = GeneralDialogs.WhichButton;
			setPrefTwo();
		}

		if (DialogAction.equalsIgnoreCase("tv background")) {
			Three = GeneralDialogs.WhichButton;
			setPrefThree();
		}

		if (DialogAction.equalsIgnoreCase("tv text")) {
			Four = GeneralDialogs.WhichButton;
			setPrefFour();
		}

		if (DialogAction.equalsIgnoreCase("bu background")) {
			Five = GeneralDialogs.WhichButton;
			setPrefFive();
		}

		if (DialogAction.equalsIgnoreCase("bu text")) {
			Six = GeneralDialogs.WhichButton;
			setPrefSix();
		}

		if (DialogAction.equalsIgnoreCase("et background")) {
			Seven = GeneralDialogs.WhichButton;
			setPrefSeven();
		}

		if (DialogAction.equalsIgnoreCase("et text")) {
			Eight = GeneralDialogs.WhichButton;
			setPrefEight();
		}

	}

	/**
	 * Writes RowId and all 25 values in column order, then shows a confirmation toast and closes
	 * the screen, so the user returns to the previous activity after each save.
	 */
	private void savePreferences() {
		// Update pref row in database.
		DbHelper.open();
		DbHelper.updateTransaction(RowId, One, Two, Three, Four, Five, Six, Seven, Eight,
				Nine, Ten, Eleven, Twelve, Thirteen, 
				Fourteen, Fifteen, Sixteen,
				Seventeen, Eightteen, Nineteen, Twenty,
				TwentyOne, TwentyTwo, TwentyThree, 
				TwentyFour, TwentyFive);
		DbHelper.close();

		Toast.makeText(this, "Preferences Saved!", Toast.LENGTH_LONG).show();
		finish();
	}
} // End of class
