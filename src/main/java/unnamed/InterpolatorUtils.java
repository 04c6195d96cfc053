/*
 * Provides shared TimeInterpolator instances plus linear interpolation helpers: clampedLerp
 * rescales a fraction within a sub-range and hands it to lerp, and lerpInt rounds the scaled
 * integer difference.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatorUtils {

  public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

  public static final TimeInterpolator easeInInterpolator = new EaseInInterpolator();

  public static final TimeInterpolator easeInOutInterpolator = new EaseInOutInterpolator();

  public static final TimeInterpolator easeOutInterpolator = new EaseOutInterpolator();

  public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

  /* Interpolates between start and end, holding them outside [startFraction, endFraction]. */
  public static float clampedLerp(float start, float end, float startFraction,
      float endFraction, float fraction) {
    // Example: start 0, end 10, fractions 0.2 and 0.6, fraction 0.4 gives lerp(0, 10, 0.5) = 5.
    // Equal start and end fractions send every non-NaN fraction to one of the first two branches,
    // so no zero divisor is reached.
    if (fraction <= startFraction)
      return start;
    else if (fraction >= endFraction)
      return end;
    else
      return lerp(start, end, (fraction - startFraction)
          / (endFraction - startFraction));
  }

  public static float lerp(float start, float end, float fraction) {
    return start + fraction * (end - start);
  }

  public static int lerpInt(int start, int end, float fraction) {
    // Math.round rounds half up: start 0, end 3, fraction 0.5 gives 0 + round(1.5) = 2.
    return start + Math.round(fraction * (end - start));
  }
}
