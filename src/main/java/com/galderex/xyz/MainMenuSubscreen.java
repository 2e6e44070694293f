/*
 * Drives the menu's main page: load builds the buttons and the text label, and onSubsceneActivate
 * and onSubsceneDeactivate show or hide them each time the page is entered or left. Activation
 * also reads the quick-save entries from the save manager, and it disables the continue button
 * when no usable save exists. A tap on continue, level select or options stores the choice in
 * m_ButtonPressed and starts a fade-out. onFadeEnd then acts on that stored choice, so every
 * navigation waits until the fade has finished. The quit button and the back key open a dialog,
 * and a yes answer exits the app.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums.EFadeWindowMode;
import com.galderex.shadowguyengine.SGE_Enums.EKeyAction;
import com.galderex.shadowguyengine.SGE_Enums.EResourceType;
import com.galderex.shadowguyengine.SGE_Enums.ETextHorizontalAlign;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.xyz.GameConstants.UI;
import com.galderex.xyz.GameEnums.EDroppableItemType;
import com.galderex.xyz.GameEnums.ELayer;
import com.galderex.xyz.GameEnums.EMenuSubscreen;
import com.galderex.xyz.GameStrings.EStringID;

import java.util.Vector;

public class MainMenuSubscreen extends MenuSubscreen
{
	/**
	 * The button whose fade-out is running; onFadeEnd reads it to choose the next screen or
	 * subscreen.
	 */
	protected enum EButton
	{
		/**
		 * Initial value, so a fade that no tap started leads onFadeEnd to do nothing.
		 */
		NONE,
		CONTINUE,
		LEVEL_SELECT,
		OPTIONS
	}

	protected WideMenuButton m_ContinueBtn;
	protected WideMenuButton m_LevelSelectBtn;
	protected WideMenuButton m_OptionsBtn;
	/**
	 * Set in onButtonTap before startFade, and read only once the fade ends.
	 */
	EButton m_ButtonPressed = EButton.NONE;
	/**
	 * The quick-saved level, or -1 when none could be parsed; onSubsceneActivate fills it and the
	 * continue path passes it to LoadingScreen.
	 */
	int m_QuickSaveLevel = -1;
	GameEnums.EGameMode m_QuickSaveGameMode = GameEnums.EGameMode.ARCADE;
	/**
	 * One entry per bonus type, filled in bonus-type order by onSubsceneActivate.
	 */
	Vector<Boolean> m_QSUnlockedBonuses = new Vector<Boolean>();

	protected SGE_UIButton m_QuitButton;
	protected SGE_UIButton m_SwarmButton;
	protected SGE_UIButton m_FbButton;
	protected SGE_UIButton m_GPlusButton;
	protected SGE_UIText m_LikeUsTxt;



	public MainMenuSubscreen(SGE_Screen scene)
	{
		super(scene);
	}

	@Override
	public void load() 
	{
		// Only the like-us label uses this font.
		BitmapFont medium_font_with_outline = getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_32_outline", EResourceType.FNT));

		//Continue button
		String continue_txt = m_Screen.getGame().getResourceManager().getString(EStringID.ContinueBtn.v());
		m_ContinueBtn = new WideMenuButton(m_Screen, ELayer.GUI_FOREGROUND, continue_txt);
		m_ContinueBtn.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", EResourceType.GFX_PNG)));
		m_ContinueBtn.setPosition(UI.MainMenu.s_ContinueButtonPos);
		m_ContinueBtn.setEnabled(true, true);
		// The button is enabled here, but onSubsceneActivate may disable it again if no quick save
		// is usable.
		m_Screen.registerButton(m_ContinueBtn, false);

		//Level select button
		String lvl_select_txt = m_Screen.getGame().getResourceManager().getString(EStringID.LevelSelectBtn.v());
		m_LevelSelectBtn = new WideMenuButton(m_Screen, ELayer.GUI_FOREGROUND, lvl_select_txt);
		m_LevelSelectBtn.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", EResourceType.GFX_PNG)));
		m_LevelSelectBtn.setPosition(UI.MainMenu.s_LevelSelectButtonPos);
		m_LevelSelectBtn.setEnabled(true, true);
		m_Screen.registerButton(m_LevelSelectBtn, false);

		//Options button
		String options_txt = m_Screen.getGame().getResourceManager().getString(EStringID.OptionsTxt.v());
		m_OptionsBtn = new WideMenuButton(m_Screen, ELayer.GUI_FOREGROUND, options_txt);
		m_OptionsBtn.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", EResourceType.GFX_PNG)));
		m_OptionsBtn.setPosition(UI.MainMenu.s_OptionsButtonPos);
		m_OptionsBtn.setEnabled(true, true);
		m_Screen.registerButton(m_OptionsBtn, false);

		//Quit Game button
		m_QuitButton = new SGE_UIButton(m_Screen, ELayer.GUI_FOREGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_QuitButton.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", EResourceType.GFX_PNG)));
		m_QuitButton.setForegroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("quit", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("quitDisabled", EResourceType.GFX_PNG)));
		m_QuitButton.setPosition(GameConstants.UI.s_BackBtnPos);
		m_QuitButton.setEnabled(true, true);
		m_Screen.registerButton(m_QuitButton, false);

		//Swarm button
		m_SwarmButton = new SGE_UIButton(m_Screen, ELayer.GUI_FOREGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_SwarmButton.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmIcon", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmIcon", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmIcon", EResourceType.GFX_PNG)));
		m_SwarmButton.setPosition(GameConstants.UI.MainMenu.s_SwarmButtonPos);
		m_SwarmButton.setEnabled(true, true);
		m_Screen.registerButton(m_SwarmButton, false);

		//Facebook button
		m_FbButton = new SGE_UIButton(m_Screen, ELayer.GUI_FOREGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_FbButton.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("fbButtonNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("fbButtonPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("fbButtonNormal", EResourceType.GFX_PNG)));
		m_FbButton.setPosition(GameConstants.UI.MainMenu.s_FBButtonPos);
		m_FbButton.setEnabled(true, true);
		m_Screen.registerButton(m_FbButton, false);

		//GPlus button
		m_GPlusButton = new SGE_UIButton(m_Screen, ELayer.GUI_FOREGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_GPlusButton.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("gplusButtonNormal", EResourceType.GFX_PNG)), 
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("gplusButtonPressed", EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("gplusButtonNormal", EResourceType.GFX_PNG)));
		m_GPlusButton.setPosition(GameConstants.UI.MainMenu.s_GPlusButtonPos);
		m_GPlusButton.setEnabled(true, true);
		m_Screen.registerButton(m_GPlusButton, false);

		//Like us on Facebook text
		String like_us_txt = getGame().getResourceManager().getString(EStringID.LikeUs.v());
		m_LikeUsTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), medium_font_with_outline);
		m_LikeUsTxt.setPosition(GameConstants.UI.MainMenu.s_LikeUsTxtPos);
		m_LikeUsTxt.setText(like_us_txt);
		m_LikeUsTxt.setHorizontalAlign(ETextHorizontalAlign.LEFT);
		m_LikeUsTxt.setVisible(true);
		// The label is attached as a plain object, not registered as a button, so taps on it reach
		// no handler here.
		m_Screen.attachObject(m_LikeUsTxt);

	}

	@Override
	public void update()
	{

	}

	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow window) {
	}

	@Override
	public void onFadeEnd(SGE_FadeWindow window) {
		// The check ignores other fade windows and fade-in endings, so only this page's own
		// fade-out triggers navigation.
		if (window == getFadeWindow() && getFadeWindow().getMode() == EFadeWindowMode.FADEOUT)
		{
			if (m_ButtonPressed == EButton.CONTINUE)
			{
				getMenuScene().stopMusic();
				// nextInt(n) returns 0 to n-1, so adding one gives a background id from 1 to
				// s_NumberOfLevels; with 10 levels the range is 1 to 10.
				int bg_id_to_load = SGE_Math.s_Random.nextInt(GameConstants.Levels.s_NumberOfLevels) + 1;
				// Uses the quick-save level, mode and bonus list that onSubsceneActivate read.
				SGE_Screen scene_to_load = new LoadingScreen(getGame(), m_QuickSaveGameMode, m_QuickSaveLevel, true, m_QSUnlockedBonuses, bg_id_to_load);
				scene_to_load.load(100);
				m_Screen.getGame().changeScene(scene_to_load);
			}
			else if (m_ButtonPressed == EButton.LEVEL_SELECT)
			{
				getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.GAMEMODE_SELECT);
			}
			else if (m_ButtonPressed == EButton.OPTIONS)
			{
				getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.OPTIONS);
			}
		}
	}

	@Override
	public void onYesFromDialog(int id) 
	{
		// Runs for any dialog id; the only dialog this page opens is QUIT_GAME.
		Gdx.app.exit();		
	}

	@Override
	public void onNoFromDialog(int id) {
	}

	@Override
	public void onButtonTap(SGE_UIButton button) 
	{
		if (button == m_ContinueBtn)
		{
			// Initialization is needed when the social features are either uninitialized or the
			// user is not logged in.
			boolean swarm_needs_init = !getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesInitialized() || !getXyZGame().getSocialFeaturesRequestHandler().isUserLoggedInToSocialFeatures();
			if (swarm_needs_init)
				getXyZGame().getSocialFeaturesRequestHandler().initSocialFeatures();

			// The fade starts if the features were already ready, or if they are enabled after the
			// init call; otherwise the tap only plays the sound.
			if (!swarm_needs_init || getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesEnabled())
			{
				m_ButtonPressed = EButton.CONTINUE;
				// Only this fade passes true as the last argument; level select and options pass
				// false.
				getFadeWindow().startFade(EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, this.m_Screen, true);
			}
			m_Screen.playSound(UI.Audio.s_ChooseButtonSound);

		}
		else if (button == m_LevelSelectBtn)
		{
			// Same readiness check as the continue button.
			boolean swarm_needs_init = !getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesInitialized() || !getXyZGame().getSocialFeaturesRequestHandler().isUserLoggedInToSocialFeatures();
			if (swarm_needs_init)
				getXyZGame().getSocialFeaturesRequestHandler().initSocialFeatures();

			if (!swarm_needs_init || getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesEnabled())
			{
				m_ButtonPressed = EButton.LEVEL_SELECT;
				getFadeWindow().startFade(EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, this.m_Screen, false);
			}
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}
		else if (button == m_OptionsBtn)
		{
			m_ButtonPressed = EButton.OPTIONS;
			getFadeWindow().startFade(EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, this.m_Screen, false);
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}
		else if (button == m_QuitButton)
		{
			// The dialog opens only if it exists and is hidden, so repeated taps do not show it
			// again.
			if (m_Screen.getDialogWindow() != null && !m_Screen.getDialogWindow().isVisible())
			{
				m_Screen.getDialogWindow().show(GameEnums.EDialog.QUIT_GAME.v(), m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.QuitGame.v()));
			}
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}
		else if (button == m_SwarmButton)
		{
			// The first tap starts initialization; later taps open the dashboard instead.
			if (!getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesInitialized())
				getXyZGame().getSocialFeaturesRequestHandler().initSocialFeatures();
			else
				getXyZGame().getSocialFeaturesRequestHandler().showSocialFeaturesDashboard();
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}
		else if (button == m_FbButton)
		{
			Gdx.net.openURI("https://social.example/game-studio");
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}
		else if (button == m_GPlusButton)
		{
			Gdx.net.openURI("https://profiles.example/game-studio/posts");
			m_Screen.playSound(UI.Audio.s_OkButtonSound);
		}

	}

	@Override
	public void onTap() 
	{

	}

	@Override
	public void onKey(int key_code, EKeyAction action)
	{
		// Both the back key and escape are handled, and only on key-down, so a single press
		// toggles once.
		if (key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE)
		{
			if (action == EKeyAction.DOWN)
			{
				// In trailer mode the back key switches to the fullscreen-space subscreen instead
				// of touching the quit dialog.
				if (DebugConf.s_TrailerMode)
				{
					this.getMenuScene().changeSubscene(EMenuSubscreen.FULLSCREEN_SPACE);
				}
				else
				{
					if (m_Screen.getDialogWindow() != null && !m_Screen.getDialogWindow().isVisible())
					{
						m_Screen.getDialogWindow().show(GameEnums.EDialog.QUIT_GAME.v(), m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.QuitGame.v()));
					}
					else if (m_Screen.getDialogWindow() != null && m_Screen.getDialogWindow().isVisible())
					{
						m_Screen.getDialogWindow().hide();
					}
					m_Screen.playSound(UI.Audio.s_OkButtonSound);
				}
			}
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return true;
	}

	/**
	 * Restores everything that onSubsceneDeactivate hid, and then re-reads the quick save, because
	 * it may have changed while the page was inactive.
	 */
	@Override
	public void onSubsceneActivate() 
	{
		m_ContinueBtn.setEnabled(true, true);
		m_LevelSelectBtn.setEnabled(true, true);
		m_OptionsBtn.setEnabled(true, true);
		m_QuitButton.setEnabled(true, true);
		m_SwarmButton.setEnabled(true, true);
		m_FbButton.setEnabled(true, true);
		m_GPlusButton.setEnabled(true, true);

		m_ContinueBtn.setVisible(true);
		m_LevelSelectBtn.setVisible(true);
		m_OptionsBtn.setVisible(true);
		m_QuitButton.setVisible(true);
		m_SwarmButton.setVisible(true);
		m_FbButton.setVisible(true);
		m_GPlusButton.setVisible(true);
		m_LikeUsTxt.setVisible(true);

		// The spaceship background is shown and the fullscreen space hidden; onSubsceneDeactivate
		// leaves both as they are.
		getMenuScene().getSpaceship().setVisible(true);
		getMenuScene().getFullscreenSpace().setVisible(false);

		String qs_available = getXyZGame().getSaveManager().loadValue("QS_available");
		String qs_level = getXyZGame().getSaveManager().loadValue("QS_level");
		String qs_game_mode = getXyZGame().getSaveManager().loadValue("QS_gameMode");
		try
		{
			// A missing level entry makes parseInt throw, which sends control to the catch block.
			m_QuickSaveLevel = Integer.parseInt(qs_level);
			m_QuickSaveGameMode = GameEnums.EGameMode.fromString(qs_game_mode);

			m_QSUnlockedBonuses = new Vector<Boolean>();
			for (int i = 0; i < EDroppableItemType.s_NumberOfBonusTypes; i++)
			{
				String val = getXyZGame().getSaveManager().loadValue("freePlay_bonusUnlocked" + Integer.toString(i)); 
				// A missing or empty entry counts as not stored.
				boolean bonus_available = val != null && !val.equals("");
				// The ternary binds looser than the &&, so the stored value is parsed only for a
				// free-play save with a stored entry, and every other case gives true. For
				// example, a FREE_PLAY save with "false" gives false, and an ARCADE save with
				// "false" gives true.
				boolean bonus_unlocked = bonus_available && m_QuickSaveGameMode == GameEnums.EGameMode.FREE_PLAY? Boolean.parseBoolean(val) : true;
				m_QSUnlockedBonuses.add(bonus_unlocked);
			}
		}
		catch (Exception e)
		{
			// Falls back to "no level" and arcade mode; the bonus list keeps whatever it held
			// before.
			m_QuickSaveLevel = -1;
			m_QuickSaveGameMode = GameEnums.EGameMode.ARCADE;
		}
		// The flag must be the exact string "true"; a null value gives false without throwing.
		boolean is_qs_available = "true".equals(qs_available);
		// A save counts as usable if it has a real level, or if it is a free-play save, which is
		// accepted even with level -1.
		if (is_qs_available && (m_QuickSaveLevel >= 0 || m_QuickSaveGameMode == GameEnums.EGameMode.FREE_PLAY))
		{
			is_qs_available = true;
		}
		else
		{
			is_qs_available = false;
		}
		// Leaves the button disabled whenever any required entry is missing or the save is
		// unusable.
		if (qs_available == null || qs_level == null || !is_qs_available)
		{
			m_ContinueBtn.setEnabled(false, true);
		}

		// Shows the finished-game interior only after the save manager reports the game as
		// finished.
		getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(getMenuScene().getXyZGame().getSaveManager().getGameFinished());

		// Runs initialization on every activation while the features are enabled.
		if (getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesEnabled())
			getXyZGame().getSocialFeaturesRequestHandler().initSocialFeatures();
	}

	/**
	 * Mirrors onSubsceneActivate by disabling and hiding every control that load created, so taps
	 * cannot reach a page that is not shown.
	 */
	@Override
	public void onSubsceneDeactivate() 
	{
		m_ContinueBtn.setEnabled(false, true);
		m_LevelSelectBtn.setEnabled(false, true);
		m_OptionsBtn.setEnabled(false, true);
		m_QuitButton.setEnabled(false, true);		
		m_SwarmButton.setEnabled(false, true);		
		m_FbButton.setEnabled(false, true);
		m_GPlusButton.setEnabled(false, true);

		m_ContinueBtn.setVisible(false);
		m_LevelSelectBtn.setVisible(false);
		m_OptionsBtn.setVisible(false);
		m_QuitButton.setVisible(false);		
		m_SwarmButton.setVisible(false);		
		m_FbButton.setVisible(false);
		m_GPlusButton.setVisible(false);		
		m_LikeUsTxt.setVisible(false);

	}

}
