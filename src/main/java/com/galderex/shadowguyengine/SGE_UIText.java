/*
 * Draws a string with a bitmap font at the element's position, flipping y against the camera
 * height and shifting x for left, centre or right alignment. setText measures the string into a
 * glyph layout. Its width and height feed alignment, vertical centring and the size getters. Alpha
 * from the transform layer is copied into the text colour.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.galderex.shadowguyengine.SGE_Enums.ETextHorizontalAlign;

// Text rendering
public class SGE_UIText extends SGE_UIElement
{
  // Members
  protected String  m_Text                         = null;
  protected BitmapFont      m_Font;
  protected GlyphLayout     m_TextBounds;
  protected Color           m_Color;
  protected ETextHorizontalAlign   m_HorizontalAlign;

  // Constructor
  public SGE_UIText( SGE_Screen a_Screen, int a_ZIndex, BitmapFont a_Font )
  {
    super( a_Screen, a_ZIndex );

    m_Font                = a_Font;
    m_TextBounds          = new GlyphLayout();
    m_Color               = new Color();
    m_Color.set( SGE_Constants.Colors.s_DefaultTextColor );
    m_HorizontalAlign     = ETextHorizontalAlign.LEFT;
  }
  
  // Public
  @Override
  public void render()
  {
    super.render();
    // y is measured down from the top, e.g. camera height 480, y 100 and text height 20 give 390.
    // It uses the layout from the last non-null setText.
    float pos_y = ( SGE_Constants.Camera.s_Height - m_Position.y ) + m_TextBounds.height * 0.5f;
    
    if ( m_Text != null && m_Font != null && m_TextBounds != null && m_Visible )
    {
      float x_pos = m_Position.x;
      if ( m_HorizontalAlign == ETextHorizontalAlign.CENTER )
      {
        x_pos = m_Position.x - m_TextBounds.width * 0.5f;
      }
      else if ( m_HorizontalAlign == ETextHorizontalAlign.RIGHT )
      {
        x_pos = m_Position.x - m_TextBounds.width;
      }
      
      // The alpha is copied into the colour and reapplied to the font before every draw.
      m_Color.a = m_Alpha;
      m_Font.setColor( m_Color );

      m_Font.draw( m_Screen.getGame().getSpriteBatch(), m_Text, x_pos, pos_y, m_TextBounds.width, Align.center, false );
    }
  }

  public void setHorizontalAlign( ETextHorizontalAlign a_Align )
  {
    m_HorizontalAlign = a_Align;
  }

  public void setText( String a_Text )
  {
    m_Text = a_Text;

    if ( m_Text != null &&  m_TextBounds != null )
    {
      m_TextBounds.setText( m_Font, m_Text );
    }
  }

  public float getWidth()
  {
    return m_TextBounds != null ? m_TextBounds.width : 0.0f;
  }

  public float getHeight()
  {
    return m_TextBounds != null ? m_TextBounds.height : 0.0f;
  }

  public void setColor( Color a_Color )
  {
    m_Color.set( a_Color );
    // Writes m_Alpha directly instead of calling setAlpha, so a running alpha animation is not
    // cancelled and keeps overwriting it.
    m_Alpha = a_Color.a;

    if ( m_Font != null )
    {
      m_Font.setColor( m_Color );
    }
  }

  @Override
  public void setAlpha( float a_Alpha )
  {
    super.setAlpha(a_Alpha);
    m_Color.a = a_Alpha;
  }
}
