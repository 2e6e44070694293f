/*
 * Holds engine-wide settings as static fields in nested groups. preInitConstants sets layout
 * values in a 480 by 720 design space, and initConstants then scales them in place by Units.s_Mul,
 * so the two must run in that order and initConstants only once, as each call multiplies again.
 * Values with field initialisers, such as the time, colour and resource groups, are ready without
 * either call.
 */
package com.galderex.shadowguyengine;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;
import java.util.Vector;

public class SGE_Constants {

    public static void preInitConstants() {
        s_Quality = "hd";

        Units.s_Mul = 2.25f;

        Camera.s_Width = 480;
        Camera.s_Height = 720;
        Camera.s_WidthHalved = Camera.s_Width / 2;
        Camera.s_HeightHalved = Camera.s_Height / 2;
        Camera.s_AspectRatio = ((float)Camera.s_Width) / ((float)Camera.s_Height);

        InputConst.s_TapThresholdDefault = 10.0f;
        InputConst.s_TapThresholdSquared = (float)Math.pow(InputConst.s_TapThresholdDefault, 2.0f);

        Dialogs.s_MaxQuestionLength = 40;
        Dialogs.s_InInOutTime = 0.2f;
        // Backdrop alpha 0 keeps the dialog backdrop fully transparent through every phase.
        Dialogs.s_BgAlpha = 0.0f;
        Dialogs.s_ButtonsSize = new SGE_Vec2(60.0f, 60.0f);
        Dialogs.s_FinalPosition = new SGE_Vec2(Camera.s_Width / 2.0f, Camera.s_Height / 4.0f);
        Dialogs.s_YesButtonRelativePosition = new SGE_Vec2(-110.0f, 70.0f);
        Dialogs.s_NoButtonRelativePosition = new SGE_Vec2(110.0f, 70.0f);
        Dialogs.s_QuestionRelativePosition = new SGE_Vec2(0.0f, -50.0f);

        PageSwipeController.s_PagesAutoVelocity = 12.0f;
        PageSwipeController.s_VelocityUpdateMultiplier = 10.0f;
    }

    public static void initConstants() {
        // With the multiplier 2.25 the camera becomes 1080 by 1620, with halves 540 and 810 and
        // aspect ratio 0.667.
        Camera.s_Width = ((int)(Camera.s_Width * Units.s_Mul));
        Camera.s_Height = ((int)(Camera.s_Height * Units.s_Mul));
        Camera.s_WidthHalved = Camera.s_Width / 2;
        Camera.s_HeightHalved = Camera.s_Height / 2;
        Camera.s_AspectRatio = ((float)Camera.s_Width) / ((float)Camera.s_Height);

        // The tap radius grows from 10 to 22.5, and its square, 506.25, is recomputed rather than
        // multiplied, since a square grows with the multiplier squared.
        InputConst.s_TapThresholdDefault *= Units.s_Mul;
        InputConst.s_TapThresholdSquared = (float)Math.pow(InputConst.s_TapThresholdDefault, 2.0f);

        // These vectors are scaled in place: buttons become 135 by 135 and the yes-button offset
        // (-110, 70) becomes (-247.5, 157.5).
        Dialogs.s_ButtonsSize.mul(Units.s_Mul);
        // The final position is rebuilt from the scaled camera, giving (540, 405), instead of
        // being multiplied.
        Dialogs.s_FinalPosition = new SGE_Vec2(Camera.s_Width / 2.0f, Camera.s_Height / 4.0f);
        Dialogs.s_YesButtonRelativePosition.mul(Units.s_Mul);
        Dialogs.s_NoButtonRelativePosition.mul(Units.s_Mul);
        Dialogs.s_QuestionRelativePosition.mul(Units.s_Mul);

        PageSwipeController.s_PagesAutoVelocity *= Units.s_Mul;
    }

    public static String s_Quality;

    public static class Units {
        public static float s_Mul;
    }

    public static class Camera {
        public static int s_Width;
        public static int s_Height;
        public static int s_WidthHalved;
        public static int s_HeightHalved;
        public static float s_AspectRatio;
    };

    public static class Resources {
        public static int s_ResourceCacheSize = 1000;
    };

    public static class Time {
        public static float s_MaxTimeDelta = 0.1f;
        public static float s_TimePerAnimationFrame = 0.033f;
        public static float s_MaxFrameTime = 0.1f;
    };

    public static class InputConst {
        public static float s_TapThresholdDefault;
        public static float s_TapThresholdSquared;
        // handled keys
        private static Integer[] s_HandledKeys_table = { Input.Keys.MENU, Input.Keys.BACK, Input.Keys.ESCAPE };
        /**
         * Built from the key table above when the class loads.
         */
        public static Vector<Integer> s_HandledKeys = new Vector<Integer>(Arrays.asList(s_HandledKeys_table));
    }

    public static class Colors {
        public static Color s_FullBlack = new Color(0, 0, 0, 1);
        public static Color s_FullWhite = new Color(1, 1, 1, 1);
        /**
         * Channels given on a 0 to 255 scale are divided by 255 into the 0 to 1 range libGDX
         * colours use.
         */
        public static Color s_VeryDarkGreen = new Color(0.0f, 36.0f / 255.0f, 1.0f / 255.0f, 1);
        public static Color s_DarkGrey = new Color(42.0f / 255.0f, 52.0f / 255.0f, 89.0f / 255.0f, 1);
        /**
         * Refers to the same Color instance as s_FullWhite, so changing one changes the other.
         */
        public static Color s_DefaultTextColor = Colors.s_FullWhite;
    }

    public static class Dialogs {
        public static int s_MaxQuestionLength;
        public static float s_InInOutTime = 0.2f;
        public static float s_BgAlpha;
        public static SGE_Vec2 s_ButtonsSize;
        public static SGE_Vec2 s_FinalPosition;
        public static SGE_Vec2 s_YesButtonRelativePosition;
        public static SGE_Vec2 s_NoButtonRelativePosition;
        public static SGE_Vec2 s_QuestionRelativePosition;
    }

    public static class PageSwipeController {
        public static float s_PagesAutoVelocity;
        public static float s_VelocityUpdateMultiplier;
    }
}
