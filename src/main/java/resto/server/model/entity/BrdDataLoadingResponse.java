/*
 * Response holding the loaded streets together with the street local revision.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.Nullable;

import resto.util.CollectionsUtil;

@Getter
@Setter
public class BrdDataLoadingResponse {
    @Nullable
    private Long streetsLocalRevision;

    private List<Street> streets;

    /**
     * Logs the street count, taken from CollectionsUtil.getSize, rather than the street objects. A
     * null revision prints as "null" under %d.
     */
    @Override
    public String toString() {
        return String.format("BrdDataLoadingResponse(streetsLocalRevision = %d, Streets[%d])",
                streetsLocalRevision,
                CollectionsUtil.getSize(streets));
    }
}
