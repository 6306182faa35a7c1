/*
 * Request for loading customer and street data, made up of four nullable revision numbers: Integer
 * revisions and Long local revisions. It has a private constructor and no setters, so the values
 * are fixed once built.
 */
package resto.server.model.entity;

import lombok.ToString;

import org.jetbrains.annotations.Nullable;

@ToString
public class BrdDataLoadingRequest {
    @Nullable
    private Integer customersRevision;

    @Nullable
    private Long customersLocalRevision;

    @Nullable
    private Integer streetsRevision;

    @Nullable
    private Long streetsLocalRevision;

    private BrdDataLoadingRequest(@Nullable Integer customersRevision,
                                  @Nullable Long customersLocalRevision,
                                  @Nullable Integer streetsRevision,
                                  @Nullable Long streetsLocalRevision) {
        this.customersRevision = customersRevision;
        this.customersLocalRevision = customersLocalRevision;
        this.streetsRevision = streetsRevision;
        this.streetsLocalRevision = streetsLocalRevision;
    }

    /**
     * Only the street local revision can be supplied. For example, of(42L) gives a request with
     * streetsLocalRevision 42 and the three other fields null, and of(null) gives a request with
     * all four fields null.
     */
    public static BrdDataLoadingRequest of(@Nullable Long streetsLocalRevision) {
        return new BrdDataLoadingRequest(null, null, null, streetsLocalRevision);
    }

    @Nullable
    public Integer getCustomersRevision() {
        return customersRevision;
    }

    @Nullable
    public Long getCustomersLocalRevision() {
        return customersLocalRevision;
    }

    @Nullable
    public Integer getStreetsRevision() {
        return streetsRevision;
    }

    @Nullable
    public Long getStreetsLocalRevision() {
        return streetsLocalRevision;
    }
}
