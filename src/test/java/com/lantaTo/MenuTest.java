/*
 * Checks the menu paths from the launcher entry. Exit finishes the main menu. Start swaps in the
 * game menu, where Blood stores texture 3 and opens the game and Custom opens the image screen.
 * Sponsored opens a screen whose Back closes it.
 */
package com.lantaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private static Intent assertStarted(Activity from, Class<?> activity)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// The app as the launcher starts it.
	private static Activity launch()
	{
		// The launch intent comes from the manifest's launcher entry, which must name the main
		// menu.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lantaTo");
		assertEquals(LantaToActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LantaToActivity.class, intent).setup().get();
	}

	@Test
	public void theLauncherShowsTheMainMenuWhoseExitClosesTheApp()
	{
		Activity menu = launch();
		assertNotNull(menu.findViewById(R.id.imageButtonSponsored));
		menu.findViewById(R.id.imageButtonExit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void startShowsTheGameMenuWhoseButtonsStartTheGame()
	{
		Activity menu = launch();
		// Start replaces the layout of the same activity, so the game menu buttons are found on
		// menu.
		menu.findViewById(R.id.imageButtonStart).performClick();

		menu.findViewById(R.id.imageButtonBlood).performClick();
		// Blood stores texture 3 before the game screen is started.
		assertEquals(3, menu.getSharedPreferences("pref_tekstura", Context.MODE_PRIVATE).getInt("tekstura", 0));
		assertStarted(menu, CleanActivity.class);

		menu.findViewById(R.id.imageButtonCustom).performClick();
		// Custom only opens the image screen. Its texture is stored there, on Start.
		assertStarted(menu, CustomImageActivity.class);
	}

	@Test
	public void sponsoredOpensTheSponsorsScreenWhoseBackClosesIt()
	{
		Activity menu = launch();
		menu.findViewById(R.id.imageButtonSponsored).performClick();
		Intent intent = assertStarted(menu, SponsoredActivity.class);
		Activity sponsored = Robolectric.buildActivity(SponsoredActivity.class, intent).setup().get();
		sponsored.findViewById(R.id.imageButtonBack).performClick();
		assertTrue(sponsored.isFinishing());
	}
}
