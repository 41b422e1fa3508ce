// Stand-in for io.fabric's FilesSender, written for this project from its callers.
package io.fabric.sdk.android.services.events;

import java.io.File;
import java.util.List;

public interface FilesSender {
    /** Sends the files; answers whether they were sent. */
    boolean send(List<File> fileBatch);
}
