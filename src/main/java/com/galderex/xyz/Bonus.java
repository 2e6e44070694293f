/*
 * Specializes droppable items for bonus types: each overridden hook branches on m_Type to decide
 * drop behaviour, blast range, scoring and the destroy animation and sound, and falls back to
 * DroppableItem for types it does not name. A static weight table, built on the first
 * getRandomBonus call and shared by all instances, drives a weighted random pick among the bonuses
 * the player has, which are taken as the first N enum values counted from s_FirstBonus.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Screen;

import java.util.HashMap;
import java.util.Map;

public class Bonus extends DroppableItem
{
	/**
	 * Weight per bonus type; null until the first getRandomBonus call fills it, then reused by
	 * every later call.
	 */
	static Map<GameEnums.EDroppableItemType, Integer> s_BonusProbability = null;
	
	public Bonus( final SGE_Screen scene, GameEnums.EDroppableItemType type,
			IDroppableItemEffectTarget effect_target )
	{
		super( scene, type, effect_target );
		
		m_Weight = 1;
	}

	@Override public boolean isScorableItem()
	{
		// Every bonus type scores except dark matter.
		return m_Type != GameEnums.EDroppableItemType.BONUS_DARK_MATTER;
	}
	
	@Override public void onDropOnGameField()
	{
		// Atom bomb matches this first test, so it ends ABOUT_TO_BLOW_UP like the plain bomb;
		// types named in neither test, such as the time bomb, keep the state they had, and the
		// time bomb reaches ABOUT_TO_BLOW_UP through its countdown instead.
		if( m_Type == GameEnums.EDroppableItemType.BONUS_BOMB ||
			m_Type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB ) 
		{
			//make bomb about to blow up
			m_State = GameEnums.EItemState.ABOUT_TO_BLOW_UP;
		} else if( m_Type == GameEnums.EDroppableItemType.BONUS_COLUMN ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_ROW ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_DESTROY_TOP ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_DESTROY_BOTTOM || 
				   m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_CHANGER ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_DESTROYER ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_TO_DARK_MATTER ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_MIXER ||
				   m_Type == GameEnums.EDroppableItemType.BONUS_DARK_MATTER_WALL || 
				   m_Type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB ) {
			//update this bonus until he becomes invisible
			m_State = GameEnums.EItemState.AFFECTING_GAME_FIELD;
		}
	}
	
	@Override public int getBlowUpRange()
	{
		// Plain and time bombs get range 1, the atom bomb 10; every other type uses the parent's
		// range.
		if( m_Type == GameEnums.EDroppableItemType.BONUS_BOMB ||
		    m_Type == GameEnums.EDroppableItemType.BONUS_TIME_BOMB )
			return 1;
		else if( m_Type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB )
			return 10;
		
		return super.getBlowUpRange();
	}
	
	@Override public void destroy( GameEnums.EItemDestroyType destroy_type )
	{
		// Any cameleon takes this branch whatever type it has morphed into, so a morphed cameleon
		// still plays these animations rather than going through the parent's destroy.
		if( m_Type == GameEnums.EDroppableItemType.BONUS_COLUMN ||
			m_Type == GameEnums.EDroppableItemType.BONUS_ROW ||
			m_Type == GameEnums.EDroppableItemType.BONUS_DESTROY_TOP ||
			m_Type == GameEnums.EDroppableItemType.BONUS_DESTROY_BOTTOM ||
			m_Type == GameEnums.EDroppableItemType.BONUS_BOMB || 
			m_Type == GameEnums.EDroppableItemType.BONUS_TIME_BOMB ||
			m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_CHANGER ||
			m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_DESTROYER || 
			m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_TO_DARK_MATTER ||
			m_Type == GameEnums.EDroppableItemType.BONUS_COLOR_MIXER ||
			m_Type == GameEnums.EDroppableItemType.BONUS_DARK_MATTER_WALL ||
			m_Type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB ||
			isCameleon() ) {
			// The atom bomb ignores destroy_type and always gets its own explosion animation and
			// sound; the others show an explosion only when blown up and a score animation
			// otherwise.
			boolean is_atom_bomb = m_Type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB;
			boolean should_blow_up = destroy_type == GameEnums.EItemDestroyType.BLOW_UP;
			//play appropiate animation
			if( is_atom_bomb )
				startAnimation( "anim_atomBombExplosion", false );
			else
			{
				//this should depend on destruction type
				if( should_blow_up )
					startAnimation( "anim_itemExplosion", false );
				else
					startAnimation( "anim_itemScore", false );
			}
		
			setState( GameEnums.EItemState.DESTROYING );
			
			// A destroy that is not a blow-up stays silent unless the item is the atom bomb.
			if( is_atom_bomb )
				getGameScreen().getSfxPlayer().playAtomExplosionSound();
			else if( should_blow_up )
				getGameScreen().getSfxPlayer().playExplosionSound();
		} else
			super.destroy( destroy_type );
	}
	
	//generates random bonus based on bonus probabilities
	public static GameEnums.EDroppableItemType getRandomBonus( int number_of_bonuses_available )
	{
		// Built once; every type from s_FirstBonus to s_LastBonus needs an entry, since get
		// returns null for a missing key and unboxing that null to int throws.
		if( s_BonusProbability == null )
		{
			//defines bonus probability rates
			Bonus.s_BonusProbability = new HashMap<GameEnums.EDroppableItemType, Integer>();
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_BOMB, 8 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_ENERGY, 6 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_RAINBOW, 7 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COMBO, 4 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_DARK_MATTER, 7 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_SNIPER, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_ROW, 6 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COLOR_CHANGER, 6 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_TIME_BOMB, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_DARK_MATTER_WALL, 4 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COLUMN, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COLOR_MIXER, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_DESTROY_BOTTOM, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_SNIPER_BOMB, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COLOR_TO_DARK_MATTER, 4 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_COLOR_DESTROYER, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_DESTROY_TOP, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_CAMELEON, 5 );
			Bonus.s_BonusProbability.put( GameEnums.EDroppableItemType.BONUS_ATOM_BOMB, 3 );
		}
		
		//calculate sum of all possible probabilities for bonuses available to player
		int full_proc = 0;
		// Sums the weights of the first number_of_bonuses_available types from s_FirstBonus, never
		// past s_LastBonus; e.g. if those were two types weighted 8 and 6, full_proc is 14.
		for( int i = GameEnums.EDroppableItemType.s_FirstBonus.v(); 
				i < GameEnums.EDroppableItemType.s_LastBonus.v() + 1 &&
				i < GameEnums.EDroppableItemType.s_FirstBonus.v() + number_of_bonuses_available;
				++i )
		{
			//get value of enum
			GameEnums.EDroppableItemType  val = GameEnums.EDroppableItemType.fromInt( i );
			//get probability
			int probability = Bonus.s_BonusProbability.get( val );
			
			full_proc += probability;
		}
		
		//generate value for bonus between 0 and full proc
		int random_val = SGE_Math.s_Random.nextInt( full_proc );
		
		int last_val_checked = 0;
		// Each type owns the range [last_val_checked, last_val_checked + weight): with weights 8
		// and 6, draws 0 to 7 return the first type and 8 to 13 the second. A draw below full_proc
		// therefore lands within the types summed above, even though this loop runs on to
		// s_LastBonus.
		for( int i = GameEnums.EDroppableItemType.s_FirstBonus.v(); 
				i < GameEnums.EDroppableItemType.s_LastBonus.v() + 1;
				++i )
		{
			//get value of enum
			GameEnums.EDroppableItemType  val = GameEnums.EDroppableItemType.fromInt( i );
			//get probability
			int probability = Bonus.s_BonusProbability.get( val );
			
			if( random_val >= last_val_checked && random_val < last_val_checked + probability )
				return val;
			
			last_val_checked += probability;
		}
		
		///something went wrong here
		throw new IllegalArgumentException( "Random bonus probability map broken!" );
	}

}
