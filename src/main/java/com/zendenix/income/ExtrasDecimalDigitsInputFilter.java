/*
 * Rejects any keystroke or paste that would give a money field more digits than allowed on either
 * side of the decimal point.
 */
package com.zendenix.income;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money fields: refuses an edit that would leave more than DigitsBefore digits before the decimal
 * point or more than DigitsAfter digits after it.
 */
public class ExtrasDecimalDigitsInputFilter implements InputFilter {
	private final int DigitsBefore, DigitsAfter;

	public ExtrasDecimalDigitsInputFilter(int digitsBefore, int digitsAfter) {
		DigitsBefore = digitsBefore;
		DigitsAfter = digitsAfter;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Builds the text as it would be after the edit. E.g. with 2 digits allowed after the
		// point, typing "5" at the end of "12.34" gives "12.345", which is refused.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		int point = result.indexOf('.');
		String before = point < 0 ? result : result.substring(0, point);
		String after = point < 0 ? "" : result.substring(point + 1);
		// A minus sign is not counted. With no point, every digit counts as before it.
		if (before.replace("-", "").length() > DigitsBefore || after.length() > DigitsAfter) {
			// Keeps the field as it was.
			return dest.subSequence(dstart, dend);
		}
		// Returning null accepts the edit as typed.
		return null;
	}
}
