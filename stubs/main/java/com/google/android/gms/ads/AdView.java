// Stand-in for the AdMob banner view (Google Play services ads): ad services are not rebuilt here.
// A plain View, so layout and visibility work; it keeps what it was given and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	protected String m_AdUnitId;
	protected AdSize m_AdSize;
	protected AdRequest m_LastRequest;
	protected boolean m_Paused = false;
	protected boolean m_Destroyed = false;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String ad_unit_id) { m_AdUnitId = ad_unit_id; }

	public void setAdSize(AdSize ad_size) { m_AdSize = ad_size; }

	public void loadAd(AdRequest request) { m_LastRequest = request; }

	public void pause() { m_Paused = true; }

	public void resume() { m_Paused = false; }

	/**
	 * Only marks the view; AdMob's destroy also frees the ad's resources.
	 */
	public void destroy() { m_Destroyed = true; }
}
