/*
 * Holds the game's shared enumerations: droppable ball and bonus types, level, item and
 * sniper-mode phases, star prizes, game modes, dialogs, how-to-play pages, layers, achievements
 * and menu subscreens. Several of them store an explicit int, read through v(), and keep lookup
 * tables indexed by that int. A constant's position in its lookup arrays must therefore match its
 * v() value. Conversions to and from strings and ints are static methods on each enum. Unknown
 * input is handled differently per enum: some fall back to a default, some return NONE, and some
 * throw.
 */
package com.galderex.xyz;

import com.galderex.xyz.GameStrings.EStringID;

import java.util.Arrays;
import java.util.Vector;

public class GameEnums {

    /**
     * Items that can drop. Values 0–21 are balls and 22–40 are bonuses, and each value equals the
     * constant's declaration position, which s_Values, s_Strings and the s_First/s_Last bounds
     * rely on.
     */
    public enum EDroppableItemType {
        BALL_DARK_RED(0),
        BALL_DARK_BLUE(1),
        BALL_DARK_GREEN(2),
        BALL_ORANGE(3),
        BALL_DARK_VIOLET(4),
        BALL_DARK_GREY(5),
        BALL_KHAKI(6),
        BALL_DARK_BROWN(7),
        BALL_YELLOW(8),
        BALL_PINK(9),
        BALL_BLACK(10),
        BALL_LIGHT_RED(11),
        BALL_LIGHT_BLUE(12),
        BALL_LIGHT_GREEN(13),
        BALL_LIGHT_VIOLET(14),
        BALL_LIGHT_GREY(15),
        BALL_LIME(16),
        BALL_PEACH(17),
        BALL_LIGHT_BROWN(18),
        BALL_SELEDINE_GREEN(19),
        BALL_GOLD(20),
        BALL_WHITE(21),
        BONUS_BOMB(22),
        BONUS_ENERGY(23),
        BONUS_RAINBOW(24),
        BONUS_COMBO(25),
        BONUS_DARK_MATTER(26),
        BONUS_SNIPER(27),
        BONUS_ROW(28),
        BONUS_COLOR_CHANGER(29),
        BONUS_TIME_BOMB(30),
        BONUS_DARK_MATTER_WALL(31),
        BONUS_COLUMN(32),
        BONUS_COLOR_MIXER(33),
        BONUS_DESTROY_BOTTOM(34),
        BONUS_SNIPER_BOMB(35),
        BONUS_COLOR_TO_DARK_MATTER(36),
        BONUS_COLOR_DESTROYER(37),
        BONUS_DESTROY_TOP(38),
        BONUS_CAMELEON(39),
        BONUS_ATOM_BOMB(40);

        /**
         * Indexes s_Values directly, so any int outside 0–40 throws ArrayIndexOutOfBoundsException
         * instead of returning a default; e.g. fromInt(23) gives BONUS_ENERGY.
         */
        public static EDroppableItemType fromInt(int _i) {
            return s_Values[_i];
        }

        /**
         * Only these four bonus types count; every ball and all other bonuses return false.
         */
        public static boolean isInstantItem(EDroppableItemType type) {
            return type == BONUS_ENERGY || type == BONUS_COMBO || type == BONUS_SNIPER || type == BONUS_SNIPER_BOMB;
        }

        /**
         * Returns the s_Strings entry at v(); e.g. BONUS_TIME_BOMB (30) maps to "bonusTimeBomb2".
         */
        public static String toString(EDroppableItemType type) {
            return s_Strings[type.v()];
        }

        /**
         * Linear search over s_Strings that returns the constant at the first matching index. An
         * unmatched or null string returns whatever s_FirstBall holds, BALL_DARK_RED unless
         * reassigned, rather than failing, so a misspelt name silently becomes that ball.
         */
        public static EDroppableItemType fromString(String str) {
            for (int i = 0; i < s_Strings.length; i++) {
                if (s_Strings[i].equals(str)) {
                    return s_Values[i];
                }
            }
            return s_FirstBall;
        }

        /**
         * Three bomb types count here; BONUS_SNIPER_BOMB is not one of them, though isInstantItem
         * includes it.
         */
        public static boolean isBomb(EDroppableItemType type) {
            return type == BONUS_ATOM_BOMB || type == BONUS_BOMB || type == BONUS_TIME_BOMB;
        }

        EDroppableItemType(int _i) {
            m_Value = _i;
        }

        public int v() {
            return m_Value;
        }

        /**
         * Names indexed by v(): the first 22 are balls and the next 19 are bonuses, in the same
         * order as the constants. Inserting a constant without adding its name at the matching
         * index shifts every later lookup.
         */
        private static String[] s_Strings = {
                // balls
                "ballDarkRed",
                "ballDarkBlue",
                "ballDarkGreen",
                "ballOrange",
                "ballDarkViolet",
                "ballDarkGrey",
                "ballKhaki",
                "ballDarkBrown",
                "ballYellow",
                "ballPink",
                "ballBlack",
                "ballLightRed",
                "ballLightBlue",
                "ballLightGreen",
                "ballLightViolet",
                "ballLightGrey",
                "ballLime",
                "ballPeach",
                "ballLightBrown",
                "ballSeledineGreen",
                "ballGold",
                "ballWhite",

                // bonuses
                "anim_bonusBombAboutToBlow",
                "bonusEnergy",
                "anim_bonusRainbow",
                "bonusCombo",
                "anim_bonusDarkMatter",
                "bonusSniper",
                "anim_bonusRow",
                "bonusColorChanger",
                "bonusTimeBomb2",
                "anim_bonusDarkMatterWall",
                "anim_bonusColumn",
                "bonusColorMixer",
                "anim_bonusDestroyBottom",
                "bonusSniperBomb",
                "anim_bonusColorToDarkMatter",
                "bonusColorDestroyer",
                "anim_bonusDestroyTop",
                "bonusCameleon",
                "anim_bonusAtomBomb"
        };

        private int m_Value;

        /**
         * Lookup table for fromInt, kept in constant order so that s_Values[t.v()] == t for every
         * t. As a static field of the enum it is assigned after all constants exist, so it holds
         * no nulls.
         */
        private static EDroppableItemType[] s_Values = {
                // balls
                BALL_DARK_RED,
                BALL_DARK_BLUE,
                BALL_DARK_GREEN,
                BALL_ORANGE,
                BALL_DARK_VIOLET,
                BALL_DARK_GREY,
                BALL_KHAKI,
                BALL_DARK_BROWN,
                BALL_YELLOW,
                BALL_PINK,
                BALL_BLACK,
                BALL_LIGHT_RED,
                BALL_LIGHT_BLUE,
                BALL_LIGHT_GREEN,
                BALL_LIGHT_VIOLET,
                BALL_LIGHT_GREY,
                BALL_LIME,
                BALL_PEACH,
                BALL_LIGHT_BROWN,
                BALL_SELEDINE_GREEN,
                BALL_GOLD,
                BALL_WHITE,

                // bonuses
                BONUS_BOMB,
                BONUS_ENERGY,
                BONUS_RAINBOW,
                BONUS_COMBO,
                BONUS_DARK_MATTER,
                BONUS_SNIPER,
                BONUS_ROW,
                BONUS_COLOR_CHANGER,
                BONUS_TIME_BOMB,
                BONUS_DARK_MATTER_WALL,
                BONUS_COLUMN,
                BONUS_COLOR_MIXER,
                BONUS_DESTROY_BOTTOM,
                BONUS_SNIPER_BOMB,
                BONUS_COLOR_TO_DARK_MATTER,
                BONUS_COLOR_DESTROYER,
                BONUS_DESTROY_TOP,
                BONUS_CAMELEON,
                BONUS_ATOM_BOMB
        };


        /**
         * Bounds of the ball and bonus ranges, read when the counts below are computed. They must
         * stay declared before those counts, because static fields initialise in textual order and
         * a later declaration would still be null at that point.
         */
        public static EDroppableItemType s_FirstBall = BALL_DARK_RED;
        public static EDroppableItemType s_LastBall = BALL_WHITE;
        public static EDroppableItemType s_FirstBonus = BONUS_BOMB;
        public static EDroppableItemType s_LastBonus = BONUS_ATOM_BOMB;

        /**
         * 22 balls: BALL_WHITE's value 21 plus one, since balls start at 0.
         */
        public static final int s_NumberOfBalls = s_LastBall.v() + 1;
        /**
         * Counts bonuses as 40 - 21 = 19, i.e. values 22 through 40 inclusive, which relies on the
         * first bonus directly following the last ball.
         */
        public static final int s_NumberOfBonusTypes = s_LastBonus.v() - s_LastBall.v();
    }

    public enum ELevelState {
        FADE_IN,
        INGAME,
        LEVEL_COMPLETE,
        LEVEL_COMPLETE_FADE_OUT,
        GAME_OVER,
        GAME_OVER_RETRY_FADE_OUT,
        HOW_TO_PLAY_MENU_FADE_IN,
        HOW_TO_PLAY_MENU_FADE_OUT,
        EXIT
    }

    public enum EItemState {
        NORMAL,
        ABOUT_TO_BLOW_UP,
        ABOUT_TO_BLOW_UP_AND_DESTROYED,
        AFFECTING_GAME_FIELD,
        TRANSFORMING,
        DESTROYING,
        GRABBED,
        DESTROYED
    }

    public enum EItemDestroyType {
        SCORE,
        BLOW_UP
    }

    public enum ESniperModePhase {
        OFF,
        ABOUT_TO_TURN_ON,
        TURNING_ON,
        TURNING_ON_2,
        CHOOSE_TARGET,
        TARGET_CHOSEN,
        TURNING_OFF
    }

    public enum EColumnWeightAlarmState {
        NONE,
        WARNING,
        ALARM
    }

    /**
     * v() runs from -1 to 2, with NONE at -1 so that the three real prizes count from 0.
     */
    public enum EStarPrize {
        NONE(-1),
        BRONZE(0),
        SILVER(1),
        GOLD(2);

        private int m_Value;

        EStarPrize(int _i) {
            m_Value = _i;
        }

        public int v() {
            return m_Value;
        }

        /**
         * Any value other than -1, 0 or 1 yields GOLD, so fromInt(2), fromInt(7) and fromInt(-5)
         * all give GOLD; only the four v() values round-trip exactly.
         */
        public static EStarPrize fromInt(int _i) {
            return _i == -1 ? NONE : _i == 0 ? BRONZE : _i == 1 ? SILVER : GOLD;
        }
    }

    public enum EGameExitDestination {
        MAIN_MENU,
        LEVEL_SELECT,
        FINISH_GAME
    }

    public enum EGameMode {
        ARCADE,
        FREE_PLAY,
        CHALLENGE;

        /**
         * Returns the same text as name() for each constant. The default branch is unreachable for
         * a non-null mode, and a null mode throws NullPointerException at the switch.
         */
        public static String toString(EGameMode mode) {
            switch (mode) {
                case ARCADE:
                    return "ARCADE";

                case FREE_PLAY:
                    return "FREE_PLAY";

                case CHALLENGE:
                    return "CHALLENGE";

                default:
                    return "ARCADE";
            }
        }

        /**
         * Inverse of toString, exact and case-sensitive. Any other text throws
         * IllegalStateException, and a null string throws NullPointerException.
         */
        public static EGameMode fromString(String str) {
            if (str.equals("ARCADE"))
                return ARCADE;

            if (str.equals("FREE_PLAY"))
                return FREE_PLAY;

            if (str.equals("CHALLENGE"))
                return CHALLENGE;

            throw new IllegalStateException();
        }
    }

    public enum ELevelCompletedState {
        NONE,

        BG_IN,
        LEVEL_COMPLETE_TXT_IN,
        SCORE_LEFT_IN,
        SCORE_RIGHT_IN,
        HI_SCORE_LEFT_IN,
        HI_SCORE_RIGHT_IN,
        STAR_IN,
        NEW_HI_SCORE_IN,
        BTN_APPEAR
    }

    /**
     * Dialog identifiers whose v() runs 0–5 in declaration order.
     */
    public enum EDialog {
        GAME_OVER_RETRY(0),
        RETURN_TO_MAIN_MENU(1),
        QUIT_GAME(2),
        RESET_GAME(3),
        OVERWRITE_QUICKSAVE(4),
        QUIT_WITHOUT_SAVE(5);

        private int m_Value;

        EDialog(int _iValue) {
            m_Value = _iValue;
        }

        public int v() {
            return m_Value;
        }
    }

    /**
     * How-to-play pages: two game-mode pages (0, 1) followed by the 19 bonuses in the same order
     * as EDroppableItemType's bonuses. A bonus's page value is its droppable value minus 20, e.g.
     * BONUS_ENERGY 23 → 3 and BONUS_ATOM_BOMB 40 → 20.
     */
    public enum EHowToPlayInfo {
        ARCADE_MODE(0),
        FREE_PLAY_MODE(1),
        BONUS_BOMB(2),
        BONUS_ENERGY(3),
        BONUS_RAINBOW(4),
        BONUS_COMBO(5),
        BONUS_DARK_MATTER(6),
        BONUS_SNIPER(7),
        BONUS_ROW(8),
        BONUS_COLOR_CHANGER(9),
        BONUS_TIME_BOMB(10),
        BONUS_DARK_MATTER_WALL(11),
        BONUS_COLUMN(12),
        BONUS_COLOR_MIXER(13),
        BONUS_DESTROY_BOTTOM(14),
        BONUS_SNIPER_BOMB(15),
        BONUS_COLOR_TO_DARK_MATTER(16),
        BONUS_COLOR_DESTROYER(17),
        BONUS_DESTROY_TOP(18),
        BONUS_CAMELEON(19),
        BONUS_ATOM_BOMB(20);

        /**
         * Indexes the array directly like EDroppableItemType.fromInt, so values outside 0–20 throw
         * ArrayIndexOutOfBoundsException.
         */
        public static EHowToPlayInfo fromInt(int _i) {
            return s_Values[_i];
        }

        /**
         * Title, text and icon lookups use parallel arrays indexed by v(). All four arrays hold 21
         * entries and must keep the constants' order.
         */
        public static EStringID getInfoTitle(EHowToPlayInfo type) {
            return s_InfoTitle[type.v()];
        }

        public static EStringID getInfoText(EHowToPlayInfo type) {
            return s_InfoText[type.v()];
        }

        /**
         * For bonus pages the name matches EDroppableItemType's string for the same bonus; e.g.
         * page 3 gives "bonusEnergy", as does droppable value 23.
         */
        public static String getIconImage(EHowToPlayInfo type) {
            return s_IconImage[type.v()];
        }

        EHowToPlayInfo(int _i) {
            m_Value = _i;
        }

        public int v() {
            return m_Value;
        }

        /**
         * Entries 2–20 repeat entries 22–40 of EDroppableItemType.s_Strings in the same order, so
         * a renamed bonus string must change in both places.
         */
        private static final String[] s_IconImage = {
                "",
                "",
                "anim_bonusBombAboutToBlow",
                "bonusEnergy",
                "anim_bonusRainbow",
                "bonusCombo",
                "anim_bonusDarkMatter",
                "bonusSniper",
                "anim_bonusRow",
                "bonusColorChanger",
                "bonusTimeBomb2",
                "anim_bonusDarkMatterWall",
                "anim_bonusColumn",
                "bonusColorMixer",
                "anim_bonusDestroyBottom",
                "bonusSniperBomb",
                "anim_bonusColorToDarkMatter",
                "bonusColorDestroyer",
                "anim_bonusDestroyTop",
                "bonusCameleon",
                "anim_bonusAtomBomb"
        };

        private static final EStringID[] s_InfoTitle = {
                // arcade mode
                EStringID.HowToPlay_Arcade_Title,
                EStringID.HowToPlay_FreePlay_Title,
                EStringID.HowToPlay_Bomb_Title,
                EStringID.HowToPlay_Energy_Title,
                EStringID.HowToPlay_Rainbow_Title,
                EStringID.HowToPlay_Combo_Title,
                EStringID.HowToPlay_DarkMatter_Title,
                EStringID.HowToPlay_Sniper_Title,
                EStringID.HowToPlay_Row_Title,
                EStringID.HowToPlay_ColorChanger_Title,
                EStringID.HowToPlay_TimeBomb_Title,
                EStringID.HowToPlay_DarkMatterWall_Title,
                EStringID.HowToPlay_Column_Title,
                EStringID.HowToPlay_ColorMixer_Title,
                EStringID.HowToPlay_DestroyBottom_Title,
                EStringID.HowToPlay_SniperBomb_Title,
                EStringID.HowToPlay_ColorToDarkMatter_Title,
                EStringID.HowToPlay_ColorDestroyer_Title,
                EStringID.HowToPlay_DestroyTop_Title,
                EStringID.HowToPlay_Cameleon_Title,
                EStringID.HowToPlay_AtomBomb_Title

        };

        private static final EStringID[] s_InfoText = {
                // arcade mode
                EStringID.HowToPlay_Arcade_Info,
                EStringID.HowToPlay_FreePlay_Info,
                EStringID.HowToPlay_Bomb_Info,
                EStringID.HowToPlay_Energy_Info,
                EStringID.HowToPlay_Rainbow_Info,
                EStringID.HowToPlay_Combo_Info,
                EStringID.HowToPlay_DarkMatter_Info,
                EStringID.HowToPlay_Sniper_Info,
                EStringID.HowToPlay_Row_Info,
                EStringID.HowToPlay_ColorChanger_Info,
                EStringID.HowToPlay_TimeBomb_Info,
                EStringID.HowToPlay_DarkMatterWall_Info,
                EStringID.HowToPlay_Column_Info,
                EStringID.HowToPlay_ColorMixer_Info,
                EStringID.HowToPlay_DestroyBottom_Info,
                EStringID.HowToPlay_SniperBomb_Info,
                EStringID.HowToPlay_ColorToDarkMatter_Info,
                EStringID.HowToPlay_ColorDestroyer_Info,
                EStringID.HowToPlay_DestroyTop_Info,
                EStringID.HowToPlay_Cameleon_Info,
                EStringID.HowToPlay_AtomBomb_Info
        };

        private static final EHowToPlayInfo[] s_Values = {
                ARCADE_MODE,
                FREE_PLAY_MODE,
                BONUS_BOMB,
                BONUS_ENERGY,
                BONUS_RAINBOW,
                BONUS_COMBO,
                BONUS_DARK_MATTER,
                BONUS_SNIPER,
                BONUS_ROW,
                BONUS_COLOR_CHANGER,
                BONUS_TIME_BOMB,
                BONUS_DARK_MATTER_WALL,
                BONUS_COLUMN,
                BONUS_COLOR_MIXER,
                BONUS_DESTROY_BOTTOM,
                BONUS_SNIPER_BOMB,
                BONUS_COLOR_TO_DARK_MATTER,
                BONUS_COLOR_DESTROYER,
                BONUS_DESTROY_TOP,
                BONUS_CAMELEON,
                BONUS_ATOM_BOMB
        };

        private int m_Value;

        /**
         * Built from s_Values at class initialisation, which works only because s_Values is
         * declared above it. The Vector copies the elements, so adding to or removing from it
         * leaves s_Values and fromInt unchanged.
         */
        public static Vector<EHowToPlayInfo> s_ValuesInfo = new Vector<EHowToPlayInfo>(Arrays.asList(s_Values));
    }

    public enum ELevelSelectSubsceneMode {
        UNDEFINED,
        ARCADE,
        CHALLENGE
    }

    /**
     * Each v() equals the constant's declaration position, from 0 for BACKGROUND to 33 for
     * BLACK_BELTS. Inserting a layer means renumbering every later one by hand.
     */
    public enum ELayer {
        BACKGROUND(0),
        COSMOS3(1),
        COSMOS2(2),
        COSMOS1(3),

        SPACESHIP_SCREEN_BG(4),
        SPACESHIP_SCREEN(5),

        SPACESHIP_BG(6),
        SPACESHIP_FG(7),

        SCALE_SPRINGS(8),
        BALLS(9),
        BALLS_WEIGHT(10),

        AWAITING_ITEMS_GLASS(11),
        AWAITING_ITEMS_GLASS_HOLE(12),

        POINTS_BG(13),

        GRABBER(14),
        SCALE_BASE(15),

        POINTS_FG(16),
        HOW_TO_PLAY_BACKGROUND(17),
        GUI_BACKGROUND(18),
        GUI_FOREGROUND(19),
        GUI_FOREGROUND2(20),

        END_SCREEN_BG(21),
        END_SCREEN_BG2(22),
        END_SCREEN_FG(23),

        SNIPER_MODE_BG(24),
        SNIPER_MODE_FG(25),

        PAUSE_BG(26),
        PAUSE_BG2(27),
        PAUSE_FG(28),

        DIALOG_BG(29),
        DIALOG_FG(30),
        DIALOG_FG_2(31),

        FADE_WINDOW(32),

        BLACK_BELTS(33);

        private int m_Value;

        ELayer(int _iValue) {
            m_Value = _iValue;
        }

        public int v() {
            return m_Value;
        }
    }

    /**
     * Carries no explicit ids, so only name() and ordinal() identify these constants, and
     * reordering them changes their ordinal values.
     */
    public enum EAchievement {
        FINISH_LVL_1,
        FINISH_ARCADE_MODE,

        ACHIEVE_25_PROGRESS_ARCADE,
        ACHIEVE_50_PROGRESS_ARCADE,
        ACHIEVE_75_PROGRESS_ARCADE,
        ACHIEVE_100_PROGRESS_ARCADE,

        USE_A_BOMB,
        USE_A_TIME_BOMB,
        USE_AN_ATOM_BOMB,

        GET_5_STARS,
        GET_10_STARS,
        GET_15_STARS,
        GET_20_STARS,

        GET_FIRST_GOLD_STAR,
        GET_5_GOLD_STARS,
        GET_10_GOLD_STARS,
        GET_15_GOLD_STARS,

        REACH_x3_COMBO,
        REACH_x5_COMBO,

        DESTROY_10_ITEMS_ONE_MOVE,
        DESTROY_20_ITEMS_ONE_MOVE,
        DESTROY_30_ITEMS_ONE_MOVE
    }

    /**
     * v() is one less than ordinal(), since NONE takes -1. COUNT (9) equals the number of real
     * subscreens, INTRO 0 through FULLSCREEN_SPACE 8.
     */
    public enum EMenuSubscreen {
        NONE(-1),
        INTRO(0),
        MAIN(1),
        GAMEMODE_SELECT(2),
        LEVEL_SELECT(3),
        OPTIONS(4),
        CREDITS(5),
        BONUSES_SELECT(6),
        FINISH_GAME(7),
        FULLSCREEN_SPACE(8),
        COUNT(9);

        public static final EMenuSubscreen s_Count = COUNT;
        private int m_Value;

        EMenuSubscreen(int _i) {
            m_Value = _i;
        }

        public int v() {
            return m_Value;
        }

        /**
         * Only 0–8 map to real subscreens. Every other int, including -1 and COUNT's own 9,
         * returns NONE, so fromInt(COUNT.v()) does not give COUNT back.
         */
        public static EMenuSubscreen fromInt(int _i) {
            switch (_i) {
                case 0:
                    return INTRO;

                case 1:
                    return MAIN;

                case 2:
                    return GAMEMODE_SELECT;

                case 3:
                    return LEVEL_SELECT;

                case 4:
                    return OPTIONS;

                case 5:
                    return CREDITS;

                case 6:
                    return BONUSES_SELECT;
                case 7:
                    return FINISH_GAME;
                case 8:
                    return FULLSCREEN_SPACE;
            }

            return NONE;
        }
    }
}
