package com.galderex.shadowguyengine;

// Extends SGE_TransformableGameObject class providing user interface capabilities for SGE game objects
// (Contains common UI functionalities that all UI elements have to share)
public class SGE_UIElement extends SGE_TransformableGameObject
{
  /**
   * Adds nothing to the transformable object; UI widgets derive from it.
   */
  public SGE_UIElement( SGE_Screen a_Screen, int a_ZIndex )
  {
    super( a_Screen, a_ZIndex );
  }
}
