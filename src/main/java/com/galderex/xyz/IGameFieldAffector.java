/*
 * Adds game-field events to the item-effect callbacks: scoring, combo increase, weight change,
 * resolve, game over, and an item grabbed by the grabber.
 */
package com.galderex.xyz;

//----------------------------------------------------------------------------------------------------------------------------

public interface IGameFieldAffector extends IDroppableItemEffectTarget
{
	public void onScored(int points, boolean all_texts_are_bonus);
	public void onComboUp();
	public void onWeightChanged(int weight);
	public void onResolved();
	public void onGameOver();
	
	public void onGrabberItemGrab(DroppableItem item);
}

//----------------------------------------------------------------------------------------------------------------------------
