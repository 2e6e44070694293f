package com.galderex.shadowguyengine;

/** Reads what the engine keeps to itself, for the tests in other packages. */
public class Peek
{
	public static String text(SGE_UIText text)
	{
		return text.m_Text;
	}

	public static String question(SGE_Dialog dialog)
	{
		return dialog.m_Question;
	}
}
