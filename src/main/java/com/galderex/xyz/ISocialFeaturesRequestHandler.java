/*
 * Abstracts social services: two-step init, login and availability queries, showing the dashboard
 * or login, leaderboard score submission by index, and achievement unlocks, so the game needs no
 * concrete backend.
 */
package com.galderex.xyz;

//----------------------------------------------------------------------------------------------------------------------------

public interface ISocialFeaturesRequestHandler
{
	public void preInitSocialFeatures();
	public void initSocialFeatures();
	
	public boolean isUserLoggedInToSocialFeatures();
	public boolean areSocialFeaturesInitialized();
	
	public boolean areSocialFeaturesEnabled();
	
	public void showSocialFeaturesDashboard();
	
	public void showSocialFeaturesLogin();
	
	public void submitLeaderboardScore(int leaderboard, int score);
	
	public void unlockAchievement(GameEnums.EAchievement achievement);
	
	public boolean areSocialFeaturesOnline();
}

//----------------------------------------------------------------------------------------------------------------------------
