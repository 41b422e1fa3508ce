package unnamed;

import android.view.View;

/**
 * Keeps a view's content clear of the shadow drawn around its background.
 */
public class ShadowViewHelper {
    private final View view;

    public ShadowViewHelper(View view) {
        this.view = view;
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
