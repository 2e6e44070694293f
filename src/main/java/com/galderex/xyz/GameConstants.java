/*
 * Holds the game's shared layout, timing and tuning values as public static fields grouped in
 * nested classes, and fills them in two passes. preInitConstants writes raw values in layout
 * units, where x 240 is the middle and the hand-placed positions lie within about 0–480 across and
 * 0–720 down. initConstants then scales the distance-like values in place by
 * SGE_Constants.Units.s_Mul and rebuilds the ones derived from camera size or from other
 * constants. The passes must run in that order. Running initConstants again without a fresh
 * preInitConstants scales the same objects a second time. Fields not touched by either method keep
 * their declared initial values.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.Color;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Vec2;

/**
 * A file nearly containing constants that will be shared between all app instances.
 *
 */
public class GameConstants
{
    /** Call it after debugConf and shadowGuyEngine constants are called. Function used to set initial values of constants.**/
    public static void preInitConstants()
    {
        //input
        Input.s_XDistToChangeColumnDefault = 30.0f;
        // The live threshold starts equal to the default; initConstants copies the scaled default
        // into it again, so anything written to it before that call is replaced.
        Input.s_XDistToChangeColumn = Input.s_XDistToChangeColumnDefault;
        //UI
        UI.s_SquareBtnSize = new SGE_Vec2(60.0f, 60.0f);
        UI.s_BackBtnPos = new SGE_Vec2(90.0f, 680.0f);
        // A 480-wide rect centred at x 240 spans x 0 to 480, so the top and bottom background
        // rects fill the full layout width.
        UI.s_BgRectSize = new SGE_Vec2(480.0f, 40.0f);
        UI.s_TopBgPosition = new SGE_Vec2(240.0f, 72.5f);
        UI.s_TopBgRectPos = new SGE_Vec2(240.0f, 20.0f);
        UI.s_BottomBgRectPos = new SGE_Vec2(240.0f, 712.5f);
        UI.s_BottomBgPosition = new SGE_Vec2(240.0f, 660.0f);
        // With each position as its rect's centre, the 200-tall top belt at y -100 covers y -200
        // to 0 and the bottom belt at y 820 covers 720 to 920, just outside the 0–720 layout band.
        UI.s_BlackBeltTopPosition = new SGE_Vec2(240.f, -100.0f);
        UI.s_BlackBeltBottomPosition = new SGE_Vec2(240.f, 820.0f);
        UI.s_BottomTopBlackBeltRectSize = new SGE_Vec2(480.0f, 200.f);
        // The same reasoning holds across: the 400-wide left belt at x -200 covers x -400 to 0 and
        // the right belt at x 680 covers 480 to 880.
        UI.s_BlackBeltLeftPosition = new SGE_Vec2(-200.0f, 360.f);
        UI.s_BlackBeltRightPosition = new SGE_Vec2(680.0f, 360.f);
        UI.s_LeftRightBlackBeltRectSize = new SGE_Vec2(400.0f, 720.0f);
        //MenuSpaceship
        UI.MenuSpaceship.s_SpaceshipPosition = new SGE_Vec2(240.0f, 360.0f);
        UI.MenuSpaceship.s_FirstSpaceTilePos = new SGE_Vec2(200.0f, 80.0f);
        UI.MenuSpaceship.s_SpaceTileSize = new SGE_Vec2(160.0f, 160.0f);
        // Indices 0 to 19 match the 20-entry array declared in MenuSpaceship; writing past its
        // length would throw ArrayIndexOutOfBoundsException. The literal values repeat the
        // declared initialisers, so this pass resets any scaling left by an earlier initConstants.
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[0] = 0.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[1] = -30.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[2] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[3] = -50.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[4] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[5] = -10.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[6] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[7] = -20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[8] = 30.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[9] = -10.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[10] = 10.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[11] = -20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[12] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[13] = -30.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[14] = 10.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[15] = -30.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[16] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[17] = -40.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[18] = 20.0f;
        UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[19] = -10.0f;
        UI.MenuSpaceship.s_ScreenPosition = new SGE_Vec2(125.0f, 150.0f);
        UI.MenuSpaceship.s_ScreenSize = new SGE_Vec2(240.0f, 210.0f);
        //MenuSpace
        UI.MenuSpace.s_FirstSpaceTilePos = new SGE_Vec2(-UI.MenuSpaceship.s_SpaceTileSize.x * 3 / 4.0f, 0.0f);
        UI.MenuSpace.s_TrailerBgGlowPos = new SGE_Vec2(240.f, 360.0f);
        // Trailer mode moves the first tile to 160 * 13 / 4 = 520 left, giving x -520, and raises
        // the tile grid from the declared 5 by 5 to 20 by 20. initConstants never resets the
        // counts, so they stay at 20 for the rest of the run.
        if(DebugConf.s_TrailerMode)
        {
            UI.MenuSpace.s_FirstSpaceTilePos = new SGE_Vec2(-UI.MenuSpaceship.s_SpaceTileSize.x * 13 / 4.0f, 0.0f);
            UI.MenuSpace.s_NumberOfSpaceTilesX = 20;
            UI.MenuSpace.s_NumberOfSpaceTilesY = 20;
        }
        //WideButton
        UI.WideButton.s_WideBtnSize = new SGE_Vec2(360.0f, 64.0f);
        //MainMenu
        UI.MainMenu.s_ContinueButtonPos = new SGE_Vec2(240.0f, 400.0f);
        UI.MainMenu.s_LevelSelectButtonPos = new SGE_Vec2(240.0f, 480.0f);
        UI.MainMenu.s_OptionsButtonPos = new SGE_Vec2(240.0f, 560.0f);
        UI.MainMenu.s_LikeUsTxtPos = new SGE_Vec2(295.0f, 632.0f);
        UI.MainMenu.s_FBButtonPos = new SGE_Vec2(390.0f, 680.0f);
        UI.MainMenu.s_SwarmButtonPos = new SGE_Vec2(160.0f, 680.0f);
        UI.MainMenu.s_GPlusButtonPos = new SGE_Vec2(320.0f, 680.0f);
        //GameModeSelect
        UI.GameModeSelect.s_ArcadeButtonPos = new SGE_Vec2(240.0f, 400.0f);
        UI.GameModeSelect.s_FreePlayButtonPos = new SGE_Vec2(240.0f, 480.0f);
        UI.GameModeSelect.s_ChallengesButtonPos = new SGE_Vec2(240.0f, 560.0f);
        //Options Menu
        UI.Options.s_SoundsBtnPos = new SGE_Vec2(240.0f, 320.0f);
        UI.Options.s_MusicBtnPos = new SGE_Vec2(240.0f, 400.0f);
        UI.Options.s_CreditsBtnPos = new SGE_Vec2(240.0f, 480.0f);
        UI.Options.s_ResetBtnPos = new SGE_Vec2(240.0f, 560.0f);
        //FinishGame
        UI.FinishGame.s_ContinueBtnPos = new SGE_Vec2(240.0f, 620.0f);
        UI.FinishGame.s_GobletPos = new SGE_Vec2(240.f, 350.0f);
        UI.FinishGame.s_HeaderPos = new SGE_Vec2(240.0f, 80.0f);
        //HtoPlayMenu
        UI.HowToPlayMenu.s_TitlePos = new SGE_Vec2(240.0f, 240.0f);
        UI.HowToPlayMenu.s_IconPos = new SGE_Vec2(240.0f, 340.0f);
        UI.HowToPlayMenu.s_TextPos = new SGE_Vec2(240.f, 470.0f);
        UI.HowToPlayMenu.s_LockedIconPos = new SGE_Vec2(240.0f, 350.0f);
        UI.HowToPlayMenu.s_PrevPageButtonPos = new SGE_Vec2(30.0f, 330.0f);
        UI.HowToPlayMenu.s_NextPageButtonPos = new SGE_Vec2(450.0f, 330.0f);
        UI.HowToPlayMenu.s_PageNavigationBtnSize = new SGE_Vec2(40.0f, 120.0f);
        // Built from SGE_Constants.Camera, so the camera size must already be set when this runs.
        // The strip is 60% of the camera width: a width of 480 gives 288. initConstants rebuilds
        // these vectors from the camera instead of scaling them.
        UI.HowToPlayMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.HowToPlayMenu.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.HowToPlayMenu.s_PagesProgressPosition = new SGE_Vec2(240.f, 680.0f);
        //Credits
        UI.Credits.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.Credits.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.Credits.s_LogoPosition = new SGE_Vec2(240.0f, 150.0f);
        UI.Credits.s_VersionTxtPosition = new SGE_Vec2(240.0f, 300.0f);
        UI.Credits.s_CreatedByTxtPosition = new SGE_Vec2(240.0f, 400.0f);
        UI.Credits.s_CreatedBy2TxtPosition = new SGE_Vec2(240.f, 850.0f);
        // The credits offset range runs from -560 to 0; both ends are scaled in initConstants, so
        // the range stays proportional to the other credits positions.
        UI.Credits.s_MoveMinValue = -560.0f;
        UI.Credits.s_MoveMaxValue = 0.0f;
        //InGame
        UI.InGame.s_BackgroundPosition = new SGE_Vec2(240.f, 360.0f);
        UI.InGame.s_BackgroundSpacePosition = new SGE_Vec2(238.f, 345.0f);
        UI.InGame.s_BottomBackgroundPosition = new SGE_Vec2(240.f, 675.0f);
        UI.InGame.s_BottomBackgroundRectPosition = new SGE_Vec2(240.f, 704.5f);
        UI.InGame.s_BottomBackgroundRectSize = new SGE_Vec2(480.0f, 31.0f);
        UI.InGame.s_TopBackgroundPosition = new SGE_Vec2(240.0f, 76.0f);
        UI.InGame.s_TopBackgroundRectPosition = new SGE_Vec2(240.0f, 30.0f);
        UI.InGame.s_TopBackgroundRectSize = new SGE_Vec2(480.0f, 60.0f);
        UI.InGame.s_ComboNotifierBgPosition = new SGE_Vec2(110.0f, 98.0f);
        UI.InGame.s_ComboNotifierTxtHeaderPosition = new SGE_Vec2(120.f, 86.0f);
        UI.InGame.s_ComboNotifierTxtInfoPosition = new SGE_Vec2(140.f, 86.0f);
        UI.InGame.s_TopBgChallengePosition = new SGE_Vec2(240.0f, 45.0f);
        // initConstants leaves this rate unscaled, so it keeps 3.0 on every unit multiplier.
        UI.InGame.s_PointsGainingSpeed = 3.0f;
        UI.InGame.s_FuelHeaderTxtPosition = new SGE_Vec2(120.f, 21.0f);
        UI.InGame.s_FuelBarSize = new SGE_Vec2(230.f, 15.0f);
        UI.InGame.s_FuelBarPos = new SGE_Vec2(260.f, 22.0f);
        UI.InGame.s_FreePlayBestHeaderTxtPosition = new SGE_Vec2(120.f, 55.0f);
        UI.InGame.s_FreePlayBestValueTxtPosition = new SGE_Vec2(150.f, 55.0f);
        UI.InGame.s_FreePlayFuelValueTxtPosition = new SGE_Vec2(150.f, 18.0f);
        UI.InGame.s_FreePlayNextColorItemPosition = new SGE_Vec2(315.f, 60.0f);
        UI.InGame.s_FreePlayNextColorHeaderPosition = new SGE_Vec2(315.f, 21.0f);
        UI.InGame.s_ChallengeTimeHeaderTxtPosition = new SGE_Vec2(110.f, 21.0f);
        UI.InGame.s_ChallengeTimeValueTxtPosition = new SGE_Vec2(200.f, 20.0f);
        UI.InGame.s_ChallengeBestTimeHeaderTxtPosition = new SGE_Vec2(110.f, 55.0f);
        UI.InGame.s_ChallengeBestTimeValueTxtPosition = new SGE_Vec2(200.f, 55.0f);
        UI.InGame.s_LevelNameTxtPosition = new SGE_Vec2(240.f, 360.0f);
        UI.InGame.s_ItemsHeaderTxtPosition = new SGE_Vec2(120.f, 55.0f);
        UI.InGame.s_ItemsTxtPosition = new SGE_Vec2(140.f, 52.0f);
        UI.InGame.s_ArcadeBestHeaderTxtPosition = new SGE_Vec2(300.f, 55.f);
        UI.InGame.s_ArcadeBestValueTxtPosition = new SGE_Vec2(320.f, 55.f);
        UI.InGame.s_ColumnWeightsYPos = 690.0f;
        UI.InGame.s_SandsOfTimeBtnPosition = new SGE_Vec2(50.f, 40.f);
        UI.InGame.s_SandsOfTimeBtnFillMaskRelPosition = new SGE_Vec2(5.0f, 6.f);
        UI.InGame.s_SandsOfTimeBtnFillMaskMaxSize = new SGE_Vec2(50.0f, 48.0f);
        UI.InGame.s_PauseBtnPosition = new SGE_Vec2(430.f, 40.0f);
        UI.InGame.EndMenu.s_CompletedTxtPosition = new SGE_Vec2(240.f, 210.0f);
        UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition = new SGE_Vec2(210.f, 405.0f);
        UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition = new SGE_Vec2(240.f, 405.0f);
        UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition = new SGE_Vec2(280.f, 445.0f);
        UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition = new SGE_Vec2(300.f, 445.0f);
        UI.InGame.EndMenu.s_StarPosition = new SGE_Vec2(240.f, 320.0f);
        UI.InGame.EndMenu.s_ContinueBtnPosition = new SGE_Vec2(240.f, 550.0f);
        UI.InGame.EndMenu.s_FullBgPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.EndMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.EndMenu.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.InGame.EndMenu.s_ChallengeModeXDisplacement = 40.0f;
        // x comes from the camera's halved width while y is hand-placed; initConstants rebuilds
        // the vector and scales only y.
        UI.InGame.SniperMode.s_BgPosition = new SGE_Vec2(SGE_Constants.Camera.s_WidthHalved, 200.f);
        UI.InGame.SniperMode.s_BgSize = new SGE_Vec2(560.0f,120.0f);
        UI.InGame.SniperMode.s_CrosshairPosition = new SGE_Vec2(110.0f, 200.0f);
        UI.InGame.SniperMode.s_ChooseATargetPosition = new SGE_Vec2(250.0f, 200.0f);
        UI.InGame.PauseMenu.s_StarReqHeaderPosition = new SGE_Vec2(240.f, 110.0f);
        // The three star positions step by 35 right and 45 down each: (130,165), (165,210),
        // (200,255).
        UI.InGame.PauseMenu.s_BronzeStarPosition = new SGE_Vec2(130.f, 165.0f);
        UI.InGame.PauseMenu.s_SilverStarPosition = new SGE_Vec2(165.f, 210.0f);
        UI.InGame.PauseMenu.s_GoldStarPosition = new SGE_Vec2(200.0f, 255.0f);
        UI.InGame.PauseMenu.s_ResumeBtnPosition = new SGE_Vec2(240.f, 360.0f);
        UI.InGame.PauseMenu.s_HowToPlayBtnPosition = new SGE_Vec2(240.f, 440.0f);
        UI.InGame.PauseMenu.s_RestartBtnPosition = new SGE_Vec2(240.f, 520.0f);
        UI.InGame.PauseMenu.s_MainMenuBtnPosition = new SGE_Vec2(240.f, 600.0f);
        UI.InGame.PauseMenu.s_SwarmBtnPosition = new SGE_Vec2(240.0f, 670.0f);
        UI.InGame.PauseMenu.s_FullBgPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.PauseMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.PauseMenu.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        //Level Select
        UI.LevelSelect.s_LevelBtnSize = new SGE_Vec2(80.0f, 80.0f);
        UI.LevelSelect.s_ProgressHeaderTxtPosition = new SGE_Vec2(0.0f, 52.0f);
        UI.LevelSelect.s_ProgressTxtPosition = new SGE_Vec2(440.0f, 55.0f);
        UI.LevelSelect.s_FirstBtnPosition = new SGE_Vec2(85.0f, 180.0f);
        UI.LevelSelect.s_BtnDistance = new SGE_Vec2(22.0f, 15.0f);
        UI.LevelSelect.s_LevelBtnTxtRelPosition = new SGE_Vec2(0.f, -8.0f);
        UI.LevelSelect.s_LevelBtnStarRelPosition = new SGE_Vec2(23.8f, 23.8f);
        UI.LevelSelect.s_FirstDotPosition = new SGE_Vec2(220.0f, 680.0f);
        UI.LevelSelect.s_DistanceBtwDots = 40.0f;
        //Bonuses Select
        UI.BonusesSelect.s_StartBtnPos = new SGE_Vec2(390.0f, 680.0f);
        UI.BonusesSelect.s_BonusBtnSize = new SGE_Vec2(80.0f, 80.0f);
        UI.BonusesSelect.s_FirstBtnPosition = new SGE_Vec2(85.0f, 180.0f);
        UI.BonusesSelect.s_BtnDistance = new SGE_Vec2(22.0f, 15.0f);
        //Loading
        Loading.s_XyZPosition = new SGE_Vec2(240.0f, 360.0f);
        Loading.s_XyZEyePupilHelperPosition = new SGE_Vec2(240.f, 266.0f);
        Loading.s_XyZEyePupilDistanceFromHelper = 100.0f;
        Loading.s_ProgressBarSize = new SGE_Vec2(480.0f, 18.0f);
        Loading.s_ProgressBarPos = new SGE_Vec2(240.f, 700.0f);
        //GameField
        GameField.s_ColumnsXPos[0] = 67.0f;
        GameField.s_ColumnsXPos[1] = 113.0f;
        GameField.s_ColumnsXPos[2] = 167.0f;
        GameField.s_ColumnsXPos[3] = 213.0f;
        GameField.s_ColumnsXPos[4] = 267.0f;
        GameField.s_ColumnsXPos[5] = 313.0f;
        GameField.s_ColumnsXPos[6] = 367.0f;
        GameField.s_ColumnsXPos[7] = 413.0f;
        GameField.s_BottomItemYPos = 600.0f;
        GameField.s_AwaitingItemsGlassPosition = new SGE_Vec2(240.f, 168.0f);
        // Every opening sits at y 203 except index 6, which sits at 204.
        GameField.s_AwaitingItemsGlassOpeningYPosition[0] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[1] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[2] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[3] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[4] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[5] = 203.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[6] = 204.0f;
        GameField.s_AwaitingItemsGlassOpeningYPosition[7] = 203.0f;
        // The glass openings line up with the column x positions one for one.
        GameField.s_AwaitingItemsGlassOpeningXPosition[0] = 67.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[1] = 113.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[2] = 167.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[3] = 213.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[4] = 267.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[5] = 313.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[6] = 367.0f;
        GameField.s_AwaitingItemsGlassOpeningXPosition[7] = 413.0f;
        GameField.s_OnGrabberItemYPos = 230.0f;
        GameField.s_AwaitingItemsInY = 2;
        GameField.s_AwaitingItemsBottomItemYPos = 180.0f;
        GameField.s_AwaitingItemsNewItemYPos = 100.0f;
        // Each scale base sits midway between one pair of columns: (67 + 113) / 2 = 90, (167 +
        // 213) / 2 = 190, and so on up to (367 + 413) / 2 = 390.
        GameField.s_ScaleBaseXPos[0] = 90.0f;
        GameField.s_ScaleBaseXPos[1] = 190.0f;
        GameField.s_ScaleBaseXPos[2] = 290.0f;
        GameField.s_ScaleBaseXPos[3] = 390.0f;
        GameField.s_ScaleBaseYPos = 637.f;
        GameField.s_ScalesSpringYPos = 582.0f;
        GameField.s_ScaleHandsXPos[0] = 67.0f;
        GameField.s_ScaleHandsXPos[1] = 113.0f;
        GameField.s_ScaleHandsXPos[2] = 167.0f;
        GameField.s_ScaleHandsXPos[3] = 213.0f;
        GameField.s_ScaleHandsXPos[4] = 267.0f;
        GameField.s_ScaleHandsXPos[5] = 313.0f;
        GameField.s_ScaleHandsXPos[6] = 367.0f;
        GameField.s_ScaleHandsXPos[7] = 413.0f;
        // The three scale-hand heights step up by 40: 613, 573, 533.
        GameField.s_ScaleHandsYPos[0] = 613.0f;
        GameField.s_ScaleHandsYPos[1] = 573.0f;
        GameField.s_ScaleHandsYPos[2] = 533.0f;
        //Items
        Items.s_Radius = 20.0f;
        // The diameter is derived here from the unscaled radius, 20 * 2 = 40. initConstants scales
        // both by the same factor, so the diameter stays twice the radius.
        Items.s_Diameter = Items.s_Radius * 2;
        Items.s_MovingSpeed = 500.0f;
        Items.s_Shake = 8.0f;
        Items.s_ShakeReduceSpeed = 160.0f;
        Items.s_WeightTxtPosition = new SGE_Vec2(0.0f, -3.0f);
        //FlyingPoints
        FlyingPoint.s_DistanceToChangeAlpha = 60.0f;
        FlyingPoint.s_DistanceToChangeAlphaWithInitDir = 20.0f;
        // This duration is not scaled by initConstants, unlike the distances and speeds around it.
        FlyingPoint.s_TimeWithInitialDir = 0.5f;
        FlyingPoint.s_InitDirSpeed = 1000.0f;
        FlyingPoint.s_Speed = 1500.0f;
        FlyingPoint.s_DistFromGrabberToHide = 20.0f;
        FlyingPoint.s_TargetPosRelToGrabberX = -20.0f;
        //Grabber
        Grabber.s_ToColumnPosDisp = new SGE_Vec2(-26.0f, -2.0f);
        // Reads column s_InitialColumn, so that index must lie within the 8-entry column array.
        // With column 4: x = 267 + (-26) = 241 and y = 245 + (-2) = 243.
        Grabber.s_InitialPosition = new SGE_Vec2(GameField.s_ColumnsXPos[Grabber.s_InitialColumn] + Grabber.s_ToColumnPosDisp.x, 245.0f + Grabber.s_ToColumnPosDisp.y);
        // Neither this speed nor s_FloatingSpeed is scaled by initConstants; the threshold and
        // maximum floating distance below are scaled.
        Grabber.s_Speed = 12.0f;
        Grabber.s_MovementThreshold = 1.0f;
        Grabber.s_FloatingSpeed = 3.0f;
        Grabber.s_MaxFloatingDistance = 6.0f;
    }

    /** Called after preInit and engine init constant function so all dependent and scaled constants can be set correctly.
     * Values set in preInitConstants are multiplied by the engine units multiplier.**/
    public static void initConstants()
    {
        //Input
        Input.s_XDistToChangeColumnDefault *= SGE_Constants.Units.s_Mul;
        // Resets the live threshold to the newly scaled default, for example 30 * 2 = 60 with a
        // multiplier of 2.
        Input.s_XDistToChangeColumn = Input.s_XDistToChangeColumnDefault;
        //UI
        UI.s_SquareBtnSize.mul( SGE_Constants.Units.s_Mul );
        UI.s_BackBtnPos.mul( SGE_Constants.Units.s_Mul );
        UI.s_BgRectSize.mul(SGE_Constants.Units.s_Mul);
        UI.s_TopBgPosition.mul(SGE_Constants.Units.s_Mul);
        UI.s_TopBgRectPos.mul(SGE_Constants.Units.s_Mul);
        UI.s_BottomBgRectPos.mul(SGE_Constants.Units.s_Mul);
        UI.s_BottomBgPosition.mul(SGE_Constants.Units.s_Mul);
        UI.s_BlackBeltTopPosition.mul(SGE_Constants.Units.s_Mul);
        UI.s_BlackBeltBottomPosition.mul(SGE_Constants.Units.s_Mul);
        UI.s_BottomTopBlackBeltRectSize.mul(SGE_Constants.Units.s_Mul);
        UI.s_LeftRightBlackBeltRectSize.mul(SGE_Constants.Units.s_Mul);
        UI.s_BlackBeltLeftPosition.mul(SGE_Constants.Units.s_Mul);
        UI.s_BlackBeltRightPosition.mul(SGE_Constants.Units.s_Mul);
        //MenuSpaceship
        UI.MenuSpaceship.s_SpaceshipPosition.mul(SGE_Constants.Units.s_Mul);
        UI.MenuSpaceship.s_FirstSpaceTilePos.mul(SGE_Constants.Units.s_Mul);
        UI.MenuSpaceship.s_SpaceTileSize.mul(SGE_Constants.Units.s_Mul);
        // Scales by the array's own length, so all 20 row offsets are covered without a separate
        // count.
        for(int i = 0; i < UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne.length; ++i)
        {
            UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[i]*=SGE_Constants.Units.s_Mul;
        }
        UI.MenuSpaceship.s_ScreenPosition.mul(SGE_Constants.Units.s_Mul);
        UI.MenuSpaceship.s_ScreenSize.mul(SGE_Constants.Units.s_Mul);
        //MenuSpace
        if(DebugConf.s_TrailerMode)
        {
            UI.MenuSpace.s_FirstSpaceTilePos = new SGE_Vec2(-UI.MenuSpaceship.s_SpaceTileSize.x * 13 / 4.0f, 0.0f);
        }
        else
        {
            UI.MenuSpace.s_FirstSpaceTilePos = new SGE_Vec2(-UI.MenuSpaceship.s_SpaceTileSize.x * 3 / 4.0f, 0.0f);
        }
        // Only the glow position is scaled in this group; the tile counts are plain integers and
        // stay as they are.
        UI.MenuSpace.s_TrailerBgGlowPos.mul(SGE_Constants.Units.s_Mul);
        //WideButton
        UI.WideButton.s_WideBtnSize.mul(SGE_Constants.Units.s_Mul);
        //MainMenu
        UI.MainMenu.s_ContinueButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_LevelSelectButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_OptionsButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_SwarmButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_LikeUsTxtPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_FBButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.MainMenu.s_GPlusButtonPos.mul(SGE_Constants.Units.s_Mul);
        //GameModeSelect
        UI.GameModeSelect.s_ArcadeButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.GameModeSelect.s_FreePlayButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.GameModeSelect.s_ChallengesButtonPos.mul(SGE_Constants.Units.s_Mul);
        //Options Menu
        UI.Options.s_SoundsBtnPos.mul(SGE_Constants.Units.s_Mul);
        UI.Options.s_MusicBtnPos.mul(SGE_Constants.Units.s_Mul);
        UI.Options.s_CreditsBtnPos.mul(SGE_Constants.Units.s_Mul);
        UI.Options.s_ResetBtnPos.mul(SGE_Constants.Units.s_Mul);
        //FinishGame
        UI.FinishGame.s_ContinueBtnPos.mul(SGE_Constants.Units.s_Mul);
        UI.FinishGame.s_GobletPos.mul(SGE_Constants.Units.s_Mul);
        UI.FinishGame.s_HeaderPos.mul(SGE_Constants.Units.s_Mul);
        //HtoPlayMenu
        UI.HowToPlayMenu.s_TitlePos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_IconPos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_TextPos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_LockedIconPos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_PrevPageButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_NextPageButtonPos.mul(SGE_Constants.Units.s_Mul);
        UI.HowToPlayMenu.s_PageNavigationBtnSize.mul(SGE_Constants.Units.s_Mul);
        // Rebuilt from the current camera size rather than multiplied, so these follow the camera
        // values read at this call and not the ones read in preInitConstants.
        UI.HowToPlayMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.HowToPlayMenu.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.HowToPlayMenu.s_PagesProgressPosition.mul(SGE_Constants.Units.s_Mul);
        //Credits
        UI.Credits.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.Credits.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.Credits.s_LogoPosition.mul(SGE_Constants.Units.s_Mul);
        UI.Credits.s_VersionTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.Credits.s_CreatedByTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.Credits.s_CreatedBy2TxtPosition.mul(SGE_Constants.Units.s_Mul);
        // Scalar fields are scaled with *= because they are primitives, not vector objects.
        UI.Credits.s_MoveMinValue *= SGE_Constants.Units.s_Mul;
        UI.Credits.s_MoveMaxValue *= SGE_Constants.Units.s_Mul;
        //InGame
        UI.InGame.s_BackgroundPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_BackgroundSpacePosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_BottomBackgroundPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_BottomBackgroundRectPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_BottomBackgroundRectSize.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_TopBackgroundPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_TopBackgroundRectPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_TopBackgroundRectSize.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ComboNotifierBgPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ComboNotifierTxtHeaderPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ComboNotifierTxtInfoPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_TopBgChallengePosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FuelHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FuelBarSize.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FuelBarPos.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FreePlayBestHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FreePlayBestValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FreePlayFuelValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FreePlayNextColorItemPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_FreePlayNextColorHeaderPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ChallengeTimeHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ChallengeTimeValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ChallengeBestTimeHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ChallengeBestTimeValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_LevelNameTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ItemsHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ItemsTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ArcadeBestHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_ArcadeBestValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        // A single y coordinate shared by the column weight labels, scaled like the vector
        // positions.
        UI.InGame.s_ColumnWeightsYPos*= SGE_Constants.Units.s_Mul;
        UI.InGame.s_SandsOfTimeBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_SandsOfTimeBtnFillMaskRelPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_SandsOfTimeBtnFillMaskMaxSize.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.s_PauseBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_CompletedTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_StarPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.EndMenu.s_ContinueBtnPosition.mul(SGE_Constants.Units.s_Mul);
        // Like the other menus, the end menu's full background and strip are rebuilt from camera
        // size, while its other positions are scaled.
        UI.InGame.EndMenu.s_FullBgPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.EndMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.EndMenu.s_BgStripSize = new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        UI.InGame.EndMenu.s_ChallengeModeXDisplacement *= SGE_Constants.Units.s_Mul;
        // Rebuilds the vector, then scales only y. With a multiplier of 2 the result is
        // (Camera.s_WidthHalved, 400), since x already comes from the camera.
        UI.InGame.SniperMode.s_BgPosition = new SGE_Vec2(SGE_Constants.Camera.s_WidthHalved, 200.f);
        UI.InGame.SniperMode.s_BgPosition.y *= SGE_Constants.Units.s_Mul;
        UI.InGame.SniperMode.s_BgSize.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.SniperMode.s_CrosshairPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.SniperMode.s_ChooseATargetPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_StarReqHeaderPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_BronzeStarPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_SilverStarPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_GoldStarPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_ResumeBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_HowToPlayBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_RestartBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_MainMenuBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_SwarmBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.InGame.PauseMenu.s_FullBgPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.PauseMenu.s_BgStripPosition = new SGE_Vec2(SGE_Constants.Camera.s_Width/2.f, SGE_Constants.Camera.s_Height/2.f);
        UI.InGame.PauseMenu.s_BgStripSize =  new SGE_Vec2(SGE_Constants.Camera.s_Width*0.6f, SGE_Constants.Camera.s_Height);
        //Level select
        UI.LevelSelect.s_LevelBtnSize.mul( SGE_Constants.Units.s_Mul );
        UI.LevelSelect.s_ProgressHeaderTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_ProgressTxtPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_FirstBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_BtnDistance.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_LevelBtnTxtRelPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_LevelBtnStarRelPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_FirstDotPosition.mul(SGE_Constants.Units.s_Mul);
        UI.LevelSelect.s_DistanceBtwDots*=SGE_Constants.Units.s_Mul;
        //Bonuses select
        UI.BonusesSelect.s_StartBtnPos.mul(SGE_Constants.Units.s_Mul);
        UI.BonusesSelect.s_BonusBtnSize.mul( SGE_Constants.Units.s_Mul );
        UI.BonusesSelect.s_FirstBtnPosition.mul(SGE_Constants.Units.s_Mul);
        UI.BonusesSelect.s_BtnDistance.mul(SGE_Constants.Units.s_Mul);
        //Loading
        Loading.s_XyZPosition.mul(SGE_Constants.Units.s_Mul);
        Loading.s_XyZEyePupilHelperPosition.mul(SGE_Constants.Units.s_Mul);
        Loading.s_XyZEyePupilDistanceFromHelper *= SGE_Constants.Units.s_Mul;
        Loading.s_ProgressBarSize.mul(SGE_Constants.Units.s_Mul);
        Loading.s_ProgressBarPos.mul(SGE_Constants.Units.s_Mul);

        //GameField
        for(int i = 0; i < GameField.s_ColumnsXPos.length; ++i)
        {
            GameField.s_ColumnsXPos[i]*=SGE_Constants.Units.s_Mul;
        }
        GameField.s_BottomItemYPos *= SGE_Constants.Units.s_Mul;
        GameField.s_AwaitingItemsGlassPosition.mul(SGE_Constants.Units.s_Mul);
        // The two opening arrays are scaled one by one; each loop bounds itself by its own array's
        // length.
        for(int i = 0; i < GameField.s_AwaitingItemsGlassOpeningYPosition.length; ++i)
        {
            GameField.s_AwaitingItemsGlassOpeningYPosition[i] *= SGE_Constants.Units.s_Mul;
        }
        for(int i = 0; i < GameField.s_AwaitingItemsGlassOpeningXPosition.length; ++i)
        {
            GameField.s_AwaitingItemsGlassOpeningXPosition[i] *= SGE_Constants.Units.s_Mul;
        }
        GameField.s_OnGrabberItemYPos *= SGE_Constants.Units.s_Mul;
        GameField.s_AwaitingItemsBottomItemYPos*=SGE_Constants.Units.s_Mul;
        GameField.s_AwaitingItemsNewItemYPos*=SGE_Constants.Units.s_Mul;
        // Four scale bases against eight hands: each base sits below a pair of hands.
        for(int i = 0; i < GameField.s_ScaleBaseXPos.length; ++i)
        {
            GameField.s_ScaleBaseXPos[i] *= SGE_Constants.Units.s_Mul;
        }
        GameField.s_ScaleBaseYPos *= SGE_Constants.Units.s_Mul;
        GameField.s_ScalesSpringYPos*=SGE_Constants.Units.s_Mul;
        for(int i = 0; i < GameField.s_ScaleHandsXPos.length; ++i)
        {
            GameField.s_ScaleHandsXPos[i] *= SGE_Constants.Units.s_Mul;
        }
        for(int i = 0; i < GameField.s_ScaleHandsYPos.length; ++i)
        {
            GameField.s_ScaleHandsYPos[i] *= SGE_Constants.Units.s_Mul;
        }
        //Items
        Items.s_Radius *= SGE_Constants.Units.s_Mul;
        // Scaled separately from the radius but by the same factor, so a 20 / 40 pair becomes 40 /
        // 80 with a multiplier of 2.
        Items.s_Diameter *= SGE_Constants.Units.s_Mul;
        // The speeds are scaled along with the distances, so motion keeps the same proportions on
        // screen at any multiplier.
        Items.s_MovingSpeed *= SGE_Constants.Units.s_Mul;
        Items.s_Shake *= SGE_Constants.Units.s_Mul;
        Items.s_ShakeReduceSpeed *= SGE_Constants.Units.s_Mul;
        Items.s_WeightTxtPosition.mul(SGE_Constants.Units.s_Mul);
        //FlyingPoints
        FlyingPoint.s_DistanceToChangeAlpha *= SGE_Constants.Units.s_Mul;
        FlyingPoint.s_DistanceToChangeAlphaWithInitDir *= SGE_Constants.Units.s_Mul;
        FlyingPoint.s_InitDirSpeed *= SGE_Constants.Units.s_Mul;
        FlyingPoint.s_Speed *= SGE_Constants.Units.s_Mul;
        FlyingPoint.s_DistFromGrabberToHide *= SGE_Constants.Units.s_Mul;
        FlyingPoint.s_TargetPosRelToGrabberX *= SGE_Constants.Units.s_Mul;
        //Grabber
        Grabber.s_ToColumnPosDisp.mul(SGE_Constants.Units.s_Mul);
        Grabber.s_InitialPosition = new SGE_Vec2(GameField.s_ColumnsXPos[Grabber.s_InitialColumn] + Grabber.s_ToColumnPosDisp.x, 245.0f*SGE_Constants.Units.s_Mul + Grabber.s_ToColumnPosDisp.y);
        Grabber.s_MovementThreshold *= SGE_Constants.Units.s_Mul;
        Grabber.s_MaxFloatingDistance *= SGE_Constants.Units.s_Mul;
    }

    /**
     * Holds the horizontal drag distance that moves the grabber to another column; the declared
     * value holds only until preInitConstants and initConstants run.
     */
    public static class Input
    {
        public static float s_XDistToChangeColumnDefault = 30.0f;
        /**
         * Java runs static initialisers in textual order, so this reads the default field's value
         * of 30 when Input is first initialised.
         */
        public static float s_XDistToChangeColumn = s_XDistToChangeColumnDefault;
    }

    /**
     * Groups screen layout values by menu. The two fade times are declared here and not set by
     * either init method.
     */
    public static class UI
    {
        public static float s_StandardMenuFadeTime = 0.5f;
        public static float s_QuickMenuFadeTime = 0.45f;

        /**
         * Null until preInitConstants assigns it; reading it earlier dereferences null.
         */
        public static SGE_Vec2 s_BackBtnPos;
        public static SGE_Vec2 s_SquareBtnSize;
        public static SGE_Vec2 s_TopBgPosition;
        public static SGE_Vec2 s_TopBgRectPos;
        public static SGE_Vec2 s_BottomBgPosition;
        public static SGE_Vec2 s_BottomBgRectPos;
        public static SGE_Vec2 s_BgRectSize;

        public static SGE_Vec2 s_BlackBeltTopPosition;
        public static SGE_Vec2 s_BlackBeltBottomPosition;
        public static SGE_Vec2 s_BottomTopBlackBeltRectSize;
        public static SGE_Vec2 s_BlackBeltLeftPosition;
        public static SGE_Vec2 s_BlackBeltRightPosition;
        public static SGE_Vec2 s_LeftRightBlackBeltRectSize;

        /**
         * The three paths are resolved through SGE_ResourceManager.getPath when Audio itself is
         * first initialised, not when GameConstants loads, so the resource manager must be able to
         * answer by the first use of Audio.
         */
        public static class Audio
        {
            public static String s_OkButtonSound = SGE_ResourceManager.getPath("click1", SGE_Enums.EResourceType.SFX);
            public static String s_CancelButtonSound = SGE_ResourceManager.getPath("click2", SGE_Enums.EResourceType.SFX);
            public static String s_ChooseButtonSound = SGE_ResourceManager.getPath("click3", SGE_Enums.EResourceType.SFX);
        }

        public static class MenuSpaceship
        {
            public static SGE_Vec2 s_SpaceshipPosition;
            public static SGE_Vec2 s_FirstSpaceTilePos;
            /**
             * The layer count matches the three entries in s_SpaceTilePositionAnimTimes, one
             * animation time per layer.
             */
            public static int s_NumberOfSpaceLayers = 3;
            public static int s_NumberOfSpaceTilesX = 2;
            public static int s_NumberOfSpaceTilesY = 2;
            public static float[] s_SpaceTilePositionAnimTimes = { 5.0f, 9.0f, 15.0f };//time it takes to move the background on x
            /**
             * Declared with the same 20 values preInitConstants writes; an index is written only
             * where one exists here.
             */
            public static float[] s_SpaceTileRowRelXDispToFirstOne = { 0.0f, -30.0f, 20.0f, -50.0f, 20.0f, -10.0f, 20.0f, -20.0f, 30.0f, -10.0f, 10.0f, -20.0f, 20.0f, -30.0f, 10.0f, -30.0f, 20.0f, -40.0f, 20.0f, -10.0f };
            public static SGE_Vec2 s_SpaceTileSize;
            /**
             * Sets how many screens the menu cycles through; the game-name screen shows for 3
             * seconds, the others for 0.8, each with a 0.7-second fade.
             */
            public static int s_NumberOfScreens = 5;
            public static float s_GameNameScreenVisibleTime = 3.0f;
            public static float s_OtherScreensVisibleTime = 0.8f;
            public static float s_ScreenFadeInOutTime = 0.7f;
            public static SGE_Vec2 s_ScreenPosition;
            public static SGE_Vec2 s_ScreenSize;
        }

        /**
         * Tile counts default to 5 by 5; trailer mode in preInitConstants raises both to 20.
         */
        public static class MenuSpace
        {
            public static SGE_Vec2 s_FirstSpaceTilePos;
            public static SGE_Vec2 s_TrailerBgGlowPos;
            public static int s_NumberOfSpaceTilesX = 5;
            public static int s_NumberOfSpaceTilesY = 5;
        }

        public static class WideButton
        {
            public static SGE_Vec2 s_WideBtnSize;
            /**
             * A plain character-count limit, not scaled by initConstants.
             */
            public static int s_MaxTextLength = 100;
        }

        /**
         * Button and text positions for the main menu, all set in preInitConstants and scaled in
         * initConstants.
         */
        public static class MainMenu
        {
            public static SGE_Vec2 s_ContinueButtonPos;
            public static SGE_Vec2 s_LevelSelectButtonPos;
            public static SGE_Vec2 s_OptionsButtonPos;
            public static SGE_Vec2 s_SwarmButtonPos;
            public static SGE_Vec2 s_LikeUsTxtPos;
            public static SGE_Vec2 s_FBButtonPos;
            public static SGE_Vec2 s_GPlusButtonPos;
        }

        public static class GameModeSelect
        {
            public static SGE_Vec2 s_ArcadeButtonPos;
            public static SGE_Vec2 s_FreePlayButtonPos;
            public static SGE_Vec2 s_ChallengesButtonPos;
        }

        public static class Options
        {
            public static SGE_Vec2 s_SoundsBtnPos;
            public static SGE_Vec2 s_MusicBtnPos;
            public static SGE_Vec2 s_CreditsBtnPos;
            public static SGE_Vec2 s_ResetBtnPos;
        }

        public static class FinishGame
        {
            public static SGE_Vec2 s_ContinueBtnPos;
            public static SGE_Vec2 s_GobletPos;
            public static SGE_Vec2 s_HeaderPos;
        }


        /**
         * Positions for the paged help screen; the background strip is rebuilt from the camera
         * size, not scaled.
         */
        public static class HowToPlayMenu
        {
            public static SGE_Vec2 s_TitlePos;
            public static SGE_Vec2 s_IconPos;
            public static SGE_Vec2 s_TextPos;
            public static SGE_Vec2 s_LockedIconPos;
            public static SGE_Vec2 s_PrevPageButtonPos;
            public static SGE_Vec2 s_NextPageButtonPos;
            public static SGE_Vec2 s_PageNavigationBtnSize;
            /**
             * Read once, when HowToPlayMenu is first initialised (in practice at the first
             * assignment in preInitConstants), from the size of
             * GameEnums.EHowToPlayInfo.s_ValuesInfo. Later changes to that list are not reflected
             * here.
             */
            public static int s_NumberOfPages = GameEnums.EHowToPlayInfo.s_ValuesInfo.size();
            public static SGE_Vec2 s_PagesProgressPosition;
            public static SGE_Vec2 s_BgStripPosition;
            public static SGE_Vec2 s_BgStripSize;
        }

        public static class LevelSelect
        {
            public static SGE_Vec2 s_ProgressHeaderTxtPosition;
            public static SGE_Vec2 s_ProgressTxtPosition;
            public static SGE_Vec2 s_FirstBtnPosition;
            public static SGE_Vec2 s_BtnDistance;
            public static SGE_Vec2 s_LevelBtnSize;
            /**
             * Four buttons per row and 20 per page give 5 rows per page, so the 20 levels in
             * Levels.s_NumberOfLevels fit on one page.
             */
            public static int s_BtnsPerRow = 4;
            public static SGE_Vec2 s_LevelBtnTxtRelPosition;
            public static SGE_Vec2 s_LevelBtnStarRelPosition;
            public static int s_NumberOfButtonsPerPage = 20;
            public static SGE_Vec2 s_FirstDotPosition;
            public static float s_DistanceBtwDots;
        }

        /**
         * Same row width of 4 and the same first-button position and spacing values as
         * LevelSelect, kept as separate fields.
         */
        public static class BonusesSelect
        {
            public static SGE_Vec2 s_FirstBtnPosition;
            public static SGE_Vec2 s_BtnDistance;
            public static SGE_Vec2 s_BonusBtnSize;
            public static int s_BtnsPerRow = 4;
            public static SGE_Vec2 s_StartBtnPos;
        }

        public static class Credits
        {
            /**
             * Both ends are set in preInitConstants and scaled in initConstants; until then they
             * read 0.
             */
            public static float s_MoveMinValue;
            public static float s_MoveMaxValue;
            public static SGE_Vec2 s_LogoPosition;
            public static SGE_Vec2 s_VersionTxtPosition;
            public static SGE_Vec2 s_CreatedByTxtPosition;
            public static SGE_Vec2 s_CreatedBy2TxtPosition;
            public static SGE_Vec2 s_BgStripPosition;
            public static SGE_Vec2 s_BgStripSize;
        }

        /**
         * Holds in-game HUD layout and timing. The vectors without initialisers are null until
         * preInitConstants; the colours and times are fixed here.
         */
        public static class InGame
        {
            public static SGE_Vec2 s_TopBackgroundPosition;
            public static SGE_Vec2 s_TopBackgroundRectPosition;
            public static SGE_Vec2 s_TopBackgroundRectSize;
            public static SGE_Vec2 s_BackgroundPosition;
            public static SGE_Vec2 s_BackgroundSpacePosition;
            public static SGE_Vec2 s_BottomBackgroundRectPosition;
            public static SGE_Vec2 s_BottomBackgroundPosition;
            public static SGE_Vec2 s_BottomBackgroundRectSize;
            public static SGE_Vec2 s_ComboNotifierBgPosition;
            public static SGE_Vec2 s_ComboNotifierTxtHeaderPosition;
            public static SGE_Vec2 s_ComboNotifierTxtInfoPosition;
            public static SGE_Vec2 s_TopBgChallengePosition;
            public static float s_PointsGainingSpeed;
            public static SGE_Vec2 s_FuelHeaderTxtPosition;
            public static SGE_Vec2 s_FuelBarSize;
            public static SGE_Vec2 s_FuelBarPos;
            public static SGE_Vec2 s_FreePlayBestHeaderTxtPosition;
            public static SGE_Vec2 s_FreePlayBestValueTxtPosition;
            public static SGE_Vec2 s_FreePlayFuelValueTxtPosition;
            public static SGE_Vec2 s_FreePlayNextColorItemPosition;
            public static SGE_Vec2 s_FreePlayNextColorHeaderPosition;
            public static SGE_Vec2 s_ChallengeTimeHeaderTxtPosition;
            public static SGE_Vec2 s_ChallengeTimeValueTxtPosition;
            public static SGE_Vec2 s_ChallengeBestTimeHeaderTxtPosition;
            public static SGE_Vec2 s_ChallengeBestTimeValueTxtPosition;
            public static SGE_Vec2 s_LevelNameTxtPosition;
            public static SGE_Vec2 s_ItemsHeaderTxtPosition;
            public static SGE_Vec2 s_ItemsTxtPosition;
            public static SGE_Vec2 s_ArcadeBestHeaderTxtPosition;
            public static SGE_Vec2 s_ArcadeBestValueTxtPosition;
            /**
             * Set and scaled like the vector positions, but as a single float.
             */
            public static float s_ColumnWeightsYPos;
            public static float s_LevelFadeTime = 0.5f;
            public static float s_LevelRetryFadeInOutTime = 1.0f;
            public static float s_LevelNameTxtShowingTime = 2.0f;
            /**
             * libGDX colours as RGBA in 0–1: white for normal, yellow for warning, red for alarm.
             */
            public static Color s_ColumnWeightNormalColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
            public static Color s_ColumnWeightWarningColor = new Color(1.0f, 1.0f, 0.0f, 1.0f);
            public static Color s_ColumnWeightAlarmColor = new Color(1.0f, 0.0f, 0.0f, 1.0f);
            /**
             * These three initialisers repeat the values preInitConstants writes, so the fields
             * are non-null even before that call, though still unscaled.
             */
            public static SGE_Vec2 s_SandsOfTimeBtnPosition = new SGE_Vec2(50.f, 40.f);
            public static SGE_Vec2 s_SandsOfTimeBtnFillMaskRelPosition = new SGE_Vec2(5.0f, 6.f);
            public static SGE_Vec2 s_SandsOfTimeBtnFillMaskMaxSize = new SGE_Vec2(50.0f, 48.0f);
            /**
             * A fraction applied each frame of the fill animation; being a ratio, it is not scaled
             * by initConstants.
             */
            public static float s_SandsOfTimeBtnFillFractionEachFrame = 0.25f;//Coefficient by which fill mask is changed each frame of a filling anim
            public static Color s_SandsOfFillMaskColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
            public static SGE_Vec2 s_PauseBtnPosition;

            /**
             * Results-screen layout; the full background and strip are rebuilt from camera size in
             * both init methods.
             */
            public static class EndMenu
            {
                public static SGE_Vec2 s_CompletedTxtPosition;
                public static SGE_Vec2 s_ItemsDroppedHeaderTxtPosition;
                public static SGE_Vec2 s_ItemsDroppedValueTxtPosition;
                public static SGE_Vec2 s_HiScoreHeaderTxtPosition;
                public static SGE_Vec2 s_HiScoreItemsValueTxtPosition;
                public static SGE_Vec2 s_StarPosition;
                public static SGE_Vec2 s_ContinueBtnPosition;
                /**
                 * A scalar x offset, scaled with the other end-menu values.
                 */
                public static float s_ChallengeModeXDisplacement;
                public static SGE_Vec2 s_FullBgPosition;
                public static SGE_Vec2 s_BgStripPosition;
                public static SGE_Vec2 s_BgStripSize;
            }

            public static class SniperMode
            {
                public static SGE_Vec2 s_BgPosition;
                public static SGE_Vec2 s_BgSize;
                public static SGE_Vec2 s_CrosshairPosition;
                public static SGE_Vec2 s_ChooseATargetPosition;
                /**
                 * A duration in seconds, left unscaled by initConstants.
                 */
                public static float s_TurnOnOffDuration = 2.0f;
            }

            /**
             * Pause-menu layout: three star positions set diagonally, four stacked buttons 80
             * apart from y 360 to 600, and a fifth button at 670.
             */
            public static class PauseMenu
            {
                public static SGE_Vec2 s_StarReqHeaderPosition;
                public static SGE_Vec2 s_BronzeStarPosition;
                public static SGE_Vec2 s_SilverStarPosition;
                public static SGE_Vec2 s_GoldStarPosition;
                public static SGE_Vec2 s_ResumeBtnPosition;
                public static SGE_Vec2 s_HowToPlayBtnPosition;
                public static SGE_Vec2 s_RestartBtnPosition;
                public static SGE_Vec2 s_MainMenuBtnPosition;
                public static SGE_Vec2 s_SwarmBtnPosition;
                public static SGE_Vec2 s_FullBgPosition;
                public static SGE_Vec2 s_BgStripPosition;
                public static SGE_Vec2 s_BgStripSize;
            }
        }
    }

    /**
     * Playfield geometry. The array lengths here, not separate counts, bound the scaling loops and
     * size the item and flying-point pools.
     */
    public static class GameField
    {
        public static float s_BottomItemYPos;
        public static float s_OnGrabberItemYPos;
        public static float s_AwaitingItemsBottomItemYPos;
        public static float s_AwaitingItemsNewItemYPos;

        /**
         * Eight columns; the length of this array feeds s_ItemPoolBallsPrecreatedItems,
         * s_NoOfPrealocatedFlyingPoints and the scaling loop in initConstants.
         */
        public static float[] s_ColumnsXPos = { 67.0f, 113.0f, 167.0f, 213.0f, 267.0f, 313.0f, 367.0f, 413.0f };
        /**
         * Ten item slots per column; s_ItemIndexToDie at 8 lies within that range.
         */
        public static int s_NoOfItemsInY = 10;
        public static int s_ItemIndexToDie = 8;
        /**
         * Declared with the same value preInitConstants writes, then scaled in initConstants.
         */
        public static SGE_Vec2 s_AwaitingItemsGlassPosition = new SGE_Vec2(240.0f, 168.0f);
        /**
         * Eight entries, one per column, matching the x openings below.
         */
        public static float[] s_AwaitingItemsGlassOpeningYPosition = { 203.0f, 203.0f, 203.0f, 203.0f, 203.0f, 203.0f, 204.0f, 203.0f };
        public static float[] s_AwaitingItemsGlassOpeningXPosition = { 67.0f, 113.0f, 167.0f, 213.0f, 267.0f, 313.0f, 367.0f, 413.0f };

        public static int s_HelperFakeGrabberIndex = 20;

        public static int s_AwaitingItemsInY = 2;

        /////Scales////////////
        public static float[] s_ScaleBaseXPos = { 90.0f, 190.0f, 290.0f, 390.0f };
        /**
         * Declared with the values preInitConstants writes, so the field holds the unscaled figure
         * until initConstants runs.
         */
        public static float s_ScaleBaseYPos = 637.0f;
        public static float s_ScalesSpringYPos = 582.0f;
        public static float[] s_ScaleHandsXPos = { 67.0f, 113.0f, 167.0f, 213.0f, 267.0f, 313.0f, 367.0f, 413.0f };
        /**
         * Three hand heights; preInitConstants writes exactly indices 0 to 2.
         */
        public static float[] s_ScaleHandsYPos = { 613.0f, 573.0f, 533.0f };
        /**
         * A plain count, unaffected by the unit multiplier.
         */
        public static int s_MaxNumberOfFutureItems = 5;
    }

    /**
     * Grabber placement and motion. s_InitialPosition is derived from the column array and the
     * offset, so it is rebuilt rather than scaled.
     */
    public static class Grabber
    {
        /**
         * Index into GameField.s_ColumnsXPos; it must stay within 0 to 7 for the initial-position
         * lookup to work.
         */
        public static int s_InitialColumn = 4;
        public static SGE_Vec2 s_ToColumnPosDisp;
        public static SGE_Vec2 s_InitialPosition;
        public static float s_Speed;
        public static float s_MovementThreshold;
        /**
         * Idle timing in seconds, not touched by either init method.
         */
        public static float s_BaseIdleStandardTime = 2.0f;
        public static float s_BaseIdleVariationTime = 0.5f;
        public static float s_FloatingSpeed;
        public static float s_MaxFloatingDistance;
    }

    /**
     * Flying-point motion and fade values; the distances and speeds are scaled in initConstants,
     * while s_TimeWithInitialDir is not.
     */
    public static class FlyingPoint
    {
        public static float s_DistanceToChangeAlpha;
        public static float s_DistanceToChangeAlphaWithInitDir;
        public static float s_TimeWithInitialDir;
        public static float s_InitDirSpeed;
        public static float s_Speed;
        public static float s_DistFromGrabberToHide;
        public static float s_TargetPosRelToGrabberX;
        /**
         * Computed once, when FlyingPoint is first initialised: 10 items per column * 8 columns *
         * 2 = 160. It does not change if the GameField values are changed later.
         */
        public static int s_NoOfPrealocatedFlyingPoints = GameField.s_NoOfItemsInY*GameField.s_ColumnsXPos.length*2;
    }

    /**
     * Plain integer tuning values for bonuses; neither init method changes them.
     */
    public static class Bonus
    {
        public static int s_RandomizationNumber = 4;
        //Sands of time spawn chance
        public static int s_SandsOfTimeBasePerc = 40;
        public static int s_SandsOfTimeRandPerc = 15;
        //Cash points spawn chance
        public static int s_CashPointsBase = 50;
        public static int s_CashPointsRand = 5;
        //Combo mult spawn chance
        public static int s_ComboBase = 2;
        public static int s_ComboRand = 1;
        public static int s_MaxTimeBeforeTimeBombExplosion = 4;
    }

    /**
     * Item sizing and pool sizes. The float fields stay 0 or null until preInitConstants and
     * initConstants run.
     */
    public static class Items
    {
        /**
         * A run must hold at least three items to score.
         */
        public static int s_MinItemsInARowToScore = 3;
        public static float s_Radius;
        public static float s_Diameter;
        public static float s_MovingSpeed;
        public static float s_Shake;
        public static float s_ShakeReduceSpeed;
        public static SGE_Vec2 s_WeightTxtPosition;//Remember to change weight txt position when size of items texts changes
        /**
         * Integer division: 8 columns * 10 items / 3 = 80 / 3, which truncates to 26.
         */
        public static int s_ItemPoolBallsPrecreatedItems = GameField.s_ColumnsXPos.length * GameField.s_NoOfItemsInY / 3;
        public static int s_ItemPoolBonusPrecreatedItems = 4;

        /**
         * A fixed preallocation count, independent of the field size.
         */
        public static int s_NoOfPrealocatedItemMorphAnims = 30;
    }

    /**
     * Loading-screen layout, set in preInitConstants and scaled in initConstants; the progress bar
     * fade time is fixed here.
     */
    public static class Loading
    {
        public static SGE_Vec2 s_XyZPosition;
        public static SGE_Vec2 s_XyZEyePupilHelperPosition;
        public static float s_XyZEyePupilDistanceFromHelper;
        public static SGE_Vec2 s_ProgressBarSize;
        public static SGE_Vec2 s_ProgressBarPos;
        public static float s_ProgressBarInOutTime = 0.3f;
    }

    public static class Levels
    {
        /**
         * Levels.s_NumberOfLevels is 20, matching the 20 leaderboard IDs in Swarm and the 20
         * buttons per level-select page.
         */
        public static int s_NumberOfLevels = 20;
        public static int s_NumberOfChallenges = 40;
        public static float s_MaxChallengeTimeInSec = 600.0f;//Max challenges time is 10 min
    }

    public static class Sfx
    {
        /**
         * Minimum gaps in seconds between repeats of the same kind of sound.
         */
        public static float s_MinTimeBtwCollisionSfx = 0.05f;
        public static float s_MinTimeBtwEnergyCatchSfx = 0.05f;
    }

    public static class Swarm
    {
        /**
         * Twenty IDs, the same count as Levels.s_NumberOfLevels, so each level can index one
         * entry.
         */
        public static int[] s_LvlHiScoreLeaderboardIDs = {14766, 14768, 14772, 14774, 14776, 14778, 14780, 14782, 14784, 14786, 14788, 14790, 14792, 14794, 14796, 14798, 14800, 14802, 14804, 14806};
    }
}
