/*
 * Float helpers used across the engine: absolute value, squaring, clamping, closeness tests,
 * straight or curved interpolation, mapping a value to progress within a range, angle conversion,
 * and random values around a base drawn from one shared, unseeded Random.
 */
package com.galderex.shadowguyengine;

import java.util.Random;

public class SGE_Math {
    public static final float PI = (float)Math.PI;
    public static final float PI_HALVED = (float)(Math.PI/2.0f);

    public static Random s_Random = new Random();

    public static float abs(float f) { return (f < 0.0f) ? -f : f; }
    public static float sqr(float f) { return f*f; }

    public static float lerp(float init_val, float final_val, float progress, SGE_Enums.ELerpType type) {
        float whole_diff = final_val - init_val;
        if(progress < 0.0f) progress = 0.0f;
        else if(progress >= 1.0f) return final_val;
        return init_val + (type != SGE_Enums.ELerpType.NONE ? getSmoothValFromProgress(type, progress) : progress)*whole_diff;
    }

    public static float getSmoothValFromProgress(SGE_Enums.ELerpType type, float progress) {
        // ACCELERATING squares the progress and any other type takes its square root: at 0.25,
        // lerp from 0 to 10 gives 0.625 or 5.
        return (float)Math.pow(progress, type == SGE_Enums.ELerpType.ACCELERATING ? 2.0f : 0.5f);
    }

    public static int randomIntInRange(int base, int range) { // Range is always positive
        // nextInt needs range above 0 and yields 0 to range - 1, so results lie within base ±
        // (range - 1), and base itself is twice as likely as any other value.
        int random = s_Random.nextInt(range);
        boolean sign = s_Random.nextBoolean();
        if(!sign) random = -random;
        return base + random;
    }
    public static float randomFloatInRange(float base, float range) { // Range is always positive
        // The result lies strictly between base - range and base + range.
        float variation = s_Random.nextFloat()*range;
        boolean sign = s_Random.nextBoolean();
        if(!sign) variation = -variation;
        return base + variation;
    }

    public static float clamp(float value, float min, float max) {
        if(value < min) value = min;
        else if(value > max) value = max;
        return value;
    }
    public static int clamp(int value, int min, int max) {
        if(value < min) value = min;
        else if(value > max) value = max;
        return value;
    }

    public static boolean isCloseTo(float value, float value_to_compare_to, float epsilon) {
        return SGE_Math.abs(value_to_compare_to - value) <= epsilon;
    }

    // Progress of the clamped value from min (0.0) to max (1.0); if max < min, then progress is inverse
    public static float getProgress(float value, float min, float max) {
        boolean revert_at_end = false;
        if(max < min) {
            float temp = max;
            max = min;
            min = temp;
            revert_at_end = true;
        }

        // Example: value 2 with min 10 and max 0 swaps the bounds to 0..10, gives 0.2, then
        // returns 0.8. Equal bounds divide 0 by 0.
        float clamp = SGE_Math.clamp(value, min, max);
        max -= min;
        float result = (clamp - min)/max;
        return revert_at_end ? 1.0f - result : result;
    }

    public static float degreesToRadians(float deg) { return 0.01745329252f*deg; };
    public static float radiansToDegrees(float rad) { return 57.2957795131f*rad; };
}
