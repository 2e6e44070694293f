/*
 * Launches the game twice under Robolectric, first with the default qualifiers and then as a
 * 540x960 dp display. For each launch it checks that the loading screen comes first and that the
 * expected quality ("ld", then "hd") is chosen. It then checks the main menu: Continue is disabled
 * on a fresh start, the other buttons are enabled, the menu music plays and the ad banner shows.
 */
package com.galderex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.shadowguyengine.SGE_Constants;
import com.galderex.shadowguyengine.SGE_ResourceManager;
import com.galderex.shadowguyengine.SGE_Enums.EResourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startsThroughLoadingToTheMainMenuOnLdAndHdDisplays()
	{
		for (String[] display : new String[][] { { "", "ld" }, { "w540dp-h960dp", "hd" } })
		{
			if (!display[0].isEmpty())
			{
				// Qualifiers set here stay in force for later launches in this test, so the
				// default display has to come first.
				RuntimeEnvironment.setQualifiers(display[0]);
			}
			XyZHost host = XyZHost.launch();
			host.frame();
			assertTrue(host.screen() instanceof LoadingScreen);
			assertTrue(host.settle());
			assertEquals(display[1], SGE_Constants.s_Quality);
			assertEquals(GameEnums.EMenuSubscreen.MAIN, host.subscreen());
			MainMenuSubscreen main = (MainMenuSubscreen) ((MenuScreen) host.screen()).getSubscreen(GameEnums.EMenuSubscreen.MAIN);
			assertFalse(main.m_ContinueBtn.isEnabled());
			assertTrue(main.m_LevelSelectBtn.isEnabled() && main.m_OptionsBtn.isEnabled() && main.m_QuitButton.isEnabled());
			assertTrue(host.game().getResourceManager().getMusic(SGE_ResourceManager.getPath("main_menu", EResourceType.MUSIC)).isPlaying());
			assertTrue(host.adsShown());
		}
	}
}
