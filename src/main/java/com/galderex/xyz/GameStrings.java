/*
 * Supplies the game's English interface text as a numbered table. The nested EStringID enum gives
 * each text slot a fixed integer, read through v(). init overrides the engine base class's hook
 * and stores each string in the inherited m_Strings by calling put with that integer as the key.
 * Data flows one way: an enum constant yields its number, and that number becomes the key paired
 * with a literal. Entries exist in m_Strings only once init has been called, since the enum itself
 * holds no text.
 */
package com.galderex.xyz;

import com.galderex.shadowguyengine.SGE_Strings;

//----------------------------------------------------------------------------------------------------------------------

public class GameStrings extends SGE_Strings
{
    //------------------------------------------------------------------------------------------------------------------
    public enum EStringID
    {
        /**
         * Numbers start at 0 and rise by one in declaration order up to 93, so each currently
         * equals the constant's ordinal. The key is read from the stored number, not from
         * ordinal(). Moving a constant without renumbering it therefore keeps its key. Two
         * constants given the same number would share a single key in m_Strings.
         */
        AppName(0),
        LevelNameTxt(1),
        ItemsTxt(2),
        GameOverRetryQuestion(3),
        TimeUpRetryQuestion(4),
        ReturnToMainMenu(5),
        LevelSelectProgress(6),
        QuitGame(7),
        ContinueBtn(8),
        LevelSelectBtn(9),
        OptionsTxt(10),
        FreePlayBtn(11),
        ArcadeBtn(12),
        ChallengesBtn(13),
        SniperModePickATargetTxt(14),
        LevelCompletedTxt(15),
        LvlCompletedContinueBtnTxt(16),
        HiScoreItemsTxt(17),
        PauseResumeTxt(18),
        PauseHowToPlayBtn(19),
        PauseRestartTxt(20),
        PauseMainMenuTxt(21),
        FuelTxt(22),
        SoundsBtnOn(23),
        SoundsBtnOff(24),
        MusicBtnOn(25),
        MusicBtnOff(26),
        CreditsBtn(27),
        ResetBtn(28),
        ResetGameQuestion(29),
        ChallengeNameTxt(30),
        FreePlayNameTxt(31),
        NextColorInTxt(32),
        FreePlayEndTxt(33),
        ChallengeCompletedTxt(34),
        ChallengeTimeHeaderTxt(35),
        HowToPlay_Arcade_Title(36),
        HowToPlay_Arcade_Info(37),
        HowToPlay_Challenge_Title(38),
        HowToPlay_Challenge_Info(39),
        HowToPlay_FreePlay_Title(40),
        HowToPlay_FreePlay_Info(41),
        HowToPlay_SandsOfTime_Title(42),
        HowToPlay_SandsOfTime_Info(43),
        HowToPlay_Bomb_Title(44),
        HowToPlay_Bomb_Info(45),
        HowToPlay_Energy_Title(46),
        HowToPlay_Energy_Info(47),
        HowToPlay_Rainbow_Title(48),
        HowToPlay_Rainbow_Info(49),
        HowToPlay_Combo_Title(50),
        HowToPlay_Combo_Info(51),
        HowToPlay_DarkMatter_Title(52),
        HowToPlay_DarkMatter_Info(53),
        HowToPlay_Sniper_Title(54),
        HowToPlay_Sniper_Info(55),
        HowToPlay_Row_Title(56),
        HowToPlay_Row_Info(57),
        HowToPlay_ColorChanger_Title(58),
        HowToPlay_ColorChanger_Info(59),
        HowToPlay_TimeBomb_Title(60),
        HowToPlay_TimeBomb_Info(61),
        HowToPlay_DarkMatterWall_Title(62),
        HowToPlay_DarkMatterWall_Info(63),
        HowToPlay_Column_Title(64),
        HowToPlay_Column_Info(65),
        HowToPlay_ColorMixer_Title(66),
        HowToPlay_ColorMixer_Info(67),
        HowToPlay_DestroyBottom_Title(68),
        HowToPlay_DestroyBottom_Info(69),
        HowToPlay_ColorToDarkMatter_Title(70),
        HowToPlay_ColorToDarkMatter_Info(71),
        HowToPlay_ColorDestroyer_Title(72),
        HowToPlay_ColorDestroyer_Info(73),
        HowToPlay_DestroyTop_Title(74),
        HowToPlay_DestroyTop_Info(75),
        HowToPlay_Cameleon_Title(76),
        HowToPlay_Cameleon_Info(77),
        HowToPlay_AtomBomb_Title(78),
        HowToPlay_AtomBomb_Info(79),
        HowToPlay_WorldToDarkMatter_Title(80),
        HowToPlay_WorldToDarkMatter_Info(81),
        /**
         * The credits constants (82 to 84) sit between how-to-play entries, and the later
         * how-to-play entries resume at 85. Numbers follow declaration order rather than grouping
         * by screen.
         */
        CreditsVersion(82),
        CreditsCreatedByInfo1(83),
        CreditsCreatedByInfo2(84),
        HowToPlay_SniperBomb_Title(85),
        HowToPlay_SniperBomb_Info(86),
        ChooseBonuses(87),
        OverwriteQuicksave(88),
        QuitWithoutQuicksave(89),
        FinishGameContratulations(90),
        PauseMenuStarRequirements(91),
        ComboNotifierHeader(92),
        /**
         * LikeUs holds the highest number, 93. A new constant takes 94 and also needs its own put
         * in init, because init writes keys one literal call at a time and nothing loops over
         * values().
         */
        LikeUs(93);

        /**
         * This is the integer key of this constant. It is set once by the constructor and is read
         * only through v().
         */
        private int m_Value;

        /**
         * The enum constructor runs once per constant when the enum class is initialised. It
         * copies the number given in that constant's parentheses, for example 93 for LikeUs.
         */
        EStringID( int val ) { m_Value = val; }
        /**
         * Accessor returning the stored key; init calls it inside every put. For example,
         * EStringID.ItemsTxt.v() yields 2, so the text "Items:" is filed under key 2.
         */
        public int v() { return m_Value; }
    }
    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void init()
    {
        // Each put pairs an ID's number with its English literal, and the column alignment of the
        // arguments is cosmetic only. The calls largely follow the enum's declaration order.
        m_Strings.put( EStringID.AppName.v(),                    "Xy'Z" );
        m_Strings.put( EStringID.LevelNameTxt.v(),               "Level" );
        m_Strings.put( EStringID.ItemsTxt.v(),                   "Items:" );
        // Embedded \n characters split the text into lines inside the string itself. A two-line
        // prompt such as this one is therefore a single entry under key 3.
        m_Strings.put( EStringID.GameOverRetryQuestion.v(),      "Game Over\nRetry?" );
        m_Strings.put( EStringID.TimeUpRetryQuestion.v(),        "Time is up!\nRetry?" );
        m_Strings.put( EStringID.ReturnToMainMenu.v(),           "Return to the\nmain menu?" );
        // The label ends with a space, so anything joined directly after it stays one space away
        // from the colon.
        m_Strings.put( EStringID.LevelSelectProgress.v(),        "Progress: " );
        m_Strings.put( EStringID.QuitGame.v(),                   "Are you sure you\nwant to quit?" );
        m_Strings.put( EStringID.ContinueBtn.v(),                "Continue" );
        m_Strings.put( EStringID.LevelSelectBtn.v(),             "Play game" );
        m_Strings.put( EStringID.OptionsTxt.v(),                 "Options" );
        m_Strings.put( EStringID.FreePlayBtn.v(),                "Free play" );
        m_Strings.put( EStringID.ArcadeBtn.v(),                  "Arcade" );
        m_Strings.put( EStringID.ChallengesBtn.v(),              "Challenges" );
        m_Strings.put( EStringID.SniperModePickATargetTxt.v(),   "Choose a\ntarget" );
        m_Strings.put( EStringID.LevelCompletedTxt.v(),          "Level Completed" );
        // This has the same text as ContinueBtn (key 8) but is stored under its own key 16. Either
        // label can be changed without touching the other.
        m_Strings.put( EStringID.LvlCompletedContinueBtnTxt.v(), "Continue" );
        m_Strings.put( EStringID.HiScoreItemsTxt.v(),            "Best:" );
        m_Strings.put( EStringID.PauseResumeTxt.v(),             "Resume" );
        m_Strings.put( EStringID.PauseHowToPlayBtn.v(),          "How to play" );
        m_Strings.put( EStringID.PauseRestartTxt.v(),            "Restart" );
        m_Strings.put( EStringID.PauseMainMenuTxt.v(),           "Main Menu" );
        m_Strings.put( EStringID.FuelTxt.v(),                    "Energy:" );
        m_Strings.put( EStringID.SoundsBtnOn.v(),                "Sounds: on" );
        m_Strings.put( EStringID.SoundsBtnOff.v(),               "Sounds: off" );
        m_Strings.put( EStringID.MusicBtnOn.v(),                 "Music: on" );
        m_Strings.put( EStringID.MusicBtnOff.v(),                "Music: off" );
        m_Strings.put( EStringID.CreditsBtn.v(),                 "Credits" );
        m_Strings.put( EStringID.ResetBtn.v(),                   "Reset game" );
        // A space follows each \n here, so the second and third lines begin with a leading space.
        // Those spaces are part of the stored text.
        m_Strings.put( EStringID.ResetGameQuestion.v(),          "Reset the game\n and clear\n all progress?" );
        m_Strings.put( EStringID.ChallengeNameTxt.v(),           "Challenge" );
        m_Strings.put( EStringID.FreePlayNameTxt.v(),            "Free Play" );
        m_Strings.put( EStringID.NextColorInTxt.v(),             "Next:" );
        m_Strings.put( EStringID.FreePlayEndTxt.v(),             "Free play end" );
        m_Strings.put( EStringID.ChallengeCompletedTxt.v(),      "Challenge Completed" );
        m_Strings.put( EStringID.ChallengeTimeHeaderTxt.v(),     "Time:" );
        m_Strings.put( EStringID.HowToPlay_Arcade_Title.v(),     "Arcade Mode" );
        // Long help text is built from adjacent literals joined with +. All the parts are
        // constants, so Java folds them into one string at compile time. Line breaks come only
        // from the \n inside each piece, not from the source layout.
        m_Strings.put( EStringID.HowToPlay_Arcade_Info.v(),
        "Help Xy'Z by\n" +
        " gathering enough\n" +
        " energy! Line up three\n" +
        " or more items of\n" +
        " the same color.\n" +
        "Swipe the screen\n" +
        " to move Xy'Z,\n" +
        " tap the screen\n" +
        " to drop items."                                                                   );
        // Titles can also carry \n, which splits this one over two lines.
        m_Strings.put( EStringID.HowToPlay_Challenge_Title.v(),  "Challenge\nMode" );
        m_Strings.put( EStringID.HowToPlay_Challenge_Info.v(),
        "Clear the game field\n" +
        " to complete\n" +
        " a challenge!"                                                                     );
        m_Strings.put( EStringID.HowToPlay_FreePlay_Title.v(),   "Free play\nMode" );
        m_Strings.put( EStringID.HowToPlay_FreePlay_Info.v(),
        "Last with as many\n" +
        " item colors\n" +
        " as you can!"                                                                      );
        m_Strings.put( EStringID.HowToPlay_SandsOfTime_Title.v(),"Time Rewind" );
        m_Strings.put( EStringID.HowToPlay_SandsOfTime_Info.v(),
        "Gather time rewind\n" +
        " energy to fill the\n" +
        " time rewind button.\n" +
        "Once it's full, it\n" +
        " can be used to\n" +
        " cancel a bad move."                                                               );
        m_Strings.put( EStringID.HowToPlay_Bomb_Title.v(),       "Bomb" );
        // The literal has a space both before and after the first \n. The first line therefore
        // ends in a trailing space, and the second line starts with one.
        m_Strings.put( EStringID.HowToPlay_Bomb_Info.v(),        "Blows up and \n destroys any\n adjacent items." );

        m_Strings.put( EStringID.HowToPlay_Energy_Title.v(),     "Energy" );
        m_Strings.put( EStringID.HowToPlay_Energy_Info.v(),      "Instant energy burst." );

        m_Strings.put( EStringID.HowToPlay_Rainbow_Title.v(),    "Rainbow" );
        m_Strings.put( EStringID.HowToPlay_Rainbow_Info.v(),     "Rainbow can replace\n items of any color." );

        m_Strings.put( EStringID.HowToPlay_Combo_Title.v(),      "Combo" );
        m_Strings.put( EStringID.HowToPlay_Combo_Info.v(),       "Instant combo boost." );

        m_Strings.put( EStringID.HowToPlay_DarkMatter_Title.v(), "Dark Matter" );
        m_Strings.put( EStringID.HowToPlay_DarkMatter_Info.v(),  "Cannot be destroyed\n normally - blow it up!" );

        m_Strings.put( EStringID.HowToPlay_Sniper_Title.v(),     "Sniper" );
        m_Strings.put( EStringID.HowToPlay_Sniper_Info.v(),      "Enables you to\n choose a target\n to be destroyed." );

        m_Strings.put( EStringID.HowToPlay_Row_Title.v(),        "Row" );
        m_Strings.put( EStringID.HowToPlay_Row_Info.v(),         "Releases energy\n from all items\n in a row." );

        m_Strings.put( EStringID.HowToPlay_ColorChanger_Title.v(),"Color changer" );
        // This four-line description is held in a single literal, with the breaks and the leading
        // spaces after them written inline rather than by concatenation.
        m_Strings.put( EStringID.HowToPlay_ColorChanger_Info.v(),"Turns all items\n of one color\n to another, random\n color." );

        m_Strings.put( EStringID.HowToPlay_TimeBomb_Title.v(),   "Time Bomb" );
        // Unlike most descriptions here, the lines after each \n start without a leading space.
        m_Strings.put( EStringID.HowToPlay_TimeBomb_Info.v(),    "Blows up after\nthree consecutive\nmoves." );

        m_Strings.put( EStringID.HowToPlay_DarkMatterWall_Title.v(), "Dark Matter\n Wall" );
        m_Strings.put( EStringID.HowToPlay_DarkMatterWall_Info.v(),  "Creates a column\n of Dark Matter." );

        m_Strings.put( EStringID.HowToPlay_Column_Title.v(),     "Column" );
        m_Strings.put( EStringID.HowToPlay_Column_Info.v(),      "Releases energy\n from all items in\n a column." );

        m_Strings.put( EStringID.HowToPlay_ColorMixer_Title.v(), "Color Mixer" );
        m_Strings.put( EStringID.HowToPlay_ColorMixer_Info.v(),  "Changes colors of\n all items on the\n game field." );

        m_Strings.put( EStringID.HowToPlay_DestroyBottom_Title.v(),"Destroy Bottom" );
        m_Strings.put( EStringID.HowToPlay_DestroyBottom_Info.v(),
        "Releases energy\n" +
        " from all items at\n" +
        " the bottom of the\n" +
        " game field."                                                                       );

        // This two-line title puts a space after its \n, so the second title line is indented by
        // one character.
        m_Strings.put( EStringID.HowToPlay_ColorToDarkMatter_Title.v(),"Color To\n Dark Matter" );
        m_Strings.put( EStringID.HowToPlay_ColorToDarkMatter_Info.v(),
        "Turns all items\n" +
        " of the same color as\n" +
        " the one it landed on\n" +
        " to Dark Matter."                                                                   );

        m_Strings.put( EStringID.HowToPlay_ColorDestroyer_Title.v(),"Color Destroyer" );
        m_Strings.put( EStringID.HowToPlay_ColorDestroyer_Info.v(),
        "Destroys all items\n" +
        " of the same color\n" +
        " as the one it\n" +
        " landed on."                                                                        );

        m_Strings.put( EStringID.HowToPlay_DestroyTop_Title.v(), "Destroy Top" );
        m_Strings.put( EStringID.HowToPlay_DestroyTop_Info.v(),
        "Releases energy\n" +
        " from all items on\n" +
        " top of the\n" +
        " game field."                                                                       );

        m_Strings.put( EStringID.HowToPlay_Cameleon_Title.v(),   "Cameleon" );
        m_Strings.put( EStringID.HowToPlay_Cameleon_Info.v(),    "Changes its color\n after each move." );

        m_Strings.put( EStringID.HowToPlay_AtomBomb_Title.v(),   "Atom Bomb" );
        m_Strings.put( EStringID.HowToPlay_AtomBomb_Info.v(),    "Releases energy\n from all items\n on the game field." );

        // The trailing space, as with the progress label, keeps anything appended after the word
        // one space apart from it.
        m_Strings.put( EStringID.CreditsVersion.v(),             "Version " );
        // This three-line credit block under key 83 is built from three concatenated literals.
        // Each literal ends in \n except the last, so the stored text has no final line break.
        m_Strings.put( EStringID.CreditsCreatedByInfo1.v(),
        "Created by\n" +
        "Example Studio\n" +
        "www.studio.example"                                            );

        // Key 84 holds the longest entry, a credits roll in which \n\n inserts an empty line
        // between sections. Some continuation literals are indented further in the source, but
        // that indentation is source layout only and never reaches the string.
        m_Strings.put(
        EStringID.CreditsCreatedByInfo2.v(),
        "Programming,\n" +
                "design, art:\n John Doe\n\n" +
                "Design, QA:\nJane Roe\n\n" +
                "Music, sound design:\nSam Poe\n" +
                "www.music.example\n\n" +
                "Copyright\n 2012-2014 Example Studio\n\n"    +
                " List of free\n" +
                "resources used in\n" +
                "the game:\n" +
                "www.studio.example/\n" +
                "xyz_attribution.html"          );

        m_Strings.put( EStringID.HowToPlay_SniperBomb_Title.v(),  "Sniper bomb" );
        // Most pieces here end in \n followed by a space, so that space starts the next line. The
        // third piece ends in a bare \n, so the fourth line starts with no leading space.
        m_Strings.put( EStringID.HowToPlay_SniperBomb_Info.v(),
        "Enables you to\n " +
        "choose a target - \n " +
        "it is destroyed\n" +
        "together with\n " +
        "all adjacent items." );

        // The text ends in a colon with no trailing space, unlike the progress and version labels.
        m_Strings.put( EStringID.ChooseBonuses.v(), "Choose bonuses:" );
        m_Strings.put( EStringID.OverwriteQuicksave.v(), "Overwrite\n Quick Save?" );
        m_Strings.put( EStringID.QuitWithoutQuicksave.v(), "Quit without\n saving?" );
        m_Strings.put( EStringID.FinishGameContratulations.v(), "Congratulations!!!" );
        m_Strings.put( EStringID.PauseMenuStarRequirements.v(), "Max items to gain a star:" );
        m_Strings.put( EStringID.ComboNotifierHeader.v(), "Combo:" );
        // This is the last entry written. init returns after this put with no further setup, so
        // every string it stores is in place once the call completes.
        m_Strings.put( EStringID.LikeUs.v(), "Like us!" );
    }
    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
