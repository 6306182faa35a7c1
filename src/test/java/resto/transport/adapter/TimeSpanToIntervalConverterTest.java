/*
 * Checks that TimeSpan strings become seconds, including an optional day part before a dot
 * ("1.01:00:00" is 86400 + 3600), and that an unparsable or null value yields the given default.
 */
package resto.transport.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeSpanToIntervalConverterTest {

    @Test
    public void convertsWithAndWithoutDays() {
        assertEquals(30, TimeSpanToIntervalConverter.convert("00:00:30"));
        assertEquals(2 * 3600 + 3 * 60 + 4, TimeSpanToIntervalConverter.convert("02:03:04"));
        assertEquals(86400 + 3600, TimeSpanToIntervalConverter.convert("1.01:00:00"));
    }

    @Test
    public void badOrMissingValueFallsBackToDefault() {
        assertEquals(60, TimeSpanToIntervalConverter.convert("5 minutes", 60));
        assertEquals(60, TimeSpanToIntervalConverter.convert(null, 60));
    }
}
