/*
 * Immutable byte sequence built only through copying factories or UTF-8 encoding. It is compared
 * by content, with a cached hash, and read back through copyTo or an input stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class ByteString {
  private final byte[] bytes;

  public static final ByteString EMPTY = new ByteString(new byte[0]);

  /**
   * Stores the array without copying; every factory passes an array it just created, so no outside
   * code holds a reference to it.
   */
  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public int size() {
    return bytes.length;
  }

  public static ByteString copyFrom(byte[] bytes, int offset, int size) {
    byte[] copy = new byte[size];
    // Throws IndexOutOfBoundsException when offset plus size runs past the source array.
    System.arraycopy(bytes, offset, copy, 0, size);
    return new ByteString(copy);
  }

  public static ByteString copyFromUtf8(String text) {
    try {
      return new ByteString(text.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }

  public void copyTo(byte[] target, int offset, int targetOffset, int size) {
    System.arraycopy(bytes, offset, target, targetOffset, size);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ByteString)) {
      return false;
    }

    ByteString other = (ByteString) o;
    final int size = bytes.length;
    if (size != other.bytes.length) {
      return false;
    }

    final byte[] thisBytes = bytes;
    final byte[] otherBytes = other.bytes;
    for (int i = 0; i < size; i++) {
      if (thisBytes[i] != otherBytes[i]) {
        return false;
      }
    }

    return true;
  }

  /**
   * A value of 0 means the hash has not been computed yet; volatile makes a computed value visible
   * to other threads, and a race only computes the same value twice.
   */
  private volatile int hash = 0;

  @Override
  public int hashCode() {
    int h = hash;

    if (h == 0) {
      byte[] b = bytes;
      int size = bytes.length;
      // Seeding with the length gives different hashes for different lengths; for the single byte
      // 5 the result is 1*31+5 = 36.
      h = size;

      for (int i = 0; i < size; i++) {
        h = h * 31 + b[i];
      }

      // The empty string hashes to 0, so it is stored as 1; otherwise 0 would be recomputed on
      // every call.
      if (h == 0) {
        h = 1;
      }

      hash = h;
    }

    return h;
  }

  public InputStream newInput() {
    return new ByteArrayInputStream(bytes);
  }
}
