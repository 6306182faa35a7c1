/*
 * Serves street updates by local revision, cropped to at most MAX_BATCH_SIZE streets per update.
 * The instance remembers the last fromRevision and counts how many times in a row it is requested;
 * once the LimitedCounter reports too many attempts, the call returns null and the count restarts.
 * Because this state persists across calls, request order matters.
 */
package resto.service.rms;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntityManager;
import resto.server.model.entity.BrdDataLoadingResponse;
import resto.server.model.entity.Street;
import resto.transport.exchange.StreetsUpdate;
import resto.transport.model.StreetInfo;
import resto.util.LimitedCounter;
import resto.util.LimitedCounterException;
import resto.util.RevisionHelper;

public class StreetService {

    private static final Logger log = LoggerFactory.getLogger(StreetService.class);

    /**
     * Upper limit on the number of streets in one update; cropping is delegated to
     * RevisionHelper.cropBatch.
     */
    private static final int MAX_BATCH_SIZE = 30000;

    private final EntityManager em;

    /**
     * The fromRevision of the previous call, compared by incrementCounter to detect repeats.
     */
    private long revision;
    /**
     * Counts consecutive requests for the same fromRevision; the catch in getStreetsUpdate treats
     * its exception as exceeding the attempt count.
     */
    private LimitedCounter revisionCounter = new LimitedCounter(3);

    private static StreetInfo convert(Street street) {
        StreetInfo result = new StreetInfo();
        result.setId(street.getId().getUuid());
        result.setName(street.getName());
        result.setDeleted(street.isDeleted());
        result.setExternalRevision(street.getRevision());
        result.setClassifierId(street.getExternalId());
        result.setCityId(street.getCity().getUuid());
        return result;
    }

    @Nullable
    public StreetsUpdate getStreetsUpdate(long fromRevision, long timestamp, String crmId) {
        try {
            incrementCounter(fromRevision);
            BrdDataLoadingResponse brdResponse = em.getStreetsByLocalRevision(fromRevision);
            if (brdResponse.getStreets().isEmpty()) {
                log.info("Nothing to send. Streets entities update is empty.");
                return null;
            }
            // Cropping can return an empty list when the streets at the start exceed the limit on
            // their own; this is only logged as a warning, and the update is still built from the
            // cropped list.
            List<Street> streets = RevisionHelper.cropBatch(brdResponse.getStreets(), MAX_BATCH_SIZE);
            if (!brdResponse.getStreets().isEmpty() && streets.isEmpty()) {
                Street street = brdResponse.getStreets().get(0);
                log.warn("Streets whith revision {} and revisionPart {} exceed max batch size {}.",
                        street.getRevision(), street.getRevisionPart(), MAX_BATCH_SIZE);
            }
            // The revision reported in the update is derived from the cropped streets, with
            // fromRevision as the fallback.
            long localRevision = RevisionHelper.getLastLocalRevision(streets, fromRevision);
            List<StreetInfo> streetInfoList = streets.stream()
                    .map(StreetService::convert)
                    .collect(Collectors.toList());
            return new StreetsUpdate(streetInfoList, localRevision, timestamp, crmId);
        } catch (LimitedCounterException e){
            log.warn("Loading streets with parameter fromRevision={} is disabled. Exceeds max attempt count.", fromRevision);
            // Clearing lets the same fromRevision be tried again, so repeated requests alternate
            // between a run of attempts and one null answer.
            revisionCounter.clear();
            return null;
        }
    }

    /**
     * A new fromRevision resets the count before incrementing; repeats of the same value
     * accumulate until increment throws.
     */
    private void incrementCounter(long revision) throws LimitedCounterException {
        if (this.revision != revision){
            this.revision = revision;
            revisionCounter.clear();
        }
        revisionCounter.increment();
    }

    public StreetService(EntityManager em) {
        this.em = em;
    }
}
