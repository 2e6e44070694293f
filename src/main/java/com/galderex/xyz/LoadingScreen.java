/*
 * Shows a loading screen while the next screen (a game level or one of the menus) is built step by
 * step, then fades out and switches to it. load(100) replays the base loading and builds the black
 * belts, the fade window, the main image, the eye pupil and the progress bar, then calls update
 * once. Each update that runs while no fade is showing creates the target screen at step 0. It
 * then feeds that screen one load step whenever the resource manager is idle, grows the bar, and
 * starts a fade out after the last step. onFadeEnd advances the shared step counter m_UpdateIndex
 * past its waiting step, after which update counts on and changes scene.
 */
package com.galderex.xyz;

import com.badlogic.gdx.audio.Music;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_LoadingScreen;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Vector;

public class LoadingScreen extends SGE_LoadingScreen {
    /**
     * Menu targets are encoded as negative level numbers below -1, so m_LevelToLoad alone decides
     * what update builds: a value of -1 or more is a game level, and these three select the menu
     * subscreens.
     */
    protected static final int s_ImplicitDummyLevelNumberWhenLoadingMainMenu = -11;
    protected static final int s_ImplicitDummyLevelNumberWhenLoadingLevelSelectMenu = -12;
    protected static final int s_ImplicitDummyLevelNumberWhenLoadingFinishGameMenu = -13;

    protected GameEnums.EGameMode m_GameMode;
    /**
     * Created by update at step 0 and then given one load step per update until loading is done;
     * it is only handed to changeScene after the fade out.
     */
    protected SGE_Screen m_ScreenLoaded;
    protected int m_LevelToLoad;
    /**
     * Step counter shared by update, onFadeEnd and updateXyZEyePupil. Steps 0 to N+3 are load
     * steps, N+4 starts the fade out, N+5 waits for onFadeEnd, and the scene changes once it
     * passes N+20 (N is the preallocation count computed in update).
     */
    protected int m_UpdateIndex;
    /**
     * True only through the menu constructor; it picks the logo image and the yellow bar, hides
     * the pupil and stops update from moving it.
     */
    boolean m_InitialLoading;
    boolean m_PerformQuickLoad;

    protected BackgroundObject m_XyZ;
    protected BackgroundObject m_XyZEyePupil;

    protected SGE_RectangleObject m_ProgressBar;
    protected SGE_UIElement m_ProgressBarOutline;
    protected SGE_RectangleObject m_BlackBeltTop;
    protected SGE_RectangleObject m_BlackBeltBottom;
    protected SGE_RectangleObject m_BlackBeltLeft;
    protected SGE_RectangleObject m_BlackBeltRight;

    protected Vector<Boolean> m_UnlockedBonuses;

    protected int m_IngameSpaceBackgroundID;

    /**
     * Builds a loader for a game level; the quick-load flag, unlocked bonuses and space background
     * id are only passed on to the GameScreen that update creates.
     */
    public LoadingScreen(SGE_Game activity, GameEnums.EGameMode game_mode, int level, boolean perform_quick_load,
                         Vector<Boolean> unlocked_bonuses, int ingame_space_background_id) {
        super(activity, SGE_ResourceManager.getPath("loading", SGE_Enums.EResourceType.RES_SCR));

        m_GameMode = game_mode;
        m_ScreenLoaded = null;
        m_LevelToLoad = level;
        m_UpdateIndex = 0;
        m_InitialLoading = false;
        m_PerformQuickLoad = perform_quick_load;
        m_UnlockedBonuses = unlocked_bonuses;
        m_IngameSpaceBackgroundID = ingame_space_background_id;
    }

    /**
     * Builds a loader for a menu subscreen; it has no level, quick load or space background, so
     * the background id is set to -1.
     */
    public LoadingScreen(SGE_Game activity, GameEnums.EGameMode game_mode,
                         GameEnums.EMenuSubscreen menu_subscene,
                         boolean initial_loading, Vector<Boolean> unlocked_bonuses) {
        super(activity, SGE_ResourceManager.getPath("loading", SGE_Enums.EResourceType.RES_SCR));

        m_GameMode = game_mode;
        m_ScreenLoaded = null;
        // MAIN maps to -11 and FINISH_GAME to -13; any other subscreen falls through to the
        // level-select value -12.
        m_LevelToLoad = menu_subscene == GameEnums.EMenuSubscreen.MAIN ? s_ImplicitDummyLevelNumberWhenLoadingMainMenu :
                        menu_subscene == GameEnums.EMenuSubscreen.FINISH_GAME ?
                        s_ImplicitDummyLevelNumberWhenLoadingFinishGameMenu : s_ImplicitDummyLevelNumberWhenLoadingLevelSelectMenu;
        m_UpdateIndex = 0;
        m_PerformQuickLoad = false;
        m_InitialLoading = initial_loading;
        m_UnlockedBonuses = unlocked_bonuses;
        m_IngameSpaceBackgroundID = -1;
    }

    // --- Overriden from base classes.
    @Override
    public void onCompletion(Music music) {

    }

    @Override
    public void onFadeOutInHalfPoint(SGE_FadeWindow window) {

    }

    @Override
    public void onFadeEnd(SGE_FadeWindow window) {
        // Only the end of this screen's own fade out advances the step; the end of the first fade
        // in just hides the window, which lets update start loading.
        if (window == m_FadeWindow) {
            if (m_FadeWindow.getMode() == SGE_Enums.EFadeWindowMode.FADEOUT) {
                // the fade out has finished: let update() move past its waiting step
                // and hide the loading elements.
                m_UpdateIndex++;

                m_XyZ.setVisible(false);
                m_XyZEyePupil.setVisible(false);
                m_ProgressBarOutline.setVisible(false);
                m_ProgressBar.setVisible(false);
            }
        }

        // Hiding the window is what makes update's loading block run again, both after the first
        // fade in and after the fade out; this line runs whichever window ended.
        m_FadeWindow.setVisible(false);
    }

    @Override
    public void show() {
        super.show();

        // this is to ensure that the ads will be shown on this screen
        if (getXyZGame().getAdActivityHandler() != null) {
            getXyZGame().getAdActivityHandler().showAds(true);
        }
    }

    @Override
    public void onFadeMusic(SGE_FadeWindow window, float fade_value) {

    }

    @Override
    public void load(int progress) {
        // Only the call with progress 100 builds anything; every other progress value is ignored,
        // and update depends on the objects built here.
        if (progress == 100) {
            // simulate a full load from 0 to 100 through super.onLoad.
            for (int i = 0; i <= 100; i++) {
                // quick load is always passed as true here.
                super.onLoad(i, true, m_IngameSpaceBackgroundID);
            }

            // finish the resource manager's loading.
            m_Game.getResourceManager().finishLoading();

            // set up the black belts, the fade in, the logo and the loading bar.
            m_BlackBeltTop = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
            // The four belts share one black texture and the BLACK_BELTS layer; top and bottom use
            // one size, left and right another.
            m_BlackBeltTop.setPosition(GameConstants.UI.s_BlackBeltTopPosition);
            m_BlackBeltTop.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
            m_BlackBeltTop.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
            m_BlackBeltTop.addStaticImage("black", getGame().getResourceManager()
                    .getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
            m_BlackBeltTop.startAnimation("black", true);
            m_BlackBeltTop.setVisible(true);
            attachObject(m_BlackBeltTop);

            m_BlackBeltBottom = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
            m_BlackBeltBottom.setPosition(GameConstants.UI.s_BlackBeltBottomPosition);
            m_BlackBeltBottom.setWidth(GameConstants.UI.s_BottomTopBlackBeltRectSize.x);
            m_BlackBeltBottom.setHeight(GameConstants.UI.s_BottomTopBlackBeltRectSize.y);
            m_BlackBeltBottom.addStaticImage("black", getGame().getResourceManager()
                    .getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
            m_BlackBeltBottom.startAnimation("black", true);
            m_BlackBeltBottom.setVisible(true);
            attachObject(m_BlackBeltBottom);

            m_BlackBeltLeft = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
            m_BlackBeltLeft.setPosition(GameConstants.UI.s_BlackBeltLeftPosition);
            m_BlackBeltLeft.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
            m_BlackBeltLeft.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
            m_BlackBeltLeft.addStaticImage("black", getGame().getResourceManager()
                    .getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
            m_BlackBeltLeft.startAnimation("black", true);
            m_BlackBeltLeft.setVisible(true);
            attachObject(m_BlackBeltLeft);

            m_BlackBeltRight = new SGE_RectangleObject(this, GameEnums.ELayer.BLACK_BELTS.v());
            m_BlackBeltRight.setPosition(GameConstants.UI.s_BlackBeltRightPosition);
            m_BlackBeltRight.setWidth(GameConstants.UI.s_LeftRightBlackBeltRectSize.x);
            m_BlackBeltRight.setHeight(GameConstants.UI.s_LeftRightBlackBeltRectSize.y);
            m_BlackBeltRight.addStaticImage("black", getGame().getResourceManager()
                    .getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
            m_BlackBeltRight.startAnimation("black", true);
            m_BlackBeltRight.setVisible(true);
            attachObject(m_BlackBeltRight);

            m_FadeWindow = new SGE_FadeWindow(this, GameEnums.ELayer.FADE_WINDOW.v());

            String path = SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG);
            m_FadeWindow.addColor("black", path);
            m_FadeWindow.setColor("black");

            // The screen opens with a fade in. While the window is visible, update skips loading,
            // so nothing is built until onFadeEnd hides it.
            m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEIN, GameConstants.UI.s_StandardMenuFadeTime, this, false);
            // The window is updated once right away so it is in its fade-in state before the first
            // frame is drawn.
            m_FadeWindow.update();
            attachObject(m_FadeWindow);

            m_XyZ = new BackgroundObject(this, GameEnums.ELayer.GUI_BACKGROUND);
            String main_img_to_use;
            // The first load shows the logo image; every later load shows the idle loading image.
            if (m_InitialLoading) {
                main_img_to_use = SGE_ResourceManager.getPath("GaldeRexLogo_full", SGE_Enums.EResourceType.GFX_PNG);
            } else {
                main_img_to_use = SGE_ResourceManager.getPath("xyz_loadingIdle", SGE_Enums.EResourceType.GFX_PNG);
            }
            m_XyZ.addStaticImage("main_img", getGame().getResourceManager()
                    .getTexture(main_img_to_use));
            m_XyZ.startAnimation("main_img", true);
            m_XyZ.setPosition(GameConstants.Loading.s_XyZPosition);
            m_XyZ.setVisible(true);
            attachObject(m_XyZ);

            m_XyZEyePupil = new BackgroundObject(this, GameEnums.ELayer.GUI_FOREGROUND);
            m_XyZEyePupil.addStaticImage("xyz_loadingEyePupil", getGame().getResourceManager()
                    .getTexture(SGE_ResourceManager.getPath("xyz_loadingEyePupil", SGE_Enums.EResourceType.GFX_PNG)));
            m_XyZEyePupil.startAnimation("xyz_loadingEyePupil", true);
            // The pupil is hidden during the first load, which matches update not moving it in
            // that case.
            m_XyZEyePupil.setVisible(!m_InitialLoading);
            attachObject(m_XyZEyePupil);

            // The bar starts at full size here; update then sets its width and centre from the
            // current step.
            m_ProgressBar = new SGE_RectangleObject(this, GameEnums.ELayer.GUI_FOREGROUND.v());
            m_ProgressBar.setPosition(GameConstants.Loading.s_ProgressBarPos);
            m_ProgressBar.setWidth(GameConstants.Loading.s_ProgressBarSize.x);
            m_ProgressBar.setHeight(GameConstants.Loading.s_ProgressBarSize.y);

            // The bar colour also depends on the first-load flag: yellow for the first load, very
            // dark green otherwise.
            String progress_bar_image = m_InitialLoading ?
                                        SGE_ResourceManager.getPath("pix_yellow", SGE_Enums.EResourceType.GFX_PNG) :
                                        SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG);
            m_ProgressBar.addStaticImage("progressBarInside", m_Game.getResourceManager().getTexture(progress_bar_image));
            m_ProgressBar.startAnimation("progressBarInside", true);
            m_ProgressBar.setAlpha(0.9f);
            m_ProgressBar.setVisible(true);
            attachObject(m_ProgressBar);

            // The outline sits on GUI_FOREGROUND2 at the bar's position and keeps its own size
            // while the bar inside it grows.
            m_ProgressBarOutline = new SGE_UIElement(this, GameEnums.ELayer.GUI_FOREGROUND2.v());
            m_ProgressBarOutline.addStaticImage("loadingOutline", getGame().getResourceManager().getTexture(
                    SGE_ResourceManager.getPath("loadingOutline", SGE_Enums.EResourceType.GFX_PNG)));
            m_ProgressBarOutline.startAnimation("loadingOutline", true);
            m_ProgressBarOutline.setPosition(GameConstants.Loading.s_ProgressBarPos);
            m_ProgressBarOutline.setVisible(true);
            attachObject(m_ProgressBarOutline);

            // An update runs immediately so the bar and pupil are placed for step 0 before the
            // first frame.
            update();
        }
    }

    @Override
    public void update() {
        if (!m_InitialLoading) {
            updateXyZEyePupil();
        }

        // The fade window is updated every frame, even while loading is paused behind it, so the
        // fades can finish and reach onFadeEnd.
        m_FadeWindow.update();

        // N is 100 for a menu. A game level adds one step per ball type, one more, and one per
        // bonus type; for example, 5 ball types and 3 bonus types would give N = 109.
        int no_of_items_to_preallocate = 100; // 100 is for the progress bar items
        if (m_LevelToLoad >= -1) {
            no_of_items_to_preallocate += GameEnums.EDroppableItemType.s_NumberOfBalls +
                                           1 +
                                           GameEnums.EDroppableItemType.s_NumberOfBonusTypes;
        }

        // Loading only advances while no fade is showing. It waits out the first fade in, and
        // steps N+5 to N+20 only run after the fade out has finished.
        if (!m_FadeWindow.isVisible()) {
            if (m_UpdateIndex == 0) {
                boolean should_show_finish_game;
                if ((m_LevelToLoad == s_ImplicitDummyLevelNumberWhenLoadingFinishGameMenu)) {
                    should_show_finish_game = true;
                } else {
                    should_show_finish_game = false;
                }

                // -1 still counts as a level, and so does every other value of -1 or more. Among
                // lower values only -11 and -13 are matched, so -12 or any other negative value
                // opens level select.
                if (m_LevelToLoad >= -1) {
                    m_ScreenLoaded = new GameScreen(getGame(), m_GameMode, m_LevelToLoad,
                                                    m_PerformQuickLoad,
                                                    m_UnlockedBonuses,
                                                    m_IngameSpaceBackgroundID);
                } else if (m_LevelToLoad == s_ImplicitDummyLevelNumberWhenLoadingMainMenu) {
                    m_ScreenLoaded = new MenuScreen(getGame(), GameEnums.EMenuSubscreen.MAIN,
                                                    GameEnums.ELevelSelectSubsceneMode.UNDEFINED);
                } else if (should_show_finish_game) {
                    m_ScreenLoaded = new MenuScreen(getGame(), GameEnums.EMenuSubscreen.FINISH_GAME,
                                                    GameEnums.ELevelSelectSubsceneMode.UNDEFINED);
                } else {
                    // The level-select tab follows the game mode: ARCADE opens the arcade list and
                    // any other mode opens the challenge list.
                    m_ScreenLoaded = new MenuScreen(getGame(), GameEnums.EMenuSubscreen.LEVEL_SELECT,
                                                    m_GameMode == GameEnums.EGameMode.ARCADE ?
                                                    GameEnums.ELevelSelectSubsceneMode.ARCADE :
                                                    GameEnums.ELevelSelectSubsceneMode.CHALLENGE);
                }
            }

            boolean loaded_more_stuff = true;

            // load the next step unless the resource manager is still busy loading.
            if (m_UpdateIndex <= no_of_items_to_preallocate + 3) {
                // While the resource manager is still loading, this frame does no load step and
                // the counter stays put, so the same step is retried on the next update.
                if (m_Game.getResourceManager().updateLoadingInProgress()) {
                    loaded_more_stuff = false;
                } else {
                    // Steps 0 to N+3 are passed straight to the loaded screen, giving N+4 load
                    // calls in total.
                    m_ScreenLoaded.load(m_UpdateIndex);
                }
            }

            // finished loading now so we can fade out.
            if (m_UpdateIndex == no_of_items_to_preallocate + 4) {
                // startFade makes the window visible, so the loading block stops running until the
                // fade out ends.
                m_FadeWindow.startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, this, false);
            } else if (m_UpdateIndex > no_of_items_to_preallocate + 20) {
                // switch to the loaded screen.
                getGame().changeScene(m_ScreenLoaded);
            }

            // The counter moves up to N+5 on its own but not from N+5 to N+6; only onFadeEnd does
            // that. From N+6 it counts on each frame, so the scene changes on the 16th frame after
            // the fade out, at N+21.
            if ((loaded_more_stuff && m_UpdateIndex <= no_of_items_to_preallocate + 4) ||
                    m_UpdateIndex >= no_of_items_to_preallocate + 6) {
                // the index waits one step after the fade out starts; onFadeEnd
                // moves it on once the fade out has finished.
                m_UpdateIndex++;
            }
        }

        if (m_UpdateIndex < no_of_items_to_preallocate) {
            // The width is step/(N-1) of the full size, so it is full at step N-1. With N = 100,
            // step 33 gives 33/99, one third of the bar. From step N on, the bar stays full.
            m_ProgressBar.setWidth((m_UpdateIndex / ((float)(no_of_items_to_preallocate - 1)))
                                    * GameConstants.Loading.s_ProgressBarSize.x);
            // The bar's position is its centre. Setting it to the outline's left edge plus half
            // the current width keeps the left edge fixed while the bar grows to the right.
            m_ProgressBar.setPosition(GameConstants.Loading.s_ProgressBarPos.x -
                                      GameConstants.Loading.s_ProgressBarSize.x * 0.5f +
                                      m_ProgressBar.getWidth() * 0.5f,
                                      GameConstants.Loading.s_ProgressBarPos.y);
        }
    }

    @Override
    public void onYesFromDialog(int id) {

    }

    @Override
    public void onNoFromDialog(int id) {

    }

    @Override
    protected void onButtonTap(SGE_UIButton button) {
        // nothing to do in the loading screen
    }

    @Override
    protected void onTap() {
        // nothing to do in the loading screen
    }

    @Override
    public void onKey(int key, SGE_Enums.EKeyAction key_action) {

    }

    protected XyZGame getXyZGame() {
        // The cast assumes the game passed to the constructor is an XyZGame.
        return (XyZGame)m_Game;
    }

    protected void updateXyZEyePupil() {
        // This is the same total as N+4 for a game level, so the pupil reaches the right edge as
        // the fade out starts. For a menu it reaches only 104 divided by this total.
        int max_progress = GameEnums.EDroppableItemType.s_NumberOfBalls + 105 +
                                 GameEnums.EDroppableItemType.s_NumberOfBonusTypes;

        float progress = m_UpdateIndex / (float)max_progress;

        // point the pupil from the helper position towards the current progress along the bar.
        SGE_Vec2 position = m_XyZEyePupil.getPosition();
        // The target point moves across the camera width at the bar's height. Subtracting the
        // helper position gives the direction from the helper to that point.
        position.x = SGE_Constants.Camera.s_Width * progress - GameConstants.Loading.s_XyZEyePupilHelperPosition.x;
        position.y = GameConstants.Loading.s_ProgressBarPos.y - GameConstants.Loading.s_XyZEyePupilHelperPosition.y;
        // After normalising, scaling by the fixed distance and adding the helper back, the pupil
        // always sits the same distance from the helper, pointing at the target point.
        position.normalize();
        position.mul(GameConstants.Loading.s_XyZEyePupilDistanceFromHelper);
        position.add(GameConstants.Loading.s_XyZEyePupilHelperPosition);

        m_XyZEyePupil.setPosition(position);
    }
}
