/*
 * Builds a session identifier from ten bytes holding seconds and leftover milliseconds of the
 * current time, a process-wide sequence number and the process id. The bytes are hex-encoded and
 * split at characters 12, 16 and 20, then joined by dashes with the first 12 characters of the
 * SHA-1 of the app install identifier, all uppercased. The constructor does all of the work, and
 * toString() only returns the result.
 */
package unnamed;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class UuidGenerator {

    /**
     * Static, so each new instance replaces the value that toString() returns on every instance.
     */
    private static String uuid = null;
    /**
     * Shared by all instances and starts at 0, so the first identifier uses 1.
     */
    private static final AtomicLong sequenceNumber = new AtomicLong(0);

    public UuidGenerator(IdManager idManager) {

        // Layout of the 10 bytes: 4 bytes of seconds since the epoch, 2 bytes of the
        // millisecond remainder, 2 bytes of an incrementing sequence number, 2 bytes of the process id.
        byte[] id = new byte[10];

        writeTimestamp(id);
        writeSequence(id);
        writeProcessId(id);

        final String appInstallIdHash = CommonUtils.sha1(idManager.getAppInstallIdentifier());
        final String sessionUuid = CommonUtils.hexify(id);

        uuid = String.format(Locale.US, "%s-%s-%s-%s",
                sessionUuid.substring(0, 12),
                sessionUuid.substring(12, 16),
                sessionUuid.subSequence(16, 20),
                appInstallIdHash.substring(0, 12)
                ).toUpperCase(Locale.US);
    }

    @Override
    public String toString() {
        return uuid;
    }

    private void writeTimestamp(byte[] array) {
        long time = new Date().getTime();
        // For 1234567 ms this gives 1234 seconds and a remainder of 567.
        long timeInSeconds = time / 1000;
        long millisRemainder = time % 1000;

        byte[] timeBytes = intBytes(timeInSeconds);
        array[0] = timeBytes[0];
        array[1] = timeBytes[1];
        array[2] = timeBytes[2];
        array[3] = timeBytes[3];

        byte[] remainderBytes = shortBytes(millisRemainder);
        array[4] = remainderBytes[0];
        array[5] = remainderBytes[1];
    }

    private void writeSequence(byte[] array) {
        byte[] sequenceBytes = shortBytes(sequenceNumber.incrementAndGet());
        array[6] = sequenceBytes[0];
        array[7] = sequenceBytes[1];
    }

    private void writeProcessId(byte[] array) {
        byte[] processIdBytes = shortBytes(android.os.Process.myPid());
        array[8] = processIdBytes[0];
        array[9] = processIdBytes[1];
    }

    /**
     * The int cast keeps the low 32 bits; a new ByteBuffer is big-endian, so 1234 becomes 00 00 04
     * D2.
     */
    private static byte[] intBytes(long value) {
        final ByteBuffer buf = ByteBuffer.allocate(4);

        buf.putInt((int) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).position(0);

        return buf.array();
    }

    /**
     * Only the low 16 bits survive: a sequence of 65536 writes 00 00, and pid 70000 writes 4464,
     * that is 11 70.
     */
    private static byte[] shortBytes(long value) {
        final ByteBuffer buf = ByteBuffer.allocate(2);

        buf.putShort((short) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).position(0);

        return buf.array();
    }
}
