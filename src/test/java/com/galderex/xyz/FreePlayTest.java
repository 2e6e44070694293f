/*
 * Drives free play, where colours join on a countdown and a run ends when a column overfills.
 * colours builds a quick-save string over Play.quickSave and patches its countdown, so a test can
 * start a run with a chosen colour count. The tests check bonus selection, the arrival of new
 * colours, resuming a run and the stored best score.
 */
package com.galderex.xyz;

import static com.galderex.xyz.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.shadowguyengine.Peek;
import com.galderex.shadowguyengine.SGE_UICheckBox;
import com.galderex.xyz.GameEnums.EDroppableItemType;
import com.galderex.xyz.GameEnums.EGameMode;
import com.galderex.xyz.GameEnums.EMenuSubscreen;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreePlayTest
{
	XyZHost host;
	Play play;

	@Before
	public void start()
	{
		host = XyZHost.launchToMenu();
		play = new Play(host);
	}

	/**
	 * A free-play quick save: a red held over column 2 with two greens waiting there, the colour
	 * count and countdown as given.
	 */
	static String colours(int ball_types, int before_next_colour, Map<String, String> items, int points)
	{
		// These puts change the caller's map as well.
		items.put("awaiting2_0", "ballDarkGreen#2#inf#false");
		items.put("awaiting2_1", "ballDarkGreen#3#inf#false");
		// The replace only takes effect while quickSave writes the countdown as
		// QS_noOfItemsBeforeNextBallColor:0; in any other form it leaves the string as quickSave
		// wrote it.
		return Play.quickSave("ballDarkRed#5#inf#false", 2, ball_types, items, points, 0)
				.replace("QS_noOfItemsBeforeNextBallColor:0", "QS_noOfItemsBeforeNextBallColor:" + before_next_colour);
	}

	@Test
	public void startPlaysTheCheckedBonusesOnlyAndContinueResumesIt()
	{
		SaveManager save = host.game().getSaveManager();
		// Unlocking levels 2 to 6 and four bonuses enables some bonus boxes, and the stored
		// quick-save flag makes Start ask before overwriting.
		for (int level = 2; level <= 6; ++level)
		{
			save.updateLevelUnlocked(level, true);
		}
		save.updateNoOfBonusesUnlocked(4);
		save.save();
		save.saveValue("QS_available", "true");
		// Two taps at (MID, 480) go from the main menu to game mode select, then to the bonus
		// select.
		play.tap(MID, 480);
		play.tap(MID, 480);
		BonusesSelectSubscreen bonuses = (BonusesSelectSubscreen) ((MenuScreen) host.screen()).getSubscreen(EMenuSubscreen.BONUSES_SELECT);
		// The first box is the bomb: unchecked, it never comes.
		SGE_UICheckBox bomb = bonuses.m_Buttons.get(0);
		assertTrue(bomb.isEnabled() && bomb.isChecked());
		play.tap(bomb.getPosition().x, bomb.getPosition().y);
		assertFalse(bomb.isChecked());
		// (390, BOTTOM) starts free play, and Yes accepts overwriting the quick save.
		host.tap(390, BOTTOM);
		assertTrue(play.dialogShown());
		host.tap(YES_X, DIALOG_Y);
		play.enterLevel();
		GameScreen game = play.game();
		assertEquals(EGameMode.FREE_PLAY, game.m_GameMode);
		// A new run starts with three colours and a next-colour preview of weight 50.
		assertEquals(3, game.m_NumberOfBallTypes);
		assertEquals(50, game.m_NextBallColorItem.getWeight());
		assertFalse(game.isBonusAvailableToSpawn(EDroppableItemType.BONUS_BOMB));
		assertTrue(game.isBonusAvailableToSpawn(EDroppableItemType.BONUS_RAINBOW));
		// The unchecked box is stored under its index, here 0.
		assertEquals("false", save.loadValue("freePlay_bonusUnlocked0"));

		play.drop();
		play.drop();
		String field = ArcadeTest.layout(game.m_GameField);
		// Leaving and then Continue restore the same field and keep the bomb off.
		play.leave();
		play.tap(MID, 400);
		play.enterLevel();
		assertEquals(EGameMode.FREE_PLAY, play.game().m_GameMode);
		assertEquals(field, ArcadeTest.layout(play.game().m_GameField));
		assertFalse(play.game().isBonusAvailableToSpawn(EDroppableItemType.BONUS_BOMB));
	}

	@Test
	public void aNewColourJoinsWhenItsCountdownEnds()
	{
		Map<String, String> none = new LinkedHashMap<String, String>();
		// With three colours and a countdown of 1, the next drop brings in a fourth colour.
		play.continueFrom(EGameMode.FREE_PLAY, -1, colours(3, 1, none, 0));
		GameScreen game = play.game();
		DroppableItem preview = game.m_NextBallColorItem;
		assertEquals(EDroppableItemType.fromInt(3), preview.getType());
		play.drop();
		assertEquals(4, game.m_NumberOfBallTypes);
		// The new colour's ball comes in first, into the column just dropped in.
		assertEquals(EDroppableItemType.fromInt(3), game.m_GameField.getAwaitingItem(2, 1).getType());
		assertEquals(EDroppableItemType.fromInt(4), game.m_NextBallColorItem.getType());
		// The preview moves on to index 4, and its weight rises from 50 to 60.
		assertEquals(60, game.m_NextBallColorItem.getWeight());
		// The old preview leaves every layer, and the new one stands in exactly one.
		assertEquals(0, Peek.layersHolding(game, preview));
		assertEquals(1, Peek.layersHolding(game, game.m_NextBallColorItem));
		play.leave();

		// The table of drops between colours reaches the last colours too.
		play.continueFrom(EGameMode.FREE_PLAY, -1, colours(17, 1, none, 0));
		// From 17 colours the drop brings in the 18th, and the countdown to the next colour
		// becomes 200.
		play.drop();
		assertEquals(18, play.game().m_NumberOfBallTypes);
		assertEquals(200, play.game().m_NoOfItemsBeforeNextBallColor);
	}

	@Test
	public void anOverfilledColumnEndsTheRunAndKeepsTheBest()
	{
		// Column 4 is the lighter of its pair, so its items sit two slots up: a seventh one dies.
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (int j = 0; j < 6; ++j)
		{
			// Six light items in slots 2 to 7 of column 4, blue and green in turn, with one heavy
			// green in column 5 keeping column 4 the lighter side.
			items.put("4_" + (j + 2), (j % 2 == 0 ? "ballDarkBlue" : "ballDarkGreen") + "#1#inf#false");
		}
		items.put("5_0", "ballDarkGreen#9#inf#false");
		// The second replace moves the grabber to column 4 and again depends on quickSave's text
		// form; a countdown of 40 means no colour joins on this drop.
		play.continueFrom(EGameMode.FREE_PLAY, -1, colours(3, 40, items, 120).replace("QS_grabberColumn:2", "QS_grabberColumn:4"));
		host.tap(MID, 400);
		GameScreen game = play.game();
		assertTrue(host.waitFor(() -> game.m_EndLevelMenu.getContinueButton().isVisible(), 20000));
		assertEquals("Free play end", Peek.text(game.m_EndLevelMenu.m_LevelCompletedTxt));
		// The value shown here is the run's points, 120, where arcade shows the items dropped.
		assertEquals("120", Peek.text(game.m_EndLevelMenu.m_LevelCompletedItemsValueTxt));
		assertEquals("120", Peek.text(game.m_EndLevelMenu.m_LevelCompletedHiScoreItemsValueTxt));
		play.tap(MID, 550);
		// Continue after a free-play end goes to the main menu, not to a level select.
		assertEquals(EMenuSubscreen.MAIN, host.subscreen());
		assertEquals(120, XyZHost.launchToMenu().game().getSaveManager().getFreePlayHiScore());
	}
}
