package com.galderex.shadowguyengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for storing localized all strings
 */
public class SGE_Strings {
		
	/**
	 * String ID -> value map
	 */
	protected Map<Integer, String> m_Strings = new HashMap<Integer, String>();
	
	/**
	 * String initializing method
	 */
	public void init() {
		// empty, to be implemented in child class
	}
	
	/**
	 * Retrieving a string by given ID
	 * @param string_id ID of the string
	 * @return String
	 */
	public String getString(int string_id) {
		// This returns null for an ID that was never stored.
		return this.m_Strings.get(string_id);
	}
	
}
