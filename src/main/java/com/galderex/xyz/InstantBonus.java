/*
 * A bonus item that applies its effect as soon as it is grabbed. onGrabbed gives energy as random
 * points or combo as a random combo through the effect target, marks the item DESTROYING and plays
 * the anim_itemScore animation. onAnimationEnd then marks the item DESTROYED when that animation
 * finishes.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Screen;

//----------------------------------------------------------------------------------------------------------------------------

public class InstantBonus extends Bonus
{	
//----------------------------------------------------------------------------------------------------------------------------
	
	public InstantBonus(SGE_Screen scene, GameEnums.EDroppableItemType type, IDroppableItemEffectTarget effect_target) 
	{
		super(scene, type, effect_target);
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onAnimationEnd(SGE_Animation animation) 
	{
		// Other animations ending leave the state unchanged.
		if (m_AnimatedSprites.get("anim_itemScore") == animation)
			m_State = GameEnums.EItemState.DESTROYED;
	}
	
//----------------------------------------------------------------------------------------------------------------------------

	@Override
	public boolean isInstantItem()
	{
		return true;
	}
	
//----------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onGrabbed() 
	{
		if (m_Type == GameEnums.EDroppableItemType.BONUS_ENERGY)
		{
			// The points amount comes from SGE_Math.randomIntInRange with the cash base and random
			// constants, and the effect shows at this item's position, not the screen centre.
			m_EffectTarget.onPointsGained(SGE_Math.randomIntInRange(GameConstants.Bonus.s_CashPointsBase, GameConstants.Bonus.s_CashPointsRand), m_Position, false);
			getGameScreen().getSfxPlayer().playEnergyBonusSound();
		}
		else if (m_Type == GameEnums.EDroppableItemType.BONUS_COMBO)
		{
			m_EffectTarget.onComboGained(SGE_Math.randomIntInRange(GameConstants.Bonus.s_ComboBase, GameConstants.Bonus.s_ComboRand));
			getGameScreen().getSfxPlayer().playEnergyBonusSound();
		}
		
		// Any other item type gets no effect but still goes through the destroy animation.
		m_State = GameEnums.EItemState.DESTROYING;
		
		startAnimation("anim_itemScore", false);
	}
	
//----------------------------------------------------------------------------------------------------------------------------
}

//----------------------------------------------------------------------------------------------------------------------------
