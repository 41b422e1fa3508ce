// Stand-in for io.fabric's GZIPQueueFileEventStorage, written for this project from its callers.
package io.fabric.sdk.android.services.events;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Appends events to a working file (each a 4-byte big-endian length, then its bytes) and rolls the
 * working file over, gzipped, into a target folder beside it.
 */
public class GZIPQueueFileEventStorage {
    private final File workingFile;
    private final File targetDirectory;

    public GZIPQueueFileEventStorage(Context context, File workingDirectory, String workingFileName,
                                     String targetDirectoryName) {
        this.workingFile = new File(workingDirectory, workingFileName);
        this.targetDirectory = new File(workingDirectory, targetDirectoryName);
        targetDirectory.mkdirs();
    }

    public void add(byte[] data) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(workingFile, true))) {
            out.writeInt(data.length);
            out.write(data);
        }
    }

    public boolean isWorkingFileEmpty() {
        return workingFile.length() == 0;
    }

    /** Gzips the working file into the target folder under the given name, then starts a new working file. */
    public void rollOver(String targetName) throws IOException {
        try (InputStream in = new FileInputStream(workingFile);
             OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(targetDirectory, targetName)))) {
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        if (!workingFile.delete()) {
            throw new IOException("Could not delete " + workingFile);
        }
    }
}
