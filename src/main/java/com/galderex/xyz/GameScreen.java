/*
 * Runs one level of the puzzle game in arcade, free play or challenge mode. It builds the scene,
 * feeds items to a grabber that drops them into the columns of a GameField, and reacts to the
 * field's callbacks for points, combos, scoring, column weights, sniper requests and game over.
 * Loading is stepped by load(progress): step 100 builds every scene object and reads the level
 * values, later steps build one item pool per ball or unlocked bonus type and then the morph and
 * flying-points pools, and the last step calls resetScene, which needs all those pools. Each frame
 * update() advances a state machine held in m_LevelState (fade in, in game, level complete, game
 * over, exit and how-to-play fades), while taps, drags and keys drive the grabber and the menus.
 * Sniper mode is a separate chain of phases moved forward by animation-end callbacks, and
 * fade-window callbacks either reset the level or save progress and switch to the next screen.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Dialog;
import com.galderex.shadowguyengine.SGE_Enums.EFadeWindowMode;
import com.galderex.shadowguyengine.SGE_Enums.EKeyAction;
import com.galderex.shadowguyengine.SGE_Enums.ELerpType;
import com.galderex.shadowguyengine.SGE_Enums.EResourceType;
import com.galderex.shadowguyengine.SGE_Enums.ETextHorizontalAlign;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_ValueListScript;
import com.galderex.shadowguyengine.SGE_Vec2;
import com.galderex.xyz.GameConstants.FlyingPoint;
import com.galderex.xyz.GameConstants.Input;
import com.galderex.xyz.GameConstants.Items;
import com.galderex.xyz.GameConstants.UI;
import com.galderex.xyz.GameConstants.UI.Audio;
import com.galderex.xyz.GameConstants.UI.InGame;
import com.galderex.xyz.GameEnums.EHowToPlayInfo;
import com.galderex.xyz.GameEnums.EItemDestroyType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The screen is both the scene that items and the field attach to and, through IGameFieldAffector,
 * the receiver of their game events; items are built with this screen passed twice, once in each
 * role.
 */
public class GameScreen extends SGE_Screen implements IGameFieldAffector
{
	/**
	 * Current phase of the level. Each update*StateRelated method acts only in its own phases, and
	 * onTap and onKey check for INGAME, so input outside play is ignored.
	 */
	protected GameEnums.ELevelState m_LevelState;
	protected int m_Level;
	/**
	 * Script path fixed at construction. Free play gets an empty path and never reads it, since
	 * its values come from prepareFreePlayValues instead.
	 */
	protected final String m_LevelScript;
	/**
	 * Count of ball colours in play; random balls are drawn from the first this many ball types.
	 * Arcade reads it from the script, challenge uses every ball type, and free play starts at 3
	 * and grows as drops accumulate.
	 */
	protected int m_NumberOfBallTypes;
	protected int m_PointsToComplete;
	/**
	 * Number of bonus types, counted from s_FirstBonus, that may spawn and that get item pools
	 * during loading; in arcade it is also saved as the unlocked count when the level is
	 * completed.
	 */
	protected int m_NoOfBonusesUnlockedAfterThisLevel;
	/**
	 * Centre of the random spacing between bonuses used by randomizeNoOfItemsBeforeBonus; it stays
	 * 10 unless the arcade script sets numberOfItemsBetweenBonuses.
	 */
	protected int m_NumberOfItemsBetweenBonuses;
	/**
	 * Per-bonus enable flags, indexed from the first bonus type and checked only in free play;
	 * when the vector is null, only the unlock count limits which bonuses spawn.
	 */
	protected Vector<Boolean> m_UnlockedBonuses;

	/**
	 * Index of an extra how-to-play page taken from the arcade script; -1 means the level asks for
	 * no extra page.
	 */
	protected int m_HowToPlayPageToShow;

	protected SGE_ValueListScript m_LevelScriptValues;

	//	in-game state stuff
	protected GameEnums.EGameMode m_GameMode;

	//	items
	protected int m_NoOfItemsBeforeBonus;
	/**
	 * Preview item showing the colour that will be added next; it is taken from a pool, drawn on
	 * the GUI layer with its weight set to the countdown, and replaced by createNextBallColorItem.
	 */
	protected DroppableItem m_NextBallColorItem; //only in free play mode

	/**
	 * Holds at most one item, moves between columns and drops on tap; its target column is
	 * mirrored into m_GameField so a quick save keeps it.
	 */
	protected Grabber m_Grabber;
	protected GameField m_GameField;
	/**
	 * Nine markers placed over field items while sniper mode shows its hit area, one per cell of
	 * the 3x3 area around a target.
	 */
	protected Vector<BackgroundObject> m_SniperModeGameFieldCrosshairs;

	/**
	 * Displayed score kept as a float that eases toward m_Points in updatePoints, so the counter
	 * rolls up instead of jumping.
	 */
	protected float m_PointsShown;
	/**
	 * Actual score; every gain is multiplied by m_ComboModifier, and in arcade it is compared with
	 * m_PointsToComplete to end the level.
	 */
	protected int m_Points;
	/**
	 * Number of drops made in this level; the arcade star gets worse as it grows, and it is saved
	 * as the arcade level's best value.
	 */
	protected int m_ItemsDropped;
	/**
	 * Score multiplier, reset to 1. Combo callbacks raise it, and updateCombo lowers it by one
	 * after a drop that scored nothing.
	 */
	protected int m_ComboModifier;
	/**
	 * Cleared when a combo is gained and set again once the field is resolved, so the cascade that
	 * raised the combo cannot lower it before the field settles.
	 */
	protected boolean m_ComboModifierLoweringEnabled;
	/**
	 * Counts down once per drop. At 0 the next free-play item is the new colour, and -1 means
	 * every colour is already in play.
	 */
	protected int m_NoOfItemsBeforeNextBallColor; //only in free play mode
	/**
	 * Drops to wait before each further colour, indexed by current colour count minus 3.
	 */
	protected Vector<Integer> m_NoOfItemsBetweenBallColors; //only in free play mode

	protected boolean m_SandsOfTimeActive;
	/**
	 * Flying points objects on screen; each is returned to m_FlyingPointsPool once it is no longer
	 * visible, at most one per frame.
	 */
	protected Vector<FlyingPoints> m_PointsGained;
	/**
	 * Running morph animations started by addItemMorphAnim, recycled the same way as the flying
	 * points.
	 */
	protected Vector<BackgroundObject> m_ItemMorphAnims;

	/**
	 * True once the current tap actually dropped an item; updateCombo lowers the combo only after
	 * a real drop, never after a pure grab.
	 */
	protected boolean m_HasDroppedItemInCurrentMove;
	/**
	 * Per-drop flags, reset on each tap: a drop that scored keeps its combo, and the combo is
	 * lowered at most once per drop.
	 */
	protected boolean m_HasScoredInCurrentDrop;
	protected boolean m_HasLoweredComboInCurrentDrop;
	protected int m_NoOfItemsScoredInCurrentDrop; //to get achievements info
	protected boolean m_ShouldPlayScoreSfxInCurrentDrop; //used when it comes to playing joyful sfx during scoring

	//	ui
	protected EndLevelMenu m_EndLevelMenu;
	protected PauseMenu m_PauseMenu;
	protected BackgroundObject m_BottomUIBg;
	protected BackgroundObject m_TopUIBg;
	protected BackgroundObject m_TopUIBgChallenge;
	protected SGE_UIText m_LevelNameTxt;
	protected SGE_RectangleObject m_BottomUIBgRect;
	protected SGE_RectangleObject m_TopUIBgRect;
	protected SGE_RectangleObject m_BlackBeltTop;
	protected SGE_RectangleObject m_BlackBeltBottom;
	protected SGE_RectangleObject m_BlackBeltLeft;
	protected SGE_RectangleObject m_BlackBeltRight;

	protected SGE_UIButton m_PauseButton;

	protected SGE_UIText m_ItemsHeaderTxt;
	protected SGE_UIText m_ItemsTxt;
	protected SGE_UIText m_FuelHeaderTxt;
	protected SGE_UIText m_FuelValueTxt;
	protected SGE_UIText m_HiScoreHeaderTxt;
	protected SGE_UIText m_HiScoreValueTxt;
	protected SGE_UIText m_NextColorInTxt;

	protected BackgroundObject m_ComboNotifierBg;
	protected SGE_UIText m_ComboNotifierTxtHeader;
	protected SGE_UIText m_ComboNotifierTxtInfo;
	/**
	 * True while the combo notifier is faded in; updateComboNotifier uses it so fade animations
	 * start only when the combo crosses x2.
	 */
	protected boolean m_ComboNotifierShown;

	/**
	 * One weight label per column, indexed by column number like s_ColumnsXPos.
	 */
	protected SGE_UIText[] m_ColumnWeightTxts;

	//sniper mode, requested by sniper bonuses
	protected GameEnums.ESniperModePhase m_SniperModePhase;
	/**
	 * Bonus type that asked for sniper mode. BONUS_SNIPER hits only the tapped item, and any other
	 * requester hits the 3x3 area around it.
	 */
	protected GameEnums.EDroppableItemType m_SniperModeRequester;
	protected BackgroundObject m_SniperModeUIBg;
	protected BackgroundObject m_SniperModeUICrosshair;
	protected SGE_UIText m_SniperModeUIPickATargetTxt;
	/**
	 * Item chosen by the sniper tap; null until a tap hits an item and cleared again after the
	 * shot is resolved.
	 */
	protected DroppableItem m_SniperModeItemToDestroy;

	protected BackgroundObject m_AwaitingItemsGlass;
	/**
	 * Glass openings, one per entry of s_AwaitingItemsGlassOpeningXPosition; the one over the
	 * column being dropped into is hidden while the drop runs.
	 */
	protected BackgroundObject[] m_AwaitingItemsOpenings;

	protected BackgroundObject[] m_ScaleBases;
	protected BackgroundObject[] m_ScaleHands;
	/**
	 * Extra y offset per scale hand, set to Items.s_Shake by onApplyShake and decayed back to 0 in
	 * updateScales.
	 */
	protected float[] m_ScaleShake;
	protected BackgroundObject[] m_ScaleSprings;
	protected SGE_UIElement m_FuelBarOutline;
	protected SGE_UIElement m_FuelBar;
	/**
	 * Black rectangle laid over the fuel bar; its width equals the unfilled share, so the bar
	 * looks filled as points rise.
	 */
	protected SGE_RectangleObject m_FuelBarMask;

	//values for awarding stars defined in level txt file
	protected GameEnums.EStarPrize m_CurrentStarPrize;
	/**
	 * Thresholds indexed by EStarPrize.v(): in arcade the maximum drops for each star, in
	 * challenge the times read from the script; free play leaves all three at 0.
	 */
	protected int[] m_StarPrizeValues;

	//	pools
	protected Map<GameEnums.EDroppableItemType, DroppableItemPool> m_ItemPools;
	/**
	 * Pools reuse objects across drops. Item pools are keyed by item type and hold only the types
	 * built during loading, so getItemPool returns null for any other type.
	 */
	protected BackgroundObjectPool m_ItemMorphAnimPool;
	protected FlyingPointsPool m_FlyingPointsPool;

	//	challenge mode related
	protected String m_ChallengeLevelScriptValue;

	//	audio related
	protected SfxPlayer m_SfxPlayer;
	/**
	 * Gameplay tracks; playRandomMusic picks one of them, and another is picked each time a track
	 * ends during play.
	 */
	protected Vector<String> m_MusicFileNames;
	/**
	 * Handle returned by loopSound for the looping alarm, -1 until an alarm has been started.
	 */
	protected long m_AlarmSound;
	/**
	 * Alarm kind now looping. It chooses which sound file to pause, resume or stop, so it may
	 * change only after the old sound has been stopped.
	 */
	protected GameEnums.EColumnWeightAlarmState m_AlarmType;

	//grabber column at touch down, used when dragging
	protected int m_PressDownColumn;

	//	dialog related
	protected GameEnums.EGameExitDestination m_GameExitType;

	/**
	 * Set when the screen is opened to resume a quick save; the first FADE_IN frame loads the
	 * field from it and clears the flag.
	 */
	protected boolean m_PerformQuickLoad;
	/**
	 * Set by each resetScene in challenge mode so the field is rebuilt from the script on the
	 * fade-in that follows.
	 */
	protected boolean m_PerformChallengeLoad;

	//	backgrounds
	protected BackgroundObject m_BackgroundSpaceshipInterior;
	protected BackgroundObject m_BackgroundSpace;
	/**
	 * Number appended to ingameSpaceBg to pick the space background image, also passed to the base
	 * loader.
	 */
	protected int m_IngameSpaceBackgroundID;

	/**
	 * Only stores settings; no scene objects, pools or field exist until load(100) and the
	 * following steps have run, so methods that touch them depend on loading.
	 */
	public GameScreen(SGE_Game activity, GameEnums.EGameMode game_mode,
			int level, boolean perform_quick_load, Vector<Boolean> unlocked_bonuses, int ingame_space_bg_id)
	{
		// Screen script chosen by mode: free play, challenge, or arcade for any other mode.
		super(activity, game_mode == GameEnums.EGameMode.FREE_PLAY ?
				SGE_ResourceManager.getPath("free_play", EResourceType.RES_SCR) :
					game_mode == GameEnums.EGameMode.CHALLENGE ?
							SGE_ResourceManager.getPath("challenge", EResourceType.RES_SCR) :
								SGE_ResourceManager.getPath("arcade", EResourceType.RES_SCR));

		m_GameMode = game_mode;
		m_LevelState = GameEnums.ELevelState.FADE_IN;
		m_FadeWindow = null;
		m_Level = level;

		// Level script paths by mode: challenge adds a challenge_ prefix to the number and arcade
		// uses the bare number, so level 4 gives challenge_4 or 4.
		if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
		{
			m_LevelScript = "";
		}
		else if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
		{
			m_LevelScript = SGE_ResourceManager.getPath("challenge_"+Integer.toString(m_Level), EResourceType.LVL_SCR);
		}
		else
		{
			m_LevelScript = SGE_ResourceManager.getPath(Integer.toString(m_Level), EResourceType.LVL_SCR);
		}

		//variables below get actual values when level values are parsed or prepared
		m_NumberOfBallTypes = 0;
		m_PointsToComplete = 0;
		m_NoOfBonusesUnlockedAfterThisLevel = 0;
		m_NumberOfItemsBetweenBonuses = 10;
		m_UnlockedBonuses = unlocked_bonuses;

		m_HowToPlayPageToShow = -1;

		m_PerformQuickLoad = perform_quick_load;

		m_ItemPools = null;
		m_ItemMorphAnimPool = null;
		m_FlyingPointsPool = null;

		m_ChallengeLevelScriptValue = null;

		m_SfxPlayer = null;

		m_MusicFileNames = null;

		// -1 means no alarm handle yet, which stopAlarmSound checks before stopping anything.
		m_AlarmSound = -1;
		m_AlarmType = GameEnums.EColumnWeightAlarmState.NONE;

		m_BackgroundSpaceshipInterior = null;
		m_BackgroundSpace = null;
		m_IngameSpaceBackgroundID = ingame_space_bg_id;
	}

	/**
	 * Called when a music track ends. During play another random gameplay track is queued; in any
	 * other phase music is stopped rather than chained.
	 */
	@Override
	public void onCompletion(Music music)
	{
		//if we are during level playing, play random music
		if (m_LevelState == GameEnums.ELevelState.INGAME)
		{
			playRandomMusic();
		}
		else
		{
			stopMusic();
		}
	}

	/**
	 * Base loading runs first with the background id, then loadScene performs this screen's work
	 * for the same progress value.
	 */
	@Override
	public void load(int progress)
	{
		super.onLoad(progress, false, m_IngameSpaceBackgroundID);
		loadScene(progress);
	}

	/**
	 * Called every frame. The dialog and the how-to-play fades are updated here because they must
	 * also move while the level is paused or outside play.
	 */
	@Override
	public void update()
	{
		super.update();
		if (m_DialogWindow != null && m_DialogWindow.isVisible())
		{
			m_DialogWindow.update();
		}

		if (m_LevelState == GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_IN ||
				m_LevelState == GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_OUT)
		{
			m_FadeWindow.update();
		}

		// While paused, only the pause menu, the dialog and the scale hands move. If neither menu
		// is visible any more, the pause is dropped so play resumes on the next frame.
		if (m_Paused)
		{
			if(!m_PauseMenu.isVisible() && !m_DialogWindow.isVisible())
			{
				//if nothing should be visible when we are paused, just unpause
				m_Paused = false;
			}
			else if (m_PauseMenu.isVisible())
			{
				m_PauseMenu.update();
			}
			//when we are paused, update only scales
			updateScales(false);
		}
		else
		{
			// Each updater returns early outside its own phases, so one frame acts on whichever
			// phase is current. A phase set by an earlier updater, for example LEVEL_COMPLETE from
			// checkLevelCompleted, is already handled by a later one in the same frame.
			// resumeMusic restarts music and alarm after a pause.
			resumeMusic();
			updateFadeInStateRelated();
			updateIngameStateRelated();
			updateLevelCompleteStateRelated();
			updateGameOverStateRelated();
		}
	}

	/**
	 * ABOUT_TO_TURN_ON counts as off, so the game keeps updating in that phase until the field is
	 * resolved and startSniperMode takes over.
	 */
	protected boolean isSniperModeOn()
	{
		return m_SniperModePhase != GameEnums.ESniperModePhase.OFF && m_SniperModePhase != GameEnums.ESniperModePhase.ABOUT_TO_TURN_ON;
	}

	/**
	 * Scores only while INGAME. The gain is multiplied by the combo and one flying-points object
	 * is launched per combo step: 5 points at x3 add 15 to m_Points and launch three objects. Each
	 * launch direction has x between 0 and 1 and y between 0.5 and 1, normalised and scaled by
	 * s_InitDirSpeed, so all start at the same speed in a random direction within that range.
	 */
	@Override
	public void onPointsGained(int points, SGE_Vec2 pos, boolean play_sfx)
	{
		//points are multiplied by combo modifier
		if (m_LevelState == GameEnums.ELevelState.INGAME)
		{
			m_Points += m_ComboModifier * points;

			m_GameField.setPoints(m_Points);

			//bump up fuel value text size
			if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				final float scale_factor = 1.5f;
				final float scaling_time = 0.1f;
				m_FuelValueTxt.startScaleAnim(ELerpType.SLOWING_DOWN,
						scale_factor, 1.0f, scale_factor, 1.0f, scaling_time, false);
			}

			// Each object is taken from the pool, attached, and tracked in m_PointsGained until
			// updateFlyingPoints recycles it.
			for (int i=0;i<m_ComboModifier;i++)
			{
				FlyingPoints points_obj = m_FlyingPointsPool.obtainPoolItem();

				SGE_Vec2 random_init_dir = new SGE_Vec2();
				random_init_dir.x = SGE_Math.randomFloatInRange(0.0f, 1.0f);
				random_init_dir.y = SGE_Math.randomFloatInRange(0.5f, 1.0f);
				random_init_dir.normalize();
				random_init_dir.mul(FlyingPoint.s_InitDirSpeed);
				points_obj.show(pos, random_init_dir, play_sfx);
				attachObject(points_obj);
				m_PointsGained.addElement(points_obj);
			}


		}
	}

	/**
	 * Adds the gain and blocks combo lowering until the field resolves; updateIngameStateRelated
	 * re-enables it. This keeps the scoring chain that earned the combo from costing it before it
	 * ends.
	 */
	@Override
	public void onComboGained(int gain)
	{
		m_ComboModifier += gain;
		m_ComboModifierLoweringEnabled = false; //enabled again once game field is resolved
		m_GameField.setComboModifier(m_ComboModifier);
		updateCombo();
	}

	@Override
	public void performBallColorsMix()
	{
		m_GameField.performColorsMix();
	}

	/**
	 * Raises the combo by one without blocking lowering; sniper shots call it after destroying
	 * their targets.
	 */
	@Override
	public void onComboUp()
	{
		m_ComboModifier++;
		m_GameField.setComboModifier(m_ComboModifier);
		updateCombo();
	}

	@Override
	public void onResolved()
	{
		//when field is resolved, combo may be lowered; update combo notifier anyway
		updateCombo();
	}

	public int getNumberOfBallTypes()
	{
		return m_NumberOfBallTypes;
	}

	/**
	 * Refreshes the column label from the field weight, recentres it, and recolours it.
	 * updateColumnWeightColor also re-evaluates the alarm sound for the grabber's column.
	 */
	@Override
	public void onWeightChanged(int column)
	{
		//update text, update color, if in danger update sound
		SGE_UIText text = m_ColumnWeightTxts[column];
		text.setText(Integer.toString(m_GameField.getWeight(column)));

		//some extra centering just in case
		text.setPosition(GameConstants.GameField.s_ColumnsXPos[column], InGame.s_ColumnWeightsYPos);

		updateColumnWeightColor(column);
	}

	/**
	 * Builds a new item with its sprites for one type. Types are ordered as balls up to s_LastBall
	 * and then bonuses up to s_LastBonus, and any later type returns null. Every item made here is
	 * attached to the scene before it is returned.
	 */
	public DroppableItem spawnItem(GameEnums.EDroppableItemType type)
	{
		DroppableItem item = null;

		if (type.v() <= GameEnums.EDroppableItemType.s_LastBall.v())
		{
			NormalBall ball = new NormalBall(this, type, this);
			item = ball;

			String main_img = GameEnums.EDroppableItemType.toString(type);
			String main_img_path = SGE_ResourceManager.getPath(main_img, EResourceType.GFX_PNG);
			ball.addStaticImage(main_img, m_Game.getResourceManager().getTexture(main_img_path));

			// Besides its static image, a ball gets an explosion and a scoring animation, and the
			// static image is started looping.
			ball.addAnimation("anim_itemExplosion",
					new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_itemExplosion", EResourceType.GFX_PNG))),
					-1.0f);

			ball.addAnimation("anim_itemScore",
					new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_itemScore", EResourceType.GFX_PNG))),
					-1.0f);

			ball.startAnimation(main_img, true);
			attachObject(item);
		}
		else if (type.v() <= GameEnums.EDroppableItemType.s_LastBonus.v())
		{
			// Cameleon and time bomb have their own classes, instant items share InstantBonus, and
			// every other bonus is a plain Bonus.
			Bonus bonus;

			if (type == GameEnums.EDroppableItemType.BONUS_CAMELEON)
			{
				bonus = new BonusCameleon(this, this);
			}
			else if (type == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
			{
				bonus = new BonusTimeBomb(this, this);
			}
			else if (GameEnums.EDroppableItemType.isInstantItem(type))
			{
				bonus = new InstantBonus(this, type, this);
			}
			else
			{
				bonus = new Bonus(this, type, this);
			}

			// A cameleon gets every ball image so it can take any colour; performChange(true) then
			// forces a random one.
			if (type == GameEnums.EDroppableItemType.BONUS_CAMELEON)
			{
				for (int i=0;i<GameEnums.EDroppableItemType.s_NumberOfBalls;i++)
				{
					String img = GameEnums.EDroppableItemType.toString(GameEnums.EDroppableItemType.fromInt(i));
					String img_path = SGE_ResourceManager.getPath(img, EResourceType.GFX_PNG);
					bonus.addStaticImage(img, m_Game.getResourceManager().getTexture(img_path));
				}

				bonus.addAnimation("anim_itemScore",
						new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
								SGE_ResourceManager.getPath("anim_itemScore", EResourceType.GFX_PNG))),
						-1.0f);

				//randomize and apply random ball type by force
				((BonusCameleon)bonus).performChange(true);
			}
			else if (type == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
			{
				// Countdown images are numbered from 1 to one below
				// s_MaxTimeBeforeTimeBombExplosion; with a maximum of 5 it gets bonusTimeBomb1 to
				// bonusTimeBomb4.
				for (int i=1;i<GameConstants.Bonus.s_MaxTimeBeforeTimeBombExplosion;i++)
				{
					String name = "bonusTimeBomb"+Integer.toString(i);
					String path = SGE_ResourceManager.getPath(name, EResourceType.GFX_PNG);
					bonus.addStaticImage(name, m_Game.getResourceManager().getTexture(path));
				}

				bonus.addAnimation("anim_bonusTimeBombAboutToBlow",
						new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
								SGE_ResourceManager.getPath("anim_bonusTimeBombAboutToBlow", EResourceType.GFX_PNG))),
						-1.0f);

				bonus.addAnimation("anim_itemExplosion",
						new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
								SGE_ResourceManager.getPath("anim_itemExplosion", EResourceType.GFX_PNG))),
						-1.0f);

				((BonusTimeBomb)bonus).startProperAnimation();
			}
			else
			{
				String bonus_img = GameEnums.EDroppableItemType.toString(type);
				// A bonus whose resource name starts with anim is loaded as a tiled animation and
				// any other as a single texture. Both are registered under that same name, so
				// startAnimation below works either way.
				if (bonus_img.startsWith("anim"))
				{
					bonus.addAnimation(bonus_img,
							new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
									SGE_ResourceManager.getPath(bonus_img, EResourceType.GFX_PNG))),
							-1.0f);
				}
				else
				{
					bonus.addStaticImage(bonus_img, m_Game.getResourceManager().getTexture(
							SGE_ResourceManager.getPath(bonus_img, EResourceType.GFX_PNG)));
				}

				// Bombs also get the shared explosion animation; the atom bomb adds its own
				// explosion animation on top.
				if (GameEnums.EDroppableItemType.isBomb(type))
				{
					bonus.addAnimation("anim_itemExplosion",
							new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
									SGE_ResourceManager.getPath("anim_itemExplosion", EResourceType.GFX_PNG))),
							-1.0f);
				}

				if (type == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB)
				{
					bonus.addAnimation("anim_atomBombExplosion",
							new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
									SGE_ResourceManager.getPath("anim_atomBombExplosion", EResourceType.GFX_PNG))),
							-1.0f);
				}

				bonus.addAnimation("anim_itemScore",
						new SGE_Animation(m_Game.getResourceManager().getTiledTexture(
								SGE_ResourceManager.getPath("anim_itemScore", EResourceType.GFX_PNG))),
						-1.0f);

				bonus.startAnimation(bonus_img, true);
			}

			attachObject(bonus);
			item = bonus;
		}

		return item;
	}

	/**
	 * Returns null for a type without a pool, such as a locked bonus or, in arcade, a ball type
	 * past the level's colour count.
	 */
	public DroppableItemPool getItemPool(GameEnums.EDroppableItemType type)
	{
		return m_ItemPools.get(type);
	}

	/**
	 * Returns the item for the next awaiting slot. With use_bonuses false it picks a random ball
	 * and leaves every counter alone, as when filling the field. With use_bonuses true it first
	 * lowers the bonus countdown; then a challenge script item or a free-play new colour is
	 * returned as is. Otherwise a bonus is made when the countdown is exactly 0 and some bonus may
	 * spawn, and a random ball in all other cases.
	 */
	public DroppableItem createNextItem(boolean use_bonuses)
	{
		DroppableItem item_to_spawn = null;
		// A scripted challenge item or a free-play ball of a new colour is handed on instead of a
		// random item. An item asked for without bonuses is always a random one.
		boolean hand_on_item_to_spawn = false;

		//in challenge mode, consume the next predefined item
		if (m_GameMode == GameEnums.EGameMode.CHALLENGE && use_bonuses)
		{
			// Challenge mode uses up the scripted item for the grabber's current column. None is
			// handed on once the column's script is used up.
			item_to_spawn = m_GameField.useNextFutureItem(this, m_Grabber.getTargetColumn());
			hand_on_item_to_spawn = true;
		}

		if (m_GameMode == GameEnums.EGameMode.FREE_PLAY && use_bonuses)
		{
			// When the countdown has hit 0, the new colour is the ball whose index equals the
			// current colour count: with 3 colours in play it is type 3, the fourth ball. Free
			// play builds a pool for every ball type, so this pool exists.
			if (m_NoOfItemsBeforeNextBallColor == 0)
			{
				GameEnums.EDroppableItemType item_to_spawn_type = GameEnums.EDroppableItemType.fromInt(m_NumberOfBallTypes);
				item_to_spawn = m_ItemPools.get(item_to_spawn_type).obtainPoolItem();
				hand_on_item_to_spawn = true;
			}
		}

		if (use_bonuses)
		{
			// Counted even when a scripted or new-colour item is handed on, so those drops still
			// bring the next bonus closer.
			m_NoOfItemsBeforeBonus--;
			m_GameField.setNoOfItemsBeforeBonus(m_NoOfItemsBeforeBonus);
		}

		if (hand_on_item_to_spawn)
		{
			return item_to_spawn;
		}

		GameEnums.EDroppableItemType type_to_spawn;
		type_to_spawn = GameEnums.EDroppableItemType.s_FirstBall; //fool lint

		// Example: a countdown of 1 before this call becomes 0 above, so a bonus is made here and
		// the countdown is re-randomised around m_NumberOfItemsBetweenBonuses.
		if (use_bonuses && m_NoOfItemsBeforeBonus == 0 && isAnyBonusAvailableToSpawn())
		{
			//create bonus and randomize number of items before next one
			m_NoOfItemsBeforeBonus = randomizeNoOfItemsBeforeBonus();
			m_GameField.setNoOfItemsBeforeBonus(m_NoOfItemsBeforeBonus);

			boolean bonus_ok = false;
			// Draws until the type passes isBonusAvailableToSpawn; the check just above has
			// already found at least one unlocked type that passes.
			do
			{
				type_to_spawn = Bonus.getRandomBonus(m_NoOfBonusesUnlockedAfterThisLevel);
				if (isBonusAvailableToSpawn(type_to_spawn))
				{
					bonus_ok = true; //stop loop and use the one we randomized
				}
				//bonus was not available, randomize again
			}
			while (!bonus_ok);
		}
		else
		{
			//just random dropping balls
			int type = SGE_Math.s_Random.nextInt(m_NumberOfBallTypes);
			// nextInt gives 0 to count-1, so with 4 colours only ball types 0 to 3 appear.
			type_to_spawn = GameEnums.EDroppableItemType.fromInt(type);
		}

		item_to_spawn = m_ItemPools.get(type_to_spawn).obtainPoolItem();
		// A time bomb taken from the pool may carry an old countdown, so its countdown is
		// restarted for each new one.
		if (item_to_spawn != null && item_to_spawn.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
		{
			((BonusTimeBomb)item_to_spawn).resetTimeBeforeExplosion();
		}
		return item_to_spawn;
	}

	/**
	 * Hands an arriving item to the grabber and records it in the field so a quick save includes
	 * it. In GAME_OVER the item arrives hidden, just as onGameOver hides an item the grabber
	 * already holds.
	 */
	@Override
	public void onGrabberItemGrab(DroppableItem item)
	{
		//if item in game over phase, make it invisible
		if(m_LevelState == GameEnums.ELevelState.GAME_OVER && item != null)
		{
			item.setVisible(false);
		}
		m_Grabber.grabItem(item);
		if (item != null)
		{
			m_GameField.setOnGrabberItem(item);
			item.onGrabbed();
		}
	}

	/**
	 * Only records the request; startSniperMode runs from updateIngameStateRelated once the field
	 * is resolved. A request with no target on the field is dropped.
	 */
	@Override
	public void onSniperModeStart(GameEnums.EDroppableItemType requester)
	{
		//sniper mode is started only when there is something to shoot at
		if (m_GameField.isAnySniperTargetAvailable())
		{
			m_SniperModePhase = GameEnums.ESniperModePhase.ABOUT_TO_TURN_ON;
			m_SniperModeRequester = requester;
		}
	}

	/**
	 * Counts items scored across the whole drop, so chained scores add up: 12 and then 9 in one
	 * drop reach 21 and unlock the 10- and 20-item achievements. The unlock calls repeat on each
	 * later score in the same drop. The sfx flag is consumed by playScoringSfxIfNeeded, at most
	 * once per frame.
	 */
	@Override
	public void onScored(int number_of_items, boolean should_play_score_sfx)
	{
		m_HasScoredInCurrentDrop = true;
		m_NoOfItemsScoredInCurrentDrop += number_of_items;

		//achievements for items destroyed in a single move
		if (m_NoOfItemsScoredInCurrentDrop >= 10)
		{
			getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.DESTROY_10_ITEMS_ONE_MOVE);
		}
		if (m_NoOfItemsScoredInCurrentDrop >= 20)
		{
			getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.DESTROY_20_ITEMS_ONE_MOVE);
		}
		if (m_NoOfItemsScoredInCurrentDrop >= 30)
		{
			getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.DESTROY_30_ITEMS_ONE_MOVE);
		}

		if (should_play_score_sfx)
		{
			m_ShouldPlayScoreSfxInCurrentDrop = true;
		}
	}

	/**
	 * Acts once; calls made in either end phase are ignored. Free play has no losing, so game over
	 * ends the level as completed, with the gold tune when the score beats the saved best. Other
	 * modes queue the game-over tune. The grabber's death animation starts, and
	 * updateGameOverStateRelated waits for it before asking to retry.
	 */
	@Override
	public void onGameOver()
	{
		if (m_LevelState != GameEnums.ELevelState.GAME_OVER && m_LevelState != GameEnums.ELevelState.LEVEL_COMPLETE)
		{
			//in free play mode game over ends the level as completed
			if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				m_MusicToPlayNextFrame = isFreePlayHiScoreMet() ?
						SGE_ResourceManager.getPath("win_gold", EResourceType.MUSIC) :
							SGE_ResourceManager.getPath("win_no_star", EResourceType.MUSIC);
				m_LevelState = GameEnums.ELevelState.LEVEL_COMPLETE;
			}
			else
			{
				m_MusicToPlayNextFrame = SGE_ResourceManager.getPath("game_over", EResourceType.MUSIC);
				m_LevelState = GameEnums.ELevelState.GAME_OVER;
			}

			m_Grabber.startAnimation("anim_grabberDeath", false);
			if (m_Grabber.getContainedItem() != null)
			{
				m_Grabber.getContainedItem().setVisible(false);
			}

			stopAlarmSound(false);
		}
	}

	/**
	 * Shows a pooled morph animation at pos; updateItemMorphingAnims recycles it once it is no
	 * longer visible.
	 */
	public void addItemMorphAnim(SGE_Vec2 pos)
	{
		BackgroundObject obj = m_ItemMorphAnimPool.obtainPoolItem();
		obj.setPosition(pos);
		attachObject(obj);
		obj.setVisible(true);
		m_ItemMorphAnims.addElement(obj);
	}

	/**
	 * Starts the fade into play used after the how-to-play screen; onFadeEnd turns
	 * HOW_TO_PLAY_MENU_FADE_IN into INGAME.
	 */
	public void startHowToPlayFadeIn()
	{
		m_FadeWindow.startFade(EFadeWindowMode.FADEIN, InGame.s_LevelFadeTime, this, false);
		m_FadeWindow.update(); //make it black in same frame
		m_LevelState = GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_IN;
	}

	/**
	 * Sets this column's hand to full shake; updateScales decays it over time.
	 */
	public void onApplyShake(int column)
	{
		m_ScaleShake[column] = Items.s_Shake;
	}

	/**
	 * Stores the grabber column at press time, so a drag moves relative to where the press began
	 * rather than adding up across drag events.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		m_PressDownColumn = m_Grabber.getTargetColumn();
		return super.touchDown(x, y, pointer, button);
	}

	/**
	 * Always returns true. While the finger stays within the tap threshold nothing moves, so a
	 * short press still counts as a tap.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		//move grabber by the horizontal distance dragged since touch down

		super.touchDragged(x, y, pointer);

		if ((m_DialogWindow == null || !m_DialogWindow.isVisible()) &&
				m_PressDownPoint.distanceToSquared(m_LastTouchPoint) >= SGE_Constants.InputConst.s_TapThresholdSquared)
		{
			//dismiss tap and navigate grabber
			float x_diff = m_LastTouchPoint.x - m_PressDownPoint.x;
			// The cast truncates toward zero: a drag of 2.7 times s_XDistToChangeColumn to the
			// right moves two columns, and 0.9 times to the left moves none.
			int no_of_columns = (int)(x_diff / Input.s_XDistToChangeColumn);

			int drop_column = m_PressDownColumn;
			drop_column += no_of_columns;

			//just fool-proofing
			if (drop_column < 0)
			{
				drop_column = 0;
			}
			else if (drop_column >= GameConstants.GameField.s_ColumnsXPos.length)
			{
				drop_column = GameConstants.GameField.s_ColumnsXPos.length - 1;
			}

			// Before this, the result is clamped to column 0 or the last column, so starting at
			// column 1 and dragging three columns left gives column 0. Grabber and field get the
			// same column so a quick save keeps it, and the alarm is re-evaluated for the new
			// column.
			m_Grabber.setTargetColumn(drop_column);
			m_GameField.setGrabberColumn(drop_column);

			updateGrabberColumnAlarmSound();
		}

		return true;
	}

	public SfxPlayer getSfxPlayer()
	{
		return m_SfxPlayer;
	}

	/**
	 * Queues a gameplay track each time the screen is shown, and hides the ad banner when an ad
	 * handler exists.
	 */
	@Override
	public void show()
	{
		super.show();

		playRandomMusic();

		//remove ad banner
		if(getXyZGame().getAdActivityHandler() != null)
		{
			getXyZGame().getAdActivityHandler().showAds(false);
		}
	}

	/**
	 * Called at the dark middle of a FADEOUTIN, which both retry and restart use. Progress is
	 * saved, the scene is reset, and the fade continues back in as FADE_IN. Both paths set
	 * GAME_OVER_RETRY_FADE_OUT, so gameplay music is re-queued in place of the game-over or paused
	 * tune.
	 */
	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow window)
	{
		//it should never be something else than level fade window
		if (window == m_FadeWindow)
		{
			//save game state before re-initializing level
			getXyZGame().getSaveManager().save();

			if (m_LevelState == GameEnums.ELevelState.GAME_OVER_RETRY_FADE_OUT)
			{
				playRandomMusic();
			}
			resetScene();
			m_LevelState = GameEnums.ELevelState.FADE_IN;
		}
	}

	/**
	 * Called when a fade finishes. Fade-ins lead to INGAME, the how-to-play fade-out pushes that
	 * screen, and exit or level-complete fade-outs save and then change screen.
	 */
	@Override
	public void onFadeEnd(SGE_FadeWindow window)
	{
		//proper fade done, switch to next state
		//it should never be something else than level fade window
		if (window == m_FadeWindow)
		{
			if (m_LevelState == GameEnums.ELevelState.FADE_IN ||
					m_LevelState == GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_IN)
			{
				m_LevelState = GameEnums.ELevelState.INGAME;
			}
			else if (m_LevelState == GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_OUT)
			{
				m_LevelState = GameEnums.ELevelState.INGAME;

				//push how to play scene on top, so we return to current game state when leaving it
				HowToPlayScreen scene_to_show = new HowToPlayScreen(getGame(), null);
				scene_to_show.load(100);
				scene_to_show.reset(EHowToPlayInfo.ARCADE_MODE, false);
				getGame().pushScene(scene_to_show);
			}
			else if (m_LevelState == GameEnums.ELevelState.EXIT ||
					m_LevelState == GameEnums.ELevelState.LEVEL_COMPLETE_FADE_OUT)
			{
				SGE_Screen scene = null;

				//update local data if we completed current level
				if (m_LevelState == GameEnums.ELevelState.LEVEL_COMPLETE_FADE_OUT)
				{
					//level completed, save
					if (m_GameMode == GameEnums.EGameMode.ARCADE)
					{
						// Arcade completion unlocks the next level, stores the bonus count, star
						// and drop count, and submits the drop count using the leaderboard id at
						// m_Level-1. Free play stores its points, and challenge unlocks the next
						// challenge and stores its star.
						getXyZGame().getSaveManager().updateLevelUnlocked(m_Level+1, true);
						getXyZGame().getSaveManager().updateNoOfBonusesUnlocked(m_NoOfBonusesUnlockedAfterThisLevel);
						getXyZGame().getSaveManager().updateLevelStar(m_Level, m_CurrentStarPrize);

						//update local hi-score data
						getXyZGame().getSaveManager().updateLevelHiScore(m_Level, m_ItemsDropped);
						//send hi-score to the leaderboard
						getXyZGame().getSocialFeaturesRequestHandler().submitLeaderboardScore(
								GameConstants.Swarm.s_LvlHiScoreLeaderboardIDs[m_Level-1], m_ItemsDropped);
					}
					else if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
					{
						//local update hi-score for free play
						getXyZGame().getSaveManager().updateFreePlayHiScore(m_Points);
					}
					else
					{
						//challenge
						getXyZGame().getSaveManager().updateChallengeUnlocked(m_Level+1, true);
						getXyZGame().getSaveManager().updateChallengeStar(m_Level, m_CurrentStarPrize);
					}

					//persist changes
					getXyZGame().getSaveManager().save();

					//remove quick save status after completing level
					getXyZGame().getSaveManager().saveValue("QS_available", "false");
					getXyZGame().getSaveManager().saveValue("QS_gameMode", GameEnums.EGameMode.toString(m_GameMode));
				}

				//if game field is resolved when exiting, quick save game state
				if (m_GameField.isResolved() && m_LevelState == GameEnums.ELevelState.EXIT &&
						m_GameMode != GameEnums.EGameMode.CHALLENGE)
				{
					performQuickSave();
				}

				//proper screen to get into depending on what we clicked
				if (m_GameExitType == GameEnums.EGameExitDestination.MAIN_MENU)
				{
					// The destination comes from m_GameExitType, set by the button or dialog that
					// started the exit or by the end-level menu. Free play has no level select, so
					// that choice goes to the main menu; if no branch matches, scene stays null
					// and this screen stays.
					scene = new LoadingScreen(getGame(), m_GameMode, GameEnums.EMenuSubscreen.MAIN, false, null);
				}
				else if (m_GameExitType == GameEnums.EGameExitDestination.FINISH_GAME)
				{
					scene = new LoadingScreen(getGame(), m_GameMode, GameEnums.EMenuSubscreen.FINISH_GAME, false, null);
				}
				else if (m_GameExitType == GameEnums.EGameExitDestination.LEVEL_SELECT)
				{
					//if in free play mode, go to main menu instead of level select
					if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
					{
						scene = new LoadingScreen(getGame(), m_GameMode, GameEnums.EMenuSubscreen.MAIN, false, null);
					}
					else
					{
						scene = new LoadingScreen(getGame(), m_GameMode, GameEnums.EMenuSubscreen.LEVEL_SELECT, false, null);
					}
				}

				// Music and alarm are cut at once before the next screen is loaded and takes over.
				if (scene != null)
				{
					stopMusic();
					stopAlarmSound(true);

					scene.load(100);
					getGame().changeScene(scene);
				}
			}
		}
	}

	/**
	 * Sets the track's volume from the fade value, so music dims together with the picture during
	 * exits and retries.
	 */
	@Override
	public void onFadeMusic(SGE_FadeWindow window, float fade_value)
	{
		if (m_MusicPlayed != null)
		{
			m_MusicPlayed.setVolume(fade_value);
		}
	}

	/**
	 * Both exit questions lead to the main menu. onFadeEnd quick saves only when the field is
	 * resolved, which is the case when RETURN_TO_MAIN_MENU was asked. A yes to retry runs a
	 * fade-out-in that resets the level at its middle.
	 */
	@Override
	public void onYesFromDialog(int id)
	{
		if (id == GameEnums.EDialog.RETURN_TO_MAIN_MENU.v() ||
				id == GameEnums.EDialog.QUIT_WITHOUT_SAVE.v())
		{
			startFadeOut();

			m_GameExitType = GameEnums.EGameExitDestination.MAIN_MENU;
			m_LevelState = GameEnums.ELevelState.EXIT;
		}
		else if (id == GameEnums.EDialog.GAME_OVER_RETRY.v())
		{
			m_FadeWindow.startFade(EFadeWindowMode.FADEOUTIN, InGame.s_LevelRetryFadeInOutTime, this, true);
			m_LevelState = GameEnums.ELevelState.GAME_OVER_RETRY_FADE_OUT;
		}

		//unpause only if pause menu is not shown
		if (!m_PauseMenu.isVisible())
		{
			// The dialog may have been opened over the pause menu; in that case the game stays
			// paused until that menu is closed.
			m_Paused = false;
		}
	}

	/**
	 * Declining a retry also leaves for the main menu; declining an exit question just returns to
	 * the game.
	 */
	@Override
	public void onNoFromDialog(int id)
	{
		if (id == GameEnums.EDialog.GAME_OVER_RETRY.v())
		{
			//exit to main menu
			startFadeOut();

			m_GameExitType = GameEnums.EGameExitDestination.MAIN_MENU;
			m_LevelState = GameEnums.ELevelState.EXIT;
		}

		//unpause only if pause menu is not shown
		if (!m_PauseMenu.isVisible())
		{
			m_Paused = false;
		}
	}

	/**
	 * Moves sniper mode forward. The background's fade-in during TURNING_ON starts phase two, the
	 * big crosshair's fade-out starts the turn-off, and the fade-out of one field marker ends the
	 * mode. The phase check keeps the background's later fade-out from restarting phase two.
	 */
	@Override
	public void onAlphaAnimEnd(SGE_TransformableGameObject element)
	{
		super.onAlphaAnimEnd(element);

		if (element == m_SniperModeUIBg && m_SniperModePhase == GameEnums.ESniperModePhase.TURNING_ON)
		{
			startSniperModeTurningOnSecondPhase();
		}
		else if (element == m_SniperModeUICrosshair)
		{
			startSniperModeTurnOffPhase();
		}
		else	if (element == (m_SniperModeRequester ==
				GameEnums.EDroppableItemType.BONUS_SNIPER ? m_SniperModeGameFieldCrosshairs.get(0): m_SniperModeGameFieldCrosshairs.get(4)))
		{
			// Only one marker is watched: a plain sniper uses index 0 as its single cell, and the
			// area version uses index 4, the centre of the 3x3 grid. Index 4 always holds the
			// target because cells outside the field still use up an index.
			finishSniperMode();
		}
	}

	@Override
	public void onScaleAnimEnd(SGE_TransformableGameObject element)
	{
		super.onScaleAnimEnd(element);

		// The big crosshair's zoom-in ending opens target choice.
		if (element == m_SniperModeUICrosshair)
		{
			startSniperModeChooseTargetPhase();
		}
	}

	public GameEnums.EGameMode getGameMode()
	{
		return m_GameMode;
	}

	@Override
	protected void onButtonTap(SGE_UIButton button)
	{
		//when button is tapped, play click sfx and, depending on the button tapped below,
		//do something proper.

		if (button == m_PauseButton && !m_DialogWindow.isVisible() && !m_PauseMenu.isVisible())
		{
			// Pause opens only when no dialog and no pause menu are already up.
			onPauseRequest();
		}
		else if (button == m_EndLevelMenu.getContinueButton())
		{
			// Continue on the end-level menu starts the fade whose end saves the result and
			// leaves; see onFadeEnd.
			m_LevelState = GameEnums.ELevelState.LEVEL_COMPLETE_FADE_OUT;
			playSound(Audio.s_ChooseButtonSound);
			startFadeOut();
		}
		else if (button == m_PauseMenu.getResumeButton())
		{
			m_PauseMenu.hide();
			playSound(Audio.s_CancelButtonSound);
			resumeMusic();
		}
		else if (button == m_PauseMenu.getHowToPlayButton())
		{
			m_LevelState = GameEnums.ELevelState.HOW_TO_PLAY_MENU_FADE_OUT;
			startFadeOut();
			playSound(Audio.s_ChooseButtonSound);
		}
		else if (button == m_PauseMenu.getRestartButton())
		{
			// Restart uses the same fade and phase as a retry after game over, so
			// onFadeOutInHalfPoint resets the level and re-queues music.
			m_FadeWindow.startFade(EFadeWindowMode.FADEOUTIN, InGame.s_LevelRetryFadeInOutTime, this, true);
			m_LevelState = GameEnums.ELevelState.GAME_OVER_RETRY_FADE_OUT;
			m_PauseMenu.hide();
			resumeMusic();
			playSound(Audio.s_ChooseButtonSound);
		}
		else if (button == m_PauseMenu.getMainMenuButton())
		{
			//if we can quick save, just quit with quick save, otherwise ask whether player wants to continue or not
			if (!m_GameField.isResolved())
			{
				m_DialogWindow.show(GameEnums.EDialog.QUIT_WITHOUT_SAVE.v(),
						getGame().getResourceManager().getString(
								GameStrings.EStringID.QuitWithoutQuicksave.v()));
				playSound(Audio.s_OkButtonSound);
			}
			else
			{
				m_LevelState = GameEnums.ELevelState.EXIT;
				m_GameExitType = GameEnums.EGameExitDestination.MAIN_MENU;
				m_PauseMenu.hide();
				startFadeOut();
				playSound(Audio.s_ChooseButtonSound);
			}
		}
		else if (button == m_PauseMenu.getSwarmButton())
		{
			// The social features button first initialises the feature; only once it is
			// initialised does a tap show its dashboard.
			if (!getXyZGame().getSocialFeaturesRequestHandler().areSocialFeaturesInitialized())
			{
				getXyZGame().getSocialFeaturesRequestHandler().initSocialFeatures();
			}
			else
			{
				//social features are initialized - show dashboard
				getXyZGame().getSocialFeaturesRequestHandler().showSocialFeaturesDashboard();
			}
			playSound(Audio.s_ChooseButtonSound);
		}
	}

	/**
	 * A tap during play either picks a sniper target or makes one move: drop the held item into
	 * the grabber's column, then pull that column's lowest awaiting item into the grabber and push
	 * a new one in at the top. Taps are ignored while paused, while the grabber is waiting,
	 * dropping, moving or holding an item being destroyed, and until the field is resolved.
	 */
	@Override
	protected void onTap()
	{
		if (!m_Paused && m_LevelState == GameEnums.ELevelState.INGAME)
		{
			if (m_SniperModePhase == GameEnums.ESniperModePhase.CHOOSE_TARGET)
			{
				onTapDuringSniperChooseTarget();
			}
			else if (!m_Grabber.isWaitingForItem() && !m_Grabber.isDroppingItem()
					&& !m_Grabber.isMoving() && !m_Grabber.getContainsItemInDestroyingState())
			{
				//ignore tap until game field is resolved
				if(m_GameField.isResolved())
				{
					// Tells updateCombo whether this move dropped anything; a move that only grabs
					// must not cost combo.
					m_HasDroppedItemInCurrentMove = false;
					int drop_column = m_Grabber.getTargetColumn();

					DroppableItem item_to_drop = m_Grabber.getContainedItem();
					// Slot 0 is the awaiting item nearest the grabber, slot 1 the one above it.
					DroppableItem item_to_grab = m_GameField.getAwaitingItem(drop_column, 0);

					if (item_to_drop != null)
					{
						//there is an item to drop, let it fall into the column

						int index_in_column = m_GameField.getNewIndexInColumn(drop_column);
						// The item gets the next free index in the column and moves to that slot;
						// the field tracks it as moving until it lands.
						item_to_drop.setIndexInColumn(index_in_column);
						item_to_drop.startMoving(drop_column, m_GameField.getTargetSlot(drop_column, index_in_column));
						m_GameField.addToMovingItems(item_to_drop);

						//item dropped, so clear grabber
						m_Grabber.dropItem(drop_column);
						m_GameField.setOnGrabberItem(null);
						m_HasDroppedItemInCurrentMove = true;

						// Each drop counts here. Outside free play the label pulses, and
						// updateCurrentStarPrize below recomputes the arcade star from the new
						// count.
						m_ItemsDropped++;
						if (m_GameMode != GameEnums.EGameMode.FREE_PLAY)
						{
							final float scale_factor = 1.5f;
							final float scaling_time = 0.1f;
							m_ItemsTxt.startScaleAnim(ELerpType.SLOWING_DOWN,
									scale_factor, 1.0f, scale_factor, 1.0f, scaling_time, false);
						}

						//if we are still waiting for new color, lower counter
						if (m_NoOfItemsBeforeNextBallColor > 0)
						{
							// From 1 it becomes 0, and createNextItem later in this same tap hands
							// out the new colour.
							m_NoOfItemsBeforeNextBallColor--;
							m_GameField.setNoOfItemsBeforeNextBallColor(m_NoOfItemsBeforeNextBallColor);
						}

						updateCurrentStarPrize();
					}

					if (item_to_grab != null)
					{
						//move awaiting items of the column towards grabber and spawn a new one on top

						item_to_grab.startMoving(drop_column, GameConstants.GameField.s_HelperFakeGrabberIndex); //index used for pushing items into grabber
						// Awaiting items move to helper indices based on s_HelperFakeGrabberIndex;
						// the lowest one moves into the grabber.
						m_GameField.addToMovingItems(item_to_grab);

						// The item above moves into the place the lower one left.
						DroppableItem item_over = m_GameField.getAwaitingItem(drop_column, 1);
						if (item_over != null)
						{
							item_over.startMoving(drop_column, GameConstants.GameField.s_HelperFakeGrabberIndex + 1); //+1 and +2 mean, these items are as if they were on place of old items
							m_GameField.addToMovingItems(item_over);
						}

						// Made after the counters above were updated, so a bonus or new colour due
						// on this drop enters this column's top slot. In challenge mode it can be
						// null when the column's script has no more items.
						DroppableItem new_item = createNextItem(true);
						if (new_item != null)
						{
							new_item.startMoving(drop_column, GameConstants.GameField.s_HelperFakeGrabberIndex + 2); //+1 and +2 mean, these items are as if they were on place of old items
							new_item.setPosition(new_item.getPosition().add(GameConstants.GameField.s_ColumnsXPos[drop_column], GameConstants.GameField.s_AwaitingItemsNewItemYPos));
							new_item.setVisible(true);
							attachObject(new_item);
							m_GameField.addToMovingItems(new_item);
						}

						// Both slots are emptied since their items are now in flight. The waiting
						// flag keeps the grabber from accepting taps until its item arrives, as
						// checked at the top of this method.
						m_GameField.setAwaitingItem(drop_column, 0, null);
						m_GameField.setAwaitingItem(drop_column, 1, null);
						m_Grabber.setWaitingForItem(true);

						// Instant items are flagged to the grabber separately.
						if (item_to_grab.isInstantItem())
						{
							m_Grabber.setWaitingForInstantItem(true);
						}
					}

					// Only a grabber that was empty plays a catch animation; instant items get
					// their own animation and a sound.
					if (item_to_drop == null && item_to_grab != null)
					{
						//grabber was empty: play catching animation
						if (item_to_grab.isInstantItem())
						{
							m_Grabber.startAnimation("anim_xyz_catchInstant", false);
							getSfxPlayer().playXyzDropCatchItemSound();
						}
						else
						{
							m_Grabber.startAnimation("anim_xyz_prepareToHold", false);
						}
					}

					// The drop count is mirrored into the field so a quick save keeps it, and
					// updateAfterStateLoad reads it back.
					m_GameField.setItemsComplete(m_ItemsDropped);

					m_GameField.clearCameleonsTransformationState();

					// Per-drop flags are reset last; scoring callbacks during the resolving that
					// follows set them again.
					m_HasScoredInCurrentDrop = false;
					m_HasLoweredComboInCurrentDrop = false;
					m_NoOfItemsScoredInCurrentDrop = 0;

					m_ShouldPlayScoreSfxInCurrentDrop = false;
				}
			}
		}
	}

	/**
	 * Keys act only in play. MENU toggles the pause menu. BACK or ESCAPE closes an open pause
	 * menu, or otherwise asks whether to leave, using the quick-save question when the field is
	 * resolved and the no-save question when it is not.
	 */
	@Override
	protected void onKey(int key_code, EKeyAction action)
	{
		if (m_LevelState == GameEnums.ELevelState.INGAME)
		{
			//handle pause/resume key events
			if (key_code == Keys.MENU && action == EKeyAction.DOWN)
			{
				onPauseRequest();
			}
			else if ((key_code == Keys.BACK || key_code == Keys.ESCAPE) && action == EKeyAction.DOWN)
			{
				//handle back key - open exit dialog or close pause menu
				if (!m_PauseMenu.isVisible())
				{
					if (m_DialogWindow != null && !m_DialogWindow.isVisible())
					{
						m_DialogWindow.show(
								m_GameField.isResolved() ? GameEnums.EDialog.RETURN_TO_MAIN_MENU.v() : GameEnums.EDialog.QUIT_WITHOUT_SAVE.v(),
										getGame().getResourceManager().getString(
												m_GameField.isResolved() ?
														GameStrings.EStringID.ReturnToMainMenu.v() : GameStrings.EStringID.QuitWithoutQuicksave.v()));
						// Paused here directly, because this dialog is opened without going
						// through onPauseRequest.
						m_Paused = true;
						pauseMusic();
					}
				}
				else
				{
					m_PauseMenu.hide();
					resumeMusic();
				}
			}
		}
	}

	/**
	 * Returns the level to its starting point: counters, combo, points, grabber, field and UI,
	 * then the FADE_IN phase. Called by the last loading step and at the middle of each retry or
	 * restart fade, so it needs every pool to exist.
	 */
	@Override
	protected void resetScene()
	{
		super.resetScene();

		//recalculate free play values
		if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
		{
			// Free play restarts at 3 colours with a fresh countdown, and its preview item is
			// rebuilt.
			prepareFreePlayValues();
			createNextBallColorItem();
		}

		m_GameExitType = GameEnums.EGameExitDestination.MAIN_MENU;

		//if there are any points gained objects flying on the screen, return them to the pool
		for (FlyingPoints p : m_PointsGained)
		{
			p.setVisible(false);
			m_FlyingPointsPool.recyclePoolItem(p);
		}
		m_PointsGained.clear();

		//when resetting scene, randomize no of items before first bonus spawn
		m_NoOfItemsBeforeBonus = randomizeNoOfItemsBeforeBonus();
		m_GameField.setNoOfItemsBeforeBonus(m_NoOfItemsBeforeBonus);

		m_SandsOfTimeActive = false;
		m_PointsShown = 0.0f;
		m_Points = 0;
		// A combo of 1 means no multiplier; updateCombo below then slides the notifier out if it
		// was shown.
		m_ComboModifier = 1;
		m_ComboModifierLoweringEnabled = true;
		m_ItemsDropped = 0;

		m_HasScoredInCurrentDrop = false;
		m_HasLoweredComboInCurrentDrop = false;
		m_NoOfItemsScoredInCurrentDrop = 0;

		m_ShouldPlayScoreSfxInCurrentDrop = false;

		// Weight labels are refreshed through the same handler the field calls when a weight
		// changes.
		for(int i=0;i<GameConstants.GameField.s_ColumnsXPos.length;i++)
		{
			onWeightChanged(i);
		}

		// The field is emptied first, and the grabber, column, counters and points are then
		// written into it again.
		m_GameField.clear(true);
		m_Grabber.revive();
		m_Grabber.startBaseIdleAnim();
		m_Grabber.setPosition(GameConstants.Grabber.s_InitialPosition);
		m_Grabber.setTargetColumn(GameConstants.Grabber.s_InitialColumn);
		m_Grabber.grabItem(null);
		m_Grabber.update(true);
		m_GameField.setGrabberColumn(GameConstants.Grabber.s_InitialColumn);
		m_GameField.setItemsComplete(0);
		m_GameField.setComboModifier(1);
		m_GameField.setPoints(0);

		//challenge mode loads its field from level script
		// It is loaded once, in the fade-in that follows each reset.
		m_PerformChallengeLoad = (m_GameMode == GameEnums.EGameMode.CHALLENGE);
		if (m_GameMode != GameEnums.EGameMode.CHALLENGE)
		{
			// Modes other than challenge fill the awaiting rows with random balls; challenge fills
			// them from its script in updateFadeInStateRelated.
			fillAwaitingField();
		}

		// The drag origin is reset to the starting column.
		m_PressDownColumn = m_Grabber.getTargetColumn();

		// Arcade starts at gold and drops as drop counts pass the thresholds; challenge sets gold
		// on completion.
		m_CurrentStarPrize = GameEnums.EStarPrize.GOLD;

		//refresh UI elements
		updatePoints(true);
		// Labels, fuel bar and scale hands are refreshed to the reset values, with the scale hands
		// placed at once.
		updateCombo();
		updateItemsTxt();
		updateScales(true);
		updateColumnWeightColors();
		updateAwaitingItemsGlassOpenings();

		m_LevelState = GameEnums.ELevelState.FADE_IN;

		// Sniper mode is fully off, with the plain sniper as the default requester.
		m_SniperModePhase = GameEnums.ESniperModePhase.OFF;
		m_SniperModeRequester = GameEnums.EDroppableItemType.BONUS_SNIPER;
		m_SniperModeItemToDestroy = null;

		// The level name fades from fully visible to transparent over s_LevelNameTxtShowingTime.
		m_LevelNameTxt.startAlphaAnim(ELerpType.NONE, 1.0f, 0.0f, InGame.s_LevelNameTxtShowingTime, false);

		// The alarm is cut at once; its type is set to NONE only after the stop, so stopAlarmSound
		// still knows which file was looping.
		stopAlarmSound(true);
		getSfxPlayer().resetTimes();
		m_AlarmType = GameEnums.EColumnWeightAlarmState.NONE;
	}

	/**
	 * Performs one loading step per progress value. With B ball types and T bonus types: 100
	 * builds every scene object and reads the level values, 101 to 100+B build ball pools, 101+B
	 * to 100+B+T build bonus pools, 102+B+T builds the morph pool, and 103+B+T builds the
	 * flying-points pool and resets the scene. Level values must be read at step 100 because the
	 * pool steps use the colour and bonus counts.
	 */
	protected void loadScene(int progress)
	{
		//progress 100 loads the scene objects, later steps load item pools one by one
		//note: bonus pools only as many as unlocked bonuses,
		//ball pools only as no of balls dictates
		if (progress == 100)
		{
			// Three fonts shared by all labels created below.
			BitmapFont big_font = getGame().getResourceManager().getFont(
					SGE_ResourceManager.getPath("KomikaDisplayKaps_40", EResourceType.FNT));
			BitmapFont small_font = getGame().getResourceManager().getFont(
					SGE_ResourceManager.getPath("KomikaDisplayKaps_28", EResourceType.FNT));
			BitmapFont medium_font_with_outline = getGame().getResourceManager().getFont(
					SGE_ResourceManager.getPath("KomikaDisplayKaps_32_outline", EResourceType.FNT));


			// Four rectangles textured with pix_black on the BLACK_BELTS layer, placed and sized
			// from UI constants.
			m_BlackBeltTop = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltTop.setPosition(UI.s_BlackBeltTopPosition);
			m_BlackBeltTop.setWidth(UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltTop.setHeight(UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltTop.addStaticImage("black",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)));
			m_BlackBeltTop.startAnimation("black", true);
			m_BlackBeltTop.setVisible(true);
			attachObject(m_BlackBeltTop);

			m_BlackBeltBottom = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltBottom.setPosition(UI.s_BlackBeltBottomPosition);
			m_BlackBeltBottom.setWidth(UI.s_BottomTopBlackBeltRectSize.x);
			m_BlackBeltBottom.setHeight(UI.s_BottomTopBlackBeltRectSize.y);
			m_BlackBeltBottom.addStaticImage("black",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)));
			m_BlackBeltBottom.startAnimation("black", true);
			m_BlackBeltBottom.setVisible(true);
			attachObject(m_BlackBeltBottom);

			m_BlackBeltLeft = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltLeft.setPosition(UI.s_BlackBeltLeftPosition);
			m_BlackBeltLeft.setWidth(UI.s_LeftRightBlackBeltRectSize.x);
			m_BlackBeltLeft.setHeight(UI.s_LeftRightBlackBeltRectSize.y);
			m_BlackBeltLeft.addStaticImage("black",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)));
			m_BlackBeltLeft.startAnimation("black", true);
			m_BlackBeltLeft.setVisible(true);
			attachObject(m_BlackBeltLeft);

			m_BlackBeltRight = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
			m_BlackBeltRight.setPosition(UI.s_BlackBeltRightPosition);
			m_BlackBeltRight.setWidth(UI.s_LeftRightBlackBeltRectSize.x);
			m_BlackBeltRight.setHeight(UI.s_LeftRightBlackBeltRectSize.y);
			m_BlackBeltRight.addStaticImage("black",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)));
			m_BlackBeltRight.startAnimation("black", true);
			m_BlackBeltRight.setVisible(true);
			attachObject(m_BlackBeltRight);

			m_BottomUIBg = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);

			m_BottomUIBg.addStaticImage("ingameBottomBg", m_Game.getResourceManager().getTexture(
					SGE_ResourceManager.getPath("ingameBottomBg", EResourceType.GFX_PNG)));
			m_BottomUIBg.startAnimation("ingameBottomBg", true);

			m_BottomUIBg.setPosition(InGame.s_BottomBackgroundPosition);
			m_BottomUIBg.setVisible(true);
			attachObject(m_BottomUIBg);

			m_BottomUIBgRect = new SGE_RectangleObject(this, GameEnums.ELayer.GUI_BACKGROUND.v());
			m_BottomUIBgRect.setPosition(InGame.s_BottomBackgroundRectPosition);
			m_BottomUIBgRect.setWidth(InGame.s_BottomBackgroundRectSize.x);
			m_BottomUIBgRect.setHeight(InGame.s_BottomBackgroundRectSize.y);
			m_BottomUIBgRect.addStaticImage("very_dark_green",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_very_dark_green", EResourceType.GFX_PNG)));
			m_BottomUIBgRect.startAnimation("very_dark_green", true);
			m_BottomUIBgRect.setVisible(true);
			attachObject(m_BottomUIBgRect);

			// Challenge gets its own top background and no combo notifier; those notifier fields
			// stay null, which updateComboNotifier checks before using them.
			if (m_GameMode != GameEnums.EGameMode.CHALLENGE)
			{
				m_TopUIBg = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);

				m_TopUIBg.addStaticImage("ingameTopBg", m_Game.getResourceManager().getTexture(
						SGE_ResourceManager.getPath("ingameTopBg", EResourceType.GFX_PNG)));
				m_TopUIBg.startAnimation("ingameTopBg", true);

				m_TopUIBg.setPosition(InGame.s_TopBackgroundPosition);
				m_TopUIBg.setVisible(true);
				attachObject(m_TopUIBg);

				m_TopUIBgRect = new SGE_RectangleObject(this, GameEnums.ELayer.GUI_BACKGROUND.v());
				m_TopUIBgRect.setPosition(InGame.s_TopBackgroundRectPosition);
				m_TopUIBgRect.setWidth(InGame.s_TopBackgroundRectSize.x);
				m_TopUIBgRect.setHeight(InGame.s_TopBackgroundRectSize.y);
				m_TopUIBgRect.addStaticImage("very_dark_green",
						getGame().getResourceManager().getTexture(
								SGE_ResourceManager.getPath("pix_very_dark_green", EResourceType.GFX_PNG)));
				m_TopUIBgRect.startAnimation("very_dark_green", true);
				m_TopUIBgRect.setVisible(true);
				attachObject(m_TopUIBgRect);

				m_ComboNotifierBg = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);
				m_ComboNotifierBg.addStaticImage("ingameComboNotifierBg", m_Game.getResourceManager().getTexture(
						SGE_ResourceManager.getPath("ingameComboNotifierBg", EResourceType.GFX_PNG)));
				m_ComboNotifierBg.startAnimation("ingameComboNotifierBg", true);

				m_ComboNotifierBg.setPosition(InGame.s_ComboNotifierBgPosition);
				m_ComboNotifierBg.setVisible(true);
				// Notifier pieces start transparent and fade in once the combo reaches x2.
				m_ComboNotifierBg.setAlpha(0.0f);
				attachObject(m_ComboNotifierBg);

				m_ComboNotifierTxtHeader = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
				m_ComboNotifierTxtHeader.setHorizontalAlign(ETextHorizontalAlign.RIGHT);
				m_ComboNotifierTxtHeader.setPosition(InGame.s_ComboNotifierTxtHeaderPosition);
				m_ComboNotifierTxtHeader.setText(getGame().getResourceManager().getString(
						GameStrings.EStringID.ComboNotifierHeader.v()));
				m_ComboNotifierTxtHeader.setVisible(true);
				m_ComboNotifierTxtHeader.setAlpha(0.0f);
				attachObject(m_ComboNotifierTxtHeader);

				m_ComboNotifierTxtInfo = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), big_font);
				m_ComboNotifierTxtInfo.setHorizontalAlign(ETextHorizontalAlign.LEFT);
				m_ComboNotifierTxtInfo.setPosition(InGame.s_ComboNotifierTxtInfoPosition);
				m_ComboNotifierTxtInfo.setText("x1");
				m_ComboNotifierTxtInfo.setVisible(true);
				m_ComboNotifierTxtInfo.setAlpha(0.0f);
				attachObject(m_ComboNotifierTxtInfo);

				m_ComboNotifierShown = false;
			}

			if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
			{
				m_TopUIBgChallenge = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);

				m_TopUIBgChallenge.addStaticImage("ingameTopBgChallenge", m_Game.getResourceManager().getTexture(
						SGE_ResourceManager.getPath("ingameTopBgChallenge", EResourceType.GFX_PNG)));
				m_TopUIBgChallenge.startAnimation("ingameTopBgChallenge", true);

				m_TopUIBgChallenge.setPosition(InGame.s_TopBgChallengePosition);
				m_TopUIBgChallenge.setVisible(true);
				attachObject(m_TopUIBgChallenge);
			}

			// Sniper overlay objects start hidden; the sniper phases show and fade them.
			m_SniperModeUIBg = new BackgroundObject(this, GameEnums.ELayer.SNIPER_MODE_BG);
			m_SniperModeUIBg.addStaticImage("sniperModeBg", m_Game.getResourceManager().getTexture(
					SGE_ResourceManager.getPath("sniperModeBg", EResourceType.GFX_PNG)));
			m_SniperModeUIBg.startAnimation("sniperModeBg", true);
			m_SniperModeUIBg.setPosition(GameConstants.UI.InGame.SniperMode.s_BgPosition);
			m_SniperModeUIBg.setVisible(false);
			attachObject(m_SniperModeUIBg);

			m_SniperModeUICrosshair = new BackgroundObject(this, GameEnums.ELayer.SNIPER_MODE_FG);
			m_SniperModeUICrosshair.addStaticImage("bonusSniperMarkerBig", m_Game.getResourceManager().getTexture(
					SGE_ResourceManager.getPath("bonusSniperMarkerBig", EResourceType.GFX_PNG)));
			m_SniperModeUICrosshair.startAnimation("bonusSniperMarkerBig", true);
			m_SniperModeUICrosshair.setPosition(GameConstants.UI.InGame.SniperMode.s_CrosshairPosition);
			m_SniperModeUICrosshair.setVisible(false);
			attachObject(m_SniperModeUICrosshair);

			m_SniperModeGameFieldCrosshairs = new Vector<BackgroundObject>();
			// Nine markers, enough for the 3x3 area; both sniper kinds share them.
			for (int i=0;i<9;i++)
			{
				BackgroundObject bo = new BackgroundObject(this, GameEnums.ELayer.SNIPER_MODE_FG);
				bo.addStaticImage("bonusSniperMarker", m_Game.getResourceManager().getTexture(
						SGE_ResourceManager.getPath("bonusSniperMarker", EResourceType.GFX_PNG)));
				bo.startAnimation("bonusSniperMarker", true);
				bo.setVisible(false);

				attachObject(bo);
				m_SniperModeGameFieldCrosshairs.add(bo);
			}

			String sniper_pick_target_txt = getGame().getResourceManager().getString(
					GameStrings.EStringID.SniperModePickATargetTxt.v());
			m_SniperModeUIPickATargetTxt = new SGE_UIText(this, GameEnums.ELayer.SNIPER_MODE_FG.v(),
					big_font);
			m_SniperModeUIPickATargetTxt.setPosition(InGame.SniperMode.s_ChooseATargetPosition);
			m_SniperModeUIPickATargetTxt.setText(sniper_pick_target_txt);
			m_SniperModeUIPickATargetTxt.setHorizontalAlign(ETextHorizontalAlign.CENTER);
			m_SniperModeUIPickATargetTxt.setVisible(false);
			attachObject(m_SniperModeUIPickATargetTxt);

			m_AwaitingItemsGlass = new BackgroundObject(this, GameEnums.ELayer.AWAITING_ITEMS_GLASS);
			m_AwaitingItemsGlass.addStaticImage("awaitingItemsGlass", m_Game.getResourceManager().getTexture(
					SGE_ResourceManager.getPath("awaitingItemsGlass", EResourceType.GFX_PNG)));
			m_AwaitingItemsGlass.startAnimation("awaitingItemsGlass", true);

			m_AwaitingItemsGlass.setPosition(GameConstants.GameField.s_AwaitingItemsGlassPosition);
			m_AwaitingItemsGlass.setVisible(true);
			attachObject(m_AwaitingItemsGlass);

			// One opening per opening position, placed from the matching x and y arrays.
			m_AwaitingItemsOpenings = new BackgroundObject[GameConstants.GameField.s_AwaitingItemsGlassOpeningXPosition.length];
			for (int i=0;i<GameConstants.GameField.s_AwaitingItemsGlassOpeningXPosition.length;i++)
			{
				BackgroundObject opening = new BackgroundObject(this, GameEnums.ELayer.AWAITING_ITEMS_GLASS_HOLE);
				opening.addStaticImage("awaitingItemsGlassOpening", m_Game.getResourceManager().getTexture(
						SGE_ResourceManager.getPath("awaitingItemsGlassOpening", EResourceType.GFX_PNG)));
				opening.startAnimation("awaitingItemsGlassOpening", true);

				opening.setPosition(GameConstants.GameField.s_AwaitingItemsGlassOpeningXPosition[i],
						GameConstants.GameField.s_AwaitingItemsGlassOpeningYPosition[i]);
				opening.setVisible(true);

				attachObject(opening);

				m_AwaitingItemsOpenings[i] = opening;
			}

			// The fade window starts fully black, so the level first appears through the FADE_IN
			// fade.
			m_FadeWindow = new SGE_FadeWindow(this, GameEnums.ELayer.FADE_WINDOW.v());
			m_FadeWindow.addColor("black",
					SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)
			);

			m_FadeWindow.setColor("black");
			m_FadeWindow.update(); //immediate update
			m_FadeWindow.setAlpha(1.0f);
			m_FadeWindow.setVisible(true);
			m_LevelState = GameEnums.ELevelState.FADE_IN;
			attachObject(m_FadeWindow);

			// Dialog with yes and no buttons; its id is passed to onYesFromDialog and
			// onNoFromDialog.
			m_DialogWindow = new SGE_Dialog(this, GameEnums.ELayer.DIALOG_BG.v(),
					GameEnums.ELayer.DIALOG_FG.v(), GameEnums.ELayer.DIALOG_FG_2.v());
			m_DialogWindow.addStaticImage("dialogBg", m_Game.getResourceManager().getTexture(
					SGE_ResourceManager.getPath("dialogBg", EResourceType.GFX_PNG)));
			m_DialogWindow.startAnimation("dialogBg", true);
			m_DialogWindow.getYesButton().setBackgroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", EResourceType.GFX_PNG)));
			m_DialogWindow.getYesButton().setForegroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("yes", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("yesDisabled", EResourceType.GFX_PNG)));
			m_DialogWindow.getNoButton().setBackgroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", EResourceType.GFX_PNG)));
			m_DialogWindow.getNoButton().setForegroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("no", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("noDisabled", EResourceType.GFX_PNG)));

			m_DialogWindow.setVisible(false);
			attachObject(m_DialogWindow);

			//backgrounds
			m_BackgroundSpaceshipInterior = new BackgroundObject(this, GameEnums.ELayer.SPACESHIP_BG);
			// Spaceship interior and space image sit on their own layers; the space image name
			// carries m_IngameSpaceBackgroundID.
			m_BackgroundSpaceshipInterior.addStaticImage(
					"ingameSpaceshipBackgound",
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("ingameSpaceshipBackgound", EResourceType.GFX_PNG))
					);
			m_BackgroundSpaceshipInterior.startAnimation("ingameSpaceshipBackgound", true);
			m_BackgroundSpaceshipInterior.setPosition(GameConstants.UI.InGame.s_BackgroundPosition);
			attachObject(m_BackgroundSpaceshipInterior);

			m_BackgroundSpace = new BackgroundObject(this, GameEnums.ELayer.COSMOS1);
			m_BackgroundSpace.addStaticImage(
					"ingameSpaceBg"+Integer.toString(m_IngameSpaceBackgroundID),
					m_Game.getResourceManager().getTexture(
							SGE_ResourceManager.getPath("ingameSpaceBg"+Integer.toString(m_IngameSpaceBackgroundID), EResourceType.GFX_JPG))
					);
			m_BackgroundSpace.startAnimation("ingameSpaceBg"+Integer.toString(m_IngameSpaceBackgroundID), true);
			m_BackgroundSpace.setPosition(GameConstants.UI.InGame.s_BackgroundSpacePosition);
			attachObject(m_BackgroundSpace);

			String level_txt;
			// Title by mode; for example, challenge 4 shows the challenge string followed by " 4".
			if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				level_txt = getGame().getResourceManager().getString(
						GameStrings.EStringID.FreePlayNameTxt.v());
			}
			else if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
			{
				level_txt = getGame().getResourceManager().getString(
						GameStrings.EStringID.ChallengeNameTxt.v())+" "+Integer.toString(m_Level);
			}
			else
			{
				level_txt = getGame().getResourceManager().getString(
						GameStrings.EStringID.LevelNameTxt.v())+" "+Integer.toString(m_Level);
			}

			m_LevelNameTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					medium_font_with_outline);
			m_LevelNameTxt.setHorizontalAlign(ETextHorizontalAlign.CENTER);
			m_LevelNameTxt.setPosition(InGame.s_LevelNameTxtPosition);
			m_LevelNameTxt.setText(level_txt);
			m_LevelNameTxt.setVisible(true);
			attachObject(m_LevelNameTxt);

			String items_header_txt = getGame().getResourceManager().getString(
					GameStrings.EStringID.ItemsTxt.v());
			m_ItemsHeaderTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					small_font);
			m_ItemsHeaderTxt.setPosition(InGame.s_ItemsHeaderTxtPosition);
			m_ItemsHeaderTxt.setText(items_header_txt);
			m_ItemsHeaderTxt.setHorizontalAlign(ETextHorizontalAlign.RIGHT);
			// The drop count shows only in arcade, the fuel header outside challenge, and the fuel
			// number only in free play, where points appear as a number instead of a bar.
			m_ItemsHeaderTxt.setVisible(m_GameMode == GameEnums.EGameMode.ARCADE);
			attachObject(m_ItemsHeaderTxt);

			m_ItemsTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					big_font);
			m_ItemsTxt.setHorizontalAlign(ETextHorizontalAlign.LEFT);
			m_ItemsTxt.setPosition(InGame.s_ItemsTxtPosition);
			m_ItemsTxt.setVisible(m_GameMode == GameEnums.EGameMode.ARCADE);
			attachObject(m_ItemsTxt);

			String fuel_header_txt = getGame().getResourceManager().getString(
					GameStrings.EStringID.FuelTxt.v());
			m_FuelHeaderTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					small_font);
			m_FuelHeaderTxt.setPosition(InGame.s_FuelHeaderTxtPosition);
			m_FuelHeaderTxt.setText(fuel_header_txt);
			m_FuelHeaderTxt.setHorizontalAlign(ETextHorizontalAlign.RIGHT);
			m_FuelHeaderTxt.setVisible(m_GameMode != GameEnums.EGameMode.CHALLENGE);
			attachObject(m_FuelHeaderTxt);

			m_FuelValueTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					big_font);
			m_FuelValueTxt.setHorizontalAlign(ETextHorizontalAlign.LEFT);
			m_FuelValueTxt.setPosition(InGame.s_FreePlayFuelValueTxtPosition);
			m_FuelValueTxt.setVisible(m_GameMode == GameEnums.EGameMode.FREE_PLAY);
			attachObject(m_FuelValueTxt);

			String hi_score_header_txt = getGame().getResourceManager().getString(
					GameStrings.EStringID.HiScoreItemsTxt.v());
			m_HiScoreHeaderTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
			m_HiScoreHeaderTxt.setPosition((m_GameMode == GameEnums.EGameMode.ARCADE) ? InGame.s_ArcadeBestHeaderTxtPosition : InGame.s_FreePlayBestHeaderTxtPosition);
			m_HiScoreHeaderTxt.setText(hi_score_header_txt);
			m_HiScoreHeaderTxt.setHorizontalAlign(ETextHorizontalAlign.RIGHT);
			m_HiScoreHeaderTxt.setVisible(true);
			attachObject(m_HiScoreHeaderTxt);

			int hi_score;
			String hi_score_value_txt;

			// Arcade shows the level's best drop count; the other modes show the free-play best
			// score.
			if (m_GameMode == GameEnums.EGameMode.ARCADE)
			{
				hi_score = getXyZGame().getSaveManager().getLevelHiScore(m_Level);
			}
			else
			{
				hi_score = getXyZGame().getSaveManager().getFreePlayHiScore();
			}

			// A negative stored value is shown as "---".
			if (hi_score >=0 )
			{
				hi_score_value_txt = Integer.toString(hi_score);
			}
			else
			{
				hi_score_value_txt = "---";
			}

			m_HiScoreValueTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
			m_HiScoreValueTxt.setPosition((m_GameMode == GameEnums.EGameMode.ARCADE) ? InGame.s_ArcadeBestValueTxtPosition : InGame.s_FreePlayBestValueTxtPosition);
			m_HiScoreValueTxt.setText(hi_score_value_txt);
			m_HiScoreValueTxt.setHorizontalAlign(ETextHorizontalAlign.LEFT);
			m_HiScoreValueTxt.setVisible(true);
			attachObject(m_HiScoreValueTxt);

			String next_color_in_header_txt = getGame().getResourceManager().getString(
					GameStrings.EStringID.NextColorInTxt.v());
			m_NextColorInTxt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
			m_NextColorInTxt.setPosition(InGame.s_FreePlayNextColorHeaderPosition);
			m_NextColorInTxt.setText(next_color_in_header_txt);
			m_NextColorInTxt.setHorizontalAlign(ETextHorizontalAlign.CENTER);
			m_NextColorInTxt.setVisible(m_GameMode == GameEnums.EGameMode.FREE_PLAY);
			attachObject(m_NextColorInTxt);

			m_PauseButton = new SGE_UIButton(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
					UI.s_SquareBtnSize, true);
			m_PauseButton.setBackgroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", EResourceType.GFX_PNG)));
			m_PauseButton.setForegroundIcon(
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("pause", EResourceType.GFX_PNG)),
					m_Game.getResourceManager().getTexture(SGE_ResourceManager.getPath("pauseDisabled", EResourceType.GFX_PNG)));

			m_PauseButton.setPosition(InGame.s_PauseBtnPosition);
			m_PauseButton.setEnabled(true, true);
			m_PauseButton.setVisible(true);
			// Registering the pause button routes its taps to onButtonTap.
			registerButton(m_PauseButton, false);

			// The grabber gets every pose it uses: idle, moving, dropping, catching, and
			// anim_grabberDeath, which reuses the item explosion strip.
			m_Grabber = new Grabber(this, GameEnums.ELayer.GRABBER);
			m_Grabber.addStaticImage("xyz_holdItem_idle0",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("xyz_holdItem_idle0", EResourceType.GFX_PNG)));
			m_Grabber.addStaticImage("xyz_noItem_idle0",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("xyz_noItem_idle0", EResourceType.GFX_PNG)));
			m_Grabber.addAnimation("anim_xyz_holdItem_idleBlink",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_idleBlink", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_noItem_idleBlink",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_idleBlink", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_noItem_idleJuggling",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_idleJuggling", EResourceType.GFX_PNG))),
							0.08f);
			m_Grabber.addAnimation("anim_xyz_noItem_waving",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_waving", EResourceType.GFX_PNG))),
							0.045f);
			m_Grabber.addAnimation("anim_xyz_noItem_sleeping",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_sleeping", EResourceType.GFX_PNG))),
							0.05f);
			m_Grabber.addAnimation("anim_xyz_holdItem_drop",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_drop", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_prepareToHold",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_prepareToHold", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_catchInstant",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_catchInstant", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_holdItem_moveLeft",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_moveLeft", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_holdItem_moveRight",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_moveRight", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_holdItem_bigSmile",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_bigSmile", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_holdItem_lookingAround",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_holdItem_lookingAround", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_noItem_moveLeft",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_moveLeft", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_noItem_moveRight",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_noItem_moveRight", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_xyz_catchInstant",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_xyz_catchInstant", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.addAnimation("anim_grabberDeath",
					new SGE_Animation(getGame().getResourceManager().getTiledTexture(
							SGE_ResourceManager.getPath("anim_itemExplosion", EResourceType.GFX_PNG))), -1.0f);
			m_Grabber.startBaseIdleAnim();
			m_Grabber.setPosition(GameConstants.Grabber.s_InitialPosition);
			attachObject(m_Grabber);

			// Scale bases sit at fixed x positions on one row.
			m_ScaleBases = new BackgroundObject[GameConstants.GameField.s_ScaleBaseXPos.length];
			for (int i=0;i<GameConstants.GameField.s_ScaleBaseXPos.length;i++)
			{
				m_ScaleBases[i] = new BackgroundObject(this, GameEnums.ELayer.SCALE_BASE);
				m_ScaleBases[i].addStaticImage("scaleBase", getGame().getResourceManager().getTexture(
						SGE_ResourceManager.getPath("scaleBase", EResourceType.GFX_PNG)));
				m_ScaleBases[i].startAnimation("scaleBase", true);

				SGE_Vec2 pos = m_ScaleBases[i].getPosition();
				pos.x = GameConstants.GameField.s_ScaleBaseXPos[i];
				pos.y = GameConstants.GameField.s_ScaleBaseYPos;
				m_ScaleBases[i].setPosition(pos);

				attachObject(m_ScaleBases[i]);
			}

			m_ScaleHands = new BackgroundObject[GameConstants.GameField.s_ScaleHandsXPos.length];
			for (int i=0;i<GameConstants.GameField.s_ScaleHandsXPos.length;i++)
			{
				m_ScaleHands[i] = new BackgroundObject(this, GameEnums.ELayer.SCALE_BASE);
				String s;
				// Hands alternate between the left and right images by even and odd index.
				if (i % 2 == 0)
				{
					s = "scaleHandLeft";
				}
				else
				{
					s = "scaleHandRight";
				}
				String hand_path = SGE_ResourceManager.getPath(s, EResourceType.GFX_PNG);
				m_ScaleHands[i].addStaticImage(s, getGame().getResourceManager().getTexture(hand_path));
				m_ScaleHands[i].startAnimation(s, true);

				SGE_Vec2 pos = m_ScaleHands[i].getPosition();
				pos.x = GameConstants.GameField.s_ScaleHandsXPos[i];
				pos.y = GameConstants.GameField.s_ScaleHandsYPos[1]; //we initialize hands in proper middle of the board
				m_ScaleHands[i].setPosition(pos);

				attachObject(m_ScaleHands[i]);
			}

			m_ScaleSprings = new BackgroundObject[GameConstants.GameField.s_ScaleHandsXPos.length];
			for (int i=0;i<GameConstants.GameField.s_ScaleHandsXPos.length;i++)
			{
				m_ScaleSprings[i] = new BackgroundObject(this, GameEnums.ELayer.SCALE_SPRINGS);

				m_ScaleSprings[i].addAnimation("anim_scalesSpring",
						new SGE_Animation(getGame().getResourceManager().getTiledTexture(
								SGE_ResourceManager.getPath("anim_scalesSpring", EResourceType.GFX_PNG))), -1.0f);

				m_ScaleSprings[i].startAnimation("anim_scalesSpring", true);
				// Springs start on frame 1; updateScales later picks the frame from each hand's
				// height.
				m_ScaleSprings[i].setCurrentAnimFrame(1);

				// Spring x comes from the hands array, so s_ScaleHandsXPos sizes the springs,
				// hands and shakes alike.
				SGE_Vec2 pos = m_ScaleHands[i].getPosition();
				pos.x = GameConstants.GameField.s_ScaleHandsXPos[i];
				pos.y = GameConstants.GameField.s_ScalesSpringYPos;
				m_ScaleSprings[i].setPosition(pos);

				attachObject(m_ScaleSprings[i]);
			}

			m_ScaleShake = new float[GameConstants.GameField.s_ScaleHandsXPos.length];
			for (int i=0;i<GameConstants.GameField.s_ScaleHandsXPos.length;i++)
			{
				m_ScaleShake[i] = 0.0f;
			}

			// Three thresholds, filled by the script parsers before PauseMenu receives the array
			// below.
			m_StarPrizeValues = new int[3];

			// Fuel bar, outline and mask show only in arcade, where progress toward
			// m_PointsToComplete is drawn.
			m_FuelBarOutline = new SGE_UIElement(this, GameEnums.ELayer.GUI_FOREGROUND.v());
			m_FuelBarOutline.addStaticImage("fuelBarOutline", getGame().getResourceManager().getTexture(
					SGE_ResourceManager.getPath("fuelBarOutline", EResourceType.GFX_PNG)));
			m_FuelBarOutline.startAnimation("fuelBarOutline", true);

			m_FuelBarOutline.setPosition(InGame.s_FuelBarPos);
			m_FuelBarOutline.setVisible(m_GameMode == GameEnums.EGameMode.ARCADE);
			attachObject(m_FuelBarOutline);

			m_FuelBar = new SGE_UIElement(this, GameEnums.ELayer.GUI_FOREGROUND.v());
			m_FuelBar.addStaticImage("fuelBar", getGame().getResourceManager().getTexture(
					SGE_ResourceManager.getPath("fuelBar", EResourceType.GFX_PNG)));
			m_FuelBar.startAnimation("fuelBar", true);

			m_FuelBar.setPosition(InGame.s_FuelBarPos);
			m_FuelBar.setVisible(m_GameMode == GameEnums.EGameMode.ARCADE);
			attachObject(m_FuelBar);

			m_FuelBarMask = new SGE_RectangleObject(this, GameEnums.ELayer.GUI_FOREGROUND.v());

			m_FuelBarMask.setPosition(InGame.s_FuelBarPos);
			m_FuelBarMask.setWidth(InGame.s_FuelBarSize.x);
			m_FuelBarMask.setHeight(InGame.s_FuelBarSize.y);
			m_FuelBarMask.addStaticImage("black",
					getGame().getResourceManager().getTexture(
							SGE_ResourceManager.getPath("pix_black", EResourceType.GFX_PNG)));
			m_FuelBarMask.startAnimation("black", true);
			m_FuelBarMask.setVisible(m_GameMode == GameEnums.EGameMode.ARCADE);
			attachObject(m_FuelBarMask);

			m_PointsGained =  new Vector<FlyingPoints>();
			m_ItemMorphAnims =  new Vector<BackgroundObject>();

			// Labels start at "0"; resetScene fills in the real weights through onWeightChanged.
			m_ColumnWeightTxts = new SGE_UIText[GameConstants.GameField.s_ColumnsXPos.length];
			for (int i=0;i<GameConstants.GameField.s_ColumnsXPos.length;i++)
			{
				SGE_UIText weight_txt = new SGE_UIText(this, GameEnums.ELayer.GUI_FOREGROUND.v(),
						small_font);
				weight_txt.setHorizontalAlign(ETextHorizontalAlign.CENTER);
				weight_txt.setPosition(GameConstants.GameField.s_ColumnsXPos[i], InGame.s_ColumnWeightsYPos);
				weight_txt.setText("0"); //immediate update
				m_ColumnWeightTxts[i] = weight_txt;
				m_ColumnWeightTxts[i].setVisible(true);
				this.attachObject(m_ColumnWeightTxts[i]);
			}

			// The field is created before the level values are read, since the parsers pass the
			// colour count to it.
			m_GameField = new GameField(this, true);
			m_NextBallColorItem = null;

			//get level values depending on game mode
			if (m_GameMode == GameEnums.EGameMode.ARCADE)
			{
				parseArcadeLevelScriptValues();
			}
			else if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				prepareFreePlayValues();
			}
			else if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
			{
				parseChallengeLevelScriptValues();
			}

			// PauseMenu receives the same star value array, already filled by the parse above.
			m_EndLevelMenu = new EndLevelMenu(this, m_GameMode);
			m_PauseMenu = new PauseMenu(this, m_GameMode, m_StarPrizeValues);

			m_SfxPlayer = new SfxPlayer(this);

			m_MusicFileNames = new Vector<String>();
			m_MusicFileNames.add(SGE_ResourceManager.getPath("gameplay_1", EResourceType.MUSIC));
			m_MusicFileNames.add(SGE_ResourceManager.getPath("gameplay_2", EResourceType.MUSIC));
		}
		else if (progress > 100 && progress <= 100 + GameEnums.EDroppableItemType.s_NumberOfBalls)
		{
			//ball pools
			if (m_ItemPools == null)
			{
				// The map is created on the first ball step and filled by the later steps.
				m_ItemPools = new HashMap<GameEnums.EDroppableItemType, DroppableItemPool>();
			}

			// Progress 101 builds the pool for ball 0. In arcade only the level's colours get
			// pools, so 4 colours means steps 101 to 104 build pools and the remaining ball steps
			// do nothing.
			int ball_no = progress - 101;
			if (ball_no < (m_GameMode == GameEnums.EGameMode.ARCADE ?
					m_NumberOfBallTypes : GameEnums.EDroppableItemType.s_NumberOfBalls)
					)
			{
				GameEnums.EDroppableItemType type = GameEnums.EDroppableItemType.fromInt(ball_no);
				DroppableItemPool pool = new DroppableItemPool(this, type);
				pool.prealocateItems(Items.s_ItemPoolBallsPrecreatedItems);
				m_ItemPools.put(type, pool);
			}
		}
		else if (progress > 100 + GameEnums.EDroppableItemType.s_NumberOfBalls && progress <= 100 +
				GameEnums.EDroppableItemType.s_NumberOfBalls + GameEnums.EDroppableItemType.s_NumberOfBonusTypes)
		{
			//bonus pools, only for unlocked bonuses

			int bonus_no = progress - 101;
			// Same offset as for balls, since bonus types follow ball types in the enum: with B
			// balls and 3 unlocked bonuses, types B to B+2 get pools.
			if (bonus_no < m_NoOfBonusesUnlockedAfterThisLevel + GameEnums.EDroppableItemType.s_NumberOfBalls)
			{
				GameEnums.EDroppableItemType type = GameEnums.EDroppableItemType.fromInt(bonus_no);
				DroppableItemPool pool = new DroppableItemPool(this, type);
				pool.prealocateItems(Items.s_ItemPoolBonusPrecreatedItems);
				m_ItemPools.put(type, pool);
			}
		}
		else if (progress == 102 + GameEnums.EDroppableItemType.s_NumberOfBalls +
				GameEnums.EDroppableItemType.s_NumberOfBonusTypes)
		{
			//last bonus pool created, continue: create item morph anims pool
			m_ItemMorphAnimPool = new BackgroundObjectPool(this, "anim_itemMorphing", false, GameEnums.ELayer.SCALE_BASE);
			m_ItemMorphAnimPool.prealocateItems(Items.s_NoOfPrealocatedItemMorphAnims);
		}
		else if (progress == 103 + GameEnums.EDroppableItemType.s_NumberOfBalls +
				GameEnums.EDroppableItemType.s_NumberOfBonusTypes)
		{
			//create flying points pool and reset game
			m_FlyingPointsPool = new FlyingPointsPool(this);
			m_FlyingPointsPool.prealocateItems(FlyingPoint.s_NoOfPrealocatedFlyingPoints);

			//all items pools created so all items can be safely created
			resetScene();
		}
	}

	//	Quick saves game field state if it is resolved and stores level and game mode.
	protected void performQuickSave()
	{
		// Level and mode are stored even when the field is not, so they describe the last quick
		// save attempt.
		if (m_GameField.isResolved())
		{
			m_GameField.performQuickSave(this);
		}

		getXyZGame().getSaveManager().saveValue("QS_level", Integer.toString(m_Level));
		getXyZGame().getSaveManager().saveValue("QS_gameMode", GameEnums.EGameMode.toString(m_GameMode));
	}

	//	updates alarm sound depending on grabber's target column state
	protected void updateGrabberColumnAlarmSound()
	{
		int grabber_column = m_Grabber.getTargetColumn();

		GameEnums.EColumnWeightAlarmState alarm_state = m_GameField.getAlarmState(grabber_column);

		// Only a change of state touches sound. The old alarm is stopped while m_AlarmType still
		// names its file, then WARNING or ALARM starts its own loop while NONE stays silent, and
		// the new type is recorded last.
		if (m_AlarmType != alarm_state)
		{
			stopAlarmSound(false);

			if (alarm_state == GameEnums.EColumnWeightAlarmState.WARNING)
			{
				m_AlarmSound = loopSound(SGE_ResourceManager.getPath("alarmSmall", EResourceType.SFX));
			}
			else if (alarm_state == GameEnums.EColumnWeightAlarmState.ALARM)
			{
				m_AlarmSound = loopSound(SGE_ResourceManager.getPath("alarmBig", EResourceType.SFX));
			}

			m_AlarmType = alarm_state;
		}
	}

	/**
	 * Reads key/value lists from the script: the first entry names the setting and the second is
	 * its integer value, and parseInt throws on anything else. Unknown keys are skipped and
	 * missing keys keep earlier values, so a script without numberOfItemsBetweenBonuses keeps 10.
	 */
	protected void parseArcadeLevelScriptValues()
	{
		FileHandle file = Gdx.app.getFiles().internal(m_LevelScript);
		if (file != null)
		{
			m_LevelScriptValues = new SGE_ValueListScript(file.read());
		}

		for (int i=0;i<m_LevelScriptValues.getNumberOfLists();i++)
		{
			Vector<String> list = m_LevelScriptValues.getList(i);

			if (list.elementAt(0).equals("ballColorsAvailable"))
			{
				// The colour count is also passed to the field, which stores it for quick saves.
				m_NumberOfBallTypes = Integer.parseInt(list.elementAt(1));
				m_GameField.setNumberOfBallTypes(m_NumberOfBallTypes);
				Math.min(m_NumberOfBallTypes, GameEnums.EDroppableItemType.s_NumberOfBalls);
			}
			else if (list.elementAt(0).equals("pointsToComplete"))
			{
				m_PointsToComplete = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("noOfBonusesUnlockedAfterThisLevel"))
			{
				m_NoOfBonusesUnlockedAfterThisLevel = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("howToPlayPageToShow"))
			{
				m_HowToPlayPageToShow = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("numberOfItemsBetweenBonuses"))
			{
				m_NumberOfItemsBetweenBonuses = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("bronzeStarItems"))
			{
				// Star values are drop counts, so fewer drops earn better stars; see
				// getStarPrizeFromItemsDropped.
				m_StarPrizeValues[GameEnums.EStarPrize.BRONZE.v()] = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("silverStarItems"))
			{
				m_StarPrizeValues[GameEnums.EStarPrize.SILVER.v()] = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("goldStarItems"))
			{
				m_StarPrizeValues[GameEnums.EStarPrize.GOLD.v()] = Integer.parseInt(list.elementAt(1));
			}
		}
	}

	/**
	 * levelScript holds the field layout, loaded in updateFadeInStateRelated, and the star values
	 * are times. Challenge then allows every ball type and every bonus type.
	 */
	protected void parseChallengeLevelScriptValues()
	{
		FileHandle file = Gdx.app.getFiles().internal(m_LevelScript);
		if (file != null)
		{
			m_LevelScriptValues = new SGE_ValueListScript(file.read());
		}

		for (int i=0;i<m_LevelScriptValues.getNumberOfLists();i++)
		{
			Vector<String> list = m_LevelScriptValues.getList(i);

			if (list.elementAt(0).equals("levelScript"))
			{
				m_ChallengeLevelScriptValue = list.elementAt(1);
			}
			else if (list.elementAt(0).equals("bronzeStarTime"))
			{
				m_StarPrizeValues[GameEnums.EStarPrize.BRONZE.v()] = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("silverStarTime"))
			{
				m_StarPrizeValues[GameEnums.EStarPrize.SILVER.v()] = Integer.parseInt(list.elementAt(1));
			}
			else if (list.elementAt(0).equals("goldStarTime"))
			{
				m_StarPrizeValues[GameEnums.EStarPrize.GOLD.v()] = Integer.parseInt(list.elementAt(1));
			}
		}

		m_NumberOfBallTypes = GameEnums.EDroppableItemType.s_NumberOfBalls;
		m_NoOfBonusesUnlockedAfterThisLevel = GameEnums.EDroppableItemType.s_NumberOfBonusTypes;
	}

	/**
	 * Free play has no script. It starts with 3 colours, takes the unlocked bonus count from the
	 * save, and builds the list of drops to wait before each further colour.
	 */
	protected void prepareFreePlayValues()
	{
		m_NumberOfBallTypes = 3;
		m_GameField.setNumberOfBallTypes(m_NumberOfBallTypes);

		//no script for free play mode,
		//simply load no. of unlocked bonuses from user data
		//every now and then (between 50 and 230 items dropped)
		//a new color is added
		m_NoOfBonusesUnlockedAfterThisLevel = getXyZGame().getSaveManager().getNoOfBonusesUnlocked();

		// Nineteen entries from 50 to 230 in steps of 10; entry i is the wait at colour count i+3,
		// so 3 colours wait 50 drops and 4 colours wait 60.
		m_NoOfItemsBetweenBallColors = new Vector<Integer>();
		m_NoOfItemsBetweenBallColors.addElement(50);
		m_NoOfItemsBetweenBallColors.addElement(60);
		m_NoOfItemsBetweenBallColors.addElement(70);
		m_NoOfItemsBetweenBallColors.addElement(80);
		m_NoOfItemsBetweenBallColors.addElement(90);
		m_NoOfItemsBetweenBallColors.addElement(100);
		m_NoOfItemsBetweenBallColors.addElement(110);
		m_NoOfItemsBetweenBallColors.addElement(120);
		m_NoOfItemsBetweenBallColors.addElement(130);
		m_NoOfItemsBetweenBallColors.addElement(140);
		m_NoOfItemsBetweenBallColors.addElement(150);
		m_NoOfItemsBetweenBallColors.addElement(160);
		m_NoOfItemsBetweenBallColors.addElement(170);
		m_NoOfItemsBetweenBallColors.addElement(180);
		m_NoOfItemsBetweenBallColors.addElement(190);
		m_NoOfItemsBetweenBallColors.addElement(200);
		m_NoOfItemsBetweenBallColors.addElement(210);
		m_NoOfItemsBetweenBallColors.addElement(220);
		m_NoOfItemsBetweenBallColors.addElement(230);
		// The colour count is 3 here, so the first countdown is the first entry, 50.
		m_NoOfItemsBeforeNextBallColor =
			m_NoOfItemsBetweenBallColors.elementAt(m_NumberOfBallTypes-3);
		m_GameField.setNoOfItemsBeforeNextBallColor(m_NoOfItemsBeforeNextBallColor);
	}

	/**
	 * Shows the colour that will be added next: the ball whose index equals the current count, or
	 * the last ball once all are in play. The old preview goes back to its pool with its layer set
	 * back to BALLS, since display moved it to GUI_FOREGROUND.
	 */
	protected void createNextBallColorItem()
	{
		int ball_to_create = m_NumberOfBallTypes;
		if (m_NumberOfBallTypes >= GameEnums.EDroppableItemType.s_NumberOfBalls)
		{
			ball_to_create =  GameEnums.EDroppableItemType.s_NumberOfBalls - 1;
		}

		if (m_NextBallColorItem != null)
		{
			//recycle current item back into the pool
			detachObject(m_NextBallColorItem);
			m_NextBallColorItem.setLayer(GameEnums.ELayer.BALLS.v());
			getItemPool(m_NextBallColorItem.getType()).recyclePoolItem(m_NextBallColorItem);
		}

		GameEnums.EDroppableItemType item_to_spawn = GameEnums.EDroppableItemType.fromInt(ball_to_create);

		//	obtain item
		//	no additional actions are needed as obtained item will be available with all animations and sprites
		m_NextBallColorItem = m_ItemPools.get(item_to_spawn).obtainPoolItem();

		m_NextBallColorItem.setPosition(InGame.s_FreePlayNextColorItemPosition);
		m_NextBallColorItem.setLayer(GameEnums.ELayer.GUI_FOREGROUND.v());
		m_NextBallColorItem.setVisible(true);
		m_NextBallColorItem.setWeight(m_NoOfItemsBeforeNextBallColor);
		attachObject(m_NextBallColorItem);
	}

	/**
	 * True only when points exceed the saved best; a tie does not count.
	 */
	protected boolean isFreePlayHiScoreMet()
	{
		int hi_score = getXyZGame().getSaveManager().getFreePlayHiScore();
		return m_Points > hi_score;
	}

	/**
	 * Checks the unlocked bonuses in order and stops at the first one that may spawn.
	 */
	protected boolean isAnyBonusAvailableToSpawn()
	{
		for (int i=0;i<m_NoOfBonusesUnlockedAfterThisLevel;i++)
		{
			//if any bonus is available to spawn, return true
			if (isBonusAvailableToSpawn(GameEnums.EDroppableItemType.fromInt(
					GameEnums.EDroppableItemType.s_FirstBonus.v() + i)))
			{
				return true;
			}
		}

		//no bonus available to spawn found, return false
		return false;
	}

	/**
	 * Example: with 4 unlocked, offsets 0 to 3 pass the first check and offset 4 fails. In free
	 * play the bonus's own flag must also be true.
	 */
	protected boolean isBonusAvailableToSpawn(GameEnums.EDroppableItemType bonus)
	{
		//if given bonus type is not unlocked, return false
		if (m_NoOfBonusesUnlockedAfterThisLevel <=
				bonus.v() - GameEnums.EDroppableItemType.s_FirstBonus.v())
		{
			return false;
		}

		//if given bonus is not enabled in free play mode, return false
		if (m_GameMode == GameEnums.EGameMode.FREE_PLAY && m_UnlockedBonuses != null &&
				!m_UnlockedBonuses.get(bonus.v() - GameEnums.EDroppableItemType.s_FirstBonus.v()))
		{
			return false;
		}

		//if both checks passed, return true as bonus is available
		return true;
	}

	/**
	 * Runs each FADE_IN frame. A quick load or challenge layout is applied once, then either a
	 * how-to-play screen is pushed or the fade-in is started. Because the check repeats while
	 * FADE_IN lasts, once the mode page has been marked shown, the scripted page is picked on a
	 * later frame.
	 */
	protected void updateFadeInStateRelated()
	{
		if (m_LevelState == GameEnums.ELevelState.FADE_IN)
		{
			// A quick load wins over the challenge layout and happens only on the first fade-in.
			if (m_PerformQuickLoad)
			{
				m_GameField.performQuickLoad(this);
				updateAfterStateLoad();

				m_PerformQuickLoad = false; //not needed anymore
			}
			else if (m_GameMode == GameEnums.EGameMode.CHALLENGE &&  m_ChallengeLevelScriptValue != null && m_PerformChallengeLoad)
			{
				m_GameField.loadGameFieldFromString(this, m_ChallengeLevelScriptValue);
				updateAfterStateLoad();

				m_PerformChallengeLoad = false;
			}

			//if mode or level how to play page has not been shown yet,
			//show it on top of all screens
			if (isThereAHowToPlayPageNotShownYet())
			{
				//set page to show and show how to play page here
				GameEnums.EHowToPlayInfo info_to_show = getHowToPlayPageFromMode();
				// The mode page comes first; the scripted page is used only once the mode page has
				// been seen.
				if(!isThereModeHowToPlayPageNotShownYet())
				{
					info_to_show = GameEnums.EHowToPlayInfo.fromInt(m_HowToPlayPageToShow);
				}
				// Marked shown before pushing, so the same page is not pushed again on the next
				// FADE_IN frame.
				getXyZGame().getSaveManager().updateHowToPlayPageUnlocked(info_to_show, true);

				//show how to play page
				HowToPlayScreen scene_to_show = new HowToPlayScreen(getGame(), null);
				scene_to_show.load(100);
				getGame().pushScene(scene_to_show);
				scene_to_show.reset(info_to_show, true);
			}
			else
			{
				//start fading if we do not show how to play scene
				if (m_FadeWindow.getMode() != EFadeWindowMode.FADEIN && m_FadeWindow.getMode() != EFadeWindowMode.FADEOUTIN)
				{
					// Not restarted while a fade-in or a retry's fade-out-in is already running,
					// so calling this every frame keeps one fade going.
					m_FadeWindow.startFade(EFadeWindowMode.FADEIN, InGame.s_LevelFadeTime, this, false);
				}
			}
			m_FadeWindow.update();
		}
	}

	/**
	 * Phases run TURNING_ON, TURNING_ON_2, CHOOSE_TARGET, TARGET_CHOSEN, TURNING_OFF and back to
	 * OFF. This first step fades the overlay in over 0.2 s, and onAlphaAnimEnd continues from
	 * there.
	 */
	protected void startSniperMode()
	{
		m_SniperModePhase = GameEnums.ESniperModePhase.TURNING_ON;
		m_SniperModeUIBg.setVisible(true);
		m_SniperModeUIBg.startAlphaAnim(ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);
		playSound(SGE_ResourceManager.getPath("reload", EResourceType.SFX));
	}

	/**
	 * The big crosshair zooms from 3x to 1x and the prompt slides in from one camera width further
	 * along x, both over 0.2 s; the end of the zoom opens CHOOSE_TARGET.
	 */
	protected void startSniperModeTurningOnSecondPhase()
	{
		m_SniperModePhase = GameEnums.ESniperModePhase.TURNING_ON_2;
		m_SniperModeUICrosshair.setVisible(true);
		m_SniperModeUICrosshair.setAlpha(1.0f);
		m_SniperModeUICrosshair.startScaleAnim(ELerpType.ACCELERATING, 3.0f, 1.0f, 3.0f, 1.0f, 0.2f, false);
		m_SniperModeUIPickATargetTxt.setVisible(true);
		m_SniperModeUIPickATargetTxt.setAlpha(1.0f);
		m_SniperModeUIPickATargetTxt.startPositionAnim(ELerpType.ACCELERATING,
				InGame.SniperMode.s_ChooseATargetPosition.x+SGE_Constants.Camera.s_Width,
				InGame.SniperMode.s_ChooseATargetPosition.y,
				InGame.SniperMode.s_ChooseATargetPosition.x,
				InGame.SniperMode.s_ChooseATargetPosition.y,
				0.2f, false);
	}

	protected void startSniperModeChooseTargetPhase()
	{
		m_SniperModePhase = GameEnums.ESniperModePhase.CHOOSE_TARGET;
		//player can now tap to select items, this is handled in onTap()
	}

	/**
	 * Markers fill the area around the target by column, then by slot. With range 1 and a target
	 * at column 2, slot 5, columns 1 to 3 and slots 4 to 6 give indices 0 to 8, with the centre at
	 * 4. Empty cells and unused indices are hidden. The overlay then fades out over 0.5 s, and the
	 * end of the big crosshair's fade calls startSniperModeTurnOffPhase.
	 */
	protected void startSniperModeTargetChosenPhase()
	{
		//target selected, show crosshairs on all items in range

		m_SniperModePhase = GameEnums.ESniperModePhase.TARGET_CHOSEN;

		if (m_SniperModeItemToDestroy != null)
		{
			int range;
			if (m_SniperModeRequester == GameEnums.EDroppableItemType.BONUS_SNIPER)
			{
				range = 0;
			}
			else
			{
				range = 1;
			}

			DroppableItem item2;
			int crosshair_index = 0;
			for (int k=m_SniperModeItemToDestroy.getColumn()-range;k<m_SniperModeItemToDestroy.getColumn()+range+1;k++)
			{
				for (int l=m_SniperModeItemToDestroy.getTargetSlot()-range;l<m_SniperModeItemToDestroy.getTargetSlot()+range+1;l++)
				{
					//slots outside the field still take up a crosshair index
					if (k >= 0 && k <
							GameConstants.GameField.s_ColumnsXPos.length && l >= 0 &&
							l < GameConstants.GameField.s_NoOfItemsInY)
					{
						item2 = m_GameField.getItem(k, l);
						BackgroundObject crosshair = m_SniperModeGameFieldCrosshairs.get(crosshair_index);

						if (item2 != null)
						{
							crosshair.setPosition(item2.getPosition());
							crosshair.setVisible(true);
							crosshair.setAlpha(1.0f);
							final float zooming_time = 0.5f;
							final float scale_factor = 3.0f;
							crosshair.startScaleAnim(ELerpType.SLOWING_DOWN,
									scale_factor, 1.0f, scale_factor, 1.0f, zooming_time, false);
						}
						else
						{
							crosshair.setVisible(false);
						}
					}
					crosshair_index++;
				}
			}

			//disable remaining crosshairs
			for (;crosshair_index<9;crosshair_index++)
			{
				BackgroundObject crosshair = m_SniperModeGameFieldCrosshairs.get(crosshair_index);
				crosshair.setVisible(false);
			}
		}

		final float alphaing_out_time = 0.5f;
		m_SniperModeUIBg.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, alphaing_out_time, false);
		m_SniperModeUICrosshair.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, alphaing_out_time, false);
		m_SniperModeUIPickATargetTxt.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, alphaing_out_time, false);

		playSound(SGE_ResourceManager.getPath("sniperShot", EResourceType.SFX));
	}

	/**
	 * Destroys the items in the same area the markers covered; cells outside the field are
	 * skipped. Scoring is reported once for the whole shot and the combo rises by one. The overlay
	 * then hides and each visible marker fades over 0.2 s, and the end of that fade finishes the
	 * mode.
	 */
	protected void startSniperModeTurnOffPhase()
	{
		m_SniperModePhase = GameEnums.ESniperModePhase.TURNING_OFF;

		//if there is an item to destroy, do it according to our requester upon turning off mode
		if (m_SniperModeItemToDestroy != null)
		{
			int range;
			if (m_SniperModeRequester == GameEnums.EDroppableItemType.BONUS_SNIPER)
			{
				range = 0;
			}
			else
			{
				range = 1;
			}

			int items_blown_up = 0;

			for (int k=m_SniperModeItemToDestroy.getColumn()-range;k<m_SniperModeItemToDestroy.getColumn()+range+1;k++)
			{
				for (int l=m_SniperModeItemToDestroy.getTargetSlot()-range;l<m_SniperModeItemToDestroy.getTargetSlot()+range+1;l++)
				{
					//skip slots outside the field
					if (k < 0 || k >=
							GameConstants.GameField.s_ColumnsXPos.length || l < 0 ||
							l >= GameConstants.GameField.s_NoOfItemsInY)
					{
						continue;
					}

					DroppableItem item2 = m_GameField.getItem(k, l);
					if (item2 != null)
					{
						//blow up only the targeted item, and only when not requested by plain sniper
						item2.destroy(m_SniperModeRequester == GameEnums.EDroppableItemType.BONUS_SNIPER ||
								m_SniperModeItemToDestroy != item2 ? EItemDestroyType.SCORE : EItemDestroyType.BLOW_UP);
						items_blown_up++;
					}
				}
			}

			//	do not play scoring sfx if we blew up only one item
			onScored(items_blown_up, items_blown_up > 1);
			onComboUp();
			m_SniperModeItemToDestroy = null;
		}

		m_SniperModeUIBg.setVisible(false);
		m_SniperModeUICrosshair.setVisible(false);
		m_SniperModeUIPickATargetTxt.setVisible(false);

		//get only visible crosshairs on game field and smoothly put them off
		for (int i=0;i<9;i++)
		{
			if (m_SniperModeGameFieldCrosshairs.get(i).isVisible())
			{
				BackgroundObject crosshair = m_SniperModeGameFieldCrosshairs.get(i);
				crosshair.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, 0.2f, false);
			}
		}
	}

	/**
	 * All nine markers are hidden and the phase returns to OFF, so the in-game updates run again.
	 */
	protected void finishSniperMode()
	{
		m_SniperModePhase = GameEnums.ESniperModePhase.OFF;

		//hide all crosshairs
		for (int i=0;i<9;i++)
		{
			m_SniperModeGameFieldCrosshairs.get(i).setVisible(false);
		}
	}

	protected void onTapDuringSniperChooseTarget()
	{
		//if an item was tapped, it becomes the target
		DroppableItem item = m_GameField.getItemAtPos(m_LastTouchPoint);
		// A tap on empty space is ignored, and the mode stays in CHOOSE_TARGET.
		if (item != null)
		{
			m_SniperModeItemToDestroy = item;
			startSniperModeTargetChosenPhase();
		}
	}

	/**
	 * Outside INGAME only the scales move, plus the grabber during FADE_IN. In play, active sniper
	 * phases freeze the field, grabber, labels and mode updates while points, scales and flying
	 * points keep moving. Level completion is checked last, and only with sniper mode off.
	 */
	protected void updateIngameStateRelated()
	{
		if (m_LevelState != GameEnums.ELevelState.INGAME)
		{
			updateScales(false);
			if(m_LevelState == GameEnums.ELevelState.FADE_IN)
			{
				m_Grabber.update(false);
			}
			return;
		}

		updatePoints(false);

		updateScales(false);
		updateAwaitingItemsGlassOpenings();

		//do not update all the stuff during sniper mode
		if (!isSniperModeOn())
		{
			updateItemsTxt();
			updateItemMorphingAnims();

			//update stuff specific to each mode
			if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				updateFreePlayRelatedStuff();
			}
			else if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
			{
				updateChallengeRelatedStuff();
			}

			m_Grabber.update(false);
			m_GameField.update(m_TimeDelta, false);
			m_FadeWindow.update();

			//return if game over occurred
			if (m_LevelState != GameEnums.ELevelState.INGAME)
			{
				// The field update may have called onGameOver; stopping here keeps anything else
				// from running in the end phase this frame.
				return;
			}
			else if (m_SniperModePhase == GameEnums.ESniperModePhase.ABOUT_TO_TURN_ON)
			{
				//start sniper mode (the rest of sniper mode phases are handled on animation ends)
				if (m_GameField.isResolved())
				{
					startSniperMode();
				}
			}
		}

		//play scoring sfxs
		playScoringSfxIfNeeded();

		updateFlyingPoints();

		if (!isSniperModeOn())
		{
			//enable combo modifier lowering again once field is resolved
			if (!m_ComboModifierLoweringEnabled && m_GameField.isResolved())
			{
				m_ComboModifierLoweringEnabled = true;
			}

			checkLevelCompleted();
		}
	}

	/**
	 * Plays the scoring sound at most once per frame, however many scores happened.
	 */
	protected void playScoringSfxIfNeeded()
	{
		if (m_ShouldPlayScoreSfxInCurrentDrop)
		{
			m_SfxPlayer.playEnergyZapSound();
			m_ShouldPlayScoreSfxInCurrentDrop = false;
		}
	}

	protected void setShouldPlayScoringSfx()
	{
		m_ShouldPlayScoreSfxInCurrentDrop = true;
	}

	protected boolean isThereAHowToPlayPageNotShownYet()
	{
		//how-to-play is to be displayed if:
		//	- mode page has not been shown yet
		//	- or scripted page (index >= 0) has not been shown yet
		return isThereModeHowToPlayPageNotShownYet() || isThereBonusHowToPlayPageNotShownYet();
	}

	protected boolean isThereBonusHowToPlayPageNotShownYet()
	{
		return m_HowToPlayPageToShow >= 0 && !getXyZGame().getSaveManager().isHowToPlayPageUnlocked(EHowToPlayInfo.fromInt(m_HowToPlayPageToShow));
	}

	protected boolean isThereModeHowToPlayPageNotShownYet()
	{
		return !getXyZGame().getSaveManager().isHowToPlayPageUnlocked(getHowToPlayPageFromMode());
	}

	/**
	 * Every mode except free play, including challenge, uses the arcade page.
	 */
	protected GameEnums.EHowToPlayInfo getHowToPlayPageFromMode()
	{
		return m_GameMode == GameEnums.EGameMode.FREE_PLAY ? GameEnums.EHowToPlayInfo.FREE_PLAY_MODE : GameEnums.EHowToPlayInfo.ARCADE_MODE;
	}

	protected void updateChallengeRelatedStuff()
	{
		//currently, there is nothing to update
	}

	/**
	 * onTap brings the countdown to 0, that tap's createNextItem hands out the new colour, and
	 * here the count rises: 3 becomes 4 and the countdown becomes the second entry, 60. Once every
	 * colour is in play, the countdown becomes -1 and the preview shows weight 0.
	 */
	protected void updateFreePlayRelatedStuff()
	{
		if (m_NoOfItemsBeforeNextBallColor == 0)
		{
			//add next ball color and update dependencies
			m_NumberOfBallTypes++;
			m_GameField.setNumberOfBallTypes(m_NumberOfBallTypes);

			if (m_NumberOfBallTypes < GameEnums.EDroppableItemType.s_NumberOfBalls)
			{
				m_NoOfItemsBeforeNextBallColor =
					m_NoOfItemsBetweenBallColors.elementAt(m_NumberOfBallTypes-3);
			}
			else
			{
				m_NoOfItemsBeforeNextBallColor = -1; //all ball colors are already available
				if (m_NextBallColorItem != null)
				{
					m_NextBallColorItem.setWeight(0);
				}
			}
			m_GameField.setNoOfItemsBeforeNextBallColor(m_NoOfItemsBeforeNextBallColor);

			createNextBallColorItem();
		}
		else if (m_NextBallColorItem != null && m_NoOfItemsBeforeNextBallColor > 0)
		{
			//just update weight
			m_NextBallColorItem.setWeight(m_NoOfItemsBeforeNextBallColor);
		}
	}

	/**
	 * Waits until the shown score has caught up and no flying points remain, then opens the
	 * end-level menu once; after that, the menu is updated each frame.
	 */
	protected void updateLevelCompleteStateRelated()
	{
		boolean game_finished = false;

		if (isSniperModeOn())
		{
			return;
		}

		if (m_LevelState == GameEnums.ELevelState.LEVEL_COMPLETE)
		{
			updatePoints(false);

			updateFlyingPoints();

			if (SGE_Math.abs(m_PointsShown - m_Points) < 0.1f && m_PointsGained.isEmpty())
			{
				//we are finishing the game if this is the last level and game has not been finished yet
				if (!m_EndLevelMenu.isVisible())
				{
					// Finishing the last arcade level for the first time sends the exit to the
					// finish screen instead of level select.
					if (m_GameMode == GameEnums.EGameMode.ARCADE && m_Level >= GameConstants.Levels.s_NumberOfLevels &&
							!getXyZGame().getSaveManager().getGameFinished())
					{
						game_finished = true;
					}

					if (game_finished)
					{
						getXyZGame().getSaveManager().updateGameFinished(true);
					}

					m_GameExitType = game_finished ? GameEnums.EGameExitDestination.FINISH_GAME : GameEnums.EGameExitDestination.LEVEL_SELECT;

					//completing a challenge always gives gold star
					if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
					{
						m_CurrentStarPrize = GameEnums.EStarPrize.GOLD;
					}
					m_EndLevelMenu.show(m_Level, m_ItemsDropped, m_Points, m_CurrentStarPrize);
				}
				else
				{
					m_EndLevelMenu.update();
				}
			}
			m_FadeWindow.update();
		}
		else if (m_LevelState == GameEnums.ELevelState.LEVEL_COMPLETE_FADE_OUT)
		{
			m_FadeWindow.update();
		}
	}

	protected void updateGameOverStateRelated()
	{
		if (isSniperModeOn())
		{
			return;
		}

		if (m_LevelState == GameEnums.ELevelState.GAME_OVER_RETRY_FADE_OUT ||
				m_LevelState == GameEnums.ELevelState.EXIT)
		{
			m_FadeWindow.update();
		}

		if (m_LevelState == GameEnums.ELevelState.GAME_OVER)
		{
			m_GameField.update(m_TimeDelta, true);

			// During the game-over phase the field keeps updating in its end mode; once the
			// grabber's death has finished, the retry question opens once and pauses the game.
			if (m_Grabber.isDead() && !m_DialogWindow.isVisible())
			{
				if (!m_DialogWindow.isVisible())
				{
					m_DialogWindow.show(GameEnums.EDialog.GAME_OVER_RETRY.v(),
							getGame().getResourceManager().getString(
									GameStrings.EStringID.GameOverRetryQuestion.v()));
					m_Paused = true;
				}
			}
		}
	}

	/**
	 * Recycles at most one animation per frame, leaving the for-each loop right after removing
	 * from the vector it iterates.
	 */
	protected void updateItemMorphingAnims()
	{
		//recycle first finished morph animation
		for (BackgroundObject b : m_ItemMorphAnims)
		{
			if (!b.isVisible())
			{
				m_ItemMorphAnims.remove(b);
				detachObject(b);
				m_ItemMorphAnimPool.recyclePoolItem(b);
				break;
			}
		}
	}

	/**
	 * Arcade ends when the field is resolved and the score reaches the target. Challenge wins on a
	 * cleared field and loses when nothing is left to drop. Win music is queued here only for
	 * arcade.
	 */
	protected void checkLevelCompleted()
	{
		if (m_GameMode == GameEnums.EGameMode.ARCADE)
		{
			if (m_GameField.isResolved() && m_Points >= m_PointsToComplete)
			{
				//level completed
				m_LevelState = GameEnums.ELevelState.LEVEL_COMPLETE;
				m_MusicToPlayNextFrame = getWinMusic();
			}
		}
		else if (m_GameMode == GameEnums.EGameMode.CHALLENGE)
		{
			if (m_GameField.isResolved())
			{
				if (m_GameField.isCleared())
				{
					//field cleared, level completed
					m_LevelState = GameEnums.ELevelState.LEVEL_COMPLETE;
				}
				//no items left to drop: game over
				else if (m_GameField.isAwaitingFieldEmpty() && m_Grabber.getContainedItem() == null)
				{
					onGameOver();
				}
			}
		}
	}

	/**
	 * Picks the tune by the current star; NONE plays the no-star tune.
	 */
	protected String getWinMusic()
	{
		if (m_CurrentStarPrize == GameEnums.EStarPrize.GOLD)
		{
			return SGE_ResourceManager.getPath("win_gold", EResourceType.MUSIC);
		}
		else if (m_CurrentStarPrize == GameEnums.EStarPrize.SILVER)
		{
			return SGE_ResourceManager.getPath("win_silver", EResourceType.MUSIC);
		}
		else if (m_CurrentStarPrize == GameEnums.EStarPrize.BRONZE)
		{
			return SGE_ResourceManager.getPath("win_bronze", EResourceType.MUSIC);
		}
		else
		{
			return SGE_ResourceManager.getPath("win_no_star", EResourceType.MUSIC);
		}
	}

	/**
	 * Moves every flying points object toward the grabber's position, then recycles at most one
	 * finished object per frame, leaving the loop right after removal.
	 */
	protected void updateFlyingPoints()
	{
		for (FlyingPoints points : m_PointsGained)
		{
			points.update(m_TimeDelta, m_Grabber.getPosition());
		}

		//recycle first finished flying points object
		for (FlyingPoints points : m_PointsGained)
		{
			if (!points.isVisible())
			{
				detachObject(points);
				m_FlyingPointsPool.recyclePoolItem(points);
				m_PointsGained.remove(points);
				break; //to avoid concurrent modification exception
			}
		}
	}

	/**
	 * Moves each hand toward the height for its column balance: balance -1, 0 or 1 picks entry 0,
	 * 1 or 2 of s_ScaleHandsYPos, plus the decaying shake. Each frame a hand moves at most
	 * s_MovingSpeed times the delta and snaps to the target on overshoot or when instant is set.
	 * The spring frame follows the hand's height between the outer two positions.
	 */
	protected void updateScales(boolean instant)
	{
		for (int i=0;i<GameConstants.GameField.s_ScaleHandsXPos.length;i++)
		{
			SGE_Vec2 pos = m_ScaleHands[i].getPosition();

			if (m_ScaleShake[i] > 0.0f)
			{
				//shake fades out with time
				float current_reduce = GameConstants.Items.s_ShakeReduceSpeed * getTimeDelta();

				// Shake drops linearly with time and is clamped to between 0 and full shake.
				m_ScaleShake[i] -= current_reduce;

				//prevent from being less than zero
				m_ScaleShake[i] = SGE_Math.clamp(m_ScaleShake[i], 0.0f, Items.s_Shake);
			}

			int balance = m_GameField.getBalance(i);
			// desired_y goes further along y while shake remains, then settles on the balance
			// height once shake reaches 0.
			float desired_y = GameConstants.GameField.s_ScaleHandsYPos[balance+1]+m_ScaleShake[i];
			float max_move_distance = GameConstants.Items.s_MovingSpeed*m_TimeDelta;

			boolean is_lowering = desired_y > pos.y;
			float y_to_set = pos.y + (is_lowering ? max_move_distance : -max_move_distance);
			boolean exceed =
					is_lowering ? (y_to_set >= desired_y) : (y_to_set <= desired_y);

					if (exceed || instant)
					{
						y_to_set = desired_y;
					}

					pos.y = y_to_set;

					//pick spring animation frame from hand position
					int no_of_frames = m_ScaleSprings[i].getNumberOfFrames();
					if (no_of_frames < 0)
					{
						no_of_frames = 0;
					}

					float min_y = GameConstants.GameField.s_ScaleHandsYPos[0];
					float max_y = GameConstants.GameField.s_ScaleHandsYPos[2];

					float progress = SGE_Math.getProgress(y_to_set, min_y, max_y); //0 - min, 1- max

					//to avoid draw spring with wrong frame when progress is 1.0
					if (progress > 0.98f)
					{
						progress = 0.98f;
					}

					// With 10 frames, a progress of 1.0 is cut to 0.98 above, giving frame 9
					// instead of 10.
					int frame = SGE_Math.clamp((int)(no_of_frames*progress), 0, no_of_frames);
					m_ScaleSprings[i].setCurrentAnimFrame(frame);

					m_ScaleHands[i].setPosition(pos);
		}
	}

	/**
	 * Hides the opening over the column currently receiving a drop; every other opening stays
	 * visible.
	 */
	protected void updateAwaitingItemsGlassOpenings()
	{
		for (int i=0;i<GameConstants.GameField.s_AwaitingItemsGlassOpeningXPosition.length;i++)
		{
			BackgroundObject opening = m_AwaitingItemsOpenings[i];
			opening.setVisible(opening == null || i != m_Grabber.getLastDropColumn() || !m_Grabber.isDroppingItem());
		}
	}

	protected void updateColumnWeightColors()
	{
		for (int i=0;i<GameConstants.GameField.s_ColumnsXPos.length;i++)
		{
			updateColumnWeightColor(i);
		}
	}

	/**
	 * Colours the label by the column's alarm state, then re-checks the alarm sound for the
	 * grabber's column.
	 */
	protected void updateColumnWeightColor(int column)
	{
		SGE_UIText text = m_ColumnWeightTxts[column];

		GameEnums.EColumnWeightAlarmState alarm_state = m_GameField.getAlarmState(column);
		if (alarm_state == GameEnums.EColumnWeightAlarmState.ALARM)
		{
			text.setColor(InGame.s_ColumnWeightAlarmColor);
		}
		else if (alarm_state == GameEnums.EColumnWeightAlarmState.WARNING)
		{
			text.setColor(InGame.s_ColumnWeightWarningColor);
		}
		else
		{
			text.setColor(InGame.s_ColumnWeightNormalColor);
		}

		updateGrabberColumnAlarmSound();
	}

	protected void hideAllFlyingPoints()
	{
		for (FlyingPoints p : m_PointsGained)
		{
			p.setVisible(false);
		}
	}

	/**
	 * Spreads bonuses randomly around m_NumberOfItemsBetweenBonuses. nextInt gives 0 to R-1, with
	 * R = s_RandomizationNumber, and a coin flip picks the sign. With a centre of 10 and an R of 4
	 * the result runs from 7 to 13, with 10 twice as likely as each other value.
	 */
	protected int randomizeNoOfItemsBeforeBonus()
	{
		int random_val = SGE_Math.s_Random.nextInt(GameConstants.Bonus.s_RandomizationNumber);

		//randomize whether we want to add or subtract
		if (SGE_Math.s_Random.nextInt(2) == 0)
		{
			random_val *= -1;
		}

		return m_NumberOfItemsBetweenBonuses + random_val;
	}

	/**
	 * Fills every awaiting slot with random balls, changing no bonus counter. Each item's index
	 * lies past the field rows, at s_NoOfItemsInY + 1 + j, and its y is the slot above the grabber
	 * helper index, matching the targets onTap moves awaiting items to.
	 */
	protected void fillAwaitingField()
	{
		for(int i=0;i<GameConstants.GameField.s_ColumnsXPos.length;i++)
		{
			//create items in the awaiting part of the field
			for(int j=0;j<GameConstants.GameField.s_AwaitingItemsInY;j++)
			{
				DroppableItem item = createNextItem(false); //no bonuses when filling
				m_GameField.setAwaitingItem(i, j, item);
				item.setIndexInColumn(GameConstants.GameField.s_NoOfItemsInY + 1 + j);
				item.setPosition(item.getPosition().add(GameConstants.GameField.s_ColumnsXPos[i],
						m_GameField.getYPosForItemSlot(GameConstants.GameField.s_HelperFakeGrabberIndex + 1 + j)));
				item.setVisible(true);
				attachObject(item);
			}
		}
	}

	//	Updates grabber, values and UI from game field
	//	after its state has been loaded.
	protected void updateAfterStateLoad()
	{
		//items are already placed, only grabber needs its item and position
		m_Grabber.grabItem(m_GameField.getOnGrabberItem());
		// Items are already placed by the load; the grabber only needs its item and column, and
		// update(true) places it at once.
		m_Grabber.setTargetColumn(m_GameField.getGrabberColumn());
		m_Grabber.update(true);

		// Shown points are set equal to the actual points, so a load does not roll the counter up
		// from 0.
		m_Points = m_GameField.getPoints();
		m_PointsShown = m_Points;
		updatePoints(true);
		m_ComboModifier = m_GameField.getComboModifier();

		m_NoOfItemsBeforeBonus = m_GameField.getNoOfItemsBeforeBonus();
		m_ItemsDropped = m_GameField.getItemsComplete();
		updateCurrentStarPrize();

		m_NoOfItemsBeforeNextBallColor = m_GameField.getNoOfItemsBeforeNextBallColor();
		m_NumberOfBallTypes = m_GameField.getNumberOfBallTypes();

		//refresh UI
		updateItemsTxt();
		updateScales(true);
		updateColumnWeightColors();

		if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
		{
			//recreate items
			createNextBallColorItem();
		}
	}

	/**
	 * Only arcade tracks a star by drop count; challenge sets gold when completed.
	 */
	private void updateCurrentStarPrize()
	{
		if (m_GameMode == GameEnums.EGameMode.ARCADE)
		{
			m_CurrentStarPrize = getStarPrizeFromItemsDropped();
		}
	}

	/**
	 * Each call closes a share of the gap, step = delta * gap * s_PointsGainingSpeed: a gap of 100
	 * with delta 0.016 and speed 5 adds 8 points. Steps under 0.1 snap to the exact value. Free
	 * play prints the rounded number and other modes redraw the fuel bar; the star is refreshed on
	 * every call.
	 */
	protected void updatePoints(boolean force_update)
	{
		//	shown points approach actual points gradually
		if (SGE_Math.abs(m_PointsShown-m_Points) >= 0.1f || force_update)
		{
			float diff = (m_Points-m_PointsShown);
			float points_to_gain = m_TimeDelta*diff*InGame.s_PointsGainingSpeed;

			if (SGE_Math.abs(points_to_gain) < 0.1f)
			{
				m_PointsShown = m_Points;
			}
			else
			{
				m_PointsShown += points_to_gain;
			}

			if (m_GameMode == GameEnums.EGameMode.FREE_PLAY)
			{
				m_FuelValueTxt.setText(Integer.toString(Math.round(m_PointsShown)));
			}
			else
			{
				updateFuelBar();
			}
		}

		updateCurrentStarPrize();
	}

	protected XyZGame getXyZGame()
	{
		return (XyZGame)m_Game;
	}

	/**
	 * Toggles the pause menu unless a dialog is up. Hiding the menu leaves m_Paused set, and
	 * update() clears it once no menu is visible. The click sound plays either way.
	 */
	protected void onPauseRequest()
	{
		//toggle pause menu, unless a dialog is shown
		if (m_DialogWindow.isVisible())
		{
			return;
		}

		if (m_PauseMenu.isVisible())
		{
			m_PauseMenu.hide();
		}
		else
		{
			m_Paused = true;
			m_PauseMenu.show();
			pauseMusic();
		}

		playSound(Audio.s_OkButtonSound);
	}

	/**
	 * Fewer drops give better stars. With gold 20, silver 30 and bronze 40, 20 drops give gold, 25
	 * give silver and 41 give none.
	 */
	protected GameEnums.EStarPrize getStarPrizeFromItemsDropped()
	{
		GameEnums.EStarPrize new_prize = GameEnums.EStarPrize.NONE;

		if (m_ItemsDropped <= m_StarPrizeValues[GameEnums.EStarPrize.GOLD.v()])
		{
			new_prize = GameEnums.EStarPrize.GOLD;
		}
		else if (m_ItemsDropped <= m_StarPrizeValues[GameEnums.EStarPrize.SILVER.v()])
		{
			new_prize = GameEnums.EStarPrize.SILVER;
		}
		else if (m_ItemsDropped <= m_StarPrizeValues[GameEnums.EStarPrize.BRONZE.v()])
		{
			new_prize = GameEnums.EStarPrize.BRONZE;
		}

		return new_prize;
	}

	/**
	 * Lowers the combo by one when a move dropped an item, scored nothing, has lowering enabled
	 * and has not already been lowered in this drop, and never below 1. It is called from the
	 * combo callbacks, onResolved and resetScene, and unlocks achievements at x3 and x5.
	 */
	protected void updateCombo()
	{
		//if player dropped item and did not score, reduce combo
		//(only once per drop)
		if (!m_HasScoredInCurrentDrop && m_ComboModifier > 1 && m_ComboModifierLoweringEnabled
				&& m_HasDroppedItemInCurrentMove && !m_HasLoweredComboInCurrentDrop)
		{
			m_ComboModifier--;
			m_HasLoweredComboInCurrentDrop = true;
		}

		//make sure game field has up-to-date reference to combo value
		m_GameField.setComboModifier(m_ComboModifier);

		//update achievements
		if (m_ComboModifier >= 3)
		{
			getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.REACH_x3_COMBO);
		}
		if (m_ComboModifier >= 5)
		{
			getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.REACH_x5_COMBO);
		}

		updateComboNotifier();
	}

	protected void updateComboNotifier()
	{
		//	combo notifier exists only outside challenge mode
		if (m_ComboNotifierTxtInfo == null || m_ComboNotifierBg == null ||
				m_ComboNotifierTxtHeader == null)
		{
			return;
		}

		// The label always updates. The notifier slides in from 200 units away and fades in when
		// the combo reaches x2, and slides out and fades when it drops below x2, each over 0.2 s.
		m_ComboNotifierTxtInfo.setText("x"+Integer.toString(m_ComboModifier));

		if (m_ComboNotifierShown && m_ComboModifier < 2)
		{
			m_ComboNotifierTxtHeader.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, 0.2f, false);
			m_ComboNotifierTxtInfo.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, 0.2f, false);
			m_ComboNotifierBg.startAlphaAnim(ELerpType.ACCELERATING, 1.0f, 0.0f, 0.2f, false);

			final float slide_distance_x = 200.0f;

			m_ComboNotifierTxtHeader.startPositionAnim(ELerpType.ACCELERATING,
					InGame.s_ComboNotifierTxtHeaderPosition.x, InGame.s_ComboNotifierTxtHeaderPosition.y,
					InGame.s_ComboNotifierTxtHeaderPosition.x-slide_distance_x, InGame.s_ComboNotifierTxtHeaderPosition.y,
					0.2f, false);
			m_ComboNotifierTxtInfo.startPositionAnim(ELerpType.ACCELERATING,
					InGame.s_ComboNotifierTxtInfoPosition.x, InGame.s_ComboNotifierTxtInfoPosition.y,
					InGame.s_ComboNotifierTxtInfoPosition.x-slide_distance_x, InGame.s_ComboNotifierTxtInfoPosition.y,
					0.2f, false);
			m_ComboNotifierBg.startPositionAnim(ELerpType.ACCELERATING,
					InGame.s_ComboNotifierBgPosition.x, InGame.s_ComboNotifierBgPosition.y,
					InGame.s_ComboNotifierBgPosition.x-slide_distance_x, InGame.s_ComboNotifierBgPosition.y,
					0.2f, false);

			m_ComboNotifierShown = false;
		}
		else if (!m_ComboNotifierShown && m_ComboModifier >= 2)
		{
			m_ComboNotifierTxtHeader.startAlphaAnim(ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);
			m_ComboNotifierTxtInfo.startAlphaAnim(ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);
			m_ComboNotifierBg.startAlphaAnim(ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);

			final float slide_distance_x = 200.0f;

			m_ComboNotifierTxtHeader.startPositionAnim(ELerpType.SLOWING_DOWN,
					InGame.s_ComboNotifierTxtHeaderPosition.x-slide_distance_x, InGame.s_ComboNotifierTxtHeaderPosition.y,
					InGame.s_ComboNotifierTxtHeaderPosition.x, InGame.s_ComboNotifierTxtHeaderPosition.y,
					0.2f, false);
			m_ComboNotifierTxtInfo.startPositionAnim(ELerpType.SLOWING_DOWN,
					InGame.s_ComboNotifierTxtInfoPosition.x-slide_distance_x, InGame.s_ComboNotifierTxtInfoPosition.y,
					InGame.s_ComboNotifierTxtInfoPosition.x, InGame.s_ComboNotifierTxtInfoPosition.y,
					0.2f, false);
			m_ComboNotifierBg.startPositionAnim(ELerpType.SLOWING_DOWN,
					InGame.s_ComboNotifierBgPosition.x-slide_distance_x, InGame.s_ComboNotifierBgPosition.y,
					InGame.s_ComboNotifierBgPosition.x, InGame.s_ComboNotifierBgPosition.y,
					0.2f, false);

			m_ComboNotifierShown = true;
		}
	}

	/**
	 * The mask covers the unfilled share of the bar. With a bar width W and 250 of 1000 points,
	 * progress is 0.25, the mask is 0.75W wide, and its x is the bar's x plus W/2 minus 0.375W.
	 */
	protected void updateFuelBar()
	{
		//get progress
		float progress = m_PointsShown / m_PointsToComplete;
		if (progress < 0.0f)
		{
			progress = 0.0f;
		}
		else if (progress > 1.0f)
		{
			progress = 1.0f;
		}

		//	mask covers the unfilled part of the bar
		progress = (InGame.s_FuelBarSize.x * (1.0f-progress));
		m_FuelBarMask.setWidth(progress);

		//now readjust mask position
		SGE_Vec2 pos = m_FuelBarMask.getPosition();
		pos.x = InGame.s_FuelBarPos.x + InGame.s_FuelBarSize.x/2.0f - progress/2.0f;
		m_FuelBarMask.setPosition(pos);
	}

	/**
	 * Queues a random gameplay track through m_MusicToPlayNextFrame.
	 */
	protected void playRandomMusic()
	{
		m_MusicToPlayNextFrame = m_MusicFileNames.get(
				SGE_Math.s_Random.nextInt(m_MusicFileNames.size()));
	}

	/**
	 * Pauses the alarm loop along with the music, choosing the file from m_AlarmType.
	 */
	protected void pauseMusic()
	{
		if(m_MusicPlayed != null && m_MusicPlayed.isPlaying())
		{
			m_MusicPlayed.pause();
		}

		if (m_AlarmType == GameEnums.EColumnWeightAlarmState.WARNING)
		{
			pauseSound(SGE_ResourceManager.getPath("alarmSmall", EResourceType.SFX), m_AlarmSound);
		}
		else if (m_AlarmType == GameEnums.EColumnWeightAlarmState.ALARM)
		{
			pauseSound(SGE_ResourceManager.getPath("alarmBig", EResourceType.SFX), m_AlarmSound);
		}
	}

	/**
	 * Called every unpaused frame from update, so it also resumes whatever pauseMusic paused,
	 * music and alarm alike.
	 */
	protected void resumeMusic()
	{
		if(m_MusicPlayed != null && !m_MusicPlayed.isPlaying())
		{
			m_MusicPlayed.play();
		}

		if (m_AlarmType == GameEnums.EColumnWeightAlarmState.WARNING)
		{
			resumeSound(SGE_ResourceManager.getPath("alarmSmall", EResourceType.SFX), m_AlarmSound);
		}
		else if (m_AlarmType == GameEnums.EColumnWeightAlarmState.ALARM)
		{
			resumeSound(SGE_ResourceManager.getPath("alarmBig", EResourceType.SFX), m_AlarmSound);
		}
	}

	/**
	 * Stops the loop by its handle once one has been started. Neither m_AlarmSound nor m_AlarmType
	 * is changed here, so callers set the new type themselves.
	 */
	protected void stopAlarmSound(boolean immidiate)
	{
		if (m_AlarmSound >= 0)
		{
			if (m_AlarmType == GameEnums.EColumnWeightAlarmState.WARNING)
			{
				stopSound(SGE_ResourceManager.getPath("alarmSmall", EResourceType.SFX), m_AlarmSound, immidiate);
			}
			else if (m_AlarmType == GameEnums.EColumnWeightAlarmState.ALARM)
			{
				stopSound(SGE_ResourceManager.getPath("alarmBig", EResourceType.SFX), m_AlarmSound, immidiate);
			}
		}
	}

	/**
	 * Starts the standard fade-out; where the game goes at its end depends on m_LevelState, which
	 * onFadeEnd reads.
	 */
	protected void startFadeOut()
	{
		m_FadeWindow.startFade(EFadeWindowMode.FADEOUT, InGame.s_LevelFadeTime, this, true);
	}

	protected void updateItemsTxt()
	{
		m_ItemsTxt.setText(Integer.toString(m_ItemsDropped));
	}
}
