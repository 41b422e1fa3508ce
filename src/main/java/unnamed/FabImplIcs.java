/*
 * Shows, hides and rotates a floating action button on API 14 and up through the view's
 * ViewPropertyAnimator. hide and show share the inherited mode field: 1 while a hide animation
 * runs, 2 while a show runs, 0 otherwise. Each first cancels any running animation, and without
 * layout or in the editor each jumps straight to its final state. onPreDraw watches the view's
 * rotation and counter-rotates the shadow and border drawables whenever it changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

@TargetApi(14)
@RequiresApi(14)
public class FabImplIcs extends BaseFabImpl {

  /**
   * Field initializers run after super(...) returns, so view must already be set by the base
   * constructor when this reads it.
   */
  private float lastRotation = view.getRotation();

  public FabImplIcs(VisibilityAwareImageButton view,
                    ShadowViewHelper shadowViewHelper,
                    ViewUtils.ViewDelegate viewDelegate) {
    super(view, shadowViewHelper, viewDelegate);
  }

  @Override
  boolean shouldAddListener() {
    return true;
  }

  @Override
  void onPreDraw() {
    float rotation = view.getRotation();
    // Only a changed rotation triggers applyRotation, so frames with the same angle skip the layer
    // and drawable work.
    if (lastRotation != rotation) {
      lastRotation = rotation;
      applyRotation();
    }
  }

  private boolean shouldAnimate() {
    return ViewCompat.isLaidOut(view) && !view.isInEditMode();
  }

  private void applyRotation() {
    // On API 19 only, a rotation that is not a multiple of 90 (e.g. 45) moves the view to a
    // software layer, and a multiple such as 180 clears it; each layer type is set only when it
    // differs from the current one.
    if (Build.VERSION.SDK_INT == 19) {
      if ((lastRotation % 90) != 0) {
        if (view.getLayerType() != VisibilityAwareImageButton.LAYER_TYPE_SOFTWARE) {
          view.setLayerType(VisibilityAwareImageButton.LAYER_TYPE_SOFTWARE, null);
        }
      } else {
        if (view.getLayerType() != VisibilityAwareImageButton.LAYER_TYPE_NONE) {
          view.setLayerType(VisibilityAwareImageButton.LAYER_TYPE_NONE, null);
        }
      }
    }

    if (shadowDrawable != null) {
      // The negative angle counters the view's own rotation, e.g. a view at 30 degrees gets
      // drawables at -30.
      shadowDrawable.setRotation(-lastRotation);
    }
    if (borderDrawable != null) {
      borderDrawable.setRotation(-lastRotation);
    }
  }

  @Override
  public void hide(@Nullable final ShowHideListener listener, final boolean fromUser) {
    if (isOrWillBeHidden()) {
      // We either are or will soon be hidden, skip the call
      return;
    }
    // Cancelling first stops a running show animation so the two animations do not fight over
    // scale and alpha.
    view.animate().cancel();

    if (shouldAnimate()) {
      // 1: hide animation running
      mode = 1;

      view.animate()
          .scaleX(0f)
          .scaleY(0f)
          .alpha(0f)
          .setDuration(200L)
          .setInterpolator(AnimationInterpolators.FAST_OUT_LINEAR_IN)
          .setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
              view.internalSetVisibility(View.VISIBLE, fromUser);
              cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              // onAnimationEnd still runs after a cancel, so this flag keeps an interrupted hide
              // from hiding the view or calling onHidden.
              cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              mode = 0;
              if (!cancelled) {
                // A user-initiated hide uses GONE so the button gives up its layout space;
                // otherwise INVISIBLE keeps that space.
                view.internalSetVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
                if (listener != null) {
                  listener.onHidden();
                }
              }
            }
          });
    } else {
      // If the view isn't laid out, or we're in the editor, don't run the animation
      view.internalSetVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
      if (listener != null) {
        listener.onHidden();
      }
    }
  }

  @Override
  public void show(@Nullable final ShowHideListener listener, final boolean fromUser) {
    if (isOrWillBeShown()) {
      // We either are or will soon be visible, skip the call
      return;
    }
    view.animate().cancel();
    if (shouldAnimate()) {
      // 2: show animation running
      mode = 2;
      // A view that is already visible, for example partway through an interrupted hide, animates
      // from its current scale and alpha instead.
      if (view.getVisibility() != View.VISIBLE) {
        // If the view isn't visible currently, we'll animate it from zero scale and alpha
        view.setAlpha(0f);
        view.setScaleY(0f);
        view.setScaleX(0f);
      }

      view.animate()
          .scaleX(1f)
          .scaleY(1f)
          .alpha(1f)
          .setDuration(200L)
          .setInterpolator(AnimationInterpolators.LINEAR_OUT_SLOW_IN)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
              view.internalSetVisibility(View.VISIBLE, fromUser);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              mode = 0;
              if (listener != null) {
                listener.onShown();
              }
            }
          });
    } else {
      // If the view isn't laid out, or we're in the editor, don't run the animation
      view.internalSetVisibility(View.VISIBLE, fromUser);
      // Restores full alpha and scale, which an earlier hide animation may have left at zero.
      view.setAlpha(1f);
      view.setScaleY(1f);
      view.setScaleX(1f);
      if (listener != null) {
        listener.onShown();
      }
    }
  }
}
