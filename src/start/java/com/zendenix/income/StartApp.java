/*
 * Builds MainPage under Robolectric with native graphics and lays its window out at a fixed 480 by
 * 800. It prints every visible, non-empty text in the view tree, then draws the same tree into a
 * bitmap of that size and writes it as a PNG. The explicit measure and layout give the decor view
 * the bitmap's size before it is drawn, so the printed tree and the screenshot describe the same
 * layout.
 */
package com.zendenix.income;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -Pstart test): opens MainPage under Robolectric as the launcher does,
 * prints the texts on its screen and saves a screenshot to target/mainpage.png. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume, so the views exist before
		// they are measured.
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		View root = page.getWindow().getDecorView();
		// EXACTLY makes the decor view take the full 480 by 800, whatever its content asks for.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== MainPage: " + page.getTitle() + " ==");
		printTexts(root);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/mainpage.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE ends the walk for its whole subtree.
	 * A TextView subclass with text, such as a Button, prints before its children.
	 */
	private void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
