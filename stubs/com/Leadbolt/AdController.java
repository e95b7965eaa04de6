package com.Leadbolt;

import android.app.Activity;

/**
 * Stand-in for the sponsor's ad service: the ad service is not rebuilt, so loading and
 * destroying an ad do nothing and the sponsored screen runs without one.
 */
public class AdController
{
	public AdController(Activity activity, String sectionId)
	{
	}

	public void loadAd()
	{
	}

	public void destroyAd()
	{
	}
}
