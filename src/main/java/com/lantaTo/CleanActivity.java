package com.lantaTo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

/**
 * Game screen: the camera preview with the dirt layer on top. The pause and result screens set
 * "restart" when they leave the run, and a game screen that comes back with it set starts anew.
 */
public class CleanActivity extends Activity
{
	private SlikaKamera slikaKamera;
	private SlikaUmazanija slikaUmazanija;

	@Override
	public void onResume ()
	{
		super.onResume();

		SharedPreferences pref = getSharedPreferences("pref_restart", MODE_PRIVATE);
		if (slikaUmazanija == null || pref.getBoolean("restart", false))
		{
			pref.edit().putBoolean("restart", false).commit();

			int tekstura = getSharedPreferences("pref_tekstura", MODE_PRIVATE).getInt("tekstura", 1);
			slikaKamera = new SlikaKamera(this);
			slikaUmazanija = new SlikaUmazanija(this, this, tekstura);
			// The dirt layer's transparent surface must lie over the camera's.
			slikaUmazanija.setZOrderOnTop(true);

			FrameLayout layout = new FrameLayout(this);
			layout.addView(slikaKamera);
			layout.addView(slikaUmazanija);
			setContentView(layout);
		}
	}

	// 0 pauses: one camera frame is asked for, and slikaNarjenaPavza goes on with it. 1 finishes.
	public void odpriMeni (int kateri)
	{
		if (kateri == 0)
			slikaKamera.setOn(this);
		else
			startActivity(new Intent(this, OverActivity.class));
	}

	public void slikaNarjenaPavza ()
	{
		NarediSlikoHelper helper = new NarediSlikoHelper(SlikaKamera.oneShotData, SlikaKamera.camWidth, SlikaKamera.camHeight);
		// The camera frame is landscape and the screen portrait.
		helper.rotateSlika(true);
		helper.dodajBitmapCez(slikaUmazanija.bitmap, 0, 0, slikaUmazanija.alpha);

		startActivity(new Intent(this, PauseActivity.class));
	}
}
