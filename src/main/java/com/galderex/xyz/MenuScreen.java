/*
 * Runs the menu as a set of subscreens that share one screen, one fade window, one yes/no dialog,
 * black belts and the spaceship and space backgrounds. Nothing is built until load is called with
 * progress 100. That call creates the shared objects, fills m_Subscenes, loads each subscreen and
 * activates only the starting one. After that, input, dialog answers and fade callbacks go to the
 * current subscreen alone. changeSubscene swaps the current subscreen and sets a flag so the next
 * update starts a quick fade-in. Any call that reads m_Subscenes, m_Spaceship, m_Space or the
 * bottom background expects load to have reached 100 first.
 */
package com.galderex.xyz;

import com.badlogic.gdx.audio.Music;
import com.galderex.shadowguyengine.SGE_Dialog;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_UIButton;

import java.util.HashMap;
import java.util.Map;

public class MenuScreen extends SGE_Screen
{
	/**
	 * One entry per subscreen id, filled in load. An id with no entry maps to null, and callers
	 * treat that as "no current subscreen".
	 */
	protected Map<GameEnums.EMenuSubscreen,MenuSubscreen> m_Subscenes;
	/**
	 * Set in the constructor, before any subscreen exists, so that load knows which subscreen to
	 * activate.
	 */
	protected GameEnums.EMenuSubscreen m_CurrentSubsceneId;
	/**
	 * Stays null until load reaches 100, or after changeSubscene is given an id with no entry.
	 * Every forwarding method checks it for null.
	 */
	protected MenuSubscreen m_CurrentSubscene;
	/**
	 * Set by changeSubscene and cleared by the next unpaused update, so each change starts exactly
	 * one fade-in.
	 */
	protected boolean m_StartFadeInOnNextFrame;
	protected MenuBackgroundSpaceship m_Spaceship;
	protected MenuBackgroundFullscreenSpace m_Space;
	// Bottom bg.
	protected BackgroundObject m_BottomBg;
	/**
	 * Drawn under the rotated bottom image. setBottomBgVisible shows and hides the two together.
	 */
	protected SGE_RectangleObject m_BottomBgRect;
	// Used when creating the level select subscene.
	protected GameEnums.ELevelSelectSubsceneMode m_LevelSelectSubsceneMode;
	// Black belts.
	protected SGE_RectangleObject m_BlackBeltTop;
	protected SGE_RectangleObject m_BlackBeltBottom;
	protected SGE_RectangleObject m_BlackBeltLeft;
	protected SGE_RectangleObject m_BlackBeltRight;
	/**
	 * Created only in trailer mode; in every other mode it stays null.
	 */
	protected BackgroundObject m_TrailerGameGlow;
	
	/**
	 * Only stores the starting subscreen and level-select mode. All objects are created later, in
	 * load.
	 */
	public MenuScreen(SGE_Game game,GameEnums.EMenuSubscreen starting_subscene,GameEnums.ELevelSelectSubsceneMode lss_mode)
	{
		super(game,SGE_ResourceManager.getPath("menu",SGE_Enums.EResourceType.RES_SCR));
		m_CurrentSubsceneId=starting_subscene;
		m_LevelSelectSubsceneMode=lss_mode;
		m_TrailerGameGlow=null;
	}
	
	/**
	 * Deactivates the old subscreen before activating the new one. If the id has no entry, the
	 * current subscreen becomes null and input is dropped until the next change. The fade flag is
	 * set either way. The lookup fails if this is called before load has created the map.
	 */
	public void changeSubscene(GameEnums.EMenuSubscreen subscene)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onSubsceneDeactivate();
		m_CurrentSubsceneId=subscene;
		MenuSubscreen ss=m_Subscenes.get(m_CurrentSubsceneId);
		m_CurrentSubscene=ss;
		if(ss!=null)
			ss.onSubsceneActivate();
		m_StartFadeInOnNextFrame=true;
	}
	
	public MenuBackgroundSpaceship getSpaceship()
	{
		return(m_Spaceship);
	}
	
	public MenuBackgroundFullscreenSpace getFullscreenSpace()
	{
		return(m_Space);
	}
	
	public MenuSubscreen getSubscreen(GameEnums.EMenuSubscreen subscene)
	{
		return(m_Subscenes.get(subscene));
	}
	
	/**
	 * Both objects are created in load, so this must not run before progress reaches 100.
	 */
	public void setBottomBgVisible(boolean visible)
	{
		m_BottomBg.setVisible(visible);
		m_BottomBgRect.setVisible(visible);
	}
	
	protected XyZGame getXyZGame()
	{
		return((XyZGame)m_Game);
	}

	@Override
	public void load(int progress)
	{
		// The base loading runs for every progress value, but the menu's own objects are built
		// only on the call where progress equals 100.
		super.onLoad(progress,true,-1);
		if(progress==100)
		{
			// Black belts and fade window.
			// Black belts.
			m_BlackBeltTop=new SGE_RectangleObject(this,GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltTop.setPosition(GameConstants.UI.s_BlackBeltTopPosition);
			m_BlackBeltTop.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltTop.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltTop.addStaticImage("black",getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black",SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltTop.startAnimation("black",true);
			m_BlackBeltTop.setVisible(true);
			attachObject(m_BlackBeltTop);
			m_BlackBeltBottom=new SGE_RectangleObject(this,GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltBottom.setPosition(GameConstants.UI.s_BlackBeltBottomPosition);
			m_BlackBeltBottom.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltBottom.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltBottom.addStaticImage("black",getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black",SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltBottom.startAnimation("black",true);
			m_BlackBeltBottom.setVisible(true);
			attachObject(m_BlackBeltBottom);
			// In trailer mode the left and right belts are never created and stay null; a glow
			// image takes their place.
			if(!DebugConf.s_TrailerMode)
			{
				m_BlackBeltLeft=new SGE_RectangleObject(this,GameEnums.ELayer.BLACK_BELTS.v());
				m_BlackBeltLeft.setPosition(GameConstants.UI.s_BlackBeltLeftPosition);
				m_BlackBeltLeft.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
				m_BlackBeltLeft.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
				m_BlackBeltLeft.addStaticImage("black",getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black",SGE_Enums.EResourceType.GFX_PNG)));
				m_BlackBeltLeft.startAnimation("black",true);
				m_BlackBeltLeft.setVisible(true);
				attachObject(m_BlackBeltLeft);
				m_BlackBeltRight=new SGE_RectangleObject(this,GameEnums.ELayer.BLACK_BELTS.v());
				m_BlackBeltRight.setPosition(GameConstants.UI.s_BlackBeltRightPosition);
				m_BlackBeltRight.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
				m_BlackBeltRight.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
				m_BlackBeltRight.addStaticImage("black",getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black",SGE_Enums.EResourceType.GFX_PNG)));
				m_BlackBeltRight.startAnimation("black",true);
				m_BlackBeltRight.setVisible(true);
				attachObject(m_BlackBeltRight);
			}
			else
			{
				m_TrailerGameGlow=new BackgroundObject(this,GameEnums.ELayer.BLACK_BELTS);
				m_TrailerGameGlow.addStaticImage("trailerGameGlow",m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("trailerGameGlow",SGE_Enums.EResourceType.GFX_PNG)));
				m_TrailerGameGlow.startAnimation("trailerGameGlow",true);
				m_TrailerGameGlow.setPosition(GameConstants.UI.MenuSpace.s_TrailerBgGlowPos);
				attachObject(m_TrailerGameGlow);
			}
			// Fade window.
			m_FadeWindow=new SGE_FadeWindow(this,GameEnums.ELayer.FADE_WINDOW.v());
			m_FadeWindow.addColor("black",SGE_ResourceManager.getPath("pix_black",SGE_Enums.EResourceType.GFX_PNG));
			m_FadeWindow.setColor("black");
			// The first fade-in uses the standard menu fade time, and this screen is passed as the
			// listener for the fade callbacks. Later fade-ins, after a subscreen change, use the
			// quick time.
			m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEIN,GameConstants.UI.s_StandardMenuFadeTime,this,false);
			m_FadeWindow.update();
			attachObject(m_FadeWindow);
			// Dialog.
			m_DialogWindow=new SGE_Dialog(this,GameEnums.ELayer.DIALOG_BG.v(),GameEnums.ELayer.DIALOG_FG.v(),GameEnums.ELayer.DIALOG_FG_2.v());
			m_DialogWindow.addStaticImage("dialogBg",m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("dialogBg",SGE_Enums.EResourceType.GFX_PNG)));
			m_DialogWindow.startAnimation("dialogBg",true);
			m_DialogWindow.getYesButton().setBackgroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled",SGE_Enums.EResourceType.GFX_PNG))
					);
			m_DialogWindow.getYesButton().setForegroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("yes",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("yesDisabled",SGE_Enums.EResourceType.GFX_PNG))
					);
			m_DialogWindow.getNoButton().setBackgroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled",SGE_Enums.EResourceType.GFX_PNG))
					);
			m_DialogWindow.getNoButton().setForegroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("no",SGE_Enums.EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("noDisabled",SGE_Enums.EResourceType.GFX_PNG))
					);
			// Starts hidden. update advances the dialog only while it is visible.
			m_DialogWindow.setVisible(false);
			attachObject(m_DialogWindow);
			// Bottom bg.
			m_BottomBg=new BackgroundObject(this,GameEnums.ELayer.GUI_BACKGROUND);
			m_BottomBg.addStaticImage("levelSelectTop",m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("levelSelectTop",SGE_Enums.EResourceType.GFX_PNG)));
			m_BottomBg.startAnimation("levelSelectTop",true);
			m_BottomBg.setPosition(GameConstants.UI.s_BottomBgPosition);
			// The "levelSelectTop" image is turned 180 degrees so it can serve as the bottom edge.
			m_BottomBg.setRotation(180.0f,true);
			attachObject(m_BottomBg);
			m_BottomBgRect=new SGE_RectangleObject(this,GameEnums.ELayer.GUI_BACKGROUND.v());
			m_BottomBgRect.setPosition(GameConstants.UI.s_BottomBgRectPos);
			m_BottomBgRect.setWidth(GameConstants.UI.s_BgRectSize.x);
			m_BottomBgRect.setHeight(GameConstants.UI.s_BgRectSize.y);
			m_BottomBgRect.addStaticImage("veryDarkGreen",m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_very_dark_green",SGE_Enums.EResourceType.GFX_PNG)));
			m_BottomBgRect.startAnimation("veryDarkGreen",true);
			attachObject(m_BottomBgRect);
			// Spaceship and space backgrounds.
			m_Spaceship=new MenuBackgroundSpaceship(this,GameEnums.ELayer.SPACESHIP_BG);
			m_Spaceship.setPosition(GameConstants.UI.MenuSpaceship.s_SpaceshipPosition);
			m_Space=new MenuBackgroundFullscreenSpace(this,GameEnums.ELayer.COSMOS1);
			// Subscenes.
			m_Subscenes=new HashMap<GameEnums.EMenuSubscreen,MenuSubscreen>();
			m_Subscenes.put(GameEnums.EMenuSubscreen.MAIN,new MainMenuSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.GAMEMODE_SELECT,new GameModeSelectSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.OPTIONS,new OptionsSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.CREDITS,new CreditsSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.BONUSES_SELECT,new BonusesSelectSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.FINISH_GAME,new GameFinishSubscreen(this));
			m_Subscenes.put(GameEnums.EMenuSubscreen.FULLSCREEN_SPACE,new FullscreenSpaceSubscreen(this));
			LevelSelectSubscreen lss=new LevelSelectSubscreen(this);
			// UNDEFINED leaves the level select's default game mode unchanged. ARCADE maps to the
			// ARCADE game mode, and any other value maps to CHALLENGE.
			if(m_LevelSelectSubsceneMode!=GameEnums.ELevelSelectSubsceneMode.UNDEFINED)
				lss.setGameMode(m_LevelSelectSubsceneMode==GameEnums.ELevelSelectSubsceneMode.ARCADE ? GameEnums.EGameMode.ARCADE : GameEnums.EGameMode.CHALLENGE);
			m_Subscenes.put(GameEnums.EMenuSubscreen.LEVEL_SELECT,lss);
			// Load scenes and activate current scene.
			for(int i=0;i<GameEnums.EMenuSubscreen.s_Count.v();i++)
			{
				// Ids are walked by ordinal from 0 to s_Count-1, so subscreens load in enum order
				// rather than map order, and ids with no entry are skipped. Each subscreen is
				// loaded, then gets exactly one of activate or deactivate. Only the starting id
				// becomes current.
				GameEnums.EMenuSubscreen ss_id=GameEnums.EMenuSubscreen.fromInt(i);
				MenuSubscreen ss=m_Subscenes.get(ss_id);
				if(ss!=null)
				{
					ss.load();
					if(ss_id==m_CurrentSubsceneId)
					{
						ss.onSubsceneActivate();
						m_CurrentSubscene=ss;
					}
					else
						ss.onSubsceneDeactivate();
				}
			}
		}
	}
	
	@Override
	public void onCompletion(Music music)
	{
		// We simply replaying the track
		// in the next frame. This is
		// the simplest solution.
		m_MusicToPlayNextFrame=m_MusicPlayedName;
	}

	@Override
	public void update()
	{
		// While paused, nothing advances: not the subscreen, the fade or the dialog.
		if(!m_Paused)
		{
			super.update();
			// The subscreen updates before the fade flag is checked. So if the subscreen calls
			// changeSubscene during its own update, the fade-in starts in that same frame.
			if(m_CurrentSubscene!=null)
				m_CurrentSubscene.update();
			// Fade in after scene switch.
			if(m_StartFadeInOnNextFrame)
			{
				// The flag is cleared before the fade starts, so the fade-in is started only once
				// per subscreen change.
				m_StartFadeInOnNextFrame=false;
				m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEIN,GameConstants.UI.s_QuickMenuFadeTime,this,false);
			}
			m_FadeWindow.update();
			if(m_DialogWindow!=null && m_DialogWindow.isVisible())
				m_DialogWindow.update();
		}
	}
	
	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow window)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onFadeOutInHalfPoint(window);
	}
	
	@Override
	public void onFadeEnd(SGE_FadeWindow window)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onFadeEnd(window);
	}
	
	@Override
	public void onFadeMusic(SGE_FadeWindow window,float fade_value)
	{
		// Music volume follows the fade value, so the music fades along with the screen.
		if(m_MusicPlayed!=null)
			m_MusicPlayed.setVolume(fade_value);
	}

	@Override
	public void onYesFromDialog(int id)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onYesFromDialog(id);
	}
	
	@Override
	public void onNoFromDialog(int id)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onNoFromDialog(id);
	}
	
	@Override
	public void onPositionAnimEnd(SGE_TransformableGameObject element)
	{
		super.onPositionAnimEnd(element);
		// The base class handles the event first. Then the spaceship and the space background are
		// each asked whether the element is theirs, and the first one that claims it ends the
		// search. Both must already exist, which means load has run.
		if(m_Spaceship.checkTransformationEnd(element))
			return;
		if(m_Space.checkTransformationEnd(element))
			return;
	}
	
	@Override
	public void onAlphaAnimEnd(SGE_TransformableGameObject element)
	{
		super.onAlphaAnimEnd(element);
		if(m_Spaceship.checkTransformationEnd(element))
			return;
		if(m_Space.checkTransformationEnd(element))
			return;
	}
	
	@Override
	public void render(float delta)
	{
		super.render(delta);
	}

	@Override
	public void resize(int width,int height)
	{
		super.resize(width,height);
	}

	@Override
	public void show()
	{
		// Start menu music.
		super.show();
		// Menu music starts each time the screen is shown. Ads are shown only when the game
		// provides an ad handler.
		playMusic(SGE_ResourceManager.getPath("main_menu",SGE_Enums.EResourceType.MUSIC));
		if(getXyZGame().getAdActivityHandler()!=null)
			getXyZGame().getAdActivityHandler().showAds(true);
	}

	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	public void pause()
	{
		super.pause();
	}

	@Override
	public void resume()
	{
		super.resume();
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	@Override
	protected void onButtonTap(SGE_UIButton button)
	{
		// Taps, key presses and drags are ignored while there is no current subscreen.
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onButtonTap(button);
	}
	
	@Override
	protected void onTap()
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onTap();
	}
	
	@Override
	protected void onKey(int key_code,SGE_Enums.EKeyAction action)
	{
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.onKey(key_code,action);
	}

	@Override
	public boolean touchDragged(int x,int y,int pointer)
	{
		// Always returns true, whatever the base class or the subscreen reports.
		super.touchDragged(x,y,pointer);
		if(m_CurrentSubscene!=null)
			m_CurrentSubscene.touchDragged(x,y,pointer);
		return(true);
	}
}
