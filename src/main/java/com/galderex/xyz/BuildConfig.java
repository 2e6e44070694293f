package com.galderex.xyz;

public final class BuildConfig 
{
	public final static boolean DEBUG = false;
}
