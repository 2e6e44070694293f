/*
 * Builds and runs the options menu of the menu scene. load() creates sound and music on/off
 * switches, credits and reset wide buttons, and a square back button, registers each with the
 * owning screen, and sets both switches from the save manager. onButtonTap writes switch changes
 * to the save manager at once. Back and credits instead start a fade-out and record the cause in
 * m_ButtonPressed, which onFadeEnd reads to pick the next subscreen. Reset asks through the
 * screen's dialog window, whose Yes lands in onYesFromDialog; the activate and deactivate hooks
 * use the buttons, so load must run first.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;

/* Options menu subscreen */
public class OptionsSubscreen extends MenuSubscreen {

    /**
     * Identifies which button started the current fade-out; NONE also serves as the back case, and
     * SOUNDS, MUSIC and RESET are never assigned in this class because those buttons act without a
     * fade.
     */
    protected enum EButton {
        NONE,
        SOUNDS,
        MUSIC,
        CREDITS,
        RESET
    }

    ///////////////////////////////////////////////////

    protected SGE_UIButton m_BackButton;
    /**
     * The two switches mirror the saved sound and music options; load, onButtonTap and
     * onYesFromDialog each keep them equal to the save manager's values.
     */
    protected SwitchButton m_SoundsBtn;
    protected SwitchButton m_MusicBtn;
    protected WideMenuButton m_CreditsBtn;
    protected WideMenuButton m_ResetBtn;

    /**
     * Read only by onFadeEnd, so every handler that starts a fade-out must also set this within
     * the same call, before the fade can end.
     */
    EButton m_ButtonPressed = EButton.NONE;

    ///////////////////////////////////////////////////

    /* Constructor */
    public OptionsSubscreen(SGE_Screen scene) {
        super(scene);
    }

    @Override
    public void load() {
        // Sounds on/off button
        String sounds_on_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.SoundsBtnOn.v()));
        // Both labels are fetched up front because the switch shows one or the other depending on
        // its state.
        String sounds_off_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.SoundsBtnOff.v()));
        m_SoundsBtn = new SwitchButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, sounds_on_txt, sounds_off_txt);
        m_SoundsBtn.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_SoundsBtn.setPosition(GameConstants.UI.Options.s_SoundsBtnPos);
        m_SoundsBtn.setEnabled(true, true);
        // Each button is registered with the screen after its icons, position and enabled state
        // are set; all five pass the same false flag.
        m_Screen.registerButton(m_SoundsBtn, false);
        // The state is applied from the persisted option after registration, so the switch shows
        // the saved setting rather than a default.
        m_SoundsBtn.setState(getXyZGame().getSaveManager().isSoundOn());

        // Music on/off button
        String music_on_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.MusicBtnOn.v()));
        String music_off_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.MusicBtnOff.v()));
        m_MusicBtn = new SwitchButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, music_on_txt, music_off_txt);
        m_MusicBtn.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_MusicBtn.setPosition(GameConstants.UI.Options.s_MusicBtnPos);
        m_MusicBtn.setEnabled(true, true);
        m_Screen.registerButton(m_MusicBtn, false);
        m_MusicBtn.setState(getXyZGame().getSaveManager().isMusicOn());

        // Credits button
        String credits_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.CreditsBtn.v()));
        m_CreditsBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, credits_txt);
        m_CreditsBtn.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_CreditsBtn.setPosition(GameConstants.UI.Options.s_CreditsBtnPos);
        m_CreditsBtn.setEnabled(true, true);
        m_Screen.registerButton(m_CreditsBtn, false);

        // Reset button
        String reset_txt = (getGame().getResourceManager().getString(GameStrings.EStringID.ResetBtn.v()));
        m_ResetBtn = new WideMenuButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND, reset_txt);
        m_ResetBtn.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("wideBtnDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_ResetBtn.setPosition(GameConstants.UI.Options.s_ResetBtnPos);
        m_ResetBtn.setEnabled(true, true);
        m_Screen.registerButton(m_ResetBtn, false);

        // Back button
        m_BackButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
        m_BackButton.setBackgroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_BackButton.setForegroundIcon(
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)),
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
        m_BackButton.setEnabled(true, true);
        m_Screen.registerButton(m_BackButton, false);
    } // end load()

    @Override
    public void update() {
    }

    @Override
    public void onFadeOutInHalfPoint(SGE_FadeWindow window) {

    }

    @Override
    public void onFadeEnd(SGE_FadeWindow window) {
        // Fade events from other windows are ignored, and only a finished fade-out leads anywhere;
        // a fade-in ends with no action.
        if (window == getFadeWindow()) {
            if (getFadeWindow().getMode() ==  SGE_Enums.EFadeWindowMode.FADEOUT) {
                // Both the back button and the back or escape key leave NONE here, so either path
                // returns to the main subscreen; any value other than NONE or CREDITS does
                // nothing.
                if (m_ButtonPressed == EButton.NONE) {
                    // Back to main subscene
                    onBack();
                }
                else if (m_ButtonPressed == EButton.CREDITS) {
                    // Open credits subscene
                    getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.CREDITS);
                }
            }
        }
    }

    /* Called when clicking Yes button from some dialog window */
    @Override
    public void onYesFromDialog(int id) {
        // A reset can change the stored sound and music options, so both switches are re-read
        // right after it. The dialog id is not checked, so any Yes answer routed here resets the
        // game.
        getXyZGame().getSaveManager().resetGame();
        m_SoundsBtn.setState(getXyZGame().getSaveManager().isSoundOn());
        m_MusicBtn.setState(getXyZGame().getSaveManager().isMusicOn());
    }

    /* Called when clicking No button from some dialog window */
    @Override
    public void onNoFromDialog(int id) {
        // No action
    }

    /* Called when touch moved */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return true;    // No action
    }

    @Override
    public void onButtonTap(SGE_UIButton button) {
        // Back button
        if (button == m_BackButton) {
            m_ButtonPressed = EButton.NONE;
            // The subscreen change waits for onFadeEnd; the NONE set just above tells it to go
            // back to the main subscreen.
            getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
            m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
        }
        // Sounds button
        else if (button == m_SoundsBtn) {
            // The switch is flipped first and its new state is read back before storing. For
            // example, a switch that was on becomes off, updateSoundsOn(false) is called and no
            // click sound plays.
            boolean state = m_SoundsBtn.getState();
            m_SoundsBtn.setState(!state);
            boolean sounds_state = m_SoundsBtn.getState();
            getXyZGame().getSaveManager().updateSoundsOn(sounds_state);
            // The options are saved on every toggle, so the choice persists even if the menu is
            // left without another action.
            getXyZGame().getSaveManager().saveOptions();
            // If sounds turned On then play sound
            if (m_SoundsBtn.getState()) {
                m_Screen.playSound(GameConstants.UI.Audio.s_ChooseButtonSound);
            }
        }
        // Music button
        else if (button == m_MusicBtn) {
            boolean state = m_MusicBtn.getState();
            m_MusicBtn.setState(!state);
            boolean music_state = m_MusicBtn.getState();
            getXyZGame().getSaveManager().updateMusicOn(music_state);
            getXyZGame().getSaveManager().saveOptions();
            // If music turned On immediately start music playback
            if (m_MusicBtn.getState()) {
                // Turning music on restarts the main menu track right away and then plays the
                // click sound; turning it off stops the music silently.
                m_Screen.playMusic(SGE_ResourceManager.getPath("main_menu", SGE_Enums.EResourceType.MUSIC));
                m_Screen.playSound(GameConstants.UI.Audio.s_ChooseButtonSound);
            }
            else {
                m_Screen.stopMusic();
            }
        }
        // Credits button
        else if (button == m_CreditsBtn) {
            // Here the fade starts before the flag is set, but both happen in this one call, so
            // onFadeEnd still sees CREDITS.
            getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
            m_ButtonPressed = EButton.CREDITS;
            m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
        }
        // Reset game button
        else if (button == m_ResetBtn) {
            // The reset question is shown only when the screen has a dialog window that is not
            // already visible, so repeated taps don't reopen it; the click sound plays in every
            // case.
            if (m_Screen.getDialogWindow() != null) {
                if (!m_Screen.getDialogWindow().isVisible()) {
                    m_Screen.getDialogWindow().show(GameEnums.EDialog.RESET_GAME.v(),
                                                    getGame().getResourceManager().getString(GameStrings.EStringID.ResetGameQuestion.v()));
                }
            }
            m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
        }
    }

    @Override
    public void onTap() {
    }

    @Override
    public void onKey(int key_code, SGE_Enums.EKeyAction action) {
        // Either key is handled the same way as the Back button.
        if (key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE) {
            // Only key-down acts, so one press starts one fade rather than one each for press and
            // release.
            if (action == SGE_Enums.EKeyAction.DOWN) {
                // While the reset dialog is open the back key only closes it.
                if (m_Screen.getDialogWindow() != null && m_Screen.getDialogWindow().isVisible()) {
                    // Closing the dialog this way neither starts a fade nor changes
                    // m_ButtonPressed, so the options screen stays open.
                    m_Screen.getDialogWindow().hide();
                } else {
                    // Same steps as a tap on the back button, so onFadeEnd returns to the main
                    // subscreen.
                    m_ButtonPressed = EButton.NONE;
                    getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
                    m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
                }
            }
        }
    }

    @Override
    public void onSubsceneActivate() {
        // Enabled and visible flags are set separately for each of the five buttons, matching the
        // order used in onSubsceneDeactivate.
        m_SoundsBtn.setEnabled(true, true);
        m_MusicBtn.setEnabled(true, true);
        m_ResetBtn.setEnabled(true, true);
        m_CreditsBtn.setEnabled(true, true);
        m_BackButton.setEnabled(true, true);

        m_SoundsBtn.setVisible(true);
        m_MusicBtn.setVisible(true);
        m_ResetBtn.setVisible(true);
        m_CreditsBtn.setVisible(true);
        m_BackButton.setVisible(true);

        // The spaceship is shown and the fullscreen space object hidden whenever options opens,
        // whatever the previous subscreen left.
        getMenuScene().getSpaceship().setVisible(true);
        getMenuScene().getFullscreenSpace().setVisible(false);

        // The ship's finish-game interior is shown only when the save manager reports the game
        // finished, so a reset hides it on the next activation.
        getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(getMenuScene().getXyZGame().getSaveManager().getGameFinished());
    }

    @Override
    public void onSubsceneDeactivate() {
        // Deactivation disables and hides all five buttons but leaves the spaceship and space
        // objects unchanged for the next subscreen to set.
        m_SoundsBtn.setEnabled(false, true);
        m_MusicBtn.setEnabled(false, true);
        m_ResetBtn.setEnabled(false, true);
        m_CreditsBtn.setEnabled(false, true);
        m_BackButton.setEnabled(false, true);

        m_SoundsBtn.setVisible(false);
        m_MusicBtn.setVisible(false);
        m_ResetBtn.setVisible(false);
        m_CreditsBtn.setVisible(false);
        m_BackButton.setVisible(false);
    }

    /* BACK button pressed */
    protected void onBack() {
        // Back to main menu
        getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.MAIN);
    }
} // end class OptionsSubscreen
