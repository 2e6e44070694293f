/*
 * Forms a menu background from a SpaceObject tile grid, and passes visibility changes and
 * transformation-end checks on to that grid.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.xyz.GameConstants.UI;
import com.galderex.xyz.GameEnums.ELayer;

public class MenuBackgroundFullscreenSpace extends BackgroundObject
{
	protected SpaceObject m_Space;
	
	public MenuBackgroundFullscreenSpace(SGE_Screen scene, ELayer layer)
	{
		super(scene, layer);

		m_Space = new SpaceObject(scene, UI.MenuSpace.s_FirstSpaceTilePos, UI.MenuSpace.s_NumberOfSpaceTilesX, UI.MenuSpace.s_NumberOfSpaceTilesY);
	} //End constructor
	
	/**
	 * The result comes entirely from the tile grid.
	 */
	public boolean checkTransformationEnd(SGE_TransformableGameObject element)
	{
		return m_Space.checkTransformationEnd(element);
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		
		// m_Space stays null until the constructor assigns it after super returns, so any call
		// made before that point must skip it.
		if (m_Space != null)
			m_Space.setVisible(visible);
	}	
	
}
