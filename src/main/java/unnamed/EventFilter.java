package unnamed;

/**
 * A filter for Answers Events.
 */
interface EventFilter {

    /**
     * Applies the filter to an event.
     *
     * @param publishedEvent an Answers event to apply the filter to
     * @return the filter's decision for the event
     */
    boolean accept(AnalyticsEvent publishedEvent);
}
