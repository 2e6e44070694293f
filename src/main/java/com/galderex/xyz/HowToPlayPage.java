/*
 * One page of the how-to-play menu, built from the saved unlock state of its info entry. An
 * unlocked page creates a title, body text and, when an icon name is given, an icon over a
 * background; a locked page creates only a lock icon. Each child is attached to the screen as its
 * own object, so the setVisible, setPosition and setAlpha overrides forward to whichever children
 * exist, using null checks to tell the two layouts apart.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Animation;
import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

public class HowToPlayPage extends SGE_UIElement {
    /**
     * Child fields stay null for parts the chosen layout does not build.
     */
    protected GameEnums.EHowToPlayInfo m_HowToPlayInfo;
    protected boolean           m_IsUnlocked;

    protected SGE_UIText        m_InfoTitle;
    protected SGE_UIText        m_InfoTxt;
    protected BackgroundObject  m_InfoIcon;
    protected BackgroundObject  m_InfoIconBg;
    protected BackgroundObject  m_LockedIcon;

    public HowToPlayPage(SGE_Screen scene, GameEnums.ELayer layer, GameEnums.EHowToPlayInfo info) {
        super(scene, layer.v());
        m_HowToPlayInfo = info;
        // Unlock state is read once at construction; a later unlock needs a new page to show.
        m_IsUnlocked    = ((XyZGame)scene.getGame()).getSaveManager().isHowToPlayPageUnlocked(info);

        if (m_IsUnlocked) {
            BitmapFont big_font    = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
            BitmapFont small_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_28",   SGE_Enums.EResourceType.FNT));

            GameStrings.EStringID info_title_id = GameEnums.EHowToPlayInfo.getInfoTitle(info);
            GameStrings.EStringID info_text_id  = GameEnums.EHowToPlayInfo.getInfoText(info);
            String info_icon_name  = GameEnums.EHowToPlayInfo.getIconImage(info);

            String info_title_str = scene.getGame().getResourceManager().getString(info_title_id.v());
            String info_text_str  = scene.getGame().getResourceManager().getString(info_text_id.v());

            m_InfoTitle = new SGE_UIText(scene, layer.v(), big_font);
            m_InfoTitle.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
            m_InfoTitle.setPosition(GameConstants.UI.HowToPlayMenu.s_TitlePos);
            m_InfoTitle.setText(info_title_str);
            m_InfoTitle.setVisible(true);
            // The text is attached to the screen directly, not to this element, which is why the
            // overrides below must forward visibility, position and alpha.
            m_Screen.attachObject(m_InfoTitle);

            m_InfoTxt = new SGE_UIText(scene, layer.v(), small_font);
            m_InfoTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
            m_InfoTxt.setPosition(GameConstants.UI.HowToPlayMenu.s_TextPos);
            m_InfoTxt.setText(info_text_str);
            m_InfoTxt.setVisible(true);
            m_Screen.attachObject(m_InfoTxt);

            m_InfoIcon = null;
            // Both the background and the icon are built only for a non-empty icon name; otherwise
            // both stay null.
            if (info_icon_name != null && info_icon_name.length() > 0) {
                m_InfoIconBg = new BackgroundObject(scene, layer);
                m_InfoIconBg.addStaticImage("howToPlayIconBg", scene.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("howToPlayIconBg",    SGE_Enums.EResourceType.GFX_PNG)));
                m_InfoIconBg.startAnimation("howToPlayIconBg", true);
                m_InfoIconBg.setPosition(GameConstants.UI.HowToPlayMenu.s_IconPos);
                m_InfoIconBg.setVisible(true);
                m_Screen.attachObject(m_InfoIconBg);

                m_InfoIcon = new BackgroundObject(scene, layer);
                // Names starting with "anim_" load as a tiled animated texture, others as a static
                // image; both are registered under the icon name, so the startAnimation call below
                // works for either.
                if (info_icon_name.startsWith("anim_", 0)) {
                    m_InfoIcon.addAnimation(info_icon_name, new SGE_Animation(scene.getGame().getResourceManager().getTiledTexture(SGE_ResourceManager.getPath(info_icon_name, SGE_Enums.EResourceType.GFX_PNG))), -1f);
                }
                else {
                    m_InfoIcon.addStaticImage(info_icon_name, scene.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath(info_icon_name, SGE_Enums.EResourceType.GFX_PNG)));
                }
                m_InfoIcon.startAnimation(info_icon_name, true);
                m_InfoIcon.setPosition(GameConstants.UI.HowToPlayMenu.s_IconPos);
                m_InfoIcon.setVisible(true);
                m_Screen.attachObject(m_InfoIcon);
            }

            m_LockedIcon = null;
        }
        else {
            m_InfoTitle     = null;
            m_InfoIcon      = null;
            m_InfoIconBg    = null;

            // Only the lock icon is shown on a locked page; title and text are not built.
            m_LockedIcon = new BackgroundObject(scene, layer);
            m_LockedIcon.addStaticImage("locked", scene.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("locked",    SGE_Enums.EResourceType.GFX_PNG)));
            m_LockedIcon.startAnimation("locked", true);
            m_LockedIcon.setPosition(GameConstants.UI.HowToPlayMenu.s_LockedIconPos);
            m_LockedIcon.setVisible(true);
            m_Screen.attachObject(m_LockedIcon);
        }
    }

    public boolean isUnlocked() { return m_IsUnlocked; }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (m_InfoTitle != null)    { m_InfoTitle.setVisible(visible); }
        if (m_InfoTxt != null)      { m_InfoTxt.setVisible(visible); }
        if (m_InfoIcon != null)     { m_InfoIcon.setVisible(visible); }
        if (m_LockedIcon != null)   { m_LockedIcon.setVisible(visible); }
        if (m_InfoIconBg != null)   { m_InfoIconBg.setVisible(visible); }
    }

    @Override
    public void setPosition(SGE_Vec2 pos) {
        // Each child goes to the page position minus half the camera size plus its fixed menu
        // offset, so a page placed at the camera centre puts each child exactly at the position
        // set in the constructor. The child's own position vector is reused and overwritten before
        // being passed back.
        super.setPosition(pos);
        if (m_InfoTitle != null) {
            SGE_Vec2 local_pos = m_InfoTitle.getPosition();
            local_pos.set(pos);
            local_pos.add(-SGE_Constants.Camera.s_Width / 2f, -SGE_Constants.Camera.s_Height / 2f);
            local_pos.add(GameConstants.UI.HowToPlayMenu.s_TitlePos);
            m_InfoTitle.setPosition(local_pos);
        }
        if (m_InfoTxt != null) {
            SGE_Vec2 local_pos = m_InfoTxt.getPosition();
            local_pos.set(pos);
            local_pos.add(-SGE_Constants.Camera.s_Width / 2f, -SGE_Constants.Camera.s_Height / 2f);
            local_pos.add(GameConstants.UI.HowToPlayMenu.s_TextPos);
            m_InfoTxt.setPosition(local_pos);
        }
        if (m_InfoIcon != null) {
            SGE_Vec2 local_pos = m_InfoIcon.getPosition();
            local_pos.set(pos);
            local_pos.add(-SGE_Constants.Camera.s_Width / 2f, -SGE_Constants.Camera.s_Height / 2f);
            local_pos.add(GameConstants.UI.HowToPlayMenu.s_IconPos);
            m_InfoIcon.setPosition(local_pos);
        }
        if (m_InfoIconBg != null) {
            SGE_Vec2 local_pos = m_InfoIconBg.getPosition();
            local_pos.set(pos);
            local_pos.add(-SGE_Constants.Camera.s_Width / 2f, -SGE_Constants.Camera.s_Height / 2f);
            local_pos.add(GameConstants.UI.HowToPlayMenu.s_IconPos);
            m_InfoIconBg.setPosition(local_pos);
        }
        if (m_LockedIcon != null) {
            SGE_Vec2 local_pos = m_LockedIcon.getPosition();
            local_pos.set(pos);
            local_pos.add(-SGE_Constants.Camera.s_Width / 2f, -SGE_Constants.Camera.s_Height / 2f);
            local_pos.add(GameConstants.UI.HowToPlayMenu.s_LockedIconPos);
            m_LockedIcon.setPosition(local_pos);
        }
    }

    /**
     * Alpha is forwarded the same way, so fading the page fades every child that exists.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        if (m_InfoTitle != null)    { m_InfoTitle.setAlpha(alpha); }
        if (m_InfoTxt != null)      { m_InfoTxt.setAlpha(alpha); }
        if (m_InfoIcon != null)     { m_InfoIcon.setAlpha(alpha); }
        if (m_LockedIcon != null)   { m_LockedIcon.setAlpha(alpha); }
        if (m_InfoIconBg != null)   { m_InfoIconBg.setAlpha(alpha); }
    }
}
