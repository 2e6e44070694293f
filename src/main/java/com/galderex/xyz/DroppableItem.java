/*
 * A game-field item on the BALLS layer that tracks its column, target slot, index in column,
 * weight and life state. destroy plays either an explosion or a scoring animation, marks the item
 * DESTROYING and reports its weight as points to the effect target. When one of the three closing
 * animations finishes, onAnimationEnd marks it DESTROYED. applyShake lifts the sprite by a fixed
 * offset that update then eases back to zero over time. The is-predicates and getBlowUpRange
 * return fixed defaults that subclasses can override.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_Vec2;

public class DroppableItem extends SGE_TransformableGameObject
{
	/**
	 * Receives the item's weight through onPointsGained whenever destroy runs.
	 */
	protected IDroppableItemEffectTarget m_EffectTarget;
	GameEnums.EDroppableItemType m_Type;
	protected boolean m_Moving;
	protected int m_Column;
	protected int m_TargetSlot;
	protected int m_Weight;
	protected int m_IndexInColumn;
	protected GameEnums.EItemState m_State;

	public DroppableItem(SGE_Screen screen, GameEnums.EDroppableItemType type, IDroppableItemEffectTarget effect_target)
	{
		super(screen, GameEnums.ELayer.BALLS.v());
		
		m_Type = type;
		m_EffectTarget = effect_target;
		m_Weight = 0;
		m_Moving = false;
		m_Column = 0;
		m_TargetSlot = 0;
		m_IndexInColumn = 0;
		m_State = GameEnums.EItemState.NORMAL;
	}

	@Override
	public void onAnimationEnd(SGE_Animation animation)
	{
		// Compares the finished animation by identity with the stored ones; any other animation
		// that ends leaves the state unchanged.
		if(m_AnimatedSprites.get("anim_itemExplosion") == animation ||
				m_AnimatedSprites.get("anim_itemScore") == animation ||
				m_AnimatedSprites.get("anim_atomBombExplosion") == animation)
		{
			setState(GameEnums.EItemState.DESTROYED);
		}
	}
	
	public void applyShake()
	{
		// Calling setPosition with the current position reapplies the new sprite offset straight
		// away.
		m_SpriteAdditionalOffsetY = GameConstants.Items.s_Shake;
		setPosition(m_Position);
	}
	
	@Override
	public void update()
	{
		// Each frame the offset drops by s_ShakeReduceSpeed times the time delta and is clamped to
		// between 0 and s_Shake. With a shake of 10 and a speed of 40 per second, the offset is 6
		// after 0.1 s and gone after 0.25 s.
		if(m_SpriteAdditionalOffsetY > 0)
		{
			float current_reduce = GameConstants.Items.s_ShakeReduceSpeed * m_Screen.getTimeDelta();
			
			m_SpriteAdditionalOffsetY -= current_reduce;
			m_SpriteAdditionalOffsetY = SGE_Math.clamp(m_SpriteAdditionalOffsetY, 0, GameConstants.Items.s_Shake);
			setPosition(m_Position);
		}		
		
		super.update();
	}
	

	public GameEnums.EDroppableItemType getType()
	{
		return m_Type;
	}
	
	public boolean isInstantItem()
	{
		return false;
	}
	
	public boolean isScorableItem()
	{
		return true;
	}
	
	public boolean isChangeableItem()
	{
		return false;
	}
	
	public boolean isCameleon()
	{
		return false;
	}
	
	public int getWeight()
	{
		return m_Weight;
	}
	
	public void setWeight(int weight)
	{
		m_Weight = weight;
	}
	
	public boolean isMoving()
	{
		return m_Moving;
	}
	
	public void setMoving(boolean moving)
	{
		m_Moving = moving;
	}

	public int getColumn()
	{
		return m_Column;
	}
	
	public int getTargetSlot()
	{
		return m_TargetSlot;
	}
	
	public void setTargetSlot(int target_column, int target_slot)
	{
		m_Column = target_column;
		m_TargetSlot = target_slot;		
	}
	
	/**
	 * Unlike setTargetSlot, this also sets the moving flag; only setMoving clears it again.
	 */
	public void startMoving(int target_column, int target_slot)
	{
		m_Moving = true;
		m_Column = target_column;
		m_TargetSlot = target_slot;
	}
	
	public int getIndexInColumn()
	{
		return m_IndexInColumn;
	}
	
	public void setIndexInColumn(int index)
	{
		m_IndexInColumn = index;
	}
	
	public GameEnums.EItemState getState()
	{
		return m_State;
	}
	
	public void setState(GameEnums.EItemState state)
	{
		m_State = state;
	}
	
	public void reset()
	{
		setVisible(true);
		setPosition(SGE_Vec2.zero);
		// The type's string doubles as the animation name, so every type needs an animation
		// registered under that name.
		String main_img = GameEnums.EDroppableItemType.toString(m_Type);
		startAnimation(main_img, true);
		setState(GameEnums.EItemState.NORMAL);
	}
	
	public void destroy(GameEnums.EItemDestroyType destroy_type)
	{
		// Only BLOW_UP plays the explosion animation and sound; every other destroy type plays the
		// scoring animation. Points are reported in both cases.
		boolean play_explode_anim = (destroy_type == GameEnums.EItemDestroyType.BLOW_UP);
		
		startAnimation(play_explode_anim ? "anim_itemExplosion" : "anim_itemScore", false);
		setState(GameEnums.EItemState.DESTROYING);

		if(play_explode_anim)
		{
			getGameScreen().getSfxPlayer().playExplosionSound();
		}
		
		m_EffectTarget.onPointsGained(m_Weight, m_Position, true);
	}
	
	public void onGrabbed()
	{
	}
	
	public void onDropOnGameField()
	{
		
	}
	
	public int getBlowUpRange()
	{
		return 0;
	}
	
	public GameScreen getGameScreen()
	{
		// The cast throws ClassCastException unless the item belongs to a GameScreen.
		return ((GameScreen)m_Screen);
	}
}
