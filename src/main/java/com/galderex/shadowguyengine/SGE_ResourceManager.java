/*
 * Queues and fetches game assets through a libGDX AssetManager. Loading is driven by a resource
 * list script that loadResources reads in stages chosen by a progress value. Progress 0 reads the
 * script, 1 resets the loaded count, 2 to 99 each queue one slice of entries, and 100 or more does
 * nothing. getPath builds asset paths, putting a quality folder in the image, resource-list and
 * font paths. The getters return assets that have already been loaded.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Vector;

public class SGE_ResourceManager
{
	protected int m_ResourcesLoaded;

	protected SGE_Game m_Game;
	protected SGE_Strings m_Strings;
	protected SGE_ValueListScript m_ResourceScript;
	protected AssetManager m_AssetManager;
	protected String m_Quality;

	public SGE_ResourceManager(SGE_Game activity)
	{
		m_Game = activity;
		m_ResourceScript = null;

		m_AssetManager = new AssetManager();
		// Registers a loader so that SGE_TiledTexture assets, queued for "anim" entries, can be
		// handled.
		m_AssetManager.setLoader(SGE_TiledTexture.class, new SGE_TiledTextureLoader(new InternalFileHandleResolver()));

		m_Strings = null;
		m_ResourcesLoaded = 0;
		
	}

	/**
	 * For example, resource "hero" with GFX_PNG gives "gfx/" + quality + "/hero.png"; a type with
	 * no case yields an empty string.
	 */
	public static String getPath(String resource, SGE_Enums.EResourceType resourceType)
	{
		String path = "";

		switch (resourceType)
		{
			case GFX_PNG:
			{
				path = "gfx/" + SGE_Constants.s_Quality + "/" + resource + ".png";
				break;
			}

			case GFX_JPG:
			{
				path = "gfx/" + SGE_Constants.s_Quality + "/" + resource + ".jpg";
				break;
			}

			case MUSIC:
			{
				path = "audio/music/" + resource + ".mp3";
				break;
			}

			case SFX:
			{
				path = "audio/sfx/" + resource + ".mp3";
				break;
			}

			case LVL_SCR:
			{
				path = "scr/lvl/" + resource + ".lvl";
				break;
			}

			case RES_SCR:
			{
				path = "scr/res/" + SGE_Constants.s_Quality + "/" + resource + ".rsl";
				break;
			}

			case FNT:
			{
				path = "font/" + SGE_Constants.s_Quality + "/" + resource + ".fnt";
				break;
			}
		}

		return path;
	}

	public void dispose()
	{
		if (m_AssetManager != null)
		{
			m_AssetManager.dispose();
		}
	}

	/**
	 * AssetManager.update() returns true once every queued asset is done, so this returns true
	 * while loading is still running, and false when there is no manager.
	 */
	public boolean updateLoadingInProgress()
	{
		if ((m_AssetManager != null) && !m_AssetManager.update())
		{
			return true;
		}

		return false;
	}

	public void finishLoading()
	{
		if (m_AssetManager != null)
		{
			m_AssetManager.finishLoading();
		}
	}

	public void initStrings(SGE_Strings strings)
	{
		m_Strings = strings;

		if (m_Strings != null)
		{
			m_Strings.init();
		}
	}

	public String getString(int string_id)
	{
		return (m_Strings != null ? m_Strings.getString(string_id) : null);
	}

	public Texture getTexture(String path)
	{
		// AssetManager.get fails if the path was not loaded. The filter is set on every fetch,
		// with Linear for minification and Nearest for magnification.
		Texture tex = m_AssetManager.get(path, Texture.class);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

		return tex;
	}

	public SGE_TiledTexture getTiledTexture(String path)
	{
		SGE_TiledTexture tex = m_AssetManager.get(path, SGE_TiledTexture.class);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

		return tex;
	}

	public BitmapFont getFont(String path)
	{
		return m_AssetManager.get(path, BitmapFont.class);
	}

	public Sound getSound(String path)
	{
		return m_AssetManager.get(path, Sound.class);
	}

	public Music getMusic(String path)
	{
		return m_AssetManager.get(path, Music.class);
	}

	public void removeResource(String path)
	{
		m_AssetManager.unload(path);
	}

	public void clearResources()
	{
		m_AssetManager.clear();
	}

	/**
	 * Call with progress 0, then 1, then each value from 2 to 99 in turn, so that every entry of
	 * the script is queued exactly once.
	 */
	public void loadResources(String resource_script_name, int progress, boolean wait_for_load, int additional_param)
	{
		if (resource_script_name != null)
		{
			if (progress == 0)
			{
				// The script is cleared first, so if the file is not read, later stages find null
				// and skip their work.
				m_ResourceScript = null;
				FileHandle file = Gdx.app.getFiles().internal(resource_script_name);

				if (file != null)
				{
					m_ResourceScript = new SGE_ValueListScript(file.read());
				}
			}
			else if (progress == 1)
			{
				if ((m_ResourceScript != null) && (m_ResourceScript.getNumberOfLists() > 1))
				{
					m_ResourcesLoaded = 0;
				}
			}
			else if (progress >= 100)
			{
				// do nothing
			}
			else
			{
				if ((m_ResourceScript != null) && (m_ResourceScript.getNumberOfLists() > 1))
				{
					// With 194 lists, res_per_index is 194/97 = 2. Progress 2 loads lists up to 2,
					// progress 50 up to 98, progress 98 up to 194, and progress 99 would reach
					// 196, which is clamped to 194.
					int first_ind = 2;
					int last_ind = 99;
					int ind_count = last_ind - first_ind;

					float res_per_index = (float) m_ResourceScript.getNumberOfLists() / ind_count;
					int current_index = progress - first_ind;

					// Each slice resumes where the previous call stopped, which depends on
					// m_ResourcesLoaded being saved at the end.
					int curr_min_resource = m_ResourcesLoaded;
					int curr_max_resource = (int) ((current_index + 1) * res_per_index);

					if (curr_max_resource > m_ResourceScript.getNumberOfLists())
					{
						curr_max_resource = m_ResourceScript.getNumberOfLists();
					}

					for (int i = curr_min_resource; i < curr_max_resource; ++i)
					{
						Vector<String> list = m_ResourceScript.getList(i);

						// Each list starts with an asset type and a path; "anim" entries may carry
						// up to three more numbers.
						String type = list.elementAt(0);
						String path = list.elementAt(1);

						String[] path_elements = path.split("/");
						String file_name = path_elements[path_elements.length - 1];
						String[] file_name_elements = file_name.split("\\.");

						// Only file names with exactly one dot are processed; any other entry is
						// skipped without notice.
						if (file_name_elements.length == 2)
						{
							if (type.equals("img"))
							{
								// of the space backgrounds only the one selected by additional_param is loaded
								if (!file_name_elements[0].startsWith("ingameSpaceBg") || file_name_elements[0].endsWith(Integer.toString(additional_param)))
								{
									m_AssetManager.load(path, Texture.class);

									if (wait_for_load)
									{
										m_AssetManager.finishLoading();
									}
								}
							}
							else if (type.equals("anim"))
							{
								SGE_TiledTextureLoader.SGE_TiledTextureParam param = new SGE_TiledTextureLoader.SGE_TiledTextureParam();

								// The extra numbers are parsed with parseInt, which throws on
								// non-numeric text; frames_per_line defaults to frames.
								if (list.size() > 2)
								{
									param.frames = Integer.parseInt(list.elementAt(2));
								}

								if (list.size() > 3)
								{
									param.lines = Integer.parseInt(list.elementAt(3));
								}

								if (list.size() > 4)
								{
									param.frames_per_line = Integer.parseInt(list.elementAt(4));
								}
								else
								{
									param.frames_per_line = param.frames;
								}

								m_AssetManager.load(path, SGE_TiledTexture.class, param);

								if (wait_for_load)
								{
									m_AssetManager.finishLoading();
								}
							}
							else if (type.equals("font"))
							{
								m_AssetManager.load(path, BitmapFont.class);

								if (wait_for_load)
								{
									m_AssetManager.finishLoading();
								}
							}
							else if (type.equals("sfx"))
							{
								// Sounds, and music below, always finish loading at once, whatever
								// wait_for_load says.
								m_AssetManager.load(path, Sound.class);
								m_AssetManager.finishLoading();
							}
							else if (type.equals("music"))
							{
								m_AssetManager.load(path, Music.class);
								m_AssetManager.finishLoading();
							}
						}
					}

					// Records how far loading has reached, so the next progress step starts here.
					m_ResourcesLoaded = curr_max_resource;
				}
			}
		}
	}
}
