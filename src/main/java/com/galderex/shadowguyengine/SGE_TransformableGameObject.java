/*
 * Drives four separate tweened transforms of a game object: scale, rotation, alpha and position.
 * Each has its own in-progress flag, clock, start and end values, inverse duration, lerp type and
 * loop flag. A start method checks the duration, snaps the current value to the start value,
 * stores the parameters and registers the object with its screen. The matching update method then
 * advances the clock by the screen's time delta on each call and writes the interpolated value
 * into the inherited transform field. Direct setters for position, alpha and scale stop the
 * matching animation, while setRotation stops it only when asked.
 */
package com.galderex.shadowguyengine;

import com.galderex.shadowguyengine.SGE_Enums.ELerpType;

// Extends SGE_AnimableGameObject class providing transformation animation capabilities for SGE game objects
// (Rotation, scale, position and alpha animations)
public class SGE_TransformableGameObject extends SGE_AnimableGameObject
{
  // Public interface for receive events when a tranform animation ends
  public interface ITransformAnimationsListener
  {
    /**
     * Each callback receives the object whose animation of that kind ended.
     */
    void onScaleAnimEnd( SGE_TransformableGameObject a_go );
    void onRotationAnimEnd( SGE_TransformableGameObject a_go );
    void onAlphaAnimEnd( SGE_TransformableGameObject a_go );
    void onPositionAnimEnd( SGE_TransformableGameObject a_go );
  }

  // Scale transformable obj
  protected boolean        m_ScaleAnimInProgress     = false;
  protected ELerpType      m_ScaleAnimType           = ELerpType.NONE;
  protected float          m_ScaleAnimTime;
  protected float          m_ScaleAnimInitXValue;
  protected float          m_ScaleAnimFinalXValue;
  protected float          m_ScaleAnimInitYValue;
  protected float          m_ScaleAnimFinalYValue;
  /**
   * Reciprocal of the duration in seconds, so progress is time multiplied by it rather than
   * divided; e.g. a 0.5 s duration stores 2.0.
   */
  protected float          m_ScaleAnimDurationInverted;
  protected boolean        m_ScaleAnimLooped;

  // Rotation anim
  protected boolean        m_RotationAnimInProgress;
  protected ELerpType      m_RotationAnimType;
  protected float          m_RotationAnimTime;
  protected float          m_RotationAnimInitValue;
  protected float          m_RotationAnimFinalValue;
  protected float          m_RotationAnimDurationInverted;
  protected boolean        m_RotationAnimLooped;

  // Alpha anim
  protected boolean        m_AlphaAnimInProgress;
  protected ELerpType      m_AlphaAnimType;
  protected float          m_AlphaAnimTime;
  protected float          m_AlphaAnimInitValue;
  protected float          m_AlphaAnimFinalValue;
  protected float          m_AlphaAnimDurationInverted;
  protected boolean        m_AlphaAnimLooped;

  // Position anim
  protected boolean        m_PositionAnimInProgress;
  protected ELerpType      m_PositionAnimType;
  protected float          m_PositionAnimTime;
  protected float          m_PositionAnimInitXValue;
  protected float          m_PositionAnimFinalXValue;
  protected float          m_PositionAnimInitYValue;
  protected float          m_PositionAnimFinalYValue;
  protected float          m_PositionAnimDurationInverted;
  protected boolean        m_PositionAnimLooped;

  // Transformation listener
  protected ITransformAnimationsListener   m_TransformationsListener;

  // Constructor, initialize members
  public SGE_TransformableGameObject( SGE_Screen a_Screen, int a_ZIndex )
  {
    super( a_Screen, a_ZIndex );

    m_ScaleX                     = 1.0f;
    m_ScaleY                     = 1.0f;

    m_ScaleAnimTime              = 0.0f;
    m_ScaleAnimInitXValue        = 1.0f;
    m_ScaleAnimFinalXValue       = 1.0f;
    m_ScaleAnimInitYValue        = 1.0f;
    m_ScaleAnimFinalYValue       = 1.0f;
    m_ScaleAnimDurationInverted  = 0.0f;
    m_ScaleAnimLooped            = false;

    m_RotationAnimInProgress     = false;
    m_RotationAnimType           = ELerpType.NONE;
    m_RotationAnimTime           = 0.0f;
    m_RotationAnimInitValue      = 1.0f;
    m_RotationAnimFinalValue     = 1.0f;
    // Every reciprocal is overwritten by its start method before it is read, because updates and
    // setRotationAnimProgress read it only while the animation is in progress.
    m_RotationAnimDurationInverted = 1.0f;
    m_RotationAnimLooped           = false;

    m_AlphaAnimInProgress        = false;
    m_AlphaAnimType              = ELerpType.NONE;
    m_AlphaAnimTime              = 0.0f;
    m_AlphaAnimInitValue         = 1.0f;
    m_AlphaAnimFinalValue        = 1.0f;
    m_AlphaAnimDurationInverted  = 1.0f;
    m_AlphaAnimLooped            = false;

    m_PositionAnimInProgress        = false;
    m_PositionAnimType              = ELerpType.NONE;
    m_PositionAnimTime              = 0.0f;
    m_PositionAnimInitXValue        = 0.0f;
    m_PositionAnimFinalXValue       = 0.0f;
    m_PositionAnimInitYValue        = 0.0f;
    m_PositionAnimFinalYValue       = 0.0f;
    m_PositionAnimDurationInverted  = 1.0f;
    m_PositionAnimLooped            = false;

    // The screen is stored as the listener, so SGE_Screen must implement
    // ITransformAnimationsListener for this assignment to compile.
    m_TransformationsListener        = a_Screen;
  }

  @Override
  public void setPosition( SGE_Vec2 a_Position )
  {
    super.setPosition( a_Position );

    // A direct set cancels a running position animation; otherwise the next
    // updatePositionAnimations call would overwrite the new position.
    if ( m_PositionAnimInProgress )
    {
      m_PositionAnimInProgress = false;
    }
  }

  @Override
  public void setAlpha( float a_Alpha )
  {
    super.setAlpha( a_Alpha );

    if ( m_AlphaAnimInProgress )
    {
      m_AlphaAnimInProgress = false;
    }
  }

  public ITransformAnimationsListener getTransformationsListener() { return m_TransformationsListener; }

  public boolean isPositionAnimInProgress()
  {
    return m_PositionAnimInProgress;
  }

  public boolean isRotationAnimInProgress()
  {
    return m_RotationAnimInProgress;
  }

  public boolean isScaleAnimInProgress()
  {
    return m_ScaleAnimInProgress;
  }

  public boolean isAlphaAnimInProgress()
  {
    return m_AlphaAnimInProgress;
  }

  // Public methods
  // Animations functions

  public void startScaleAnim( ELerpType a_AnimType, float a_InitValueX, float a_FinalValueX, float a_InitValueY,
      float a_FinalValueY, float a_Duration, boolean a_Looped )
  {
    // Each start method has this guard. A zero or negative duration returns before any state
    // changes, so 1/duration below never divides by zero, nothing is registered and any running
    // animation continues.
    if ( a_Duration <= 0.0f )
    {
      return;
    }
    
    m_ScaleAnimInProgress        = true;
    m_ScaleAnimType              = a_AnimType;
    m_ScaleAnimTime              = 0.0f;
    // The current scale snaps to the start values at once, before the first update tick.
    m_ScaleX                     = a_InitValueX;
    m_ScaleY                     = a_InitValueY;
    m_ScaleAnimInitXValue        = a_InitValueX;
    m_ScaleAnimFinalXValue       = a_FinalValueX;
    m_ScaleAnimInitYValue        = a_InitValueY;
    m_ScaleAnimFinalYValue       = a_FinalValueY;
    m_ScaleAnimDurationInverted  = 1.0f / a_Duration;
    m_ScaleAnimLooped            = a_Looped;

    // Registration comes last, after every field is set; advancing the animation is left to
    // updateScaleAnimations.
    m_Screen.registerScaleAnim( this );
  }

  public void setScale( float a_ScaleX, float a_ScaleY )
  {
    m_ScaleX = a_ScaleX;
    m_ScaleY = a_ScaleY;

    if ( m_ScaleAnimInProgress )
    {
      m_ScaleAnimInProgress = false;
    }
  }

  public void startRotationAnim( ELerpType a_AnimType, float a_InitValue, float a_FinalValue, float a_Duration, boolean a_Looped )
  {
    if ( a_Duration <= 0.0f )
    {
      return;
    }
    
    m_RotationAnimInProgress     = true;
    m_RotationAnimType           = a_AnimType;
    m_Rotation                   = a_InitValue;
    m_RotationAnimTime           = 0.0f;
    m_RotationAnimInitValue      = a_InitValue;
    m_RotationAnimFinalValue     = a_FinalValue;
    m_RotationAnimDurationInverted = 1.0f / a_Duration;
    m_RotationAnimLooped           = a_Looped;

    m_Screen.registerRotationAnim( this );
  }

  public float getRotation()
  {
    return m_Rotation;
  }

  public void setRotation( float a_Rotation, boolean a_ResetAnim )
  {
    m_Rotation = a_Rotation;

    // The animation is cancelled only when a_ResetAnim is true; with false, the value set here
    // lasts only until the next updateRotationAnimations call overwrites it.
    if ( m_RotationAnimInProgress && a_ResetAnim )
    {
      m_RotationAnimInProgress = false;
    }
  }

  public void setRotationAnimProgress( float a_Progress )
  {
    if ( m_RotationAnimInProgress )
    {
      // Turns a 0–1 progress into elapsed seconds, since 1/inverse is the duration; e.g. a 2 s
      // duration (inverse 0.5) with progress 0.25 sets the clock to 0.5 s. The next update adds
      // that frame's delta before interpolating.
      m_RotationAnimTime = ( 1.0f / m_RotationAnimDurationInverted ) * a_Progress;
    }
  }

  public void startAlphaAnim( ELerpType a_AnimType, float a_InitValue, float a_FinalValue, float a_Duration, boolean a_Looped )
  {
    if ( a_Duration <= 0.0f )
    {
      return;
    }
    
    m_AlphaAnimInProgress           = true;
    m_AlphaAnimType                 = a_AnimType;
    m_Alpha                         = a_InitValue;
    m_AlphaAnimTime                 = 0.0f;
    m_AlphaAnimInitValue            = a_InitValue;
    m_AlphaAnimFinalValue           = a_FinalValue;
    m_AlphaAnimDurationInverted     = 1.0f / a_Duration;
    m_AlphaAnimLooped               = a_Looped;

    m_Screen.registerAlphaAnim( this );
  }

  public void startPositionAnim( ELerpType a_AnimType, float a_InitXValue, float a_InitYValue, float a_FinalXValue, float a_FinalYValue, float a_Duration, boolean a_Looped )
  {
    if ( a_Duration <= 0.0f )
    {
      return;
    }
    
    // Unlike startScaleAnim, whose arguments run initX, finalX, initY, finalY, this method takes
    // both start coordinates before both end coordinates.
    m_PositionAnimInProgress         = true;
    m_PositionAnimType               = a_AnimType;
    m_PositionAnimTime               = 0.0f;
    m_Position.set( a_InitXValue, a_InitYValue );
    m_PositionAnimInitXValue         = a_InitXValue;
    m_PositionAnimFinalXValue        = a_FinalXValue;
    m_PositionAnimInitYValue         = a_InitYValue;
    m_PositionAnimFinalYValue        = a_FinalYValue;
    m_PositionAnimDurationInverted   = 1.0f / a_Duration;
    m_PositionAnimLooped             = a_Looped;

    m_Screen.registerPositionAnim( this );
  }

  public void updateScaleAnimations()
  {
    // Starts true so the loop/stop branch also runs when nothing is animating: a looped flag then
    // only zeroes the clock, otherwise the flag stays false.
    boolean isScaleAnimFinished = true;

    if ( m_ScaleAnimInProgress )
    {
      // E.g. with a 0.5 s duration (inverse 2.0), three 0.1 s ticks give time 0.3 and progress
      // 0.6.
      m_ScaleAnimTime += m_Screen.getTimeDelta();
      float progress   = ( m_ScaleAnimTime * m_ScaleAnimDurationInverted );

      // Both axes share one progress and lerp type. Progress is not clamped here, so on the final
      // tick a value above 1 is passed to SGE_Math.lerp unchanged.
      m_ScaleX = SGE_Math.lerp( m_ScaleAnimInitXValue, m_ScaleAnimFinalXValue, progress, m_ScaleAnimType );
      m_ScaleY = SGE_Math.lerp( m_ScaleAnimInitYValue, m_ScaleAnimFinalYValue, progress, m_ScaleAnimType );

      // Finished once progress reaches or passes 1, after that tick's value has already been
      // written.
      isScaleAnimFinished = !( progress < 1.0f );
    }

    if ( isScaleAnimFinished )
    {
      if ( m_ScaleAnimLooped )
      {
        // A looped animation keeps its in-progress flag and restarts from zero time, dropping any
        // time past the duration on the finishing tick.
        m_ScaleAnimTime = 0.0f;
      }
      else
      {
        m_ScaleAnimInProgress = false;
      }
    }
  }

  public void updateRotationAnimations()
  {
    boolean isRotationAnimFinished = true;

    if ( m_RotationAnimInProgress )
    {
      // Same clock, progress and end handling as updateScaleAnimations, applied to the rotation
      // angle.
      m_RotationAnimTime += m_Screen.getTimeDelta();
      float progress      = ( m_RotationAnimTime * m_RotationAnimDurationInverted );

      m_Rotation = SGE_Math.lerp( m_RotationAnimInitValue, m_RotationAnimFinalValue, progress, m_RotationAnimType );
      
      isRotationAnimFinished = !( progress < 1.0f );
    }
      
    if ( isRotationAnimFinished )
    {
      if ( m_RotationAnimLooped )
      {
        m_RotationAnimTime = 0.0f;
      }
      else
      {
        m_RotationAnimInProgress = false;
      }
    }
  }

  public void updateAlphaAnimations()
  {
    boolean isAlphaAnimFinished = true;

    if ( m_AlphaAnimInProgress )
    {
      m_AlphaAnimTime += m_Screen.getTimeDelta();
      float progress = ( m_AlphaAnimTime * m_AlphaAnimDurationInverted );

      m_Alpha = SGE_Math.lerp( m_AlphaAnimInitValue, m_AlphaAnimFinalValue, progress, m_AlphaAnimType );
      
      isAlphaAnimFinished = !( progress < 1.0f );
    }

    if ( isAlphaAnimFinished )
    {
      if ( m_AlphaAnimLooped )
      {
        m_AlphaAnimTime = 0.0f;
      }
      else
      {
        m_AlphaAnimInProgress = false;
      }
    }
  }

  public void updatePositionAnimations()
  {
    boolean isPositionAnimFinished = true;

    if ( m_PositionAnimInProgress )
    {
      m_PositionAnimTime += m_Screen.getTimeDelta();
      float progress = ( m_PositionAnimTime * m_PositionAnimDurationInverted );

      // As in updateScaleAnimations, writing x and y of the position vector in place.
      m_Position.x = SGE_Math.lerp( m_PositionAnimInitXValue, m_PositionAnimFinalXValue, progress, m_PositionAnimType );
      m_Position.y = SGE_Math.lerp( m_PositionAnimInitYValue, m_PositionAnimFinalYValue, progress, m_PositionAnimType );

      isPositionAnimFinished = !( progress < 1.0f );
    }

    if ( isPositionAnimFinished )
    {
      if ( m_PositionAnimLooped )
      {
        m_PositionAnimTime = 0.0f;
      }
      else
      {
        m_PositionAnimInProgress = false;
      }
    }
  }
}
