/*
 * Lets the user choose colors for screen parts and keeps them in one database row. On every resume
 * the row's id and 25 string columns are read into fields, seven chooser buttons are tinted with
 * their stored colors, and listeners are attached. A chooser click records which setting is being
 * edited in DialogAction, then opens the shared color picker with a hidden button. When the picker
 * clicks that button, the choice in GeneralDialogs.WhichButton is copied into the matching field
 * among Two to Eight and that chooser is re-tinted. Save writes all 25 fields back to the same row
 * and closes the screen, so One and Nine to TwentyFive go back unchanged.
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

public class PreferencesEditActivity extends Activity {

    /**
     * Built at field initialisation with this activity; it is opened and closed around each read
     * and each write rather than kept open.
     */
    private WalletDbAdapter DbHelper = new WalletDbAdapter(this);

    private Button BGColorButton;
    private Button TextViewBGColorButton;
    private Button TextViewTextColorButton;
    private Button EditTextBGColorButton;
    private Button EditTextTextColorButton;
    private Button ButtonBGColorButton;
    private Button ButtonTextColorButton;

    private TextView EditTextBGColorTitle;
    private TextView EditTextTextColorTitle;

    private ImageButton BGColorHelp, TextViewBGColorHelp, TextViewTextColorHelp,
            ButtonTextColorHelp, ButtonBGColorHelp, EditTextBGColorHelp, EditTextTextColorHelp;

    private Button SaveButton;

    private ScrollView PageBackground;

    /**
     * One of seven tags set by the chooser clicks just before the picker opens;
     * continueAfterOptionsToast reads it to decide which field receives the picked color.
     */
    private String DialogAction;
    // Not shown on screen; handed to the color picker, whose click brings the chosen color back here.
    private Button DialogButton;

    /**
     * Id from column 0 of the row read in fillPreferences; savePreferences updates the row with
     * this id.
     */
    private Long RowId;

    /**
     * Hold cursor columns 1 to 25 in order and are passed to updateTransaction in the same order,
     * so their positions must stay aligned. Only Two to Eight are edited on this screen.
     */
    private String One, Two, Three, Four, Five, Six, Seven, Eight, Nine, Ten, Eleven, Twelve, Thirteen, Fourteen, Fifteen, Sixteen, Seventeen, Eightteen, Nineteen, Twenty, TwentyOne, TwentyTwo, TwentyThree, TwentyFour, TwentyFive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);

        // Made here, before onResume attaches its listener, so the picker always gets the same
        // instance.
        this.DialogButton = new Button(PreferencesEditActivity.this);

        this.PageBackground = (ScrollView) findViewById(R.id.preferences_scrollview);

        this.BGColorHelp = (ImageButton) findViewById(R.id.preferences_bg_color_help);
        this.TextViewBGColorHelp = (ImageButton) findViewById(R.id.preferences_choose_textview_bg_color_help);
        this.TextViewTextColorHelp = (ImageButton) findViewById(R.id.preferences_choose_textview_text_color_help);
        this.ButtonTextColorHelp = (ImageButton) findViewById(R.id.preferences_choose_button_text_color_help);
        this.ButtonBGColorHelp = (ImageButton) findViewById(R.id.preferences_choose_button_bg_color_help);

        this.BGColorButton = (Button) findViewById(R.id.preferences_choose_bg_color_button);
        this.TextViewBGColorButton = (Button) findViewById(R.id.preferences_choose_textview_bg_color_button);
        this.TextViewTextColorButton = (Button) findViewById(R.id.preferences_choose_textview_text_color_button);

        // The layout's generic button3 and button4 slots are made visible and relabelled to serve
        // as the edit-text color rows.
        this.EditTextBGColorTitle = (TextView) findViewById(R.id.preferences_button3_title);
        this.EditTextBGColorTitle.setVisibility(View.VISIBLE);
        this.EditTextBGColorTitle.setText(R.string.preferences_show_edittext_bg_color);
        this.EditTextBGColorHelp =  (ImageButton) findViewById(R.id.preferences_button3_help);
        this.EditTextBGColorHelp.setVisibility(View.VISIBLE);
        this.EditTextBGColorButton = (Button) findViewById(R.id.preferences_button3);
        this.EditTextBGColorButton.setVisibility(View.VISIBLE);
        this.EditTextBGColorButton.setText(R.string.preferences_show_edittext_bg_color_button);

        this.EditTextTextColorTitle = (TextView) findViewById(R.id.preferences_button4_title);
        this.EditTextTextColorTitle.setVisibility(View.VISIBLE);
        this.EditTextTextColorTitle.setText(R.string.preferences_show_edittext_text_color);
        this.EditTextTextColorHelp =  (ImageButton) findViewById(R.id.preferences_button4_help);
        this.EditTextTextColorHelp.setVisibility(View.VISIBLE);
        this.EditTextTextColorButton = (Button) findViewById(R.id.preferences_button4);
        this.EditTextTextColorButton.setVisibility(View.VISIBLE);
        this.EditTextTextColorButton.setText(R.string.preferences_show_edittext_text_color_button);

        this.ButtonBGColorButton = (Button) findViewById(R.id.preferences_choose_button_bg_color_button);
        this.ButtonBGColorHelp = (ImageButton) findViewById(R.id.preferences_choose_button_bg_color_help);
        // Only these two help icons are made visible here; the other help icons keep the
        // visibility set by the layout.
        this.ButtonBGColorHelp.setVisibility(View.VISIBLE);
        this.ButtonTextColorButton = (Button) findViewById(R.id.preferences_choose_button_text_color_button);
        this.ButtonTextColorHelp = (ImageButton) findViewById(R.id.preferences_choose_button_text_color_help);
        this.ButtonTextColorHelp.setVisibility(View.VISIBLE);

        this.SaveButton = (Button) findViewById(R.id.save_preferences);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are attached first, then the row is loaded and the choosers tinted, then help
        // is wired. Because this runs on every resume, the fields are reloaded from the database
        // each time, replacing any picks that were not saved.
        registerButtonListenersAndSetDefaultText();
        fillPreferences();
        setupHelpButtons();

    }

    /**
     * Inflates alert_layout, puts the message string into two_text, and shows it under the given
     * title with a warning icon. Passing null for OK makes the button only dismiss the dialog.
     */
    public void createOneOptionTextBox(int title, int message) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alert_layout, (ViewGroup) findViewById(R.id.two_options));
        TextView TwoText = (TextView) layout.findViewById(R.id.two_text);
        TwoText.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(PreferencesEditActivity.this);
        builder.setView(layout);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK", null);
        builder.show();

    }

    /**
     * Each help icon opens the same dialog title with a help string for its own setting.
     */
    private void setupHelpButtons() {

        this.BGColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_bg_color_button);
            }
        });

        this.TextViewBGColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_bg_color);
            }
        });

        this.TextViewTextColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_text_view_text_color);
            }
        });

        this.ButtonTextColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_text_color);
            }
        });

        this.ButtonBGColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.help_pref_general_button_bg_color);
            }
        });

        this.EditTextBGColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.preferences_show_edittext_bg_color_help);
            }
        });

        this.EditTextTextColorHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createOneOptionTextBox(R.string.help_general_title, R.string.preferences_show_edittext_text_color_help);
            }
        });

    }

    /**
     * Expects the query to return at least one row: moveToFirst's result is not checked, so an
     * empty cursor makes the first get call throw. Only the first row is used, whatever the count.
     */
    private void fillPreferences() {

        this.DbHelper.open();
        // Column 0 is read as the row id and columns 1 to 25 as strings, so the query must return
        // exactly that shape.
        Cursor PrefCursor = this.DbHelper.transactionGenericCursor("one", "Edit_Pages");
        PrefCursor.moveToFirst();
        this.RowId = PrefCursor.getLong(0);
        this.One = PrefCursor.getString(1);
        this.Two = PrefCursor.getString(2);
        this.Three = PrefCursor.getString(3);
        this.Four = PrefCursor.getString(4);
        this.Five = PrefCursor.getString(5);
        this.Six = PrefCursor.getString(6);
        this.Seven = PrefCursor.getString(7);
        this.Eight = PrefCursor.getString(8);
        this.Nine = PrefCursor.getString(9);
        this.Ten = PrefCursor.getString(10);
        this.Eleven = PrefCursor.getString(11);
        this.Twelve = PrefCursor.getString(12);
        this.Thirteen = PrefCursor.getString(13);
        this.Fourteen = PrefCursor.getString(14);
        this.Fifteen = PrefCursor.getString(15);
        this.Sixteen = PrefCursor.getString(16);
        this.Seventeen = PrefCursor.getString(17);
        this.Eightteen = PrefCursor.getString(18);
        this.Nineteen = PrefCursor.getString(19);
        this.Twenty = PrefCursor.getString(20);
        this.TwentyOne = PrefCursor.getString(21);
        this.TwentyTwo = PrefCursor.getString(22);
        this.TwentyThree = PrefCursor.getString(23);
        this.TwentyFour = PrefCursor.getString(24);
        this.TwentyFive = PrefCursor.getString(25);
        // The cursor is closed before the adapter, while the database it reads from is still open.
        PrefCursor.close();
        this.DbHelper.close();

        // Tinting has to come after the fields are loaded, since each setter reads its field.
        PreferencesEditActivity.this.fillGeneralPreferences();

        // Unless GeneralMethods.APrefFour equals "None" in any case, the scroll view takes the
        // shared drawable MainPage.BD as its background.
        if(!GeneralMethods.APrefFour.equalsIgnoreCase("None")) {
            this.PageBackground.setBackgroundDrawable(MainPage.BD);
        }

    }

    /**
     * Seven setters, each tinting one chooser button from one of the fields Two to Eight.
     */
    private void fillGeneralPreferences() {
        PreferencesEditActivity.this.setPrefTwo();
        PreferencesEditActivity.this.setPrefThree();
        PreferencesEditActivity.this.setPrefFour();
        PreferencesEditActivity.this.setPrefFive();
        PreferencesEditActivity.this.setPrefSix();
        PreferencesEditActivity.this.setPrefSeven();
        PreferencesEditActivity.this.setPrefEight();
    }

    /**
     * "Blank" leaves the button's text color untouched. Any other name goes through
     * GeneralMethods.getColorInt, but "Transparent" is replaced by black so the label does not
     * vanish. For example, Two = "Transparent" gives ColorInt = Color.BLACK on BGColorButton.
     */
    private void setPrefTwo() {
        if (!this.Two.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Two);
            if (this.Two.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.BGColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules as setPrefTwo, applied to Three and the text-view background chooser.
     */
    private void setPrefThree() {
        if (!this.Three.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Three);
            if (this.Three.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.TextViewBGColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules, applied to Four and the text-view text chooser.
     */
    private void setPrefFour() {
        if (!this.Four.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Four);
            if (this.Four.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.TextViewTextColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules, applied to Five and the button background chooser.
     */
    private void setPrefFive() {
        if (!this.Five.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Five);
            if (this.Five.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.ButtonBGColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules, applied to Six and the button text chooser.
     */
    private void setPrefSix() {
        if (!this.Six.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Six);
            if (this.Six.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.ButtonTextColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules, applied to Seven and the edit-text background chooser.
     */
    private void setPrefSeven() {
        if (!this.Seven.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Seven);
            if (this.Seven.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.EditTextBGColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Same rules, applied to Eight and the edit-text text chooser.
     */
    private void setPrefEight() {
        if (!this.Eight.equalsIgnoreCase("Blank")) {
            int ColorInt = GeneralMethods.getColorInt(this.Eight);
            if (this.Eight.equalsIgnoreCase("Transparent")) {
                ColorInt = Color.BLACK;
            }
            this.EditTextTextColorButton.setTextColor(ColorInt);
        }
    }

    /**
     * Attaches listeners to the seven choosers, the hidden picker button and Save; it sets no
     * text. Running again on each resume replaces the earlier listeners, since a view holds one
     * click listener.
     */
    private void registerButtonListenersAndSetDefaultText() {

        // A final local lets the anonymous listeners pass this activity to the picker.
        final Activity activity = this;

        this.BGColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tag string here must match one tested in continueAfterOptionsToast, or the
                // picked color is dropped.
                PreferencesEditActivity.this.DialogAction = "background";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.TextViewBGColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "tv background";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.TextViewTextColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "tv text";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.ButtonBGColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "bu background";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.ButtonTextColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "bu text";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.EditTextBGColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "et background";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        this.EditTextTextColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.DialogAction = "et text";
                GeneralDialogs.openColorPicker(activity, PreferencesEditActivity.this.DialogButton);
            }
        });

        // This is the return path from the picker: the choice goes to continueAfterOptionsToast,
        // which still holds the tag set by the last chooser click.
        this.DialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.continueAfterOptionsToast();
            }
        });

        // Saving is the only step that writes picks to the database; until then they live only in
        // the fields.
        this.SaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesEditActivity.this.savePreferences();
            }
        });

    }

    /**
     * Compares DialogAction, ignoring case, with each of the seven tags. Since the tags differ, at
     * most one branch runs. That branch copies GeneralDialogs.WhichButton into its field and
     * re-tints its chooser. For example, "tv text" sets Four and tints TextViewTextColorButton.
     */
    private void continueAfterOptionsToast() {
        if (this.DialogAction.equalsIgnoreCase("background")) {
            this.Two = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefTwo();
        }
        if (this.DialogAction.equalsIgnoreCase("tv background")) {
            this.Three = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefThree();
        }
        if (this.DialogAction.equalsIgnoreCase("tv text")) {
            this.Four = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefFour();
        }
        if (this.DialogAction.equalsIgnoreCase("bu background")) {
            this.Five = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefFive();
        }
        if (this.DialogAction.equalsIgnoreCase("bu text")) {
            this.Six = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefSix();
        }
        if (this.DialogAction.equalsIgnoreCase("et background")) {
            this.Seven = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefSeven();
        }
        if (this.DialogAction.equalsIgnoreCase("et text")) {
            this.Eight = GeneralDialogs.WhichButton;
            PreferencesEditActivity.this.setPrefEight();
        }
    }

    /**
     * Writes the whole row in one update, closes the adapter, shows a long toast and ends the
     * activity. Because the activity finishes, onResume does not reload the row afterwards.
     */
    private void savePreferences() {
        this.DbHelper.open();
        // Argument order must match the column order read in fillPreferences, with RowId first to
        // pick the row.
        this.DbHelper.updateTransaction(this.RowId, this.One, this.Two, this.Three, this.Four, this.Five, this.Six, this.Seven, this.Eight, this.Nine, this.Ten, this.Eleven, this.Twelve, this.Thirteen, this.Fourteen, this.Fifteen, this.Sixteen, this.Seventeen, this.Eightteen, this.Nineteen, this.Twenty, this.TwentyOne, this.TwentyTwo, this.TwentyThree, this.TwentyFour, this.TwentyFive);
        this.DbHelper.close();
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, "Preferences Saved!", duration);
        toast.show();
        PreferencesEditActivity.this.finish();
    }

}
