// Stand-in for Swarm's leaderboards: the social service is not rebuilt here. A submitted score is
// kept, the last one per leaderboard, so that it can be read back.
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

public final class SwarmLeaderboard
{
	static final Map<Integer, Integer> s_Scores = new HashMap<Integer, Integer>();

	private SwarmLeaderboard() {}

	public static void submitScore(int leaderboard_id, int score)
	{
		s_Scores.put(leaderboard_id, score);
	}

	public static Integer getSubmittedScore(int leaderboard_id)
	{
		return s_Scores.get(leaderboard_id);
	}
}
