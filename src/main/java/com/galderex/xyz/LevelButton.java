/*
 * Builds a level-select button that shows its level number as centred text and, at most, one of
 * three star images (bronze, silver or gold). The constructor creates the text and all three
 * stars, attaches each to the screen, and starts every star hidden. The overridden visibility,
 * position and render methods pass each call on to the text and the stars, so these parts move,
 * hide and draw together with the button. setStarPrize picks which star may appear, and setVisible
 * respects that choice.
 */
package com.galderex.xyz;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galderex.shadowguyengine.SGE_Enums;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Screen;
import com.galderex.shadowguyengine.SGE_UIButton;
import com.galderex.shadowguyengine.SGE_UIElement;
import com.galderex.shadowguyengine.SGE_UIText;
import com.galderex.shadowguyengine.SGE_Vec2;

public class LevelButton extends SGE_UIButton {
	// ////////////////////////////////////////////////////////////////////////
	// Properties
	// ////////////////////////////////////////////////////////////////////////

	/** The level number this button takes to */
	protected int m_LevelNo;

	/** The text to show the level number */
	protected SGE_UIText m_LevelNumberTxt;

	/** The different possibilities to show stars earned */
	protected SGE_UIElement[] m_StarPrizes;

	/** The star prize currently shown */
	protected GameEnums.EStarPrize m_CurrentStarPrize;

	// ////////////////////////////////////////////////////////////////////////
	// Constructor
	// ////////////////////////////////////////////////////////////////////////

	/** Creates the button with its level text and star images */
	public LevelButton(SGE_Screen scene) {
		super(scene, GameEnums.ELayer.GUI_BACKGROUND.v(), GameConstants.UI.LevelSelect.s_LevelBtnSize, false);

		// Init text
		BitmapFont big_font = m_Screen.getGame().getResourceManager()
				.getFont(SGE_ResourceManager.getPath("KomikaDisplayKaps_40", SGE_Enums.EResourceType.FNT));
		m_LevelNumberTxt = new SGE_UIText(m_Screen, GameEnums.ELayer.GUI_FOREGROUND.v(), big_font);
		m_LevelNumberTxt.setHorizontalAlign(SGE_Enums.ETextHorizontalAlign.CENTER);
		m_Screen.attachObject(m_LevelNumberTxt);

		// Init stars
		m_StarPrizes = new SGE_UIElement[3];

		// The array is indexed by each prize's v() value, so BRONZE, SILVER and GOLD must map to
		// distinct indices from 0 to 2 for every slot to be filled.
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()] = new SGE_UIElement(m_Screen,
				GameEnums.ELayer.GUI_FOREGROUND.v());
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].addStaticImage("starBronzeSmall",
				m_Screen.getGame().getResourceManager()
						.getTexture(SGE_ResourceManager.getPath("starBronzeSmall", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].startAnimation("starBronzeSmall", true);
		// Each star starts hidden; only setStarPrize or setVisible reveals one.
		m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()]);

		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()] = new SGE_UIElement(m_Screen,
				GameEnums.ELayer.GUI_FOREGROUND.v());
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].addStaticImage("starSilverSmall",
				m_Screen.getGame().getResourceManager()
						.getTexture(SGE_ResourceManager.getPath("starSilverSmall", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].startAnimation("starSilverSmall", true);
		m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.SILVER.v()]);

		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()] = new SGE_UIElement(m_Screen,
				GameEnums.ELayer.GUI_FOREGROUND.v());
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].addStaticImage("starGoldSmall",
				m_Screen.getGame().getResourceManager()
						.getTexture(SGE_ResourceManager.getPath("starGoldSmall", SGE_Enums.EResourceType.GFX_PNG)));
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].startAnimation("starGoldSmall", true);
		m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].setVisible(false);
		m_Screen.attachObject(m_StarPrizes[GameEnums.EStarPrize.GOLD.v()]);

		// Starting at NONE means no star shows until a real prize is set, and the first such call
		// passes the change check in setStarPrize.
		m_CurrentStarPrize = GameEnums.EStarPrize.NONE;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Operations
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public void setVisible(boolean visible) {
		// This guard covers any call made before the constructor has assigned the text.
		if (m_LevelNumberTxt != null) {
			m_LevelNumberTxt.setVisible(visible);
		}

		for (int i = 0; i < 3; i++) {
			// A star stays visible only when the button is visible and that star's index matches
			// the current prize. For example, with SILVER current and visible true, only the
			// silver slot is shown and bronze and gold are hidden.
			m_StarPrizes[i].setVisible(visible && m_CurrentStarPrize.v() == i);
		}

		super.setVisible(visible);
	}

	@Override
	public void setPosition(SGE_Vec2 pos) {
		super.setPosition(pos);

		if (m_LevelNumberTxt != null) {
			// The text is placed at a fixed offset from the button's new position, so it follows
			// the button.
			float x = pos.x + GameConstants.UI.LevelSelect.s_LevelBtnTxtRelPosition.x;
			float y = pos.y + GameConstants.UI.LevelSelect.s_LevelBtnTxtRelPosition.y;
			m_LevelNumberTxt.setPosition(x, y);
		}

		SGE_Vec2 position;
		for (int i = 0; i < 3; i++) {
			// This reuses the vector returned by getPosition, overwrites it with pos plus the
			// shared star offset, and passes it back. As a result, all three stars sit on the same
			// spot.
			position = m_StarPrizes[i].getPosition();
			position.set(pos);
			position.add(GameConstants.UI.LevelSelect.s_LevelBtnStarRelPosition);
			m_StarPrizes[i].setPosition(position);
		}

	}

	@Override
	public void render() {
		super.render();

		// Each child is drawn only if it exists and is visible, after the button itself, so the
		// text and the star appear on top of the button.
		if (m_LevelNumberTxt != null && m_LevelNumberTxt.isVisible()) {
			m_LevelNumberTxt.render();
		}
		if (m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()] != null && m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].isVisible()) {
			m_StarPrizes[GameEnums.EStarPrize.BRONZE.v()].render();
		}
		if (m_StarPrizes[GameEnums.EStarPrize.SILVER.v()] != null && m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].isVisible()) {
			m_StarPrizes[GameEnums.EStarPrize.SILVER.v()].render();
		}
		if (m_StarPrizes[GameEnums.EStarPrize.GOLD.v()] != null && m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].isVisible()) {
			m_StarPrizes[GameEnums.EStarPrize.GOLD.v()].render();
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// Getters and setters
	// ////////////////////////////////////////////////////////////////////////

	public int getLevelNo() {
		return m_LevelNo;
	}

	public void setLevelNo(int level) {
		m_LevelNo = level;
		if (m_LevelNumberTxt != null) {
			// The number is shown in decimal form, so level 7 displays as "7".
			m_LevelNumberTxt.setText(Integer.toString(level));
		}
	}

	public void setStarPrize(GameEnums.EStarPrize new_prize) {
		// Setting the same prize again does nothing. Otherwise every star is hidden first, so a
		// star from an earlier prize never stays on screen.
		if (new_prize != m_CurrentStarPrize) {
			m_CurrentStarPrize = new_prize;

			for (int i = 0; i < 3; i++) {
				m_StarPrizes[i].setVisible(false);
			}

			// NONE has no star slot, so this case leaves all three stars hidden.
			if (m_CurrentStarPrize != GameEnums.EStarPrize.NONE) {
				// Show current star
				m_StarPrizes[m_CurrentStarPrize.v()].setVisible(true);
			}
		}
	}
}
