/*
 * Walks the app's menus by tapping layout coordinates and pressing Back and Menu: main menu, game
 * mode and level select, bonus select, options, credits, and the quit and reset dialogs. Each test
 * starts from a fresh launch with Swarm reset and checks the subscreen shown and the save after
 * each step. It launches again where it must prove that a setting was stored.
 */
package com.galderex.xyz;

import static com.galderex.xyz.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galderex.shadowguyengine.Peek;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_UICheckBox;
import com.galderex.shadowguyengine.SGE_Vec2;
import com.galderex.shadowguyengine.SGE_Enums.EResourceType;
import com.galderex.xyz.GameEnums.EMenuSubscreen;
import com.swarmconnect.Swarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	// Controls in layout units, beside those in Play.
	static final float ROW1 = 400, ROW2 = 480, ROW3 = 560;
	/**
	 * Bottom-row buttons: Swarm and the two buttons that open outside pages.
	 */
	static final float SWARM_X = 160, GPLUS_X = 320, FB_X = 390;

	XyZHost host;
	Play play;

	@Before
	public void start()
	{
		Swarm.reset();
		host = XyZHost.launchToMenu();
		play = new Play(host);
	}

	void backAndSettle()
	{
		host.back();
		// Fails the test unless settle returns true.
		assertTrue(host.settle());
	}

	<T extends MenuSubscreen> T sub(EMenuSubscreen id)
	{
		// The cast is unchecked, so a T that does not match the subscreen fails only where the
		// caller assigns the result.
		@SuppressWarnings("unchecked")
		T s = (T) ((MenuScreen) host.screen()).getSubscreen(id);
		return s;
	}

	boolean musicPlaying()
	{
		// Reads the main-menu music from the resource manager by the path getPath builds for it.
		return host.game().getResourceManager().getMusic(SGE_ResourceManager.getPath("main_menu", EResourceType.MUSIC)).isPlaying();
	}

	@Test
	public void mainMenuButtonsAndKeys()
	{
		assertFalse(this.<MainMenuSubscreen>sub(EMenuSubscreen.MAIN).m_ContinueBtn.isEnabled());
		// The first Swarm tap only initializes Swarm; the second opens the dashboard.
		play.tap(SWARM_X, BOTTOM);
		assertTrue(Swarm.isInitialized());
		assertEquals(0, Swarm.getDashboardRequests());
		play.tap(SWARM_X, BOTTOM);
		assertEquals(1, Swarm.getDashboardRequests());
		play.tap(MID, ROW2);
		assertEquals(EMenuSubscreen.GAMEMODE_SELECT, host.subscreen());
		backAndSettle();
		play.tap(MID, ROW3);
		assertEquals(EMenuSubscreen.OPTIONS, host.subscreen());
		backAndSettle();
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());


		// Each outside button starts an ACTION_VIEW intent, and their data differ, so each opens
		// its own page.
		play.tap(FB_X, BOTTOM);
		Intent link = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		play.tap(GPLUS_X, BOTTOM);
		Intent other = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertNotEquals(link.getData(), other.getData());

		// Back opens the quit dialog, and Back again closes it.
		host.back();
		assertTrue(play.dialogShown());
		// The backdrop is drawn about its centre, so it covers the screen only from the middle.
		SGE_Vec2 backdrop = Peek.backdrop(host.screen().getDialogWindow()).getPosition();
		assertEquals(SGE_Constants.Camera.s_WidthHalved, backdrop.x, 0.01f);
		assertEquals(SGE_Constants.Camera.s_HeightHalved, backdrop.y, 0.01f);
		host.back();
		assertFalse(play.dialogShown());
		// The back button opens the same dialog; No keeps the activity running, and Yes finishes
		// it by the end of the 600 ms wait.
		play.tap(BACK_X, BOTTOM);
		assertTrue(play.dialogShown());
		play.tap(NO_X, DIALOG_Y);
		assertFalse(play.dialogShown());
		assertFalse(host.activity.isFinishing());
		play.tap(BACK_X, BOTTOM);
		assertTrue(play.dialogShown());
		host.tap(YES_X, DIALOG_Y);
		host.waitMs(600);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void gameModeAndLevelSelect()
	{
		SaveManager save = host.game().getSaveManager();
		// Level 2 unlocked and gold on level 1 give two enabled buttons and a nonzero progress.
		save.updateLevelUnlocked(2, true);
		save.updateLevelStar(1, GameEnums.EStarPrize.GOLD);
		save.save();
		play.tap(MID, ROW2);
		play.tap(MID, ROW1);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		LevelSelectSubscreen levels = sub(EMenuSubscreen.LEVEL_SELECT);
		assertEquals(20, levels.m_Buttons.size());
		for (int i = 0; i < 20; ++i)
		{
			assertEquals(i < 2, levels.m_Buttons.get(i).isEnabled());
		}
		assertEquals(GameEnums.EStarPrize.GOLD, levels.m_Buttons.get(0).m_CurrentStarPrize);
		// The progress text is a space, then the save's percent, then '%'.
		assertEquals(" " + save.getProgressPercent(GameEnums.EGameMode.ARCADE) + "%", Peek.text(levels.m_ProgressTxt));
		assertNotEquals(" 0%", Peek.text(levels.m_ProgressTxt));
		play.tap(BACK_X, BOTTOM);
		assertEquals(EMenuSubscreen.GAMEMODE_SELECT, host.subscreen());

		// In game mode select ROW1 opens the levels and ROW2 the bonus select; the back button
		// twice returns to the main menu.
		play.tap(MID, ROW2);
		assertEquals(EMenuSubscreen.BONUSES_SELECT, host.subscreen());
		play.tap(BACK_X, BOTTOM);
		assertEquals(EMenuSubscreen.GAMEMODE_SELECT, host.subscreen());
		play.tap(BACK_X, BOTTOM);
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
	}

	@Test
	public void bonusSelectTogglesOnlyUnlockedBoxes()
	{
		SaveManager save = host.game().getSaveManager();
		for (int level = 2; level <= 6; ++level)
		{
			save.updateLevelUnlocked(level, true);
		}
		save.save();
		play.tap(MID, ROW2);
		play.tap(MID, ROW2);
		BonusesSelectSubscreen bonuses = sub(EMenuSubscreen.BONUSES_SELECT);
		int boxes = 0, enabled = 0;
		SGE_UICheckBox box = null;
		// m_Buttons may hold null entries, which are skipped; of the 19 boxes, some are enabled
		// and some are not.
		for (SGE_UICheckBox b : bonuses.m_Buttons)
		{
			if (b != null)
			{
				boxes++;
				if (b.isEnabled())
				{
					enabled++;
					box = b;
				}
			}
		}
		assertEquals(19, boxes);
		assertTrue(enabled > 0 && enabled < 19);
		boolean checked = box.isChecked();
		float mul = SGE_Constants.Units.s_Mul;
		// Box positions are in screen units, and dividing by s_Mul gives the layout units play.tap
		// takes.
		play.tap(box.getPosition().x / mul, box.getPosition().y / mul);
		assertEquals(!checked, box.isChecked());
		host.back();
		assertTrue(host.settle());
		assertEquals(EMenuSubscreen.GAMEMODE_SELECT, host.subscreen());
	}

	@Test
	public void optionsSwitchesResetAndCredits()
	{
		play.tap(MID, ROW3);
		OptionsSubscreen options = sub(EMenuSubscreen.OPTIONS);
		// Reset is tried after unlocking level 2: No keeps the unlock, and Yes clears it.
		host.game().getSaveManager().updateLevelUnlocked(2, true);
		host.game().getSaveManager().save();
		play.tap(MID, ROW3);
		assertTrue(play.dialogShown());
		play.tap(NO_X, DIALOG_Y);
		assertTrue(host.game().getSaveManager().isLevelUnlocked(2));
		play.tap(MID, ROW3);
		assertTrue(play.dialogShown());
		play.tap(YES_X, DIALOG_Y);
		assertFalse(host.game().getSaveManager().isLevelUnlocked(2));

		// (MID, 320) turns sound off; ROW1 switches the music, and three taps leave it off and
		// stopped.
		play.tap(MID, 320);
		assertFalse(host.game().getSaveManager().isSoundOn());
		play.tap(MID, ROW1);
		assertFalse(host.game().getSaveManager().isMusicOn());
		assertFalse(musicPlaying());
		play.tap(MID, ROW1);
		assertTrue(musicPlaying());
		play.tap(MID, ROW1);
		assertFalse(options.m_MusicBtn.getState());

		play.tap(MID, ROW2);
		assertEquals(EMenuSubscreen.CREDITS, host.subscreen());
		CreditsSubscreen credits = sub(EMenuSubscreen.CREDITS);
		assertEquals("Version 1.0.3", Peek.text(credits.m_VersionTxt));
		// Dragging 200 units up scrolls the credits by a negative move.
		host.drag(MID, 500, MID, 300);
		assertTrue(credits.m_CurrentObjectsMove < 0);
		backAndSettle();
		assertEquals(EMenuSubscreen.OPTIONS, host.subscreen());
		backAndSettle();
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());

		// Started again, the app keeps both switches as they were set.
		host = XyZHost.launchToMenu();
		assertFalse(host.game().getSaveManager().isSoundOn());
		assertFalse(host.game().getSaveManager().isMusicOn());
		assertFalse(musicPlaying());
	}

	@Test
	public void backClosesADialogWithoutAnAnswer()
	{
		SaveManager save = host.game().getSaveManager();
		save.updateLevelUnlocked(2, true);
		save.save();
		play.tap(MID, ROW3);
		play.tap(MID, ROW3);
		assertTrue(play.dialogShown());
		// Back dismisses the reset dialog without resetting.
		backAndSettle();
		assertFalse(play.dialogShown());
		assertEquals(EMenuSubscreen.OPTIONS, host.subscreen());
		assertTrue(save.isLevelUnlocked(2));

		play.tap(MID, ROW3);
		assertTrue(play.dialogShown());
		play.tap(YES_X, DIALOG_Y);
		// After Yes has reset, Back leaves options for the main menu, where Back toggles the quit
		// dialog without closing the app.
		backAndSettle();
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
		host.back();
		assertTrue(play.dialogShown());
		host.back();
		assertFalse(play.dialogShown());
		assertFalse(host.activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w540dp-h960dp")
	public void hdBonusGridKeepsTheLevelGridSpacing()
	{
		host.game().getSaveManager().updateLevelUnlocked(3, true);
		play.tap(MID, ROW2);
		play.tap(MID, ROW2);
		BonusesSelectSubscreen bonuses = sub(EMenuSubscreen.BONUSES_SELECT);
		float step = bonuses.m_Buttons.get(2).getPosition().x - bonuses.m_Buttons.get(1).getPosition().x;
		// At this screen size the grid scales by 2.25: a step of 80 + 22 = 102 layout units
		// becomes 229.5, the spacing ChallengeTest.tapButton uses between level buttons, and the
		// first box lands at 85 * 2.25 = 191.25.
		assertEquals((80 + 22) * 2.25f, step, 0.01f);
		// The first box takes the grid's first slot.
		assertEquals(85 * 2.25f, bonuses.m_Buttons.get(0).getPosition().x, 0.01f);
	}
}
