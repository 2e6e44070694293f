/*
 * Lets the player choose which bonus types are on before a free-play game starts. load builds the
 * lasting parts once: background art, the header text and the Back and Start buttons.
 * onSubsceneActivate builds a fresh checkbox per bonus entry each time, and onSubsceneDeactivate
 * hides and drops them. Taps or the back key store the choice in m_ButtonPressed and start a
 * fade-out, and onFadeEnd reads it. On Start it saves the checkbox states and opens a loading
 * screen on a random level; otherwise it goes back. If a quicksave exists, Start first asks to
 * overwrite it, and the fade starts only on yes.
 */
package com.galderex.xyz;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_FadeWindow;
import com.galderex.shadowguyengine.SGE_Math;
import com.galderex.shadowguyengine.SGE_RectangleObject;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UICheckBox;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

import java.util.Vector;

/**
 * The menu scene drives this subscreen through its callbacks; load must run before
 * onSubsceneActivate, which changes the visibility of objects that load creates.
 */
public class BonusesSelectSubscreen extends MenuSubscreen
{
	/**
	 * Records which button began the current fade-out; onFadeEnd treats START as starting a game
	 * and any other value as going back.
	 */
	protected enum EButton
	{
		NONE,
		BACK,
		START
	}

	/**
	 * Set before a fade-out starts and read only when it ends. The overwrite-quicksave path starts
	 * its fade later, from onYesFromDialog, and relies on the START set when the dialog opened.
	 */
	EButton m_ButtonPressed = EButton.NONE;
	
	protected SGE_UIButton m_BackButton;
	protected SGE_UIButton m_StartButton;
	protected BackgroundObject m_TopBg;
	protected SGE_RectangleObject m_TopBgRect;
	protected BackgroundObject m_BottomBg2;
	protected SGE_RectangleObject m_BottomBgRect2;
	protected SGE_UIText m_ChooseBonusesTxt;

	/**
	 * One checkbox per selectable bonus, in EHowToPlayInfo order from index 2. The position in
	 * this list equals the n in the save key freePlay_bonusUnlocked<n>.
	 */
	protected Vector<SGE_UICheckBox> m_Buttons;

	public BonusesSelectSubscreen(SGE_Screen scene)
	{
		super(scene);
	}
	
	/**
	 * Builds the objects that last across activations and attaches or registers each with the
	 * screen; activation and deactivation only switch them on and off.
	 */
	@Override
	public void load() 
	{
		m_TopBg = new BackgroundObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND);
		m_TopBg.addStaticImage("levelSelectTop", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("levelSelectTop", SGE_Enums.EResourceType.GFX_PNG)));
		m_TopBg.startAnimation("levelSelectTop", true);
        m_TopBg.setPosition(GameConstants.UI.s_TopBgPosition);
        m_Screen.attachObject(m_TopBg);
		
		// The rectangle is filled with a one-colour image stretched to s_BgRectSize.
		m_TopBgRect = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v());
		m_TopBgRect.setPosition(GameConstants.UI.s_TopBgRectPos);
		m_TopBgRect.setWidth(GameConstants.UI.s_BgRectSize.x);
		m_TopBgRect.setHeight(GameConstants.UI.s_BgRectSize.y);
		m_TopBgRect.addStaticImage("veryDarkGreen", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG)));
		m_TopBgRect.startAnimation("veryDarkGreen", true);
		m_Screen.attachObject(m_TopBgRect);
		
		m_BottomBg2 = new BackgroundObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND);
		m_BottomBg2.addStaticImage("levelSelectTopFlipped", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("levelSelectTopFlipped", SGE_Enums.EResourceType.GFX_PNG)));
		m_BottomBg2.startAnimation("levelSelectTopFlipped", true);
        m_BottomBg2.setPosition(GameConstants.UI.s_BottomBgPosition);
        // The bottom piece uses the flipped image and is also rotated 180 degrees, mirroring the
        // top piece.
        m_BottomBg2.setRotation(180.0f, true);
        m_Screen.attachObject(m_BottomBg2);
		
		m_BottomBgRect2 = new SGE_RectangleObject(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v());
		m_BottomBgRect2.setPosition(GameConstants.UI.s_BottomBgRectPos);
		m_BottomBgRect2.setWidth(GameConstants.UI.s_BgRectSize.x);
		m_BottomBgRect2.setHeight(GameConstants.UI.s_BgRectSize.y);
		m_BottomBgRect2.addStaticImage("veryDarkGreen", m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("pix_very_dark_green", SGE_Enums.EResourceType.GFX_PNG)));
		m_BottomBgRect2.startAnimation("veryDarkGreen", true);
		m_Screen.attachObject(m_BottomBgRect2);
		
        m_BackButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
        m_BackButton.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_BackButton.setForegroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("back", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("backDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_BackButton.setPosition(GameConstants.UI.s_BackBtnPos);
        m_BackButton.setEnabled(true, true);
        m_Screen.registerButton(m_BackButton, false);
		
        m_StartButton = new SGE_UIButton(m_Screen, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.s_SquareBtnSize, true);
        m_StartButton.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        m_StartButton.setForegroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("yes", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("yesDisabled", SGE_Enums.EResourceType.GFX_PNG)));
        // Back uses the shared back-button position, but Start has its own position for this
        // subscreen.
        m_StartButton.setPosition(GameConstants.UI.BonusesSelect.s_StartBtnPos);
        m_StartButton.setEnabled(true, true);
        m_Screen.registerButton(m_StartButton, false);

		BitmapFont small_font = m_Screen.getGame().getResourceManager().getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_28", SGE_Enums.EResourceType.FNT));
		String header_txt = m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.ChooseBonuses.v());

		// The header is right-aligned and reuses the level select progress text position.
		m_ChooseBonusesTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), small_font);
		m_ChooseBonusesTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.RIGHT);
		m_ChooseBonusesTxt.setPosition(GameConstants.UI.LevelSelect.s_ProgressTxtPosition);
		m_ChooseBonusesTxt.setText(header_txt);
		m_Screen.attachObject(m_ChooseBonusesTxt);
		
		// Left empty here; the checkboxes are made in onSubsceneActivate.
		m_Buttons = new Vector<SGE_UICheckBox>();
	}

	/**
	 * No per-frame work; everything happens in tap, key, dialog and fade callbacks.
	 */
	@Override
	public void update() 
	{
	}

	@Override
	public void onFadeOutInHalfPoint(SGE_FadeWindow window) 
	{
	}

	/**
	 * Acts only when this subscreen's own fade window ends a fade-out, so fade-ins and other
	 * windows' fades are ignored.
	 */
	@Override
	public void onFadeEnd(SGE_FadeWindow window) 
	{
		if (window == getFadeWindow() && getFadeWindow().getMode() == SGE_Enums.EFadeWindowMode.FADEOUT)
		{
			if (m_ButtonPressed == EButton.START)
			{
				// Index i here, in m_Buttons and in the save key all refer to the same checkbox.
				// The same list is saved and passed to the loading screen.
				Vector<Boolean> bonuses_unlocked = new Vector<Boolean>();
				for (int i = 0; i < GameEnums.EDroppableItemType.s_NumberOfBonusTypes; ++i)
				{
					bonuses_unlocked.add(m_Buttons.get(i).isChecked());
					// Stored as the text "true" or "false", which onSubsceneActivate turns back
					// into a boolean with Boolean.parseBoolean.
					getXyZGame().getSaveManager().saveValue("freePlay_bonusUnlocked" + Integer.toString(i), Boolean.toString(bonuses_unlocked.get(i)));
				}
				
				getMenuScene().stopMusic();
				// nextInt(n) returns 0 to n - 1, so adding 1 picks a level from 1 to
				// s_NumberOfLevels; with 10 levels the result lies in 1..10.
				SGE_Screen scene_to_load = new LoadingScreen(getGame(), GameEnums.EGameMode.FREE_PLAY, -1, false, bonuses_unlocked, SGE_Math.s_Random.nextInt(GameConstants.Levels.s_NumberOfLevels) + 1);
				// The new scene is loaded before changeScene switches to it.
				scene_to_load.load(100);
				getGame().changeScene(scene_to_load);
			}
			else
			{
				onBack();
			}
		}
	}

	/**
	 * Only the overwrite-quicksave dialog leads anywhere. The OK sound was already played when the
	 * dialog opened, so none is played here.
	 */
	@Override
	public void onYesFromDialog(int id)
	{
		if (id == GameEnums.EDialog.OVERWRITE_QUICKSAVE.v())
		{
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, true);//we can assume start button was pressed if overwrite dialog was opened
		}
	}
	/**
	 * Declining leaves the subscreen as it is. Nothing reads m_ButtonPressed until a fade-out
	 * ends, and each later tap or key press sets it again.
	 */
	@Override
	public void onNoFromDialog(int id) 
	{
	}

	/**
	 * Drags are reported back as true without any other handling.
	 */
	@Override
	public boolean touchDragged (int x, int y, int pointer) 
	{
		return true;
	}
	
	/**
	 * Back fades out with the cancel sound. Start fades out with the choose sound, unless a
	 * quicksave exists and the dialog must first ask to overwrite it.
	 */
	@Override
	public void onButtonTap(SGE_UIButton button) 
	{
		if (button == m_BackButton)
		{
			m_ButtonPressed = EButton.BACK;
			getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
			m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
		}
		else if (button == m_StartButton)
		{
			m_ButtonPressed = EButton.START;
			// The dialog opens only if it exists and is hidden; otherwise Start fades out straight
			// away, even when a quicksave exists.
			if (getXyZGame().getSaveManager().isQuickSaveAvailable() && m_Screen.getDialogWindow() != null && !m_Screen.getDialogWindow().isVisible())
			{
				m_Screen.playSound(GameConstants.UI.Audio.s_OkButtonSound);
				m_Screen.getDialogWindow().show(GameEnums.EDialog.OVERWRITE_QUICKSAVE.v(), m_Screen.getGame().getResourceManager().getString(GameStrings.EStringID.OverwriteQuicksave.v()));
			}
			else
			{
				getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, true);
				m_Screen.playSound(GameConstants.UI.Audio.s_ChooseButtonSound);
			}
		}
	}
	/**
	 * Taps that hit no button do nothing.
	 */
	@Override
	public void onTap() 
	{
	}
	
	/**
	 * Back or Escape first closes a visible dialog. Only when no dialog is showing do they leave,
	 * with the same fade and sound as the Back button.
	 */
	@Override
	public void onKey (int key_code, SGE_Enums.EKeyAction action)
	{
		// Both keys act only on key down, so one press gives one action.
		if ((key_code == Input.Keys.BACK || key_code == Input.Keys.ESCAPE) && action == SGE_Enums.EKeyAction.DOWN)
		{	
			if (m_Screen.getDialogWindow() != null && m_Screen.getDialogWindow().isVisible())
			{
				m_Screen.getDialogWindow().hide();
			}
			else
			{
				m_ButtonPressed = EButton.BACK;
				getFadeWindow().startFade(SGE_Enums.EFadeWindowMode.FADEOUT, GameConstants.UI.s_StandardMenuFadeTime, m_Screen, false);
				m_Screen.playSound(GameConstants.UI.Audio.s_CancelButtonSound);
			}
		}
	}
	
	/**
	 * Shows the lasting parts and builds the checkboxes anew on each entry, so unlock progress and
	 * saved choices are read again every time. It hides the menu spaceship and shows the
	 * fullscreen space behind it.
	 */
	@Override
	public void onSubsceneActivate()
	{
		m_TopBgRect.setVisible(true);
		m_TopBg.setVisible(true);
		m_BottomBg2.setVisible(true);
		m_BottomBgRect2.setVisible(true);
		m_ChooseBonusesTxt.setVisible(true);
        m_BackButton.setEnabled(true, true);
        m_BackButton.setVisible(true);
        m_StartButton.setEnabled(true, true);
        m_StartButton.setVisible(true);
        getMenuScene().getSpaceship().setVisible(false);
        getMenuScene().getFullscreenSpace().setVisible(true);

		m_Buttons = new Vector<SGE_UICheckBox>();
		for (int i = 0; i < m_Buttons.size(); ++i)
		{
			m_Screen.unregisterButton(m_Buttons.elementAt(i), false);
			m_Buttons.elementAt(i).setVisible(false);
		}
		m_Buttons.clear();

		//skip the first two ehowtoplayinfos
		for (int i = 2; i < GameEnums.EHowToPlayInfo.s_ValuesInfo.size(); ++i)
		{
			GameEnums.EHowToPlayInfo info = GameEnums.EHowToPlayInfo.fromInt(i);
			String info_icon_name = GameEnums.EHowToPlayInfo.getIconImage(info);

			//create and set disabled/enabled icons
			SGE_UICheckBox button = new SGE_UICheckBox(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), GameConstants.UI.BonusesSelect.s_BonusBtnSize);
	        button.setBackgroundIcon(m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBigBtnNormal", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBigBtnPressed", SGE_Enums.EResourceType.GFX_PNG)), m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("squareBigBtnDisabled", SGE_Enums.EResourceType.GFX_PNG)));
	        Texture foreground_normal_icon = null;
	        // Icon names starting with "anim_" are loaded as tiled textures; other names load as
	        // plain textures.
	        if (info_icon_name.startsWith("anim_"))
	        {
	        	foreground_normal_icon = m_Screen.getGame().getResourceManager().getTiledTexture(SGE_ResourceManager.getPath(info_icon_name, SGE_Enums.EResourceType.GFX_PNG));
	        }
	        else
	        {
	        	foreground_normal_icon = m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath(info_icon_name, SGE_Enums.EResourceType.GFX_PNG));
	        }
	        Texture foreground_locked_icon = m_Screen.getGame().getResourceManager().getTexture(SGE_ResourceManager.getPath("lockedSmall", SGE_Enums.EResourceType.GFX_PNG));
	        button.setForegroundIcon(foreground_normal_icon, foreground_locked_icon);
	        boolean is_dark_matter = false;
	        // These three dark matter entries, plus the energy bonus, form the group whose
	        // checkboxes stay disabled below.
	        if (info == GameEnums.EHowToPlayInfo.BONUS_DARK_MATTER || info == GameEnums.EHowToPlayInfo.BONUS_DARK_MATTER_WALL || info == GameEnums.EHowToPlayInfo.BONUS_COLOR_TO_DARK_MATTER)
	        {
	        	is_dark_matter = true;
	        }
	        // An entry counts as unlocked when level info.v() + 1 is unlocked; for example, an
	        // entry whose v() is 4 needs level 5.
	        boolean is_unlocked = getXyZGame().getSaveManager().isLevelUnlocked(info.v() + 1);
	        boolean should_be_enabled = is_unlocked && !is_dark_matter && info != GameEnums.EHowToPlayInfo.BONUS_ENERGY;//enabled only if unlocked and neither dark matter nor energy
	        button.setEnabled(should_be_enabled, true);
	        
	        // A null or empty saved value means no choice was stored, so a default applies
	        // instead.
	        String save_val = getXyZGame().getSaveManager().loadValue("freePlay_bonusUnlocked" + Integer.toString(i - 2));
	        boolean should_be_checked = false;
	        if (save_val != null && !save_val.equals(""))
	        {
	        	should_be_checked = Boolean.parseBoolean(save_val);
	        }
	        else
	        {
	        	should_be_checked = (!(info == GameEnums.EHowToPlayInfo.BONUS_ENERGY) && is_unlocked);//checked only if unlocked and not an energy bonus
	        }
	        // The second argument is true for the same dark matter and energy group that is kept
	        // disabled.
	        button.setChecked(should_be_checked, (is_dark_matter || info == GameEnums.EHowToPlayInfo.BONUS_ENERGY), is_unlocked);
	        button.setVisible(true);
	        
			// Slots are counted from i - 2, as the saved choices are, so the first checkbox (i = 2)
			// takes slot 0. With 4 per row, i = 2 goes to row 0, column 0; i = 5 to row 0, column
			// 3; i = 6 to row 1, column 0.
			int row = (i - 2) / GameConstants.UI.BonusesSelect.s_BtnsPerRow;
			int column = (i - 2) % GameConstants.UI.BonusesSelect.s_BtnsPerRow;

			// The vector from getPosition is changed and then passed back through setPosition to
			// move the checkbox.
			SGE_Vec2 pos = button.getPosition();
			// Each column steps by gap plus checkbox width; for example, column 2 sits at
			// s_FirstBtnPosition.x + 2 * (s_BtnDistance.x + s_BonusBtnSize.x). Rows step the same
			// way in y.
			pos.x = GameConstants.UI.BonusesSelect.s_FirstBtnPosition.x + column * (GameConstants.UI.BonusesSelect.s_BtnDistance.x + GameConstants.UI.BonusesSelect.s_BonusBtnSize.x);
			pos.y = GameConstants.UI.BonusesSelect.s_FirstBtnPosition.y + row * (GameConstants.UI.BonusesSelect.s_BtnDistance.y + GameConstants.UI.BonusesSelect.s_BonusBtnSize.y);
			button.setPosition(pos);

			// Added in slot order, so a checkbox's index in m_Buttons matches its save key number
			// when onFadeEnd writes it.
			m_Buttons.addElement(button);
			m_Screen.registerButton(button, false);
		}
		// Also hides the spaceship's finish-game interior while this subscreen is showing.
		getMenuScene().getSpaceship().getInteriorFinishGame().setVisible(false);
	}
	
	/**
	 * Hides and disables what load made. It also unregisters and hides every checkbox and empties
	 * the list, ready for the next activation to build new ones.
	 */
	@Override
	public void onSubsceneDeactivate()
	{
		m_TopBgRect.setVisible(false);
		m_TopBg.setVisible(false);
		m_BottomBg2.setVisible(false);
		m_BottomBgRect2.setVisible(false);
		m_ChooseBonusesTxt.setVisible(false);
        m_BackButton.setEnabled(false, true);
        m_BackButton.setVisible(false);
        m_StartButton.setEnabled(false, true);
        m_StartButton.setVisible(false);
		
		for (int i = 0; i < m_Buttons.size(); ++i)
		{
			m_Buttons.elementAt(i).setVisible(false);
			m_Screen.unregisterButton(m_Buttons.elementAt(i), false);
		}
		m_Buttons.clear();
	}
	
	/**
	 * Returns to the game mode select subscreen; onFadeEnd calls it after any fade-out not started
	 * by Start.
	 */
	protected void onBack()
	{
		getMenuScene().changeSubscene(GameEnums.EMenuSubscreen.GAMEMODE_SELECT);
	}
}
