// Stand-in for io.fabric's FileStore, written for this project from its callers.
package io.fabric.sdk.android.services.persistence;

import android.content.Context;

import java.io.File;

/** Gives the folder where the library keeps its files: the context's files dir. */
public class FileStore {
    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    public File getFilesDir() {
        return context.getFilesDir();
    }
}
