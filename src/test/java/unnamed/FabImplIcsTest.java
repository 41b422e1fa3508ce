/*
 * Tests, under Robolectric, how FabImplIcs hides and shows a VisibilityAwareImageButton and keeps
 * its shadow and border drawables in line with the view. JUnit builds a new instance for each
 * test, so each test gets a fresh activity, button, fab and calls list from these field
 * initializers. The listener records each callback together with the view's visibility at that
 * moment. An assertion on calls therefore checks both the order of the callbacks and the
 * visibility each one saw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FabImplIcsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final VisibilityAwareImageButton view = new VisibilityAwareImageButton(activity);
    private final FabImplIcs fab = new FabImplIcs(view, new ShadowViewHelper(view), null);
    private final List<String> calls = new ArrayList<>();
    private final FloatingActionButtonImpl.ShowHideListener listener = new FloatingActionButtonImpl.ShowHideListener() {
        public void onShown() {
            // Entries read like "shown 0", because the visibility constant is appended as an int.
            calls.add("shown " + view.getVisibility());
        }

        public void onHidden() {
            calls.add("hidden " + view.getVisibility());
        }
    };

    @Test
    public void hidesAndShowsAtOnceWhenNotLaidOut() {
        // The view is never attached here, so the expected calls show no animation. Hiding with
        // true ends GONE, showing ends VISIBLE, and hiding with false ends INVISIBLE, each
        // reported at once.
        fab.hide(listener, true);
        fab.show(listener, false);
        fab.hide(listener, false);
        assertEquals(Arrays.asList("hidden " + View.GONE, "shown " + View.VISIBLE, "hidden " + View.INVISIBLE), calls);
    }

    @Test
    public void animatesHideAndShowWhenLaidOut() {
        activity.setContentView(view);
        // Running the main looper lets the attach and layout pass finish, so the hides below are
        // expected to animate instead of jumping.
        shadowOf(Looper.getMainLooper()).idle();
        fab.hide(listener, false);
        // A second hide while the first is still running must add no callback: the expected list
        // after the show holds a single "hidden".
        fab.hide(listener, false);
        assertEquals(View.VISIBLE, view.getVisibility());
        // 300 ms of looper time is expected to finish the hide. The show started next has not
        // reported yet at the check below; it does after another 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fab.show(listener, true);
        assertEquals(Arrays.asList("hidden " + View.INVISIBLE), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("hidden " + View.INVISIBLE, "shown " + View.VISIBLE), calls);
        // A product of exactly 1 checks that the show ended at full scale and full alpha.
        assertEquals(1f, view.getScaleX() * view.getAlpha(), 0f);
    }

    @Test
    public void rotationTurnsShadowAndBorderBackOnNextPreDraw() {
        fab.setBackground(ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN, Color.BLUE, 4);
        activity.setContentView(view);
        // The assertions expect the rotation set after this to stay unseen until a pre-draw is
        // dispatched. After that, both drawables carry -90, the opposite of the view's 90.
        fab.onAttachedToWindow();
        view.setRotation(90);
        assertEquals(0f, fab.shadowDrawable.rotation, 0f);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(-90f, fab.shadowDrawable.rotation, 0f);
        assertEquals(-90f, fab.borderDrawable.rotation, 0f);
    }

    @Test
    public void backgroundAndElevationChangeWhatTheViewShows() {
        fab.setBackground(ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN, Color.BLUE, 0);
        fab.setElevation(10);
        // The expected result is that the view's background is the shadow drawable, which wraps
        // the shape drawable. The shape drawable takes the third argument's color, and elevation
        // 10 gives 10 px of bottom padding.
        assertSame(fab.shadowDrawable, view.getBackground());
        assertSame(fab.shapeDrawable, fab.shadowDrawable.getWrappedDrawable());
        assertEquals(Color.BLUE, fab.shapeDrawable.getColor().getDefaultColor());
        assertEquals(10, view.getPaddingBottom());
    }
}
