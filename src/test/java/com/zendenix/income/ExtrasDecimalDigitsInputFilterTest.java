/*
 * Checks, through a Robolectric EditText whose only filter is ExtrasDecimalDigitsInputFilter(9,
 * 2), that at most nine digits stand before the point and two after it, whether the text is set,
 * appended or inserted.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtrasDecimalDigitsInputFilterTest {
	private EditText moneyField() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setFilters(new InputFilter[] { new ExtrasDecimalDigitsInputFilter(9, 2) });
		return field;
	}

	@Test
	public void keepsTwoDecimalsAndRefusesAThird() {
		EditText field = moneyField();
		field.setText("123.45");
		assertEquals("123.45", field.getText().toString());
		field.getText().append("6");
		assertEquals("123.45", field.getText().toString());
	}

	@Test
	public void refusesATenthDigitBeforeThePoint() {
		EditText field = moneyField();
		field.getText().append("123456789");
		field.getText().append("0");
		assertEquals("123456789", field.getText().toString());
		// Inserting at offset 9, just after the ninth digit, shows that a point and one decimal
		// are still taken once the whole-number part is full.
		field.getText().insert(9, ".5");
		assertEquals("123456789.5", field.getText().toString());
	}
}
