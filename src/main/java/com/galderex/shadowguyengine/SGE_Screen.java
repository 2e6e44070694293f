package com.galderex.shadowguyengine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.galderex.shadowguyengine.SGE_Enums.EFadeWindowMode;
import com.galderex.shadowguyengine.SGE_Enums.EKeyAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Superclass representing generic game activity in the application. Examples of
 * activities may be: main menu, levels of the game, etc.
 */
public abstract class SGE_Screen
	implements 
		Screen, 
		SGE_TransformableGameObject.ITransformAnimationsListener,
		InputProcessor, 
		SGE_FadeWindow.IListener,
		Music.OnCompletionListener {
	
	// --------------------------------------------------------------------------
    // protected fields
	// --------------------------------------------------------------------------
	
	/**
	 * Current level of loaded resources
	 */
	protected int 							m_LoadingProgress = 0;
	/**
	 * Dialog window displayed in current screen
	 */
	protected SGE_Dialog 					m_DialogWindow = null;
	/**
	 * Application class reference
	 */
	protected SGE_Game 						m_Game;
	/**
	 * List of all ui buttons
	 */
	protected Vector<SGE_UIButton>			m_Buttons = new Vector<SGE_UIButton>();
	/**
	 * List of all ui buttons that belong to a dialog window
	 */
	protected Vector<SGE_UIButton>			m_DialogButtons = new Vector<SGE_UIButton>();
	/**
	 * Difference between last and current animations frames in seconds
	 */
	protected float 						m_TimeDelta = 0.0f;
	/**
	 * Elapsed time since scene beginning
	 */
	protected float 						m_TimeSinceSceneStart = 0.0f;	
	/**
	 * Name of the resource script to process
	 */
	protected String						m_ResourceScript;
	/**
	 * Music which is played currently
	 */
	protected Music							m_MusicPlayed;
	/**
	 * Name of music which is played currently
	 */
	protected String						m_MusicPlayedName;
	/**
	 * Name of music that should be played during next frame
	 */
	protected String						m_MusicToPlayNextFrame;
	/**
	 * Helper vector for storing touch screen coordinates
	 */
	protected Vector3						m_TouchPointHelperVec;
	/**
	 * Point that was touched when the touch button was pressed
	 */
	protected SGE_Vec2						m_PressDownPoint;
	/**
	 * Point where was last touch screen invocation
	 */
	protected SGE_Vec2						m_LastTouchPoint;
	/**
	 * Position of the last touch in previous frame
	 */
	protected SGE_Vec2						m_PrevFrameTouchPoint;
	/**
	 * True if pressed down
	 */
	protected boolean						m_PressedDown;
	/**
	 * Pressed down value from previous frame
	 */
	protected boolean						m_LastPressedDown;
	/**
	 * True if tap command occurred last frame
	 */
	protected boolean						m_TapRequested;
	/**
	 * True if screen paused
	 */
	protected boolean						m_Paused;
	/**
	 * Key actions that will be processed this frame
	 */
	protected Map<Integer, EKeyAction>		m_KeyActionsQueued;
	/**
	 * Children of the screen
	 */
	protected Map<Integer, Vector<SGE_GameObject>> 		m_Children;
    /**
     * Window that covers the screen during fading transition
     */
	protected SGE_FadeWindow 										m_FadeWindow;
	/**
	 * Sprites that have active scale animation
	 */
	protected Vector<SGE_TransformableGameObject>					m_ScaleAnimsInProgress;
	/**
	 * Sprites that have active rotation animation
	 */
	protected Vector<SGE_TransformableGameObject>					m_RotationAnimsInProgress;
	/**
	 * Sprites that have active alpha animation
	 */
	protected Vector<SGE_TransformableGameObject>					m_AlphaAnimsInProgress;
	/**
	 * Sprites that have active position animation
	 */
	protected Vector<SGE_TransformableGameObject>					m_PositionAnimsInProgress;
	
	// --------------------------------------------------------------------------
    // abstract methods implementations
    // --------------------------------------------------------------------------
	
	/**
	 * Callback called when a scale transformation is completed for the given game object
	 * @param element Game object for which scale transformation is completed
	 */
	@Override
	public void onScaleAnimEnd(SGE_TransformableGameObject element) {		
	}
	
	/**
	 * Callback called when a rotation transformation is completed for the given game object
	 * @param element Game object for which rotation transformation is completed
	 */
	@Override
	public void onRotationAnimEnd(SGE_TransformableGameObject element) {		
	}
	
	/**
	 * Callback called when a alpha transformation is completed for the given game object
	 * @param element Game object for which alpha transformation is completed
	 */
	@Override
	public void onAlphaAnimEnd(SGE_TransformableGameObject element) {		
	}
	
	/**
	 * Callback called when a position transformation is completed for the given game object
	 * @param element Game object for which position transformation is completed
	 */
	@Override
	public void onPositionAnimEnd(SGE_TransformableGameObject element) {		
	}
		
	// --------------------------------------------------------------------------
    // abstract methods
    // --------------------------------------------------------------------------
	
	/**
	 * Callback called on tap command
	 */
	protected abstract void onTap();
	
    /**
     * Callback called when a click is registered on the ui button or when
     * tapping on the ui button
     * @param button Button that was pressed
     */
    protected abstract void onButtonTap(SGE_UIButton button);
	
	/**
	 * Callback called when a key action is detected
	 * @param key_code Keycode of the key that generate the event
	 * @param action Action for the key
	 */
	protected abstract void onKey(int key_code, EKeyAction action);
	
	
    // --------------------------------------------------------------------------
    // methods
    // --------------------------------------------------------------------------
	
	/**
	 * Redrawing method called by the system for each activity for each frame
	 * @param timeDelta Difference between previous frame and this frame
	 */
	@Override 
    public void render(float timeDelta) {		
		m_TimeDelta = timeDelta;

		// Clamping stops a long stall, such as a resume after a pause, from advancing animations
		// and scene time by one huge step.
		if (m_TimeDelta > SGE_Constants.Time.s_MaxFrameTime) {
			m_TimeDelta = SGE_Constants.Time.s_MaxFrameTime;
		}	
		
		// State is updated before drawing, so each frame shows this frame's results.
		update();
		
		// clear the screen and call all drawing
		Gdx.gl.glClearColor( 0, 0, 0, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );
		
		// Every render() call of the children must fall between begin() and end() of the shared
		// batch.
		m_Game.getSpriteBatch().begin();

		Vector<SGE_GameObject> children;
		// Layers are drawn in ascending index, so objects on higher layers appear on top.
		for (int i = 0; i < m_Game.getNoOfChildrenLayers(); i++) {
			children = m_Children.get(i);
			if (children != null) {
				for (int j = 0; j < children.size(); j++) {
					SGE_GameObject go = children.get(j);
					// Null entries and invisible objects are skipped.
					if (go != null && go.isVisible()) {
						go.render();
					}
				}
			}
		}
		
		m_Game.getSpriteBatch().end();
	}
	 
	/**
	 * Callback called on screen resize
	 */
    @Override 
    public void resize(int width, int height) {
    }
 
    /**
     * Callback called on represent
     */
    @Override 
    public void show() {
    	// register this screen to receive the input events
    	Gdx.input.setInputProcessor(this);
    	
    	// tell the system that we want to catch the 'back' key and not handle it by android
        Gdx.input.setCatchBackKey(true);
    }
    
    /**
     * Callback called on hide
     */
    @Override 
    public void hide() {
    	// stop catching input
        Gdx.input.setInputProcessor(null);
    }
 
    /**
     * Callback called on pause
     */
    @Override 
    public void pause() {
    }
 
    @Override 
    public void resume() {
    }
 
    /**
     * Disposing all resources in use
     */
    @Override
    public void dispose() {
    	// Stopping the music also clears the stored track name.
    	if (m_MusicPlayed != null) {
    		stopMusic();
    	}
    	
    	// stop catching input
        Gdx.input.setInputProcessor(null);
    }
    
	/**
	 * Called whe a key is down. Appropriate action is queued if the key is one of specified to handle
	 * by this application
	 */
	@Override
	public boolean keyDown(int key_code) {		
	    // Keys outside s_HandledKeys are swallowed without being queued, because every path
	    // returns true.
	    if (SGE_Constants.InputConst.s_HandledKeys.contains(key_code)) {
	    	m_KeyActionsQueued.put(key_code, EKeyAction.DOWN);
	    }
	    
	    return true;
	}

	/**
	 * Called when a key is up. Appropriate action is queued if the key is one of specified to handle
	 * by this application
	 */
	@Override
	public boolean keyUp(int key_code) {
		if (SGE_Constants.InputConst.s_HandledKeys.contains(key_code)) {
			m_KeyActionsQueued.put(key_code, EKeyAction.UP);
		}
		
	    return true;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return true;
	}
	
	/**
	 * Called on mouse move
	 */
	@Override
	public boolean mouseMoved (int screen_x, int screen_y) {
        return true;
    }
	
	/**
	 * Called on scroll
	 */
	@Override
	public boolean scrolled (float amount_x, float amount_y) {
        return true;
    }	
	
	/**
	 * Callback called when the user places finger on the touchscreen
	 * @param x Horizontal position of press
	 * @param y Vertical position of
	 */
	@Override 
	public boolean touchDown(int x, int y, int pointer, int button) {		
		// Touches are ignored while the fade window is in any mode other than NONE, so no press
		// can start during a transition.
		if (m_FadeWindow == null || m_FadeWindow.getMode() == EFadeWindowMode.NONE) {
			// All three points start at the press position, so the first drag delta and the tap
			// distance start at zero.
			unprojectTouchPoint(x, y);
		
			// set the registered point as a point where the touch was first pressed down
			m_PressDownPoint.set(m_TouchPointHelperVec.x, m_TouchPointHelperVec.y);
			// set last touch point as a point where the touch was first pressed down
			m_LastTouchPoint.set(m_TouchPointHelperVec.x, m_TouchPointHelperVec.y);
			// set previous frame touch point to this frame too
			m_PrevFrameTouchPoint.set(m_LastTouchPoint);
			// set this variable to 'true'
			m_PressedDown = true;		
		}
		
		return true;		
	}
 
    /**
     * Callback called when the user presses and moves can finger on the touchscreen
     * @param x New horizontal position of press
     * @param y New vertical position of press
     */
    @Override 
    public boolean touchDragged(int x, int y, int pointer) {    	
    	if (m_FadeWindow == null || m_FadeWindow.getMode() == EFadeWindowMode.NONE) {
    		unprojectTouchPoint(x, y);
    	
    		// A drag without a registered press, such as one begun during a fade, does not move
    		// the touch point.
    		if (m_PressedDown) {
    			// set last registered touch point to new point of drag
    			m_LastTouchPoint.set(m_TouchPointHelperVec.x, m_TouchPointHelperVec.y);
    		}
    	}
    	
    	return true;        
    }
 
    /**
     * Callback called when the user takes finger off the touchscreen
     * @param x Horizontal position of lift
     * @param y Vertical position of lift
     */
    @Override 
    public boolean touchUp(int x, int y, int pointer, int button) {    	
    	if (m_FadeWindow == null || m_FadeWindow.getMode() == EFadeWindowMode.NONE) {
    		unprojectTouchPoint(x, y);
    	
    		if (m_PressedDown) {
    			m_PressedDown = false;
    			m_LastTouchPoint.set(m_TouchPointHelperVec.x, m_TouchPointHelperVec.y);	// in case tap command occured on the other position take this into account
    			// The tap is only flagged here. It is handled by the next update(), on the game
    			// thread, together with the button logic.
    			m_TapRequested = true;
    		}    	
    	}
    	
    	return true;        
    }
    
	/**
	 * Loading procedure that loads the resources
	 */
	public void load(int load_next) {		
	}	
	
    /**
     * Callback called on create. Initializes private fields with default values.
     * @param activity Application reference to store locally
     * @param resource_script Path to the loading script for this screen
     */
    public SGE_Screen(SGE_Game activity, String resource_script) {    	
    	// This must run before the layer loop below, which reads the layer count from m_Game.
    	setActivity(activity);
    	
    	setPaused(false);
    	
    	// set loading script path
    	m_ResourceScript = resource_script;
    	
    	// set default music
    	m_MusicPlayedName = null;
    	m_MusicToPlayNextFrame = null;
    	
    	// initialize reusable variables
    	m_TouchPointHelperVec = new Vector3();
		m_PressDownPoint = new SGE_Vec2();
		m_LastTouchPoint = new SGE_Vec2();
		m_PrevFrameTouchPoint = new SGE_Vec2();
		m_PressedDown = false;
		m_LastPressedDown = false;
		m_TapRequested = false;
    	
    	// init queued key actions
    	m_KeyActionsQueued = new HashMap<Integer, EKeyAction>();    	
    	
    	// one children list per layer
   		m_Children = new HashMap<Integer, Vector<SGE_GameObject>>();
		
		// This relies on m_Game having been set by setActivity above. Layers 0 to
		// getNoOfChildrenLayers()-1 each get a list, and attach, detach and layer changes assume
		// the layer index is in that range.
		for (int i = 0; i < m_Game.getNoOfChildrenLayers(); i++) {
			m_Children.put(i, new Vector<SGE_GameObject>());
		}
		
		// no fade window by default
		m_FadeWindow = null;
		
		// create containers for transformable elements
		m_ScaleAnimsInProgress = new Vector<SGE_TransformableGameObject>();
		m_RotationAnimsInProgress = new Vector<SGE_TransformableGameObject>();
		m_AlphaAnimsInProgress = new Vector<SGE_TransformableGameObject>();
		m_PositionAnimsInProgress = new Vector<SGE_TransformableGameObject>();
    }	
    
    /**
     * Moves an object from its current layer to another one
     * @param obj Object to move
     * @param new_layer Layer to move the object to
     */
    public void changeLayerOfObject(SGE_GameObject obj, int new_layer) {
    	// Both the current layer and new_layer must be valid indices, or the map lookup returns
    	// null.
    	int layer = obj.getLayer();
		m_Children.get(layer).remove(obj);
		m_Children.get(new_layer).add(obj);
		obj.setLayer(new_layer);
    }
    
    /**
     * Adds an object to a list object
     * @param obj Object to add to the children
     */
    public void attachObject(SGE_GameObject obj) {
    	// An object already present in its layer is not added twice.
    	if (!m_Children.get(obj.getLayer()).contains(obj)) {
    		m_Children.get(obj.getLayer()).add(obj);
    	} 
    }
    
    /**
     * Removes specific object from the list of children
     * @param obj Object to remove
     */
    public void detachObject(SGE_GameObject obj) {
		m_Children.get(obj.getLayer()).remove(obj);
    }
    
    /**
     * Per-frame update function
     */
	public void update() {		
		// do nothing if screen is paused
		if (!m_Paused) {			
			// calculate time since new scene was loaded
			m_TimeSinceSceneStart += m_TimeDelta;
		}
		
		// play the music that was requested in the last frame
		if (!m_Paused && m_MusicToPlayNextFrame != null) {
			// The request stays set until a music asset is actually found and played. If music is
			// off or the asset is missing, it is retried on every unpaused frame.
			playMusic(m_MusicToPlayNextFrame);
		}
		
		// if tapping was requested, execute it
		if (m_TapRequested) {
			onTapRequest();
		}
		// if no tap was requested update buttons
		else {
			// This is true only on the frame the press begins, because m_LastPressedDown is copied
			// from m_PressedDown only after this call. On a tap frame the buttons are not updated;
			// the release is handled by onTapRequest instead.
			updateButtons(!m_LastPressedDown && m_PressedDown);
		}
		
		// execute key actions
		processKeyActions();
		
		// register last frame pressed down
		m_LastPressedDown = m_PressedDown;
		
		// update transformable elements
		updateElementAnimations();
		
		// update all children
		Vector<SGE_GameObject> children;
		// size() is read again on every pass, so an object attached to this layer during the loop
		// is updated in the same frame.
		for (int i = 0; i < m_Game.getNoOfChildrenLayers(); i++) {
			children = m_Children.get(i);
			if (children != null) {
				// Invisible objects get no update() call either.
				for (int j = 0; j < children.size(); j++) {
					SGE_GameObject go = children.get(j);
					if (go != null && go.isVisible()) {
						go.update();
					}
				}
			}
		}		
		
		// update previous frame touch point
		m_PrevFrameTouchPoint.set(m_LastTouchPoint);
	}
	
	/**
	 * Gets reference to activity
	 * @return Activity value
	 */
	public SGE_Game getGame() {	
		return m_Game;
	}
	
	/**
	 * Sets value for activity field
	 * @param game Value to set
	 */
	public void setActivity(SGE_Game game) {
		m_Game = game;
	}
	
	/**
	 * Gets reference to fade window for this screen
	 * @return Fade window
	 */
	public SGE_FadeWindow getFadeWindow() {
		return m_FadeWindow;
	}
	
	/**
	 * Gets reference to dialog window for this screen
	 * @return class reference
	 */
	public SGE_Dialog getDialogWindow() {
		return m_DialogWindow;
	}
	
	/**
	 * Gets time difference between last 2 frames
	 * @return Difference between two last frames in seconds
	 */
	public float getTimeDelta() {
		return m_TimeDelta;
	}
	
	/**
	 * Gets time elapsed since the beginning of current scene
	 * @return Time that scene is displayed
	 */
	public float getTimeSinceSceneStart() {
		return m_TimeSinceSceneStart;
	}
	
	/**
	 * Gets pause status
	 * @return Pause status
	 */
	public boolean isPaused() {
		return m_Paused;
	}
	
	/**
	 * Sets pause status for this screen
	 * @param paused Value to set
	 */
	public void setPaused(boolean paused) {
		m_Paused = paused;
	}
	
	/**
	 * Callback called on Activity pause
	 */
	public void onPause() {		
	}
	
	/**
	 * Callback called on activity resume
	 */
    public void onResume() {    	
    }
    
    /**
     * Registering a new button into managed buttons list
     * @param button Button to register
     * @param is_dialog_button True if tapping on this button is allowed only on dialog window
     */
    public void registerButton(SGE_UIButton button, boolean is_dialog_button) {
    	if (is_dialog_button) {
    		if (!m_DialogButtons.contains(button)) {
        		m_DialogButtons.addElement(button);
        	}
    	}
    	else {
    		if (!m_Buttons.contains(button)) {
    			m_Buttons.addElement(button);
    		}
    	}    	

    	// Registering also attaches the button, so it is updated and rendered with the other
    	// children of its layer.
    	attachObject(button);
    }
    
    /**
     * Removing a button from managed buttons list
     * @param button Button to unregister
     */
    public void unregisterButton(SGE_UIButton button, boolean is_dialog_button) {
    	if (is_dialog_button) {
    		if (m_DialogButtons.contains(button)) {
        		m_DialogButtons.removeElement(button);
        	}
    	}
    	else {
    		if (m_Buttons.contains(button)) {
    			m_Buttons.removeElement(button);
    		}
    	}    	

    	detachObject(button);
    }
	
	/**
	 * Registers an element that should animate scale
	 * @param element Element to register
	 */
	public void registerScaleAnim(SGE_TransformableGameObject element) {
		// Registering twice is ignored, so each element advances once per frame.
		if (!m_ScaleAnimsInProgress.contains(element)) {
			m_ScaleAnimsInProgress.addElement(element);
		}
	}
	
	/**
	 * Registers an element that should animate rotation
	 * @param element Element to register
	 */
	public void registerRotationAnim(SGE_TransformableGameObject element) {
		if (!m_RotationAnimsInProgress.contains(element)) {
			m_RotationAnimsInProgress.addElement(element);
		}
	}
	
	/**
	 * Registers an element that should animate alpha
	 * @param element Element to register
	 */
	public void registerAlphaAnim(SGE_TransformableGameObject element) {
		if (!m_AlphaAnimsInProgress.contains(element)) {
			m_AlphaAnimsInProgress.addElement(element);
		}
	}
	
	/**
	 * Registers an element that should animate position
	 * @param element Element to register
	 */
	public void registerPositionAnim(SGE_TransformableGameObject element) {
		if (!m_PositionAnimsInProgress.contains(element)) {
			m_PositionAnimsInProgress.addElement(element);
		}
	}
	
	/**
	 * Gets value of the pressed down bool
	 * @return m_PressedDown
	 */
	public boolean getPressedDown() {
		return m_PressedDown;
	}
	
	/**
	 * Gets point where the touch is pressed down
	 * @return Point
	 */
	public SGE_Vec2 getPressDownPoint() {
		// This returns the screen's own vector, so a caller that changes it changes the screen's
		// touch state.
		return m_PressDownPoint;
	}
	
	/**
	 * Gets point where the last screen touch occurred
	 * @return Point
	 */
	public SGE_Vec2 getLastTouchPoint() {
		return m_LastTouchPoint;
	}
	
	/**
	 * Gets touch point from previous frame
	 * @return Point
	 */
	public SGE_Vec2 getPrevFrameTouchPoint() {
		return m_PrevFrameTouchPoint;
	}
	
	/**
	 * Playing a background music
	 * @param music_name Music to play
	 */
	public void playMusic(String music_name) {
		// get music handle
		if (getGame().getSGESaveManager().isMusicOn()) {
			// Only a different track is stopped. Requesting the current name calls play() again on
			// the same music.
			if (m_MusicPlayedName != null && !m_MusicPlayedName.equals(music_name)) {
				stopMusic();
			}
			Music music = getGame().getResourceManager().getMusic(music_name);
			if (music != null) {
				music.setVolume(1.0f);
				music.play();
				// The screen is notified when the track ends, through the
				// Music.OnCompletionListener it implements.
				music.setOnCompletionListener(this);
				m_MusicPlayed = music;
				m_MusicPlayedName = music_name;
				m_MusicToPlayNextFrame = null;
			}
		}
	}
	
	/**
	 * Stops music if currently playing
	 */
	public void stopMusic() {
		if (m_MusicPlayedName != null) {			
			// The track is looked up by name rather than through m_MusicPlayed. Both fields are
			// cleared even when the lookup fails.
			Music music = getGame().getResourceManager().getMusic(m_MusicPlayedName);
			if (music != null) {
				music.stop();
			}
			
			// These fields are cleared even if the asset could not be found.
			m_MusicPlayed = null;
			m_MusicPlayedName = null;
		}
	}
	
	/**
	 * Playing a sound
	 * @param sound_name Name of sound to play
	 */
	public void playSound(String sound_name) {
		// get sound handle
		if (getGame().getSGESaveManager().isSoundOn()) {
			Sound sound = getGame().getResourceManager().getSound(sound_name);
			if (sound != null) {
				sound.play();			
			}
		}
	}
	
	/**
	 * Playing a sound in a loop
	 * @param sound_name Name of sound to loop
	 * @return ID of the looped sound if succeed, -1 in case of any error
	 */
	public long loopSound(String sound_name) {
		// get sound handle
		long return_val = -1;
		// This returns -1 when sound is off or the asset is missing, so callers must check the id
		// before stopping or pausing.
		if (getGame().getSGESaveManager().isSoundOn()) {
			Sound sound = getGame().getResourceManager().getSound(sound_name);
			if (sound != null) {
				return_val = sound.loop();
			}
		}
		return return_val;
	}
	
	/**
	 * Stops a sound
	 * @param sound_name Name of the sound to stop
	 * @param sound_id ID of the sound to stop
	 * @param immidiately True to stop at once, false to only stop looping
	 */
	public void stopSound(String sound_name, long sound_id, boolean immidiately) {
		// Unlike play and resume, stop and pause ignore the sound setting, so a loop can still be
		// stopped after sound is turned off.
		Sound sound = getGame().getResourceManager().getSound(sound_name);
		if (sound != null) {
			
			if (immidiately) {
				sound.stop(sound_id);
			}
			else {
				// When not stopping at once, the current pass plays to its end and then stops.
				sound.setLooping(sound_id, false);
			}
		}
	}
	
	/**
	 * Pauses a sound
	 * @param sound_name Name of the sound to pause
	 * @param sound_id ID of the sound to pause
	 */
	public void pauseSound(String sound_name, long sound_id) {
		Sound sound = getGame().getResourceManager().getSound(sound_name);
		if (sound != null) {
			sound.pause(sound_id);
		}
	}
	
	/**
	 * Resumes a sound
	 * @param sound_name Name of the sound to resume
	 * @param sound_id ID of the sound to resume
	 */
	public void resumeSound(String sound_name, long sound_id) {
		// A paused sound is not resumed while sound is off.
		if (getGame().getSGESaveManager().isSoundOn()) {
			Sound sound = getGame().getResourceManager().getSound(sound_name);
			if (sound != null) {
				sound.resume(sound_id);
			}
		}
	}
	
	/**
	 * Loading procedure that loads the resources
	 */
	protected void onLoad(int load_next, boolean show_loading, int param) {
		// Values above 100 are ignored, so no loading is done once progress passes 100.
		if (load_next <= 100) {
			m_Game.getResourceManager().loadResources(m_ResourceScript, load_next, show_loading, param);
		}
	}

	/**
	 * Unprojecting given touch point and storing the result in helper vector
	 * @param x Point to unproject
	 * @param y Point to unproject
	 */
	protected void unprojectTouchPoint(int x, int y) {
		m_TouchPointHelperVec.x = x;
		m_TouchPointHelperVec.y = y;
		// The camera converts window pixels into world coordinates in place in the helper vector.
		getGame().getCamera().unproject(m_TouchPointHelperVec);
		// The unprojected y is mirrored within the camera height. For example, with a height of
		// 480, an unprojected y of 470 is stored as 10.
		m_TouchPointHelperVec.y = SGE_Constants.Camera.s_Height - m_TouchPointHelperVec.y;
	}
	
	/**
	 * Checking buttons states and updating their pressed state
	 * @param initial_update True if it is an initial update (not always getting press event)
	 */
	protected void updateButtons(boolean initial_update) {
		// handle ui buttons
		if ((m_FadeWindow == null || m_FadeWindow.getMode() == EFadeWindowMode.NONE) && m_PressedDown) {
			// if dialog window exists and is visible, process dialog buttons
			if (m_DialogWindow != null && m_DialogWindow.isVisible()) {
				// While a visible dialog exists, only dialog buttons can be pressed. Standard
				// buttons are left untouched.
				SGE_UIButton button;
				for (int i = 0; i < m_DialogButtons.size(); i++) {
					button = m_DialogButtons.get(i);
					
					// A button that is not already pressed reacts only on the first frame of a
					// press. Dragging onto it later does not press it. Unlike the standard
					// buttons, dialog buttons are not checked for visibility.
					if (button.isPressed() || initial_update) {
						button.updatePressed(m_LastTouchPoint);
					}
				}
			}
			// if dialog doesn't exist process standard buttons
			else {
				SGE_UIButton button;
				for (int i = 0; i < m_Buttons.size(); i++) {
					button = m_Buttons.get(i);
					
					if ((button.isPressed() || initial_update) 
						&& button.isVisible()) {
						m_Buttons.get(i).updatePressed(m_LastTouchPoint);
					}
				}
			}
		}	
	}
	
	/**
	 * Updating animations of transformable elements
	 */
	protected void updateElementAnimations() {
		// Elements finished this frame are removed only after all four lists have been updated.
		for (SGE_TransformableGameObject elem : m_ScaleAnimsInProgress) {
			elem.updateScaleAnimations();
		}
		for (SGE_TransformableGameObject elem : m_RotationAnimsInProgress) {
			elem.updateRotationAnimations();
		}
		for (SGE_TransformableGameObject elem : m_AlphaAnimsInProgress) {
			elem.updateAlphaAnimations();
		}
		for (SGE_TransformableGameObject elem : m_PositionAnimsInProgress) {
			elem.updatePositionAnimations();
		}
		
		unregisterFinishedAnims();
	}
	
	/**
	 * Processing tap request
	 */
	protected void onTapRequest() {
		boolean normal_tap_allowed = true;
		boolean dialog_button_tap = false;
		// check if dialog button was pressed
		if (m_DialogWindow != null && m_DialogWindow.isVisible()) {
			// no normal tapping while dialog is shown
			normal_tap_allowed = false;
			SGE_UIButton button;
			for (int i = 0; i < m_DialogButtons.size(); i++) {
				button = m_DialogButtons.get(i);
				
				if (button.isPressed()) {
					// block any tapping as dialog button was tapped
					dialog_button_tap = true;
					
					if (button == m_DialogWindow.getYesButton()) {
						playSound(m_Game.getOkSoundName());
						m_DialogWindow.setResult(true);
					}
					else if (button == m_DialogWindow.getNoButton()) {
						playSound(m_Game.getCancelSoundName());
						m_DialogWindow.setResult(false);
					}
					
					// This clears the pressed state so the same dialog button is not handled again
					// on the next tap.
					button.updatePressed(null);
				}
			}
		}
		// no dialog process standard
		else {
			// check if any of the ui buttons was tapped
			SGE_UIButton button;
			for (int i = 0; i < m_Buttons.size(); i++) {
				button = m_Buttons.get(i);
				
				// onTapped() runs before onButtonTap(), so the button's own reaction comes before
				// the screen's.
				if (button.isVisible() && button.isPressed()) {
					normal_tap_allowed = false;
					button.onTapped();
					onButtonTap(button);
				}
				
				// a tap released over a visible button is not a normal tap
				if (button.isVisible() && button.shouldBePressed(m_LastTouchPoint)) {
					// A release over a visible button blocks the screen-level tap even if the
					// press started elsewhere and the button never became pressed.
					normal_tap_allowed = false;
				}
			}				
		}
		
		// call proper tap method (only if tapping at the same position that the press occurred)
		// and neither button was pressed
		if (normal_tap_allowed 
			&& m_PressDownPoint.distanceToSquared(m_LastTouchPoint) < SGE_Constants.InputConst.s_TapThresholdSquared) {
			// This fires only if the finger ended close to where it went down. For example, a
			// squared threshold of 100 allows a move of less than 10 units.
			onTap();
		}
		
		// The dialog is hidden only after the loop, so every pressed dialog button is handled
		// first.
		if (m_DialogWindow != null && dialog_button_tap) {
			m_DialogWindow.hide();
		}
		
		// This is cleared last, so if a callback above sets it again, that request is dropped.
		m_TapRequested = false;
	}
	
	/**
	 * Processing all queued keys
	 */
	protected void processKeyActions() {
		// process key actions only if there is no fade window opened (transition or ready)
		if (m_FadeWindow == null || m_FadeWindow.getMode() == EFadeWindowMode.NONE) {
			// The HashMap keeps one action per key, the latest one. A down and an up on the same
			// key in one frame arrive only as UP, and keys come in no fixed order.
			for (Map.Entry<Integer, EKeyAction> entry : m_KeyActionsQueued.entrySet()) {
				onKey(entry.getKey(), entry.getValue());
			}
			// The queue is cleared only when it was delivered. Actions stored during a fade wait
			// and are handled once the fade mode returns to NONE.
			m_KeyActionsQueued.clear();		
		}
	}
	
	/**
	 * Unregistering elements which animations are finished
	 */
	protected void unregisterFinishedAnims() {
		// repeat until all elements are removed
		boolean element_found = true;
		// Removing an element while a for-each loop walks the Vector would throw
		// ConcurrentModificationException, so each pass removes at most one finished element,
		// breaks out, and rescans until a full pass finds none.
		while (element_found) {
			element_found = false;
			for (SGE_TransformableGameObject elem : m_ScaleAnimsInProgress) {
				if (!elem.isScaleAnimInProgress()) {
					m_ScaleAnimsInProgress.removeElement(elem);
					element_found = true;
					// if listener is not null call on end callback
					if (elem.getTransformationsListener() != null) {
						// The callback runs after removal, so a listener that starts a new scale
						// animation and registers the element again puts it back in the list for
						// the next frame.
						elem.getTransformationsListener().onScaleAnimEnd(elem);
					}
					break;
				}
			}
		}
		
		// repeat until all elements are removed
		element_found = true;
		while (element_found) {
			element_found = false;
			for (SGE_TransformableGameObject elem : m_AlphaAnimsInProgress) {
				if (!elem.isAlphaAnimInProgress()) {
					m_AlphaAnimsInProgress.removeElement(elem);
					element_found = true;
					// if listener is not null call on end callback
					if (elem.getTransformationsListener() != null) {
						elem.getTransformationsListener().onAlphaAnimEnd(elem);
					}
					break;
				}
			}
		}
		
		// repeat until all elements are removed
		element_found = true;
		while (element_found) {
			element_found = false;
			for (SGE_TransformableGameObject elem : m_RotationAnimsInProgress) {
				if (!elem.isRotationAnimInProgress()) {
					m_RotationAnimsInProgress.removeElement(elem);
					element_found = true;
					// if listener is not null call on end callback
					if (elem.getTransformationsListener() != null) {
						elem.getTransformationsListener().onRotationAnimEnd(elem);
					}
					break;
				}
			}
		}
		
		// repeat until all elements are removed
		element_found = true;
		while (element_found) {
			element_found = false;
			for (SGE_TransformableGameObject elem : m_PositionAnimsInProgress) {
				if (!elem.isPositionAnimInProgress()) {
					m_PositionAnimsInProgress.removeElement(elem);
					element_found = true;
					// if listener is not null call on end callback
					if (elem.getTransformationsListener() != null) {
						elem.getTransformationsListener().onPositionAnimEnd(elem);
					}
					break;
				}
			}
		}		
	}
	
	/**
	 * Removing a sprite from the list of sprites with active scale animation (only removing the object,
	 * 		it doesn't stop the animation that is currently being played)
	 * @param element Sprite for which registering should be removed
	 */
	protected void unregisterScaleAnim(SGE_TransformableGameObject element) {
		m_ScaleAnimsInProgress.removeElement(element);
	}
	
	/**
	 * Removing a sprite from the list of sprites with active rotation animation (only removing the object,
	 * 		it doesn't stop the animation that is currently being played)
	 * @param element Sprite for which registering should be removed
	 */
	protected void unregisterRotationAnim(SGE_TransformableGameObject element) {
		m_RotationAnimsInProgress.removeElement(element);
	}
	
	/**
	 * Removing a sprite from the list of sprites with active alpha animation (only removing the object,
	 * 		it doesn't stop the animation that is currently being played)
	 * @param element Sprite for which registering should be removed
	 */
	protected void unregisterAlphaAnim(SGE_TransformableGameObject element) {
		m_AlphaAnimsInProgress.removeElement(element);
	}
	
	/**
	 * Removing a sprite from the list of sprites with active position animation (only removing the object,
	 * 		it doesn't stop the animation that is currently being played)
	 * @param element Sprite for which registering should be removed
	 */
	protected void unregisterPositionAnim(SGE_TransformableGameObject element) {
		m_PositionAnimsInProgress.removeElement(element);
	}
	
	/**
	 * Resetting the scene. Resets the time elapsed since scene start
	 */
	protected void resetScene() {
		// Only the scene clock is reset. Children, buttons and animations are kept.
		m_TimeSinceSceneStart = 0.0f;
	}	
	
	/**
	 * Callback called when 'Yes' is selected on dialog window
	 * @param param Param
	 */
	public abstract void onYesFromDialog(int param);
	
	/**
	 * Callback called when 'No' is selected on dialog window
	 * @param param Param
	 */
	public abstract void onNoFromDialog(int param);
}
