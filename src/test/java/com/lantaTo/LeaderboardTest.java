/*
 * Checks that the result screen's Submit, pressed twice for one run, puts the time on the
 * texture's board only once. The board is read back from SwarmLeaderboard's in-memory map, which
 * is keyed by board number.
 */
package com.lantaTo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.swarmconnect.SwarmLeaderboard;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest
{
	private static void submit(Activity result)
	{
		// LeaderboardActivity submits in onCreate, so building it from the started intent is
		// enough.
		result.findViewById(R.id.imageButtonSubmit).performClick();
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(LeaderboardActivity.class, intent).setup();
	}

	@Test
	public void submitPutsTheTimeOnTheBoardOfTheTextureOnce()
	{
		// the result of a run of texture 2 that took 12.5 seconds
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_tekstura", Context.MODE_PRIVATE).edit().putInt("tekstura", 2).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_time", Context.MODE_PRIVATE).edit().putInt("time", 12500).commit();
		// The score map is static and persists across tests, so it is emptied first.
		SwarmLeaderboard.scores.clear();
		Activity result = Robolectric.buildActivity(OverActivity.class).setup().get();

		submit(result);
		submit(result);
		// 12500 ms reaches board 2 as 12.5. The second visit finds no stored time and adds
		// nothing.
		assertEquals(Arrays.asList(12.5f), SwarmLeaderboard.scores.get(2));
		assertEquals(1, SwarmLeaderboard.scores.size());
	}
}
