package app.io;

import java.io.IOException;

/**
 * Thrown when a stream holds a version byte the reader does not know.
 */
public class UnsupportedVersionException extends IOException {

    public UnsupportedVersionException() {
      super("Unsupported version");
    }

    public UnsupportedVersionException( final byte expected, final byte found ) {
      super("Unsupported version " + found + ", expected " + expected);
    }
}
