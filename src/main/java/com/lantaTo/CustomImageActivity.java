/*
 * Lets the player pick a gallery image and a transparency for it, then starts the game with
 * texture 9. The chosen image lives in the static slika and the transparency in the "pref_alpha"
 * preferences, so both outlast this screen. The pick comes back through onActivityResult, which
 * decodes the image and shows it. Start checks that slika is set, stores the texture and opens
 * CleanActivity.
 */
package com.lantaTo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Custom dirt: an image from the gallery with a chosen transparency becomes the dirt layer of
 * texture 9.
 */
public class CustomImageActivity extends Activity
{
	/**
	 * Static, so it keeps the last decoded image for as long as the process runs. It is null until
	 * a pick decodes.
	 */
	public static Bitmap slika;
	/**
	 * Request code of the gallery pick, checked again in onActivityResult.
	 */
	private static final int IZBERI_SLIKO = 1;

	private ImageView imageView;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customimage);

		imageView = findViewById(R.id.imageView1);
		// Shows the image kept from an earlier visit, if there is one.
		imageView.setImageBitmap(slika);

		final SharedPreferences prefAlpha = getSharedPreferences("pref_alpha", MODE_PRIVATE);
		// The alpha runs from 0 (clear) to 255 (opaque), and 255 is the default before anything is
		// stored.
		int alpha = prefAlpha.getInt("alpha", 255);
		imageView.setAlpha(alpha);

		SeekBar seekBar = findViewById(R.id.seekBar1);
		seekBar.setProgress(alpha);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser)
			{
				// Every change is committed at once, so the stored alpha always matches the last
				// bar position. The change is stored even when the code sets the progress rather
				// than the user.
				prefAlpha.edit().putInt("alpha", progress).commit();
				imageView.setAlpha(progress);
			}

			@Override
			public void onStartTrackingTouch (SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch (SeekBar seekBar) {}
		});

		OnClickListener ocl = new OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));

				if (v.getId() == R.id.buttonOpen)
				{
					// The picked image's URI comes back to onActivityResult under IZBERI_SLIKO.
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IZBERI_SLIKO);
				}
				// SlikaUmazanija needs slika, so the game starts only once an image is chosen.
				else if (slika == null)
					Toast.makeText(CustomImageActivity.this, "Choose an image first", Toast.LENGTH_SHORT).show();
				else
				{
					// commit() writes synchronously, so the texture is stored before the game
					// screen reads it in onResume.
					getSharedPreferences("pref_tekstura", MODE_PRIVATE).edit().putInt("tekstura", 9).commit();
					startActivity(new Intent(CustomImageActivity.this, CleanActivity.class));
				}
			}
		};
		findViewById(R.id.buttonOpen).setOnClickListener(ocl);
		findViewById(R.id.buttonStart).setOnClickListener(ocl);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick, or one with no data, leaves the previous image in place.
		if (requestCode == IZBERI_SLIKO && resultCode == RESULT_OK && data != null)
		{
			try
			{
				InputStream is = getContentResolver().openInputStream(data.getData());
				Bitmap izbrana = BitmapFactory.decodeStream(is);
				is.close();
				// decodeStream returns null when the bytes are no image. Any exception is
				// swallowed below. In both cases slika keeps its old value.
				if (izbrana != null)
				{
					slika = izbrana;
					imageView.setImageBitmap(slika);
				}
			}
			catch (Exception e) {}
		}
	}
}
