/*
 * Pins two drawing rules with no screen involved. A camera frame decodes with each chroma pair
 * colouring a 2 x 2 block, and the score draws one bitmap per digit with no leading zeros, then a
 * percent sign. A Canvas subclass records each bitmap with its top instead of drawing it.
 */
package com.lantaTo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest
{
	private static void assertColor(int red, int green, int blue, int pixel)
	{
		// Allows a difference of 2 per channel for rounding in the colour conversion.
		assertArrayEquals(new float[] {red, green, blue},
				new float[] {Color.red(pixel), Color.green(pixel), Color.blue(pixel)}, 2);
	}

	@Test
	public void aCameraFrameIsDecodedWithEachChromaPairServingTwoColumnsOfTwoRows()
	{
		// 4 x 2 pixels: luma, then one V,U row: red on the left half, blue on the right
		byte[] frame = {81, 81, 41, 41, 81, 81, 41, 41, (byte) 240, 90, 110, (byte) 240};
		// The constructor leaves its decoded photo in the static NarediSlikoHelper.bitmap.
		new NarediSlikoHelper(frame, 4, 2);

		Bitmap photo = NarediSlikoHelper.bitmap;
		// Row 1 has no chroma row of its own, so it takes the same pair as row 0. Columns 1 and 2
		// lie on either side of the pair boundary.
		assertColor(254, 0, 0, photo.getPixel(1, 1));
		assertColor(0, 0, 255, photo.getPixel(2, 1));
	}

	private final List<Bitmap> digits = new ArrayList<Bitmap>();
	private final List<Float> tops = new ArrayList<Float>();

	private void draw(Score score, int percent)
	{
		digits.clear();
		tops.clear();
		// Only drawBitmap is recorded, so the list holds exactly the bitmaps the score draws, in
		// order.
		score.narisi(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
			{
				digits.add(bitmap);
				tops.add(top);
			}
		}, percent);
	}

	@Test
	public void theScoreDrawsItsDigitsWithoutLeadingZerosAndThenThePercentSign()
	{
		Score score = new Score(480, RuntimeEnvironment.getApplication());
		draw(score, 1);
		Bitmap one = digits.get(0);
		// Drawing 1 and then 7 collects the bitmaps of those digits and of the percent sign.
		draw(score, 7);
		Bitmap seven = digits.get(0);
		Bitmap percent = digits.get(1);
		// The digit is drawn at top 378 and the percent sign at 348.
		assertEquals(List.of(378f, 348f), tops);

		draw(score, 17);
		assertEquals(List.of(one, seven, percent), digits);
		// Each extra digit adds 30 to the top of the first one, while the percent sign stays at
		// 348.
		assertEquals(List.of(408f, 378f, 348f), tops);

		draw(score, 100);
		// 100 gives 4 bitmaps, and its leading 1 is the same object drawn for 1.
		assertSame(one, digits.get(0));
		assertEquals(List.of(438f, 408f, 378f, 348f), tops);
	}
}
