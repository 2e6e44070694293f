/*
 * A transformable game object whose drawn sprite is stretched to fill a rectangle, starting at
 * 1x1, and then multiplied by the object's own scale.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.math.Rectangle;

public class SGE_RectangleObject extends SGE_TransformableGameObject
{
	protected Rectangle m_Rectangle;

	public SGE_RectangleObject(SGE_Screen scene, int layer)
	{
		super(scene, layer);

		m_Rectangle = new Rectangle(0.0f, 0.0f, 1.0f, 1.0f);
	}

	public void setWidth(float w)
	{
		if (m_Rectangle != null)
		{
			m_Rectangle.setWidth(w);
		}
	}

	public void setHeight(float h)
	{
		if (m_Rectangle != null)
		{
			m_Rectangle.setHeight(h);
		}
	}

	public float getWidth()
	{
		// Reports 0 when no rectangle is present.
		return m_Rectangle != null ? m_Rectangle.getWidth() : 0.0f;
	}

	public float getHeight()
	{
		return m_Rectangle != null ? m_Rectangle.getHeight() : 0.0f;
	}

	@Override
	protected float getScaleXForImage()
	{
		float scale;

		if ((m_Rectangle != null) && (m_CurrentSprite != null))
		{
			float sprite_width = m_CurrentSprite.getWidth();
			// With m_ScaleX 1, a rectangle 64 wide and a sprite 32 wide, the image scale is 2.
			scale = (m_ScaleX * m_Rectangle.getWidth()) / sprite_width;
		}
		else
		{
			// With no sprite to measure, only the plain object scale applies.
			scale = m_ScaleX;
		}

		return scale;
	}

	@Override
	protected float getScaleYForImage()
	{
		float scale;

		if ((m_Rectangle != null) && (m_CurrentSprite != null))
		{
			float sprite_height = m_CurrentSprite.getHeight();
			scale = (m_ScaleY * m_Rectangle.getHeight()) / sprite_height;
		}
		else
		{
			scale = m_ScaleY;
		}

		return scale;
	}
}
