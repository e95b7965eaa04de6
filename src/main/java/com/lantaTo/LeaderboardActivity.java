package com.lantaTo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.swarmconnect.SwarmLeaderboard;

/**
 * Submits the time that the result screen stored to the online leaderboard of its texture, once.
 */
public class LeaderboardActivity extends Activity
{
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard);

		findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
				finish();
			}
		});

		// The stored time is removed once it is submitted, so a second Submit on the same
		// result adds no second entry. The board of a texture is named by its number.
		SharedPreferences prefTime = getSharedPreferences("leaderboardTime", MODE_PRIVATE);
		if (prefTime.contains("leaderboardTime"))
		{
			int vrsta = getSharedPreferences("leaderboardVrsta", MODE_PRIVATE).getInt("leaderboardVrsta", 0);
			SwarmLeaderboard.submitScore(vrsta, prefTime.getFloat("leaderboardTime", 0));
			prefTime.edit().clear().commit();
		}
	}
}
