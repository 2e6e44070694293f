/*
 * Sits in the engine package so that tests in other packages can read fields the engine hides;
 * each method returns one such field, or a count derived from one.
 */
package com.galderex.shadowguyengine;

/** Reads what the engine keeps to itself, for the tests in other packages. */
public class Peek
{
	public static String text(SGE_UIText text)
	{
		return text.m_Text;
	}

	/** In how many of the screen's layers the object stands. */
	public static int layersHolding(SGE_Screen screen, SGE_GameObject object)
	{
		int n = 0;
		for (java.util.Vector<SGE_GameObject> layer : screen.m_Children.values())
		{
			// A count above one would mean the object was added to several layers.
			n += layer.contains(object) ? 1 : 0;
		}
		return n;
	}

	public static float scaleX(SGE_AnimableGameObject object)
	{
		return object.m_ScaleX;
	}

	public static String question(SGE_Dialog dialog)
	{
		return dialog.m_Question;
	}

	public static SGE_RectangleObject backdrop(SGE_Dialog dialog)
	{
		return dialog.m_Rectangle;
	}

	/** Whether the item is back in the pool, free to be obtained again. */
	public static boolean free(SGE_ObjectPool<?> pool, Object item)
	{
		return pool.m_FreeItems.contains(item);
	}
}
