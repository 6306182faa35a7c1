/*
 * Counter that throws a checked exception once increment passes its limit; clear restarts it at
 * zero.
 */
package resto.util;

/**
 * Ограниченный счетчик
 */
public class LimitedCounter {

    private int count;
    private int limit;

    public LimitedCounter(int limit) {
        this.limit = limit;
    }

    /**
     * With limit 2 the count climbs 0, 1, 2, 3, and the fourth call throws.
     */
    public void increment() throws LimitedCounterException {
        if (count <= limit) count++;
        else throw new LimitedCounterException(String.format("Reached the limit %d.", limit));
    }

    public void clear() {
        count = 0;
    }
}
