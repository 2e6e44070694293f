// Stand-in for AdMob's banner size (Google Play services ads): only the size XyZActivity uses.
package com.google.android.gms.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	protected final int m_Width;
	protected final int m_Height;

	public AdSize(int width, int height)
	{
		m_Width = width;
		m_Height = height;
	}
}
