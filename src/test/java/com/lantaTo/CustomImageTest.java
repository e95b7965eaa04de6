/*
 * Walks the custom-dirt path from start to finish under Robolectric. It checks that Start does
 * nothing without an image. It then answers the gallery pick with a PNG served by the content
 * resolver, sets the transparency and starts the game. Last, it builds the game screen from the
 * started intent and checks that the dirt layer holds the image and the alpha.
 */
package com.lantaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomImageTest
{
	@Test
	public void aChosenImageWithItsTransparencyStartsTheGame()
	{
		// slika is static and survives between tests, so it is cleared to begin with no image.
		CustomImageActivity.slika = null;
		Activity screen = Robolectric.buildActivity(CustomImageActivity.class).setup().get();

		screen.findViewById(R.id.buttonStart).performClick();
		// With no image, Start only shows a toast and opens no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// the gallery answers the pick intent with an image that the content resolver serves
		screen.findViewById(R.id.buttonOpen).performClick();
		// Robolectric records the pick intent instead of opening a gallery.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// After this, openInputStream on the URI returns the PNG bytes.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Delivers the result to onActivityResult under the request code of the recorded pick.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		// A height of 60 shows that the served PNG was decoded.
		assertEquals(60, CustomImageActivity.slika.getHeight());
		ImageView shown = screen.findViewById(R.id.imageView1);
		assertSame(CustomImageActivity.slika, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(100);
		// setProgress fires the listener even though the user did not move the bar, so the value
		// is stored.
		assertEquals(100, screen.getSharedPreferences("pref_alpha", Context.MODE_PRIVATE).getInt("alpha", 255));

		screen.findViewById(R.id.buttonStart).performClick();
		assertEquals(9, screen.getSharedPreferences("pref_tekstura", Context.MODE_PRIVATE).getInt("tekstura", 0));
		Intent game = shadowOf(screen).getNextStartedActivity();
		assertEquals(CleanActivity.class.getName(), game.getComponent().getClassName());

		// the image is the game's dirt layer, with the chosen transparency
		Activity clean = Robolectric.buildActivity(CleanActivity.class, game).setup().get();
		// The content view's first child is the FrameLayout. The dirt layer is at index 1 because
		// it is added after the camera view.
		SlikaUmazanija dirt = (SlikaUmazanija) ((ViewGroup) ((ViewGroup) clean.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// The dirt layer's bitmap is checked only after its surface has been created and sized to
		// 480 x 800.
		SurfaceShadow.of(dirt).create();
		assertEquals(100, dirt.alpha);
		// The centre (240, 400) lies outside the 40 x 60 source, so this check passes only if the
		// image covers the whole surface.
		assertEquals(Color.GREEN, dirt.bitmap.getPixel(SurfaceShadow.WIDTH / 2, SurfaceShadow.HEIGHT / 2));
	}
}
