/*
 * Draws a rectangle the size of the camera area and changes its alpha over time to fade the screen
 * in, out, or out and then back in. startFade sets the mode, duration, listener and music flag and
 * shows the window. update then advances the timer by the screen's time delta, sets the
 * rectangle's alpha, and calls the listener at the half point, for music, and at the end. After
 * the end the mode returns to NONE and the listener is dropped.
 */
package com.galderex.shadowguyengine;

public class SGE_FadeWindow extends SGE_GameObject {
    /**
     * Field initializers run after the super constructor, so m_Screen and m_Layer are already set
     * here.
     */
    protected SGE_RectangleObject m_Rectangle = new SGE_RectangleObject(m_Screen, m_Layer);
    protected SGE_Enums.EFadeWindowMode m_Mode;
    protected float m_Duration;
    protected float m_CurrentTime;
    protected IListener m_Listener;
    protected boolean m_FadeMusic;

    public interface IListener {
        void onFadeEnd(SGE_FadeWindow fade_window);
        void onFadeOutInHalfPoint(SGE_FadeWindow fadewindow);
        void onFadeMusic(SGE_FadeWindow fadewindow, float perc_of_fade_time_elapsed);
    }

    public SGE_FadeWindow(SGE_Screen screen, int layer) {
        super(screen, layer);

        SGE_Vec2 pos = this.m_Rectangle.getPosition();
        pos.set(SGE_Constants.Camera.s_Width/2.0f, SGE_Constants.Camera.s_Height/2.0f);
        this.m_Rectangle.setPosition(pos);
        this.m_Rectangle.setWidth(SGE_Constants.Camera.s_Width);
        this.m_Rectangle.setHeight(SGE_Constants.Camera.s_Height);
        this.m_Rectangle.setVisible(false);

        this.m_Mode = SGE_Enums.EFadeWindowMode.NONE;
        this.m_Duration = 0.0f;
        this.m_CurrentTime = 0.0f;
        this.m_Listener = null;
        this.m_FadeMusic = false;
    }

    /**
     * Left empty so the rectangle stays centred on the camera area; setPosition(x, y) from the
     * base class still writes m_Position, but this class never reads it.
     */
    @Override public void setPosition(SGE_Vec2 pos) {}
    @Override
    public void setVisible(boolean visible) {
        if(this.m_Rectangle != null) {
            // Only real changes are forwarded, which keeps the rectangle and this object's flag in
            // step.
            if(this.m_Visible != visible) {
                this.m_Rectangle.setVisible(visible);
                super.setVisible(visible);
            }
        }
    }

    @Override
    public void update() {
        if(this.m_Mode != SGE_Enums.EFadeWindowMode.NONE) {
            if(this.m_Listener != null && this.m_Mode == SGE_Enums.EFadeWindowMode.FADEOUTIN) {
                // Checked before the time is advanced, so the half point fires once, on the frame
                // that crosses it: with duration 2, time 0.9 and delta 0.2, 0.9 < 1 and 1.1 >= 1.
                if(this.m_CurrentTime < this.m_Duration/2.0f && this.m_CurrentTime + this.m_Screen.getTimeDelta() >= this.m_Duration/2.0f) {
                    this.m_Listener.onFadeOutInHalfPoint(this);
                }
            }

            this.m_CurrentTime += this.m_Screen.getTimeDelta();
            float alpha_value;
            float progress = this.m_CurrentTime/this.m_Duration;
            if(progress < 0.0f) progress = 0.0f;
            else if(progress > 1.0f) progress = 1.0f;
            if(this.m_Mode == SGE_Enums.EFadeWindowMode.FADEIN) alpha_value = 1.0f - progress;
            else if(this.m_Mode == SGE_Enums.EFadeWindowMode.FADEOUT) alpha_value = progress;
            else {
                // Triangle curve that peaks at the midpoint: with duration 2, time 0.5 gives
                // progress 0.25, doubled to 0.5, and time 1.5 gives (1 - 0.75) * 2 = 0.5.
                if (this.m_CurrentTime < this.m_Duration / 2.0f) progress *= 2.0f;
                else progress = (1.0f - progress) * 2.0f;
                if (progress < 0.0f) progress = 0.0f;
                else if (progress > 1.0f) progress = 1.0f;
                alpha_value = progress;
            }
            // The object's own alpha caps the opacity the fade can reach.
            this.m_Rectangle.setAlpha(this.m_Alpha*alpha_value);

            if(this.m_FadeMusic && this.m_Listener != null) {
                this.m_Listener.onFadeMusic(this, 1.0f - alpha_value);
            }

            // The end comes only once the time passes the duration, and onFadeEnd runs before the
            // reset. Visibility is not changed here, so a finished FADEOUT leaves the rectangle
            // drawn at full alpha.
            if(this.m_CurrentTime > this.m_Duration) {
                if(this.m_Listener != null) this.m_Listener.onFadeEnd(this);
                this.m_Mode = SGE_Enums.EFadeWindowMode.NONE;
                this.m_CurrentTime = 0.0f;
                this.m_Listener = null;
            }
        }
    }

    @Override public void render() {
        if(this.m_Rectangle != null) this.m_Rectangle.render();
    }

    public void addColor(String color_id, String color_pix_path) {
        if(this.m_Rectangle != null) this.m_Rectangle.addStaticImage(color_id, this.m_Screen.getGame().getResourceManager().getTexture(color_pix_path));
    }
    public void setColor(String color_id) {
        if(this.m_Rectangle != null) this.m_Rectangle.startAnimation(color_id, true);
    }

    public void startFade(SGE_Enums.EFadeWindowMode mode, float duration, IListener listener, boolean fade_music) {
        this.m_Duration = duration;
        this.m_CurrentTime = 0.0f;
        this.m_Mode = mode;
        this.m_Listener = listener;
        this.m_FadeMusic = fade_music;
        // Mode NONE hides the window instead of starting a fade.
        this.setVisible(this.m_Mode != SGE_Enums.EFadeWindowMode.NONE);
    }
    public SGE_Enums.EFadeWindowMode getMode() { return this.m_Mode; }
}
