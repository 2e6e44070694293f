/*
 * Gives a game object a set of named images, each either a single texture or a frame animation,
 * and draws whichever one is current. Callers register images with addStaticImage and
 * addAnimation, then pick one by name with startAnimation or at random with
 * startRandomStaticSprite. update advances the current animation by the screen's time delta, and
 * render draws it centred on the position, mirrored into batch y, rotated and faded by the
 * object's alpha. The object is its own default animation listener, so end events come back to
 * onAnimationEnd unless another listener is set.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract public class SGE_AnimableGameObject extends SGE_GameObject implements SGE_Animation.IAnimationListener {

    public SGE_AnimableGameObject(SGE_Screen screen, int layer) {
        super(screen, layer);
    }

    // animation listener
    @Override
    public void onAnimationEnd(SGE_Animation animation) {
        if (animation != null) {
            // Identity comparison: the object hides itself only when the finishing animation is
            // the very instance registered under "anim_itemMorphing"; any other animation ending
            // changes nothing.
            if (m_AnimatedSprites.get("anim_itemMorphing") == animation) {
                setVisible(false);
            }
        }
    }

    // update object
    @Override
    public void update() {
        super.update();
        if (m_CurrentAnimation != null) {
            m_CurrentAnimation.update(m_Screen.getTimeDelta());
        }
    }

    // render object
    @Override
    public void render() {
        if ((m_CurrentSprite != null) || (m_CurrentAnimation != null)) {
                // Nothing is drawn while no image is selected or while alpha is below 0.01.
                if (!(m_Alpha < 0.01f)) {
                    // Game y grows downward while the batch draws y upward, so y is mirrored
                    // against the camera height; e.g. with a 1620 high camera, y 100 and no extra
                    // offset, the image centre lands at 1520.
                    float pos_y = SGE_Constants.Camera.s_Height - m_Position.y - m_SpriteAdditionalOffsetY; // screen y
                // Flips the rotation direction, since the batch turns by counter-clockwise
                // degrees.
                float angle = 360f - m_Rotation;
                Color color = m_Screen.getGame().getSpriteBatch().getColor();
                // The object's alpha is multiplied into the batch tint and the previous alpha is
                // restored after drawing, so later draws in the same batch keep their own tint.
                float old_alpha = color.a;
                color.a = m_Alpha * old_alpha;
                m_Screen.getGame().getSpriteBatch().setColor(color);
                // A current animation wins over a static texture; either is drawn centred on the
                // position with its origin in the middle, so rotation turns it about its centre.
                if (m_CurrentAnimation != null) {
                    float width = m_CurrentAnimation.getCurrentFrame().getRegionWidth() * getScaleXForImage();
                    float height = m_CurrentAnimation.getCurrentFrame().getRegionHeight() * getScaleYForImage();
                    m_Screen.getGame().getSpriteBatch().draw(m_CurrentAnimation.getCurrentFrame(), m_Position.x - 0.5f * width, pos_y - 0.5f * height, 0.5f * width, 0.5f * height, width, height, 1.0f, 1.0f, angle);
                } else {
                    float width = m_CurrentSprite.getWidth() * getScaleXForImage();
                    float height = m_CurrentSprite.getHeight() * getScaleYForImage();
                    m_Screen.getGame().getSpriteBatch().draw(m_CurrentSprite, m_Position.x - 0.5f * width, pos_y - 0.5f * height, 0.5f * width, 0.5f * height, width, height, 1.0f, 1.0f, angle, 0, 0, m_CurrentSprite.getWidth(), m_CurrentSprite.getHeight(), false, false);
                }
                color.a = old_alpha;
                m_Screen.getGame().getSpriteBatch().setColor(color);
            }
        }
    }

    public void addStaticImage(String name, Texture texture) {
        m_StaticSprites.put(name, texture);
    }

    public void addAnimation(String name, SGE_Animation anim, float time_per_frame) {
        m_AnimatedSprites.put(name, anim);
        anim.init(time_per_frame);
    }

    public SGE_Animation.IAnimationListener getAnimationListener() {
        return m_AnimationListener;
    }

    public void setAnimationListener(SGE_Animation.IAnimationListener listener) {
        m_AnimationListener = listener;
    }

    // start static image or animation
    public void startAnimation(String name, boolean looped) {
        // search in static images
        Texture static_sprite = m_StaticSprites.get(name);
        // Static images are searched first, so a name present in both maps picks the texture; an
        // unknown name leaves the current image in place.
        if (static_sprite != null) {
            m_CurrentSprite = static_sprite;
            m_CurrentAnimation = null;
        } else {
            // not found within static images, search in animations
            SGE_Animation anim = m_AnimatedSprites.get(name);
            if (anim != null) {
                anim.start(looped, m_AnimationListener);
                m_CurrentAnimation = anim;
                m_CurrentSprite = null;
            }
        }
        if ((m_CurrentSprite != null) || (m_CurrentAnimation != null)) {
            m_CurrentSpriteName = name;
            m_Visible = true;
        }
    }

    public void startRandomStaticSprite() {
        // Needs at least one static image, since Random.nextInt throws on a zero bound; the entry
        // at that index in HashMap iteration order is chosen.
        int random_int = SGE_Math.s_Random.nextInt(m_StaticSprites.size());
        Set<Map.Entry<String, Texture>> set = m_StaticSprites.entrySet();
        Iterator<Map.Entry<String, Texture>> iter = set.iterator();
        int i = 0;
        Texture sprite = null;
        String name = null;
        while(iter.hasNext()) {
            Map.Entry<String, Texture> entry = iter.next();
            if (i == random_int) {
                sprite = entry.getValue();
                name = entry.getKey();
                break;
            }
            i++;
        }
        if (sprite != null) {
            m_CurrentSprite = sprite;
            m_CurrentAnimation = null;
        }
        if (m_CurrentSprite != null) {
            m_CurrentSpriteName = name;
            m_Visible = true;
        }
    }

    public void setCurrentAnimFrame(int frame) {
        if (m_CurrentAnimation != null) {
            // Seeks by time: frame 3 at 0.033 s per frame sets the time to 0.099.
            m_CurrentAnimation.setTime(m_CurrentAnimation.getTimePerFrame() * frame);
        }
    }

    public int getCurrentAnimFrame() {
        return ((m_CurrentAnimation != null) ? m_CurrentAnimation.getCurrentFrameNo() : 0);
    }

    public int getNumberOfFrames() {
        return ((m_CurrentAnimation != null) ? m_CurrentAnimation.getNumberOfFrames() : ((m_CurrentSprite != null) ? 1 : 0));
    }

    public String getCurrentAnimName() {
        return m_CurrentSpriteName;
    }

    public Texture getCurrentSprite() {
        return  m_CurrentSprite;
    }

    public SGE_Animation getCurrentAnimation() {
        return m_CurrentAnimation;
    }

    protected float getScaleXForImage() {
        return  m_ScaleX;
    }

    protected float getScaleYForImage() {
        return  m_ScaleY;
    }

    // animations and sprites
    protected HashMap<String, Texture> m_StaticSprites = new HashMap<String, Texture>();
    protected HashMap<String, SGE_Animation> m_AnimatedSprites = new HashMap<String, SGE_Animation>();
    protected Texture m_CurrentSprite = null;
    protected SGE_Animation m_CurrentAnimation = null;
    protected SGE_Animation.IAnimationListener m_AnimationListener = this;
    protected String m_CurrentSpriteName;
    protected float m_SpriteAdditionalOffsetY = 0.0f;
    // transform data
    protected float m_ScaleX = 1.0f;
    protected float m_ScaleY = 1.0f;
    protected float m_Rotation = 0.0f;

}
