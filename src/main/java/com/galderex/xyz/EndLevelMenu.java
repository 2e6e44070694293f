/*
 * Runs the end-of-level results screen as a timed sequence of animated reveals. The constructor
 * builds every widget hidden and attaches it to the screen. show() stores one run's results, hides
 * the widgets again and resets the state to NONE. update(), called once per frame, steps a state
 * machine whose timer is zeroed on each transition and advanced by the screen's time delta; each
 * state waits a fixed time, then animates the next widget in. The helper methods handle the star,
 * new-hi-score and button stages, reading best results from the game's save manager with a rule
 * per game mode.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_UIText;

public class EndLevelMenu extends SGE_UIElement{

    protected SGE_UIText m_LevelCompletedTxt;
    /**
     * Grey, bronze, silver and gold star images, all placed at the same position. The grey one is
     * revealed when the title appears in every mode except free play; showStarPrize() later also
     * reveals the earned one.
     */
    protected SGE_UIElement[] m_LevelCompletedStarPrizes;
    protected SGE_UIText m_LevelCompletedItemsHeaderTxt;
    protected SGE_UIText m_LevelCompletedItemsValueTxt;
    protected SGE_UIText m_LevelCompletedHiScoreItemsHeaderTxt;
    protected SGE_UIText m_LevelCompletedHiScoreItemsValueTxt;
    protected SGE_RectangleObject m_LevelCompletedFullBg;
    protected SGE_RectangleObject m_LevelCompletedBgStrip;
    protected WideMenuButton m_LevelCompletedContinueBtn;

    /**
     * Current stage of the sequence. It stays null until show() sets NONE, so an update() before
     * show() matches no branch and only advances the timer.
     */
    protected GameEnums.ELevelCompletedState m_LevelCompletedState;
    /**
     * Seconds spent in the current stage. Each transition resets it to 0 and update() adds the
     * frame delta at its end, so a threshold such as > 0.8f is measured from the last transition.
     */
    protected float m_LevelCompletedTime;

    protected GameEnums.EGameMode m_GameMode;
    /**
     * Level number from show(), -1 before that; used for the per-level hi score lookup and for the
     * arcade achievements in showFinalButtonState().
     */
    protected int m_Level;
    /**
     * Item count of the run; shown in arcade, and a smaller count is better when compared with the
     * stored hi score.
     */
    protected int m_Items;
    /**
     * Score of the run; shown and compared (higher is better) only in free play.
     */
    protected int m_Score;
    /**
     * Prize earned by the run; only values above NONE lead to the STAR_IN stage.
     */
    protected GameEnums.EStarPrize m_StarPrize;

    public EndLevelMenu(SGE_Screen scene, GameEnums.EGameMode game_mode){
        super(scene, GameEnums.ELayer.END_SCREEN_BG.v());

        m_GameMode = game_mode;
        m_Level = -1;
        m_Items = 0;
        m_Score = 0;
        m_StarPrize = GameEnums.EStarPrize.NONE;

        // The larger font is used for the title and the main result row, the smaller one for the
        // hi score row.
        BitmapFont normal_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
        BitmapFont small_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_28", SGE_Enums.EResourceType.FNT));

        String level_completed_txt;
        // Free play and challenge get their own titles; any other mode falls back to the
        // level-completed text.
        if(m_GameMode == GameEnums.EGameMode.FREE_PLAY) level_completed_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.FreePlayEndTxt.v());
        else if(m_GameMode == GameEnums.EGameMode.CHALLENGE) level_completed_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ChallengeCompletedTxt.v());
        else level_completed_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.LevelCompletedTxt.v());

        m_LevelCompletedTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v(), normal_font);
        m_LevelCompletedTxt.setPosition(GameConstants.UI.InGame.EndMenu.s_CompletedTxtPosition);
        m_LevelCompletedTxt.setText(level_completed_txt);
        m_LevelCompletedTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
        m_LevelCompletedTxt.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedTxt);
        
        // Four slots cover NONE through GOLD at index v()+1, so each of these prizes' v()+1 must
        // fall within 0..3, or the stores below throw ArrayIndexOutOfBoundsException.
        m_LevelCompletedStarPrizes = new SGE_UIElement[4];

        //  Array index is the prize value + 1
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1] = new SGE_UIElement(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v());
        // The image is registered under a name and then started by that same name; a mismatch
        // would leave the element without a running image.
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].addStaticImage(
                "starGreyBig",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starGreyBig", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].startAnimation("starGreyBig", true);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].setPosition(GameConstants.UI.InGame.EndMenu.s_StarPosition);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].setVisible(false);
        m_Screen.attachObject(m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1]);

        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1] = new SGE_UIElement(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v());
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1].addStaticImage(
                "starBronzeBig",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starBronzeBig", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1].startAnimation("starBronzeBig", true);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1].setPosition(GameConstants.UI.InGame.EndMenu.s_StarPosition);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1].setVisible(false);
        m_Screen.attachObject(m_LevelCompletedStarPrizes[GameEnums.EStarPrize.BRONZE.v()+1]);

        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1] = new SGE_UIElement(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v());
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1].addStaticImage(
                "starSilverBig",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starSilverBig", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1].startAnimation("starSilverBig", true);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1].setPosition(GameConstants.UI.InGame.EndMenu.s_StarPosition);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1].setVisible(false);
        m_Screen.attachObject(m_LevelCompletedStarPrizes[GameEnums.EStarPrize.SILVER.v()+1]);

        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1] = new SGE_UIElement(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v());
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1].addStaticImage(
                "starGoldBig",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("starGoldBig", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1].startAnimation("starGoldBig", true);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1].setPosition(GameConstants.UI.InGame.EndMenu.s_StarPosition);
        m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1].setVisible(false);
        m_Screen.attachObject(m_LevelCompletedStarPrizes[GameEnums.EStarPrize.GOLD.v()+1]);

        String items_header_txt;
        // Header of the main row: fuel in free play, a time header in challenge, items in other
        // modes. Challenge jumps past the stages that reveal this row, so its header is built but
        // never shown.
        if(m_GameMode == GameEnums.EGameMode.FREE_PLAY) items_header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.FuelTxt.v());
        else if(m_GameMode == GameEnums.EGameMode.CHALLENGE) items_header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ChallengeTimeHeaderTxt.v());
        else items_header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ItemsTxt.v());
        m_LevelCompletedItemsHeaderTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v(), normal_font);
        m_LevelCompletedItemsHeaderTxt.setPosition(GameConstants.UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition);
        m_LevelCompletedItemsHeaderTxt.setText(items_header_txt);
        m_LevelCompletedItemsHeaderTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.RIGHT);
        m_LevelCompletedItemsHeaderTxt.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedItemsHeaderTxt);

        // Left with no text here; update() fills it in just before it slides in, with the items or
        // the score depending on the mode.
        m_LevelCompletedItemsValueTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v(), normal_font);
        m_LevelCompletedItemsValueTxt.setPosition(GameConstants.UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition);
        m_LevelCompletedItemsValueTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.LEFT);
        m_LevelCompletedItemsValueTxt.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedItemsValueTxt);

        // The hi score row uses one header string for all modes and the smaller font.
        String hi_score_items_header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.HiScoreItemsTxt.v());

        m_LevelCompletedHiScoreItemsHeaderTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v(), small_font);
        m_LevelCompletedHiScoreItemsHeaderTxt.setPosition(GameConstants.UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition);
        m_LevelCompletedHiScoreItemsHeaderTxt.setText(hi_score_items_header_txt);
        m_LevelCompletedHiScoreItemsHeaderTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.RIGHT);
        m_LevelCompletedHiScoreItemsHeaderTxt.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedHiScoreItemsHeaderTxt);

        m_LevelCompletedHiScoreItemsValueTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.END_SCREEN_FG.v(), small_font);
        m_LevelCompletedHiScoreItemsValueTxt.setPosition(GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition);
        m_LevelCompletedHiScoreItemsValueTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.LEFT);
        m_LevelCompletedHiScoreItemsValueTxt.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedHiScoreItemsValueTxt);

        // Full-screen black rectangle sized to the camera; it is the first thing faded in by
        // update().
        m_LevelCompletedFullBg = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.END_SCREEN_BG.v());
        m_LevelCompletedFullBg.setPosition(GameConstants.UI.InGame.EndMenu.s_FullBgPosition);
        m_LevelCompletedFullBg.setWidth(SGE_Constants.Camera.s_Width);
        m_LevelCompletedFullBg.setHeight(SGE_Constants.Camera.s_Height);
        m_LevelCompletedFullBg.addStaticImage(
                "black",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedFullBg.startAnimation("black", true);
        m_LevelCompletedFullBg.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedFullBg);

        // Narrower black strip drawn at 0.7 alpha on its own layer behind the texts; it is scaled
        // in on the same frame as the full background.
        m_LevelCompletedBgStrip = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.END_SCREEN_BG2.v());
        m_LevelCompletedBgStrip.setWidth(GameConstants.UI.InGame.EndMenu.s_BgStripSize.x);
        m_LevelCompletedBgStrip.setHeight(GameConstants.UI.InGame.EndMenu.s_BgStripSize.y);
        m_LevelCompletedBgStrip.addStaticImage(
                "black",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedBgStrip.startAnimation("black", true);
        m_LevelCompletedBgStrip.setAlpha(0.7f);
        m_LevelCompletedBgStrip.setPosition(GameConstants.UI.InGame.EndMenu.s_BgStripPosition);
        m_LevelCompletedBgStrip.setVisible(false);
        m_Screen.attachObject(m_LevelCompletedBgStrip);

        String lvl_complete_continue_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.LvlCompletedContinueBtnTxt.v());

        // The button is registered with the screen instead of attached, and stays disabled and
        // hidden until showFinalButtonState() runs.
        m_LevelCompletedContinueBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.END_SCREEN_FG, lvl_complete_continue_txt);

        m_LevelCompletedContinueBtn.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_LevelCompletedContinueBtn.setPosition(GameConstants.UI.InGame.EndMenu.s_ContinueBtnPosition);
        m_LevelCompletedContinueBtn.setEnabled(false, true);
        m_LevelCompletedContinueBtn.setVisible(false);
        m_Screen.registerButton(m_LevelCompletedContinueBtn, false);
    }

    /**
     * Callers use this to react to the continue press; the button only becomes enabled once the
     * sequence reaches BTN_APPEAR.
     */
    public SGE_UIButton getContinueButton(){
        return m_LevelCompletedContinueBtn;
    }

    /**
     * Must run before update() is driven: it stores the results and resets the state to NONE, so
     * the next update() restarts the sequence from the background fade.
     */
    public void show(int level, int items, int score, GameEnums.EStarPrize star){
        
        m_Level = level;
        m_Items = items;
        m_Score = score;
        m_StarPrize = star;

        m_LevelCompletedState = GameEnums.ELevelCompletedState.NONE;
        // Makes the menu element itself visible while every child is hidden again, so a repeated
        // show() starts from a blank screen.
        setVisible(true);

        m_LevelCompletedTxt.setVisible(false);
        m_LevelCompletedFullBg.setVisible(false);
        m_LevelCompletedBgStrip.setVisible(false);
        // Disabled again so a press cannot register before the sequence reaches the button stage.
        m_LevelCompletedContinueBtn.setEnabled(false, true);
        m_LevelCompletedContinueBtn.setVisible(false);
        m_LevelCompletedItemsHeaderTxt.setVisible(false);
        m_LevelCompletedItemsValueTxt.setVisible(false);
        m_LevelCompletedHiScoreItemsHeaderTxt.setVisible(false);
        m_LevelCompletedHiScoreItemsValueTxt.setVisible(false);

        // Never seen by any stage: the NONE branch overwrites it with 0 on the next update().
        m_LevelCompletedTime = -1.0f;

        // Ads are only requested when the game provides an ad handler; with a null handler this
        // step is skipped.
        if(getGameScreen().getXyZGame().getAdActivityHandler() != null){
            getGameScreen().getXyZGame().getAdActivityHandler().showAds(true);
        }
    }

    @Override
    public void update(){
        // NONE lasts exactly one frame: it starts both background animations, shows them and moves
        // on to BG_IN.
        if(m_LevelCompletedState == GameEnums.ELevelCompletedState.NONE){
            m_LevelCompletedState = GameEnums.ELevelCompletedState.BG_IN;
            m_LevelCompletedTime = 0.0f;
            m_LevelCompletedFullBg.startAlphaAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 0.0f,
                    0.8f, 0.2f, false);
            m_LevelCompletedBgStrip.startScaleAnim(SGE_Enums.ELerpType.SLOWING_DOWN, 0.0f,
                    1.0f, 1.0f, 1.0f, 0.1f, false);

            m_LevelCompletedFullBg.setVisible(true);
            m_LevelCompletedBgStrip.setVisible(true);
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.BG_IN){
            // After more than 0.8 s of background the title is faded and scaled in, and the grey
            // star placeholder appears except in free play.
            if(m_LevelCompletedTime > 0.8f){
                m_LevelCompletedState = GameEnums.ELevelCompletedState.LEVEL_COMPLETE_TXT_IN;
                m_LevelCompletedTime = 0.0f;

                m_LevelCompletedTxt.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                        1.0f, 0.2f, false);
                m_LevelCompletedTxt.startScaleAnim(SGE_Enums.ELerpType.ACCELERATING, 3.0f,
                        1.0f, 3.0f, 1.0f, 0.2f, false);

                m_LevelCompletedTxt.setVisible(true);

                if(m_GameMode != GameEnums.EGameMode.FREE_PLAY){
                    m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].setVisible(true);
                    m_LevelCompletedStarPrizes[GameEnums.EStarPrize.NONE.v()+1].startAlphaAnim(
                            SGE_Enums.ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);
                }
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.LEVEL_COMPLETE_TXT_IN){

            // In challenge the timer is not reset and the return skips the increment at the end.
            // Since it is already above 1.3 it also exceeds HI_SCORE_RIGHT_IN's 1.1 threshold, so
            // the prize or button logic runs on the very next frame and the score and hi score
            // rows never appear.
            if(m_LevelCompletedTime > 1.3f){
                if(m_GameMode == GameEnums.EGameMode.CHALLENGE) {
                    m_LevelCompletedState = GameEnums.ELevelCompletedState.HI_SCORE_RIGHT_IN;
                    return;
                }
                else m_LevelCompletedState = GameEnums.ELevelCompletedState.SCORE_LEFT_IN;

                m_LevelCompletedTime = 0.0f;

                m_LevelCompletedItemsHeaderTxt.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                        1.0f, 0.1f, false);
                // The header slides from just off the left edge (x = minus its width) to its
                // configured x minus s_ChallengeModeXDisplacement, keeping its y.
                m_LevelCompletedItemsHeaderTxt.startPositionAnim(SGE_Enums.ELerpType.ACCELERATING, -m_LevelCompletedItemsHeaderTxt.getWidth(),
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition.y,
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition.x - GameConstants.UI.InGame.EndMenu.s_ChallengeModeXDisplacement,
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedHeaderTxtPosition.y,
                        0.1f, false);

                m_LevelCompletedItemsHeaderTxt.setVisible(true);

                // Each row that slides in plays the same swoosh sound at the moment its animation
                // starts.
                m_Screen.playSound(SGE_ResourceManager.getPath("swoosh", SGE_Enums.EResourceType.SFX));
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.SCORE_LEFT_IN){
            // Each row stage waits more than 0.3 s, so the four rows enter one after another
            // rather than together.
            if(m_LevelCompletedTime > 0.3f){
                m_LevelCompletedState = GameEnums.ELevelCompletedState.SCORE_RIGHT_IN;

                m_LevelCompletedTime = 0.0f;

                m_LevelCompletedItemsValueTxt.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                        1.0f, 0.1f, false);

                // Only arcade and free play fill the value; challenge never reaches this stage,
                // and any other mode would keep the empty text.
                if(m_GameMode == GameEnums.EGameMode.ARCADE) m_LevelCompletedItemsValueTxt.setText(Integer.toString(m_Items));
                else if(m_GameMode == GameEnums.EGameMode.FREE_PLAY) m_LevelCompletedItemsValueTxt.setText(Integer.toString(m_Score));

                // The value starts off the right edge, at the camera width plus the header's
                // width, and slides left to its own configured x minus the same displacement.
                m_LevelCompletedItemsValueTxt.startPositionAnim(SGE_Enums.ELerpType.ACCELERATING, SGE_Constants.Camera.s_Width + m_LevelCompletedItemsHeaderTxt.getWidth(),
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition.y,
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition.x - GameConstants.UI.InGame.EndMenu.s_ChallengeModeXDisplacement,
                        GameConstants.UI.InGame.EndMenu.s_ItemsDroppedValueTxtPosition.y,
                        0.1f, false);

                m_LevelCompletedItemsValueTxt.setVisible(true);
                m_Screen.playSound(SGE_ResourceManager.getPath("swoosh", SGE_Enums.EResourceType.SFX));
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.SCORE_RIGHT_IN){
            if(m_LevelCompletedTime > 0.3f){
                m_LevelCompletedState = GameEnums.ELevelCompletedState.HI_SCORE_LEFT_IN;

                m_LevelCompletedTime = 0.0f;

                m_LevelCompletedHiScoreItemsHeaderTxt.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                        1.0f, 0.1f, false);
                // Same left-edge slide as the main header, using the hi score header's own width
                // and position.
                m_LevelCompletedHiScoreItemsHeaderTxt.startPositionAnim(SGE_Enums.ELerpType.ACCELERATING, -m_LevelCompletedHiScoreItemsHeaderTxt.getWidth(),
                        GameConstants.UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition.y,
                        GameConstants.UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition.x - GameConstants.UI.InGame.EndMenu.s_ChallengeModeXDisplacement,
                        GameConstants.UI.InGame.EndMenu.s_HiScoreHeaderTxtPosition.y,
                        0.1f, false);

                m_LevelCompletedHiScoreItemsHeaderTxt.setVisible(true);
                m_Screen.playSound(SGE_ResourceManager.getPath("swoosh", SGE_Enums.EResourceType.SFX));
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.HI_SCORE_LEFT_IN){
            if(m_LevelCompletedTime > 0.3f){
                m_LevelCompletedState = GameEnums.ELevelCompletedState.HI_SCORE_RIGHT_IN;
                m_LevelCompletedTime = 0.0f;

                m_LevelCompletedHiScoreItemsValueTxt.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                        1.0f, 0.1f, false);

                // A negative stored value is shown as "---"; for example -1 gives "---" and 42
                // gives "42".
                int hi_score = getHiScore();

                m_LevelCompletedHiScoreItemsValueTxt.setText(hi_score >= 0 ? Integer.toString(hi_score) : "---");

                m_LevelCompletedHiScoreItemsValueTxt.startPositionAnim(SGE_Enums.ELerpType.ACCELERATING, SGE_Constants.Camera.s_Width + m_LevelCompletedHiScoreItemsHeaderTxt.getWidth(),
                        GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.y,
                        GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.x - GameConstants.UI.InGame.EndMenu.s_ChallengeModeXDisplacement,
                        GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.y,
                        0.1f, false);

                m_LevelCompletedHiScoreItemsValueTxt.setVisible(true);
                m_Screen.playSound(SGE_ResourceManager.getPath("swoosh", SGE_Enums.EResourceType.SFX));
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.HI_SCORE_RIGHT_IN){
            if(m_LevelCompletedTime > 1.1f){
                // The star takes precedence: when both a star and a new hi score apply, the star
                // comes first and STAR_IN shows the hi score afterwards. The star requires a mode
                // other than free play and a prize above NONE.
                boolean star_to_show = (m_GameMode != GameEnums.EGameMode.FREE_PLAY) && (m_StarPrize.v() > GameEnums.EStarPrize.NONE.v());
                boolean hi_score_beaten = wasHiScoreBeaten();

                boolean sthg_to_show = star_to_show || hi_score_beaten;

                if(star_to_show){
                    showStarPrize();
                }
                else if(hi_score_beaten){
                    showHiScoreUpdate();
                }

                // Without this, a run with nothing to show would stay in HI_SCORE_RIGHT_IN and
                // repeat the check every frame without ever enabling the button.
                if(!sthg_to_show){
                    showFinalButtonState();
                }
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.STAR_IN){
            if(m_LevelCompletedTime > 1.0f){
                // Checked again here because the HI_SCORE_RIGHT_IN branch skipped the hi score
                // update whenever a star was shown.
                if(wasHiScoreBeaten()){
                    showHiScoreUpdate();
                }
                else{
                    showFinalButtonState();
                }
            }
        }
        else if(m_LevelCompletedState == GameEnums.ELevelCompletedState.NEW_HI_SCORE_IN){
            // The new hi score is left on screen for more than 1.5 s before the button appears.
            if(m_LevelCompletedTime > 1.5f){
                showFinalButtonState();
            }
        }

        // Runs in every state, including BTN_APPEAR, which has no branch, so the timer keeps
        // growing there; the challenge return above is the only path that skips it.
        m_LevelCompletedTime += m_Screen.getTimeDelta();
    }

    /**
     * Throws ClassCastException if the screen is not a GameScreen; all access to save data, ads
     * and achievements goes through this cast.
     */
    protected GameScreen getGameScreen(){ return (GameScreen)m_Screen; }

    /**
     * Final stage: no branch in update() leaves BTN_APPEAR, so the button stays enabled and
     * visible until something outside calls show() again.
     */
    protected void showFinalButtonState(){
        m_LevelCompletedState = GameEnums.ELevelCompletedState.BTN_APPEAR;
        m_LevelCompletedTime = 0.0f;

        m_LevelCompletedContinueBtn.startAlphaAnim(SGE_Enums.ELerpType.ACCELERATING, 0.0f,
                0.8f, 0.3f, false);
        m_LevelCompletedContinueBtn.setEnabled(true, true);
        m_LevelCompletedContinueBtn.setVisible(true);

        if(m_GameMode == GameEnums.EGameMode.ARCADE){
            // Finishing level 1 or the last level in arcade mode unlocks an achievement; other
            // levels unlock nothing here.
            if(m_Level == 1) getGameScreen().getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.FINISH_LVL_1);
            else if(m_Level == GameConstants.Levels.s_NumberOfLevels) getGameScreen().getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.FINISH_ARCADE_MODE);
        }
    }

    /**
     * Replaces the hi score value with this run's result (the score in free play, the items
     * otherwise) and slides it in again from the right. This shows the run as the new record and
     * plays both the swoosh and the hi score sounds.
     */
    protected void showHiScoreUpdate(){
        m_LevelCompletedTime = 0.0f;
        m_LevelCompletedState = GameEnums.ELevelCompletedState.NEW_HI_SCORE_IN;

        if(m_GameMode == GameEnums.EGameMode.FREE_PLAY){
            m_LevelCompletedHiScoreItemsValueTxt.setText(Integer.toString(m_Score));
        }
        else{
            m_LevelCompletedHiScoreItemsValueTxt.setText(Integer.toString(m_Items));
        }

        m_LevelCompletedHiScoreItemsValueTxt.startPositionAnim(SGE_Enums.ELerpType.ACCELERATING, SGE_Constants.Camera.s_Width + m_LevelCompletedHiScoreItemsHeaderTxt.getWidth(),
                GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.y,
                GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.x - GameConstants.UI.InGame.EndMenu.s_ChallengeModeXDisplacement,
                GameConstants.UI.InGame.EndMenu.s_HiScoreItemsValueTxtPosition.y,
                0.1f, false);

        m_Screen.playSound(SGE_ResourceManager.getPath("swoosh", SGE_Enums.EResourceType.SFX));
        m_Screen.playSound(SGE_ResourceManager.getPath("end_screen_hiscore", SGE_Enums.EResourceType.SFX));
    }

    /**
     * Uses index m_StarPrize.v()+1. The only shown caller guarantees a prize above NONE, so the
     * grey slot is never chosen here and the earned star zooms and fades in.
     */
    protected void showStarPrize(){
        m_LevelCompletedState = GameEnums.ELevelCompletedState.STAR_IN;
        m_LevelCompletedTime = 0.0f;

        m_LevelCompletedStarPrizes[m_StarPrize.v()+1].setVisible(true);
        m_LevelCompletedStarPrizes[m_StarPrize.v()+1].startAlphaAnim(
                SGE_Enums.ELerpType.SLOWING_DOWN, 0.0f, 1.0f, 0.2f, false);
        m_LevelCompletedStarPrizes[m_StarPrize.v()+1].startScaleAnim(
                SGE_Enums.ELerpType.ACCELERATING, 4.0f, 1.0f, 3.0f, 1.0f, 0.2f, false);

        m_Screen.playSound(SGE_ResourceManager.getPath("end_screen_star", SGE_Enums.EResourceType.SFX));
    }

    /**
     * Challenge never counts as beaten. In free play only a strictly higher score counts: stored
     * 500 with score 500 gives false, score 501 gives true. Other modes need fewer items: stored
     * 12 with 9 items gives true. A negative stored value counts as no record, so any run beats
     * it.
     */
    protected boolean wasHiScoreBeaten(){
        boolean better;

        if(m_GameMode == GameEnums.EGameMode.CHALLENGE) return false;

        int hi_score = getHiScore();

        if(m_GameMode == GameEnums.EGameMode.FREE_PLAY){
            if(m_Score > hi_score) better = true;
                else better = false;
        }else{
            if(m_Items < hi_score || hi_score < 0) better = true;
                else better = false;
        }

        return better;
    }

    /**
     * Free play reads one hi score for the whole mode; every other mode reads the per-level value
     * for m_Level, so show() must have set the level first.
     */
    protected int getHiScore(){
        int hi_score;

        if(m_GameMode == GameEnums.EGameMode.FREE_PLAY){
            hi_score = getGameScreen().getXyZGame().getSaveManager().getFreePlayHiScore();
        }else{
            hi_score = getGameScreen().getXyZGame().getSaveManager().getLevelHiScore(m_Level);
        }

        return hi_score;
    }
}
