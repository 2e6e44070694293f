/*
 * Keeps string key/value pairs in libGDX Preferences under one fixed name, flushing after each
 * write so every value is persisted immediately.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SGE_SaveManager
{
	protected SGE_Game m_Activity;
	protected Preferences m_Preferences;

	private static final String s_PreferencesName = "xyz-game-preferences";

	public SGE_SaveManager(SGE_Game activity)
	{
		m_Activity = activity;
		m_Preferences = Gdx.app.getPreferences(s_PreferencesName);
	}

	public void saveValue(String key, String val)
	{
		if (m_Preferences != null)
		{
			m_Preferences.putString(key, val);
			m_Preferences.flush();
		}
	}

	public String loadValue(String key)
	{
		// libGDX returns an empty string for a missing key; null is returned only when no
		// Preferences object exists.
		return (m_Preferences != null ? m_Preferences.getString(key) : null);
	}

	public boolean isSoundOn()
	{
		return false;
	}

	public boolean isMusicOn()
	{
		return false;
	}
}
