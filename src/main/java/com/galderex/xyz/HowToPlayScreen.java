/*
 * Builds and runs a paged how-to-play menu. load(100) creates the backdrop, black belts, back and
 * page buttons, progress text and fade window, plus one HowToPlayPage per entry of m_InfoToUse,
 * and then a swipe controller with the same page count. Each update advances the controller, lays
 * the pages out side by side one camera width apart, and refreshes the text and buttons when the
 * controller's page changes. Drags and page buttons feed the controller, while the back button or
 * key starts a fade-out whose end calls onBack to pop this scene.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_PageSwipeController;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Vector;

//----------------------------------------------------------------------------------------------------------------------------

public class HowToPlayScreen extends SGE_Screen
{
	/**
	 * Bottom backdrop image; the flat colour rectangle below it fills the rest of the bottom area.
	 */
	protected BackgroundObject			m_BottomBg;
	protected SGE_RectangleObject		m_BottomBgRect;
	protected SGE_RectangleObject		m_BgStrip;
	/**
	 * The four black belts share the pix_black texture and the BLACK_BELTS layer.
	 */
	protected SGE_RectangleObject		m_BlackBeltTop;
	protected SGE_RectangleObject		m_BlackBeltBottom;
	protected SGE_RectangleObject		m_BlackBeltLeft;
	protected SGE_RectangleObject		m_BlackBeltRight;
	protected SGE_UIButton				m_BackButton;
	
	/**
	 * Shows "current /total" and is hidden while m_LevelStartShow is set.
	 */
	protected SGE_UIText				m_PagesProgressTxt;
	protected SGE_UIButton				m_PrevPageButton;
	protected SGE_UIButton				m_NextPageButton;
	
	/**
	 * Exists only after load(100), and every per-frame method reads it, so they must not run
	 * before load.
	 */
	protected SGE_PageSwipeController	m_PageSwipeController;
	
	/**
	 * Last page index that update saw, compared each frame to detect a page change.
	 */
	protected int						m_CurrentPage;
	/**
	 * When true, the page buttons and progress text are hidden and disabled, and update refreshes
	 * them every frame.
	 */
	protected boolean					m_LevelStartShow;
	/**
	 * Page i is built from m_InfoToUse entry i, so both vectors have the same size and order.
	 */
	protected Vector<HowToPlayPage>		m_InfoPages;
	protected Vector<GameEnums.EHowToPlayInfo>				m_InfoToUse;
	
	/**
	 * Receives every position and alpha animation end on this screen.
	 */
	protected MenuBackgroundFullscreenSpace	m_Space;
	
//----------------------------------------------------------------------------------------------------------------------------

	public HowToPlayScreen(SGE_Game activity, Vector<GameEnums.EHowToPlayInfo> info_to_use)
	{
		super(activity, null);
		
		// A null list falls back to GameEnums.EHowToPlayInfo.s_ValuesInfo.
		m_InfoToUse = info_to_use == null? GameEnums.EHowToPlayInfo.s_ValuesInfo: info_to_use;
	}
	
//----------------------------------------------------------------------------------------------------------------------------

	public void reset(GameEnums.EHowToPlayInfo starting_info, boolean show_on_start)
	{
		// Starts at page 0 and keeps the last matching index. An info that is not in the list
		// opens page 0, and a duplicated info opens its last occurrence.
		int	page_index = 0;
		for (int i = 0; i < m_InfoToUse.size(); i++)
		{
			if (m_InfoToUse.elementAt(i) == starting_info)
				page_index = i;
		}
		
		// Before load has built the controller, only the show flag is stored and the page index is
		// dropped.
		if (m_PageSwipeController != null)
			m_PageSwipeController.reset(page_index);
		
		m_LevelStartShow = show_on_start;
	}
	
//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onCompletion(Music music) 
	{
	
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void load(int progress) 
	{
		// Every progress value other than 100 does nothing, so the whole screen is built in one
		// call.
		if (progress == 100)
		{
			int	i;
			// Calls the base onLoad once for each progress value from 0 through 100 before any
			// object is created.
			for (i = 0; i <= 100; i++)
				super.onLoad(i, true, -1);
			
			// Top and bottom belts use one size constant, and left and right belts use another.
			m_BlackBeltTop = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltTop.setPosition(GameConstants.UI.s_BlackBeltTopPosition);
			m_BlackBeltTop.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltTop.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltTop.addStaticImage("black", getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltTop.startAnimation("black", true);
			m_BlackBeltTop.setVisible(true);
			attachObject(m_BlackBeltTop);
			
			m_BlackBeltBottom = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltBottom.setPosition(GameConstants.UI.s_BlackBeltBottomPosition);
			m_BlackBeltBottom.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltBottom.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltBottom.addStaticImage("black", getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltBottom.startAnimation("black", true);
			m_BlackBeltBottom.setVisible(true);
			attachObject(m_BlackBeltBottom);
			
			m_BlackBeltLeft = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltLeft.setPosition(GameConstants.UI.s_BlackBeltLeftPosition);
			m_BlackBeltLeft.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
			m_BlackBeltLeft.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
			m_BlackBeltLeft.addStaticImage("black", getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltLeft.startAnimation("black", true);
			m_BlackBeltLeft.setVisible(true);
			attachObject(m_BlackBeltLeft);
			
			m_BlackBeltRight = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltRight.setPosition(GameConstants.UI.s_BlackBeltRightPosition);
			m_BlackBeltRight.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
			m_BlackBeltRight.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
			m_BlackBeltRight.addStaticImage("black", getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
			m_BlackBeltRight.startAnimation("black", true);
			m_BlackBeltRight.setVisible(true);
			attachObject(m_BlackBeltRight);
			
			BitmapFont medium_font = getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_32", SGE_Enums.EResourceType.FNT));
			
			m_BottomBg = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);
			m_BottomBg.addStaticImage("levelSelectTop", m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("levelSelectTop", SGE_Enums.EResourceType.GFX_PNG)));
			m_BottomBg.startAnimation("levelSelectTop", true);
			m_BottomBg.setPosition(GameConstants.UI.s_BottomBgPosition);
			// The levelSelectTop image is turned by 180 for use at the bottom.
			m_BottomBg.setRotation(180, true);
			m_BottomBg.setVisible(true);
			attachObject(m_BottomBg);
			
			m_BottomBgRect = new SGE_RectangleObject(this, GameEnums.ELayer.GUI_BACKGROUND.v());
			m_BottomBgRect.setPosition(GameConstants.UI.s_BottomBgRectPos);
			m_BottomBgRect.setWidth(GameConstants.UI.s_BgRectSize.x);
			m_BottomBgRect.setHeight(GameConstants.UI.s_BgRectSize.y);
			m_BottomBgRect.addStaticImage("veryDarkGreen", m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG)));
			m_BottomBgRect.startAnimation("veryDarkGreen", true);
			m_BottomBgRect.setVisible(true);
			attachObject(m_BottomBgRect);
			
			m_BgStrip = new SGE_RectangleObject(this, GameEnums.ELayer.HOW_TO_PLAY_BACKGROUND.v());
			m_BgStrip.setWidth(GameConstants.UI.HowToPlayMenu.s_BgStripSize.x);
			m_BgStrip.setHeight(GameConstants.UI.HowToPlayMenu.s_BgStripSize.y);
			m_BgStrip.addStaticImage("black", m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
			m_BgStrip.startAnimation("black", true);
			// A 70% opaque black strip behind the pages.
			m_BgStrip.setAlpha(0.7f);
			m_BgStrip.setPosition(GameConstants.UI.HowToPlayMenu.s_BgStripPosition);
			m_BgStrip.setVisible(true);
			attachObject(m_BgStrip);
			
			m_BackButton = new SGE_UIButton(this, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
			m_BackButton.setBackgroundIcon(m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
			m_BackButton.setForegroundIcon(m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)), m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG)));
			m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
			m_BackButton.setEnabled(true, true);
			m_BackButton.setVisible(true);
			registerButton(m_BackButton, false);
			
			m_PagesProgressTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), medium_font);
			m_PagesProgressTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
			m_PagesProgressTxt.setPosition(GameConstants.UI.HowToPlayMenu.s_PagesProgressPosition);
			m_PagesProgressTxt.setVisible(true);
			attachObject(m_PagesProgressTxt);
			
			// Matches page 0 so update has a baseline to compare against.
			m_CurrentPage = 0;
			
			m_Space = new MenuBackgroundFullscreenSpace(this, GameEnums.ELayer.COSMOS1);
			
			m_InfoPages = new Vector<HowToPlayPage>();
			for (i = 0; i < m_InfoToUse.size(); i++)
			{
				// Pages are created in list order, so page i shows info i.
				HowToPlayPage	page = new HowToPlayPage(this, GameEnums.ELayer.GUI_FOREGROUND, m_InfoToUse.elementAt(i));
				m_InfoPages.addElement(page);
			}
			
			m_PrevPageButton = new SGE_UIButton(this, GameEnums.ELayer.GUI_FOREGROUND.v(), GameConstants.UI.HowToPlayMenu.s_PageNavigationBtnSize, true);
			m_PrevPageButton.setForegroundIcon(m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("previousPage", SGE_Enums.EResourceType.GFX_PNG)), m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("previousPageDisabled", SGE_Enums.EResourceType.GFX_PNG)));
			m_PrevPageButton.setPosition(GameConstants.UI.HowToPlayMenu.s_PrevPageButtonPos);
			// Both page buttons start enabled; updatePageLRButtons(true) below sets their real
			// state.
			m_PrevPageButton.setEnabled(true, true);
			m_PrevPageButton.setVisible(true);
			registerButton(m_PrevPageButton, false);
			
			m_NextPageButton = new SGE_UIButton(this, GameEnums.ELayer.GUI_FOREGROUND.v(), GameConstants.UI.HowToPlayMenu.s_PageNavigationBtnSize, true);
			m_NextPageButton.setForegroundIcon(m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("nextPage", SGE_Enums.EResourceType.GFX_PNG)), m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("nextPageDisabled", SGE_Enums.EResourceType.GFX_PNG)));
			m_NextPageButton.setPosition(GameConstants.UI.HowToPlayMenu.s_NextPageButtonPos);
			m_NextPageButton.setEnabled(true, true);
			m_NextPageButton.setVisible(true);
			registerButton(m_NextPageButton, false);
			
			//for front fade
			m_FadeWindow = new SGE_FadeWindow(this, GameEnums.ELayer.FADE_WINDOW.v());
			// The window starts fully opaque black and fades in. Passing this screen as the
			// listener routes its end to onFadeEnd.
			m_FadeWindow.addColor("black", SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG));
			m_FadeWindow.setColor("black");
			m_FadeWindow.setAlpha(1.0f);
			m_FadeWindow.setVisible(true);
			m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEIN, GameConstants.UI.s_StandardMenuFadeTime, this, false);
			attachObject(m_FadeWindow);
			
			// The controller is sized by the info list, one page per entry, as m_InfoPages is.
			m_PageSwipeController = new SGE_PageSwipeController(m_InfoToUse.size(), SGE_Constants.Camera.s_Width);
			
			// These three calls need the controller built on the previous line and the buttons and
			// text built above; force=true applies the first button state directly.
			updatePagesPosition();
			updatePageLRButtons(true);
			updatePagesProgressTxt();
			
			// Ads are turned on while this screen is shown; onBack turns them off again.
			if (getXyZGame().getAdActivityHandler() != null)
				getXyZGame().getAdActivityHandler().showAds(true);
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void update()
	{
		// While paused, nothing advances, including the fade window.
		if (!m_Paused)
		{
			super.update();
			
			updatePagesPosition();
			
			// For example, if the controller moves from page 0 to page 1, the text becomes "2 /N",
			// the buttons are refreshed without force, and the new page is stored. While
			// m_LevelStartShow is true, this refresh runs every frame.
			if (m_CurrentPage != m_PageSwipeController.getCurrentPage() || m_LevelStartShow)
			{
				updatePagesProgressTxt();
				updatePageLRButtons(false);
				
				m_CurrentPage = m_PageSwipeController.getCurrentPage();
			}
			
			// The fade window is advanced here by hand; without this call no fade would end and
			// onBack would never run.
			m_FadeWindow.update();
		}
	}

//----------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onYesFromDialog(int id)
	{
	
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onNoFromDialog(int id)
	{
	
	}
	
//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow window)
	{

	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onFadeEnd(SGE_FadeWindow window)
	{
		if (window == m_FadeWindow)
		{
			if (m_FadeWindow.getMode() == SGE_Enums.EFadeWindowMode.FADEIN)
			{
			}
		}
		
		// Only the end of a fade-out leaves the screen; the end of the initial fade-in is ignored.
		if (window == m_FadeWindow && m_FadeWindow.getMode() == SGE_Enums.EFadeWindowMode.FADEOUT)
			onBack();
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onFadeMusic(SGE_FadeWindow window, float fade_value)
	{

	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onScaleAnimEnd(SGE_TransformableGameObject element) 
	{
	
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onPositionAnimEnd(SGE_TransformableGameObject element) 
	{
		// Forwarded so the space background can react when its elements finish moving.
		m_Space.checkTransformationEnd(element);
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onAlphaAnimEnd(SGE_TransformableGameObject element) 
	{
		m_Space.checkTransformationEnd(element);
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void onButtonTap(SGE_UIButton button) 
	{
		if (button == m_BackButton)
		{
			// Leaving is delayed until this fade-out ends, in onFadeEnd. Only the button path
			// plays the cancel sound.
			m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, this, false);
			playSound(GameConstants.UI.Audio.s_CancelButtonSound);
		}
		else if (button == m_PrevPageButton)
		{
			// Asks for one page back. updatePageLRButtons keeps this button disabled on page 0.
			m_PageSwipeController.updateAdditionalDestinationPageChange(-1);
			
			// Pulses the button from 1.1 down to 1.0 scale over 0.4.
			m_PrevPageButton.startScaleAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 1.1f, 1.0f, 1.1f, 1.0f, 0.4f, false);
		}
		else if (button == m_NextPageButton)
		{
			m_PageSwipeController.updateAdditionalDestinationPageChange(1);
			
			m_NextPageButton.startScaleAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 1.1f, 1.0f, 1.1f, 1.0f, 0.4f, false);
		}
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void onTap() 
	{
	
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void onKey(int key_code, SGE_Enums.EKeyAction action)
	{
		// Back and Escape act only on the DOWN action, start the same fade-out as the back button,
		// and play no sound.
		if (key_code == Keys.BACK || key_code == Keys.ESCAPE)
		{
			if (action == SGE_Enums.EKeyAction.DOWN)
				m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, this, false);
		}
	}

//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public boolean touchDragged(int x, int y, int pointer) 
	{
		super.touchDragged(x, y, pointer);
		
		// Pages move only once the drag has gone past the tap threshold from the press point.
		// Comparing squared distances avoids a square root.
		if (m_PressDownPoint.distanceToSquared(m_LastTouchPoint) >= SGE_Constants.InputConst.s_TapThresholdSquared)
		{
			// The per-frame x change is passed on, not the total drag: a last x of 300 and a
			// previous frame x of 280 add +20 to the displacement.
			float	x_diff_from_last_frame = m_LastTouchPoint.x - m_PrevFrameTouchPoint.x;
		
			m_PageSwipeController.updateDisplacement(x_diff_from_last_frame);
		}
		
		// Always reports the drag as handled.
		return true;
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	protected void onBack()
	{
		if (getXyZGame().getAdActivityHandler() != null)
			getXyZGame().getAdActivityHandler().showAds(false);
		
		// The scene is popped first so getCurrentScreen returns the screen underneath, which the
		// cast requires to be a GameScreen.
		getGame().popScene();
		
		if (getGame().getCurrentScreen() != null)
			((GameScreen)getGame().getCurrentScreen()).startHowToPlayFadeIn();
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	protected XyZGame getXyZGame()
	{
		// The cast requires the running game to be an XyZGame.
		return (XyZGame)m_Game;
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	protected void updatePagesPosition()
	{
		// The controller is advanced with the frame time and press state before its displacement
		// is read below.
		m_PageSwipeController.update(getTimeDelta(), m_PressedDown);
		
		for (int i = 0; i < m_InfoPages.size(); i++)
		{
			HowToPlayPage	page = m_InfoPages.elementAt(i);
			
			SGE_Vec2		pos = page.getPosition();
			// With camera width W, page i is centred at W/2 + W*i + displacement. A displacement
			// of -W puts page 1 at W/2, centred on screen, and page 0 at -W/2, off to the left.
			pos.x = SGE_Constants.Camera.s_Width / 2.0f + SGE_Constants.Camera.s_Width * i + m_PageSwipeController.getPagesDisplacement();
			// Every page is vertically centred.
			pos.y = SGE_Constants.Camera.s_Height / 2.0f;
			page.setPosition(pos);
		}
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	protected void updatePagesProgressTxt()
	{
		m_PagesProgressTxt.setVisible(!m_LevelStartShow);
		// Page index 2 of 5 reads "3 /5".
		m_PagesProgressTxt.setText(Integer.toString(m_PageSwipeController.getCurrentPage() + 1) + " /" + Integer.toString(m_PageSwipeController.getNumberOfPages()));
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	protected void updatePageLRButtons(boolean force)
	{
		m_PrevPageButton.setVisible(!m_LevelStartShow);
		m_NextPageButton.setVisible(!m_LevelStartShow);
		
		// Prev is enabled only past page 0, and Next only before the last page, so a single page
		// disables both. m_LevelStartShow disables both, and force is passed through to
		// setEnabled.
		m_PrevPageButton.setEnabled(!m_LevelStartShow && m_PageSwipeController.getCurrentPage() > 0, force);
		m_NextPageButton.setEnabled(!m_LevelStartShow && m_PageSwipeController.getCurrentPage() < m_PageSwipeController.getNumberOfPages() - 1, force);
	}
	
//----------------------------------------------------------------------------------------------------------------------------
}

//----------------------------------------------------------------------------------------------------------------------------
