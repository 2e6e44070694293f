/*
 * Drives a floating piece that slides toward a target column, carries at most one DroppableItem,
 * and chooses its animation from what it holds and what it is doing. Each update call eases it
 * toward the column's x, bobs it vertically on a sine wave, drags any held item along, and starts
 * a weighted random idle once the looping base idle has run long enough. onAnimationEnd chains the
 * drop, catch, move, idle and death animations, and the flags it shares with update stop movement
 * while a drop or a catch is pending. The idle name and weight tables are static, built lazily and
 * shared by every instance.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Vector;

public class Grabber extends SGE_TransformableGameObject {
    /**
     * Name and weight lists are parallel by index; weights are percentages matched against a 0–99
     * roll. They stay null until the first startNextIdleAnim call, which is why onAnimationEnd
     * null-checks them.
     */
    static Vector<String>  s_NoItemIdleNames           = null;
    static Vector<Integer> s_NoItemIdleProbability     = null;

    static Vector<String>  s_HoldItemIdleNames         = null;
    static Vector<Integer> s_HoldItemIdleProbability   = null;

    /**
     * Null whenever nothing is held; shouldHeldAnimBePlayed and the position code both key off
     * this.
     */
    DroppableItem m_ContainedItem         = null;
    boolean       m_Moving                = false;
    boolean       m_ItemDropping          = false;
    boolean       m_WaitingForItem        = false;
    boolean       m_WaitingForInstantItem = false;
    boolean       m_IsDead                = false;
    int           m_TargetColumn          = GameConstants.Grabber.s_InitialColumn;

    /**
     * A value of -1 means no base idle is being timed; startAnimation resets both fields to -1 for
     * any other animation, and startBaseIdleAnim sets them to 0 and a random limit.
     */
    float         m_TimeSinceBaseIdle        = -1f;
    float         m_BaseIdleTimeBeforeNextIdle = -1f;

    /**
     * Stays -1 until the first dropItem call.
     */
    int m_LastDropColumn = -1;

    public Grabber(SGE_Screen scene, GameEnums.ELayer layer) {
        super(scene, layer.v());
    }

    @Override
    public void onAnimationEnd(SGE_Animation animation) {
        // When a drop finishes, a pending instant catch takes priority over the held-item pose.
        // m_ItemDropping is cleared only here, so update keeps movement blocked for the whole drop
        // animation.
        if (m_CurrentSpriteName.equals("anim_xyz_holdItem_drop")) {
            if (m_WaitingForInstantItem) {
                startAnimation("anim_xyz_catchInstant", false);
                m_WaitingForInstantItem = false;
            }
            else if (shouldHeldAnimBePlayed()) {
                startAnimation("anim_xyz_prepareToHold", false);
            }
            else {
                startBaseIdleAnim();
            }

            m_ItemDropping = false;
        }
        else if (m_CurrentSpriteName.equals("anim_xyz_catchInstant") ||
                    m_CurrentSpriteName.equals("anim_xyz_prepareToHold") ||
                    (s_HoldItemIdleNames != null && s_HoldItemIdleNames.contains(m_CurrentSpriteName)) ||
                    (s_NoItemIdleNames != null && s_NoItemIdleNames.contains(m_CurrentSpriteName)) ||
                    m_CurrentSpriteName.equals("anim_xyz_holdItem_moveLeft") ||
                    m_CurrentSpriteName.equals("anim_xyz_holdItem_moveRight") ||
                    m_CurrentSpriteName.equals("anim_xyz_noItem_moveLeft") ||
                    m_CurrentSpriteName.equals("anim_xyz_noItem_moveRight") ||
                    m_CurrentSpriteName.equals("anim_xyz_holdItem_bigSmile") ||
                    m_CurrentSpriteName.equals("anim_xyz_holdItem_lookingAround")) {
            startBaseIdleAnim();
            m_WaitingForInstantItem = false;
        }
        else if (m_CurrentSpriteName.equals("anim_grabberDeath")) {
            // Death hides the grabber and any held item and clears all state flags; revive clears
            // only m_IsDead, not visibility.
            setVisible(false);
            m_IsDead                = true;
            m_Moving                = false;
            m_ItemDropping          = false;
            m_WaitingForItem        = false;
            m_WaitingForInstantItem = false;

            if (m_ContainedItem != null) {
                m_ContainedItem.setVisible(false);
                m_ContainedItem = null;
            }
        }
    }

    @Override
    public void setPosition(SGE_Vec2 pos) {
        super.setPosition(pos);
        if (m_ContainedItem != null) {
            SGE_Vec2 contained_item_pos = m_ContainedItem.getPosition();
            // The item sits at the grabber position minus s_ToColumnPosDisp; update places the
            // grabber at column x plus the same offset, so the item lands on the column x, e.g.
            // column 100 with offset 10 puts the grabber at 110 and the item at 100.
            contained_item_pos.x = m_Position.x - GameConstants.Grabber.s_ToColumnPosDisp.x;
            contained_item_pos.y = m_Position.y - GameConstants.Grabber.s_ToColumnPosDisp.y;
            m_ContainedItem.setPosition(contained_item_pos);
        }
    }

    @Override
    public void startAnimation(String name, boolean looped) {
        super.startAnimation(name, looped);
        // Leaving the base idle disables the idle timer so update stops counting;
        // startBaseIdleAnim sets its timer values after this call returns.
        if (!isCurrentAnimBaseIdle()) {
            m_TimeSinceBaseIdle     = -1f;
            m_BaseIdleTimeBeforeNextIdle = -1f;
        }
    }

    public void setTargetColumn(int column) { m_TargetColumn = column; }
    public int getTargetColumn() { return m_TargetColumn; }

    public DroppableItem getContainedItem() { return m_ContainedItem; }
    /**
     * True only while an item is held and it is in the DESTROYING or DESTROYED state.
     */
    public boolean getContainsItemInDestroyingState() {
        return m_ContainedItem != null &&
                (m_ContainedItem.getState() == GameEnums.EItemState.DESTROYING ||
                 m_ContainedItem.getState() == GameEnums.EItemState.DESTROYED);
    }
    /**
     * Clears the waiting flag so update may start moving again; no animation is started here.
     */
    public void grabItem(DroppableItem item) {
        m_WaitingForItem = false;
        m_ContainedItem = item;
    }
    public boolean hasItem() { return m_ContainedItem != null; }
    /**
     * Does nothing when no item is held. Only the reference is released here; the item is no
     * longer repositioned by this grabber afterwards.
     */
    public void dropItem(int drop_column) {
        if (m_ContainedItem != null) {
            startAnimation("anim_xyz_holdItem_drop", false);
            m_ItemDropping = true;
            m_ContainedItem = null;
            m_LastDropColumn = drop_column;
            getGameScreen().getSfxPlayer().playXyzDropCatchItemSound();
        }
    }
    public boolean isDroppingItem() { return m_ItemDropping; }
    public int getLastDropColumn() { return m_LastDropColumn; }

    public boolean isMoving() { return m_Moving; }
    public boolean isWaitingForItem() { return m_WaitingForItem; }
    public void setWaitingForItem(boolean waiting) { m_WaitingForItem = waiting; }
    public boolean isWaitingForInstantItem() { return m_WaitingForInstantItem; }
    public void setWaitingForInstantItem(boolean waiting) { m_WaitingForInstantItem = waiting; }

    public boolean isDead() { return m_IsDead; }
    public void revive() { m_IsDead = false; }

    public void update(boolean instant) {
        // m_TargetColumn must be a valid index into s_ColumnsXPos. The y target is fixed; only x
        // follows the column.
        float destination_x = GameConstants.GameField.s_ColumnsXPos[m_TargetColumn] + GameConstants.Grabber.s_ToColumnPosDisp.x;
        float destination_y = GameConstants.Grabber.s_InitialPosition.y;

        float x_diff = destination_x - m_Position.x;
        // An instant update snaps x, and the final check below then forces a new idle animation.
        if (instant) {
            m_Position.x = destination_x;
        }
        else {
            if (m_Moving) {
                float x_disp;

                // Inside the threshold the remaining difference is applied whole, so the grabber
                // ends exactly on destination_x and movement stops.
                if (SGE_Math.abs(x_diff) <= GameConstants.Grabber.s_MovementThreshold) {
                    m_Moving = false;
                    x_disp = x_diff;
                }
                else {
                    // The step is proportional to the remaining distance, so the grabber slows as
                    // it nears the target, e.g. diff 200, delta 0.016, speed 5 gives a 16-unit
                    // step.
                    x_disp = m_Screen.getTimeDelta() * x_diff * GameConstants.Grabber.s_Speed;
                }

                m_Position.x += x_disp;
            }
            else if (SGE_Math.abs(x_diff) > GameConstants.Grabber.s_MovementThreshold && !m_ItemDropping && !m_WaitingForItem) {
                m_Moving = true;
                if (x_diff <= 0f) {
                    startAnimation(shouldHeldAnimBePlayed() ? "anim_xyz_holdItem_moveLeft" : "anim_xyz_noItem_moveLeft", false);
                }
                else {
                    startAnimation(shouldHeldAnimBePlayed() ? "anim_xyz_holdItem_moveRight" : "anim_xyz_noItem_moveRight", false);
                }
            }
        }

        // The vertical bob is recomputed from scene time each call rather than accumulated.
        m_Position.y = getCurrentFloatingDisplacement() + destination_y;

        setPosition(m_Position);

        if (m_ContainedItem != null) {
            SGE_Vec2 pos = m_ContainedItem.getPosition();
            pos.x = m_Position.x - GameConstants.Grabber.s_ToColumnPosDisp.x;
            pos.y = m_Position.y - GameConstants.Grabber.s_ToColumnPosDisp.y;
            m_ContainedItem.setPosition(pos);
        }

        // The timer accumulates only while a base idle is active (value 0 or above).
        if (m_TimeSinceBaseIdle >= 0f) {
            m_TimeSinceBaseIdle += m_Screen.getTimeDelta();
        }

        // Once the base idle outlasts its random duration, another idle is rolled.
        if (instant || (isCurrentAnimBaseIdle() && m_TimeSinceBaseIdle > m_BaseIdleTimeBeforeNextIdle)) {
            startNextIdleAnim();
        }
    }

    public void startBaseIdleAnim() {
        // The base idle loops; its running time is limited by the random value picked below.
        startAnimation(shouldHeldAnimBePlayed() ? "xyz_holdItem_idle0" : "xyz_noItem_idle0", true);
        m_TimeSinceBaseIdle         = 0f;
        m_BaseIdleTimeBeforeNextIdle = SGE_Math.randomFloatInRange(GameConstants.Grabber.s_BaseIdleStandardTime, GameConstants.Grabber.s_BaseIdleVariationTime);
    }

    public GameScreen getGameScreen() { return (GameScreen)m_Screen; }

    protected float getCurrentFloatingDisplacement() {
        float time_since_scene_start = m_Screen.getTimeSinceSceneStart();
        // Amplitude is s_MaxFloatingDistance and the period is 2π divided by s_FloatingSpeed.
        // Scene time is used, so every grabber on a screen bobs in phase.
        float floating_dist_normalized = (float)Math.sin(GameConstants.Grabber.s_FloatingSpeed * time_since_scene_start);
        return GameConstants.Grabber.s_MaxFloatingDistance * floating_dist_normalized;
    }
    protected boolean shouldHeldAnimBePlayed() {
        // A held item that is not NORMAL, e.g. one being destroyed, gets the no-item animations;
        // waiting for an item already uses the held pose.
        return (m_ContainedItem != null && m_ContainedItem.getState() == GameEnums.EItemState.NORMAL) || m_WaitingForItem;
    }
    protected boolean isCurrentAnimBaseIdle() {
        return (m_CurrentSpriteName.equals("xyz_noItem_idle0") || m_CurrentSpriteName.equals("xyz_holdItem_idle0"));
    }

    protected void startNextIdleAnim() {
        if (s_NoItemIdleNames == null) {
            s_NoItemIdleNames = new Vector<>();
            s_NoItemIdleProbability = new Vector<>();

            s_NoItemIdleNames.addElement("anim_xyz_noItem_idleBlink");
            s_NoItemIdleNames.addElement("anim_xyz_noItem_idleJuggling");
            s_NoItemIdleNames.addElement("anim_xyz_noItem_waving");
            s_NoItemIdleNames.addElement("anim_xyz_noItem_sleeping");

            s_NoItemIdleProbability.addElement(70);
            s_NoItemIdleProbability.addElement(11);
            s_NoItemIdleProbability.addElement(8);
            s_NoItemIdleProbability.addElement(11);
        }

        if (s_HoldItemIdleNames == null) {
            s_HoldItemIdleNames = new Vector<>();
            s_HoldItemIdleProbability = new Vector<>();

            s_HoldItemIdleNames.addElement("anim_xyz_holdItem_idleBlink");
            s_HoldItemIdleNames.addElement("anim_xyz_holdItem_bigSmile");
            s_HoldItemIdleNames.addElement("anim_xyz_holdItem_lookingAround");

            s_HoldItemIdleProbability.addElement(70);
            s_HoldItemIdleProbability.addElement(10);
            s_HoldItemIdleProbability.addElement(20);
        }

        // Cumulative walk over the weights: with the no-item table, roll 75 fails 0+70>75, then
        // 70+11=81>75 picks juggling; roll 95 reaches 89+11=100>95 and picks sleeping. Both tables
        // sum to 100, so every roll from 0 to 99 picks a name.
        int random_val = SGE_Math.s_Random.nextInt(100);
        boolean use_hold_idles = shouldHeldAnimBePlayed();
        Vector<String>  idle_names_to_use   = use_hold_idles ? s_HoldItemIdleNames : s_NoItemIdleNames;
        Vector<Integer> idle_probability_to_use = use_hold_idles ? s_HoldItemIdleProbability : s_NoItemIdleProbability;
        String anim_to_use = null;

        int current_prob_val = 0;
        for (int i = 0; i < idle_names_to_use.size(); ++i) {
            int prob = idle_probability_to_use.elementAt(i);

            if (current_prob_val + prob > random_val) {
                anim_to_use = idle_names_to_use.elementAt(i);
                break;
            }

            current_prob_val += prob;
        }

        if (anim_to_use != null) {
            startAnimation(anim_to_use, false);
        }
    }
}
