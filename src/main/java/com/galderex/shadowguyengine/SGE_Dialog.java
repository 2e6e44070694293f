/*
 * Shows a yes/no question as a group: a full-screen backdrop, a centred question text and two
 * buttons, each placed at a fixed offset from the dialog's own position. show sets the ENTER
 * state, and each update then slides the group in from the left over Dialogs.s_InInOutTime while
 * fading the backdrop, ending in SHOW at Dialogs.s_FinalPosition. hide starts EXIT, which slides
 * the group out to the right, hides it and calls the screen's onYesFromDialog or onNoFromDialog,
 * chosen by the stored result, with the id given to show. Sizes and offsets come from
 * SGE_Constants, which must be initialised before construction.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class SGE_Dialog extends SGE_UIElement {
    /**
     * ENTER and EXIT are the timed slide phases driven by m_InOutTime; in SHOW, update does
     * nothing but advance the timer.
     */
    protected enum EDialogState {
        ENTER,
        SHOW,
        EXIT
    };

    /**
     * Caller's id for the question, passed back in the yes/no callbacks; -1 until the first show.
     */
    protected int m_Id = -1;
    protected String m_Question = null;
    /**
     * Sum of screen time deltas since the current ENTER or EXIT phase began; reset by show and
     * hide.
     */
    protected float m_InOutTime;
    protected boolean m_Result;
    protected EDialogState m_State;

    protected SGE_RectangleObject m_Rectangle = new SGE_RectangleObject(m_Screen, m_Layer);
    protected SGE_UIText m_QuestionTxt;
    protected SGE_UIButton m_YesButton;
    protected SGE_UIButton m_NoButton;

    public SGE_Dialog(SGE_Screen screen, int background_layer, int foreground_layer, int foreground_layer_2) {
        super(screen, foreground_layer);

        // Full-screen backdrop centred on the design area, since it is drawn about its centre, and
        // hidden until show().
        SGE_Vec2 pos = m_Rectangle.getPosition();
        pos.set(SGE_Constants.Camera.s_WidthHalved, SGE_Constants.Camera.s_HeightHalved);
        m_Rectangle.setPosition(pos);
        m_Rectangle.setWidth(SGE_Constants.Camera.s_Width);
        m_Rectangle.setHeight(SGE_Constants.Camera.s_Height);
        m_Rectangle.setVisible(false);
        m_Screen.attachObject(m_Rectangle);

        BitmapFont font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
        m_QuestionTxt = new SGE_UIText(m_Screen, foreground_layer_2, font);
        m_QuestionTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);

        m_YesButton = new SGE_UIButton(m_Screen, foreground_layer_2, SGE_Constants.Dialogs.s_ButtonsSize, true);
        m_NoButton = new SGE_UIButton(m_Screen, foreground_layer_2, SGE_Constants.Dialogs.s_ButtonsSize, true);
        // Buttons start disabled so they do not react while the dialog is hidden; show enables
        // them.
        if (m_YesButton != null) {
            m_YesButton.setEnabled(false);
            m_Screen.registerButton(m_YesButton, true);
        }
        if (m_NoButton != null) {
            m_NoButton.setEnabled(false);
            m_Screen.registerButton(m_NoButton, true);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (m_Rectangle != null) {
            m_Rectangle.setVisible(visible);
        }
        if (m_QuestionTxt != null) {
            m_QuestionTxt.setVisible(visible);
        }
        if (m_YesButton != null) {
            m_YesButton.setVisible(visible);
        }
        if (m_NoButton != null) {
            m_NoButton.setVisible(visible);
        }
        super.setVisible(visible);
    }

    @Override
    public void setPosition(SGE_Vec2 pos) {
        super.setPosition(pos);

        if (m_QuestionTxt != null) {
            // With scaled constants and the final position (540, 405), the question sits at (540,
            // 292.5), the yes button at (292.5, 562.5) and the no button at (787.5, 562.5).
            float x = pos.x + SGE_Constants.Dialogs.s_QuestionRelativePosition.x;
            float y = pos.y + SGE_Constants.Dialogs.s_QuestionRelativePosition.y;
            m_QuestionTxt.setPosition(x, y);
        }
        if (m_YesButton != null) {
            SGE_Vec2 rel_pos = m_YesButton.getPosition();
            rel_pos.set(pos);
            rel_pos.add(SGE_Constants.Dialogs.s_YesButtonRelativePosition);
            m_YesButton.setPosition(rel_pos);
        }
        if (m_NoButton != null) {
            SGE_Vec2 rel_pos = m_NoButton.getPosition();
            rel_pos.set(pos);
            rel_pos.add(SGE_Constants.Dialogs.s_NoButtonRelativePosition);
            m_NoButton.setPosition(rel_pos);
        }
    }

    /**
     * Scale and rotation animations are ignored, so the dialog is never scaled or rotated by them.
     */
    @Override
    public void startScaleAnim(SGE_Enums.ELerpType type, float init_val_x, float final_val_x, float init_val_y, float final_val_y, float duration, boolean looped) {
    }

    @Override
    public void startRotationAnim(SGE_Enums.ELerpType type, float init_val, float final_val, float duration, boolean looped) {
    }

    @Override
    public void startAlphaAnim(SGE_Enums.ELerpType type, float init_val, float final_val, float duration, boolean looped) {
        super.startAlphaAnim(type, init_val, final_val, duration, looped);

        // Children fade with the dialog but never loop, whatever looped says.
        if (m_QuestionTxt != null) {
            m_QuestionTxt.startAlphaAnim(type, init_val, final_val, duration, false);
        }
        if (m_YesButton != null) {
            m_YesButton.startAlphaAnim(type, init_val, final_val, duration, false);
        }
        if (m_NoButton != null) {
            m_NoButton.startAlphaAnim(type, init_val, final_val, duration, false);
        }
    }

    @Override
    public void startPositionAnim(SGE_Enums.ELerpType type, float init_val_x, float init_val_y, float final_val_x, float final_val_y, float duration, boolean looped) {
        super.startPositionAnim(type, init_val_x, init_val_y, final_val_x, final_val_y, duration, looped);

        // Each child's start and end points are shifted by its fixed offset so the group moves as
        // one.
        if (m_QuestionTxt != null) {
            m_QuestionTxt.startPositionAnim(type, init_val_x + SGE_Constants.Dialogs.s_QuestionRelativePosition.x,
                    init_val_y + SGE_Constants.Dialogs.s_QuestionRelativePosition.y,
                    final_val_x + SGE_Constants.Dialogs.s_QuestionRelativePosition.x,
                    final_val_y + SGE_Constants.Dialogs.s_QuestionRelativePosition.y,
                    duration, false);
        }
        if (m_YesButton != null) {
            m_YesButton.startPositionAnim(type, init_val_x + SGE_Constants.Dialogs.s_YesButtonRelativePosition.x,
                    init_val_y + SGE_Constants.Dialogs.s_YesButtonRelativePosition.y,
                    final_val_x + SGE_Constants.Dialogs.s_YesButtonRelativePosition.x,
                    final_val_y + SGE_Constants.Dialogs.s_YesButtonRelativePosition.y,
                    duration, false);
        }
        if (m_NoButton != null) {
            m_NoButton.startPositionAnim(type, init_val_x + SGE_Constants.Dialogs.s_NoButtonRelativePosition.x,
                    init_val_y + SGE_Constants.Dialogs.s_NoButtonRelativePosition.y,
                    final_val_x + SGE_Constants.Dialogs.s_NoButtonRelativePosition.x,
                    final_val_y + SGE_Constants.Dialogs.s_NoButtonRelativePosition.y,
                    duration, false);
        }
    }

    public SGE_UIButton getYesButton() {
        return m_YesButton;
    }

    public SGE_UIButton getNoButton() {
        return m_NoButton;
    }

    public int getId() {
        return m_Id;
    }

    public boolean getResult() {
        return m_Result;
    }

    /**
     * The result picks which screen callback runs when the EXIT phase ends.
     */
    public void setResult(boolean result) {
        m_Result = result;
    }

    public void show(int id, String question) {
        m_Id = id;
        m_Question = question;
        m_State = EDialogState.ENTER;
        m_InOutTime = 0.0f;
        m_Result = false;
        setVisible(true);

        m_QuestionTxt.setText(question);
        if (m_YesButton != null) {
            m_YesButton.setEnabled(true);
        }
        if (m_NoButton != null) {
            m_NoButton.setEnabled(true);
        }
        // Running update once here places the group at its ENTER start point before the first
        // render, with the timer still at zero.
        update();
    }

    @Override
    public  void update() {
        if (m_State == EDialogState.ENTER || m_State == EDialogState.EXIT) {
            // Progress runs from 0 to 1 over Dialogs.s_InInOutTime; e.g. 0.05 into a 0.2 phase
            // gives 0.25. The timer is advanced only after this block, so the first update after
            // show or hide sees 0.
            float progress = m_InOutTime / SGE_Constants.Dialogs.s_InInOutTime;
            if (!(progress < 0.0f)) {
                // Past the end of the phase, ENTER snaps to the final position and becomes SHOW,
                // while EXIT hides everything and calls back the screen.
                if (progress > 1.0f) {
                    if (m_State == EDialogState.ENTER) {
                        if (m_Rectangle != null) {
                            m_Rectangle.setAlpha(SGE_Constants.Dialogs.s_BgAlpha);
                        }
                        m_State = EDialogState.SHOW;
                        setPosition(SGE_Constants.Dialogs.s_FinalPosition);
                    }
                    if (m_State == EDialogState.EXIT) {
                        setVisible(false);
                        if (m_Result) {
                            m_Screen.onYesFromDialog(m_Id);
                        } else {
                            m_Screen.onNoFromDialog(m_Id);
                        }
                    }
                } else {
                    // Backdrop alpha rises from 0 to Dialogs.s_BgAlpha while entering and falls
                    // back to 0 while exiting.
                    float alpha = progress * SGE_Constants.Dialogs.s_BgAlpha;
                    if (m_State == EDialogState.ENTER) {
                        // Entering inverts progress so the offset shrinks to zero, while exiting
                        // lets it grow; at 0.25 into ENTER the value 0.75 is eased before use.
                        progress = 1.0f - progress;
                    } else {
                        alpha = SGE_Constants.Dialogs.s_BgAlpha - alpha;
                    }
                    progress = SGE_Math.getSmoothValFromProgress(SGE_Enums.ELerpType.ACCELERATING, progress);
                    // slide in from the left when entering, out to the right when exiting
                    float diff = progress * SGE_Constants.Camera.s_Width * ((m_State == EDialogState.ENTER) ? -1.0f : 1.0f);
                    m_Position.x = SGE_Constants.Dialogs.s_FinalPosition.x + diff;
                    m_Position.y = SGE_Constants.Dialogs.s_FinalPosition.y;
                    setPosition(m_Position);
                    if (m_Rectangle != null) {
                        m_Rectangle.setAlpha(alpha);
                    }
                }
            }
        }
        m_InOutTime += m_Screen.getTimeDelta();
    }

    @Override
    public void render() {
        // The question text is rendered here explicitly after the dialog itself; this method does
        // not draw the buttons.
        super.render();
        if (m_QuestionTxt != null) {
            m_QuestionTxt.render();
        }
    }

    /**
     * Only starts the EXIT phase; the dialog disappears and the callback fires on a later update
     * once the phase time has passed.
     */
    public void hide() {
        m_InOutTime = 0.0f;
        m_State = EDialogState.EXIT;
    }
}
