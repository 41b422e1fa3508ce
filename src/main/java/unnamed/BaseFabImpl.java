/*
 * setBackground builds the drawable chain: the shape, then an optional LayerDrawable adding the
 * border, then a ShadowDrawable set as the view's background. The tint and colour setters edit the
 * kept shapeDrawable and borderDrawable, so they have no effect before setBackground. The shadow
 * size follows the pressed state through onStateChanged and onElevationsChanged. The padding
 * always reserves the largest shadow, so the content does not shift when pressed.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.StateSet;

/**
 * The base of a floating action button: an oval in the background colour or tint, ringed by a border when the border
 * width is positive, over a drawn shadow of the elevation (the pressed translation added while pressed); the view's
 * padding keeps the content clear of the shadow. Subclasses show and hide it.
 */
public abstract class BaseFabImpl extends FloatingActionButtonImpl {
    /**
     * Stays null until setBackground runs. Every setter that touches it skips it while it is null.
     */
    GradientDrawable shapeDrawable;

    BaseFabImpl(VisibilityAwareImageButton view, ShadowViewHelper shadowViewHelper, ViewUtils.ViewDelegate viewDelegate) {
        super(view, shadowViewHelper, viewDelegate);
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    void onElevationsChanged(float elevation, float pressedTranslationZ) {
        // Uses view.isPressed() because no state array is at hand here. The padding is recomputed
        // because the largest shadow size has changed.
        setShadowSize(view.isPressed() ? elevation + pressedTranslationZ : elevation);
        updatePadding();
    }

    private void setShadowSize(float size) {
        if (shadowDrawable != null) {
            // The second argument is the largest size the shadow can reach. ShadowDrawable insets
            // the content by its ceiling, matching getPadding, so the content keeps its place
            // between the pressed and resting states.
            shadowDrawable.setShadowSize(size, elevation + pressedTranslationZ);
        }
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintList(shapeDrawable, tint);
        }
        if (borderDrawable != null) {
            borderDrawable.setBorderTint(tint);
        }
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (shapeDrawable != null) {
            shapeDrawable.setColor(color);
        }
    }

    @Override
    public void setBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, int backgroundColor, int borderWidth) {
        shapeDrawable = createShapeDrawable();
        shapeDrawable.setColor(backgroundColor);
        DrawableCompat.setTintList(shapeDrawable, backgroundTint);
        DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        // With a width of zero or less there is no border, and borderDrawable is cleared so later
        // tint calls no longer reach an old border.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            contentBackground = new LayerDrawable(new Drawable[] {shapeDrawable, borderDrawable});
        } else {
            borderDrawable = null;
            contentBackground = shapeDrawable;
        }
        shadowDrawable = new ShadowDrawable(contentBackground);
        // Starts at the resting elevation. onStateChanged raises it to elevation plus
        // pressedTranslationZ while the button is pressed.
        setShadowSize(elevation);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    @Override
    public void onStateChanged(int[] state) {
        // Matches only when the state is both pressed and enabled, so a pressed but disabled
        // button keeps its resting shadow.
        setShadowSize(StateSet.stateSetMatches(PRESSED_ENABLED_STATE_SET, state) ? elevation + pressedTranslationZ : elevation);
    }

    @Override
    public void jumpDrawableToCurrentState() {
        if (contentBackground != null) {
            contentBackground.jumpToCurrentState();
        }
    }

    @Override
    void getPadding(Rect rect) {
        // Rounds up so the padding covers a fractional shadow, the same way ShadowDrawable's inset
        // does. Example: elevation 6.5 and pressedTranslationZ 1.2 give ceil(7.7) = 8 px on every
        // side.
        int padding = (int) Math.ceil(elevation + pressedTranslationZ);
        rect.set(padding, padding, padding, padding);
    }
}
