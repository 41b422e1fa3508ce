package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Filters events by session id. Events with the same session id will
 * always be grouped together for greater session insight.
 */
class SamplingEventFilter implements EventFilter {
    static final Set<AnalyticsEvent.EventType> allowedTypes = new HashSet<AnalyticsEvent.EventType>() {{
        add(AnalyticsEvent.EventType.START);
        add(AnalyticsEvent.EventType.RESUME);
        add(AnalyticsEvent.EventType.PAUSE);
        add(AnalyticsEvent.EventType.STOP);
    }};

    final int bucketCount;

    /**
     * Constructor.
     *
     * @param bucketCount The number of session buckets.
     */
    public SamplingEventFilter(int bucketCount) {
        this.bucketCount = bucketCount;
    }

    @Override
    public boolean accept(AnalyticsEvent analyticsEvent) {
        final boolean allowedType = (allowedTypes.contains(analyticsEvent.type) &&
                analyticsEvent.details.customAttributes == null);
        final boolean accepted = Math.abs(analyticsEvent.details.sessionId.hashCode() % this.bucketCount) != 0;

        return allowedType && accepted;
    }
}
