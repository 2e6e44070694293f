/*
 * Drives arcade mode end to end through simulated taps, drags and keys. XyZHost launches the app
 * to its menu and Play wraps the common moves, while quick-save strings built by threeRedsSetUp
 * and items put the field into a known state. Each test then checks the game state, the saved
 * progress and the Swarm stubs, which are reset before every test. layout and fieldEmpty render
 * the field as text, so two fields can be compared or checked for items.
 */
package com.galderex.xyz;

import static com.galderex.xyz.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.galderex.shadowguyengine.Peek;
import com.galderex.xyz.GameEnums.EGameMode;
import com.galderex.xyz.GameEnums.ELevelState;
import com.galderex.xyz.GameEnums.EMenuSubscreen;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcadeTest
{
	static final String RED = "ballDarkRed#5#inf#false", BLUE = "ballDarkBlue#5#inf#false", GREEN = "ballDarkGreen#2#inf#false";

	XyZHost host;
	Play play;

	@Before
	public void start()
	{
		Swarm.reset();
		host = XyZHost.launchToMenu();
		play = new Play(host);
	}

	/**
	 * Arguments pair up as key then value, and LinkedHashMap keeps them in call order; an odd
	 * count throws ArrayIndexOutOfBoundsException on the last key.
	 */
	static Map<String, String> items(String... key_values)
	{
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < key_values.length; i += 2)
		{
			m.put(key_values[i], key_values[i + 1]);
		}
		return m;
	}

	/**
	 * Two reds on the level scale of columns 0 and 1 (slot 1), a blue in column 3 that a red of the
	 * same weight in column 2 levels with, lifting both to slot 1. Slots count from the bottom.
	 */
	static String threeRedsSetUp(int grabber_column, int points, int items_dropped, int ball_types)
	{
		// Keys are column_slot for field items and awaitingColumn_index for items waiting over a
		// column; the greens waiting over column 2 reach the grabber after the first drop.
		return Play.quickSave(RED, grabber_column, ball_types, items("0_1", RED, "1_1", RED, "3_0", BLUE,
				"awaiting2_0", GREEN, "awaiting2_1", GREEN), points, items_dropped);
	}

	@Test
	public void choosingALevelAsksToOverwriteAQuickSaveThenLoadsIt()
	{
		// The stored quick-save flag makes choosing a level ask first before overwriting; (85,
		// 180) is the first level button.
		host.game().getSaveManager().saveValue("QS_available", "true");
		play.openArcade();
		host.tap(85, 180);
		assertTrue(play.dialogShown());
		play.tap(NO_X, DIALOG_Y);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		host.tap(85, 180);
		assertTrue(play.dialogShown());
		host.tap(YES_X, DIALOG_Y);
		// Yes leaves the menu for the loading screen of level 1.
		assertTrue(host.waitFor(() -> host.screen() instanceof LoadingScreen, 3000));
		play.enterLevel();
		GameScreen game = play.game();
		assertEquals(1, game.m_Level);
		assertTrue(game.m_Grabber.isVisible() && game.m_ScaleBases[0].isVisible());
		assertEquals("Items:", Peek.text(game.m_ItemsHeaderTxt));
		assertEquals("Best:", Peek.text(game.m_HiScoreHeaderTxt));
		assertFalse(host.adsShown());
	}

	@Test
	public void playingMovesDropsScoresAndTipsTheScales()
	{
		play.continueFrom(EGameMode.ARCADE, 1, threeRedsSetUp(6, 0, 0, 3));
		GameField field = play.game().m_GameField;
		// Dragging 120 layout units left takes the grabber from column 6 to column 2.
		host.drag(300, 400, 180, 400);
		assertEquals(2, field.getGrabberColumn());
		// The red levels with the blue of column 3, both rise to slot 1, and the red completes the
		// slot-1 row with the two reds already there. All three clear, and a green waiting over
		// column 2 moves onto the grabber.
		play.drop();
		assertEquals(1, play.game().m_ItemsDropped);
		assertEquals(15, play.game().m_Points);
		assertNull(field.getItem(0, 1));
		assertNull(field.getItem(1, 1));
		assertEquals(GameEnums.EDroppableItemType.BALL_DARK_GREEN, field.getOnGrabberItem().getType());
		// These balances record the pair after the clear: column 2 is empty while column 3 still
		// holds the blue.
		assertEquals(-1, field.getBalance(3));
		assertEquals(1, field.getBalance(2));
		assertFalse(host.adsShown());
		play.leave();

		// Two rainbows side by side take the red in as one row.
		String rainbow = "anim_bonusRainbow#5#inf#false";
		play.continueFrom(EGameMode.ARCADE, 8, Play.quickSave(RED, 6, 3, items("0_1", rainbow, "1_1", rainbow, "3_0", BLUE), 0, 0));
		host.drag(300, 400, 180, 400);
		play.drop();
		assertNull(play.game().m_GameField.getItem(0, 1));
		assertNull(play.game().m_GameField.getItem(1, 1));
		play.leave();

		// A row in the last columns: every item of it goes back to its pool.
		String orange = "ballOrange#5#inf#false";
		// The grabber starts at column 1, and the 120-unit drag right takes it to column 5. There
		// the orange levels with the blue of column 4 and completes the row over columns 5 to 7 at
		// slot 1.
		play.continueFrom(EGameMode.ARCADE, 8, Play.quickSave(orange, 1, 3, items("6_1", orange, "7_1", orange, "4_0", BLUE), 0, 0));
		// Kept before the drop, because once the item is cleared the field no longer returns it.
		DroppableItem last = play.game().m_GameField.getItem(7, 1);
		host.drag(180, 400, 300, 400);
		play.drop();
		assertNull(play.game().m_GameField.getItem(7, 1));
		assertTrue(Peek.free(play.game().getItemPool(GameEnums.EDroppableItemType.BALL_ORANGE), last));
	}

	@Test
	public void reachingThePointsCompletesTheLevelAndUnlocksTheNext()
	{
		// The grabber is already over column 2, with 95 points and 10 items dropped, so the single
		// clearing drop ends the level with 11 items.
		play.continueFrom(EGameMode.ARCADE, 1, threeRedsSetUp(2, 95, 10, 3));
		play.drop();
		GameScreen game = play.game();
		assertTrue(host.waitFor(() -> game.m_EndLevelMenu.getContinueButton().isVisible(), 20000));
		assertTrue(host.adsShown());
		assertEquals("11", Peek.text(game.m_EndLevelMenu.m_LevelCompletedItemsValueTxt));
		assertEquals(GameEnums.EStarPrize.GOLD, game.m_EndLevelMenu.m_StarPrize);
		// (MID, 550) is the end menu's continue button.
		play.tap(MID, 550);
		assertEquals(EMenuSubscreen.LEVEL_SELECT, host.subscreen());
		LevelSelectSubscreen levels = (LevelSelectSubscreen) ((MenuScreen) host.screen()).getSubscreen(EMenuSubscreen.LEVEL_SELECT);
		assertTrue(levels.m_Buttons.get(1).isEnabled());
		assertEquals(GameEnums.EStarPrize.GOLD, levels.m_Buttons.get(0).m_CurrentStarPrize);
		// A fresh launch reads the save back, so these asserts see what was written and not only
		// what the old game held.
		XyZHost again = XyZHost.launchToMenu();
		SaveManager save = again.game().getSaveManager();
		assertTrue(save.isLevelUnlocked(2));
		assertEquals(GameEnums.EStarPrize.GOLD, save.getLevelStar(1));
		assertEquals(11, save.getLevelHiScore(1));
		// The level's best, its item count, goes to the first level leaderboard.
		assertEquals(Integer.valueOf(11), SwarmLeaderboard.getSubmittedScore(GameConstants.Swarm.s_LvlHiScoreLeaderboardIDs[0]));
		assertTrue(SwarmAchievement.isUnlocked(19330));
	}

	@Test
	public void firstClearOfTheLastLevelShowsTheFinishGameScreen()
	{
		// Level 20 with six colours and 570 points: the same single clearing drop ends the last
		// level.
		play.continueFrom(EGameMode.ARCADE, 20, threeRedsSetUp(2, 570, 10, 6));
		play.drop();
		assertTrue(host.waitFor(() -> play.game().m_EndLevelMenu.getContinueButton().isVisible(), 20000));
		play.tap(MID, 550);
		// A first clear of level 20 leads to the finish screen instead of the level select.
		assertEquals(EMenuSubscreen.FINISH_GAME, host.subscreen());
		assertTrue(host.game().getSaveManager().getGameFinished());
		play.tap(MID, 620);
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
	}

	void loseLevel()
	{
		// Up to 20 drops without moving; the loop stops as soon as the level leaves INGAME.
		for (int i = 0; i < 20 && play.game().m_LevelState == ELevelState.INGAME; ++i)
		{
			play.drop();
		}
		assertTrue(host.waitFor(() -> host.screen().getDialogWindow().isVisible(), 15000));
		assertEquals("Game Over\nRetry?", Peek.question(host.screen().getDialogWindow()));
		// The callers tap the dialog right after, so this wait comes before returning.
		host.waitMs(600);
	}

	@Test
	public void overfillingAColumnEndsTheLevelWithARetry()
	{
		play.openArcade();
		host.tap(85, 180);
		play.enterLevel();
		loseLevel();
		host.tap(YES_X, DIALOG_Y);
		assertTrue(host.waitFor(() -> play.game().m_LevelState == ELevelState.INGAME, 15000));
		// Retry restarts the level with the drop count back at zero.
		assertEquals(0, play.game().m_ItemsDropped);
		loseLevel();
		play.tap(NO_X, DIALOG_Y);
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
	}

	@Test
	public void pauseMenuResumesShowsHowToPlayRestartsAndLeaves()
	{
		play.continueFrom(EGameMode.ARCADE, 1, threeRedsSetUp(6, 0, 0, 3));
		GameScreen game = play.game();
		// Pausing shows the pause menu and ads, and resuming hides the ads again.
		play.tap(PAUSE_X, PAUSE_Y);
		assertTrue(game.isPaused() && game.m_PauseMenu.isVisible() && host.adsShown());
		play.tap(MID, RESUME_Y);
		assertTrue(host.waitFor(() -> !game.isPaused(), 3000));
		assertFalse(host.adsShown());

		// The menu key opens the same pause menu.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.settle() && game.m_PauseMenu.isVisible());
		play.tap(MID, HOW_TO_PLAY_Y);
		HowToPlayScreen how_to_play = (HowToPlayScreen) host.screen();
		int page = how_to_play.m_CurrentPage;
		// (450, 330) turns to the next page and (30, 330) back; the horizontal drags below page
		// the same ways.
		play.tap(450, 330);
		assertEquals(page + 1, how_to_play.m_CurrentPage);
		play.tap(30, 330);
		assertEquals(page, how_to_play.m_CurrentPage);
		host.drag(400, 400, 100, 400);
		assertTrue(host.waitFor(() -> how_to_play.m_CurrentPage == page + 1, 3000));
		host.drag(100, 400, 400, 400);
		assertTrue(host.waitFor(() -> how_to_play.m_CurrentPage == page, 3000));
		// Once the swipe has settled, the shown page's title must sit at its layout position,
		// within one unit.
		host.waitMs(1000);
		HowToPlayPage shown = how_to_play.m_InfoPages.elementAt(page);
		assertEquals(GameConstants.UI.HowToPlayMenu.s_TitlePos.x, shown.m_InfoTitle.getPosition().x, 1f);
		assertEquals(GameConstants.UI.HowToPlayMenu.s_TitlePos.y, shown.m_InfoTitle.getPosition().y, 1f);
		// Back from the how-to-play screen returns to the same game, still paused.
		play.tap(BACK_X, BOTTOM);
		assertTrue(host.screen() == game && game.m_PauseMenu.isVisible());

		// (MID, 670) in the pause menu starts Swarm.
		play.tap(MID, 670);
		assertTrue(Swarm.isInitialized());
		play.tap(MID, RESUME_Y);
		play.drop();
		assertEquals(1, game.m_ItemsDropped);
		play.tap(PAUSE_X, PAUSE_Y);
		// Restart keeps the same GameScreen object and resets its drop count.
		play.tap(MID, RESTART_Y);
		assertTrue(host.waitFor(() -> game.m_LevelState == ELevelState.INGAME, 10000));
		assertEquals(0, game.m_ItemsDropped);

		host.tap(MID, 400);
		host.key(KeyEvent.KEYCODE_MENU);
		// Leaving for the main menu asks first; No leaves the player in the game.
		play.tap(MID, MAIN_MENU_Y);
		assertTrue(play.dialogShown());
		play.tap(NO_X, DIALOG_Y);
		assertTrue(host.screen() == game);
		play.tap(MID, MAIN_MENU_Y);
		assertTrue(play.dialogShown());
		play.tap(YES_X, DIALOG_Y);
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
	}

	@Test
	public void howToPlayPageShowsByItselfOnlyOnce()
	{
		play.openArcade();
		host.tap(85, 180);
		// enterLevel yields true on the first entry into level 1 and false on the entry after a
		// restart.
		assertTrue(play.enterLevel());
		play.tap(PAUSE_X, PAUSE_Y);
		play.tap(MID, RESTART_Y);
		assertFalse(play.enterLevel());
	}

	@Test
	public void backDuringPlayAsksBeforeLeaving()
	{
		play.continueFrom(EGameMode.ARCADE, 1, threeRedsSetUp(6, 0, 0, 3));
		// Back pauses the game behind the dialog, and No resumes it without ending the level.
		host.back();
		assertTrue(play.dialogShown());
		assertTrue(play.game().isPaused());
		play.tap(NO_X, DIALOG_Y);
		assertTrue(host.waitFor(() -> !play.game().isPaused(), 3000));
		assertEquals(ELevelState.INGAME, play.game().m_LevelState);
	}

	static String layout(GameField field)
	{
		// Writes one group per column across 8 columns, each ended by '|', with one comma-ended
		// entry per slot from the bottom: '-' when the slot is empty, otherwise the type name. A
		// column holding only a red at slot 0 starts "BALL_DARK_RED,-,". Weights and awaiting
		// items are left out.
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < 8; ++c)
		{
			for (int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
			{
				s.append(field.getItem(c, j) == null ? "-" : field.getItem(c, j).getType().toString()).append(',');
			}
			s.append('|');
		}
		return s.toString();
	}

	@Test
	public void leavingKeepsAQuickSaveThatContinueRestores()
	{
		play.openArcade();
		host.tap(85, 180);
		play.enterLevel();
		// The grabber starts empty: the first tap catches an item.
		play.drop();
		play.drop();
		// Two drops in all, the second after the grabber has moved; the restored drop count checks
		// this.
		host.drag(240, 400, 300, 400);
		play.drop();
		GameScreen game = play.game();
		String field = layout(game.m_GameField);
		GameEnums.EDroppableItemType held = game.m_GameField.getOnGrabberItem().getType();
		int points = game.m_Points, combo = game.m_ComboModifier;
		play.leave();
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
		// Leaving keeps a quick save, which enables Continue on the main menu; (MID, 400) taps it.
		assertTrue(((MainMenuSubscreen) ((MenuScreen) host.screen()).getSubscreen(EMenuSubscreen.MAIN)).m_ContinueBtn.isEnabled());
		play.tap(MID, 400);
		play.enterLevel();
		GameScreen restored = play.game();
		// Continue builds a new GameScreen, so matching fields must come from the save and not
		// from the old screen.
		assertNotEquals(game, restored);
		assertEquals(field, layout(restored.m_GameField));
		assertEquals(held, restored.m_GameField.getOnGrabberItem().getType());
		assertEquals(points, restored.m_Points);
		assertEquals(combo, restored.m_ComboModifier);
		assertEquals(2, restored.m_ItemsDropped);
	}

	boolean bombInSight(GameScreen game)
	{
		boolean seen = game.m_GameField.getOnGrabberItem() != null
				&& game.m_GameField.getOnGrabberItem().getType() == GameEnums.EDroppableItemType.BONUS_BOMB;
		for (int c = 0; c < 8; ++c)
		{
			for (int j = 0; j < 2; ++j)
			{
				DroppableItem item = game.m_GameField.getAwaitingItem(c, j);
				seen |= item != null && item.getType() == GameEnums.EDroppableItemType.BONUS_BOMB;
			}
		}
		return seen;
	}

	boolean fieldEmpty(GameField field)
	{
		// Stripping the empty marks and separators leaves only type names, so an empty result
		// means no field item remains.
		return layout(field).replaceAll("[-,|]", "").isEmpty();
	}

	@Test
	public void bonusesComeEveryFewItemsAndTakeEffect()
	{
		// (187, 180) is the second level button, unlocked here.
		host.game().getSaveManager().updateLevelUnlocked(2, true);
		play.openArcade();
		host.tap(187, 180);
		play.enterLevel();
		GameScreen game = play.game();
		// Each move is one column of 32 units, three right, seven left, then five right, so the
		// drops spread over several columns instead of filling one.
		int[] moves = { 1, 1, 1, -1, -1, -1, -1, -1, -1, -1, 1, 1, 1, 1, 1 };
		// The first tap catches an item; after that, each loop pass drops and then moves.
		play.drop();
		for (int i = 0; i < moves.length && !bombInSight(game); ++i)
		{
			play.drop();
			host.drag(240, 400, 240 + 32 * moves[i], 400);
		}
		assertTrue(bombInSight(game));
		play.leave();

		String bomb = "anim_bonusBombAboutToBlow#1#inf#false";
		// A bomb held over column 2 with items in columns 1 to 3; after the drop the field must
		// empty within five seconds.
		play.continueFrom(EGameMode.ARCADE, 8, Play.quickSave(bomb, 2, 4, items("1_0", RED, "2_1", BLUE, "3_1", GREEN), 0, 0));
		play.drop();
		assertTrue(layout(play.game().m_GameField), host.waitFor(() -> fieldEmpty(play.game().m_GameField), 5000));
		play.leave();

		String row = "anim_bonusRow#1#inf#false";
		// The row bonus lands in slot 1 of the level, empty pair 2-3, the row of these items.
		play.continueFrom(EGameMode.ARCADE, 8, Play.quickSave(row, 2, 4, items("0_1", RED, "1_1", BLUE, "4_1", GREEN, "5_1", GREEN), 0, 0));
		play.drop();
		assertTrue(layout(play.game().m_GameField), host.waitFor(() -> fieldEmpty(play.game().m_GameField), 5000));
		play.leave();

		// The red's drop brings the energy bonus waiting over column 2 into play, and its points
		// are checked only within the range 46 to 54.
		play.continueFrom(EGameMode.ARCADE, 8, Play.quickSave(RED, 2, 4, items("awaiting2_0", "bonusEnergy#1#inf#false"), 0, 0));
		play.drop();
		GameScreen energy = play.game();
		assertTrue(energy.m_Points >= 46 && energy.m_Points <= 54);
		// The energy bonus plays its own sound; its orbs add no catch sound.
		assertEquals(-1f, energy.getSfxPlayer().m_LastEnergyCatchSfxTime, 0f);
	}
}
