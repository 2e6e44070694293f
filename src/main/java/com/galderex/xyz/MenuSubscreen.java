/*
 * Base type for the parts of the menu. Each subscreen keeps the screen that hosts it and reaches
 * the game, the fade window and the menu screen through it. The screen drives the abstract
 * lifecycle and input hooks, forwarding them only to its current subscreen.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;

public abstract class MenuSubscreen
{
	/**
	 * Package-private field. Every accessor below reads through it.
	 */
	SGE_Screen m_Screen;
	
	public MenuSubscreen(SGE_Screen screen)
	{
		m_Screen=screen;
	}
	
	protected SGE_Game getGame()
	{
		return(m_Screen.getGame());
	}
	
	/**
	 * The cast fails if the host screen's game is not an XyZGame.
	 */
	protected XyZGame getXyZGame()
	{
		return((XyZGame)m_Screen.getGame());
	}
	
	protected SGE_FadeWindow getFadeWindow()
	{
		return(m_Screen.getFadeWindow());
	}
	
	/**
	 * The cast fails unless the subscreen was built with a MenuScreen.
	 */
	protected MenuScreen getMenuScene()
	{
		return((MenuScreen)m_Screen);
	}
	
	public abstract void load();
	
	public abstract void update();
	
	public abstract void onFadeOutInHalfPoint(SGE_FadeWindow window);

	public abstract void onFadeEnd(SGE_FadeWindow window);
	
	public abstract void onSubsceneActivate();
	
	public abstract void onSubsceneDeactivate();
	
	public abstract void onYesFromDialog(int id);

	public abstract void onNoFromDialog(int id);
	
	public abstract void onTap();
	
	public abstract void onKey(int key_code,SGE_Enums.EKeyAction action);
	
	public abstract void onButtonTap(SGE_UIButton button);
	
	public abstract boolean touchDragged(int x,int y,int pointer);
}
