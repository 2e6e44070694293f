/*
 * Callbacks that a grabbed droppable item uses to apply its effect: points at a position, combo
 * gain, sniper mode start, and mixing ball colours.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Vec2;

//----------------------------------------------------------------------------------------------------------------------------

public interface IDroppableItemEffectTarget
{
	public void onPointsGained(int points, SGE_Vec2 position, boolean effect_from_center);
	public void onComboGained(int combo);
	
	public void onSniperModeStart(GameEnums.EDroppableItemType type);
	public void performBallColorsMix();
}

//----------------------------------------------------------------------------------------------------------------------------
