package com.lantaTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

/**
 * Main menu (Start, Sponsored, Exit); Start shows the game menu, whose buttons choose the dirt
 * texture of the run or open the custom image screen.
 */
public class LantaToActivity extends Activity
{
	private OnClickListener ocl = new OnClickListener()
	{
		@Override
		public void onClick (View v)
		{
			v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));

			int id = v.getId();

			if (id == R.id.imageButtonStart)
			{
				setContentView(R.layout.gamemenu);
				poveziGumbe(R.id.imageButtonMud, R.id.imageButtonPaint, R.id.imageButtonBlood, R.id.imageButtonCustom);
			}
			else if (id == R.id.imageButtonSponsored)
				startActivity(new Intent(LantaToActivity.this, SponsoredActivity.class));
			else if (id == R.id.imageButtonExit)
				finish();
			else if (id == R.id.imageButtonMud)
				zacniIgro(1);
			else if (id == R.id.imageButtonPaint)
				zacniIgro(2);
			else if (id == R.id.imageButtonBlood)
				zacniIgro(3);
			else if (id == R.id.imageButtonCustom)
				startActivity(new Intent(LantaToActivity.this, CustomImageActivity.class));
		}
	};

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		poveziGumbe(R.id.imageButtonStart, R.id.imageButtonSponsored, R.id.imageButtonExit);
	}

	private void poveziGumbe (int... gumbi)
	{
		for (int gumb : gumbi)
			findViewById(gumb).setOnClickListener(ocl);
	}

	// The texture number is the one SlikaUmazanija loads: 1 kakav, 2 mesano, 3 kri.
	private void zacniIgro (int tekstura)
	{
		getSharedPreferences("pref_tekstura", MODE_PRIVATE).edit().putInt("tekstura", tekstura).commit();
		startActivity(new Intent(this, CleanActivity.class));
	}
}
