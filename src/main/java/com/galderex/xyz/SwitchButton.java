/*
 * Wide menu button that holds an on/off state and shows the matching label; it starts on, showing
 * the on label, and setState swaps the label text and then reapplies the current position.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Screen;

public class SwitchButton extends WideMenuButton {

    protected String m_OnTxt;
    protected String m_OffTxt;
    protected boolean m_State;

    public SwitchButton(SGE_Screen scene, GameEnums.ELayer layer, String on_text, String off_text) {
        super(scene, layer, on_text);
        m_OnTxt = on_text;
        m_OffTxt = off_text;
        m_State = true; // default
    }

    public boolean getState() {
        return m_State;
    }

    public void setState(boolean state) {
        m_State = state;
        m_Text.setText(m_State ? m_OnTxt : m_OffTxt);
        setPosition(m_Position);
    }
}
