/*
 * Builds the main menu's spaceship backdrop: an interior image, a tiled space field, a set of
 * cockpit screens over a black rectangle, and a foreground interior layer, each attached to the
 * owning screen as it is created. The cockpit screens run as a slideshow driven by alpha
 * animations. When a screen's animation ends, checkTransformationEnd passes that element to
 * updateScreenStates, which alternates between a hold and a cross-fade to the next screen. The
 * phase and the current index are kept between these calls, and the constructor seeds them with a
 * null call.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_TransformableGameObject;

import java.util.Vector;

public class MenuBackgroundSpaceship extends BackgroundObject
{
    /**
     * VISIBLE means the current screen is holding at full alpha; FADEINOUT means a cross-fade into
     * the current screen is running.
     */
    protected enum EScreenState
    {
        FADEINOUT,
        VISIBLE
    }

    /**
     * Index into m_Screens of the screen being shown or faded in; it wraps to 0 after the last
     * screen.
     */
    protected int                       m_CurrentScreenIndex;
    protected EScreenState              m_ScreenState;

    protected BackgroundObject          m_Interior;
    protected SpaceObject               m_Space;
    protected Vector<BackgroundObject>  m_Screens;
    protected SGE_RectangleObject       m_ScreenBack;
    protected BackgroundObject          m_InteriorFinishGame;

    public MenuBackgroundSpaceship(SGE_Screen screen, GameEnums.ELayer layer)
    {
        super(screen, layer);

        String interior_path = SGE_ResourceManager.getPath("spaceshipInterior", SGE_Enums.EResourceType.GFX_PNG);
        String interior_path_fg = SGE_ResourceManager.getPath("spaceshipInteriorFinishGame", SGE_Enums.EResourceType.GFX_PNG);

        m_Interior = new BackgroundObject(screen, GameEnums.ELayer.SPACESHIP_BG);
        m_Interior.addStaticImage(interior_path, screen.getGame().getResourceManager().getTexture(interior_path));
        m_Interior.startAnimation(interior_path, true);
        m_Interior.setPosition(GameConstants.UI.MenuSpaceship.s_SpaceshipPosition);
        m_Screen.attachObject(m_Interior);

        m_Space = new SpaceObject(screen, GameConstants.UI.MenuSpaceship.s_FirstSpaceTilePos,
                GameConstants.UI.MenuSpaceship.s_NumberOfSpaceTilesX, GameConstants.UI.MenuSpaceship.s_NumberOfSpaceTilesY);

        m_Screens = new Vector<>();

        for (int i = 0; i < GameConstants.UI.MenuSpaceship.s_NumberOfScreens; ++i)
        {
            BackgroundObject screen_obj = new BackgroundObject(screen, GameEnums.ELayer.SPACESHIP_SCREEN);
            // Screen 0 loads as PNG and the others as JPG; all start at alpha 0, so only the
            // screen chosen by updateScreenStates appears.
            String screen_name = SGE_ResourceManager.getPath("spaceshipScreen" + Integer.toString(i), (i==0) ? SGE_Enums.EResourceType.GFX_PNG : SGE_Enums.EResourceType.GFX_JPG);
            screen_obj.addStaticImage(screen_name, screen.getGame().getResourceManager().getTexture(screen_name));
            screen_obj.startAnimation(screen_name, true);
            screen_obj.setPosition(GameConstants.UI.MenuSpaceship.s_ScreenPosition);
            screen_obj.setAlpha(0.0f);

            m_Screens.add(screen_obj);
            m_Screen.attachObject(screen_obj);
        }

        // Black backing at the same position and size as the cockpit screens, on its own layer.
        m_ScreenBack = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.SPACESHIP_SCREEN_BG.v());
        m_ScreenBack.setPosition(GameConstants.UI.MenuSpaceship.s_ScreenPosition);
        m_ScreenBack.setWidth(GameConstants.UI.MenuSpaceship.s_ScreenSize.x);
        m_ScreenBack.setHeight(GameConstants.UI.MenuSpaceship.s_ScreenSize.y);

        m_ScreenBack.addStaticImage("pix_black", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_black", SGE_Enums.EResourceType.GFX_PNG)));
        m_ScreenBack.startAnimation("pix_black", true);

        m_ScreenBack.setVisible(true);
        m_Screen.attachObject(m_ScreenBack);

        m_InteriorFinishGame = new BackgroundObject(screen, GameEnums.ELayer.SPACESHIP_FG);
        m_InteriorFinishGame.addStaticImage(interior_path_fg, screen.getGame().getResourceManager().getTexture(interior_path_fg));
        m_InteriorFinishGame.startAnimation(interior_path_fg, true);
        m_InteriorFinishGame.setPosition(GameConstants.UI.MenuSpaceship.s_SpaceshipPosition);
        m_Screen.attachObject(m_InteriorFinishGame);

        // A null element resets the slideshow to screen 0 at full alpha.
        updateScreenStates(null);
    }

    public BackgroundObject getInteriorFinishGame() { return m_InteriorFinishGame; }

    /**
     * With a null element it resets to screen 0. After a hold it fades the current screen out and
     * the next one in, both over s_ScreenFadeInOutTime. After a fade it starts a hold on the new
     * current screen. A hold is an alpha animation from 1 to 1, so it only times the phase, and
     * its end triggers the next call. With 3 screens, index 2 gives next_index 3, which wraps to
     * 0.
     */
    protected void updateScreenStates(SGE_TransformableGameObject element)
    {
        if (element == null)
        {
            m_CurrentScreenIndex = 0;
            m_Screens.elementAt(m_CurrentScreenIndex).setAlpha(1.0f);
            // The first hold lasts 1.5 times the game-name hold, longer than later returns to
            // screen 0.
            m_Screens.elementAt(m_CurrentScreenIndex).startAlphaAnim(SGE_Enums.ELerpType.NONE, 1.0f, 1.0f, GameConstants.UI.MenuSpaceship.s_GameNameScreenVisibleTime * 1.5f, false);
            m_ScreenState = EScreenState.VISIBLE;
        }
        else if (m_ScreenState == EScreenState.VISIBLE)
        {
            int next_index = m_CurrentScreenIndex + 1;
            if (next_index >= GameConstants.UI.MenuSpaceship.s_NumberOfScreens)
                next_index = 0;

            m_Screens.elementAt(m_CurrentScreenIndex).startAlphaAnim(SGE_Enums.ELerpType.NONE, 1.0f, 0,
                    GameConstants.UI.MenuSpaceship.s_ScreenFadeInOutTime, false);
            m_Screens.elementAt(next_index).startAlphaAnim(SGE_Enums.ELerpType.NONE, 0, 1.0f,
                    GameConstants.UI.MenuSpaceship.s_ScreenFadeInOutTime, false);

            m_ScreenState = EScreenState.FADEINOUT;
            m_CurrentScreenIndex = next_index;
        }
        else
        {
            // Screen 0 holds for the game-name time, and every other screen for the shared time.
            float visible_time = (m_CurrentScreenIndex == 0) ? GameConstants.UI.MenuSpaceship.s_GameNameScreenVisibleTime : GameConstants.UI.MenuSpaceship.s_OtherScreensVisibleTime;
            m_Screens.elementAt(m_CurrentScreenIndex).startAlphaAnim(SGE_Enums.ELerpType.NONE, 1.0f, 1.0f, visible_time, false);
            m_ScreenState = EScreenState.VISIBLE;
        }
    }

    protected MenuScreen getMenuScene() { return (MenuScreen)m_Screen; }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if (m_Interior != null)
            m_Interior.setVisible(visible);

        if (m_Space != null)
            m_Space.setVisible(visible);

        for (int i = 0; i < GameConstants.UI.MenuSpaceship.s_NumberOfScreens; ++i)
        {
            m_Screens.elementAt(i).setVisible(visible);
        }

        if (m_ScreenBack != null)
            m_ScreenBack.setVisible(visible);
    }

    /**
     * Returns true when this object handles the ended element: either the space field claims it,
     * or it is one of the cockpit screens, which advances the slideshow. It returns false for any
     * other element.
     */
    public boolean checkTransformationEnd(SGE_TransformableGameObject element)
    {
        boolean result = true;

        if (!m_Space.checkTransformationEnd(element))
        {
            if (m_Screens.contains(element))
            {
                updateScreenStates(element);
            }
            else
            {
                result = false;
            }
        }

        return result;
    }
}
