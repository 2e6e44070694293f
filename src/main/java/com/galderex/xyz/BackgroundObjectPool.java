package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ObjectPool;
import com.galderex.shadowguyengine.SGE_ResourceManager;

import java.util.Vector;

//this stupid helper class is needed to initialize objects in pool
public class BackgroundObjectPool extends SGE_ObjectPool<BackgroundObject>
{
	//items need to have screen and animation name
	GameScreen			m_Screen;
	String				m_AnimToAddToItems;
	boolean				m_Looped;
	GameEnums.ELayer	m_Layer;
	
	//needs to have very specific constructor
	public BackgroundObjectPool( final GameScreen scene, String anim, boolean looped, GameEnums.ELayer layer )
	{
		// These settings are applied to every item this pool allocates.
		m_Screen = scene;
		m_AnimToAddToItems = anim;
		m_Looped = looped;
		m_Layer = layer;
	}
	
	//prealocation is required
	public void prealocateItems( int no )
	{
		//issue a number of pool items 
		Vector<BackgroundObject> vec = new Vector<BackgroundObject>();
		int i;
		// All items are obtained before any is recycled, so the pool must allocate no new objects.
		// Obtaining and recycling one at a time would reuse the same item. Each obtain also starts
		// its animation and shows it until recycled.
		for( i = 0; i < no; ++i )
			vec.addElement( obtainPoolItem() );
		//and retrun them to pool
		for( i = 0; i < no; ++i )
			recyclePoolItem( vec.get( i ) );
	}
	
	@Override protected BackgroundObject onAllocatePoolItem()
	{
		BackgroundObject obj;
		
		// Names starting with "anim" load as a tiled animation, others as a static image. The same
		// name is the key used by startAnimation on obtain.
		obj = new BackgroundObject( m_Screen, m_Layer );
		
		//form proper animation
		if( m_AnimToAddToItems.startsWith( "anim" ) )
			obj.addAnimation( m_AnimToAddToItems,
					new SGE_Animation( 
							m_Screen.getGame().getResourceManager().getTiledTexture( SGE_ResourceManager.getPath( m_AnimToAddToItems,
									SGE_Enums.EResourceType.GFX_PNG ) ) ), -1.0f );
		else
			obj.addStaticImage( m_AnimToAddToItems, 
					m_Screen.getGame().getResourceManager().getTexture( SGE_ResourceManager.getPath( m_AnimToAddToItems,
							SGE_Enums.EResourceType.GFX_PNG ) ) );
		
		return obj;
	}
	
	@Override protected void onHandleRecycleItem( BackgroundObject obj )
	{
		//hide the item
		obj.setVisible( false );
	}
	
	@Override protected void onHandleObtainItem( BackgroundObject obj )
	{
		// The animation restarts from the beginning on every obtain.
		obj.startAnimation( m_AnimToAddToItems, m_Looped );
		obj.setVisible( true );
	}
}
