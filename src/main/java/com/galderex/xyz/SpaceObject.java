/*
 * Builds a tiled star background from separate BackgroundObjects, one for each tile position and
 * space layer, and scrolls each tile horizontally by one tile width. Each tile's start point, end
 * x and duration are kept in a map keyed by the tile. checkTransformationEnd uses that map to
 * restart a tile's scroll when its animation ends. setVisible uses it to show or hide every tile
 * along with this object.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_Rect;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SpaceObject extends BackgroundObject {

    protected Vector<BackgroundObject> m_StarsTilesLayer1;
    protected Vector<BackgroundObject> m_StarsTilesLayer2;
    protected Vector<BackgroundObject> m_StarsTilesLayer3;
    /**
     * Each SGE_Rect is used as an animation record rather than a rectangle: m_p1 is the tile's
     * start position, m_p2.x its end x and m_p2.y the scroll duration.
     */
    protected Map<BackgroundObject, SGE_Rect> m_StarsTilesAnimPosAndTimes;

    public SpaceObject(SGE_Screen screen, SGE_Vec2 first_tile_pos, int no_of_tiles_x, int no_of_tiles_y) {
        super(screen, GameEnums.ELayer.COSMOS1);

        m_StarsTilesLayer1 = new Vector<BackgroundObject>();
        m_StarsTilesLayer2 = new Vector<BackgroundObject>();
        m_StarsTilesLayer3 = new Vector<BackgroundObject>();
        m_StarsTilesAnimPosAndTimes = new HashMap<BackgroundObject, SGE_Rect>();
        BackgroundObject stars_tile_layer;
        for (int i = 0; i < no_of_tiles_x; ++i) {
            for (int j = 0; j < no_of_tiles_y; ++j) {
                for (int k = 0; k < GameConstants.UI.MenuSpaceship.s_NumberOfSpaceLayers; ++k) {
                    // Layer 0 maps to COSMOS1, layer 1 to COSMOS2 and every higher index to
                    // COSMOS3, while texture names follow k + 1 as starsLayer1, starsLayer2 and so
                    // on.
                    GameEnums.ELayer layer =
                            (k == 0) ? GameEnums.ELayer.COSMOS1 :
                                    ((k == 1) ? GameEnums.ELayer.COSMOS2 : GameEnums.ELayer.COSMOS3);
                    stars_tile_layer =
                            new BackgroundObject(screen, layer);
                    String layer_path = SGE_ResourceManager.getPath
                            ("starsLayer" + Integer.toString(k + 1), SGE_Enums.EResourceType.GFX_PNG);
                    stars_tile_layer.addStaticImage(layer_path,
                            screen.getGame().getResourceManager().getTexture(layer_path));
                    stars_tile_layer.startAnimation(layer_path, true);
                    SGE_Vec2 stars_tile_layer_pos = stars_tile_layer.getPosition();
                    stars_tile_layer_pos.set(first_tile_pos);
                    // Tile (i, j) sits at first_tile_pos plus (i * tile width + row offset for j,
                    // j * tile height). For example, i = 2 and j = 1 give x = first x + 2 * width
                    // + offset[1] and y = first y + height. The row offset table is indexed by j,
                    // so it needs at least no_of_tiles_y entries.
                    stars_tile_layer_pos.add
                            (i * GameConstants.UI.MenuSpaceship.s_SpaceTileSize.x +
                                            GameConstants.UI.MenuSpaceship.s_SpaceTileRowRelXDispToFirstOne[j],
                                    j * GameConstants.UI.MenuSpaceship.s_SpaceTileSize.y);
                    stars_tile_layer.setPosition(stars_tile_layer_pos);
                    m_Screen.attachObject(stars_tile_layer);
                    SGE_Rect anim_desc = new SGE_Rect();
                    anim_desc.m_p1.set(stars_tile_layer_pos);
                    anim_desc.m_p2.x = anim_desc.m_p1.x + GameConstants.UI.MenuSpaceship.s_SpaceTileSize.x;
                    // The duration comes from s_SpaceTilePositionAnimTimes[k], one entry per
                    // layer, so every tile of a layer takes the same time to cross one tile width.
                    anim_desc.m_p2.y = GameConstants.UI.MenuSpaceship.s_SpaceTilePositionAnimTimes[k];
                    stars_tile_layer.startPositionAnim(SGE_Enums.ELerpType.NONE,
                            anim_desc.m_p1.x, anim_desc.m_p1.y,
                            anim_desc.m_p2.x, anim_desc.m_p1.y,
                            anim_desc.m_p2.y,
                            false);
                    m_StarsTilesAnimPosAndTimes.put(stars_tile_layer, anim_desc);
                }
            }
        }
    }

    /**
     * When the element is one of this object's tiles, restarts the same scroll from its recorded
     * start and returns true; for any other element, returns false and leaves it to the caller.
     */
    public boolean checkTransformationEnd(SGE_TransformableGameObject element) {
        boolean ret = false;
        SGE_Rect anim_desc = m_StarsTilesAnimPosAndTimes.get(element);
        if (anim_desc != null) {
            element.startPositionAnim(SGE_Enums.ELerpType.NONE,
                    anim_desc.m_p1.x, anim_desc.m_p1.y,
                    anim_desc.m_p2.x, anim_desc.m_p1.y,
                    anim_desc.m_p2.y,
                    false);
            ret = true;
        }
        return ret;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        Set<Map.Entry<BackgroundObject, SGE_Rect>> set = m_StarsTilesAnimPosAndTimes.entrySet();
        Iterator<Map.Entry<BackgroundObject, SGE_Rect>> set_iter = set.iterator();
        while(set_iter.hasNext()) {
            Map.Entry<BackgroundObject, SGE_Rect> entry = set_iter.next();
            entry.getKey().setVisible(visible);
        }
    }
}
