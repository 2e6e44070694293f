// Stand-in for the Swarm social and sign-in service: not rebuilt here. Only the members XyZActivity
// calls. init makes it initialised and enabled; nobody ever logs in and it is never online (there
// is no server); the dashboard and login screens are only recorded as asked for.
package com.swarmconnect;

import android.content.Context;

public final class Swarm
{
	static boolean s_Initialized = false;
	static boolean s_AllowGuests = false;
	static boolean s_Active = false;
	static int s_DashboardRequests = 0;
	static int s_LoginRequests = 0;

	private Swarm() {}

	public static void preload(Context context, int app_id, String app_key) {}

	public static void init(Context context, int app_id, String app_key)
	{
		s_Initialized = true;
	}

	public static void enableAlternativeMarketCompatability() {}

	public static void setAllowGuests(boolean allow) { s_AllowGuests = allow; }

	public static void setActive(Context context) { s_Active = true; }

	public static void setInactive(Context context) { s_Active = false; }

	public static boolean isInitialized() { return s_Initialized; }

	public static boolean isEnabled() { return s_Initialized; }

	public static boolean isLoggedIn() { return false; }

	public static boolean isOnline() { return false; }

	public static void showDashboard() { ++s_DashboardRequests; }

	public static void showLogin() { ++s_LoginRequests; }

	public static int getDashboardRequests() { return s_DashboardRequests; }

	/** A fresh start, as after the app is installed; for tests. */
	public static void reset()
	{
		s_Initialized = false;
		s_DashboardRequests = 0;
		SwarmAchievement.s_Unlocked.clear();
		SwarmLeaderboard.s_Scores.clear();
	}
}
