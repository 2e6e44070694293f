/*
 * Pool of point orbs for a GameScreen. Each new orb gets the orb image, obtaining an orb starts
 * its looping animation and shows it, and recycling only hides it. prealocateItems obtains and
 * returns a batch up front, so later requests reuse orbs that are already built.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ObjectPool;
import com.galderex.shadowguyengine.SGE_ResourceManager;

import java.util.Vector;

public class FlyingPointsPool extends SGE_ObjectPool<FlyingPoints>
{
	GameScreen m_Screen;

    public FlyingPointsPool(GameScreen scene)
    {
    	m_Screen = scene;
    }

    public void prealocateItems(int no)
    {
        // All orbs are obtained before any is recycled, which forces the pool to create that many
        // distinct orbs instead of reusing one.
        Vector<FlyingPoints> vec = new Vector<FlyingPoints>();
        for (int i = 0; i < no; ++i)
        {
            vec.addElement(obtainPoolItem());
        }

        for (int i = 0; i < no; ++i)
        {
            recyclePoolItem(vec.get(i));
        }
    }

	@Override
	protected FlyingPoints onAllocatePoolItem()
	{
		FlyingPoints points = new FlyingPoints(m_Screen);
		points.addStaticImage("flyingPointsOrb", m_Screen.getGame().getResourceManager().getTexture(
				SGE_ResourceManager.getPath("flyingPointsOrb", SGE_Enums.EResourceType.GFX_PNG)));
		return points;
	}

	@Override
	protected void onHandleRecycleItem(FlyingPoints points)
	{
		points.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(FlyingPoints points)
	{
		points.startAnimation("flyingPointsOrb", true);
		points.setVisible(true);
	}
}
