package unnamed;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Handed to a floating action button implementation by the view that owns it.
     */
    public interface ViewDelegate {
    }
}
