/*
 * Pool of items of a single type, created through the screen's spawnItem. Obtaining an item resets
 * it to visible, at zero, NORMAL, running its type animation. Recycling hides it and detaches it
 * from the screen. prealocateItems fills the pool in advance.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_ObjectPool;

import java.util.Vector;

public class DroppableItemPool extends SGE_ObjectPool<DroppableItem>
{
	GameScreen m_Screen;
	GameEnums.EDroppableItemType m_Type;

    public DroppableItemPool(GameScreen scene, GameEnums.EDroppableItemType type)
    {
    	m_Screen = scene;
    	m_Type = type;
    }

    public void prealocateItems(int no)
    {
        // All items are obtained before any is recycled, which forces the pool to create that many
        // distinct items.
        Vector<DroppableItem> vec = new Vector<DroppableItem>();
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
	protected DroppableItem onAllocatePoolItem()
	{
		return m_Screen.spawnItem(m_Type);
	}

	@Override
	protected void onHandleRecycleItem(DroppableItem item)
	{
	    item.setVisible(false);
	    m_Screen.detachObject(item);
	}

	@Override
	protected void onHandleObtainItem(DroppableItem item)
	{
	    item.reset();
	}
}
