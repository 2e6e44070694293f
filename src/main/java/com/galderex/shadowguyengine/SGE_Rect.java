/*
 * An axis-aligned rectangle kept as two corner points, with m_p1 holding the left/top values and
 * m_p2 the right/bottom values. The size and center are computed from those corners on each call.
 * contains tests one point against inclusive bounds, and intersects is built from contains calls
 * on the corners of both rectangles.
 */
package com.galderex.shadowguyengine;

public class SGE_Rect
{
	public SGE_Vec2 m_p1;
	public SGE_Vec2 m_p2;

	public SGE_Rect()
	{
		m_p1 = new SGE_Vec2(0.0f, 0.0f);
		m_p2 = new SGE_Vec2(0.0f, 0.0f);
	}

	public SGE_Rect(float p1x, float p1y, float p2x, float p2y)
	{
		m_p1 = new SGE_Vec2(p1x, p1y);
		m_p2 = new SGE_Vec2(p2x, p2y);
	}

	public SGE_Rect(SGE_Vec2 point1, SGE_Vec2 point2)
	{
		m_p1 = new SGE_Vec2(point1);
		m_p2 = new SGE_Vec2(point2);
	}

	/**
	 * The far corner is the start point plus the size, so a start of (2,3) with width 4 and height
	 * 5 gives m_p2 (6,8).
	 */
	public SGE_Rect(SGE_Vec2 point1, float width, float height)
	{
		m_p1 = new SGE_Vec2(point1);
		m_p2 = new SGE_Vec2(m_p1.x + width, m_p1.y + height);
	}

	/**
	 * Corners are never reordered, so width (and height) come out negative when m_p2 lies left of
	 * (or above) m_p1.
	 */
	public float getWidth()
	{
		return m_p2.x - m_p1.x;
	}

	public float getHeight()
	{
		return m_p2.y - m_p1.y;
	}

	public float getLeft()
	{
		return m_p1.x;
	}

	public float getTop()
	{
		return m_p1.y;
	}

	public float getRight()
	{
		return m_p2.x;
	}

	public float getBottom()
	{
		return m_p2.y;
	}

	public SGE_Vec2 getSize()
	{
		return new SGE_Vec2(getWidth(), getHeight());
	}

	public SGE_Vec2 getCenter()
	{
		return new SGE_Vec2((m_p1.x + m_p2.x) / 2.0f, (m_p1.y + m_p2.y) / 2.0f);
	}

	/**
	 * All four edges are inclusive, and the test assumes m_p1 is not greater than m_p2 on either
	 * axis; otherwise no point passes.
	 */
	public boolean contains(SGE_Vec2 point)
	{
		if ((m_p1.x <= point.x) && (m_p2.x >= point.x) && (m_p1.y <= point.y) && (m_p2.y >= point.y))
		{
			return true;
		}

		return false;
	}
	
	/**
	 * True when any corner of either rectangle lies inside the other, or when they cross as a plus
	 * sign, one spanning the other's width and the other its height. Touching edges count as
	 * intersecting.
	 */
	public boolean intersects(SGE_Rect r)
	{
		// Builds the two corners not stored in fields, so that all four corners of each rectangle
		// can be tested.
		SGE_Vec2 this_top_right = new SGE_Vec2(m_p2.x, m_p1.y);
		SGE_Vec2 this_bottom_left = new SGE_Vec2(m_p1.x, m_p2.y);
		SGE_Vec2 r_top_right = new SGE_Vec2(r.m_p2.x, r.m_p1.y);
		SGE_Vec2 r_bottom_left = new SGE_Vec2(r.m_p1.x, r.m_p2.y);
		
		// Example of the plus-sign case: this (0,4)-(10,6) and r (4,0)-(6,10) have no corner
		// inside each other, yet the third clause holds.
		return contains(r.m_p1) || contains(r.m_p2) || contains(r_top_right) || contains(r_bottom_left) ||
			r.contains(m_p1) || r.contains(m_p2) || r.contains(this_top_right) || r.contains(this_bottom_left) ||
			(m_p1.x <= r.m_p1.x && m_p2.x >= r.m_p2.x && r.m_p1.y <= m_p1.y && r.m_p2.y >= m_p2.y) ||
			(r.m_p1.x <= m_p1.x && r.m_p2.x >= m_p2.x && m_p1.y <= r.m_p1.y && m_p2.y >= r.m_p2.y);
	}
}
