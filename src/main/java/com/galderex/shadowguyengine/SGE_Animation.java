/*
 * Wraps a libGDX Animation built from an SGE_TiledTexture's frames and keeps its own play clock,
 * pause flag and end listener. init must run before update or getCurrentFrame, since the wrapped
 * animation is only created there. start rewinds the clock and sets looping and listener, and
 * update advances the clock by each frame's delta unless paused.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SGE_Animation {

    public interface IAnimationListener {
        void onAnimationEnd(SGE_Animation animation);
    }

    Animation<TextureRegion> m_Animation = null;
    SGE_TiledTexture m_Texture;
    float m_Time;
    boolean m_Looped;
    boolean m_Paused;
    IAnimationListener m_Listener;

    public SGE_Animation(SGE_TiledTexture texture) {
        m_Texture = texture;
        m_Time = 0;
        m_Looped = false;
        m_Paused = false;
        m_Listener = null;
    }

    public void init(float time_per_frame) {
        // The tiled texture builds its frames only once, so a texture shared between animations
        // keeps the frame time from its first init.
        if (m_Texture != null && m_Texture.getFrames() == null) {
            m_Texture.init(time_per_frame);
        }
        m_Animation = new Animation<TextureRegion>(m_Texture.getTimePerFrame(), m_Texture.getFrames());
    }

    public void setTime(float time) {
        m_Time = time;
    }

    public void start(boolean looped, IAnimationListener listener) {
        m_Time = 0;
        m_Looped = looped;
        m_Listener = listener;
    }

    public void reset() {
        m_Time = 0;
        m_Looped = false;
        m_Listener = null;
    }

    public void pause() {
        m_Paused = true;
    }

    public void resume() {
        m_Paused = false;
    }

    public boolean isPaused() {
        return m_Paused;
    }

    public void update(float delta) {
        if (!m_Paused) {
            boolean previously_ended = m_Animation.isAnimationFinished(m_Time);
            m_Time += delta;
            // The listener fires once, on the update that crosses the end of a non-looped run;
            // start rewinds the clock so it can fire again.
            if ((m_Listener != null) && (!m_Looped) && (!previously_ended) && (m_Animation.isAnimationFinished(m_Time))) {
                m_Listener.onAnimationEnd(this);
            }
        }
    }

    public TextureRegion getCurrentFrame() {
        return m_Animation.getKeyFrame(m_Time, m_Looped);
    }

    public int getCurrentFrameNo() {
        return m_Animation.getKeyFrameIndex(m_Time);
    }

    public int getNumberOfFrames() {
        return m_Texture.getNumberOfFrames();
    }

    public float getTimePerFrame() {
        return m_Texture.getTimePerFrame();
    }
}
