/*
 * Acts as a player through an XyZHost: taps in layout units, Back presses, entering and leaving
 * levels, dropping items, and storing a quick save before taking Continue. Most steps end in
 * host.settle() or host.waitFor(...) under assertTrue, so a test fails at the step that stalled.
 * game(), ready() and drop() read the current GameScreen and so need a level on screen. quickSave
 * only builds the string that continueFrom stores.
 */
package com.galderex.xyz;

import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

/** Steps a player takes in the game, through the host. Positions are in layout units. */
public class Play
{
	static final float MID = 240, BACK_X = 90, BOTTOM = 680, YES_X = 130, NO_X = 350, DIALOG_Y = 250;
	static final float PAUSE_X = 430, PAUSE_Y = 40, RESUME_Y = 360, HOW_TO_PLAY_Y = 440, RESTART_Y = 520, MAIN_MENU_Y = 600;

	final XyZHost host;

	Play(XyZHost host)
	{
		this.host = host;
	}

	GameScreen game()
	{
		// The cast throws ClassCastException while a menu or loading screen shows.
		return (GameScreen) host.screen();
	}

	void tap(float x, float y)
	{
		host.tap(x, y);
		// Unlike host.tap, which runs only three frames, this also waits until any screen change
		// or fade the tap started has ended.
		assertTrue(host.settle());
	}

	boolean dialogShown()
	{
		// The 600 ms of frames come first so that a dialog opened by the last input has time to
		// appear.
		host.waitMs(600);
		return host.screen().getDialogWindow() != null && host.screen().getDialogWindow().isVisible();
	}

	/** Leaves the level for the main menu with Back, as a player would. */
	void leave()
	{
		host.back();
		assertTrue(dialogShown());
		tap(YES_X, DIALOG_Y);
	}

	/** Waits for the level to load, leaves a how-to-play page shown at its start, and waits for play. */
	boolean enterLevel()
	{
		assertTrue(host.settle());
		boolean how_to_play = host.screen() instanceof HowToPlayScreen;
		if (how_to_play)
		{
			tap(BACK_X, BOTTOM);
		}
		// Allows up to 10 s of frames for the level to reach INGAME; the returned flag still tells
		// whether a how-to-play page was left.
		assertTrue(host.waitFor(() -> game().m_LevelState == GameEnums.ELevelState.INGAME, 10000));
		return how_to_play;
	}

	/** Drops the held item in the grabber's column and waits until the field comes to rest. */
	void drop()
	{
		assertTrue(host.waitFor(this::ready, 15000));
		host.tap(MID, 400);
		waitResolved();
	}

	/** The grabber takes a tap: it is still, holds no item being destroyed and the field is at rest. */
	boolean ready()
	{
		Grabber grabber = game().m_Grabber;
		return !game().isPaused() && game().m_GameField.isResolved() && game().m_PointsGained.isEmpty() && !grabber.isWaitingForItem()
				&& !grabber.isDroppingItem() && !grabber.isMoving() && !grabber.getContainsItemInDestroyingState();
	}

	void waitResolved()
	{
		// These frames run first so that the drop has begun before ready() is read; without them
		// the check could pass at once.
		host.waitMs(200);
		// A level that leaves INGAME also ends the wait, so a drop that ends the level does not
		// time out.
		assertTrue(host.waitFor(() -> ready() || game().m_LevelState != GameEnums.ELevelState.INGAME, 15000));
	}

	/** From the main menu, the arcade level select. */
	void openArcade()
	{
		tap(MID, 480);
		tap(MID, 400);
	}

	/** A quick save in the save format: field items as "column_slot" keys, the rest as given. */
	static String quickSave(String grabber, int grabber_column, int ball_types, Map<String, String> items, int points, int items_dropped)
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : items.entrySet())
		{
			// "awaiting" is 8 characters, so key "awaiting1" becomes "QS_awaitingField_1", while
			// key "3_2" becomes "QS_gameField_3_2".
			values.put(e.getKey().startsWith("awaiting") ? "QS_awaitingField_" + e.getKey().substring(8) : "QS_gameField_" + e.getKey(), e.getValue());
		}
		values.put("QS_grabber", grabber);
		values.put("QS_grabberColumn", Integer.toString(grabber_column));
		values.put("QS_points", Integer.toString(points));
		values.put("QS_comboModifier", "1");
		values.put("QS_noOfItemsBeforeBonus", "0");
		values.put("QS_itemsComplete", Integer.toString(items_dropped));
		values.put("QS_noOfItemsBeforeNextBallColor", "0");
		values.put("QS_numberOfBallTypes", Integer.toString(ball_types));
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet())
		{
			// Pairs come out in the order they were put into the LinkedHashMap, each as key:value
			// followed by "|||". With one item "0_0" set to "x" and grabber "y", the string starts
			// "QS_gameField_0_0:x|||QS_grabber:y|||".
			s.append(e.getKey()).append(':').append(e.getValue()).append("|||");
		}
		return s.toString();
	}

	/** Stores a quick save as leaving a level does, then takes Continue in the main menu. */
	void continueFrom(GameEnums.EGameMode mode, int level, String quick_save)
	{
		SaveManager save = host.game().getSaveManager();
		save.saveValue("QuickSave", quick_save);
		save.saveValue("QS_available", "true");
		save.saveValue("QS_level", Integer.toString(level));
		save.saveValue("QS_gameMode", GameEnums.EGameMode.toString(mode));
		// The main menu reads the quick save when it is shown again.
		tap(MID, 560);
		host.back();
		assertTrue(host.settle());
		tap(MID, 400);
		enterLevel();
	}
}
