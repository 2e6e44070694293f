/*
 * Turns the button into a toggle: the checked flag, not the press flag, picks the background, and
 * the icon also depends on the frozen and unlocked flags.
 */
package com.galderex.shadowguyengine;

public class SGE_UICheckBox extends SGE_UIButton
{
  protected boolean     m_Checked       = false;
  protected boolean     m_Frozen;
  protected boolean     m_Unlocked;

  public SGE_UICheckBox( SGE_Screen a_Scene, int a_ZIndex, SGE_Vec2 a_ButtonSize )
  {
    super( a_Scene, a_ZIndex, a_ButtonSize, true );
  }

  public boolean isChecked()
  {
    return m_Checked;
  }
  
  public void setChecked( boolean a_Value, boolean a_Frozen, boolean a_Unlocked )
  {
    m_Checked = a_Value;
    m_Frozen = a_Frozen;
    m_Unlocked = a_Unlocked;
    updateLook();
  }

  public boolean isFrozen()
  {
    return m_Frozen;
  }

  @Override
  public void onTapped()
  {
    // Frozen or disabled boxes ignore taps.
    if ( !m_Frozen && m_Enabled )
    {
      m_Checked = !m_Checked;
      updateLook();
    }
  }

  @Override
  protected void updateLook()
  {
    if ( m_Enabled )
    {
      startAnimation( m_Checked ? "pressed" : "normal", true );
    }
    else
    {
      startAnimation( "disabled", true );
    }
    if ( m_ForegroundIcon != null )
    {
      // && binds tighter than ||, so the icon shows enabled only when the box is unlocked and
      // either enabled or frozen.
      m_ForegroundIcon.startAnimation( (m_Enabled && m_Unlocked || m_Frozen && m_Unlocked) ? "enabled" : "disabled", true );
    }
  }
}
