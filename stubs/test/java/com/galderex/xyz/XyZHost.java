// Stand-in for the Android device around XyZActivity, test class path only. Robolectric runs the
// activity; this host plays the GL thread (the surface calls, then one frame every 16 ms as a
// display's vsync would), delivers touches given in the game's 480x720 layout units and keys, and
// tells which screen shows. Tests drive it; the README's start command runs run() below.
package com.galderex.xyz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Screen;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class XyZHost
{
	/**
	 * Slightly shorter than the 16.7 ms frame of a 60 Hz display.
	 */
	static final long FRAME_MS = 16;

	public XyZActivity activity;
	public AndroidGraphics graphics;
	private GL10 m_GL;
	private long m_LastFrameTime = 0;
	private String m_LastDescription = null;
	private boolean m_Verbose = false;

	/** Starts XyZActivity as Android would and hands it a GL surface of the display's size. */
	public static XyZHost launch()
	{
		// Every media file reads as 600000 ms long and prepares with no delay; a device takes both
		// from the file.
		ShadowMediaPlayer.setMediaInfoProvider(data_source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		XyZHost host = new XyZHost();
		host.activity = Robolectric.buildActivity(XyZActivity.class).setup().get();
		host.graphics = (AndroidGraphics) host.activity.getGraphics();
		// Every GL10 call except glGetString is ignored; a device's GL10 carries out each call.
		host.m_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
		host.graphics.onSurfaceCreated(host.m_GL, null);
		View view = host.graphics.getView();
		host.graphics.onSurfaceChanged(host.m_GL, view.getResources().getDisplayMetrics().widthPixels,
				view.getResources().getDisplayMetrics().heightPixels);
		return host;
	}

	/** Starts the game and waits until the first menu shows. */
	public static XyZHost launchToMenu()
	{
		XyZHost host = launch();
		host.settle();
		return host;
	}

	public XyZGame game()
	{
		return (XyZGame) activity.getApplicationListener();
	}

	public SGE_Screen screen()
	{
		return game().getCurrentScreen();
	}

	/** The menu subscreen shown, or null outside the menu. */
	public GameEnums.EMenuSubscreen subscreen()
	{
		return screen() instanceof MenuScreen ? ((MenuScreen) screen()).m_CurrentSubsceneId : null;
	}

	public boolean adsShown()
	{
		return activity.adView.getVisibility() == View.VISIBLE;
	}

	/**
	 * One display frame, 16 ms after the last one: libGDX measures frames on the real clock. The
	 * game updates and draws, then Android's clock moves on as much and the UI thread runs what
	 * was posted.
	 */
	public void frame()
	{
		long wait = m_LastFrameTime + FRAME_MS - System.currentTimeMillis();
		if (wait > 0)
		{
			try
			{
				Thread.sleep(wait);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		m_LastFrameTime = System.currentTimeMillis();
		graphics.onDrawFrame(m_GL);
		// Drawing and the UI thread's queued work run in turn on this one thread, where a device
		// runs them on separate threads at the same time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		if (m_Verbose && !describe().equals(m_LastDescription))
		{
			m_LastDescription = describe();
			System.out.println("  shows: " + m_LastDescription);
		}
	}

	public void waitMs(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !activity.isFinishing())
		{
			frame();
		}
	}

	/** Runs frames until the condition holds; false if it did not within the time. */
	public boolean waitFor(BooleanSupplier condition, long timeout_ms)
	{
		long end = System.currentTimeMillis() + timeout_ms;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end || activity.isFinishing())
			{
				return condition.getAsBoolean();
			}
			frame();
		}
		return true;
	}

	/**
	 * Runs frames until no loading screen or fade has run for 10 frames in a row (at most 30 s):
	 * a menu fades in on the frame after its fade-out ends.
	 */
	public boolean settle()
	{
		int[] calm = { 0 };
		return waitFor(() -> {
			boolean still = !(screen() instanceof LoadingScreen) && (screen().getFadeWindow() == null
					|| screen().getFadeWindow().getMode() == SGE_Enums.EFadeWindowMode.NONE);
			calm[0] = still ? calm[0] + 1 : 0;
			return calm[0] > 10;
		}, 30000);
	}

	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
		frame();
	}

	public void drag(float x1, float y1, float x2, float y2)
	{
		int steps = 10;
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= steps; ++i)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
		frame();
	}

	public void key(int key_code)
	{
		long now = SystemClock.uptimeMillis();
		// Down and up share one time stamp with repeat 0; on a device the up carries its own later
		// time.
		graphics.getView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key_code, 0));
		frame();
		graphics.getView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, key_code, 0));
		frame();
		frame();
	}

	public void back()
	{
		key(KeyEvent.KEYCODE_BACK);
	}

	/** Layout units to screen pixels, by the viewport rule of SGE_Game.resize (layout y grows downwards). */
	public float[] toPixels(float x, float y)
	{
		float mul = SGE_Constants.Units.s_Mul;
		float cam_w = SGE_Constants.Camera.s_Width;
		float cam_h = SGE_Constants.Camera.s_Height;
		float w = graphics.getWidth();
		float h = graphics.getHeight();
		float view_w = cam_w;
		float view_h = cam_h;
		if (w / h >= SGE_Constants.Camera.s_AspectRatio)
		{
			view_w = view_h * w / h;
		}
		else
		{
			view_h = view_w * h / w;
		}
		return new float[] { (x * mul - cam_w / 2 + view_w / 2) / view_w * w, (y * mul - cam_h / 2 + view_h / 2) / view_h * h };
	}

	private void touch(int action, float x, float y)
	{
		float[] p = toPixels(x, y);
		long now = SystemClock.uptimeMillis();
		// Every event, up and move included, takes its own time as down time and has a single
		// pointer; on a device a gesture's events keep the time of its down.
		MotionEvent event = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public String describe()
	{
		if (activity.isFinishing())
		{
			return "app closed";
		}
		GameEnums.EMenuSubscreen sub = subscreen();
		return screen().getClass().getSimpleName() + (sub != null ? " " + sub : "") + (screen().isPaused() ? " [paused]" : "")
				+ (screen().getDialogWindow() != null && screen().getDialogWindow().isVisible() ? " [dialog]" : "")
				+ (adsShown() ? " (ad banner shown)" : " (ad banner hidden)");
	}

	/** Carries out one step of an input script; false for a line it does not know. */
	public boolean step(String line)
	{
		String[] w = line.trim().split("\\s+");
		switch (w[0])
		{
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": back(); break;
			case "menu": key(KeyEvent.KEYCODE_MENU); break;
			case "wait": waitMs(Long.parseLong(w[1])); break;
			default: return false;
		}
		return true;
	}

	/**
	 * The start: launches the game, shows each screen as it appears, then replays the input script
	 * named by -Dscript (one step a line: tap X Y, drag X1 Y1 X2 Y2, back, menu, wait MS) and tells
	 * what shows after each step. -Dqualifiers sets the display, for example w540dp-h960dp.
	 */
	@Test
	public void run() throws Exception
	{
		String qualifiers = System.getProperty("qualifiers", "");
		if (!qualifiers.isEmpty())
		{
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		List<String> script = new ArrayList<String>();
		String script_path = System.getProperty("script", "");
		if (!script_path.isEmpty())
		{
			script = Files.readAllLines(Paths.get(script_path));
		}
		XyZHost host = launch();
		host.m_Verbose = true;
		System.out.println("XyZ started, display " + host.graphics.getWidth() + "x" + host.graphics.getHeight()
				+ " px, quality " + SGE_Constants.s_Quality);
		host.settle();
		int n = 0;
		for (String line : script)
		{
			if (line.trim().isEmpty() || line.trim().startsWith("#"))
			{
				continue;
			}
			boolean known = !host.activity.isFinishing() && host.step(line);
			host.waitMs(300);
			host.settle();
			System.out.println("step " + (++n) + ": " + line.trim() + (known ? "" : " (not done)") + " -> " + host.describe());
		}
	}
}
