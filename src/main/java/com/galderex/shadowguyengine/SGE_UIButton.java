/*
 * Builds a pressable button on the UI element, optionally paired with a second element used as a
 * foreground icon. Every transform setter and animation start acts on the button first, then
 * repeats on the icon with the same arguments, so both move, fade, scale and rotate together;
 * update and render also drive the icon. Press state comes from testing points against
 * m_CurrentRect. Every change of pressed or enabled state goes through updateLook, which picks
 * named background and icon animations.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.Texture;
import com.galderex.shadowguyengine.SGE_Enums.ELerpType;

// Button implementation
// - Supports three background images: normal, pressed and disabled
// - Supports for disabling/enabling by calling "setEnabled" method
// - Foreground image
public class SGE_UIButton extends SGE_UIElement
{
  // Members
  protected SGE_Vec2      m_ButtonSize;
  protected boolean       m_Pressed;

  protected boolean       m_Enabled;
  protected SGE_UIElement m_ForegroundIcon;

  // Constructor; optionally creates the foreground icon element
  public SGE_UIButton( SGE_Screen a_Scene, int a_ZIndex, SGE_Vec2 a_ButtonSize, boolean a_ShowIcon )
  {
    super( a_Scene, a_ZIndex );

    m_ButtonSize  = a_ButtonSize;
    m_Pressed     = false;
    m_Enabled     = true;
    m_ForegroundIcon     = null;

    if ( a_ShowIcon )
    {
      // The icon shares the button's screen and z-index; without a_ShowIcon it stays null, which
      // every forwarding method checks.
      m_ForegroundIcon = new SGE_UIElement( a_Scene, a_ZIndex );
    }
  }

  @Override
  public void update()
  {
    super.update();

    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.update();
    }
  }

  @Override
  public void setVisible( boolean a_Value )
  {
    super.setVisible( a_Value );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.setVisible( a_Value );
    }
  }
  @Override
  public void setPosition( SGE_Vec2 a_Position )
  {
    super.setPosition( a_Position );
    // Runs after the base setPosition, passing the button's own size; m_CurrentRect is what the
    // press tests read.
    updateRect( m_ButtonSize );
    
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.setPosition( a_Position );
    }
  }

  @Override
  public void setAlpha( float a_Alpha )
  {
    super.setAlpha( a_Alpha );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.setAlpha( a_Alpha );
    }
  }
  @Override
  public void setScale( float a_ScaleX, float a_ScaleY )
  {
    super.setScale( a_ScaleX, a_ScaleY );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.setScale( a_ScaleX, a_ScaleY );
    }
  }
  @Override
  public void setRotation( float a_Rotation, boolean a_ResetAnim )
  {
    super.setRotation( a_Rotation, a_ResetAnim );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.setRotation( a_Rotation, a_ResetAnim );
    }
  }

  @Override
  public void startScaleAnim( ELerpType a_LerpType, float a_InitScaleX, float a_FinalScaleX,
      float a_InitScaleY, float a_FinalScaleY, float a_Duration, boolean a_Loop )
  {
    // Each call registers its own object with the screen; a duration of zero or less makes both
    // return early, so button and icon stay in step.
    super.startScaleAnim( a_LerpType, a_InitScaleX, a_FinalScaleX, a_InitScaleY, a_FinalScaleY, a_Duration, a_Loop );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.startScaleAnim( a_LerpType, a_InitScaleX, a_FinalScaleX, a_InitScaleY, a_FinalScaleY, a_Duration, a_Loop );
    }
  }
  @Override
  public void startRotationAnim( ELerpType a_LerpType, float a_InitRotation, float a_FinalRotation, float a_Duration, boolean a_Loop )
  {
    super.startRotationAnim( a_LerpType, a_InitRotation, a_FinalRotation, a_Duration, a_Loop );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.startRotationAnim( a_LerpType, a_InitRotation, a_FinalRotation, a_Duration, a_Loop );
    }
  }
  @Override
  public void startAlphaAnim( ELerpType a_LerpType, float a_InitAlpha, float a_FinalAlpha, float a_Duration, boolean a_Loop )
  {
    super.startAlphaAnim( a_LerpType, a_InitAlpha, a_FinalAlpha, a_Duration, a_Loop );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.startAlphaAnim( a_LerpType, a_InitAlpha, a_FinalAlpha, a_Duration, a_Loop );
    }
  }
  @Override
  public void startPositionAnim( ELerpType a_LerpType, float a_InitPositionX, float a_InitPositionY,
      float a_FinalPositionX, float a_FinalPositionY, float a_Duration, boolean a_Loop )
  {
    super.startPositionAnim( a_LerpType, a_InitPositionX, a_InitPositionY, a_FinalPositionX, a_FinalPositionY, a_Duration, a_Loop );
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.startPositionAnim( a_LerpType, a_InitPositionX, a_InitPositionY, a_FinalPositionX, a_FinalPositionY, a_Duration, a_Loop );
    }
  }

  // Renders the button, then the foreground icon if it is visible
  public void render( )
  {
    super.render();
    // The icon is drawn after the button's own image, and only while visible.
    if ( m_ForegroundIcon != null && m_ForegroundIcon.isVisible() )
    {
      m_ForegroundIcon.render();
    }
  }

  // Returns true if pressed; otherwise false
  public boolean isPressed()
  {
    return m_Pressed;
  }

  // Returns true if the specified press point should mark the button as pressed
  public boolean shouldBePressed( SGE_Vec2 a_PressPoint )
  {
    return ( a_PressPoint != null && m_CurrentRect.contains( a_PressPoint ) );
  }

  public void setEnabled(boolean a_Value, boolean a_LookOverride )
  {
    // The look refreshes when the state changes or a_LookOverride forces it; e.g. enabling an
    // already enabled button does nothing unless the override is true.
    boolean updateLook = !( m_Enabled == a_Value && !a_LookOverride );
    m_Enabled = a_Value;
    if ( updateLook )
    {
      updateLook();
    }
  }

  // Enables/disables the button; updates the button look when the state changes
  public void setEnabled( boolean a_Enabled )
  {
    setEnabled( a_Enabled, false );
  }

  // Triggered externally by the owner; releases the pressed state of the button
  public void onTapped()
  {
    // Null counts as a point outside the button, so a pressed, enabled button returns to normal; a
    // disabled one ignores the call.
    updatePressed( null );
  }

  // Returns true if the button is enabled; otherwise, returns false
  public boolean isEnabled()
  {
    return m_Enabled;
  }
  
  // Marks the button as pressed or not pressed; toggles active image
  public void updatePressed( SGE_Vec2 a_PressPoint )
  {
    // A disabled button ignores input, so m_Pressed keeps whatever value it had.
    if ( !m_Enabled )
    {
      return;
    }

    boolean toggleImage;

    if ( a_PressPoint != null && m_CurrentRect.contains( a_PressPoint ) )
    {
      toggleImage = true;
    }
    else
    {
      toggleImage = false;
    }

    // The first XOR leaves toggleImage true only when the hit result differs from m_Pressed, and
    // the second then sets m_Pressed to the hit result. E.g. unpressed and hit gives toggle true
    // and pressed true, while pressed and hit changes nothing.
    toggleImage ^= m_Pressed;
    m_Pressed   ^= toggleImage;

    if ( toggleImage )
    {
      updateLook();
    }
  }

  public void setBackgroundIcon( Texture a_NormalIcon, Texture a_PressedIcon, Texture a_DisabledIcon )
  {
    // These names must match the ones updateLook starts.
    addStaticImage( "normal", a_NormalIcon );
    addStaticImage( "pressed", a_PressedIcon );
    addStaticImage( "disabled", a_DisabledIcon );
  }

  public void setForegroundIcon( Texture a_EnabledIcon, Texture a_DisabledIcon )
  {
    if ( m_ForegroundIcon != null )
    {
      // An exact class match means a subclass of SGE_TiledTexture becomes a static image. Both
      // textures must be non-null, since getClass is called on each.
      if ( a_EnabledIcon.getClass() == SGE_TiledTexture.class )
      {
        m_ForegroundIcon.addAnimation( "enabled", new SGE_Animation( ( SGE_TiledTexture )a_EnabledIcon ) , -1.0f );
      }
      else
      {
        m_ForegroundIcon.addStaticImage( "enabled", a_EnabledIcon );
      }

      if ( a_DisabledIcon.getClass() == SGE_TiledTexture.class )
      {
        m_ForegroundIcon.addAnimation( "disabled", new SGE_Animation( ( SGE_TiledTexture )a_DisabledIcon ) , -1.0f );
      }
      else
      {
        m_ForegroundIcon.addStaticImage( "disabled", a_DisabledIcon );
      }
    }
  }

  protected void updateLook()
  {
    if ( m_Enabled )
    {
      // A disabled button shows the disabled image whatever m_Pressed holds.
      startAnimation( m_Pressed ? "pressed" : "normal", true );
    }
    else
    {
      startAnimation( "disabled", true );
    }
    if ( m_ForegroundIcon != null )
    {
      m_ForegroundIcon.startAnimation( m_Enabled ? "enabled" : "disabled", true );
    }
  }
}
