package com.swarmconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online leaderboard service, a game's server that can't be had here: it keeps
 * the scores submitted to each leaderboard in memory, for as long as the process runs.
 */
public class SwarmLeaderboard
{
	public static final Map<Integer, List<Float>> scores = new HashMap<Integer, List<Float>>();

	public static synchronized void submitScore(int leaderboardId, float score)
	{
		if (!scores.containsKey(leaderboardId))
			scores.put(leaderboardId, new ArrayList<Float>());
		scores.get(leaderboardId).add(score);
	}
}
