/*
 * Runs a short-lived add-transaction flow opened outside the main screen, keeping no lasting state
 * of its own. On each resume it hands an invisible button to GeneralMethods, either to pay a
 * reminded repeat transaction when the launching intent carries a Reminder extra or to show the
 * add-transaction options. That button's click listener reads the chosen type and dialog button
 * from static fields of GeneralMethods and GeneralDialogs, writes the needed ids and type into
 * MainPage static fields, opens the matching edit screen, and finishes. Pausing dismisses dialogs
 * and finishes too, so the activity ends with its flow.
 */
package com.zendenix.income;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class WidgetAddTransactionActivity extends Activity

{
    private EditText AmountEdit;
    private EditText InfoEdit;
    private AlertDialog CDialog, AD;
    private Button DialogButton, LayoutButton;
    private String DialogString, DialogAction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    setContentView(R.layout.widget_add_transaction_layout);
                
    // Never added to the layout; it serves only as a callback target passed to GeneralMethods, and
    // its click listener is attached in registerButtons.
    DialogButton = new Button(WidgetAddTransactionActivity.this);
            
    LayoutButton = (Button) findViewById(R.id.widget_add_transaction_empty);
    }

    // ======================== BACK BUTTON ========================
    @Override
    public void onBackPressed() 
    {
    finish();
    return;
    }

    // ======================== PAUSE ========================
    @Override
    protected void onPause()
    {
    super.onPause();
                
    hideKeyboard();
    cancelAD();
    
    // Finishing on pause means leaving for another screen ends the flow, so a later launch starts
    // over in onCreate.
    finish();

    return;
    }

    // ======================== RESUME ========================
    @Override
    protected void onResume()
    {
    super.onResume();

    MainPage.nullMainPage();
                
    // Listeners are set again on every resume, replacing earlier ones, so DialogButton must
    // already exist from onCreate.
    registerButtons();
            
    // continueAfterOptionsToast acts only while this value is set, and it clears the value
    // afterwards.
    DialogAction = "Paying Transaction";

    Bundle extras = getIntent().getExtras();

    if (extras != null )
    {
    // Reminder is prepared
    String reminder = extras.getString("Reminder");

    // Any non-null Reminder extra selects the pay path; the ID extra then names the repeat
    // transaction, and getLong yields 0 if it is absent.
    if (reminder != null)
    {
        long id = extras.getLong("ID");
        payNotification(id);
        return;
    }
    }

        GeneralMethods.addTransactionOptions(WidgetAddTransactionActivity.this,
                                             DialogButton, null);

            return;
    }
    
    // ======================== CANCEL AD ========================
    private void cancelAD()
    {
    if (GeneralMethods.AD != null && GeneralMethods.AD.isShowing())
    GeneralMethods.AD.dismiss();
    return;
    }

    // ======================== PAY NOTIFICATION ========================
    private void payNotification(long id)
    {
    GeneralMethods.payRepeatTransaction(WidgetAddTransactionActivity.this, DialogButton, id);
    return;
    }

    // ======================== CONTINUE AFTER OPTIONS ========================
    private void continueAfterOptionsToast()
    {
    // Adding a transaction
        if (DialogAction.equals("Paying Transaction"))
    {
        // Type Transaction opens the plain edit screen, while payRTransaction further depends on
        // which dialog button was pressed.
        if (GeneralMethods.TransType.equalsIgnoreCase("Transaction"))
        {
            MainPage.TransactionType = "transaction";

            // Edit Transaction
            Intent i = new Intent(this, EditTransactionActivity.class);
                        
            startActivity(i);
        }
                
        if (GeneralMethods.TransType.equalsIgnoreCase("payRTransaction"))
        {
        // Row ids left by GeneralMethods are copied into MainPage before the edit screen starts,
        // because the intent carries no extras.
        MainPage.TRowId = GeneralMethods.GMLong1;
        MainPage.ARowId = GeneralMethods.GMLong2;
        
        MainPage.TransactionType = GeneralMethods.TransType;

        DialogString = GeneralDialogs.WhichButton;
        
                Intent i = null;
                
        // Example: Neutral sets type editRTransaction and opens EditSpecialTransActivity; Positive
        // keeps payRTransaction; Negative sets skipRTransaction; the last two both open
        // EditTransactionActivity.
        if (DialogString.equalsIgnoreCase("Neutral"))
        {
            // Adding/Editing Transaction
                    MainPage.TransactionType = "editRTransaction";
            i = new Intent(this, EditSpecialTransActivity.class);
        }

        if (DialogString.equalsIgnoreCase("Positive"))
            {
                // Paying Transaction
                i = new Intent(this, EditTransactionActivity.class);
            }

        if (DialogString.equalsIgnoreCase("Negative"))
        {            
            // Have not paid this transaction yet - skip it
                    MainPage.TransactionType = "skipRTransaction";
            i = new Intent(this, EditTransactionActivity.class);
        }
                
            startActivity(i);
        }
        }

    // Cleared so a stale action or button choice is not reused by a later click.
    DialogAction = null;
    DialogString = null;

    finish();
    
    return;
    }

    // ======================== HIDE KEYBOARD ========================
    private void hideKeyboard()
    {
        if(AD != null)
        AD.dismiss();

        // Connect to keyboard and lose focus
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each field and dialog is checked for null, so this step is skipped for any that were
        // never set; TYPE_NULL also keeps the field from reopening the keyboard.
        if(AmountEdit != null)
    {
        imm.hideSoftInputFromWindow(AmountEdit.getWindowToken(), 0);
        AmountEdit.setInputType(InputType.TYPE_NULL);
    }

        if(InfoEdit != null)
    {
        // Hide the soft keyboard
        imm.hideSoftInputFromWindow(InfoEdit.getWindowToken(), 0);
        InfoEdit.setInputType(InputType.TYPE_NULL);

        }

        if(CDialog != null)
        CDialog.dismiss();

    return;
    }

    // =================== REGISTER BUTTONS ===================
    private void registerButtons()
    {
    DialogButton.setOnClickListener(new View.OnClickListener()
            {
        public void onClick (View V)
        {
            DialogString = GeneralDialogs.WhichButton;
            continueAfterOptionsToast();
            return;
        }
            });

    LayoutButton.setOnClickListener(new View.OnClickListener()
    {
    public void onClick (View V)
    {
        // Calling onResume directly reruns the whole entry flow, showing the options or the
        // reminder payment again.
        onResume();
        return;
    }
    });
    }
}
