/*
 * Each button tap or back key only records the chosen destination in m_ButtonPressed and starts a
 * fade-out. Once that fade-out finishes, onFadeEnd reads the stored value and switches the menu
 * scene to LEVEL_SELECT, BONUSES_SELECT or MAIN. For arcade and challenges it first tells the
 * level select subscreen which game mode to open in. load creates the four buttons once, and the
 * activate and deactivate hooks then enable or disable and show or hide them, along with the
 * spaceship backdrop.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;

/**
 * Lets the player pick free play, arcade or challenges, or go back to MAIN. The choice is recorded
 * on tap and acted on when the fade-out ends.
 */
public class GameModeSelectSubscreen extends MenuSubscreen
{	
	public GameModeSelectSubscreen(SGE_Screen scene) {
		super(scene);
	}

	@Override
	public void load() 
	{
		//texts
		String free_play_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.FreePlayBtn.v());
		String arcade_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ArcadeBtn.v());
		String challenges_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ChallengesBtn.v());
		
		//main menu buttons
		m_FreePlayBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, free_play_txt);
		m_FreePlayBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
										m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
										m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_FreePlayBtn.setPosition(GameConstants.UI.GameModeSelect.s_FreePlayButtonPos);
		m_FreePlayBtn.setEnabled(true, true);
		m_Screen.registerButton(m_FreePlayBtn, false);
		
		m_ArcadeBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, arcade_txt);
		m_ArcadeBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
								      m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
								      m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_ArcadeBtn.setPosition(GameConstants.UI.GameModeSelect.s_ArcadeButtonPos);
		m_ArcadeBtn.setEnabled(true, true);
		m_Screen.registerButton(m_ArcadeBtn, false);
		
		m_ChallengesBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, challenges_txt);
		m_ChallengesBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
										  m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
										  m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_ChallengesBtn.setPosition(GameConstants.UI.GameModeSelect.s_ChallengesButtonPos);
		m_ChallengesBtn.setEnabled(true, true);
		m_Screen.registerButton(m_ChallengesBtn, false);
		
		// The back button is a plain square engine button rather than a WideMenuButton, sized by
		// s_SquareBtnSize, with a foreground icon and its own disabled look on top of the square
		// background.
		m_BackButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_BackButton.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
								       m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
								       m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_BackButton.setForegroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)),
				       				   m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
		m_BackButton.setEnabled(true, true);
		m_Screen.registerButton(m_BackButton, false);
	}

	@Override
	public void update() 
	{
	}

	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow w) {
		
	}

	@Override
	public void onFadeEnd(SGE_FadeWindow w) 
	{
		// Returns unless the screen has a fade window, the finished fade is that window, and it
		// was a fade-out; the null test comes first so the later calls never run on a missing
		// window.
		if (m_Screen.getFadeWindow() == null || w != m_Screen.getFadeWindow() || m_Screen.getFadeWindow().getMode() != SGE_Enums.EFadeWindowMode.FADEOUT)
			return;
		
		// m_ButtonPressed is the only link between the tap and this point; for example, tapping
		// arcade stores ARCADE, the fade-out ends, the level select subscreen gets
		// EGameMode.ARCADE and then becomes active.
		if (m_ButtonPressed == EButton.ARCADE)
		{
			MenuSubscreen ss = getMenuScene().getSubscreen(GameEnums.EMenuSubscreen.LEVEL_SELECT);
			// The cast requires the subscreen held under LEVEL_SELECT to be a
			// LevelSelectSubscreen; if none is found the mode is left unset, but the switch below
			// still happens.
			if (ss != null)
				((LevelSelectSubscreen)ss).setGameMode(GameEnums.EGameMode.ARCADE);
			
			getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.LEVEL_SELECT);
		}
		else
		if (m_ButtonPressed == EButton.FREE_PLAY)
		{
			// Free play goes to BONUSES_SELECT and sets no game mode.
			getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.BONUSES_SELECT);
		}
		else
		if (m_ButtonPressed == EButton.CHALLENGES)
		{
			MenuSubscreen ss = getMenuScene().getSubscreen(GameEnums.EMenuSubscreen.LEVEL_SELECT);
			if (ss != null)
				((LevelSelectSubscreen)ss).setGameMode(GameEnums.EGameMode.CHALLENGE);
			
			getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.LEVEL_SELECT);
		}
		else
		if (m_ButtonPressed == EButton.NONE)
			onBack();
	}

	@Override
	public void onYesFromDialog(int dialogID) {
	
	}

	@Override
	public void onNoFromDialog(int dialogID) {
	
	}
	
	protected enum EButton
	{
		NONE,
		FREE_PLAY,
		ARCADE,
		CHALLENGES
	}
	
	/**
	 * Starts as NONE and is not reset on activation or deactivation; each place in this class that
	 * starts a fade-out assigns it first, so onFadeEnd acts on the latest choice.
	 */
	EButton m_ButtonPressed = EButton.NONE;
	
	@Override
	public void onButtonTap(SGE_UIButton button) 
	{	
		// Each branch stores its choice before starting the fade. The sound differs per button:
		// cancel for back, choose for free play and ok for arcade and challenges.
		if (button == m_BackButton)
		{
			m_ButtonPressed = EButton.NONE;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, m_Screen, false);
			
			m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
		}
		else			
		if (button == m_FreePlayBtn)
		{
			m_ButtonPressed = EButton.FREE_PLAY;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, m_Screen, false);
			
			m_Screen.playSound(GameConstants.UI.Audio.s_ChooseButtonSound);
		}
		else			
		if (button == m_ArcadeBtn)
		{
			m_ButtonPressed = EButton.ARCADE;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, m_Screen, false);
			
			m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
		}
		else			
		if (button == m_ChallengesBtn)
		{
			m_ButtonPressed = EButton.CHALLENGES;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, m_Screen, false);
			
			m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
		}
	}

	@Override
	public void onTap() {
	
	}

	@Override
	public void onKey(int key_code, SGE_Enums.EKeyAction action) 
	{
		// Reacts only on key-down of these two keys. Unlike the back button, it plays no sound
		// and uses the standard fade time instead of the quick one.
		if ((key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE) && action == SGE_Enums.EKeyAction.DOWN)
		{
			m_ButtonPressed = EButton.NONE;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
		}
	}

	@Override
	public boolean touchDragged(int screenCoordX, int screenCoordY, int pointer) 
	{ 
		// Returns true for every drag, ignoring its position.
		return true; 
	}

	@Override
	public void onSubsceneActivate() 
	{	
		m_FreePlayBtn.setEnabled(true, true);
		m_ArcadeBtn.setEnabled(true, true);
		m_ChallengesBtn.setEnabled(true, true);
		m_BackButton.setEnabled(true, true);
		
		m_FreePlayBtn.setVisible(true);
		m_ArcadeBtn.setVisible(true);
		m_ChallengesBtn.setVisible(true);
		m_BackButton.setVisible(true);
		
		// The spaceship is shown and the full-screen space hidden, and the finish interior appears
		// only when the save manager reports the game as finished.
		getMenuScene().getSpaceship().setVisible(true);
		getMenuScene().getFullscreenSpace().setVisible(false);
		getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(getMenuScene().getXyZGame().getSaveManager().getGameFinished());
	}

	@Override
	public void onSubsceneDeactivate() 
	{
		m_FreePlayBtn.setEnabled(false, true);
		m_ArcadeBtn.setEnabled(false, true);
		m_ChallengesBtn.setEnabled(false, true);
		m_BackButton.setEnabled(false, true);
		
		m_FreePlayBtn.setVisible(false);
		m_ArcadeBtn.setVisible(false);
		m_ChallengesBtn.setVisible(false);
		m_BackButton.setVisible(false);
	}
	
	/**
	 * Reached from onFadeEnd after a back fade-out, so the switch to MAIN happens only once the
	 * screen has faded.
	 */
	protected void onBack()
	{
		getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.MAIN);
	}
	
	protected WideMenuButton m_FreePlayBtn;
	protected WideMenuButton m_ArcadeBtn;
	protected WideMenuButton m_ChallengesBtn;
	protected SGE_UIButton m_BackButton;
}
