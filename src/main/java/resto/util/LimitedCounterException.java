/*
 * Checked exception that LimitedCounter.increment throws once the limit is passed.
 */
package resto.util;

public class LimitedCounterException extends Exception {

    public LimitedCounterException(String message) {
        super(message);
    }
}
