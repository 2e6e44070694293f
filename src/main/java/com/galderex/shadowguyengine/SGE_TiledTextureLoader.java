/*
 * Loads a tiled texture for libGDX's AssetManager in two steps that share m_Data. loadAsync reads
 * and prepares the image data away from the render thread, then loadSync wraps that prepared data
 * in an SGE_TiledTexture with the frame layout. The manager calls them in that order for each
 * asset, so m_Data only ever holds the file most recently read.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

/**
 * Loads an SGE_TiledTexture as libGDX loads a Texture. The frames are not split here: the first
 * animation that uses the texture calls init() with its own frame time.
 */
public class SGE_TiledTextureLoader extends AsynchronousAssetLoader<SGE_TiledTexture, SGE_TiledTextureLoader.SGE_TiledTextureParam>
{
	public static class SGE_TiledTextureParam extends AssetLoaderParameters<SGE_TiledTexture>
	{
		public int frames = 1;
		public int lines = 1;
		public int frames_per_line = 1;
	}

	protected TextureData m_Data;

	public SGE_TiledTextureLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, SGE_TiledTextureParam parameter)
	{
		m_Data = TextureData.Factory.loadFromFile(file, false);

		if (!m_Data.isPrepared())
		{
			m_Data.prepare();
		}
	}

	@Override
	public SGE_TiledTexture loadSync(AssetManager manager, String fileName, FileHandle file, SGE_TiledTextureParam parameter)
	{
		// Without parameters the texture is one frame on one line.
		SGE_TiledTextureParam p = (parameter != null) ? parameter : new SGE_TiledTextureParam();

		return new SGE_TiledTexture(m_Data, p.frames, p.lines, p.frames_per_line);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SGE_TiledTextureParam parameter)
	{
		// A null result tells the AssetManager that the texture has no other assets to load first.
		return null;
	}
}
