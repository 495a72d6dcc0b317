package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's log: debug messages go out at FINE (level 1 and below), FINER (2-4) or FINEST.
 */
public final class Log {

  private static final Logger LOGGER = Logger.getLogger("app");

  private Log() {
  }

  public static void debug(int level, String message) {
    LOGGER.log(level <= 1 ? Level.FINE : (level <= 4 ? Level.FINER : Level.FINEST), message);
  }

  public static void debug(String message) {
    debug(1, message);
  }

  public static void warn(String message) {
    LOGGER.warning(message);
  }
}
