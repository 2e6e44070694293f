/*
 * Base libGDX game that owns the shared sprite batch, resource manager and camera, and adds scene
 * switching that can keep one saved background scene. The constructor runs preInitConstants.
 * create runs initConstants and then builds the resource manager and the batch. Each resize
 * rebuilds the camera so the design area from SGE_Constants.Camera fits the window, and passes its
 * projection to the batch. Subclasses supply the sound names, the save manager and the layer
 * count.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class SGE_Game extends Game {
    protected OrthographicCamera m_Camera;
    protected SGE_ResourceManager m_ResourceManager;

    SpriteBatch m_SpriteBatch;
    protected float m_TimeDilation;
    protected SGE_Enums.EScreenOrientation m_ScreenOrientation = SGE_Enums.EScreenOrientation.PORTRAIT;

    protected SGE_Screen m_ScreenInBackground = null;

    public SGE_Game(SGE_Enums.EScreenOrientation so) {
        this.m_ScreenOrientation = so;
        // Runs from the base constructor, so a subclass override runs before the subclass's own
        // field initializers.
        this.preInitConstants();
    }

    @Override public void create () {
        this.initConstants();

        this.setTimeDilation(1.0f);
        this.m_ResourceManager = new SGE_ResourceManager(this);
        this.m_SpriteBatch = new SpriteBatch();
    }

    @Override public void dispose() {
        // Either may be null if create has not run; a null one is skipped.
        if(this.m_ResourceManager != null ) this.m_ResourceManager.dispose();
        if(this.m_SpriteBatch != null ) this.m_SpriteBatch.dispose();
        super.dispose();
    }

    @Override public void render () {
        super.render();
    }

    @Override public void pause() {}
    @Override public void resume() {}

    @Override
    public void resize(int width, int height) {
        // The width and height passed in are not used; the size is read from Gdx.graphics instead.
        float physicalWidth = Gdx.graphics.getWidth();
        float physicalHeight = Gdx.graphics.getHeight();

        float viewportHeight;
        float viewportWidth;
        // Keeps the whole design area visible. A physical 2000x1000 screen against an aspect ratio
        // of 0.5625 takes the first branch, so the height stays s_Height and the width becomes
        // s_Height * 2.
        if (physicalWidth / physicalHeight >= SGE_Constants.Camera.s_AspectRatio) {
            viewportHeight = SGE_Constants.Camera.s_Height;
            viewportWidth = viewportHeight * physicalWidth / physicalHeight;
        } else {
            viewportWidth = SGE_Constants.Camera.s_Width;
            viewportHeight = viewportWidth * physicalHeight / physicalWidth;
        }
        this.m_Camera = new OrthographicCamera(viewportWidth, viewportHeight);
        this.m_Camera.position.set(SGE_Constants.Camera.s_WidthHalved, SGE_Constants.Camera.s_HeightHalved, 0);
        this.m_Camera.update();
        // The batch must already exist here; libGDX calls create before the first resize.
        this.m_SpriteBatch.setProjectionMatrix(this.m_Camera.combined);
    }

    public float getTimeDilation() { return this.m_TimeDilation; }
    public void setTimeDilation(float t) { this.m_TimeDilation = t; }

    public final void changeScene(SGE_Screen new_scene) { this.setScreen(new_scene); }

    public SpriteBatch getSpriteBatch() { return this.m_SpriteBatch; }

    public final void pushScene(SGE_Screen new_screen) { // Keeps the current screen so that popScene can return to it
        // Only one screen is kept: a second push replaces the stored one, and popScene then
        // returns to the latest one.
        this.m_ScreenInBackground = this.getCurrentScreen();
        this.setScreen(new_screen);
    }
    public final void popScene() {
        // With nothing stored, popping does nothing; otherwise the stored screen is restored once
        // and then forgotten.
        if(this.m_ScreenInBackground != null) {
            this.setScreen(this.m_ScreenInBackground);
            this.m_ScreenInBackground = null;
        }
    }

    protected OrthographicCamera getCamera() { return this.m_Camera; }
    /**
     * Throws ClassCastException if a screen that is not an SGE_Screen was set directly through
     * setScreen.
     */
    public final SGE_Screen getCurrentScreen() { return (SGE_Screen)this.getScreen(); }
    public SGE_ResourceManager getResourceManager() { return this.m_ResourceManager; }

    protected void preInitConstants() {}

    protected void initConstants() {}

    public abstract String getOkSoundName();
    public abstract String getCancelSoundName();
    public abstract SGE_SaveManager getSGESaveManager();
    public abstract int getNoOfChildrenLayers();
}
