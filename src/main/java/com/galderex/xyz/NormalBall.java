/*
 * A droppable item with a random weight from 1 to 9, shown as centered text above the ball. Every
 * visibility, position, alpha, layer, reset, destroy and render call is passed on to that text, so
 * the number stays with the ball.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

public class NormalBall extends DroppableItem
{
	protected BitmapFont m_Font;
	protected SGE_UIText m_WeightTxt;
	
	public NormalBall(SGE_Screen scene,GameEnums.EDroppableItemType type,IDroppableItemEffectTarget effect_target)
	{
		super(scene,type,effect_target);
		m_Font=m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath
				("KomikaDisplayKaps_32_outline",SGE_Enums.EResourceType.FNT));
		m_WeightTxt=new SGE_UIText(m_Screen,GameEnums.ELayer.BALLS_WEIGHT.v(),m_Font);
		m_WeightTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		// nextInt(9) returns 0 to 8, so adding 1 gives 1 to 9. For example, a roll of 0 gives
		// weight 1.
		m_Weight=SGE_Math.s_Random.nextInt(9)+1;
		m_WeightTxt.setText(Integer.toString(m_Weight));
		setVisible(true);
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// The null checks cover calls that can arrive before m_WeightTxt is assigned, for example
		// if the superclass constructor calls these overrides.
		if(m_WeightTxt!=null)
			m_WeightTxt.setVisible(visible);
	}
	
	@Override
	public boolean isChangeableItem()
	{
		return(true);
	}
	
	@Override
	public void setWeight(int weight)
	{
		super.setWeight(weight);
		// Shows m_Weight as the superclass stored it, not the argument. There is no null guard
		// here, so this must not run before the text exists.
		m_WeightTxt.setText(Integer.toString(m_Weight));
	}
	
	@Override
	public void setPosition(SGE_Vec2 pos)
	{
		super.setPosition(pos);
		if(m_WeightTxt!=null)
		{
			// Reuses the text's own position vector. It is set to the ball position plus the fixed
			// weight offset, then the sprite's extra vertical offset is added, so the number moves
			// with the drawn sprite.
			SGE_Vec2 weight_pos=m_WeightTxt.getPosition();
			weight_pos.set(getPosition());
			weight_pos.add(GameConstants.Items.s_WeightTxtPosition);
			weight_pos.y+=m_SpriteAdditionalOffsetY;
			m_WeightTxt.setPosition(weight_pos);
		}
	}
	
	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		if(m_WeightTxt!=null)
			m_WeightTxt.setAlpha(alpha);
	}
	
	@Override
	public void setLayer(int new_layer)
	{
		super.setLayer(new_layer);
		// One layer above the ball, so the number draws over the sprite.
		if(m_WeightTxt!=null)
			m_WeightTxt.setLayer(new_layer+1);
	}
	
	@Override
	public void reset()
	{
		super.reset();
		// Rolls a new weight from 1 to 9 and updates the text through setWeight.
		setWeight(SGE_Math.s_Random.nextInt(9)+1);
	}
	
	@Override
	public void destroy(GameEnums.EItemDestroyType destroy_type)
	{
		super.destroy(destroy_type);
		// Hides the number along with the destroyed ball.
		if(m_WeightTxt!=null)
			m_WeightTxt.setVisible(false);
	}
	
	@Override
	public void render()
	{
		super.render();
		if(m_WeightTxt!=null)
			m_WeightTxt.render();
	}
}
