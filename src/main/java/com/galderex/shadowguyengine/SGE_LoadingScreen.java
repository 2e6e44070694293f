package com.galderex.shadowguyengine;

/**
 * Adds nothing beyond SGE_Screen and serves as a distinct base type for loading screens.
 */
public abstract class SGE_LoadingScreen extends SGE_Screen {
    public SGE_LoadingScreen(SGE_Game activity, String resource_script) {
        super(activity, resource_script);
    }
}
