/*
 * Request body asking for entity updates from a revision for a list of class names; of supplies
 * exactly one name.
 */
package resto.server.api.v3.dto;

import java.util.Collections;
import java.util.List;

public class EntitiesUpdateRequest {

    private int fromRevision;

    private List<String> classNames;

    private EntitiesUpdateRequest(int fromRevision, List<String> classNames) {
        this.fromRevision = fromRevision;
        this.classNames = classNames;
    }

    public static EntitiesUpdateRequest of(int fromRevision, Class clazz) {
        // Uses the simple name, so classes named Foo in two packages both send Foo. The list is an
        // immutable singleton.
        return new EntitiesUpdateRequest(fromRevision, Collections.singletonList(clazz.getSimpleName()));
    }

    public int getFromRevision() {
        return fromRevision;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    @Override
    public String toString() {
        return "EntitiesUpdateRequest(fromRevision=" + this.getFromRevision() + ", classNames=" + this.getClassNames() + ")";
    }
}
