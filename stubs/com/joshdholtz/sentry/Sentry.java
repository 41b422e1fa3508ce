// Stand-in for the Sentry client's com.joshdholtz.sentry.Sentry (not served by any registry),
// written for this project from its callers: an event is only written to the log.
package com.joshdholtz.sentry;

import android.util.Log;

public class Sentry {

    public static void captureEvent(SentryEventBuilder eventBuilder) {
        Log.w("Sentry", eventBuilder.level + ": " + eventBuilder.throwable, eventBuilder.throwable);
    }

    public static class SentryEventBuilder {

        public enum SentryEventLevel { FATAL, ERROR, WARNING, INFO, DEBUG }

        final Throwable throwable;
        final SentryEventLevel level;

        public SentryEventBuilder(Throwable throwable, SentryEventLevel level) {
            this.throwable = throwable;
            this.level = level;
        }
    }
}
