/*
 * Runs a scrollable credits page inside the menu. load builds a dimmed background strip, a back
 * button, a logo and three centred text lines, hides the logo and texts, and records the base
 * position of each object that scrolls. onSubsceneActivate shows everything and resets the scroll
 * offset, and onSubsceneDeactivate hides it all again. touchDragged adds up a clamped vertical
 * offset, and update applies that offset to every recorded object each frame. Both the back button
 * and the back or escape key start a fade-out, and when that fade ends onFadeEnd switches to the
 * options subscreen.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_GameObject;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CreditsSubscreen extends MenuSubscreen
{
	protected SGE_UIText m_VersionTxt;
	protected SGE_UIText m_CreatedByTxt;
	protected SGE_UIText m_CreatedBy2Txt;
	protected SGE_UIButton m_BackButton;
	protected BackgroundObject m_Logo;
	protected SGE_RectangleObject m_BgStrip;
	
	/**
	 * Base positions of the scrolled objects: the keys are the logo and the three texts, and the
	 * values are the constants load placed them at, so the offset is always added to the original
	 * y and never piles up from frame to frame.
	 */
	protected Map<SGE_GameObject, SGE_Vec2> m_ObjectsToMove;
	/**
	 * Cached entry view that update iterates; it is a live view of the map, so any entry added to
	 * the map later would also be scrolled.
	 */
	protected Set<Map.Entry<SGE_GameObject, SGE_Vec2>> m_ObjectsToMoveSet;
	/**
	 * Vertical scroll offset in position units. touchDragged keeps it between s_MoveMinValue and
	 * s_MoveMaxValue, and load and onSubsceneActivate reset it to zero.
	 */
	protected float m_CurrentObjectsMove;

	/**
	 * NONE is the only value. Both exit paths set it before fading out, and onFadeEnd navigates
	 * back only while it is NONE.
	 */
	EButton m_ButtonPressed = EButton.NONE;

	public CreditsSubscreen(SGE_Screen scene)
	{
		super(scene);
	}
	
	@Override
	public void load()
	{
		m_BgStrip = new SGE_RectangleObject(getMenuScene(), GameEnums.ELayer.SPACESHIP_BG.v());
		m_BgStrip.setWidth(GameConstants.UI.Credits.s_BgStripSize.x);
		m_BgStrip.setHeight(GameConstants.UI.Credits.s_BgStripSize.y);

		// The strip shows this black image in a loop, and at alpha 0.7 it dims whatever lies
		// behind the credits.
		m_BgStrip.addStaticImage("black", m_Screen.getGame().getResourceManager().getTexture(
				SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
		m_BgStrip.startAnimation("black", true);
		m_BgStrip.setAlpha(0.7f);
		m_BgStrip.setPosition(GameConstants.UI.Credits.s_BgStripPosition);
		
		m_Screen.attachObject(m_BgStrip);

		// The three background textures cover the normal, pressed and disabled states, and the two
		// foreground icons cover enabled and disabled. The button is registered with the screen so
		// that taps reach onButtonTap.
		m_BackButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
		m_BackButton.setBackgroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_BackButton.setForegroundIcon(
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)),
				m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG)));
		m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
		m_BackButton.setEnabled(true, true);
		
		m_Screen.registerButton(m_BackButton, false);
		
		m_Logo = new BackgroundObject(m_Screen, GameEnums.ELayer.SPACESHIP_FG);
		m_Logo.addStaticImage("xyzLogo", m_Screen.getGame().getResourceManager().getTexture(
				SGE_ResourceManager.getPath("xyzLogo", SGE_Enums.EResourceType.GFX_PNG)));
		m_Logo.startAnimation("xyzLogo", true);
		m_Logo.setPosition(GameConstants.UI.Credits.s_LogoPosition);
		// Stays hidden until onSubsceneActivate, so the credits do not appear while another
		// subscreen is active.
		m_Logo.setVisible(false);
		
		m_Screen.attachObject(m_Logo);
		
		BitmapFont big_font = m_Screen.getGame().getResourceManager().getFont(
				SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));

		BitmapFont small_font = m_Screen.getGame().getResourceManager().getFont(
				SGE_ResourceManager.getPath("KomikaDisplayKaps_28", SGE_Enums.EResourceType.FNT));

		// The version line is the localized prefix string followed directly by the game's version
		// name, drawn in the 40 font. The two credit lines below use the 28 font.
		String version_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.CreditsVersion.v()) + getMenuScene().getXyZGame().getVersionName();
		m_VersionTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.SPACESHIP_FG.v(), big_font);
		m_VersionTxt.setPosition(GameConstants.UI.Credits.s_VersionTxtPosition);
		m_VersionTxt.setText(version_txt);
		m_VersionTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_VersionTxt.setVisible(false);
		
		m_Screen.attachObject(m_VersionTxt);
		
		String created_by_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.CreditsCreatedByInfo1.v());
		m_CreatedByTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.SPACESHIP_FG.v(), small_font);
		m_CreatedByTxt.setPosition(GameConstants.UI.Credits.s_CreatedByTxtPosition);
		m_CreatedByTxt.setText(created_by_txt);
		m_CreatedByTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_CreatedByTxt.setVisible(false);
		
		m_Screen.attachObject(m_CreatedByTxt);

		String created_by_2_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.CreditsCreatedByInfo2.v());
		m_CreatedBy2Txt = new SGE_UIText(m_Screen, GameEnums.ELayer.SPACESHIP_FG.v(), small_font);
		m_CreatedBy2Txt.setPosition(GameConstants.UI.Credits.s_CreatedBy2TxtPosition);
		m_CreatedBy2Txt.setText(created_by_2_txt);
		m_CreatedBy2Txt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_CreatedBy2Txt.setVisible(false);
		
		m_Screen.attachObject(m_CreatedBy2Txt);
		
		// Each value is the same constant passed to setPosition above, so with a zero offset
		// update leaves every object exactly where load put it.
		m_ObjectsToMove = new HashMap<SGE_GameObject, SGE_Vec2>();
		m_ObjectsToMove.put(m_Logo, GameConstants.UI.Credits.s_LogoPosition);
		m_ObjectsToMove.put(m_VersionTxt, GameConstants.UI.Credits.s_VersionTxtPosition);
		m_ObjectsToMove.put(m_CreatedByTxt, GameConstants.UI.Credits.s_CreatedByTxtPosition);
		m_ObjectsToMove.put(m_CreatedBy2Txt, GameConstants.UI.Credits.s_CreatedBy2TxtPosition);
		
		m_ObjectsToMoveSet = m_ObjectsToMove.entrySet();
		m_CurrentObjectsMove = 0;
	}

	@Override
	public void update()
	{
		// Only y is rewritten, as base y plus the offset; x stays as the object's current value.
		// For example, a base y of 300 and an offset of -50 gives 250 on every frame, whatever
		// earlier frames did.
		for(Map.Entry<SGE_GameObject, SGE_Vec2> entry: m_ObjectsToMoveSet) {
			SGE_Vec2 pos = entry.getKey().getPosition();
			pos.y = entry.getValue().y + m_CurrentObjectsMove;
			entry.getKey().setPosition(pos);
		}
	}
	
	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow fade_window)
	{
	}

	@Override
	public void onFadeEnd(SGE_FadeWindow fade_window)
	{
		// Reacts only to the screen's own fade window; any other fade window that ends is ignored.
		if(m_Screen.getFadeWindow() != null && fade_window == m_Screen.getFadeWindow())
		{
			// Both exit paths set NONE before fading out, so every fade-out ending here leads to
			// onBack. A fade-in that ends does nothing.
			if(m_Screen.getFadeWindow().getMode() == SGE_Enums.EFadeWindowMode.FADEOUT &&
					m_ButtonPressed == EButton.NONE)
			{
				onBack();
			}
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		// Uses the menu scene's recorded touch points rather than the x and y arguments. Dragging
		// from y 400 to 430 between frames adds 30, and the clamp stops the content from scrolling
		// past either limit. Returns true to report the drag as handled.
		float y_diff_from_last_frame = getMenuScene().getLastTouchPoint().y - getMenuScene().getPrevFrameTouchPoint().y;
		m_CurrentObjectsMove += y_diff_from_last_frame;
		m_CurrentObjectsMove = SGE_Math.clamp(m_CurrentObjectsMove, GameConstants.UI.Credits.s_MoveMinValue, GameConstants.UI.Credits.s_MoveMaxValue);
		
		return true;
	}
	
	@Override
	public void onYesFromDialog(int dialog_id)
	{
	}

	@Override
	public void onNoFromDialog(int dialog_id)
	{
	}

	@Override
	public void onButtonTap(SGE_UIButton button)
	{
		if(button == m_BackButton)
		{
			m_ButtonPressed = EButton.NONE;
			// The subscreen only changes once this fade ends, in onFadeEnd. The button uses the
			// quick fade time, while the key path uses the standard one.
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_QuickMenuFadeTime, m_Screen, false);
			m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
			return;
		}
	}

	@Override
	public void onTap()
	{
	}
	
	@Override
	public void onKey(int key_code, SGE_Enums.EKeyAction key_action)
	{
		// back or escape key
		if(key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE)
		{
			// Only DOWN starts the fade, so releasing the key does not start a second one.
			if(key_action == SGE_Enums.EKeyAction.DOWN)
			{
				m_ButtonPressed = EButton.NONE;
				getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
				m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
				return;
			}
		}
	}

	@Override
	public void onSubsceneActivate()
	{
		m_BgStrip.setVisible(true);
		m_Logo.setVisible(true);
		m_VersionTxt.setVisible(true);
		m_CreatedByTxt.setVisible(true);
		m_CreatedBy2Txt.setVisible(true);
		m_BackButton.setEnabled(true, true);
		m_BackButton.setVisible(true);
		
		// While the credits are open, the spaceship is hidden and the fullscreen space background
		// is shown; onSubsceneDeactivate leaves both as they are.
		getMenuScene().getSpaceship().setVisible(false);
		getMenuScene().getFullscreenSpace().setVisible(true);
		
		// The credits always open unscrolled, and update applies the zero offset on the next
		// frame.
		m_CurrentObjectsMove = 0;

		getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(false);
	}

	@Override
	public void onSubsceneDeactivate()
	{
		m_BgStrip.setVisible(false);
		m_Logo.setVisible(false);		
		m_VersionTxt.setVisible(false);
		m_CreatedByTxt.setVisible(false);
		m_CreatedBy2Txt.setVisible(false);
		// The button is disabled as well as hidden, so it takes no taps while another subscreen is
		// active.
		m_BackButton.setEnabled(false, true);
		m_BackButton.setVisible(false);
	}

	protected void onBack()
	{
		// Options is the only place this subscreen leads to.
		getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.OPTIONS);
	}
	
	protected enum EButton
	{
		NONE
	}
}
