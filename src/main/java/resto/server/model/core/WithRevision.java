/*
 * Contract for types that report a single int revision.
 */
package resto.server.model.core;

public interface WithRevision {
    int getRevision();
}
