/*
 * Packs an entity's revision and revision part into one long ordering key. It also finds the last
 * key of a list and the highest revision of a collection, and crops batches so that entities
 * sharing a key stay together.
 */
package resto.util;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.WithLocalRevision;
import resto.server.model.core.WithRevision;

public class RevisionHelper {

    private static final long REVISION_PART_CAP = 1000000000;

    // Integer.MIN_VALUE is shifted by one so that Math.abs does not overflow
    private static int trimRevisionPart(int revisionPart, int minRevisionPart) {
        // The part is made non-negative, reduced below 10^9, then raised to at least
        // minRevisionPart; for example, -1500000007 gives 500000007.
        return Math.toIntExact(Math.max(minRevisionPart,
                (Math.abs(revisionPart == Integer.MIN_VALUE ? (revisionPart + 1) : revisionPart) % REVISION_PART_CAP)));
    }

    private static long getLocalRevision(@NotNull WithLocalRevision entity) {
        return getLocalRevision(entity.getRevision(), entity.getRevisionPart());
    }

    private static long getLocalRevision(int revision, int revisionPart) {
        // The long cast comes before the multiply, so revision 7 with part 42 gives 7000000042
        // without int overflow.
        return (long)revision * REVISION_PART_CAP + trimRevisionPart(revisionPart, 0);
    }

    public static <T extends WithLocalRevision> long getLastLocalRevision(@NotNull List<T> entities, long defaultRevision) {
        // Reads only the last element, so the result is the largest key only if the list is
        // already in ascending order.
        return entities.isEmpty() ? defaultRevision : getLocalRevision(entities.get(entities.size() - 1));
    }

    public static <E extends WithRevision> int getMaxRevision(Collection<E> entities, int defaultValue) {
        return entities.stream()
                .map(WithRevision::getRevision)
                .max(Integer::compareTo)
                .orElse(defaultValue);
    }
    
    @NotNull
    public static <T extends WithLocalRevision> List<T> cropBatch(@NotNull List<T> entities, int maxSize) {
        if (entities.size() <= maxSize) return entities;

        int lastRevision = entities.get(maxSize).getRevision();
        int lastRevisionPart = entities.get(maxSize).getRevisionPart();
        int i = maxSize - 1;
        while (i >= 0 && entities.get(i).getRevision() == lastRevision && entities.get(i).getRevisionPart() == lastRevisionPart) i--;

        // Returns a view backed by the input list, and it is empty if the first maxSize entries
        // all share the cut key.
        return entities.subList(0, i + 1);
    }
}
