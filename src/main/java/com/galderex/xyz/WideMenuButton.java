/*
 * Draws a menu button with a centred text label on it and keeps that label in step with the
 * button. Every setter, animation start and per-frame animation update first runs the base button
 * logic. Then one of four helpers copies the button's resulting position, alpha, rotation or scale
 * fields onto the label. Visibility is pushed to the label directly, and render draws the button
 * before the label so the text ends up over it.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

public class WideMenuButton extends SGE_UIButton
{
	/**
	 * Label that mirrors the button's transforms; it is only assigned after the base constructor
	 * returns, which is why every helper checks it for null.
	 */
	protected SGE_UIText m_Text;
	
	public WideMenuButton(SGE_Screen screen, GameEnums.ELayer layer, String text)
	{
		super(screen, layer.v(), GameConstants.UI.WideButton.s_WideBtnSize, false);
		
		BitmapFont font = screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
		// The label goes on the layer after the button's own, so it stacks with the button rather
		// than sharing its layer.
		m_Text = new SGE_UIText(m_Screen, layer.v() + 1, font);
		m_Text.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_Text.setText(text);
		
		// Runs after the label exists, so the overridden setAlpha applies the 0.8 alpha to both
		// the button and the label.
		setAlpha(0.8f);
	}
	
	@Override
	public void setPosition(SGE_Vec2 pos)
	{
		super.setPosition(pos);
		setPositionInternal();
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		// Guards calls made before the label is assigned, such as any the base constructor makes
		// through this override.
		if(m_Text != null)
			m_Text.setVisible(visible);
		
		super.setVisible(visible);
	}
	
	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		setAlphaInternal();
	}
	
	@Override
	public void setScale(float x_scale, float y_scale)
	{
		super.setScale(x_scale, y_scale);
		setScaleInternal();
	}

	@Override
	public void setRotation(float rotation, boolean reset_rotation_anim)
	{
		super.setRotation(rotation, reset_rotation_anim);
		setRotationInternal();
	}
	
	@Override
	public void startScaleAnim(SGE_Enums.ELerpType type, float init_val_x, float final_val_x, float init_val_y, float final_val_y, float duration, boolean looped)
	{
		super.startScaleAnim(type, init_val_x, final_val_x, init_val_y, final_val_y, duration, looped);
		setScaleInternal();
	}
	
	@Override
	public void startRotationAnim(SGE_Enums.ELerpType type, float init_val, float final_val, float duration, boolean looped)
	{
		super.startRotationAnim(type, init_val, final_val, duration, looped);
		setRotationInternal();
	}
	
	@Override
	public void startAlphaAnim(SGE_Enums.ELerpType type, float init_val, float final_val, float duration, boolean looped)
	{
		super.startAlphaAnim(type, init_val, final_val, duration, looped);
		setAlphaInternal();
	}
	
	@Override
	public void startPositionAnim(SGE_Enums.ELerpType type, float init_val_x, float init_val_y, float final_val_x, float final_val_y, float duration, boolean looped)
	{
		super.startPositionAnim(type, init_val_x, init_val_y, final_val_x, final_val_y, duration, looped);
		setPositionInternal();
	}

	/**
	 * These update methods run as animations advance, so copying after each base update keeps the
	 * label moving with an animated button frame by frame.
	 */
	@Override
	public void updateScaleAnimations()
	{
		super.updateScaleAnimations();
		setScaleInternal();
	}

	@Override
	public void updateRotationAnimations()
	{
		super.updateRotationAnimations();
		setRotationInternal();
	}

	@Override
	public void updateAlphaAnimations()
	{
		super.updateAlphaAnimations();
		setAlphaInternal();
	}

	@Override
	public void updatePositionAnimations()
	{
		super.updatePositionAnimations();
		setPositionInternal();
	}

	@Override
	public void render()
	{
		super.render();
		
		// Drawn after the button so the text appears on top; a hidden label is skipped.
		if(m_Text != null && m_Text.isVisible())
			m_Text.render();
	}
	
	protected void setPositionInternal()
	{
		if(m_Text != null)
			m_Text.setPosition(m_Position);
	}
	
	protected void setAlphaInternal()
	{
		if(m_Text != null)
			m_Text.setAlpha(m_Alpha);
	}
	
	protected void setRotationInternal()
	{
		// Passing true resets any rotation animation on the label itself, so it takes the button's
		// copied angle instead of animating on its own.
		if(m_Text != null)
			m_Text.setRotation(m_Rotation, true);
	}
	
	protected void setScaleInternal()
	{
		if(m_Text != null)
			m_Text.setScale(m_ScaleX, m_ScaleY);
	}
}
