/*
 * An orb that flies from where it was shown toward a point offset horizontally from the grabber,
 * then hides. show sets its start point, optional initial direction and sound flag. Each update
 * moves it a fixed speed's distance toward the target, blends in the initial direction over
 * s_TimeWithInitialDir, fades it near the start and the end, and turns it to face its motion. Once
 * it is within the hide distance, or would be after this step, it plays the catch sound if enabled
 * and becomes invisible.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_Vec2;

public class FlyingPoints extends SGE_TransformableGameObject
{
	protected float m_TimeSinceSpawn;
	protected SGE_Vec2 m_ShowPosition;
	protected SGE_Vec2 m_InitialDir;
	protected boolean m_PlaySound;

	public FlyingPoints(SGE_Screen screen)
	{
		super(screen, GameEnums.ELayer.POINTS_BG.v());

		m_ShowPosition = new SGE_Vec2();
		m_InitialDir = new SGE_Vec2();
		m_TimeSinceSpawn = 0;
		m_PlaySound = true;
		setVisible(true);
	}

	public void update(float time_delta, SGE_Vec2 grabber_pos)
	{
		m_TimeSinceSpawn += time_delta;
		
		float grabber_pos_modified_x = grabber_pos.x + GameConstants.FlyingPoint.s_TargetPosRelToGrabberX;
		
		float dist_from_show_pos = m_ShowPosition.distanceTo(m_Position);
		float dist_from_grabber_pos = m_Position.distanceTo(grabber_pos_modified_x, grabber_pos.y);

		float dist_to_travel = time_delta * GameConstants.FlyingPoint.s_Speed;

		// The second test catches a step that would carry the orb past the threshold. With 30 to
		// go, a step of 20 and a threshold of 15, 30 - 20 = 10 is below 15, so the orb hides now.
		boolean should_be_hidden = (dist_from_grabber_pos < GameConstants.FlyingPoint.s_DistFromGrabberToHide) ||
				((dist_from_grabber_pos - dist_to_travel) < GameConstants.FlyingPoint.s_DistFromGrabberToHide);
		
		if(should_be_hidden)
		{
			if(m_PlaySound)
			{
				getGameScreen().getSfxPlayer().playEnergyCatchSound();
			}

			setVisible(false);
		}
		else
		{
			// setting alpha
			float alpha_factor = 1.0f;
			// A direction within 0.01 of zero counts as absent, and the orb then homes straight
			// toward the target.
			boolean init_dir_present = !m_InitialDir.isZero(0.01f);
			
			// Alpha rises linearly over the first stretch from the show point, using the
			// initial-direction window when a direction is given. Otherwise it falls linearly near
			// the grabber. For example, 25 from the show point with a window of 50 gives 0.5.
			if(init_dir_present && dist_from_show_pos < GameConstants.FlyingPoint.s_DistanceToChangeAlphaWithInitDir)
			{
				alpha_factor = dist_from_show_pos/GameConstants.FlyingPoint.s_DistanceToChangeAlphaWithInitDir;
			}
			else if(dist_from_show_pos < GameConstants.FlyingPoint.s_DistanceToChangeAlpha)
			{
				alpha_factor = dist_from_show_pos/GameConstants.FlyingPoint.s_DistanceToChangeAlpha;
			}
			else if(dist_from_grabber_pos < GameConstants.FlyingPoint.s_DistanceToChangeAlpha)
			{
				alpha_factor = dist_from_grabber_pos/GameConstants.FlyingPoint.s_DistanceToChangeAlpha;
			}
			
			// changing position			
			float vec_to_grabber_x = (grabber_pos_modified_x - m_Position.x);
			float vec_to_grabber_y = (grabber_pos.y - m_Position.y);
			// Scales the full vector to the grabber down to a step of exactly dist_to_travel in
			// length.
			float part_of_trip_left = dist_to_travel/dist_from_grabber_pos;
			
			vec_to_grabber_x *= part_of_trip_left;
			vec_to_grabber_y *= part_of_trip_left;
			
			if(init_dir_present)
			{
				// Progress runs from 0 at spawn to 1 at s_TimeWithInitialDir. Until then the step
				// is lerped from the initial direction times the time delta toward the homing
				// step; after that it is pure homing.
				float init_dir_to_final_dir_progress = m_TimeSinceSpawn / GameConstants.FlyingPoint.s_TimeWithInitialDir;
				
				if(init_dir_to_final_dir_progress < 1.0f)
				{
					vec_to_grabber_x = SGE_Math.lerp(m_InitialDir.x * time_delta, vec_to_grabber_x, init_dir_to_final_dir_progress, SGE_Enums.ELerpType.SLOWING_DOWN);
					vec_to_grabber_y = SGE_Math.lerp(m_InitialDir.y * time_delta, vec_to_grabber_y, init_dir_to_final_dir_progress, SGE_Enums.ELerpType.SLOWING_DOWN);
				}
			}
			
			m_Position.add(vec_to_grabber_x, vec_to_grabber_y);
			setPosition(m_Position);
			setAlpha(alpha_factor);
			
			// setting rotation
			float dot_from_up_to_vec = SGE_Vec2.down.dot(vec_to_grabber_x, vec_to_grabber_y);
			// Angle between the down vector and the step, from the acos of their normalized dot
			// product. It is mirrored to 360 minus the angle when the step points left, so it
			// covers the full circle.
			float angle = SGE_Math.radiansToDegrees((float)Math.acos(dot_from_up_to_vec/(float)Math.sqrt(SGE_Math.sqr(vec_to_grabber_x) + SGE_Math.sqr(vec_to_grabber_y))));

			if(vec_to_grabber_x < 0)
			{
				angle = 360.0f - angle;
			}
			
			setRotation(angle, true);
		}
	}

	public void show(SGE_Vec2 pos, SGE_Vec2 dir, boolean play_sound)
	{
		m_ShowPosition.set(pos);
		m_TimeSinceSpawn = 0;
		// Pass a zero vector for no initial curve; update checks this with isZero.
		m_InitialDir = dir;
		m_PlaySound = play_sound;
		
		setPosition(pos);
		setVisible(true);
	}

	// --- handling helpers ---
	protected GameScreen getGameScreen()
	{
		return (GameScreen)m_Screen;
	}
}
