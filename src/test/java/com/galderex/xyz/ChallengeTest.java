/*
 * Drives challenge mode. openChallenges reaches the challenge level select from the main menu,
 * tapButton enters a level by its place in the grid, and move shifts the grabber once play is
 * ready. The tests check the scripted items each challenge starts with, how a clear or a used-up
 * script ends the level, and what the save keeps.
 */
package com.galderex.xyz;

import static com.galderex.xyz.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.shadowguyengine.Peek;
import com.galderex.xyz.GameEnums.EDroppableItemType;
import com.galderex.xyz.GameEnums.EGameMode;
import com.galderex.xyz.GameEnums.ELevelState;
import com.galderex.xyz.GameEnums.EMenuSubscreen;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest
{
	XyZHost host;
	Play play;

	@Before
	public void start()
	{
		Swarm.reset();
		host = XyZHost.launchToMenu();
		play = new Play(host);
	}

	LevelSelectSubscreen openChallenges()
	{
		// (MID, 480) opens game mode select, and (MID, 560) there opens the challenges.
		play.tap(MID, 480);
		play.tap(MID, 560);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		return (LevelSelectSubscreen) ((MenuScreen) host.screen()).getSubscreen(EMenuSubscreen.LEVEL_SELECT);
	}

	/** Taps the n-th button of the page shown (from 1), four a row. */
	void tapButton(int n)
	{
		// Buttons start at (85, 180), 102 units apart across and 95 down; for n = 6, (5 % 4, 5 /
		// 4) = (1, 1) gives (187, 275).
		host.tap(85 + 102 * ((n - 1) % 4), 180 + 95 * ((n - 1) / 4));
		play.enterLevel();
	}

	@Test
	public void challengeSelectShowsTwoPagesOfForty()
	{
		for (int c = 1; c <= 14; ++c)
		{
			// Gold stars on the first 14 challenges unlock nothing by themselves: only the first
			// button is enabled.
			host.game().getSaveManager().updateChallengeStar(c, GameEnums.EStarPrize.GOLD);
		}
		LevelSelectSubscreen levels = openChallenges();
		assertEquals(40, levels.m_Buttons.size());
		assertTrue(levels.m_Buttons.get(0).isEnabled());
		assertFalse(levels.m_Buttons.get(1).isEnabled());
		// Forty buttons on two pages with one dot per page; the current page's dot is drawn
		// larger.
		assertEquals(2, levels.m_PageDots.size());
		assertEquals(1, Peek.layersHolding(host.screen(), levels.m_PageDots.get(1)));
		assertTrue(Peek.scaleX(levels.m_PageDots.get(0)) > Peek.scaleX(levels.m_PageDots.get(1)));
		// Challenge progress is no arcade progress.
		assertFalse(SwarmAchievement.isUnlocked(19334));
		host.drag(400, 400, 100, 400);
		// A leftward swipe turns to page 1, counted from 0, and the larger dot follows.
		assertTrue(host.waitFor(() -> levels.m_PageSwipeController.getCurrentPage() == 1, 3000));
		host.waitMs(500);
		assertTrue(Peek.scaleX(levels.m_PageDots.get(1)) > Peek.scaleX(levels.m_PageDots.get(0)));
	}

	@Test
	public void scriptedItemsClearTheFieldAndUnlockTheNext()
	{
		openChallenges();
		tapButton(1);
		GameScreen game = play.game();
		assertEquals(EGameMode.CHALLENGE, game.m_GameMode);
		// Challenge 1's script puts a red on the grabber, a red waiting over column 2 and one more
		// item queued for column 2.
		assertEquals(EDroppableItemType.BALL_DARK_RED, game.m_GameField.getOnGrabberItem().getType());
		assertEquals(EDroppableItemType.BALL_DARK_RED, game.m_GameField.getAwaitingItem(2, 1).getType());
		assertEquals(1, game.m_GameField.m_FutureItems.elementAt(2).size());
		// That single drop clears and earns gold.
		play.drop();
		assertTrue(host.waitFor(() -> game.m_EndLevelMenu.getContinueButton().isVisible(), 20000));
		assertEquals(GameEnums.EStarPrize.GOLD, game.m_EndLevelMenu.m_StarPrize);
		play.tap(MID, 550);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		SaveManager save = host.game().getSaveManager();
		assertTrue(save.isChallengeUnlocked(2));
		assertEquals(GameEnums.EStarPrize.GOLD, save.getChallengeStar(1));
	}

	@Test
	public void laterChallengesCanBeChosenAndNeverFinishTheArcade()
	{
		// With challenge 21 unlocked, the first button of the second page enters it, at 20 buttons
		// per page.
		host.game().getSaveManager().updateChallengeUnlocked(21, true);
		LevelSelectSubscreen levels = openChallenges();
		host.drag(400, 400, 100, 400);
		assertTrue(host.waitFor(() -> levels.m_PageSwipeController.getCurrentPage() == 1, 3000));
		host.waitMs(500);
		tapButton(1);
		assertEquals(21, play.game().m_Level);
		play.drop();
		assertTrue(host.waitFor(() -> play.game().m_EndLevelMenu.getContinueButton().isVisible(), 20000));
		play.tap(MID, 550);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		// Clearing a challenge leaves the game-finished flag unset.
		assertFalse(host.game().getSaveManager().getGameFinished());
	}

	/** Moves the grabber by whole columns, 32 layout units each. */
	void move(int columns)
	{
		// Each move first waits, up to 15 seconds, for play.ready.
		assertTrue(host.waitFor(play::ready, 15000));
		// move(5) drags from 240 to 400, and move(-5) from 240 to 80.
		host.drag(240, 400, 240 + 32 * columns, 400);
	}

	@Test
	public void runningOutOfItemsEndsItWithARetry()
	{
		openChallenges();
		tapButton(1);
		GameScreen game = play.game();
		GameField field = game.m_GameField;
		// Every scripted red goes to column 7, away from the row it would clear.
		move(5);
		// Dropping in column 7 leaves the grabber empty; moving back to column 2 and tapping
		// catches the waiting red.
		play.drop();
		assertNull(field.getOnGrabberItem());
		move(-5);
		play.drop();
		// The column's script hands on its last item, then nothing.
		assertEquals(EDroppableItemType.BALL_DARK_RED, field.getAwaitingItem(2, 1).getType());
		assertEquals(0, field.m_FutureItems.elementAt(2).size());
		// Two more rounds of dropping at column 7 and catching at column 2, then the last red goes
		// to column 7 with nothing left to catch.
		for (int i = 0; i < 2; ++i)
		{
			move(5);
			play.drop();
			move(-5);
			play.drop();
		}
		move(5);
		play.drop();
		assertTrue(host.waitFor(() -> game.getDialogWindow().isVisible(), 15000));
		assertEquals(ELevelState.GAME_OVER, game.m_LevelState);
		assertEquals("Game Over\nRetry?", Peek.question(game.getDialogWindow()));
		host.waitMs(600);
		// Retry loads the script from its start again: one item queued for column 2 and a red on
		// the grabber.
		host.tap(YES_X, DIALOG_Y);
		assertTrue(host.waitFor(() -> game.m_LevelState == ELevelState.INGAME, 15000));
		assertEquals(1, field.m_FutureItems.elementAt(2).size());
		assertEquals(EDroppableItemType.BALL_DARK_RED, field.getOnGrabberItem().getType());
	}
}
