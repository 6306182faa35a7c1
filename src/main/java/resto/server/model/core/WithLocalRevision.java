/*
 * Revision contract that adds a second int, the revision part, to the inherited revision.
 */
package resto.server.model.core;

public interface WithLocalRevision extends WithRevision {
    int getRevisionPart();
}
