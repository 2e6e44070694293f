/*
 * Menu subscreen whose only behaviour is in onSubsceneActivate, which hides the spaceship and
 * shows the fullscreen space view, both reached through the base class's getMenuScene(). Every
 * other lifecycle, input, dialog and fade callback does nothing.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;

/**
 * Menu subscreen: fullscreen immersive space
 */
public class FullscreenSpaceSubscreen extends MenuSubscreen {

    public FullscreenSpaceSubscreen(SGE_Screen _screen) {
        super(_screen);
    }

    @Override
    public void load() {

    }

    @Override
    public void update() {

    }

    @Override
    public void onFadeOutInHalfPoint(SGE_FadeWindow window) {

    }

    @Override
    public void onFadeEnd(SGE_FadeWindow window) {

    }

    @Override
    public void onYesFromDialog(int dialog_id) {

    }

    @Override
    public void onNoFromDialog(int dialog_id) {

    }

    @Override
    public void onButtonTap(SGE_UIButton button) {

    }

    @Override
    public void onTap() {

    }

    @Override
    public void onKey(int key_code, SGE_Enums.EKeyAction action) {

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Returns true for every drag, whatever the position or pointer.
        return true;
    }

    @Override
    public void onSubsceneActivate() {
        getMenuScene().getSpaceship().setVisible(false);
        getMenuScene().getFullscreenSpace().setVisible(true);
    }

    /**
     * Does nothing, so both visibility flags stay as activation set them.
     */
    @Override
    public void onSubsceneDeactivate() {

    }

}
