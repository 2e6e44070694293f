package com.galderex.shadowguyengine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A class extending libgdx Texture to be able to store one or more frames
 */
public class SGE_TiledTexture extends Texture {
		
	/**
	 * Array of available frames
	 */
	protected TextureRegion[] m_Frames = null;
	/**
	 * Number of frames available
	 */
	protected int m_NoOfFrames;
	/**
	 * Number of lines in tiled sprite
	 */
	protected int m_Lines;
	/**
	 * Number of frames per line in tiled sprite
	 */
	protected int m_FramesPerLine;
	/**
	 * Time that each frame is visible in seconds
	 */
	protected float m_TimePerFrame;
	
	/**
	 * Constructor
	 * @param data Data with texture information
	 * @param no_of_frames Number of all frames in this texture
	 * @param lines Number of lines in tiled sprite
	 * @param frames_per_line Number of frames per line in this texture 
	 */
	public SGE_TiledTexture(TextureData data, int no_of_frames, int lines, int frames_per_line) {
		// Frames are not split here, so init() must be called before getFrames().
		super(data);
		m_NoOfFrames = no_of_frames;
		m_Lines = lines;
		m_FramesPerLine = frames_per_line;
		m_TimePerFrame = 0.0f;
	}
	
	/**
	 * Initializer where frames are split out of the texture
	 * @param time_per_frame Time that each frame is visible [in sec.]
	 */
	public void init(float time_per_frame) {
		// split the image to the given number of frames
		TextureRegion[][] tiles = TextureRegion.split(this, this.getWidth() / m_FramesPerLine, this.getHeight() / m_Lines);
		
		// create and fill with source images
		m_Frames = new TextureRegion[m_NoOfFrames];
		// Frames are taken in row-major order. With 4 frames per line, frame 5 is row 1, column 1.
        // no_of_frames may be less than lines × frames_per_line, which leaves trailing tiles
        // unused, but it must not exceed that product.
        for (int i = 0; i < m_NoOfFrames; i++) {
        	int row = i / m_FramesPerLine;
        	int column = i % m_FramesPerLine;
        	
        	m_Frames[i] = tiles[row][column];
        }        
        
        // set time per each frame [in s]
        m_TimePerFrame = time_per_frame <= 0.0f ? SGE_Constants.Time.s_TimePerAnimationFrame : time_per_frame;
	}
	
	/**
	 * Get array of loaded frames
	 * @return Array of frames
	 */
	public final TextureRegion[] getFrames() {
		// This is null until init() has run. A time_per_frame of zero or less there falls back to
		// the default frame time.
		return m_Frames;
	}
	
	/**
	 * Get number of loaded frames
	 * @return Number of loaded frames
	 */
	public int getNumberOfFrames() {
		return m_NoOfFrames;
	}
	
	/**
	 * Get time in seconds that each frame is displayed
	 * @return Time per frame in seconds
	 */
	public float getTimePerFrame() {
		return m_TimePerFrame;
	}
}
