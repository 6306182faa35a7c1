/*
 * Named collection of class descriptions keyed by string, with plain accessors; the map is stored
 * and returned as given and stays null until set.
 */
package resto.server.model.meta;

import java.util.Map;

public class ClassModel {

    private String name;

    private Map<String, ClassInfo> classes;

    public String getName() {
        return name;
    }

    public Map<String, ClassInfo> getClasses() {
        return classes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClasses(Map<String, ClassInfo> classes) {
        this.classes = classes;
    }
}
