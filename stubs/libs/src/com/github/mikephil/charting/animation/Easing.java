// A small working stand-in for MPAndroidChart 3.0.x (package com.github.mikephil.charting), called members only.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /**
     * Ignores the option and always returns ease-in-out quad, unlike MPAndroidChart, which returns
     * a different curve for each option.
     */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        // EaseInOutQuad: accelerates over the first half, decelerates over the second.
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float t = input * 2f;
                if (t < 1f) {
                    return 0.5f * t * t;
                }
                t -= 1f;
                return -0.5f * (t * (t - 2f) - 1f);
            }
        };
    }
}
