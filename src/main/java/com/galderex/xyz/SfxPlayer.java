/*
 * Plays game sound effects on a screen, picking a random numbered variant of each effect so
 * repeated plays differ. Collision and energy catch sounds are throttled: each keeps the scene
 * time of its last playback and plays again only once SGE_Utils.hasTimePassed reports that the
 * configured minimum gap has passed. resetTimes puts both throttles back to their starting value
 * of -1.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_Utils;

public class SfxPlayer {

    SGE_Screen m_Screen;
    /**
     * Scene time of the last collision sound that played, read from getTimeSinceSceneStart, and -1
     * before any playback.
     */
    float m_LastCollisionSfxTime;
    float m_LastEnergyCatchSfxTime;

    public SfxPlayer(SGE_Screen screen) {
        m_Screen = screen;
        m_LastCollisionSfxTime = -1;
        m_LastEnergyCatchSfxTime = -1;
    }

    /**
     * Restores both timestamps to the value the constructor gives them.
     */
    public void resetTimes() {
        m_LastCollisionSfxTime = -1;
        m_LastEnergyCatchSfxTime = -1;
    }

    public void playExplosionSound() {
        // nextInt(5) yields 0 to 4, and the +1 maps that to the resource names explosion1 to
        // explosion5; each play method follows the same scheme with its own variant count.
        int sound_id = SGE_Math.s_Random.nextInt(5);
        m_Screen.playSound(SGE_ResourceManager.getPath("explosion" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    public void playAtomExplosionSound() {
        int sound_id = SGE_Math.s_Random.nextInt(2);
        m_Screen.playSound(SGE_ResourceManager.getPath("atom_bomb" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    public void playEnergyZapSound() {
        int sound_id = SGE_Math.s_Random.nextInt(6);
        m_Screen.playSound(SGE_ResourceManager.getPath("energyZap" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    public void playMorphSound() {
        int sound_id = SGE_Math.s_Random.nextInt(4);
        m_Screen.playSound(SGE_ResourceManager.getPath("morph" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    public void playXyzDropCatchItemSound() {
        int sound_id = SGE_Math.s_Random.nextInt(5);
        m_Screen.playSound(SGE_ResourceManager.getPath("xyz_move" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    /**
     * Only 3, 2 and 1 remaining turns produce a beep (single, double and triple beeps); any other
     * value plays nothing.
     */
    public void playTimeBombSound(int turns_to_blow) {
        if (turns_to_blow == 3) {
            m_Screen.playSound(SGE_ResourceManager.getPath("bomb_beep_single",
                    SGE_Enums.EResourceType.SFX));
        }
        else if (turns_to_blow == 2) {
            m_Screen.playSound(SGE_ResourceManager.getPath("bomb_beep_double",
                    SGE_Enums.EResourceType.SFX));
        }
        if (turns_to_blow == 1) {
            m_Screen.playSound(SGE_ResourceManager.getPath("bomb_beep_triple",
                    SGE_Enums.EResourceType.SFX));
        }
    }

    public void playEnergyCatchSound() {
        if (SGE_Utils.hasTimePassed(GameConstants.Sfx.s_MinTimeBtwEnergyCatchSfx,
                m_LastEnergyCatchSfxTime, m_Screen.getTimeSinceSceneStart())) {
            int sound_id = SGE_Math.s_Random.nextInt(5);
            m_Screen.playSound(SGE_ResourceManager.getPath("catchingEnergy" + Integer.toString(sound_id + 1),
                    SGE_Enums.EResourceType.SFX));
            // The time is recorded only when the sound actually plays, so suppressed calls do not
            // extend the gap.
            m_LastEnergyCatchSfxTime = m_Screen.getTimeSinceSceneStart();
        }
    }

    public void playEnergyBonusSound() {
        int sound_id = SGE_Math.s_Random.nextInt(3);
        m_Screen.playSound(SGE_ResourceManager.getPath("energyBonus" + Integer.toString(sound_id + 1),
                SGE_Enums.EResourceType.SFX));
    }

    public void playCollisionSound() {
        if (SGE_Utils.hasTimePassed(GameConstants.Sfx.s_MinTimeBtwCollisionSfx,
                m_LastCollisionSfxTime, m_Screen.getTimeSinceSceneStart())) {
            int sound_id = SGE_Math.s_Random.nextInt(6);
            m_Screen.playSound(SGE_ResourceManager.getPath("collision" + Integer.toString(sound_id + 1),
                    SGE_Enums.EResourceType.SFX));
            m_LastCollisionSfxTime = m_Screen.getTimeSinceSceneStart();
        }
    }
}
