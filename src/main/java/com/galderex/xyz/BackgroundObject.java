/*
 * Plain transformable game object, drawn on the engine layer number taken from the given layer
 * enum.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;

public class BackgroundObject extends SGE_TransformableGameObject
{
	public BackgroundObject( final SGE_Screen scene, GameEnums.ELayer layer )
	{
		super( scene, layer.v() );
	}
}
