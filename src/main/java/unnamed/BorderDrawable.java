/*
 * Each draw paints the same oval ring twice: first a solid stroke in the tint's colour for the
 * current state, then a stroke with the vertical gradient over it, both inside one rotated canvas
 * save. Setters store their value and invalidate. A state change asks for a redraw only when the
 * tint varies by state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A ring of the border width along the bounds' edge, in the tint's colour for the current state, shaded
 * from top to bottom by the four gradient colours. Its rotation turns the shading around the centre.
 */
class BorderDrawable extends Drawable {
    /**
     * The STROKE style set in the constructor centres the stroke on the oval's path, which is why
     * draw insets by half the width.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int[] gradientColors = new int[4];
    private ColorStateList borderTint;
    /**
     * The drawable's own alpha, from 0 to 255, is combined with the tint's alpha in the solid
     * pass.
     */
    private int alpha = 255;
    float borderWidth;
    float rotation;

    BorderDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    void setGradientColors(int topOuter, int topInner, int endInner, int endOuter) {
        gradientColors[0] = topOuter;
        gradientColors[1] = topInner;
        gradientColors[2] = endInner;
        gradientColors[3] = endOuter;
        invalidateSelf();
    }

    void setBorderWidth(float width) {
        borderWidth = width;
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    void setBorderTint(ColorStateList tint) {
        borderTint = tint;
        invalidateSelf();
    }

    void setRotation(float rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        ring.set(getBounds());
        // Keeps the whole stroke inside the bounds. Example: bounds 100 px wide with a border of 4
        // give an oval from 2 to 98, whose stroke covers 0 to 100.
        ring.inset(borderWidth / 2, borderWidth / 2);
        int saved = canvas.save();
        canvas.rotate(rotation, ring.centerX(), ring.centerY());
        // With no tint, the solid pass is transparent and only the gradient shows.
        int color = borderTint == null ? Color.TRANSPARENT
                : borderTint.getColorForState(getState(), borderTint.getDefaultColor());
        paint.setShader(null);
        paint.setColor(color);
        // Example: a tint alpha of 128 with a drawable alpha of 255 gives 128, and with a drawable
        // alpha of 128 gives 128 * 128 / 255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawOval(ring, paint);
        // With null positions the four colours spread evenly from the ring's top to its bottom in
        // the rotated canvas. The shader is cleared above so the solid pass is not shaded.
        paint.setShader(new LinearGradient(0, ring.top, 0, ring.bottom, gradientColors, null, Shader.TileMode.CLAMP));
        paint.setAlpha(alpha);
        canvas.drawOval(ring, paint);
        // Restores the canvas so the rotation does not carry over to later drawing on the same
        // canvas.
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean isStateful() {
        return borderTint != null && borderTint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true, asking for a redraw, only when the tint varies by state. draw then reads
        // the new colour through getState().
        return isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
