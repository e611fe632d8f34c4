/*
 * Seeds a Food expense category with ten subcategories and opens AllCategoriesPage. It selects a
 * type and then the last subcategory, and checks that the detail button starts DetailTabHost with
 * that category's row and the subcategory's spinner position in MainPage statics.
 */
package com.zendenix.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCategoriesPageTest {
	@Before
	public void setUp() {
		PageRows.reset();
	}

	@Test
	public void showsTheTenthSubcategory() {
		long food = PageRows.tx("CategoryExpense", "Food", "Expense", "SubCategoryFoodExpense", "Uncategorized",
				"S1", "S2", "S3", "S4", "S5", "S6", "S7", "S8", "S9", "S10");
		AllCategoriesPage page = Robolectric.buildActivity(AllCategoriesPage.class).setup().get();
		((Spinner) page.findViewById(R.id.all_type_spinner)).setSelection(1);
		// Idling lets the type selection's listener fill the subcategory spinner before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		Spinner subs = page.findViewById(R.id.sub_spinner);
		// Ten subcategories plus two leading entries make 12, so the tenth sits at position 11,
		// and SubCatId carries that same position.
		assertEquals(12, subs.getCount());
		assertEquals("S10", subs.getItemAtPosition(11));
		subs.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.show_detail_button).performClick();

		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailTabHost.class.getName(), next.getComponent().getClassName());
		assertEquals(Long.valueOf(food), MainPage.CRowId);
		assertEquals(Long.valueOf(11), MainPage.SubCatId);
	}
}
