/*
 * Declares a single initialize call that hands an implementation the context, Beta instance,
 * IdManager, settings, build info, preference store, clock and HTTP request factory at once. The
 * interface itself holds no state.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.beta.Beta;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.network.HttpRequestFactory;
import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.settings.BetaSettingsData;

public interface BetaInitializer {

    void initialize(
            Context context,
            Beta beta,
            IdManager idManager,
            BetaSettingsData settings,
            BuildInfo buildInfo,
            PreferenceStore preferenceStore,
            CurrentTimeProvider time,
            HttpRequestFactory requestFactory);
}
