/*
 * Shares three support-library interpolator curves as constants, so every animation reuses the
 * same instances. The private constructor prevents instantiation.
 */
package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.Interpolator;

final class AnimationInterpolators {
    static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    static final Interpolator FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
    static final Interpolator LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();

    private AnimationInterpolators() {
    }
}
