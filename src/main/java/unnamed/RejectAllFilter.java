package unnamed;

/**
 * An EventFilter that always returns false.
 */
class RejectAllFilter implements EventFilter {
    @Override
    public boolean accept(AnalyticsEvent publishedEvent) {
        return false;
    }
}
