package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

public abstract class FloatingActionButtonImpl {
    static final Interpolator INTERPOLATOR = AnimationInterpolators.INTERPOLATOR;
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    static final int[] EMPTY_STATE_SET = new int[0];

    float elevation;
    float pressedTranslationZ;
    Drawable contentBackground;
    ShadowDrawable shadowDrawable;

    BorderDrawable borderDrawable;
    Drawable rippleDrawable;

    // 1 while animating to hidden, 2 while animating to shown
    int mode = 0;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    final VisibilityAwareImageButton view;
    final ShadowViewHelper shadowViewHelper;
    final ViewUtils.ViewDelegate viewDelegate;

    private final Rect tmpRect = new Rect();

    FloatingActionButtonImpl(VisibilityAwareImageButton view, ShadowViewHelper shadowViewHelper, ViewUtils.ViewDelegate viewDelegate) {
        this.view = view;
        this.shadowViewHelper = shadowViewHelper;
        this.viewDelegate = viewDelegate;

    }

    public final void setElevation(float elevation) {
        if (this.elevation != elevation) {
            this.elevation = elevation;
            onElevationsChanged(this.elevation, this.pressedTranslationZ);
        }
    }

    public abstract float getElevation();

    public final void setPressedTranslationZ(float translationZ) {
        if (this.pressedTranslationZ != translationZ) {
            this.pressedTranslationZ = translationZ;
            onElevationsChanged(this.elevation, this.pressedTranslationZ);
        }
    }

    abstract void onElevationsChanged(float elevation, float pressedTranslationZ);

    public abstract void setBackgroundTintList(ColorStateList tint);

    public abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

    public abstract void setBackgroundColor(int color);

    public abstract void setBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, int backgroundColor, int borderWidth);

    public final Drawable getContentBackground() {
        return contentBackground;
    }

    public abstract void show(@Nullable ShowHideListener listener, boolean fromUser);

    public abstract void hide(@Nullable ShowHideListener listener, boolean fromUser);

    public abstract void onCompatShadowChanged();

    public abstract void onStateChanged(int[] state);

    public abstract void jumpDrawableToCurrentState();

    public final void updatePadding() {
        final Rect padding = tmpRect;
        getPadding(padding);
        getPaddingRect(padding);
        shadowViewHelper.setShadowPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    abstract void getPadding(Rect rect);

    void getPaddingRect(Rect rect) {
        // Empty by default; subclasses may override.
    }

    public void onAttachedToWindow() {
        if (shouldAddListener()) {
            ensurePreDrawListener();
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    boolean shouldAddListener() {
        return false;
    }

    public void onDetachedFromWindow() {
        if (preDrawListener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }

    BorderDrawable createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        BorderDrawable bd;
        final Context context = view.getContext();
        bd = newBorderDrawable();
        bd.setGradientColors(
                ContextCompat.getColor(context, R.color.design_fab_stroke_top_outer_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color));

        //Set the border's width
        bd.setBorderWidth(borderWidth);
        //Set {ColorStateList} for the border
        bd.setBorderTint(backgroundTint);

        return bd;
    }

    BorderDrawable newBorderDrawable() {
        return new BorderDrawable();
    }

    void onPreDraw() {
        // Empty by default; subclasses may override.
    }

    private void ensurePreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    FloatingActionButtonImpl.this.onPreDraw();
                    return true;
                }
            };
        }
    }

    /**
     * Creates a white oval shape drawable.
     */
    GradientDrawable createShapeDrawable() {
        final GradientDrawable d = createGradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.WHITE);
        return d;
    }

    GradientDrawable createGradientDrawable() {
        return new GradientDrawable();
    }

    /**
     * Returns true if the floating action button is visible and not animating to be hidden,
     * or is not visible but animating to be shown.
     */
    boolean isOrWillBeShown() {
        if (view.getVisibility() != View.VISIBLE) {
            // If we not currently visible, return true if we're animating to be shown
            return mode == 2;
        } else {
            // Otherwise if we're visible, return true if we're not animating to be hidden
            return mode != 1;
        }
    }

    /**
     * Returns true if the floating action button is visible but animating to be hidden,
     * or is not visible and not animating to be shown.
     */
    boolean isOrWillBeHidden() {
        if (view.getVisibility() == View.VISIBLE) {
            // If we currently visible, return true if we're animating to be hidden
            return mode == 1;
        } else {
            // Otherwise if we're not visible, return true if we're not animating to be shown
            return mode != 2;
        }
    }

    /**
     * Callback to be invoked when the visibility of a FloatingActionButton changes.
     */
    public interface ShowHideListener {
        /**
         * Called when a FloatingActionButton has been shown.
         */
        void onShown();

        /**
         * Called when a FloatingActionButton has been hidden.
         */
        void onHidden();
    }
}
