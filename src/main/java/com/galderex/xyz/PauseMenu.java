/*
 * Builds and runs an in-game pause overlay: a dark full-screen backdrop, a translucent strip,
 * three star-prize icons with requirement labels and a header, and five wide buttons. The
 * constructor creates every element hidden and disabled, then attaches it to the screen or
 * registers it as a button. show() starts fade and slide-in animations, enables the buttons and
 * enters FADE_IN. update(), run each frame, advances a timer and after 0.05 switches to PAUSED,
 * revealing the star rows only in ARCADE mode. hide() starts fade-outs and enters FADE_OUT, and
 * once the timer passes 0.3 update() hides and disables everything; owners read the buttons
 * through the getters.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

public class PauseMenu extends SGE_UIElement
{
	/**
	 * Time added from the screen's frame delta in every state except PAUSED; show() and hide()
	 * reset it to zero so each phase is timed from its own start.
	 */
	protected float m_PauseTime;
	/**
	 * Null until show() is first called; while null, update() matches neither branch and only adds
	 * to m_PauseTime.
	 */
	protected EPauseState m_State;
	/**
	 * Fixed at construction and used three ways: CHALLENGE adds an "s" to the star labels, only
	 * ARCADE reveals the star rows, and every mode except FREE_PLAY hides the star elements at the
	 * end of the fade-out.
	 */
	protected GameEnums.EGameMode m_GameMode;
	
	protected SGE_RectangleObject m_FullBg;
	/**
	 * Sits on the PAUSE_BG2 layer at 0.7 alpha; show() scales it in from 0 and hide() scales it
	 * back to 0.
	 */
	protected SGE_RectangleObject m_BgStrip;

	/**
	 * Indexed by EStarPrize.v(), so the BRONZE, SILVER and GOLD values must fall in 0..2 for this
	 * three-slot array.
	 */
	protected SGE_UIElement[] m_StarPrizes;
	protected SGE_UIText m_StarReqHeader;
	/**
	 * One label per star, paired by index with m_StarPrizes; the constructor places each one just
	 * right of its star.
	 */
	protected SGE_UIText[] m_StarItemsTxt;

	/**
	 * Every button starts hidden and disabled; show() enables them and the end of the fade-out in
	 * update() disables them again.
	 */
	protected WideMenuButton m_ResumeBtn;
	protected WideMenuButton m_HowToPlayBtn;
	protected WideMenuButton m_RestartBtn;
	protected WideMenuButton m_MainMenuBtn;
	protected WideMenuButton m_SwarmBtn;

	public PauseMenu(SGE_Screen scene, GameEnums.EGameMode game_mode, int[] star_prize_items)
	{
		// The overlay itself uses the PAUSE_BG layer, the same one as the full backdrop.
		super(scene, GameEnums.ELayer.PAUSE_BG.v());

		m_GameMode = game_mode;

		// The 40 font is used for the star labels and the 32 font for the requirements header.
		BitmapFont normal_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
		BitmapFont small_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_32", SGE_Enums.EResourceType.FNT));

		m_FullBg = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.PAUSE_BG.v());
		m_FullBg.setPosition(GameConstants.UI.InGame.EndMenu.s_FullBgPosition);
		// Sized to the camera so the black texture covers the whole view behind the menu.
		m_FullBg.setWidth(SGE_Constants.Camera.s_Width);
		m_FullBg.setHeight(SGE_Constants.Camera.s_Height);
		m_FullBg.addStaticImage("black", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
		m_FullBg.startAnimation("black", true);
		// Left hidden here; show() makes it visible and update() hides it again after the
		// fade-out.
		m_FullBg.setVisible(false);
		m_Screen.attachObject(m_FullBg);

		m_BgStrip = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.PAUSE_BG2.v());
		m_BgStrip.setWidth(GameConstants.UI.InGame.EndMenu.s_BgStripSize.x);
		m_BgStrip.setHeight(GameConstants.UI.InGame.EndMenu.s_BgStripSize.y);
		m_BgStrip.addStaticImage("black", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
		m_BgStrip.startAnimation("black", true);
		m_BgStrip.setAlpha(0.7f);
		m_BgStrip.setPosition(GameConstants.UI.InGame.EndMenu.s_BgStripPosition);
		m_BgStrip.setVisible(false);
		m_Screen.attachObject(m_BgStrip);

		// Each star gets the same setup below: static image, looping animation, its own position,
		// hidden, attached to the screen.
		m_StarPrizes = new SGE_UIElement[3];

		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()] = new SGE_UIElement(m_Screen, GameEnums.ELayer.PAUSE_FG.v());
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].addStaticImage("starBronze", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starBronze", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].startAnimation("starBronze", true);
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setPosition(GameConstants.UI.InGame.PauseMenu.s_BronzeStarPosition);
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()]);

		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()] = new SGE_UIElement(m_Screen, GameEnums.ELayer.PAUSE_FG.v());
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].addStaticImage("starSilver", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starSilver", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].startAnimation("starSilver", true);
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setPosition(GameConstants.UI.InGame.PauseMenu.s_SilverStarPosition);
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.SILVER.v()]);

		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()] = new SGE_UIElement(m_Screen, GameEnums.ELayer.PAUSE_FG.v());
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].addStaticImage("starGold", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starGold", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].startAnimation("starGold", true);
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setPosition(GameConstants.UI.InGame.PauseMenu.s_GoldStarPosition);
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.GOLD.v()]);

		m_StarReqHeader = new SGE_UIText(m_Screen, GameEnums.ELayer.PAUSE_FG.v(), small_font);
		m_StarReqHeader.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		// The header text comes from the string table, so it follows the loaded language.
		m_StarReqHeader.setText(m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.PauseMenuStarRequirements.v()));
		m_StarReqHeader.setVisible(false);
		m_StarReqHeader.setPosition(GameConstants.UI.InGame.PauseMenu.s_StarReqHeaderPosition);
		m_Screen.attachObject(m_StarReqHeader);

		m_StarItemsTxt = new SGE_UIText[3];

		// The bound is m_StarPrizes.length, so the star array and the label array must both hold 3
		// entries.
		for(int i = 0; i < m_StarPrizes.length; i++)
		{
			m_StarItemsTxt[i] = new SGE_UIText(m_Screen, GameEnums.ELayer.PAUSE_FG.v(), normal_font);
			m_StarItemsTxt[i].setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.LEFT);
			SGE_Vec2 pos = m_StarItemsTxt[i].getPosition();
			// The label starts 90% of the star sprite's width to the right of the star: a star at
			// x = 100 with a sprite 40 wide puts the label at 100 + 36 = 136. If the star has no
			// current sprite yet, the label starts at the star's own x.
			pos.x = m_StarPrizes[i].getPosition().x + (m_StarPrizes[i].getCurrentSprite() != null ? (m_StarPrizes[i].getCurrentSprite().getWidth() * 0.9f) : 0f);
			pos.y = m_StarPrizes[i].getPosition().y;
			m_StarItemsTxt[i].setPosition(pos);
			// In CHALLENGE mode the value gets an "s" suffix, so 30 shows as "<  30s". Otherwise
			// it is "<  30". star_prize_items needs at least 3 entries, in the same order as the
			// star array.
			m_StarItemsTxt[i].setText("<  " + Integer.toString(star_prize_items[i]) + (m_GameMode == GameEnums.EGameMode.CHALLENGE ? "s" : ""));
			m_StarItemsTxt[i].setVisible(false);
			m_Screen.attachObject(m_StarItemsTxt[i]);
		}

		// The button captions are looked up from the string table, like the header.
		String resume_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.PauseResumeTxt.v());
		
		m_ResumeBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.PAUSE_FG, resume_txt);
		m_ResumeBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_ResumeBtn.setPosition(GameConstants.UI.InGame.PauseMenu.s_ResumeBtnPosition);
		// Disabled and hidden until show(), so the buttons are not drawn while the game runs
		// unpaused.
		m_ResumeBtn.setEnabled(false, true);
		m_ResumeBtn.setVisible(false);
		m_Screen.registerButton(m_ResumeBtn, false);

		String how_to_play_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.PauseHowToPlayBtn.v());

		m_HowToPlayBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.PAUSE_FG, how_to_play_txt);
		m_HowToPlayBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_HowToPlayBtn.setPosition(GameConstants.UI.InGame.PauseMenu.s_HowToPlayBtnPosition);
		m_HowToPlayBtn.setEnabled(false, true);
		m_HowToPlayBtn.setVisible(false);
		m_Screen.registerButton(m_HowToPlayBtn, false);


		String restart_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.PauseRestartTxt.v());
		
		m_RestartBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.PAUSE_FG, restart_txt);
		m_RestartBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_RestartBtn.setPosition(GameConstants.UI.InGame.PauseMenu.s_RestartBtnPosition);
		m_RestartBtn.setEnabled(false, true);
		m_RestartBtn.setVisible(false);
		m_Screen.registerButton(m_RestartBtn, false);

		String main_menu_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.PauseMainMenuTxt.v());
		
		m_MainMenuBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.PAUSE_FG, main_menu_txt);
		m_MainMenuBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_MainMenuBtn.setPosition(GameConstants.UI.InGame.PauseMenu.s_MainMenuBtnPosition);
		m_MainMenuBtn.setEnabled(false, true);
		m_MainMenuBtn.setVisible(false);
		m_Screen.registerButton(m_MainMenuBtn, false);

		// This button has no caption and uses the same swarmRect texture for its normal, pressed
		// and disabled states, so it looks the same in each.
		m_SwarmBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.PAUSE_FG, "");
		m_SwarmBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmRect", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmRect", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("swarmRect", SGE_Enums.EResourceType.GFX_PNG)));
		m_SwarmBtn.setPosition(GameConstants.UI.InGame.PauseMenu.s_SwarmBtnPosition);
		m_SwarmBtn.setEnabled(false, true);
		m_SwarmBtn.setVisible(false);
		m_Screen.registerButton(m_SwarmBtn, false);
	}

	/**
	 * Each getter returns the button object the constructor built; the owner uses them to react to
	 * presses.
	 */
	public SGE_UIButton getResumeButton()
	{
		return (m_ResumeBtn);
	}

	public SGE_UIButton getHowToPlayButton()
	{
		return (m_HowToPlayBtn);
	}

	public SGE_UIButton getRestartButton()
	{
		return (m_RestartBtn);
	}
	
	public SGE_UIButton getMainMenuButton()
	{
		return (m_MainMenuBtn);
	}

	public SGE_UIButton getSwarmButton()
	{
		return (m_SwarmBtn);
	}

	/**
	 * Opens the menu. The stars, labels and header are forced hidden here because only update()
	 * reveals them, and only in ARCADE mode, after FADE_IN passes 0.05.
	 */
	public void show()
	{
		m_State = EPauseState.FADE_IN;
		setVisible(true);

		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setVisible(false);

		m_StarItemsTxt[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
		m_StarItemsTxt[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
		m_StarItemsTxt[GameEnums.EStarPrize.GOLD.v()].setVisible(false);

		m_StarReqHeader.setVisible(false);

		// Restarting the timer lets update() measure the fade-in from this call.
		m_PauseTime = 0.0f;

		// The backdrop alpha runs from 0 up to 0.8, the value hide() later fades it down from.
		m_FullBg.startAlphaAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 0f, 0.8f, 0.2f, false);
		m_BgStrip.startScaleAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 0f, 1f, 1f, 1f, 0.1f, false);
		m_FullBg.setVisible(true);
		m_BgStrip.setVisible(true);

		m_ResumeBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 0.8f, 0.2f, false);
		m_ResumeBtn.setEnabled(true, true);
		// Resume, Restart and Swarm slide in from one camera width to the left of their resting x,
		// while How to Play and Main Menu come from the right. For example, with a resting x of
		// 400 and a camera width of 1280, Resume starts at -880 and eases to 400.
		m_ResumeBtn.startPositionAnim(SGE_Enums.ELerpType.SLOWING_DOWN, GameConstants.UI.InGame.PauseMenu.s_ResumeBtnPosition.x - SGE_Constants.Camera.s_Width, GameConstants.UI.InGame.PauseMenu.s_ResumeBtnPosition.y, GameConstants.UI.InGame.PauseMenu.s_ResumeBtnPosition.x, GameConstants.UI.InGame.PauseMenu.s_ResumeBtnPosition.y, 0.2f, false);
		m_ResumeBtn.setVisible(true);

		m_HowToPlayBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 0.8f, 0.2f, false);
		// Enabled at the start of the slide, so a button can be pressed before it reaches its
		// resting place.
		m_HowToPlayBtn.setEnabled(true, true);
		m_HowToPlayBtn.startPositionAnim(SGE_Enums.ELerpType.SLOWING_DOWN, GameConstants.UI.InGame.PauseMenu.s_HowToPlayBtnPosition.x + SGE_Constants.Camera.s_Width, GameConstants.UI.InGame.PauseMenu.s_HowToPlayBtnPosition.y, GameConstants.UI.InGame.PauseMenu.s_HowToPlayBtnPosition.x, GameConstants.UI.InGame.PauseMenu.s_HowToPlayBtnPosition.y, 0.2f, false);
		m_HowToPlayBtn.setVisible(true);

		m_RestartBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 0.8f, 0.2f, false);
		m_RestartBtn.setEnabled(true, true);
		m_RestartBtn.startPositionAnim(SGE_Enums.ELerpType.SLOWING_DOWN, GameConstants.UI.InGame.PauseMenu.s_RestartBtnPosition.x - SGE_Constants.Camera.s_Width, GameConstants.UI.InGame.PauseMenu.s_RestartBtnPosition.y, GameConstants.UI.InGame.PauseMenu.s_RestartBtnPosition.x, GameConstants.UI.InGame.PauseMenu.s_RestartBtnPosition.y, 0.2f, false);
		m_RestartBtn.setVisible(true);

		m_MainMenuBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 0.8f, 0.2f, false);
		m_MainMenuBtn.setEnabled(true, true);
		m_MainMenuBtn.startPositionAnim(SGE_Enums.ELerpType.SLOWING_DOWN, GameConstants.UI.InGame.PauseMenu.s_MainMenuBtnPosition.x + SGE_Constants.Camera.s_Width, GameConstants.UI.InGame.PauseMenu.s_MainMenuBtnPosition.y, GameConstants.UI.InGame.PauseMenu.s_MainMenuBtnPosition.x, GameConstants.UI.InGame.PauseMenu.s_MainMenuBtnPosition.y, 0.2f, false);
		m_MainMenuBtn.setVisible(true);

		m_SwarmBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 0.8f, 0.2f, false);
		m_SwarmBtn.setEnabled(true, true);
		m_SwarmBtn.startPositionAnim(SGE_Enums.ELerpType.SLOWING_DOWN, GameConstants.UI.InGame.PauseMenu.s_SwarmBtnPosition.x - SGE_Constants.Camera.s_Width, GameConstants.UI.InGame.PauseMenu.s_SwarmBtnPosition.y, GameConstants.UI.InGame.PauseMenu.s_SwarmBtnPosition.x, GameConstants.UI.InGame.PauseMenu.s_SwarmBtnPosition.y, 0.2f, false);
		m_SwarmBtn.setVisible(true);

		// The ad handler is optional; with none present the menu still opens, just without the ad
		// call.
		if(getGameScreen().getXyZGame().getAdActivityHandler() != null)
			getGameScreen().getXyZGame().getAdActivityHandler().showAds(true);
	}

	/**
	 * Closes the menu. The guard makes repeat calls during FADE_OUT do nothing, so the timer is
	 * not reset and the fades do not restart.
	 */
	public void hide()
	{
		if(m_State != EPauseState.FADE_OUT)
		{
			m_State = EPauseState.FADE_OUT;
			m_PauseTime = 0.0f;

			m_FullBg.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.2f, false);
			m_BgStrip.startScaleAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0f, 1f, 1f, 0.1f, false);

			// The star elements get fade-outs in every mode; outside ARCADE they were never made
			// visible, so nothing appears.
			m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);
			m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);
			m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);

			m_StarItemsTxt[GameEnums.EStarPrize.BRONZE.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);
			m_StarItemsTxt[GameEnums.EStarPrize.SILVER.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);
			m_StarItemsTxt[GameEnums.EStarPrize.GOLD.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0.0f, 0.1f, false);

			m_StarReqHeader.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 1f, 0f, 0.1f, false);

			// The buttons fade out but stay enabled until update() passes 0.3 in FADE_OUT, so a
			// press during the fade-out can still register.
			m_ResumeBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.1f, false);
			m_HowToPlayBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.1f, false);
			m_RestartBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.1f, false);
			m_MainMenuBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.1f, false);
			m_SwarmBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.8f, 0.0f, 0.1f, false);

			// Mirrors show(): asks the same optional handler to stop showing ads.
			if(getGameScreen().getXyZGame().getAdActivityHandler() != null)
				getGameScreen().getXyZGame().getAdActivityHandler().showAds(false);
		}
	}

	/**
	 * The state checks run before the timer is advanced, so the first update after show() or
	 * hide() sees a timer of 0.
	 */
	@Override
	public void update()
	{
		if(m_State == EPauseState.FADE_IN)
		{
			// At a frame delta of about 1/60, the timer passes 0.05 after roughly four frames, and
			// the menu then settles into PAUSED.
			if(m_PauseTime > 0.05f)
			{
				m_State = EPauseState.PAUSED;

				// Only ARCADE reveals the star rows; in CHALLENGE the "s"-suffixed labels are
				// built but stay hidden.
				if(m_GameMode == GameEnums.EGameMode.ARCADE)
				{
					m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setVisible(true);

					m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setVisible(true);

					m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setVisible(true);

					m_StarItemsTxt[GameEnums.EStarPrize.BRONZE.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarItemsTxt[GameEnums.EStarPrize.BRONZE.v()].setVisible(true);

					m_StarItemsTxt[GameEnums.EStarPrize.SILVER.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarItemsTxt[GameEnums.EStarPrize.SILVER.v()].setVisible(true);

					m_StarItemsTxt[GameEnums.EStarPrize.GOLD.v()].startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarItemsTxt[GameEnums.EStarPrize.GOLD.v()].setVisible(true);

					m_StarReqHeader.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0f, 1f, 0.15f, false);
					m_StarReqHeader.setVisible(true);
				}
			}
		}
		else if(m_State == EPauseState.FADE_OUT)
		{
			// 0.3 is longer than every fade started in hide() (0.2 and 0.1), so all fades finish
			// before the elements are hidden.
			if(m_PauseTime > 0.3f)
			{
				m_FullBg.setVisible(false);
				m_BgStrip.setVisible(false);

				// FREE_PLAY skips this block; its star elements are already hidden, since show()
				// hides them and update() reveals them only in ARCADE.
				if(m_GameMode != GameEnums.EGameMode.FREE_PLAY)
				{
					m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
					m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
					m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setVisible(false);

					m_StarItemsTxt[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
					m_StarItemsTxt[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
					m_StarItemsTxt[GameEnums.EStarPrize.GOLD.v()].setVisible(false);

					m_StarReqHeader.setVisible(false);
				}

				// Disabling each button along with hiding it keeps the screen from treating an
				// invisible button as pressable.
				m_ResumeBtn.setEnabled(false, true);
				m_ResumeBtn.setVisible(false);
				m_HowToPlayBtn.setEnabled(false, true);
				m_HowToPlayBtn.setVisible(false);
				m_RestartBtn.setEnabled(false, true);
				m_RestartBtn.setVisible(false);
				m_MainMenuBtn.setEnabled(false, true);
				m_MainMenuBtn.setVisible(false);
				m_SwarmBtn.setEnabled(false, true);
				m_SwarmBtn.setVisible(false);
				// The overlay hides itself last, after all of its parts.
				setVisible(false);
			}
		}

		// The timer freezes while PAUSED. In FADE_OUT it keeps counting until the next show()
		// resets it, so the block above runs again on each later frame.
		if(m_State != EPauseState.PAUSED)
			m_PauseTime += m_Screen.getTimeDelta();
	}

	/**
	 * Casts the owning screen; the menu must be built on a GameScreen or show() and hide() fail at
	 * this cast.
	 */
	protected GameScreen getGameScreen()
	{
		return ((GameScreen)m_Screen);
	}

	/**
	 * FADE_IN runs from show() until the 0.05 threshold, PAUSED holds until hide(), and FADE_OUT
	 * runs from hide() onward.
	 */
	protected enum EPauseState
	{
		FADE_IN,
		PAUSED,
		FADE_OUT
	}
}
