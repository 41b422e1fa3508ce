package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawableWrapper;

/**
 * Draws its content inset by the largest shadow size, over an oval shadow that falls the current shadow size
 * below it. Its rotation turns the shadow around the centre, so that a rotated view keeps its shadow below.
 */
class ShadowDrawable extends DrawableWrapper {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadow = new RectF();
    private float shadowSize;
    private float maxShadowSize;
    float rotation;

    ShadowDrawable(Drawable content) {
        super(content);
        paint.setColor(0x40000000);
    }

    void setShadowSize(float size, float maxSize) {
        shadowSize = size;
        maxShadowSize = maxSize;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    void setRotation(float rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int inset = (int) Math.ceil(maxShadowSize);
        getWrappedDrawable().setBounds(bounds.left + inset, bounds.top + inset,
                bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        if (shadowSize > 0) {
            Rect content = getWrappedDrawable().getBounds();
            shadow.set(content);
            shadow.offset(0, shadowSize);
            int saved = canvas.save();
            canvas.rotate(rotation, content.exactCenterX(), content.exactCenterY());
            canvas.drawOval(shadow, paint);
            canvas.restoreToCount(saved);
        }
        super.draw(canvas);
    }
}
