/*
 * Keeps the board of a column-based drop game: a grid of placed items for each column, one item on
 * the grabber, an awaiting area above it, a queue of future item descriptions for each column, and
 * the score counters. Each call to update moves falling items toward their target slots, removes
 * destroyed items, sets off bombs and special bonus items, and then acts on the frame the board
 * settles. On that frame it runs cameleon changes and the time bomb countdown, searches for
 * scoring areas and notifies the GameScreen. Columns work in pairs (0 with 1, 2 with 3, and so
 * on): the heavier column of a pair sits lower and the lighter one higher, so any weight change
 * retargets items. The whole board can be written to, and rebuilt from, one key/value string held
 * by the scene's save manager.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GameField
{
    ////////////////////////////////////////////////////////////////////////
    //Variables Helper
    protected int m_HelperScoreAreaNoOfPoints;
    /**
     * Number of valid entries in m_HelperScoreAreasSearchPointsChecked for the current scan. The
     * vector itself can be longer, because its Integer[] pairs are reused between scans.
     * m_HelperScoreAreaNoOfPoints above plays the same role for the area vector.
     */
    protected int m_HelperScoreAreasNoOfPointsChecked;
    /**
     * Frame time stored by update, so that updateMovingItems can scale s_MovingSpeed to one
     * frame's step.
     */
    protected float m_TimeDelta;

    ////////////////////////////////////////////////////////////////////////
    //Variables 
    protected GameScreen m_GameScene;
    /**
     * When false, items are never made visible or repositioned, updateAfterExternalChange skips
     * weights and balance, and updateColumnWeight does not call onWeightChanged on the scene.
     */
    protected boolean m_IsMain;
    /**
     * Placed items indexed [column][slot], where slot is the item's target slot from getTargetSlot
     * and not its index in the column. With balance 0 the lowest item lands in slot 1, so slot 0
     * is only used by a heavier column.
     */
    protected DroppableItem[][] m_GameField;
    /**
     * Items waiting above the grabber, indexed [column][target slot - s_HelperFakeGrabberIndex -
     * 1]. Row 0 is therefore the slot right above the grabber.
     */
    protected DroppableItem[][] m_AwaitingField;
    /**
     * One queue of item description strings per column, in the same "TYPE#weight#time#cameleon"
     * form as the quick save. useNextFutureItem always takes from the front.
     */
    protected Vector<Vector<String>> m_FutureItems;
    /**
     * Set through setOnGrabberItem. The field itself clears it only when the item is destroyed, or
     * in clear.
     */
    protected DroppableItem m_GrabberItem;
    protected int m_GrabberColumn;
    protected int m_Points;
    /**
     * Starts at 1 and is written to and read back from the quick save together with the other
     * counters.
     */
    protected int m_ComboModifier;
    protected int m_NoOfItemsBeforeBonus;
    protected int m_ItemsComplete;
    protected int m_NoOfItemsBeforeNextBallColor;
    protected int m_NumberOfBallTypes;
    /**
     * Sum of item weights per column, as written by updateColumnWeight. While
     * m_CalculateFinalWeights is set, the sum also counts moving items bound for that column's
     * grid slots.
     */
    protected int[] m_ColumnWeights;
    /**
     * Holds -1, 0 or +1 per column, set by updateBalance. getTargetSlot adds it to every item's
     * index, so a change shifts the whole column one slot down or up.
     */
    protected int[] m_ColumnBalance;
    /**
     * Items in flight toward a target slot. The board counts as resolved only when this list is
     * empty.
     */
    protected Vector<DroppableItem> m_MovingItems;
    /**
     * Set while columns settle after destroys, so that weights include items still falling. update
     * clears it once the board is resolved.
     */
    protected boolean m_CalculateFinalWeights;
    /**
     * Set once cameleon changes and the time bomb countdown have run for the current resolve.
     * clearCameleonsTransformationState resets it. While it stays set, update repeats the scoring
     * check on every resolved frame.
     */
    protected boolean m_PostResolveStuffProcessedThisFrame;

    ////////////////////////////////////////////////////////////////////////
    //Variables Helper
    protected Vector<DroppableItem> m_ItemsToRemove;
    /**
     * This list and m_ItemsToRemove above are cleared at the start of each updateMovingItems call.
     * They hold the items that landed in that frame and the columns they landed in.
     */
    protected Vector<Integer> m_ColumnsToInvalidate;
    /**
     * Filled by updateDestroyedItems and drained by analyzeColumnsAfterDestroys. It may hold the
     * same column more than once.
     */
    protected Vector<Integer> m_ColumnsToAnalyzeAfterDestroys;
    /**
     * Any item still on the board when updateAfterExternalChange runs is taken back out of this
     * list.
     */
    protected Vector<DroppableItem> m_ItemsToRecycle;
    /**
     * Reusable [column, row] pairs for the scoring area being built. Only the first
     * m_HelperScoreAreaNoOfPoints entries are valid.
     */
    protected Vector<Integer[]> m_HelperScoreAreasSearchPointsArea;
    /**
     * Reusable pairs for every cell visited in the current scoring scan, repeats included. Only
     * the first m_HelperScoreAreasNoOfPointsChecked entries are valid.
     */
    protected Vector<Integer[]> m_HelperScoreAreasSearchPointsChecked;
    /**
     * Orders points by row ([1]) first and column ([0]) second, so a horizontal run ends up as
     * consecutive entries.
     */
    protected Comparator m_SortScoreAreaPointsComparator;

    ////////////////////////////////////////////////////////////////////////
    //Getters - Setters
    public DroppableItem getOnGrabberItem() { return m_GrabberItem; }
    public void setOnGrabberItem(DroppableItem item) { m_GrabberItem = item; }
    public int getGrabberColumn() { return m_GrabberColumn; }
    public void setGrabberColumn(int grabber_column) { m_GrabberColumn = grabber_column; }
    public int getPoints() { return m_Points; }
    public void setPoints(int points) { m_Points = points; }
    public int getComboModifier() { return m_ComboModifier; }
    public void setComboModifier(int combo_modifier) { m_ComboModifier = combo_modifier; }
    public int getNoOfItemsBeforeBonus() { return m_NoOfItemsBeforeBonus; }
    public void setNoOfItemsBeforeBonus(int no) { m_NoOfItemsBeforeBonus = no; }
    public int getItemsComplete() { return m_ItemsComplete; }
    public void setItemsComplete(int no) { m_ItemsComplete = no; }
    public int getNoOfItemsBeforeNextBallColor() { return m_NoOfItemsBeforeNextBallColor; }
    public void setNoOfItemsBeforeNextBallColor(int no) { m_NoOfItemsBeforeNextBallColor = no; }
    public int getNumberOfBallTypes() { return m_NumberOfBallTypes; }
    public void setNumberOfBallTypes(int no) { m_NumberOfBallTypes = no; }

    ////////////////////////////////////////////////////////////////////////
    //Construction
    public GameField(GameScreen game_field_affector, boolean is_main)
    {
        // Every grid is sized by the number of column x positions, so s_ColumnsXPos.length serves
        // as the column count everywhere. updateBalance also needs that count to be even.
        m_GameScene = game_field_affector;
        m_IsMain = is_main;

        m_GameField = new DroppableItem[GameConstants.GameField.s_ColumnsXPos.length][GameConstants.GameField.s_NoOfItemsInY];
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                m_GameField[i][j] = null;
            }
        }

        m_AwaitingField = new DroppableItem[GameConstants.GameField.s_ColumnsXPos.length][GameConstants.GameField.s_AwaitingItemsInY];
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                m_AwaitingField[i][j] = null;
            }
        }

        // Creates one empty queue per column, so elementAt(column) is in range for every valid
        // column.
        m_FutureItems = new Vector<Vector<String>>();
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            m_FutureItems.addElement(new Vector<String>());
        }

        m_GrabberItem = null;
        m_GrabberColumn = 0;

        m_Points = 0;

        // The combo multiplier starts at 1, while every other counter starts at 0.
        m_ComboModifier = 1;

        m_NoOfItemsBeforeBonus = 0;
        m_ItemsComplete = 0;
        m_NoOfItemsBeforeNextBallColor = 0;
        m_NumberOfBallTypes = 0;

        m_ColumnWeights = new int[GameConstants.GameField.s_ColumnsXPos.length];

        m_ColumnBalance = new int[GameConstants.GameField.s_ColumnsXPos.length];
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            m_ColumnBalance[i] = 0;
        }

        m_MovingItems = new Vector<DroppableItem>();

        m_CalculateFinalWeights = false;
        
        // Starts false, so the first resolve in update runs cameleon changes and the time bomb
        // countdown.
        m_PostResolveStuffProcessedThisFrame = false;

        ////////////////////////////////////////////////////////////////////////
        //Helper
        m_ItemsToRemove = new Vector<DroppableItem>();
        m_ColumnsToInvalidate = new Vector<Integer>();
        m_ColumnsToAnalyzeAfterDestroys = new Vector<Integer>();
        m_ItemsToRecycle = new Vector<DroppableItem>();
        m_HelperScoreAreasSearchPointsArea = new Vector<Integer[]>();
        m_HelperScoreAreasSearchPointsChecked = new Vector<Integer[]>();
        // Returns -1, 0 or 1, comparing by row and then by column. Example: {2,1}, {0,3}, {1,1}
        // sort to {1,1}, {2,1}, {0,3}.
        m_SortScoreAreaPointsComparator = new Comparator<Integer[]>()
            {
                @Override
                public int compare(Integer[] elem1, Integer[] elem2)
                {
                    // The default of 1 covers both a later row and a later column within the same
                    // row.
                    int to_ret = 1;
                    if(elem1[1].intValue() < elem2[1].intValue())
                    {
                        to_ret = -1;
                    }
                    else
                    if(elem1[1].intValue() == elem2[1].intValue())
                    {
                        if(elem1[0].intValue() < elem2[0].intValue())
                        {
                            to_ret = -1;
                        }
                        else
                        if(elem1[0].intValue() == elem2[0].intValue())
                        {
                            to_ret = 0;
                        }
                    }

                    return to_ret;
                }
            };
    }

    ////////////////////////////////////////////////////////////////////////
    //Getters - Setters
    public DroppableItem getItem(int column, int slot)
    {
        // There is no bounds check, so column and slot must lie inside the grid. The cell is
        // indexed by target slot, and null means no item rests there.
        return m_GameField[column][slot];
    }

    ////////////////////////////////////////////////////////////////////////
    //Getters - Setters
    public DroppableItem getAwaitingItem(int column, int slot)
    {
        // slot counts from the first row above the grabber, matching how updateMovingItems stores
        // awaiting items.
        return m_AwaitingField[column][slot];
    }

    ////////////////////////////////////////////////////////////////////////
    //Getters - Setters
    public void setAwaitingItem(int column, int slot, DroppableItem item)
    {
        m_AwaitingField[column][slot] = item;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public void addToMovingItems(DroppableItem item)
    {
        // Once added, the item moves on the next update and keeps isResolved false until it lands.
        m_MovingItems.add(item);
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public int getWeight(int column)
    {
        // Returns the value from the last updateColumnWeight run; nothing is recomputed on read.
        return m_ColumnWeights[column];
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public DroppableItem useNextFutureItem(GameScreen scene, int column)
    {
        // Removes the front description from the column's queue and builds an item from it through
        // parseQuickLoadItem, which takes the item from the pool and attaches it to the scene. The
        // entry is consumed even when no item results, for example when the description is the
        // literal "null". An empty queue returns null and leaves the queue unchanged.
        Vector<String> future_items_in_column = m_FutureItems.elementAt(column);
        DroppableItem to_ret = null;

        if(future_items_in_column != null && !future_items_in_column.isEmpty())
        {
            String future_it = future_items_in_column.remove(0);
            if(future_it != null)
            {
                Boolean error_encountered = false;
                to_ret = parseQuickLoadItem(scene, future_it, error_encountered);
                if(error_encountered)
                {
                    to_ret = null;
                }
            }
        }

        return to_ret;
    }

    ////////////////////////////////////////////////////////////////////////
    //Quick Load
    public boolean performQuickLoad(GameScreen scene)
    {
        // Restores the board only when "QS_available" holds "true" and a "QuickSave" string
        // exists. Otherwise it returns false and leaves the board as it was.
        String qs_available = scene.getXyZGame().getSaveManager().loadValue("QS_available");
        String quick_save = scene.getXyZGame().getSaveManager().loadValue("QuickSave");
        return (qs_available != null && quick_save != null && qs_available.equals("true")) ? loadGameFieldFromString(scene, quick_save) : false;
    }

    /**
     * Splits the save into key/value pairs, clears and recycles the current board, then rebuilds
     * the grid, the grabber and the awaiting items from their keys and reads back the counters.
     * Any entry without exactly one ':' makes it return false before the clear, so the board is
     * left as it was. At the end updateAfterExternalChange recomputes weights and places every
     * item at its slot.
     */
    public boolean loadGameFieldFromString(GameScreen scene, String str)
    {
        //Parse string
        String[] str_list = str.split("\\|\\|\\|");
        // String.split drops trailing empty strings, so the trailing "|||" written by
        // performQuickSave yields no empty entry. Example: "QS_points:40|||" gives the single pair
        // QS_points and "40".
        Map<String, String> qs_map = new HashMap<String, String>();
        for(String s : str_list)
        {
            // The entry is split on every ':', so a value that itself contains ':' gives more than
            // two parts and aborts the load.
            String[] key_val = s.split(":");
            if(key_val.length != 2) return false;
            else
            {
                // If a key appears twice, the map keeps the later value.
                qs_map.put(key_val[0], key_val[1]);
            }
        }

        //Clear
        clear(true);

        int i, j;

        //Load data and create items
        Boolean error_encountered = false;

        // Each cell is looked up under "QS_gameField_<column>_<slot>", and a missing key comes
        // back from the map as null.
        for(i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                String val = qs_map.get("QS_gameField_" + Integer.toString(i) + "_" + Integer.toString(j));
                m_GameField[i][j] = parseQuickLoadItem(scene, val, error_encountered);
            }
        }

        String grabber_val = qs_map.get("QS_grabber");
        m_GrabberItem = parseQuickLoadItem(scene, grabber_val, error_encountered);

        for(i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                String val = qs_map.get("QS_awaitingField_" + Integer.toString(i) + "_" + Integer.toString(j));
                m_AwaitingField[i][j] = parseQuickLoadItem(scene, val, error_encountered);
            }
        }
        // Future queues are restored only in challenge mode. clear does not touch them, so in
        // other modes they keep their current contents.
        if(scene.getGameMode() == GameEnums.EGameMode.CHALLENGE)
        {
            for(i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
            {
                // The loaded script replaces whatever was left of the column's queue.
                m_FutureItems.elementAt(i).clear();
                // At most s_MaxNumberOfFutureItems entries are read per column. Absent keys and
                // "null" values are skipped, so the queue keeps only the entries present, in slot
                // order.
                for(j = 0; j < GameConstants.GameField.s_MaxNumberOfFutureItems; ++j)
                {
                    String val = qs_map.get("QS_futureItems_" + Integer.toString(i) + "_" + Integer.toString(j));
                    if(val != null && !val.equals("null"))
                    {
                        m_FutureItems.elementAt(i).addElement(val);
                    }
                }
            }
        }

        int potential_value = 0;
        // parseQuickLoadIntSafe returns -100 for "-", and that value keeps the current counter. A
        // stored value of -100 is treated the same way. The same pattern repeats for each counter
        // below.
        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_grabberColumn"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_GrabberColumn;
        }
        m_GrabberColumn = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_points"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_Points;
        }
        m_Points = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_comboModifier"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_ComboModifier;
        }
        m_ComboModifier = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_noOfItemsBeforeBonus"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_NoOfItemsBeforeBonus;
        }
        m_NoOfItemsBeforeBonus = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_itemsComplete"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_ItemsComplete;
        }
        m_ItemsComplete = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_noOfItemsBeforeNextBallColor"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_NoOfItemsBeforeNextBallColor;
        }
        m_NoOfItemsBeforeNextBallColor = potential_value;

        potential_value = parseQuickLoadIntSafe(scene, qs_map.get("QS_numberOfBallTypes"), error_encountered);
        if(potential_value == -100)
        {
            potential_value = m_NumberOfBallTypes;
        }
        m_NumberOfBallTypes = potential_value;

        //Were there any errors?
        if(error_encountered)
        {
            return false;
        }

        //Update visual
        updateAfterExternalChange();

        //To ret
        return true;
    }

    /**
     * Writes the grid, the grabber, the awaiting field and seven counters as "key:value|||"
     * entries. It then stores the string under "QuickSave" and sets "QS_available" to "true", the
     * two values performQuickLoad checks. Items are written as "TYPE#weight#time#cameleon", with
     * time "inf" for anything other than a time bomb, and empty cells are written as "null".
     */
    public void performQuickSave(GameScreen scene)
    {
        //Change our game field to string
        String quick_save_value = "";

        //Game Field
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];

                //Item's vals
                String val_to_store = "null";
                // Example: a time bomb of weight 2 with 3 turns left that is not a cameleon is
                // written as its type text followed by "#2#3#false".
                if(item != null)
                {
                    // The cast happens only after the type test, so only time bombs are read as
                    // BonusTimeBomb.
                    String timeBombStr = (item.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB) ? Integer.toString(((BonusTimeBomb)item).getTimeBeforeExplosion()) : "inf";
                    val_to_store = GameEnums.EDroppableItemType.toString(item.getType()) + "#" + Integer.toString(item.getWeight()) + "#" + timeBombStr + "#" + ((item.isCameleon()) ? "true" : "false");
                }

                //Append to string
                quick_save_value += "QS_gameField_" + Integer.toString(i) + "_" + Integer.toString(j) + ":" + val_to_store + "|||";
            }
        }

        //Grabber
        String grabber_val_to_store = "";
        // The grabber uses the same item format under the single key "QS_grabber".
        if(m_GrabberItem != null)
        {
            String timeBombStr = (m_GrabberItem.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB) ? Integer.toString(((BonusTimeBomb)m_GrabberItem).getTimeBeforeExplosion()) : "inf";
            grabber_val_to_store = GameEnums.EDroppableItemType.toString(m_GrabberItem.getType()) + "#" + Integer.toString(m_GrabberItem.getWeight()) + "#" + timeBombStr + "#" + ((m_GrabberItem.isCameleon()) ? "true" : "false");
        }
        else
        {
            grabber_val_to_store = "null";
        }
        quick_save_value += "QS_grabber:" + grabber_val_to_store + "|||";

        //Awaiting items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_AwaitingField[i][j];

                //Item's vals
                String val_to_store = (item != null) ? (GameEnums.EDroppableItemType.toString(item.getType()) + "#" + Integer.toString(item.getWeight()) + "#" + ((item.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB) ? Integer.toString(((BonusTimeBomb)item).getTimeBeforeExplosion()) : "inf") + "#" + ((item.isCameleon()) ? "true" : "false")) : "null";

                //Append to string
                quick_save_value += "QS_awaitingField_" + Integer.toString(i) + "_" + Integer.toString(j) + ":" + val_to_store + "|||";
            }
        }

        //Simple values
        quick_save_value += "QS_grabberColumn:" + Integer.toString(m_GrabberColumn) + "|||";
        quick_save_value += "QS_points:" + Integer.toString(m_Points) + "|||";
        quick_save_value += "QS_comboModifier:" + Integer.toString(m_ComboModifier) + "|||";
        quick_save_value += "QS_noOfItemsBeforeBonus:" + Integer.toString(m_NoOfItemsBeforeBonus) + "|||";
        quick_save_value += "QS_itemsComplete:" + Integer.toString(m_ItemsComplete) + "|||";
        quick_save_value += "QS_noOfItemsBeforeNextBallColor:" + Integer.toString(m_NoOfItemsBeforeNextBallColor) + "|||";
        quick_save_value += "QS_numberOfBallTypes:" + Integer.toString(m_NumberOfBallTypes) + "|||";

        //Store quick save game field string
        scene.getXyZGame().getSaveManager().saveValue("QuickSave", quick_save_value);
        scene.getXyZGame().getSaveManager().saveValue("QS_available", "true");
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    protected void updateAfterExternalChange()
    {
        //Balance - only for the main field
        if(m_IsMain)
        {
            // Weights and balance are recomputed without invalidation, because every item below is
            // placed directly at its slot instead of falling there.
            updateColumnWeights();
            updateBalance(false);
        }

        //Update items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // index counts only occupied cells from the bottom up, so each item gets its order in
            // the column while staying in its current array cell.
            int index = 0; 
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                DroppableItem item = m_GameField[i][j];
                if(item != null)
                {
                    //Don't make them recycled if they are not there anymore
                    if(m_ItemsToRecycle.contains(item))
                    {
                        m_ItemsToRecycle.remove(item);
                    }

                    //Game field specific stuff
                    if(m_IsMain)
                    {
                        item.setVisible(true);
                        item.setIndexInColumn(index);
                        // The target slot comes from the new index and the current balance, and
                        // the position is set to that slot's y, so the item appears there with no
                        // fall.
                        item.setTargetSlot(i, getTargetSlot(i, index));

                        SGE_Vec2 pos = item.getPosition();
                        pos.set(GameConstants.GameField.s_ColumnsXPos[i], getYPosForItemSlot(item.getTargetSlot()));
                        item.setPosition(pos);

                        index++;
                    }
                }
            }
        }

        //Grabber
        if(m_GrabberItem != null)
        {
            //Don't make them recycled if they are not there anymore
            if(m_ItemsToRecycle.contains(m_GrabberItem))
            {
                m_ItemsToRecycle.remove(m_GrabberItem);
            }

            //Game field specific stuff
            if(m_IsMain)
            {
                m_GrabberItem.setVisible(true);
                // The grabber keeps its column and position; only its target slot is refreshed,
                // through getTargetSlot with the grabber index as its index.
                m_GrabberItem.setTargetSlot(m_GrabberItem.getColumn(), getTargetSlot(m_GrabberItem.getColumn(), GameConstants.GameField.s_HelperFakeGrabberIndex));
            }
        }

        //Update awaiting items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                DroppableItem item = m_AwaitingField[i][j];
                if(item != null)
                {
                    //Don't make them recycled if they are not there anymore
                    if(m_ItemsToRecycle.contains(item))
                    {
                        m_ItemsToRecycle.remove(item);
                    }

                    //Game field specific stuff
                    if(m_IsMain)
                    {
                        item.setVisible(true);
                        // Awaiting row j gets its target slot from getTargetSlot with index
                        // s_HelperFakeGrabberIndex + j, and its y from slot
                        // s_HelperFakeGrabberIndex + 1 + j.
                        item.setTargetSlot(i, getTargetSlot(i, GameConstants.GameField.s_HelperFakeGrabberIndex + j));

                        SGE_Vec2 pos = item.getPosition();
                        pos.set(GameConstants.GameField.s_ColumnsXPos[i], getYPosForItemSlot(GameConstants.GameField.s_HelperFakeGrabberIndex + 1 + j));
                        item.setPosition(pos);
                    }
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public void clear(boolean recycle_items)
    {
        //Game field
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem old_item = m_GameField[i][j];

                //If we are operating within the game scene, hide it
                if(old_item != null && m_IsMain)
                {
                    // Items are hidden on the main field whether or not they are recycled.
                    old_item.setVisible(false);
                }

                //If we should make it recycled
                if(old_item != null && recycle_items)
                {
                    // A cameleon goes back to the BONUS_CAMELEON pool whatever type it currently
                    // shows. This matches parseQuickLoadItem, which takes cameleons from that
                    // pool.
                    GameEnums.EDroppableItemType item_type = (old_item.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : old_item.getType();

                    m_GameScene.detachObject(old_item);
                    // Each item is detached from the scene before it goes back to its pool.
                    m_GameScene.getItemPool(item_type).recyclePoolItem(old_item);
                }

                //Kill reference
                m_GameField[i][j] = null;
            }
        }

        //Grabber item
        if(m_GrabberItem != null && m_IsMain)
        {
            m_GrabberItem.setVisible(false);
        }

        //If we should make it recycled
        if(m_GrabberItem != null && recycle_items)
        {
            GameEnums.EDroppableItemType item_type = (m_GrabberItem.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : m_GrabberItem.getType();

            m_GameScene.detachObject(m_GrabberItem);
            m_GameScene.getItemPool(item_type).recyclePoolItem(m_GrabberItem);
        }

        //Kill reference
        m_GrabberItem = null;

        //Awaiting field
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                //Item
                DroppableItem old_item = m_AwaitingField[i][j];

                //If we are operating within the game scene, hide it
                if(old_item != null && m_IsMain)
                {
                    old_item.setVisible(false);
                }

                //If we should make it recycled
                if(old_item != null && recycle_items)
                {
                    GameEnums.EDroppableItemType item_type = (old_item.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : old_item.getType();

                    m_GameScene.detachObject(old_item);
                    m_GameScene.getItemPool(item_type).recyclePoolItem(old_item);
                }

                //Kill reference
                m_AwaitingField[i][j] = null;
            }
        }

        //Moving items
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            DroppableItem item = m_MovingItems.get(i);
            // Moving items are recycled when asked but never hidden here, unlike grid, grabber and
            // awaiting items.
            if(item != null && recycle_items)
            {
                GameEnums.EDroppableItemType type = (item.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : item.getType();

                m_GameScene.detachObject(item);
                m_GameScene.getItemPool(type).recyclePoolItem(item);
            }
        }
        // Without recycling, the references to moving items are simply dropped.
        m_MovingItems.clear();

        //Clear
        m_ColumnsToAnalyzeAfterDestroys.clear();
        // Pending column work is dropped, so the next update does not retarget items in the
        // emptied columns.
        m_ColumnsToInvalidate.clear();

        //Update weights
        updateColumnWeights();
        // With the grid and the moving list empty, every weight becomes 0 and every pair balances
        // to 0, with no invalidation.
        updateBalance(false);
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public boolean isResolved()
    {
        // Resolved means no item is moving and every grid item is in GRABBED or NORMAL state.
        // Grabber and awaiting items are not checked.
        boolean to_ret = false;

        if(m_MovingItems.size() <= 0)
        {
            for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
            {
                for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                {
                    //Item
                    DroppableItem item = m_GameField[i][j];

                    //If any regular ball is still doing something, return false
                    if(item != null && item.getState() != GameEnums.EItemState.GRABBED && item.getState() != GameEnums.EItemState.NORMAL)
                    {
                        return to_ret;
                    }
                }
            }
            to_ret = true;
        }

        return to_ret;
    }

    /**
     * Returns true only when every grid cell is null. Grabber, awaiting and moving items are
     * ignored.
     */
    public boolean isCleared()
    {
        boolean to_ret = true;

        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                if(m_GameField[i][j] != null)
                {
                    to_ret = false;
                    break;
                }
            }
            if(!to_ret)
            {
                break;
            }
        }

        return to_ret;
    }

    /**
     * A sniper target exists exactly when at least one grid cell holds an item.
     */
    public boolean isAnySniperTargetAvailable()
    {
        //Checking items on the game field
        return !isCleared();
    }

    /**
     * Returns true when every awaiting cell is null, and stops at the first occupied one.
     */
    public boolean isAwaitingFieldEmpty()
    {
        //To ret
        boolean to_ret = true;

        //Check for any items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_AwaitingItemsInY; ++j)
            {
                if(m_AwaitingField[i][j] != null)
                {
                    to_ret = false;
                    break;
                }
            }
            if(!to_ret)
            {
                break;
            }
        }

        //To ret
        return to_ret;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public int getBalance(int column)
    {
        return m_ColumnBalance[column];
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public GameEnums.EColumnWeightAlarmState getAlarmState(int column)
    {
        // Looks at the highest occupied slot: 7 or more gives ALARM, 6 gives WARNING, and anything
        // lower gives NONE. An empty column leaves max_index at 0 and reports NONE. Slots include
        // the balance, so the same items raise the alarm sooner in a lighter column (balance +1)
        // than in a heavier one.
        GameEnums.EColumnWeightAlarmState to_ret = GameEnums.EColumnWeightAlarmState.NONE;

        //Max index
        int max_index = 0;
        for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
        {
            DroppableItem item = m_GameField[column][j];
            if(item != null)
            {
                max_index = j;
            }
        }

        //To ret
        to_ret = (max_index >= 7) ? GameEnums.EColumnWeightAlarmState.ALARM : (max_index == 6) ? GameEnums.EColumnWeightAlarmState.WARNING : GameEnums.EColumnWeightAlarmState.NONE;

        //To ret
        return to_ret;
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    public float getYPosForItemSlot(int slot)
    {
        // Maps a slot to a y value in three bands. Grid slots below the grabber index subtract one
        // diameter per slot from s_BottomItemYPos, the grabber index itself uses
        // s_OnGrabberItemYPos, and higher slots subtract from s_AwaitingItemsBottomItemYPos.
        // Example: slot 2 gives s_BottomItemYPos - 2 * diameter; slot grabber index + 2 gives
        // s_AwaitingItemsBottomItemYPos - diameter.
        return (slot < GameConstants.GameField.s_HelperFakeGrabberIndex) ? GameConstants.GameField.s_BottomItemYPos - (slot * GameConstants.Items.s_Diameter) : ((slot == GameConstants.GameField.s_HelperFakeGrabberIndex) ? GameConstants.GameField.s_OnGrabberItemYPos : GameConstants.GameField.s_AwaitingItemsBottomItemYPos - ((slot - GameConstants.GameField.s_HelperFakeGrabberIndex - 1) * GameConstants.Items.s_Diameter));
    }

    ////////////////////////////////////////////////////////////////////////
    //Helper
    public DroppableItem getItemAtPos(SGE_Vec2 pos)
    {
        //To ret
        DroppableItem to_ret = null;

        //Check moving items
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            // Moving items are checked first, so an item in flight wins over a grid item at the
            // same spot. A hit means the squared distance is within the squared radius, which
            // avoids a square root.
            DroppableItem item = m_MovingItems.elementAt(i);
            if(item != null && item.getPosition().distanceToSquared(pos) <= SGE_Math.sqr(GameConstants.Items.s_Radius))
            {
                to_ret = item;
                break;
            }
        }

        //If no moving item within range, check game items
        if(to_ret == null)
        {
            // Grid items are tried column by column, bottom slot first, and the first match is
            // returned.
            for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
            {
                for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                {
                    //Item
                    DroppableItem item = m_GameField[i][j];

                    //Distance pos
                    if(item != null && item.getPosition().distanceToSquared(pos) <= SGE_Math.sqr(GameConstants.Items.s_Radius))
                    {
                        return item;
                    }
                }
            }
        }

        //To ret
        return to_ret;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public void clearCameleonsTransformationState()
    {
        // Lets the next resolve in update run cameleon changes and the time bomb countdown again.
        // It also ends the repeated per-frame scoring checks that run while the flag is set.
        m_PostResolveStuffProcessedThisFrame = false;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public int getNewIndexInColumn(int column)
    {
        // The index for a new item joining the column is the number of occupied grid cells plus
        // every moving item assigned to that column, whatever its target slot. Example: 3 placed
        // items and 1 item falling into the column give index 4.
        int index = 0;
        for(int i = 0; i < GameConstants.GameField.s_NoOfItemsInY; ++i)
        {
            DroppableItem item = m_GameField[column][i];
            if(item != null)
            {
                index++;
            }
        }
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            DroppableItem moving = m_MovingItems.elementAt(i);
            if(moving != null && moving.getColumn() == column)
            {
                index++;
            }
        }

        return index;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game
    public void update(float time_delta, boolean post_finish)
    {
        //Init
        m_TimeDelta = time_delta;
        // Sampled before anything changes, so the end of the frame can detect the step from
        // unresolved to resolved.
        boolean resolved_before = isResolved();

        //Update game field affecting items
        updateGameFieldAffectingItems();

        //Update moving items
        updateMovingItems();
        // Takes DESTROYED items out of the grid, the moving list and the grabber, and queues their
        // columns for analyzeColumnsAfterDestroys.
        updateDestroyedItems();

        //Blow up items
        updateBlowingUpItems();

        // With post_finish set, only movement, destruction and blasts run: no balance, scoring or
        // resolve notification happens.
        if(!post_finish)
        {
            //Should we do any additional gameplay processing?
            boolean resolved_after = isResolved();
            if(resolved_after)
            {
                // Applying the balance with invalidation can put items back in motion, which is
                // why isResolved is sampled again.
                updateBalance(true);

                //In case we changed on the event above
                resolved_after = isResolved();
            }
            if(resolved_after)
            {
                // Final weights matter only until the board settles after destroys, so the flag is
                // dropped here.
                if(m_CalculateFinalWeights)
                {
                    m_CalculateFinalWeights = false;
                }
            }
            // Gameplay processing runs only on the frame the board turns from unresolved to
            // resolved.
            boolean gameplay_should_process = (!resolved_before && resolved_after);
    
            //Should be analyze any columns after destory?
            if(gameplay_should_process)
            {
                // Each of these steps can start items moving again. When that happens, the later
                // steps wait for the next step to resolved.
                analyzeColumnsAfterDestroys();
                gameplay_should_process = (gameplay_should_process && isResolved());
            }
    
            //Analyze emmergency
            if(gameplay_should_process)
            {
                // Items whose stored index no longer matches their order in the column are sent
                // moving here.
                analyzeEmergencyConditions();
                gameplay_should_process = (gameplay_should_process && isResolved());
            }
    
            //If resolved changed, we need to apply changes which we will not process this frame, so we wait a frame
            boolean changes_should_be_processed_this_frame = (m_PostResolveStuffProcessedThisFrame && (resolved_before || resolved_after));
    
            //Post gameplay processing
            if(gameplay_should_process || changes_should_be_processed_this_frame)
            {
                //Get bools
                boolean cameleon_changed = false;
                boolean time_bomb_about_to_blow_up = false;

                //Process changes on items that are before resolving if we did not yet
                if(!m_PostResolveStuffProcessedThisFrame)
                {
                    // Example: a frame turns resolved and a cameleon changes, so scoring is
                    // skipped and the flag is set. If the board is still resolved on the next
                    // frame, changes_should_be_processed_this_frame is true and this block is
                    // skipped. The scoring check and onResolved then run, and they keep running
                    // each resolved frame until the flag is cleared.
                    cameleon_changed = (performCameleonChanges());
                    // Each time bomb counts down by one, and the lowest time left comes back. A
                    // value of 0 also holds scoring back for this frame.
                    time_bomb_about_to_blow_up = (performTimeBombTimeProgression(-1) == 0);

                    //State processed
                    m_PostResolveStuffProcessedThisFrame = true;
                }

                //If no special state occured
                if(!cameleon_changed && !time_bomb_about_to_blow_up)
                {
                    //Check scoring areas
                    checkScoringAreas();
    
                    //Notify game scene
                    m_GameScene.onResolved();
                }

                //Else
                if(cameleon_changed)
                {
                    //Audio
                    m_GameScene.getSfxPlayer().playMorphSound();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Power-up methods
    public void performColorsMix()
    {
        // Every changeable grid item is replaced in place by a new item from
        // createNextItem(false), drawn again until its type differs. The new item takes over the
        // old index, weight and slot position, while the old item is only hidden. Plays the morph
        // sound if anything changed, otherwise the zap sound.
        boolean morphed = false;
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];
                if(item != null && item.isChangeableItem())
                {
                    //Create a new item that is of different type
                    DroppableItem new_item = null;
                    while(new_item == null || new_item.getType() == item.getType())
                    {
                        new_item = m_GameScene.createNextItem(false);
                    }

                    new_item.setIndexInColumn(item.getIndexInColumn());
                    new_item.setTargetSlot(i, getTargetSlot(i, item.getIndexInColumn()));

                    SGE_Vec2 pos = new_item.getPosition();
                    pos.set(GameConstants.GameField.s_ColumnsXPos[i], getYPosForItemSlot(new_item.getTargetSlot()));
                    new_item.setPosition(pos);

                    new_item.setWeight(item.getWeight());
                    new_item.setVisible(true);

                    m_GameScene.attachObject(new_item);

                    m_GameField[i][j] = new_item;

                    //Hide the old
                    item.setVisible(false);

                    //Add morph animation
                    m_GameScene.addItemMorphAnim(item.getPosition());

                    //Audio
                    morphed = true;
                }
            }
        }


        //Audio
        if(morphed)
        {
            m_GameScene.getSfxPlayer().playMorphSound();
        }
        else
        {
            m_GameScene.getSfxPlayer().playEnergyZapSound();
        }
    }

    /**
     * The slot is index + balance + 1. Example: index 2 gives slot 2 in a heavier column (balance
     * -1), 3 when the pair is balanced and 4 in a lighter column.
     */
    protected int getTargetSlot(int column, int item_index_in_column)
    {
        int this_balance = m_ColumnBalance[column];
        return item_index_in_column + this_balance + 1;
    }

    /**
     * Builds an item from "TYPE#weight#time#cameleon". Null, "null" and a description without
     * exactly four parts give no item. Cameleons come from the BONUS_CAMELEON pool and get the
     * stored type set explicitly, without the stored weight; other items come from their own
     * type's pool and get the weight. A weight or time that is not a number makes Integer.parseInt
     * throw NumberFormatException out of this method.
     */
    protected DroppableItem parseQuickLoadItem(GameScreen scene, String item_desc, Boolean error_encountered)
    {
        DroppableItem to_ret = null;

        if(item_desc == null) error_encountered = true;
        else
        {
            //Null check
            if(!item_desc.equals("null"))
            {
                //Parse
                String[] vals = item_desc.split("#");
                if(vals.length != 4) error_encountered = true;
                else
                {
                    //Proper values
                    GameEnums.EDroppableItemType type = GameEnums.EDroppableItemType.fromString(vals[0]);
                    int weight = Integer.parseInt(vals[1]);
                    // "inf" becomes -1, and the time is applied only when the type is a time bomb.
                    int time_before_explosion = (vals[2].equals("inf")) ? -1 : Integer.parseInt(vals[2]);
                    boolean is_cameleon = vals[3].equals("true");

                    //Create item
                    if(is_cameleon)
                    {
                        to_ret = scene.getItemPool(GameEnums.EDroppableItemType.BONUS_CAMELEON).obtainPoolItem();
                        
                        BonusCameleon cam = (BonusCameleon)to_ret;
                        cam.setTypeExplicitly(type);
                    }
                    else
                    {
                        to_ret = scene.getItemPool(type).obtainPoolItem();
                        
                        to_ret.setWeight(weight);
                    }
                    
                    //Essence
                    to_ret.setVisible(true);

                    //Special
                    if(type == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
                    {
                        ((BonusTimeBomb)to_ret).setTimeBeforeExplosion(time_before_explosion);
                    }

                    //Attach item to scene
                    m_GameScene.attachObject(to_ret);
                }
            }
        }

        return to_ret;
    }

    /**
     * Returns -1 for a null string or for text Integer.parseInt rejects, and -100 for "-". Any
     * other text gives its parsed value.
     */
    protected int parseQuickLoadIntSafe(GameScreen scene, String int_str, Boolean error_encountered)
    {
        //To ret
        int to_ret = -1;

        //Null check
        if(int_str == null) error_encountered = true;
        else
        {
            //Int parse
            try
            {
                //"-" means keep the current value
                to_ret = "-".equals(int_str) ? -100 : Integer.parseInt(int_str);
            }
            catch(Exception e)
            {
                //error - kill
                error_encountered = true;
            }
        }

        //To ret
        return to_ret;
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateDestroyedItems()
    {
        //Prepare
        Vector<DroppableItem> items_to_remove = null;

        //Modify moving items indecies
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            DroppableItem item = m_MovingItems.elementAt(i);
            // A destroyed moving item lowers by one the index of every item above it in the same
            // column, whether moving or placed, so the target slots computed later close the gap.
            // Example: destroying index 1 in a column indexed 0 to 3 leaves the rest at 0, 1 and
            // 2.
            if(item != null && item.getState() == GameEnums.EItemState.DESTROYED)
            {
                //Process
                if(items_to_remove == null) items_to_remove = new Vector<DroppableItem>();
                items_to_remove.addElement(item);
                // Destroyed items are hidden at once but recycled only at the end of this method.
                item.setVisible(false);

                //Move items in that column
                for(int k = 0; k < m_MovingItems.size(); ++k)
                {
                    DroppableItem item2 = m_MovingItems.elementAt(k);
                    if(item2 != null && item2 != item && item2.getColumn() == item.getColumn() && item2.getIndexInColumn() > item.getIndexInColumn())
                    {
                        item2.setIndexInColumn(item2.getIndexInColumn() - 1);
                    }
                }
                for(int k = 0; k < GameConstants.GameField.s_NoOfItemsInY; ++k)
                {
                    DroppableItem item2 = m_GameField[item.getColumn()][k];
                    if(item2 != null && item2.getIndexInColumn() > item.getIndexInColumn())
                    {
                        item2.setIndexInColumn(item2.getIndexInColumn() - 1);
                    }
                }
            }
        }

        //Modify game field indecies
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];

                //Process
                if(item != null && item.getState() == GameEnums.EItemState.DESTROYED)
                {
                    //Process
                    if(items_to_remove == null) items_to_remove = new Vector<DroppableItem>();
                    items_to_remove.addElement(item);
                    item.setVisible(false);
                    // The cell is emptied, but the items above stay in their cells and only their
                    // indices drop by one. The column is moved later, by
                    // analyzeColumnsAfterDestroys.
                    m_GameField[i][j] = null;

                    //Move remaining items
                    for(int k = j; k < GameConstants.GameField.s_NoOfItemsInY; ++k)
                    {
                        DroppableItem item2 = m_GameField[i][k];
                        if(item2 != null)
                        {
                            item2.setIndexInColumn(item2.getIndexInColumn() - 1);
                        }
                    }
                }
            }
        }

        //Grabber item
        if(m_GrabberItem != null && m_GrabberItem.getState() == GameEnums.EItemState.DESTROYED)
        {
            // A destroyed sniper or sniper bomb on the grabber starts sniper mode before the
            // grabber is emptied and the scene is told it holds nothing.
            if(m_GrabberItem.getType() == GameEnums.EDroppableItemType.BONUS_SNIPER || m_GrabberItem.getType() == GameEnums.EDroppableItemType.BONUS_SNIPER_BOMB)
            {
                m_GameScene.onSniperModeStart(m_GrabberItem.getType());
            }

            //Process
            if(items_to_remove == null) items_to_remove = new Vector<DroppableItem>();
            items_to_remove.addElement(m_GrabberItem);
            m_GrabberItem.setVisible(false);
            m_GrabberItem = null;

            m_GameScene.onGrabberItemGrab(null);
        }

        //Did we process anything?
        if(items_to_remove != null)
        {
            //Final
            m_MovingItems.removeAll(items_to_remove);

            //Columns to analyze
            int column_to_analyze = 0;
            for(int i = 0; i < items_to_remove.size(); ++i)
            {
                //Item
                DroppableItem item = items_to_remove.get(i);
                // Instant item types queue no column. Other destroyed items are walked with a
                // cursor over column pairs: a column at or beyond the cursor queues itself and its
                // pair partner, then the cursor jumps to the start of the next pair. Example with
                // 6 columns: column 2 queues 2 and 3 and moves the cursor to 4; column 5 then
                // queues 5 and 4, and the cursor reaches 6, past any later column. Every item is
                // still recycled.
                int column = item.getColumn();

                //Recycle items instead of destroying directly
                GameEnums.EDroppableItemType item_type = (item.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : item.getType();
                // Cameleons go back to the BONUS_CAMELEON pool, and that same pool type decides
                // below whether the item counts as instant.
                m_GameScene.getItemPool(item_type).recyclePoolItem(item);

                //Other columns
                if(!GameEnums.EDroppableItemType.isInstantItem(item_type) && column >= column_to_analyze)
                {
                    if(column > column_to_analyze)
                    {
                        column_to_analyze = column;
                    }
                    boolean even_column = (column_to_analyze % 2 == 0);
                    int other_column = (even_column) ? column_to_analyze + 1 : column_to_analyze - 1;
                    m_ColumnsToAnalyzeAfterDestroys.add(column);
                    m_ColumnsToAnalyzeAfterDestroys.add(other_column);
                    
                    column_to_analyze += (even_column) ? 2 : 1;
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void analyzeColumnsAfterDestroys()
    {
        // The order matters. Weights are recomputed with m_CalculateFinalWeights set, so falling
        // items count; then the balance is updated with invalidation; only then are the queued
        // columns invalidated, so their targets use the new balance. A column queued twice does no
        // harm: the first invalidation empties its grid cells, so the second only retargets moving
        // items.
        if(m_ColumnsToAnalyzeAfterDestroys.size() > 0)
        {
            for(int i = 0; i < m_ColumnsToAnalyzeAfterDestroys.size(); ++i)
            {
                m_CalculateFinalWeights = true;
                int column = m_ColumnsToAnalyzeAfterDestroys.get(i);
                updateColumnWeight(column, null);
            }
            updateBalance(true);
            for(int i = 0; i < m_ColumnsToAnalyzeAfterDestroys.size(); ++i)
            {
                int column = m_ColumnsToAnalyzeAfterDestroys.get(i);
                invalidateTargetSlots(column);
            }
            m_ColumnsToAnalyzeAfterDestroys.clear();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void analyzeEmergencyConditions()
    {
        //Check all columns
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            //Index
            int index_in_column = 0;

            //Check items
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];
                // Walks each column from the bottom, counting occupied cells. An item whose index
                // differs from that count is taken out of the grid, given the count as its index
                // and sent moving to the matching slot. Example: items with indices 0 and 2 become
                // 0 and 1, and the second one moves.
                if(item != null)
                {
                    //Check index
                    int current_index = item.getIndexInColumn();
                    if(index_in_column != current_index)
                    {
                        //Emergency!
                        m_GameField[i][j] = null;
                        item.setIndexInColumn(index_in_column);
                        item.startMoving(i, getTargetSlot(i, item.getIndexInColumn()));
                        m_MovingItems.addElement(item);
                    }

                    //++
                    index_in_column++;
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateBlowingUpItems()
    {
        //Blow up items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];

                //If blowing up
                if(item != null && (item.getState() == GameEnums.EItemState.ABOUT_TO_BLOW_UP || item.getState() == GameEnums.EItemState.ABOUT_TO_BLOW_UP_AND_DESTROYED))
                {
                    //Achievement unlocking
                    if(item.getType() == GameEnums.EDroppableItemType.BONUS_BOMB)
                    {
                        // Achievements are unlocked before the blast is traced, once for each bomb
                        // item found in this state.
                        m_GameScene.getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.USE_A_BOMB);
                    }
                    if(item.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
                    {
                        m_GameScene.getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.USE_A_TIME_BOMB);
                    }
                    if(item.getType() == GameEnums.EDroppableItemType.BONUS_ATOM_BOMB)
                    {
                        m_GameScene.getXyZGame().getSocialFeaturesRequestHandler().unlockAchievement(GameEnums.EAchievement.USE_AN_ATOM_BOMB);
                    }

                    //Range
                    int range = item.getBlowUpRange();

                    //Search in range
                    int items_blown_up = 0;
                    // The blast covers a square of 2 * range + 1 cells per side around the bomb,
                    // clipped to the grid. Range 1 at column 0, slot 0 reaches 4 cells. The bomb's
                    // own cell is inside the square and counts toward the score.
                    for(int k = i - range; k < i + range + 1; ++k)
                    {
                        for(int l = j - range; l < j + range + 1; ++l)
                        {
                            if(k >= 0 && k < GameConstants.GameField.s_ColumnsXPos.length && l >= 0 && l < GameConstants.GameField.s_NoOfItemsInY)
                            {
                                DroppableItem item2 = m_GameField[k][l];
                                if(item2 != null)
                                {
                                    // Bombs and items already about to blow up are marked rather
                                    // than destroyed. Marked cells later in the scan order then
                                    // blast in this same pass, so chains spread. A cell that was
                                    // already marked is counted again but not destroyed here.
                                    if(item2.getState() == GameEnums.EItemState.ABOUT_TO_BLOW_UP || GameEnums.EDroppableItemType.isBomb(item2.getType()))
                                    {
                                        item2.setState(GameEnums.EItemState.ABOUT_TO_BLOW_UP_AND_DESTROYED);
                                    }
                                    else if(item2.getState() != GameEnums.EItemState.ABOUT_TO_BLOW_UP_AND_DESTROYED)
                                    {
                                        item2.destroy(GameEnums.EItemDestroyType.SCORE);
                                    }
                                    items_blown_up++;
                                }
                            }
                        }
                    }

                    //Scoring
                    if(items_blown_up > 0)
                    {
                        //Logic
                        m_GameScene.onScored(items_blown_up, (items_blown_up > 1));
                        // Every blast that reached at least one item scores and raises the combo.
                        // The second argument is true when more than one item was hit.
                        m_GameScene.onComboUp();
                    }
                }
            }
        }

        //Destroy items already blowing up
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Marked items are destroyed only after all blasts have been traced, so a marked item
            // still occupies its cell while later blasts scan.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];

                //If blowing up
                if(item != null && item.getState() == GameEnums.EItemState.ABOUT_TO_BLOW_UP_AND_DESTROYED)
                {
                    //Destroy
                    item.destroy(GameEnums.EItemDestroyType.BLOW_UP);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void checkScoringAreas()
    {
        //Reset points checked
        m_HelperScoreAreasNoOfPointsChecked = 0;
        // Resets the visited list for this scan; its pairs are overwritten rather than
        // reallocated.
        Iterator<Integer[]> iter = m_HelperScoreAreasSearchPointsChecked.iterator();
        Integer[] point;
        while(iter.hasNext())
        {
            point = iter.next();
            point[0] = -1;
            point[1] = -1;
        }

        //Check for scoring areas
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Each occupied, scorable cell not yet visited seeds a flood fill of same-type and
            // rainbow neighbours. Visited cells stay visited across seeds for the whole scan. An
            // area of 3 or more points is trimmed to its size, sorted by row and then column, and
            // passed to processScoreArea.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Reset area point number
                m_HelperScoreAreaNoOfPoints = 0;

                //Item
                DroppableItem item = m_GameField[i][j];

                //If we haven't checked this point yet
                if(item != null && item.isScorableItem() && !hasThePointBeenAlreadyChecked(i, j))
                {
                    //Add to the first point on the list
                    addScoreAreaPoint(i, j, item.getType());

                    //Search for other points to the pattern
                    searchForScoreArea(i, j, item.getType(), true);
                }

                //If we have enought points
                if(m_HelperScoreAreaNoOfPoints > 2)
                {
                    //Set the correct number of points
                    m_HelperScoreAreasSearchPointsArea.setSize(m_HelperScoreAreaNoOfPoints);

                    //Sort according to x+y values
                    Collections.sort(m_HelperScoreAreasSearchPointsArea, m_SortScoreAreaPointsComparator);

                    //Process area
                    processScoreArea();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void processScoreArea()
    {
        //Analyze if there are consecutive 3+ items of same type
        int points_in_a_row = 0;
        // A run grows only when the next sorted point is one column to the right in the same row,
        // so only horizontal runs count. Example: sorted {0,1}, {1,1}, {3,1} give runs of 1, 2 and
        // 1. Once a run reaches s_MinItemsInARowToScore, every point in the area is destroyed, not
        // just the run, and the full area size is scored.
        int last_x = -1;
        int last_y = -1;
        boolean scored = false;
        for(int i = 0; i < m_HelperScoreAreaNoOfPoints; ++i)
        {
            //Next point
            Integer[] point = m_HelperScoreAreasSearchPointsArea.get(i);

            //Check if in a row or not
            if(last_x == -1 || (last_x + 1 == point[0] && last_y == point[1]))
            {
                //In a row!
                points_in_a_row++;
            }
            else
            {
                //Not in a row!
                points_in_a_row = 1;
            }

            //Check if ready
            if(points_in_a_row >= GameConstants.Items.s_MinItemsInARowToScore)
            {
                scored = true;
                break;
            }
            
            //Save last position
            last_x = point[0];
            last_y = point[1];
        }

        //If we scored
        if(scored)
        {
            //Destroy items of the area
            DroppableItem item;
            Integer[] point;
            // Cells are not emptied here; updateDestroyedItems removes the destroyed items on a
            // later update.
            for(int i = 0; i < m_HelperScoreAreaNoOfPoints; ++i)
            {
                //Point
                point = m_HelperScoreAreasSearchPointsArea.get(i);

                //Item
                item = m_GameField[point[0]][point[1]];

                //Destroy
                item.destroy(GameEnums.EItemDestroyType.SCORE);
            }
            
            //Logic
            m_GameScene.onScored(m_HelperScoreAreaNoOfPoints, true);
            m_GameScene.onComboUp();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void searchForScoreArea(int i, int j, GameEnums.EDroppableItemType type, boolean ignore_current)
    {
        //Did we add a new point to the score area?
        boolean added_new = false;

        //If we shouldn't ignore the current point
        if(!ignore_current)
        {
            //The current point
            DroppableItem item = m_GameField[i][j];

            //Proper item found?
            boolean same_type = (item != null && item.getType() == type);
            // Recursive flood fill. The seed call skips its own cell, which is already added, and
            // visits its four neighbours. A neighbour spreads further only when addScoreAreaPoint
            // reports it as new to the area, so recursion stops at cells already in the area. The
            // recursion can go as deep as the number of cells in one area.
            boolean not_checked_yet = (!hasThePointBeenAlreadyChecked(i, j));
            // Rainbow items join an area whatever its type, even if they were already checked, so
            // one rainbow can belong to areas of several types. Items of the area's own type join
            // only once per scan, and a rainbow once per area.
            if((item != null && item.getType() == GameEnums.EDroppableItemType.BONUS_RAINBOW) || (same_type && not_checked_yet))
            {
                //Add point, flag set when new to the area
                added_new = addScoreAreaPoint(i, j, item.getType());
            }
        }

        //If we should check neibourghs
        if(ignore_current || added_new)
        {
            //Check neibourgh on the left
            if(i > 0)
            {
                //Recursive
                searchForScoreArea(i - 1, j, type, false);
            }

            //Check neibourgh on the right
            if(i < GameConstants.GameField.s_ColumnsXPos.length - 1)
            {
                //Recursive
                searchForScoreArea(i + 1, j, type, false);
            }
            
            //Check neibourgh at the bottom
            if(j > 0)
            {
                //Recursive
                searchForScoreArea(i, j - 1, type, false);
            }
            
            //Check neibourgh at the top
            if(j < GameConstants.GameField.s_NoOfItemsInY - 1)
            {
                //Recursive
                searchForScoreArea(i, j + 1, type, false);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected boolean addScoreAreaPoint(int i, int j, GameEnums.EDroppableItemType type)
    {
        //Check if point has been already added, only not added points are in the score area
        boolean already_added = false;
        // A linear scan over the valid area entries, so each add costs time proportional to the
        // area size. The return value is true only when the point was new to the area. The point
        // is appended to the visited list either way, so that list can hold repeats.
        for(int ind = 0; ind < m_HelperScoreAreaNoOfPoints && ind < m_HelperScoreAreasSearchPointsArea.size(); ++ind)
        {
            if(m_HelperScoreAreasSearchPointsArea.get(ind)[0] == i && m_HelperScoreAreasSearchPointsArea.get(ind)[1] == j) 
            {
                already_added = true;
            }
        }

        //Add to the points
        if(!already_added)
        {
            //New point number
            m_HelperScoreAreaNoOfPoints++;

            //Add point
            Integer[] point;
            // A vector slot beyond the count is reused by overwriting its pair; otherwise a new
            // pair is appended.
            if(m_HelperScoreAreaNoOfPoints > m_HelperScoreAreasSearchPointsArea.size())
            {
                point = new Integer[] {i, j};
                m_HelperScoreAreasSearchPointsArea.add(point);
            }
            else
            {
                point = m_HelperScoreAreasSearchPointsArea.elementAt(m_HelperScoreAreaNoOfPoints - 1);
                point[0] = i;
                point[1] = j;
            }
        }

        //Add point to checked points
        m_HelperScoreAreasNoOfPointsChecked++;
        Integer[] point;
        if(m_HelperScoreAreasNoOfPointsChecked > m_HelperScoreAreasSearchPointsChecked.size())
        {
            point = new Integer[] {i, j};
            m_HelperScoreAreasSearchPointsChecked.add(point);
        }
        else
        {
            point = m_HelperScoreAreasSearchPointsChecked.elementAt(m_HelperScoreAreasNoOfPointsChecked - 1);
            point[0] = i;
            point[1] = j;
        }

        return !already_added;
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected boolean hasThePointBeenAlreadyChecked(int x, int y)
    {
        //Check points
        for(int i = 0; i < m_HelperScoreAreasNoOfPointsChecked; ++i)
        {
            //Point
            Integer[] point = m_HelperScoreAreasSearchPointsChecked.get(i);

            //Check
            if(point[0] == x && point[1] == y) return true;
        }

        return false;
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateGameFieldAffectingItems()
    {
        //By default we don't update weights
        boolean update_weights = false;

        //Check destroyed items for actions to the game field
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Finds grid items in AFFECTING_GAME_FIELD state and applies the effect that matches
            // their type. Each such item is then destroyed with SCORE, unless the dark matter wall
            // effect has already replaced it. Weights are recomputed once after the scan when any
            // effect ran.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];

                //If affecting the game field
                if(item != null && item.getState() == GameEnums.EItemState.AFFECTING_GAME_FIELD)
                {
                    //We should update weights
                    update_weights = true;

                    //Item will be destroyed
                    boolean item_already_destroyed = false;

                    //Affect the game field
                    if(item.getType() == GameEnums.EDroppableItemType.BONUS_COLOR_CHANGER)
                    {
                        performColorChange(i, j);
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_COLOR_TO_DARK_MATTER)
                    {
                        performColorToDarkMatter(i, j);
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_COLOR_DESTROYER)
                    {
                        performColorDestruction(i, j);
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_COLOR_MIXER)
                    {
                        performColorsMix();
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_COLUMN)
                    {
                        // The column and row effects both reach the bonus item's own cell, which
                        // is still occupied and counts toward their score.
                        performColumnScore(i);
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_ROW)
                    {
                        performRowScore(j);
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_DESTROY_TOP)
                    {
                        performDestroyTop();
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_DESTROY_BOTTOM)
                    {
                        performDestroyBottom();
                    }
                    else if(item.getType() == GameEnums.EDroppableItemType.BONUS_DARK_MATTER_WALL)
                    {
                        createDarkMatterWall(i);
                        // The wall item's own cell is converted by createDarkMatterWall when its
                        // slot is below s_NoOfItemsInY - 2, and turnIntoDarkMatter recycles the
                        // old item, so the wall item is not destroyed here.
                        item_already_destroyed = true;
                    }

                    //Kill the item
                    if(!item_already_destroyed)
                    {
                        item.destroy(GameEnums.EItemDestroyType.SCORE);
                    }
                }
            }
        }

        //Update weights
        if(update_weights)
        {
            updateColumnWeights();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performDestroyBottom()
    {
        //Scoring items counter
        int items_destroyed = 0;

        //Search for bottom items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Destroys the lowest occupied cell of each column; the break limits it to one item
            // per column. Example: 6 columns of which 4 are non-empty score 4.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item2 = m_GameField[i][j];
                if(item2 != null)
                {
                    //Destroy
                    item2.destroy(GameEnums.EItemDestroyType.SCORE);

                    //Score
                    items_destroyed++;
                    break;
                }
            }
        }

        //Scoring
        if(items_destroyed > 0)
        {
            //Logic
            m_GameScene.onScored(items_destroyed, true);
            m_GameScene.onComboUp();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected boolean performCameleonChanges()
    {
        //To ret
        boolean result = false;

        //Go through items, make their special logic happen
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Calls performChange(false) on every cameleon in the grid. It returns true whenever
            // at least one cameleon exists, which makes update hold scoring back for a frame.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item = m_GameField[i][j];
                if(item != null && item.isCameleon())
                {
                    //Perform logic
                    ((BonusCameleon)item).performChange(false);
                    result = true;
                }
            }
        }

        //To ret
        return result;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected int performTimeBombTimeProgression(int change)
    {
        //Lowest time left of all time bombs
        int turns_till_bomb_blow_up = GameConstants.Bonus.s_MaxTimeBeforeTimeBombExplosion;

        //Search for bombs
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Passes change to every time bomb in the grid and returns the smallest remaining
            // time. The search starts from s_MaxTimeBeforeTimeBombExplosion, so a board without
            // bombs returns that maximum. The sound call receives that same value whether or not
            // bombs exist.
            for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
            {
                //Item
                DroppableItem item2 = m_GameField[i][j];
                if(item2 != null && item2.getType() == GameEnums.EDroppableItemType.BONUS_TIME_BOMB)
                {
                    BonusTimeBomb bomb = (BonusTimeBomb)item2;
                    bomb.changeTimeBeforeExplosion(change);

                    if(bomb.getTimeBeforeExplosion() < turns_till_bomb_blow_up)
                    {
                        turns_till_bomb_blow_up = bomb.getTimeBeforeExplosion();
                    }
                }
            }
        }

        //Audio
        m_GameScene.getSfxPlayer().playTimeBombSound(turns_till_bomb_blow_up);

        //To ret
        return turns_till_bomb_blow_up;
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performDestroyTop()
    {
        //Scoring items counter
        int items_destroyed = 0;

        //Search for top items
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Scans each column from the top down and destroys only its highest occupied cell.
            for(int j = GameConstants.GameField.s_NoOfItemsInY - 1; j >= 0; --j)
            {
                //Item
                DroppableItem item2 = m_GameField[i][j];
                if(item2 != null)
                {
                    //Destroy
                    item2.destroy(GameEnums.EItemDestroyType.SCORE);

                    //Score
                    items_destroyed++;
                    break;
                }
            }
        }

        //Scoring
        if(items_destroyed > 0)
        {
            //Logic
            m_GameScene.onScored(items_destroyed, true);
            m_GameScene.onComboUp();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performRowScore(int row)
    {
        //Scoring items counter
        int items_destroyed = 0;

        //In the row
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            //Item
            DroppableItem item2 = m_GameField[i][row];
            // row must be a valid slot. Every occupied cell in it is destroyed and counted.
            if(item2 != null)
            {
                //Destroy
                item2.destroy(GameEnums.EItemDestroyType.SCORE);

                //Score
                items_destroyed++;
            }
        }

        //Scoring
        if(items_destroyed > 0)
        {
            //Logic
            m_GameScene.onScored(items_destroyed, true);
            m_GameScene.onComboUp();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performColumnScore(int column)
    {
        //Scoring items counter
        int items_destroyed = 0;

        //In the column
        for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
        {
            //Item
            DroppableItem item2 = m_GameField[column][j];
            // Every occupied cell in the column is destroyed and counted, and a single score call
            // covers them all.
            if(item2 != null)
            {
                //Destroy
                item2.destroy(GameEnums.EItemDestroyType.SCORE);

                //Score
                items_destroyed++;
            }
        }

        //Scoring
        if(items_destroyed > 0)
        {
            //Logic
            m_GameScene.onScored(items_destroyed, true);
            m_GameScene.onComboUp();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void createDarkMatterWall(int column)
    {
        //Morphed indicator
        boolean morphed = false;

        //Within game
        for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY - 2; ++j)
        {
            //Item
            DroppableItem item2 = m_GameField[column][j];

            //If valid slot
            if(item2 != null || j > m_ColumnBalance[column] + 1)
            {
                //Turn to dark matter
                turnIntoDarkMatter(item2, column, j);
                // Rows 0 to s_NoOfItemsInY - 3 are scanned. An occupied cell is always converted,
                // and an empty one only above slot balance + 1. Example: with balance 0, empty
                // slots from 2 up are filled; with balance -1, from 1 up. A cell that already
                // holds dark matter stays as it is but still counts as morphed.
                morphed = true;
            }
        }

        //Logic
        if(morphed)
        {
            m_GameScene.getSfxPlayer().playMorphSound();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performColorChange(int column, int slot)
    {
        //Morphed indicator
        boolean morphed = false;

        //Item lower than this one
        if(slot - 1 >= 0)
        {
            //Item we have found
            DroppableItem item = m_GameField[column][slot - 1];
            // The reference is the item directly below the bonus in the grid array. Every grid
            // item of its type, the reference included, is replaced by a new item of another type
            // with the same index, weight and position. The reference keeps its type after its own
            // cell is replaced, so later comparisons still use the original type.
            if(item != null && item.isChangeableItem())
            {
                //Within game
                for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
                {
                    for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                    {
                        //Item2
                        DroppableItem item2 = m_GameField[i][j];

                        //If same type as the first one
                        if(item2 != null && item2.getType() == item.getType())
                        {
                            //Create a new item that is of different type
                            DroppableItem new_item = null;
                            while(new_item == null || new_item.getType() == item.getType())
                            {
                                new_item = m_GameScene.createNextItem(false);
                            }

                            new_item.setIndexInColumn(item2.getIndexInColumn());
                            new_item.setTargetSlot(i, getTargetSlot(i, item2.getIndexInColumn()));

                            SGE_Vec2 pos = new_item.getPosition();
                            pos.set(GameConstants.GameField.s_ColumnsXPos[i], getYPosForItemSlot(new_item.getTargetSlot()));
                            new_item.setPosition(pos);

                            new_item.setWeight(item2.getWeight());
                            new_item.setVisible(true);

                            m_GameScene.attachObject(new_item);

                            m_GameField[i][j] = new_item;

                            //Hide the old
                            item2.setVisible(false);

                            //Add morph animation
                            m_GameScene.addItemMorphAnim(item2.getPosition());

                            //Audio
                            morphed = true;
                        }
                    }
                }
            }
        }

        //Audio
        if(morphed)
        {
            // The zap sound plays when there is no changeable reference below or nothing matched.
            m_GameScene.getSfxPlayer().playMorphSound();
        }
        else
        {
            m_GameScene.getSfxPlayer().playEnergyZapSound();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performColorToDarkMatter(int column, int slot)
    {
        //Morphed indicator
        boolean morphed = false;

        //Item lower than this one
        if(slot - 1 >= 0)
        {
            //Item we have found
            DroppableItem item = m_GameField[column][slot - 1];
            // Uses the same reference rule as performColorChange, but matching items become dark
            // matter through turnIntoDarkMatter, which recycles the old item.
            if(item != null && item.isChangeableItem())
            {
                //Within game
                for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
                {
                    for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                    {
                        //Item2
                        DroppableItem item2 = m_GameField[i][j];

                        //If same type as the first one
                        if(item2 != null && item2.getType() == item.getType())
                        {
                            turnIntoDarkMatter(item2, i, j);
                            morphed = true;
                        }
                    }
                }
            }
        }

        //Audio
        if(morphed)
        {
            m_GameScene.getSfxPlayer().playMorphSound();
        }
        else
        {
            m_GameScene.getSfxPlayer().playEnergyZapSound();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void turnIntoDarkMatter(DroppableItem item, int i, int j)
    {
        //Create a new dark matter item
        if(item == null || item.getType() != GameEnums.EDroppableItemType.BONUS_DARK_MATTER)
        {
            // Cells already holding dark matter are left alone. The new item takes the old item's
            // index, or, for an empty cell, the next free index from getNewIndexInColumn.
            DroppableItem new_item = m_GameScene.getItemPool(GameEnums.EDroppableItemType.BONUS_DARK_MATTER).obtainPoolItem();
            if(item != null)
            {
                new_item.setIndexInColumn(item.getIndexInColumn());
            }
            else
            {
                // Example: an empty cell in a column with 3 placed items and none moving gets
                // index 3.
                new_item.setIndexInColumn(getNewIndexInColumn(i));
            }
            new_item.setTargetSlot(i, getTargetSlot(i, new_item.getIndexInColumn()));

            SGE_Vec2 pos = new_item.getPosition();
            pos.set(GameConstants.GameField.s_ColumnsXPos[i], getYPosForItemSlot(new_item.getTargetSlot()));
            new_item.setPosition(pos);

            // Dark matter always weighs 1, whatever the weight of the item it replaces.
            new_item.setWeight(1);
            new_item.setVisible(true);

            m_GameScene.attachObject(new_item);

            // The new item is stored in cell j, while its position comes from its computed target
            // slot.
            m_GameField[i][j] = new_item;

            //Hide the old
            if(item != null)
            {
                // The old item goes back to its pool, which hides it and takes it off the screen.
                m_GameScene.getItemPool((item.isCameleon()) ? GameEnums.EDroppableItemType.BONUS_CAMELEON : item.getType()).recyclePoolItem(item);
            }

            //Add morph animation
            m_GameScene.addItemMorphAnim(new_item.getPosition());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Game Field Affecting Special Items
    protected void performColorDestruction(int column, int slot)
    {
        //Blow up counter
        int items_blown_up = 0;

        //Item lower than this one
        if(slot - 1 >= 0)
        {
            //Item we have found
            DroppableItem item = m_GameField[column][slot - 1];
            // Unlike the colour changers, the reference below need not be changeable. Every grid
            // item of its type, the reference included, is destroyed and counted.
            if(item != null)
            {
                //Within game
                for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
                {
                    for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                    {
                        //Item2
                        DroppableItem item2 = m_GameField[i][j];

                        //If same type as the first one
                        if(item2 != null && item2.getType() == item.getType())
                        {
                            //Destroy!
                            item2.destroy(GameEnums.EItemDestroyType.SCORE);
                            items_blown_up++;
                        }
                    }
                }

                //If we blew up something
                if(items_blown_up > 0)
                {
                    //Logic
                    m_GameScene.onScored(items_blown_up, true);
                    m_GameScene.onComboUp();
                }
            }
        }

        //Notify game scene
        if(items_blown_up == 0)
        {
            // When nothing was destroyed, including when no item lies below,
            // setShouldPlayScoringSfx is called on the scene instead of scoring.
            m_GameScene.setShouldPlayScoringSfx();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateMovingItems()
    {
        ////////////////////////////////////////////////////////////////////////
        //Prepare temporary vars
        boolean game_over = false;

        ////////////////////////////////////////////////////////////////////////
        //Clear list
        m_ItemsToRemove.clear();
        // Both scratch lists are rebuilt on each call. After it returns, they still hold this
        // frame's landed items and their columns.
        m_ColumnsToInvalidate.clear();

        ////////////////////////////////////////////////////////////////////////
        //Move items towards their target positions
        boolean finished_on_game_field = false;
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            //Get the item, don't take into account items that should be destroying or destroyed
            DroppableItem item = m_MovingItems.elementAt(i);
            int column = item.getColumn();
            // DESTROYING and DESTROYED items stay in the list without moving; updateDestroyedItems
            // removes the destroyed ones.
            if(item.getState() == GameEnums.EItemState.DESTROYING || item.getState() == GameEnums.EItemState.DESTROYED) continue;

            //Find target item slot Y
            float target_y = getYPosForItemSlot(item.getTargetSlot());

            //Step for this frame
            float max_move_distance = GameConstants.Items.s_MovingSpeed * m_TimeDelta;
            // A larger y is lower here: a target below the item means falling, so the step is
            // added.
            boolean is_falling = (target_y > item.getPosition().y);
            float y_to_set = item.getPosition().y + ((is_falling) ? max_move_distance : -max_move_distance);
            // Example: with a step of 9.6 units, an item 5 units above its target would overshoot,
            // so move_end is set and it snaps onto the target.
            boolean move_end = false;
            SGE_Vec2 item_pos = item.getPosition();

            //If target reached, set new item position
            if(is_falling)
            {
                if(y_to_set >= target_y)
                {
                    move_end = true;
                }
            }
            else
            {
                if(y_to_set <= target_y)
                {
                    move_end = true;
                }
            }

            //Set new pos
            if(move_end)
            {
                //Set item position
                item_pos.y = target_y;

                //Awaiting field logic
                if(item.getTargetSlot() >= GameConstants.GameField.s_NoOfItemsInY)
                {
                    //If on grabber height
                    if(item.getTargetSlot() == GameConstants.GameField.s_HelperFakeGrabberIndex)
                    {
                        // Slots from s_NoOfItemsInY up are off the grid. At the grabber index the
                        // item is handed to the scene; above it, the item is stored in the
                        // awaiting field.
                        m_GameScene.onGrabberItemGrab(item);
                    }
                    //If in awaiting field
                    else if(item.getTargetSlot() > GameConstants.GameField.s_HelperFakeGrabberIndex)
                    {
                        // Example: target slot s_HelperFakeGrabberIndex + 1 lands in awaiting row
                        // 0.
                        m_AwaitingField[column][item.getTargetSlot() - GameConstants.GameField.s_HelperFakeGrabberIndex - 1] = item;
                    }
                }
                else
                {
                    // onDropOnGameField runs only for landings on the grid.
                    m_GameField[column][item.getTargetSlot()] = item;
                    item.onDropOnGameField();

                    //Apply shake on column items
                    if(is_falling)
                    {
                        // Only a landing from above shakes the column and marks the frame for the
                        // collision sound; an item rising to its slot does neither.
                        for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
                        {
                            DroppableItem item_to_shake = m_GameField[column][j];
                            if(item_to_shake != null)
                            {
                                item_to_shake.applyShake();
                            }
                        }

                        //Logic
                        m_GameScene.onApplyShake(column);

                        //Flag set
                        finished_on_game_field = true;
                    }

                    //Check if game over
                    if(item.getTargetSlot() >= GameConstants.GameField.s_ItemIndexToDie)
                    {
                        //Notify once
                        if(!game_over)
                        {
                            // onGameOver fires at most once per call, even if several items land
                            // too high, and each such item is destroyed with BLOW_UP.
                            m_GameScene.onGameOver();
                        }

                        //Destroy the item
                        item.destroy(GameEnums.EItemDestroyType.BLOW_UP);

                        //Once
                        game_over = true;
                    }
                }

                //Remove from list of moving items
                item.setMoving(false);
                // Landed items are collected and removed from m_MovingItems only after the loop,
                // so the loop's indices stay valid.
                m_ItemsToRemove.addElement(item);

                //Invalidate target slots of other items
                if(item.getTargetSlot() < GameConstants.GameField.s_HelperFakeGrabberIndex && !m_ColumnsToInvalidate.contains(column))
                {
                    // Only landings below the grabber index queue their column. For each queued
                    // column, the weight is then recomputed, leaving landed items out of the
                    // moving sum, and items still moving in that column are retargeted.
                    m_ColumnsToInvalidate.addElement(column);
                }
            }
            else
            {
                //Set moving position
                item_pos.y = y_to_set;
            }

            //Set new position
            item.setPosition(item_pos);
        }

        //Now we know on which columns to invalidate and weights, we can alter the lists
        if(m_ItemsToRemove != null && m_ItemsToRemove.size() > 0)
        {
            m_MovingItems.removeAll(m_ItemsToRemove);

            //Sound - if finished on game field
            if(finished_on_game_field)
            {
                // The collision sound plays at most once per frame, however many items landed.
                m_GameScene.getSfxPlayer().playCollisionSound();
            }
        }

        ////////////////////////////////////////////////////////////////////////
        //Update invalidated stuff
        for(int i = 0; i < m_ColumnsToInvalidate.size(); ++i)
        {
            //Column to update
            int column = m_ColumnsToInvalidate.elementAt(i);

            //Update balance checking only moving items before it
            updateColumnWeight(column, m_ItemsToRemove);

            //Invalidate items before it
            updateItemsMovingInColumn(column);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateBalance(boolean do_invalidate)
    {
        // Pairs columns 0 with 1, 2 with 3 and so on, so the column count must be even. The
        // heavier column gets -1 and the lighter +1, and equal weights give 0 to both. Example:
        // weights 5 and 3 give -1 and +1, so at the same index the first column's items sit two
        // slots lower than the second's.
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; i = i + 2)
        {
            //Balance weights of this column
            int first_weight = m_ColumnWeights[i];
            int second_weight = m_ColumnWeights[i + 1];
            int first_balance = 0;
            int second_balance = 0;
            if(first_weight > second_weight)
            {
                first_balance = -1;
                second_balance = 1;
            }
            else if(first_weight < second_weight)
            {
                first_balance = 1;
                second_balance = -1;
            }
            
            //Check if balance changed
            if(m_ColumnBalance[i] != first_balance)
            {
                //Set balance
                m_ColumnBalance[i] = first_balance;
                // Comparing only the first column is enough, because the second is always written
                // as its opposite. A pair whose balance did not change is not invalidated.
                m_ColumnBalance[i + 1] = second_balance;
    
                //Invalidate weights for the column to check
                if(do_invalidate)
                {
                    // Invalidation puts both columns' items into motion toward their slots under
                    // the new balance.
                    invalidateTargetSlots(i);
                    invalidateTargetSlots(i + 1);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void invalidateTargetSlots(int column)
    {
        //Invalidate items moving in that column
        updateItemsMovingInColumn(column);
        
        //All items in that column must fall down
        for(int i = 0; i < GameConstants.GameField.s_NoOfItemsInY; ++i)
        {
            // Moving items are retargeted first. Then every grid item is taken out of the array
            // and started toward the slot for its index under the current balance.
            // updateMovingItems moves each one up or down from its current y until it lands again.
            DroppableItem item = m_GameField[column][i];
            if(item != null)
            {
                m_GameField[column][i] = null;
                item.startMoving(column, getTargetSlot(column, item.getIndexInColumn()));

                m_MovingItems.addElement(item);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateItemsMovingInColumn(int column)
    {
        //Invalidate items moving in that column
        for(int i = 0; i < m_MovingItems.size(); ++i)
        {
            DroppableItem item = m_MovingItems.elementAt(i);
            // Items bound for the grabber or the awaiting field keep their targets; only
            // grid-bound items are retargeted.
            if(item.getColumn() == column && item.getTargetSlot() < GameConstants.GameField.s_HelperFakeGrabberIndex)
            {
                item.setTargetSlot(item.getColumn(), getTargetSlot(item.getColumn(), item.getIndexInColumn()));
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateColumnWeights()
    {
        for(int i = 0; i < GameConstants.GameField.s_ColumnsXPos.length; ++i)
        {
            // Through updateColumnWeight this also notifies the scene for every column on the main
            // field.
            updateColumnWeight(i, null);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //Helpers
    protected void updateColumnWeight(int column, Vector<DroppableItem> items_to_remove)
    {
        //Reset weight
        int sum = 0;

        //Game field items
        for(int j = 0; j < GameConstants.GameField.s_NoOfItemsInY; ++j)
        {
            DroppableItem item = m_GameField[column][j];
            if(item != null)
            {
                // Example: grid weights 1, 2 and 2 give 5. With m_CalculateFinalWeights set and
                // one item of weight 3 falling into the column, the sum is 8.
                sum = sum + item.getWeight();
            }
        }

        //Items that are moving and whose target slot is in game
        if(m_CalculateFinalWeights)
        {
            for(int i = 0; i < m_MovingItems.size(); ++i)
            {
                DroppableItem item = m_MovingItems.elementAt(i);
                if(item.getTargetSlot() < GameConstants.GameField.s_HelperFakeGrabberIndex && column == item.getColumn())
                {
                    //Should we calculate this weight?
                    boolean add_this_weight = true;
                    // Items listed in items_to_remove are left out of the moving sum.
                    if(items_to_remove != null)
                    {
                        for(int j = 0; j < items_to_remove.size(); ++j)
                        {
                            if(items_to_remove.get(j) == item)
                            {
                                add_this_weight = false;
                                break;
                            }
                        }
                    }
                    
                    //Yes
                    if(add_this_weight)
                    {
                        sum = sum + item.getWeight();
                    }
                }
            }
        }

        //Set weight
        m_ColumnWeights[column] = sum;

        //Only for main game field
        if(m_IsMain)
        {
            // onWeightChanged is called even when the sum did not change.
            m_GameScene.onWeightChanged(column);
        }
    }
}
