/*
 * Parses a date-time string into a LocalDateTime, choosing the ISO formatter by the string's
 * length.
 */
package resto.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public class LocalDateTimeAdapter {

    /**
     * Length 23 matches seconds with three fraction digits and no zone; 29 adds a six-character
     * offset such as +03:00. Any other length throws, including a Z suffix.
     */
    private static final int ISO_LOCAL_DATE_TIME_PATTERN_LENGTH = 23;
    private static final int ISO_OFFSET_DATE_TIME_PATTERN_LENGTH = 29;

    public static LocalDateTime parse(String value) {
        final TemporalAccessor temporalAccessor;
        if (value.length() == ISO_LOCAL_DATE_TIME_PATTERN_LENGTH) {
            temporalAccessor = DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(value);
        } else if (value.length() == ISO_OFFSET_DATE_TIME_PATTERN_LENGTH) {
            temporalAccessor = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(value);
        } else {
            throw new IllegalArgumentException(String.format("Cannot convert string '%s' to LocalDateTime.", value));
        }
        // For offset input the offset is dropped, not applied: the local date and time are kept
        // exactly as written.
        return LocalDateTime.from(temporalAccessor);
    }
}
