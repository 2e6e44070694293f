/*
 * Keeps the player's progress and audio options in memory and persists them as string key/value
 * pairs through the base class's saveValue and loadValue. Levels and challenges are held in
 * parallel vectors indexed from zero. The public getters and updaters take 1-based level numbers,
 * and the updaters only ever raise a value: an unlock, a better star or a new best score. load has
 * to run before the other calls. It builds default vectors through initializeProfileIfNeeded and
 * then overwrites them from storage. If the profile flag or any expected key is absent, it falls
 * back to reinitializeAndSave, which resets everything to defaults and writes them out.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Game;
import com.galderex.shadowguyengine.SGE_SaveManager;

import java.util.Vector;

public class SaveManager extends SGE_SaveManager {

    protected boolean m_MusicOn;
    protected boolean m_SoundsOn;

    // progress:
    protected Vector<Boolean> m_ProgressLevelUnlocked;
    /**
     * Star earned per level at index level - 1, compared through v() and replaced only by a prize
     * with a higher v().
     */
    protected Vector<GameEnums.EStarPrize> m_ProgressLevelStar;
    /**
     * Best score per level at index level - 1, where -1 means no score has been recorded yet and a
     * lower score replaces the stored one.
     */
    protected Vector<Integer> m_ProgressLevelHiScore;

    protected Vector<Boolean> m_ProgressChallengeUnlocked;
    protected Vector<GameEnums.EStarPrize> m_ProgressChallengeStar;

    protected int m_NoOfBonusesUnlocked;
    protected int m_ProgressFreePlayHiScore;

    protected Vector<Boolean> m_HowToPlayMenuUnlocked;
    protected boolean m_GameFinished;

    /**
     * Set once initializeProfileIfNeeded has built the vectors, so a later non-forced call does
     * not replace progress that is already loaded.
     */
    protected boolean m_Initialized = false;

    public SaveManager(SGE_Game activity) {
        super(activity);
    }

    @Override
    public boolean isSoundOn(){
        return m_SoundsOn;
    }

    @Override
    public boolean isMusicOn(){
        return m_MusicOn;
    }

    /**
     * Writes every progress entry under a key made of its prefix and zero-based index, so level
     * index 3 goes to levelUnlocked_3, levelStar_3 and levelHiScore_3. Vector booleans are stored
     * as "1"/"0" while gameFinished uses "true"/"false", and load parses each in the matching
     * form. The vectors must already hold s_NumberOfLevels, s_NumberOfChallenges and
     * s_NumberOfPages elements. Options are written separately by saveOptions.
     */
    public void save() {
        int i;
        for (i = 0; i < GameConstants.Levels.s_NumberOfLevels; ++i) {
            saveValue(
                    "levelUnlocked_" + Integer.toString(i),
                    Integer.toString(m_ProgressLevelUnlocked.elementAt(i) ? 1 : 0));
            saveValue(
                    "levelStar_" + Integer.toString(i),
                    Integer.toString(m_ProgressLevelStar.elementAt(i).v()));
            saveValue(
                    "levelHiScore_" + Integer.toString(i),
                    Integer.toString(m_ProgressLevelHiScore.elementAt(i)));
        }
        for (i = 0; i < GameConstants.Levels.s_NumberOfChallenges; ++i) {
            saveValue(
                    "challengeUnlocked_" + Integer.toString(i),
                    Integer.toString(m_ProgressChallengeUnlocked.elementAt(i) ? 1 : 0));
            saveValue(
                    "challengeStar_" + Integer.toString(i),
                    Integer.toString(m_ProgressChallengeStar.elementAt(i).v()));
        }
        for (i = 0; i < GameConstants.UI.HowToPlayMenu.s_NumberOfPages; ++i) {
            saveValue(
                    "howToPlayPageUnlocked_" + Integer.toString(i),
                    Integer.toString(m_HowToPlayMenuUnlocked.elementAt(i) ? 1 : 0));
        }
        saveValue(
                "freePlayHiScore",
                Integer.toString(m_ProgressFreePlayHiScore));
        saveValue(
                "noOfBonusUnlocked",
                Integer.toString(m_NoOfBonusesUnlocked));
        saveValue(
                "gameFinished",
                Boolean.toString(m_GameFinished));
    }

    public void load() {
        // The "initialized" key is written only by reinitializeAndSave, so its absence means no
        // profile was ever stored, and defaults are created and saved instead.
        String init_str = loadValue("initialized");
        if (init_str != null && init_str.equals("true")) {
            // Builds default-sized vectors first so the set(i, ...) calls below find an element at
            // every index.
            initializeProfileIfNeeded(false);
            String no_of_bonuses_unlocked_str = loadValue("noOfBonusUnlocked");
            String free_play_hi_score_str = loadValue("freePlayHiScore");
            if (no_of_bonuses_unlocked_str == null
                    || free_play_hi_score_str == null) {
                // A missing key resets and rewrites the whole profile rather than mixing stored
                // and default values, so fields already parsed before this point are replaced by
                // defaults too.
                reinitializeAndSave();
                return;
            }
            // Integer.parseInt throws NumberFormatException on a non-numeric stored string, and
            // that exception propagates out of load.
            m_NoOfBonusesUnlocked = Integer.parseInt(no_of_bonuses_unlocked_str);
            m_ProgressFreePlayHiScore = Integer.parseInt(free_play_hi_score_str);
            String level_unlocked;
            String level_star;
            String level_hi_score;
            String challenge_unlocked;
            String challenge_star;
            String challenge_best_time;
            int i;
            for (i = 0; i < GameConstants.Levels.s_NumberOfLevels; ++i) {
                level_unlocked = loadValue("levelUnlocked_" + Integer.toString(i));
                level_star = loadValue("levelStar_" + Integer.toString(i));
                level_hi_score = loadValue("levelHiScore_" + Integer.toString(i));
                if (level_unlocked == null
                        || level_star == null
                        || level_hi_score == null) {
                    reinitializeAndSave();
                    return;
                }
                // A stored 1 reads as unlocked and any other number reads as locked.
                m_ProgressLevelUnlocked.set(i, Integer.parseInt(level_unlocked) == 1);
                m_ProgressLevelStar.set(i, GameEnums.EStarPrize.fromInt(Integer.parseInt(level_star)));
                m_ProgressLevelHiScore.set(i, Integer.parseInt(level_hi_score));
            }
            for(i = 0; i < GameConstants.Levels.s_NumberOfChallenges; ++i) {
                challenge_unlocked = loadValue("challengeUnlocked_" + Integer.toString(i));
                challenge_star = loadValue("challengeStar_" + Integer.toString(i));
                challenge_best_time = loadValue("challengeBestTime_" + Integer.toString(i));
                if(     challenge_unlocked == null
                        || challenge_star == null
                        || challenge_best_time == null) {
                    reinitializeAndSave();
                    return;
                }
                m_ProgressChallengeUnlocked.set(i, Integer.parseInt(challenge_unlocked) == 1);
                m_ProgressChallengeStar.set(i, GameEnums.EStarPrize.fromInt(Integer.parseInt(challenge_star)));
            }
            for(i = 0; i < GameConstants.UI.HowToPlayMenu.s_NumberOfPages; ++i) {
                String how_to_play_page_unlocked;
                how_to_play_page_unlocked = loadValue("howToPlayPageUnlocked_" + Integer.toString(i));
                if(how_to_play_page_unlocked == null) {
                    reinitializeAndSave();
                    return;
                }
                m_HowToPlayMenuUnlocked.set(i, Integer.parseInt(how_to_play_page_unlocked) == 1);
            }
            String game_finished = loadValue("gameFinished");
            if(game_finished == null) {
                reinitializeAndSave();
                return;
            }
            // Boolean.parseBoolean yields true only for "true", ignoring case, and false for
            // anything else.
            m_GameFinished = Boolean.parseBoolean(game_finished);
            // Options are read last, only after every progress key has been found.
            loadOptions();
        } else {
            reinitializeAndSave();
        }
    }

    /**
     * musicOn and soundsOn are written as "true"/"false", which loadOptions compares against
     * "true".
     */
    public void saveOptions() {
        saveValue(
                "musicOn",
                Boolean.toString(m_MusicOn));
        saveValue(
                "soundsOn",
                Boolean.toString(m_SoundsOn));
    }

    public void loadOptions() {
        m_MusicOn = loadValue("musicOn").equals("true");
        m_SoundsOn = loadValue("soundsOn").equals("true");
    }

    public int getNoOfBonusesUnlocked() {
        return m_NoOfBonusesUnlocked;
    }

    public boolean getGameFinished() {
        return m_GameFinished;
    }

    public void updateGameFinished(boolean finished) {
        // The flag only goes from false to true here; only the forced reset in reinitializeAndSave
        // clears it.
        if (!m_GameFinished && finished) {
            m_GameFinished = finished;
        }
    }

    public void updateNoOfBonusesUnlocked(int no) {
        if (no > m_NoOfBonusesUnlocked) {
            m_NoOfBonusesUnlocked = no;
        }
    }

    public int getFreePlayHiScore() {
        return m_ProgressFreePlayHiScore;
    }

    public void updateFreePlayHiScore(int score) {
        // Free play keeps the highest score, whereas updateLevelHiScore keeps the lowest.
        if (score > m_ProgressFreePlayHiScore) {
            m_ProgressFreePlayHiScore = score;
        }
    }

    public boolean isLevelUnlocked(int level) { // level - 1-based !!!
        // Level numbers above the level count return false; the lower bound is not checked, so
        // callers must pass level >= 1.
        return level <= GameConstants.Levels.s_NumberOfLevels
                ? m_ProgressLevelUnlocked.elementAt(level - 1) : false;
    }

    public void updateLevelUnlocked(int level, boolean unlocked) { // level - 1-based
        if (level <= GameConstants.Levels.s_NumberOfLevels) {
            boolean curr_val = isLevelUnlocked(level);
            // Only a locked-to-unlocked change is applied, so passing false never relocks a level.
            if (!curr_val && unlocked) {
                m_ProgressLevelUnlocked.set(level - 1, unlocked);
            }
        }
    }

    public GameEnums.EStarPrize getLevelStar(int level) { // level - 1-based !!!
        return level <= GameConstants.Levels.s_NumberOfLevels
                ? m_ProgressLevelStar.elementAt(level - 1) : GameEnums.EStarPrize.NONE;
    }

    public void updateLevelStar(int level, GameEnums.EStarPrize prize) { // level - 1-based
        if (level <= GameConstants.Levels.s_NumberOfLevels) {
            GameEnums.EStarPrize curr_val = getLevelStar(level);
            // The prize is replaced only when the new v() is strictly higher, so a star is never
            // downgraded.
            if (curr_val.v() < prize.v()) {
                m_ProgressLevelStar.set(level - 1, prize);
            }
        }
    }

    public int getLevelHiScore(int level) { // level - 1-based
        return level <= GameConstants.Levels.s_NumberOfLevels
                ? m_ProgressLevelHiScore.elementAt(level - 1) : -1;
    }

    public void updateLevelHiScore(int level, int score) { // level - 1-based
        if (level <= GameConstants.Levels.s_NumberOfLevels) {
            int hi_score = getLevelHiScore(level);
            // The score is stored when it is lower than the current best or when none exists yet
            // (-1). For example, with 120 stored, 95 replaces it, a later 110 is ignored, and a
            // fresh level's first score is always stored.
            if (score < hi_score || hi_score < 0) {
                m_ProgressLevelHiScore.set(level - 1, score);
            }
        }
    }

    public boolean isChallengeUnlocked(int level) { // level - 1-based !!!
        return level <= GameConstants.Levels.s_NumberOfChallenges
                ? m_ProgressChallengeUnlocked.elementAt(level - 1) : false;
    }

    public void updateChallengeUnlocked(int level, boolean unlocked) { // level - 1-based !!!
        if (level <= GameConstants.Levels.s_NumberOfChallenges) {
            boolean curr_val = isChallengeUnlocked(level);
            if (!curr_val && unlocked) {
                m_ProgressChallengeUnlocked.set(level - 1, unlocked);
            }
        }
    }

    /**
     * The page's v() is used directly as a zero-based index, unlike the 1-based level methods.
     */
    public boolean isHowToPlayPageUnlocked(GameEnums.EHowToPlayInfo page) {
        return page.v() <= GameConstants.UI.HowToPlayMenu.s_NumberOfPages
                ? m_HowToPlayMenuUnlocked.elementAt(page.v()) : false;
    }

    public void updateHowToPlayPageUnlocked(GameEnums.EHowToPlayInfo page, boolean unlocked) {
        if (page.v() <= GameConstants.UI.HowToPlayMenu.s_NumberOfPages) {
            boolean curr_val = isHowToPlayPageUnlocked(page);
            if (!curr_val && unlocked) {
               m_HowToPlayMenuUnlocked.set(page.v(), unlocked);
            }
        }
    }

    public GameEnums.EStarPrize getChallengeStar(int level) { // level - 1-based !!!
        return level <= GameConstants.Levels.s_NumberOfChallenges
                ? m_ProgressChallengeStar.elementAt(level - 1) : GameEnums.EStarPrize.NONE;
    }

    public void updateChallengeStar(int level, GameEnums.EStarPrize prize) { // level - 1-based
        if (level <= GameConstants.Levels.s_NumberOfChallenges) {
            GameEnums.EStarPrize curr_val = getChallengeStar(level);
            if (curr_val.v() < prize.v()) {
                m_ProgressChallengeStar.set(level - 1, prize);
            }
        }
    }

    /**
     * Splits 100% into number_of_lvls * 4 - 1 equal units. Each level earns star.v() + 1 units,
     * and each unlocked level except the first earns one more. For example, with 10 levels a unit
     * is 100 / 39 ≈ 2.564, so an unlocked second level with a star of v() 2 adds (1 + 3) * 2.564 ≈
     * 10.26. Any mode other than ARCADE counts challenges.
     */
    public int getProgressPercent(GameEnums.EGameMode game_mode) {
        int number_of_lvls;
        if (game_mode == GameEnums.EGameMode.ARCADE) {
            number_of_lvls = GameConstants.Levels.s_NumberOfLevels;
        } else {
            number_of_lvls = GameConstants.Levels.s_NumberOfChallenges;
        }
        float perc_per_item = 100.0f / ((float) (number_of_lvls * 4 - 1));

        float sum = 0.0f;
        for (int i = 0; i < number_of_lvls; ++i) {
            if (i != 0
                    && (game_mode == GameEnums.EGameMode.ARCADE
                    ? isLevelUnlocked(i + 1) : isChallengeUnlocked(i + 1))) {
                sum += perc_per_item;
            }
            sum += ((game_mode == GameEnums.EGameMode.ARCADE
                    ? getLevelStar(i + 1) : getChallengeStar(i + 1))
                    .v() + 1) * perc_per_item;
        }
        // Math.round on a float returns the nearest int, with halves rounding up.
        return Math.round(sum);
    }

    /**
     * Changes only the in-memory value; saveOptions writes it to storage.
     */
    public void updateSoundsOn(boolean on) {
        m_SoundsOn = on;
    }

    public void updateMusicOn(boolean on) {
        m_MusicOn = on;
    }

    /**
     * Resets all progress and options to defaults and writes them to storage at once.
     */
    public void resetGame() {
        reinitializeAndSave();
    }

    public boolean isQuickSaveAvailable() {
        // Reads the stored flag directly rather than an in-memory field; reinitializeAndSave sets
        // it to "false".
        return loadValue("QS_available").equals("true");
    }

    /**
     * The order matters: defaults are forced into memory first so that save and saveOptions write
     * defaults rather than old values. The method also marks the profile initialized, clears the
     * quick-save flag, and marks every free play bonus type unlocked under freePlay_bonusUnlocked
     * plus the index, with no underscore before the index.
     */
    protected void reinitializeAndSave() {
        initializeProfileIfNeeded(true);
        saveValue("initialized", "true");
        saveValue("QS_available", "false");
        for(int i = 0; i < GameEnums.EDroppableItemType.s_NumberOfBonusTypes; ++i) {
            saveValue("freePlay_bonusUnlocked" + Integer.toString(i), "true");
        }
        save();
        saveOptions();
    }

    /**
     * Without force, defaults are built only on the first call, so the call from load leaves
     * progress untouched afterwards. Only the first level and the first challenge start unlocked
     * (i == 0). Stars start at NONE, level best scores at -1 for none, how-to-play pages locked,
     * and music and sounds on.
     */
    protected void initializeProfileIfNeeded(boolean force) {
        if (!m_Initialized || force) {
            m_ProgressLevelUnlocked = new Vector<Boolean>();
            m_ProgressLevelStar = new Vector<GameEnums.EStarPrize>();
            m_ProgressLevelHiScore = new Vector<Integer>();
            int i;
            for (i = 0; i < GameConstants.Levels.s_NumberOfLevels; ++i) {
                // we need to initialize vectors:
                m_ProgressLevelUnlocked.addElement(i == 0);
                m_ProgressLevelStar.addElement(GameEnums.EStarPrize.NONE);
                m_ProgressLevelHiScore.addElement(-1);
            }
            m_ProgressChallengeUnlocked = new Vector<Boolean>();
            m_ProgressChallengeStar = new Vector<GameEnums.EStarPrize>();
            for (i = 0; i < GameConstants.Levels.s_NumberOfChallenges; ++i) {
                // we need to initialize vectors:
                m_ProgressChallengeUnlocked.addElement(i == 0);
                m_ProgressChallengeStar.addElement(GameEnums.EStarPrize.NONE);
            }
            m_HowToPlayMenuUnlocked = new Vector<Boolean>();
            for (i = 0; i < GameConstants.UI.HowToPlayMenu.s_NumberOfPages; ++i) {
                m_HowToPlayMenuUnlocked.addElement(false);
            }
            m_NoOfBonusesUnlocked = 0;
            m_ProgressFreePlayHiScore = 0;
            m_GameFinished = false;
            m_MusicOn = true; // default
            m_SoundsOn = true; // default
            m_Initialized = true;
        }
    }
}
