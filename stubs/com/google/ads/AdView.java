package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: the ad service is not rebuilt, so this is an empty
 * view that shows no ad and lets the screens that add it run.
 */
public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	public void destroy()
	{
	}
}
