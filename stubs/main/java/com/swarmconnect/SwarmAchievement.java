// Stand-in for Swarm's achievements: the social service is not rebuilt here. Unlocked ids are kept
// so that they can be read back.
package com.swarmconnect;

import java.util.HashSet;
import java.util.Set;

public final class SwarmAchievement
{
	static final Set<Integer> s_Unlocked = new HashSet<Integer>();

	private SwarmAchievement() {}

	public static void unlock(int achievement_id)
	{
		s_Unlocked.add(achievement_id);
	}

	public static boolean isUnlocked(int achievement_id)
	{
		return s_Unlocked.contains(achievement_id);
	}
}
