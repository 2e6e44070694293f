/*
 * Shows the end-of-game screen inside the menu: a looping goblet image, a centred congratulations
 * header and a single continue button. load builds and attaches these once, and the activate and
 * deactivate hooks then only toggle their visibility and the menu scene's backdrops. Tapping
 * continue starts a fade-out, and the return to MAIN happens only in onFadeEnd, after that fade
 * has finished.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;

public class GameFinishSubscreen extends MenuSubscreen 
{
	public GameFinishSubscreen(SGE_Screen scene) {
		super(scene);
	}

	@Override
	public void load() 
	{
		//texts
		String continue_txt = getGame().getResourceManager().getString(GameStrings.EStringID.ContinueBtn.v());
		
		//main menu buttons
		m_ContinueBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, continue_txt);
		// The three textures are the normal, pressed and disabled looks, in that order, the same
		// set the mode select buttons use.
		m_ContinueBtn.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
								        m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
								        m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_ContinueBtn.setPosition(GameConstants.UI.FinishGame.s_ContinueBtnPos);
		m_ContinueBtn.setEnabled(true, true);
		m_Screen.registerButton(m_ContinueBtn, false);
		
		//Goblet image
		m_Goblet = new BackgroundObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND);
		m_Goblet.addStaticImage("goblet", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("finish_game_goblet", SGE_Enums.EResourceType.GFX_PNG)));
		// The frame is added under the key "goblet" and the animation is started by that same key,
		// so the two strings must match.
		m_Goblet.startAnimation("goblet", true);
		m_Goblet.setPosition(GameConstants.UI.FinishGame.s_GobletPos);
		m_Screen.attachObject(m_Goblet);
		
		//Header text
		BitmapFont big_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
		String header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.FinishGameContratulations.v());
		
		m_HeaderTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), big_font);
		m_HeaderTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_HeaderTxt.setPosition(GameConstants.UI.FinishGame.s_HeaderPos);
		m_HeaderTxt.setText(header_txt);
		m_Screen.attachObject(m_HeaderTxt);
	}

	@Override
	public void update() 
	{
		
	}

	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow w) 
	{
		
	}

	@Override
	public void onFadeEnd(SGE_FadeWindow w) 
	{
		// Only this subscreen's own fade window finishing a fade-out leads anywhere; a finished
		// fade-in, or one from another window, returns without switching.
		if (w != getFadeWindow() || getFadeWindow().getMode() != SGE_Enums.EFadeWindowMode.FADEOUT)
			return;
		
		getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.MAIN);
	}

	@Override
	public void onYesFromDialog(int dialogID)
	{
	}

	@Override
	public void onNoFromDialog(int dialogID)
	{
	}

	@Override
	public boolean touchDragged(int screenCoordX, int screenCoordY, int pointer) 
	{ 
		// Returns true for every drag, without reading its position.
		return true; 
	}

	@Override
	public void onButtonTap(SGE_UIButton button) 
	{
		if (button == m_ContinueBtn)
		{
			// Other buttons are ignored; this only starts the fade, and the switch to MAIN waits
			// for onFadeEnd.
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
			m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
		}
	}

	@Override
	public void onTap() 
	{
	}

	@Override
	public void onKey(int key_code, SGE_Enums.EKeyAction action) 
	{		
	}
	
	protected void onBack()
	{
	}	

	@Override
	public void onSubsceneActivate() 
	{	
		m_ContinueBtn.setEnabled(true, true);
		m_ContinueBtn.setVisible(true);
		
		m_Goblet.setVisible(true);
		m_HeaderTxt.setVisible(true);
		
		// Hides the spaceship and its finish interior and shows the full-screen space, the reverse
		// of what the mode select subscreen's activation sets.
		getMenuScene().setBottomBgVisible(false);
		getMenuScene().getSpaceship().setVisible(false);
		getMenuScene().getFullscreenSpace().setVisible(true);
		getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(false);
	}

	@Override
	public void onSubsceneDeactivate() 
	{
		m_ContinueBtn.setEnabled(false, true);
		m_ContinueBtn.setVisible(false);

		m_Goblet.setVisible(false);
		m_HeaderTxt.setVisible(false);
		
		// Only the bottom background is restored; spaceship and full-screen space visibility are
		// left for the next subscreen's activation to set.
		getMenuScene().setBottomBgVisible(true);
	}
	
	protected WideMenuButton m_ContinueBtn;
	
	protected BackgroundObject m_Goblet;

	protected SGE_UIText m_HeaderTxt;
}
