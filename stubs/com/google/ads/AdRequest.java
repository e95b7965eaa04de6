package com.google.ads;

/**
 * Stand-in for the ad service's request: it is sent nowhere, so the test devices are not kept.
 */
public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String deviceId)
	{
	}
}
