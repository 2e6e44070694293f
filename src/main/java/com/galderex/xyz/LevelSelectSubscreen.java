/*
 * Lets the player pick a level or challenge from paged, swipeable grids of buttons, and shows the
 * save's progress percentage for the chosen game mode. load builds the fixed header, back button
 * and progress texts once. onSubsceneActivate rebuilds the level buttons, the swipe controller and
 * the page dots from save data for the mode set by setGameMode. update then places the buttons and
 * scales the dots every frame. Taps and the back key store a target in m_LevelToLoad and start a
 * fade-out; onFadeEnd reads it to either open a LoadingScreen for that level or return to
 * game-mode selection.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_PageSwipeController;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Vector;

public class LevelSelectSubscreen extends MenuSubscreen {

    public LevelSelectSubscreen(SGE_Screen scene) {
        super(scene);
    }

    @Override
    public void load() {

        // Only the parts that stay the same between activations are built here; the level buttons
        // depend on the game mode and save state, so they are made in onSubsceneActivate.
        m_TopBg = new BackgroundObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND);
        m_TopBg.addStaticImage("levelSelectTop",
                m_Screen.getGame().getResourceManager().getTexture(
                        SGE_ResourceManager.getPath("levelSelectTop", SGE_Enums.EResourceType.GFX_PNG)));
        m_TopBg.startAnimation("levelSelectTop", true);
        m_TopBg.setPosition(GameConstants.UI.s_TopBgPosition);
        m_Screen.attachObject(m_TopBg);

        m_TopBgRect = new SGE_RectangleObject(m_Screen,
                GameEnums.ELayer.GUI_BACKGROUND.v());

        m_TopBgRect.setPosition(GameConstants.UI.s_TopBgRectPos);
        m_TopBgRect.setWidth(GameConstants.UI.s_BgRectSize.x);
        // The strip is 1.3 times the shared background-rectangle height, so it is taller here than
        // the shared size.
        m_TopBgRect.setHeight(GameConstants.UI.s_BgRectSize.y * 1.3f);
        m_TopBgRect.addStaticImage("veryDarkGreen",
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG)));
        m_TopBgRect.startAnimation("veryDarkGreen", true);
        m_Screen.attachObject(m_TopBgRect);

        m_BackButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(),
                GameConstants.UI.s_SquareBtnSize, true);
        m_BackButton.setBackgroundIcon(
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_BackButton.setForegroundIcon(
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
        m_BackButton.setEnabled(true, true);

        m_Screen.registerButton(m_BackButton, false);

        BitmapFont small_font = m_Screen.getGame().getResourceManager()
                .getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_28", SGE_Enums.EResourceType.FNT));
        BitmapFont big_font = m_Screen.getGame().getResourceManager()
                .getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));

        String progress_header_txt = m_Screen.getGame().getResourceManager().getString(
                GameStrings.EStringID.LevelSelectProgress.v());

        m_ProgressHeaderTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
        m_ProgressHeaderTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.RIGHT);
        m_ProgressHeaderTxt.setPosition(GameConstants.UI.LevelSelect.s_ProgressHeaderTxtPosition);
        m_ProgressHeaderTxt.setText(progress_header_txt);
        m_Screen.attachObject(m_ProgressHeaderTxt);

        m_ProgressTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), big_font);
        m_ProgressTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.RIGHT);
        m_ProgressTxt.setPosition(GameConstants.UI.LevelSelect.s_ProgressTxtPosition);
        m_Screen.attachObject(m_ProgressTxt);

        // Both vectors start empty so that the deactivate loops and updatePageDots can run before
        // any buttons or dots exist.
        m_Buttons = new Vector<>();

        m_PageDots = new Vector<>();

    }

    @Override
    public void update() {
        // Buttons are positioned before the dots are scaled, and both read the swipe controller
        // after this frame's update call. That call happens inside updatePagesPosition, so the two
        // calls must keep this order.
        updatePagesPosition();
        updatePageDots();
    }

    @Override
    public void onFadeOutInHalfPoint(SGE_FadeWindow window) {

    }

    @Override
    public void onFadeEnd(SGE_FadeWindow window) {
        // Only a finished fade-out of this subscreen's own window acts. A value of m_LevelToLoad
        // above zero is a 1-based level picked by a tap, and -1 means the back button or back key.
        if (window == getFadeWindow() &&
                getFadeWindow().getMode() == SGE_Enums.EFadeWindowMode.FADEOUT) {
            if (m_LevelToLoad > 0) {
                getMenuScene().stopMusic();
                SGE_Screen scene_to_load = new LoadingScreen(getGame(), m_GameMode, m_LevelToLoad,
                        false, null, m_LevelToLoad);
                // The level number is passed twice, once as the level and once as the last
                // argument; the new scene is loaded before the game switches to it.
                scene_to_load.load(100);
                getGame().changeScene(scene_to_load);
            } else {
                onBack();
            }
        }
    }

    @Override
    public void onYesFromDialog(int id) {
        // A confirmed overwrite goes on to the same fade-out as a direct pick. m_LevelToLoad still
        // holds the level set when the dialog was opened.
        if (id == GameEnums.EDialog.OVERWRITE_QUICKSAVE.v()){
            getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen,
                    true);
        }
    }

    @Override
    public void onNoFromDialog(int id) {

    }

    @Override
    public void onButtonTap(SGE_UIButton button) {
        if (button == m_BackButton) {
            // -1 tells onFadeEnd to go back instead of loading a level.
            m_LevelToLoad = -1;
            getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen,
                    false);

            m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
        } else {
            // Buttons are matched by identity. There is no break, but since each button is a
            // distinct object, at most one can match.
            for (int i = 0; i < m_Buttons.size(); ++i) {
                LevelButton b = m_Buttons.elementAt(i);
                if (b == button) {
                    m_LevelToLoad = b.getLevelNo();

                    // When a quicksave exists, picking a level first asks to overwrite it, and the
                    // fade waits for onYesFromDialog. If there is no dialog window, or it is
                    // already showing, the level starts fading out straight away.
                    if (getXyZGame().getSaveManager().isQuickSaveAvailable() &&
                            m_Screen.getDialogWindow() != null && !m_Screen.getDialogWindow().isVisible()){
                        m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
                        m_Screen.getDialogWindow().show(GameEnums.EDialog.OVERWRITE_QUICKSAVE.v(),
                                m_Screen.getGame().getResourceManager()
                                        .getString(GameStrings.EStringID.OverwriteQuicksave.v()));

                    } else {
                        getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen,
                                true);

                        m_Screen.playSound(GameConstants.UI.Audio.s_ChooseButtonSound);
                    }
                }
            }
        }
    }

    @Override
    public void onTap() {

    }

    @Override
    public void onKey(int key_code, SGE_Enums.EKeyAction action) {
        if ((key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE)
                && action == SGE_Enums.EKeyAction.DOWN) {
            // Back first closes an open dialog; only a second press, with no dialog showing,
            // leaves the screen.
            if (m_Screen.getDialogWindow() != null && m_Screen.getDialogWindow().isVisible()) {
                m_Screen.getDialogWindow().hide();
            } else {
                m_LevelToLoad = -1;
                getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen,
                        false);

                m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
            }
        }
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Dragging only swipes pages when no dialog is shown and the finger has moved at least the
        // tap threshold from the press point. Comparing squared distances avoids a square root,
        // and small movements still count as taps on buttons.
        if ((m_Screen.getDialogWindow() == null || !m_Screen.getDialogWindow().isVisible())
                && m_Screen.getPressDownPoint().distanceToSquared(m_Screen.getLastTouchPoint())
                >= SGE_Constants.InputConst.s_TapThresholdSquared) {
            // Only the horizontal change since the previous frame is fed to the controller, so its
            // displacement builds up frame by frame.
            float x_diff_from_last_frame = m_Screen.getLastTouchPoint().x - m_Screen.getPrevFrameTouchPoint().x;
            m_PageSwipeController.updateDisplacement(x_diff_from_last_frame);
        }
        // Always returns true, so every drag is treated as handled here.
        return true;
    }

    @Override
    public void onSubsceneActivate() {

        m_TopBgRect.setVisible(true);
        m_TopBg.setVisible(true);
        m_ProgressHeaderTxt.setVisible(true);
        m_ProgressTxt.setVisible(true);

        m_BackButton.setEnabled(true, true);
        m_BackButton.setVisible(true);

        // The spaceship is hidden behind the fullscreen space backdrop while this subscreen is
        // active.
        getMenuScene().getSpaceship().setVisible(false);
        getMenuScene().getFullscreenSpace().setVisible(true);

        // The progress text must be updated first, because it sets m_Progress, and
        // updateAchievements reads that value for the arcade tiers.
        updateProgressTxt();
        updateAchievements();

        m_Buttons = new Vector<>();
        for (int i = 0; i < m_Buttons.size(); ++i) {
            m_Screen.unregisterButton(m_Buttons.elementAt(i), false);
            m_Buttons.elementAt(i).setVisible(false);
        }
        m_Buttons.clear();

        // creating level buttons
        int number_of_levels;
        if (m_GameMode == GameEnums.EGameMode.ARCADE) {
            number_of_levels = GameConstants.Levels.s_NumberOfLevels;
        } else {
            number_of_levels = GameConstants.Levels.s_NumberOfChallenges;
        }

        for (int i = 0; i < number_of_levels; ++i) {
            LevelButton button = new LevelButton(m_Screen);
            button.setBackgroundIcon(
                    m_Screen.getGame().getResourceManager()
                            .getTexture(SGE_ResourceManager.getPath("levelButtonNormal", SGE_Enums.EResourceType.GFX_PNG)),
                    m_Screen.getGame().getResourceManager()
                            .getTexture(SGE_ResourceManager.getPath("levelButtonPressed", SGE_Enums.EResourceType.GFX_PNG)),
                    m_Screen.getGame().getResourceManager()
                            .getTexture(SGE_ResourceManager.getPath("levelButtonDisabled", SGE_Enums.EResourceType.GFX_PNG)));
            // Level numbers are 1-based, so button i holds level i + 1; the save manager is
            // queried with the same number.
            button.setLevelNo(i + 1);
            boolean lvl_unlocked;
            if (m_GameMode == GameEnums.EGameMode.ARCADE) {
                lvl_unlocked = getXyZGame().getSaveManager().isLevelUnlocked(i + 1);
            } else {
                lvl_unlocked = getXyZGame().getSaveManager().isChallengeUnlocked(i + 1);
            }
            GameEnums.EStarPrize prize;
            if (m_GameMode == GameEnums.EGameMode.ARCADE) {
                prize = getXyZGame().getSaveManager().getLevelStar(i + 1);
            } else {
                prize = getXyZGame().getSaveManager().getChallengeStar(i + 1);
            }

            // Locked levels keep a button in the grid but are disabled, so a player cannot tap
            // them.
            button.setEnabled(lvl_unlocked, true);
            button.setVisible(true);
            button.setStarPrize(prize);

            m_Buttons.addElement(button);
            m_Screen.registerButton(button, false);
        }

        // creating page controller
        int number_of_pages = number_of_levels / GameConstants.UI.LevelSelect.s_NumberOfButtonsPerPage;
        // A new controller is built on each activation, so the swipe position always restarts.
        // Each page is one camera width wide.
        m_PageSwipeController = new  SGE_PageSwipeController(number_of_pages, SGE_Constants.Camera.s_Width);

        // creating page dots
        for (int i = 0; i < m_PageDots.size(); ++i) {
            // Old dots are only hidden here; they are detached from the screen in
            // onSubsceneDeactivate.
            m_PageDots.elementAt(i).setVisible(false);
        }
        m_PageDots.clear();
        // A single page gets no dots, and updatePageDots then does nothing because m_PageDots is
        // empty.
        if (number_of_pages > 1) {
            for (int i = 0; i < number_of_pages; ++i) {
                BackgroundObject dot = new BackgroundObject(m_Screen, GameEnums.ELayer.GUI_FOREGROUND);
                dot.addStaticImage("menuPageDot", m_Screen.getGame().getResourceManager()
                        .getTexture(SGE_ResourceManager.getPath("menuPageDot", SGE_Enums.EResourceType.GFX_PNG)));
                dot.startAnimation("menuPageDot", true);
                SGE_Vec2 pos = dot.getPosition();
                pos.set(GameConstants.UI.LevelSelect.s_FirstDotPosition);
                // Dots sit in a row, each one s_DistanceBtwDots to the right of the previous one,
                // starting from s_FirstDotPosition.
                pos.x += GameConstants.UI.LevelSelect.s_DistanceBtwDots * i;
                dot.setPosition(pos);
                m_Screen.attachObject(dot);
                m_PageDots.add(dot);
            }
        }

        // Positions and scales are set now, so the new buttons and dots do not show up in the
        // wrong place before the first update.
        updatePagesPosition();
        updatePageDots();
        m_LevelToLoad = -1;
        m_Progress = 100;
        getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(false);
    }

    @Override
    public void onSubsceneDeactivate() {
        m_TopBgRect.setVisible(false);
        m_TopBg.setVisible(false);
        m_ProgressHeaderTxt.setVisible(false);
        m_ProgressTxt.setVisible(false);

        // The back button is disabled as well as hidden, so it cannot react while another
        // subscreen is active.
        m_BackButton.setEnabled(false, true);
        m_BackButton.setVisible(false);

        // The buttons are unregistered and the dots detached here, so the next activation can
        // create fresh ones without leaving old ones attached.
        for (int i = 0; i < m_Buttons.size(); ++i) {
            m_Buttons.elementAt(i).setVisible(false);
            m_Screen.unregisterButton(m_Buttons.elementAt(i),false);
        }
        m_Buttons.clear();

        for (int i = 0; i < m_PageDots.size(); ++i) {
            m_PageDots.elementAt(i).setVisible(false);
            m_Screen.detachObject(m_PageDots.elementAt(i));
        }
        m_PageDots.clear();
    }

    /**
     * This must be called before onSubsceneActivate, which uses the mode to choose the level
     * count, the unlock and star lookups, and the progress value.
     */
    public void setGameMode(GameEnums.EGameMode game_mode) {
        m_GameMode = game_mode;
    }

    protected void updateProgressTxt() {
        m_Progress = getXyZGame().getSaveManager().getProgressPercent(m_GameMode);
        // The leading space keeps a gap between the number and the header text in front of it.
        m_ProgressTxt.setText(" " + Integer.toString(m_Progress) + "%");

        m_ProgressTxt.setPosition(GameConstants.UI.LevelSelect.s_ProgressTxtPosition);

        // Both texts are right-aligned, so moving the header left by the width of the number puts
        // the header's right edge where the number begins. The header keeps its own vertical
        // position.
        m_ProgressHeaderTxt.setPosition(GameConstants.UI.LevelSelect.s_ProgressTxtPosition.x
                - m_ProgressTxt.getWidth(), GameConstants.UI.LevelSelect.s_ProgressHeaderTxtPosition.y);
    }

    protected void onBack() {
        getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.GAMEMODE_SELECT);
    }

    protected void updatePagesPosition() {
        int number_of_levels;
        if (m_GameMode == GameEnums.EGameMode.ARCADE) {
            number_of_levels = GameConstants.Levels.s_NumberOfLevels;
        } else {
            number_of_levels = GameConstants.Levels.s_NumberOfChallenges;
        }

        // The controller is advanced with the frame time and the press state before its
        // displacement is read below.
        m_PageSwipeController.update(m_Screen.getTimeDelta(), m_Screen.getPressedDown());

        // This reads one button per level with elementAt, so it needs the buttons and the
        // controller created by onSubsceneActivate. If update runs before activation or after
        // deactivation, the null controller or the missing elements will throw.
        for (int i = 0; i < number_of_levels; ++i) {
            LevelButton button = m_Buttons.elementAt(i);
            // The index is split into page, row and column; for example, with 10 buttons per page
            // and 5 per row, i = 13 gives page 1, slot 3, row 0, column 3.
            int page_ind = i / GameConstants.UI.LevelSelect.s_NumberOfButtonsPerPage;
            int index_of_button_on_page = i % GameConstants.UI.LevelSelect.s_NumberOfButtonsPerPage;
            int row = index_of_button_on_page / GameConstants.UI.LevelSelect.s_BtnsPerRow;
            int column = index_of_button_on_page % GameConstants.UI.LevelSelect.s_BtnsPerRow;

            SGE_Vec2 pos = button.getPosition();
            // Each page is shifted right by one camera width, and the whole grid then moves by the
            // swipe displacement. Only x depends on the page and the swipe.
            pos.x = GameConstants.UI.LevelSelect.s_FirstBtnPosition.x + column * (GameConstants.UI.LevelSelect.s_BtnDistance.x +
                    GameConstants.UI.LevelSelect.s_LevelBtnSize.x) + SGE_Constants.Camera.s_Width * page_ind +
                    m_PageSwipeController.getPagesDisplacement();
            pos.y = GameConstants.UI.LevelSelect.s_FirstBtnPosition.y + row * (GameConstants.UI.LevelSelect.s_BtnDistance.y +
                    GameConstants.UI.LevelSelect.s_LevelBtnSize.y);
            button.setPosition(pos);
        }
    }

    protected void updatePageDots() {
        if (!m_PageDots.isEmpty()) {
            // The loop follows the controller's page count; this matches the number of dots
            // whenever dots exist, because both come from number_of_pages.
            for (int i = 0; i < m_PageSwipeController.getNumberOfPages(); ++i) {
                // The distance to a page is divided by the page width and capped at 1, then mapped
                // into 0.5 to 1. A dot on the current page gets 1.0, a dot half a page away gets
                // 0.75, and one a full page or more away gets 0.5. The result is then eased
                // through a slowing-down lerp.
                float scale = m_PageSwipeController.getDistanceToPage(i) / m_PageSwipeController.getPageWidth();
                if (scale > 1.0f) scale = 1.0f;
                scale = (1.0f - scale) * 0.5f + 0.5f;

                scale = SGE_Math.lerp(0.0f, 1.0f , scale, SGE_Enums.ELerpType.SLOWING_DOWN);

                BackgroundObject dot = m_PageDots.elementAt(i);
                dot.setScale(scale, scale);
            }
        }
    }

    protected void updateAchievements() {
        // m_Progress is the shown mode's progress, so only arcade progress sends the arcade tiers.
        if (m_GameMode == GameEnums.EGameMode.ARCADE) {
            // The thresholds stack, so 80% unlocks the 25, 50 and 75 tiers together.
            if (m_Progress >= 25) {
                getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.ACHIEVE_25_PROGRESS_ARCADE);
            }
            if (m_Progress >= 50) {
                getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.ACHIEVE_50_PROGRESS_ARCADE);
            }
            if (m_Progress >= 75) {
                getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.ACHIEVE_75_PROGRESS_ARCADE);
            }
            if (m_Progress == 100) {
                getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.ACHIEVE_100_PROGRESS_ARCADE);
            }
        }

        // Stars are always counted over the arcade levels, whatever mode is shown. A gold prize
        // counts both as a gold star and as a star.
        int number_of_lvls = GameConstants.Levels.s_NumberOfLevels;
        int number_of_stars = 0;
        int number_of_gold_stars = 0;
        for (int i = 0; i < number_of_lvls; ++i) {
            GameEnums.EStarPrize prize = getXyZGame().getSaveManager().getLevelStar(i + 1);
            if (prize == GameEnums.EStarPrize.GOLD) number_of_gold_stars++;
            if (prize != GameEnums.EStarPrize.NONE) number_of_stars++;
        }

        // Achievements already earned are requested again on every activation, because each
        // threshold is checked afresh against the current save.
        if (number_of_stars >= 5) getXyZGame().getSocialFeaturesRequestHandler().
                    unlockAchievement(GameEnums.EAchievement.GET_5_STARS);
        if (number_of_stars >= 10) getXyZGame().getSocialFeaturesRequestHandler().
                    unlockAchievement(GameEnums.EAchievement.GET_10_STARS);
        if (number_of_stars >= 15) getXyZGame().getSocialFeaturesRequestHandler().
                    unlockAchievement(GameEnums.EAchievement.GET_15_STARS);
        if (number_of_stars == 20) getXyZGame().getSocialFeaturesRequestHandler().
                    unlockAchievement(GameEnums.EAchievement.GET_20_STARS);

        if (number_of_gold_stars >= 1) getXyZGame().getSocialFeaturesRequestHandler().
                unlockAchievement(GameEnums.EAchievement.GET_FIRST_GOLD_STAR);
        if (number_of_gold_stars >= 5) getXyZGame().getSocialFeaturesRequestHandler().
                unlockAchievement(GameEnums.EAchievement.GET_5_GOLD_STARS);
        if (number_of_gold_stars >= 10) getXyZGame().getSocialFeaturesRequestHandler().
                unlockAchievement(GameEnums.EAchievement.GET_10_GOLD_STARS);
        if (number_of_gold_stars >= 15) getXyZGame().getSocialFeaturesRequestHandler().
                unlockAchievement(GameEnums.EAchievement.GET_15_GOLD_STARS);

        if (getXyZGame().getSaveManager().isLevelUnlocked(2)) {
            // first level finished
            getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.FINISH_LVL_1);
        }

        if (getXyZGame().getSaveManager().getGameFinished()) {
            getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.FINISH_ARCADE_MODE);
        }
    }

    protected BackgroundObject    m_TopBg;
    protected SGE_RectangleObject     m_TopBgRect;
    protected SGE_UIButton            m_BackButton;
    protected SGE_UIText              m_ProgressHeaderTxt;
    protected SGE_UIText              m_ProgressTxt;
    protected Vector<LevelButton> m_Buttons;
    protected Vector<BackgroundObject> m_PageDots;
    protected GameEnums.EGameMode m_GameMode;
    protected int                 m_LevelToLoad;
    protected int                 m_Progress;
    protected SGE_PageSwipeController m_PageSwipeController;

}
