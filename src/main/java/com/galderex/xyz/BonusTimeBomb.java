/*
 * Bonus that counts down from the configured maximum; every change to the count restarts the
 * looping animation that shows it, and changeTimeBeforeExplosion moves the item to
 * ABOUT_TO_BLOW_UP once the count drops below 1.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Screen;

public class BonusTimeBomb extends Bonus
{
	protected int		m_TimeBeforeExplosion;
	
	public BonusTimeBomb( final SGE_Screen scene, IDroppableItemEffectTarget effect_target )
	{
		super( scene, GameEnums.EDroppableItemType.BONUS_TIME_BOMB, effect_target );
		
		m_TimeBeforeExplosion = GameConstants.Bonus.s_MaxTimeBeforeTimeBombExplosion;
	}
	
	public void resetTimeBeforeExplosion()
	{
		m_TimeBeforeExplosion = GameConstants.Bonus.s_MaxTimeBeforeTimeBombExplosion;
		
		startProperAnimation();
	}
	
	public void changeTimeBeforeExplosion( int change )
	{
		m_TimeBeforeExplosion += change;
		
		startProperAnimation();
		
		if( m_TimeBeforeExplosion < 1 )
			setState( GameEnums.EItemState.ABOUT_TO_BLOW_UP );
	}
	
	public int getTimeBeforeExplosion()
	{
		return m_TimeBeforeExplosion;
	}
	
	public void setTimeBeforeExplosion( int time )
	{
		m_TimeBeforeExplosion = time;
		
		startProperAnimation();
	}
	
	public void startProperAnimation()
	{
		String name;
		
		// The shown number is one less than the count: 3 plays bonusTimeBomb2, 2 plays
		// bonusTimeBomb1, and 1 or less plays the about-to-blow animation.
		if( m_TimeBeforeExplosion > 1 )
			name = "bonusTimeBomb" + Integer.toString( m_TimeBeforeExplosion - 1 );
		else
			name = "anim_bonusTimeBombAboutToBlow";
			
		startAnimation( name, true );
	}
}
