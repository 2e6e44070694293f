/*
 * Global switch holding one static trailer-mode flag, off by default.
 */
package com.galderex.xyz;

public class DebugConf
{
	public static boolean s_TrailerMode = false;
}
