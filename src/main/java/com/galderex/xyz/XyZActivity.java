/*
 * Hosts the game inside an Android activity, overlays a banner ad on it and bridges the game to
 * the Swarm social service. onCreate builds a layout with the game view underneath and the ad view
 * in the top-right corner. It passes the activity to the game as both its ad handler and its
 * social request handler. showAds posts a message to a handler, so the ad view's visibility
 * changes on the thread that owns it. Lifecycle callbacks pause, resume and destroy the ad view
 * and toggle Swarm's active state, and achievements are mapped to numeric Swarm IDs before
 * unlocking.
 */
package com.galderex.xyz;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

public class XyZActivity extends AndroidApplication implements IAdActivityRequestHandler, ISocialFeaturesRequestHandler
{	
	/**
	 * Created in onCreate; the handler and the lifecycle methods all dereference it without a null
	 * check.
	 */
	protected AdView adView;
	
	/**
	 * Message codes for the handler; being final int constants lets them serve as switch case
	 * labels.
	 */
	private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    
    private final int SWARM_APP_ID = 10116;
    private final String SWARM_APP_KEY = "YOUR_SWARM_APP_KEY";
    
    private final String ADMOB_APP_KEY = "YOUR_ADMOB_AD_UNIT_ID";
    
    /**
     * Built while the activity is constructed, so it binds to the main thread's looper and runs
     * handleMessage there, the thread Android requires for view changes.
     */
    protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
            	// Message codes other than the two below are ignored.
            	default:
            		break;
                case SHOW_ADS:
                {
                    adView.setVisibility(View.VISIBLE);
                    break;
                }
                case HIDE_ADS:
                {
                    adView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };
	
	@Override
	public void showAds(boolean show)
	{		
 		// Only queues a message, so it can be called from the game's rendering thread without
 		// touching the view directly.
 		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	
	 @Override
	 public void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 
		 RelativeLayout layout = new RelativeLayout(this);
		 
		 // Window features must be requested before setContentView, which this method calls last.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		 
		 AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		 
		 adView = new AdView(this);
         adView.setAdUnitId(ADMOB_APP_KEY);
         adView.setAdSize(AdSize.BANNER);
         
         // Reported to the game if the package lookup fails, since the empty catch leaves this
         // value in place.
         String version_name = "1.0";
         try
		 {
			version_name = getWindow().getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		 catch(PackageManager.NameNotFoundException e)
		 {
		}
		 
		 // The activity is passed twice, once as the ad handler and once as the social features
		 // handler.
		 View gameView = initializeForView(new XyZGame(this, this, version_name), cfg);
		 
		 // The game view is added first, so the ad view added later is drawn over it.
		 layout.addView(gameView);
         
		 AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);
         
         RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
         // Pins the wrap-content banner to the top-right corner of the game view.
         adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
         adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         
         layout.addView(adView, adParams);         
         
		 setContentView(layout);
	 }
	 
    @Override
	public void onPause()
    {
    	// The ad is paused before the base pause, and onResume restores things in the reverse
    	// order.
    	adView.pause();
		super.onPause();
		// Marks Swarm inactive while the activity is in the background, paired with setActive in
		// onResume.
		Swarm.setInactive(this);
	}
    
    @Override
    public void onResume()
    {
		super.onResume();
		adView.resume();
		Swarm.setActive(this);
	}
    
    @Override
	public void onDestroy()
	{
		adView.destroy();
		super.onDestroy();
	}
    
    @Override
	public void preInitSocialFeatures()
    {
		Swarm.preload(this, SWARM_APP_ID, SWARM_APP_KEY);
	}
	
    @Override
	public void initSocialFeatures()
    {
		// Allows guest access and marks the activity active right away, as onResume does on later
		// resumes.
		Swarm.enableAlternativeMarketCompatability();
		Swarm.init(this, SWARM_APP_ID, SWARM_APP_KEY);
		Swarm.setAllowGuests(true);
        Swarm.setActive(this);
    }
    
    @Override
	public boolean areSocialFeaturesInitialized()
    {
		return Swarm.isInitialized();
	}
    
    @Override
	public boolean areSocialFeaturesEnabled()
    {
		return Swarm.isEnabled();
	}
	
    @Override
	public void showSocialFeaturesDashboard()
    {
		Swarm.showDashboard();
	}
	
    @Override
	public void showSocialFeaturesLogin()
    {
		Swarm.showLogin();
	}
	
    @Override
	public boolean isUserLoggedInToSocialFeatures()
    {
		return Swarm.isLoggedIn();
	}
    
    @Override
	public boolean areSocialFeaturesOnline()
    {
		return Swarm.isOnline();
	}
	
    @Override
	public void submitLeaderboardScore(int leaderboard_id, int score)
    {
		SwarmLeaderboard.submitScore(leaderboard_id, score);
	}
	
    @Override
	public void unlockAchievement(GameEnums.EAchievement achievement)
    {
		// An achievement with no mapping yields -1, which is still passed to unlock.
		SwarmAchievement.unlock(getSwarmAchievementId(achievement));
	}
	
	/**
	 * Returns the fixed Swarm ID for an achievement, for example USE_A_BOMB gives 19342; any value
	 * not listed falls through and returns -1.
	 */
	protected int getSwarmAchievementId(GameEnums.EAchievement achievement)
	{
		int id = -1;
		
		switch(achievement)
		{
			case FINISH_LVL_1:
				id = 19330;
				break;
			case FINISH_ARCADE_MODE:
				id = 19332;
				break;
			case ACHIEVE_25_PROGRESS_ARCADE:
				id = 19334;
				break;
			case ACHIEVE_50_PROGRESS_ARCADE:
				id = 19336;
				break;
			case ACHIEVE_75_PROGRESS_ARCADE:
				id = 19338;
				break;
			case ACHIEVE_100_PROGRESS_ARCADE:
				id = 19340;
				break;
			case USE_A_BOMB:
				id = 19342;
				break;
			case USE_A_TIME_BOMB:
				id = 19344;
				break;
			case USE_AN_ATOM_BOMB:
				id = 19346;
				break;
			case GET_5_STARS:
				id = 19348;
				break;
			case GET_10_STARS:
				id = 19350;
				break;
			case GET_15_STARS:
				id = 19352;
				break;
			case GET_20_STARS:
				id = 19354;
				break;
			case GET_FIRST_GOLD_STAR:
				id = 19356;
				break;
			case GET_5_GOLD_STARS:
				id = 19358;
				break;
			case GET_10_GOLD_STARS:
				id = 19360;
				break;
			case GET_15_GOLD_STARS:
				id = 19362;
				break;
			case REACH_x3_COMBO:
				id = 19364;
				break;
			case REACH_x5_COMBO:
				id = 19366;
				break;
			case DESTROY_10_ITEMS_ONE_MOVE:
				id = 19368;
				break;
			case DESTROY_20_ITEMS_ONE_MOVE:
				id = 19370;
				break;
			case DESTROY_30_ITEMS_ONE_MOVE:
				id = 19372;
				break;
		}
		
		return id;
	}
}
