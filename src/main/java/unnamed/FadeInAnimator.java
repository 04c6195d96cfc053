/*
 * Starts its value at 0 and builds a 1000 ms ValueAnimator through AnimatorBuilder, passing the
 * same 0-to-1 array to the float, int and interpolator steps.
 */
package unnamed;

import android.animation.ValueAnimator;

public class FadeInAnimator extends BaseAnimator {

    public FadeInAnimator() {
        setInitialValue(0.f);
    }

    @Override
    public ValueAnimator createAnimator() {

        float[] values = {0f, 1f};

        return new AnimatorBuilder(this)
                .addFloat(values, 0f, 1f)
                .addInt(values, 255, 0)
                .duration(1000L)
                .interpolator(values)
                .build();
    }
}
