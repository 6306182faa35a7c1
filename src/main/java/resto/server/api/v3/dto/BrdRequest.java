/*
 * Request body for getAllBrdData, wrapping a BrdDataLoadingRequest built from the caller's local
 * streets revision.
 */
package resto.server.api.v3.dto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.entity.BrdDataLoadingRequest;

public class BrdRequest {

    @NotNull
    private BrdDataLoadingRequest request;

    private BrdRequest(@NotNull BrdDataLoadingRequest request) {
        this.request = request;
    }

    /**
     * A null revision is passed through to BrdDataLoadingRequest.of unchanged; what null means is
     * decided there.
     */
    public static BrdRequest of(@Nullable Long streetsLocalRevision) {
        return new BrdRequest(BrdDataLoadingRequest.of(streetsLocalRevision));
    }

    @NotNull
    public BrdDataLoadingRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return "BrdRequest(request=" + this.getRequest() + ")";
    }
}
