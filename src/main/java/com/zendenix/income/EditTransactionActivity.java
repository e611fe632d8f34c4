package com.zendenix.income;

import android.widget.Button;

/**
 * Adds, edits, pays and skips ordinary transactions on the edit_transaction form.
 */
public class EditTransactionActivity extends EditSpecialTransActivity {
	/** The save button while this activity lives, null otherwise. */
	public static Button ConfirmButton;
}
