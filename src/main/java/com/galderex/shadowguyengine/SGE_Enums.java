/*
 * Collects the engine's enum types as nested members; for example, ELerpType picks the easing
 * curve passed to SGE_Math.getSmoothValFromProgress, and EResourceType is passed with a name to
 * SGE_ResourceManager.getPath.
 */
package com.galderex.shadowguyengine;

public class SGE_Enums {

    public enum EScreenOrientation {
        PORTRAIT,
        LANDSCAPE
    }

    public enum EResourceType {
        GFX_PNG,
        GFX_JPG,
        MUSIC,
        SFX,
        LVL_SCR,
        RES_SCR,
        FNT,
    }

    public enum EFadeWindowMode {
        NONE,
        FADEIN,
        FADEOUT,
        FADEOUTIN,
    }

    public enum ELerpType {
        NONE,
        SLOWING_DOWN,
        ACCELERATING,
    }

    public enum EKeyAction {
        IDLE,
        DOWN,
        UP
    }

    public enum ETextHorizontalAlign {
        LEFT,
        CENTER,
        RIGHT,
    }
};
