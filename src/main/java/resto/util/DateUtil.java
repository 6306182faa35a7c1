/*
 * Formats a LocalDateTime with millisecond precision, and a null input gives null.
 */
package resto.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.jetbrains.annotations.Nullable;

public class DateUtil {

  /**
   * Seconds and three fraction digits always appear, even when zero, and no offset is written.
   */
  private static final DateTimeFormatter df
          = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

  @Nullable
  public static String format(@Nullable LocalDateTime date) {
    return date == null ? null : df.format(date);
  }
}
