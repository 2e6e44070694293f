package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_Vec2;

/* Sands of time button with dynamic fill area */
public class SandsOfTimeButton extends SGE_UIButton {

    protected int m_FillLevel = 0;  // Current fill level in % in range [0;100]
    /**
     * Follows m_FillLevel gradually while rising. It jumps straight to m_FillLevel when the level
     * drops or reaches 100.
     */
    protected float m_ShownLevel = 0.0F;    // Smoothed fill level

    protected SGE_RectangleObject m_FillMask;   // Fill mask used to change fill level by rectangle with changing height

    /* Constructor */
    public SandsOfTimeButton(SGE_Screen screen) {
        super(screen, GameEnums.ELayer.GUI_FOREGROUND.v(), GameConstants.UI.s_SquareBtnSize, false);

        // Create fill mask
        m_FillMask = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v());
        m_FillMask.addStaticImage(
                "green",
                m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG))
        );
        m_FillMask.startAnimation("green", true);
        m_FillMask.setAlpha(0.9F);
        // The mask is attached to the screen as its own object. setPosition and setVisible
        // therefore have to carry it along with the button.
        m_Screen.attachObject(m_FillMask);
    } // end constructor

    @Override
    public void setPosition(SGE_Vec2 pos) {
        super.setPosition(pos);

        // Sync fill mask position to this button
        if (m_FillMask != null) {
            // The y offset and the mask height add up to the max height. Example: with max height
            // 80 and shown level 25, the offset is 60 and the height is 20. The mask's far edge
            // therefore stays fixed while it shrinks.
            float x = pos.x + GameConstants.UI.InGame.s_SandsOfTimeBtnFillMaskRelPosition.x - GameConstants.UI.s_SquareBtnSize.x / 2.0f;
            float y = pos.y + GameConstants.UI.InGame.s_SandsOfTimeBtnFillMaskRelPosition.y - GameConstants.UI.s_SquareBtnSize.y / 2.0F
                      + GameConstants.UI.InGame.s_SandsOfTimeBtnFillMaskMaxSize.y * ((100.0f - m_ShownLevel) / 100.0f);
            m_FillMask.setPosition(x, y);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Set visible for fill mask
        if (m_FillMask != null) {
            m_FillMask.setVisible(visible);
        }
        // Set visible for regular button
        super.setVisible(visible);
    }

    /* Change fill level
     * percentage - fill addon in % that will be added to current value (can be negative)
     */
    public void fill(int percentage) {
        // The result is clamped to [0;100].
        m_FillLevel += percentage;
        if (m_FillLevel < 0) {
            m_FillLevel = 0;
        }
        if (m_FillLevel >= 100) {
            m_FillLevel = 100;
        }

        // If fully filled - enable button, otherwise disable button
        setEnabled(m_FillLevel == 100);

        // Update current smoothed value
        if (isEnabled() || m_FillLevel < m_ShownLevel) {
            m_ShownLevel = m_FillLevel;
            updateFillMask();
        }
    }

    /* Get current fill level in % */
    public int getFillLevel() {
        return m_FillLevel;
    }

    /* Directly set current fill level in % */
    public void setFillLevel(int level) {
        // Caller keeps level within [0;100]. The enabled state is not changed here.
        m_FillLevel = level;
        m_ShownLevel = m_FillLevel;
        updateFillMask();
    }

    /* Update function */
    public void update(boolean force) {
        // Smooth increasing of fill level
        float whole_diff = m_FillLevel - m_ShownLevel;
        // Each call closes a fixed fraction of the remaining gap. With a fraction of 0.1 and a gap
        // of 50, the shown level moves by 5. It stops once the gap is within 1 unless force is
        // set.
        if (SGE_Math.abs(whole_diff) > 1 || force) {
            float curr_addon = GameConstants.UI.InGame.s_SandsOfTimeBtnFillFractionEachFrame * whole_diff;
            m_ShownLevel += curr_addon;

            updateFillMask();
        }
    }

    /* Updates the fill mask of sands of time button */
    public void updateFillMask() {
        // Set fill mask height
        float fill_y = GameConstants.UI.InGame.s_SandsOfTimeBtnFillMaskMaxSize.y * m_ShownLevel / 100.0f;
        m_FillMask.setHeight(fill_y);

        // Set fill mask position
        setPosition(m_Position);
    }
} // end class SandsOfTimeButton
