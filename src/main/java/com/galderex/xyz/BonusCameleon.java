package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_Vec2;

public class BonusCameleon extends Bonus
{
	/**
	 * A rotating circle drawn around the item that follows its position and visibility.
	 */
	protected BackgroundObject 	m_CameleonCircle;
	//used for morphing animation
	protected BackgroundObject 	m_ItemMorph;
	//boolean checked when item finished morphing
	protected boolean			m_FinishTransformingNextFrame;
	
	public BonusCameleon( final SGE_Screen scene, IDroppableItemEffectTarget effect_target )
	{
		super( scene, GameEnums.EDroppableItemType.BONUS_CAMELEON, effect_target );
		
		//cameleon has background object around it
		m_CameleonCircle = new BackgroundObject( scene, GameEnums.ELayer.BALLS_WEIGHT );
		m_CameleonCircle.addStaticImage( "bonusCameleon", 
				scene.getGame().getResourceManager().getTexture( SGE_ResourceManager.getPath( "bonusCameleon", SGE_Enums.EResourceType.GFX_PNG ) ) );
		m_CameleonCircle.startAnimation( "bonusCameleon", true );
		// Rotates from 0 to 360 over and over.
		m_CameleonCircle.startRotationAnim( SGE_Enums.ELerpType.NONE, 0.0f, 360.0f, 3.0f, true );
		m_Screen.attachObject( m_CameleonCircle );
		//morphing animation object
		m_ItemMorph = new BackgroundObject( scene, GameEnums.ELayer.GRABBER );
		m_ItemMorph.addAnimation( "anim_itemMorphing", 
				new SGE_Animation( scene.getGame().getResourceManager().getTiledTexture( SGE_ResourceManager.getPath( "anim_itemMorphing", SGE_Enums.EResourceType.GFX_PNG ) ) ), -1.0f );
		// This object receives the morph's end event in onAnimationEnd.
		m_ItemMorph.setAnimationListener( this );
		m_ItemMorph.setVisible( false );
		m_Screen.attachObject( m_ItemMorph );
		//by default dont check finished morph 
		m_FinishTransformingNextFrame = false;
	}

	@Override public GameEnums.EDroppableItemType getType()
	{
		return m_Type;
	}
	
	@Override public boolean isCameleon()
	{
		return true;
	}
	
	@Override public void setPosition( SGE_Vec2 pos )
	{
		super.setPosition( pos );
		
		// These fields are assigned after the super constructor runs, so they are null if this is
		// called earlier.
		if( m_CameleonCircle != null )
		{
			SGE_Vec2 pos_cir = m_CameleonCircle.getPosition();
			pos_cir.set( pos );
			// Offset so the circle lines up with the item sprite.
			pos_cir.y += m_SpriteAdditionalOffsetY;
			m_CameleonCircle.setPosition( pos_cir );
		}
		
		if( m_ItemMorph != null )
		{
			SGE_Vec2 pos_mrph = m_ItemMorph.getPosition();
			pos_mrph.set( pos );
			pos_mrph.y += m_SpriteAdditionalOffsetY;
			m_ItemMorph.setPosition( pos_mrph );
		}
	}
	
	@Override public void setVisible( boolean visible )
	{
		// Only the circle follows; the morph object keeps its own visibility.
		super.setVisible( visible );
		
		if( m_CameleonCircle != null )
			m_CameleonCircle.setVisible( visible );
	}
	
	@Override public void onAnimationEnd( SGE_Animation animation )
	{
		//detect if this was morphing animation
		if( m_ItemMorph.getCurrentAnimation() == animation )
		{
			//signalize that in next update item must change its state back to normal
			m_FinishTransformingNextFrame = true;
			//hide morphing anim
			m_ItemMorph.setVisible( false );
		} else
			super.onAnimationEnd( animation );
	}
	
	@Override public void update()
	{		
		super.update();
		
		// Runs after super.update, so the parent sees TRANSFORMING for this frame.
		if( m_FinishTransformingNextFrame )
		{
			//finish morphing
			setState( GameEnums.EItemState.NORMAL );
			m_FinishTransformingNextFrame = false;
		}
	}
	
	public void setTypeExplicitly( GameEnums.EDroppableItemType type )
	{
		// Sets the type without the morph animation or a state change.
		m_Type = type;
		
		//and start proper animation
		startAnimation( GameEnums.EDroppableItemType.toString( m_Type ), true );
	}
	
	public void performChange( boolean initial )
	{
		//changes type to other type
		GameEnums.EDroppableItemType old_type = m_Type;
		// Repeats until the type differs, so at least two ball types must exist. fromInt takes 0
		// to count-1, so ball types must be the first enum values.
		while( old_type == m_Type )
		{
			//pick another color randomly
			//pick random ball type based on available balls
			final int random = SGE_Math.s_Random.nextInt( getGameScreen().getNumberOfBallTypes() );
			m_Type = GameEnums.EDroppableItemType.fromInt( random );
		}
		
		//set state to transforming
		setState( GameEnums.EItemState.TRANSFORMING );
				
		//and start proper animation
		startAnimation( GameEnums.EDroppableItemType.toString( m_Type ), true );
		
		//and start morphing animation
		if( !initial )
		{
			// Initial changes show no morph, so onAnimationEnd never fires for them and the state
			// is not reset from here.
			m_ItemMorph.startAnimation( "anim_itemMorphing", false );
			m_ItemMorph.setVisible( true );
		}
	}
}
