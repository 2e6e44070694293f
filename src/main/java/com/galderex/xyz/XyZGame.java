/*
 * Game root class that stores the ad handler, social handler and version string supplied by the
 * activity, and starts the game. create loads saved data and the string table, then shows a
 * loading screen for the arcade mode's main menu. Constants are set up through preInitConstants
 * and initConstants. The second of these picks a low-detail quality and a unit multiplier of 1.0
 * on displays no wider than the camera.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Gdx;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_SaveManager;

public class XyZGame extends SGE_Game
{	
	protected SaveManager m_SaveManager;
	protected IAdActivityRequestHandler m_AdActivityHandler;
	protected ISocialFeaturesRequestHandler m_SocialFeaturesRequestHandler;
	protected String m_VersionName;
	
	public XyZGame(IAdActivityRequestHandler ad_activity_handler, ISocialFeaturesRequestHandler social_feat_req_hand, String version_name)
	{
		super(SGE_Enums.EScreenOrientation.PORTRAIT);
		
		m_AdActivityHandler = ad_activity_handler;
		m_SocialFeaturesRequestHandler = social_feat_req_hand;
		m_VersionName = version_name;
		
		// Game constants are pre-initialised here as well as in the preInitConstants override.
		GameConstants.preInitConstants();
	}

	@Override
	public SGE_SaveManager getSGESaveManager()
	{
		// Null until create runs.
		return m_SaveManager;
	}
	
	@Override
	public void create()
	{
		super.create();
		
		// Saved data is loaded before the loading screen is created.
		m_SaveManager = new SaveManager(this);
		m_SaveManager.load();
		
		getResourceManager().initStrings(new GameStrings());
		
		LoadingScreen loading_screen = new LoadingScreen(this, GameEnums.EGameMode.ARCADE, GameEnums.EMenuSubscreen.MAIN, true, null);
		loading_screen.load(100);
		setScreen(loading_screen);
	}

	@Override
	public String getOkSoundName()
	{
		return GameConstants.UI.Audio.s_OkButtonSound;
	}

	@Override
	public String getCancelSoundName()
	{
		return GameConstants.UI.Audio.s_CancelButtonSound;
	}
	
	@Override
    public int getNoOfChildrenLayers()
    {
    	// One child layer for each ELayer value.
    	return GameEnums.ELayer.values().length;
    }
	
	public SaveManager getSaveManager()
	{
		return m_SaveManager;
	}
	
	public IAdActivityRequestHandler getAdActivityHandler()
	{
		return m_AdActivityHandler;
	}
	
	public ISocialFeaturesRequestHandler getSocialFeaturesRequestHandler()
	{
		return m_SocialFeaturesRequestHandler;
	}
	
	public String getVersionName()
	{
		return m_VersionName;
	}
	
	@Override
	protected void preInitConstants()
	{
		SGE_Constants.preInitConstants();
		GameConstants.preInitConstants();
	}
	
	@Override
	protected void initConstants()
	{
		// For example, a display at most as wide as the camera width gets a multiplier of 1.0 and
		// the "ld" quality, while wider displays keep the values the constants already hold. These
		// are set before SGE_Constants.initConstants so that call sees them.
		if(Gdx.graphics.getWidth() <= SGE_Constants.Camera.s_Width)
		{
			SGE_Constants.Units.s_Mul = 1.0f;
			SGE_Constants.s_Quality = "ld";
		}
		
		SGE_Constants.initConstants();
		GameConstants.initConstants();
	}
}
