/*
 * ClassInfo subclass that adds the set of value names, null until set.
 */
package resto.server.model.meta;

import java.util.Set;

public class EnumInfo extends ClassInfo {

    private Set<String> values;

    public Set<String> getValues() {
        return values;
    }

    public void setValues(Set<String> values) {
        this.values = values;
    }
}
