/*
 * Mutable description of one class: its name, its package, its field descriptions keyed by string,
 * and the names of the classes it inherits from. Each getter returns the stored map or set itself,
 * so edits made through it change this object. Every field is null until its setter is called.
 */
package resto.server.model.meta;

import java.util.Map;
import java.util.Set;

public class ClassInfo {

    private String name;

    private String packageName;

    private Map<String, FieldInfo> fields;

    private Set<String> inheritedClasses;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, FieldInfo> getFields() {
        return fields;
    }

    public Set<String> getInheritedClasses() {
        return inheritedClasses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFields(Map<String, FieldInfo> fields) {
        this.fields = fields;
    }

    public void setInheritedClasses(Set<String> inheritedClasses) {
        this.inheritedClasses = inheritedClasses;
    }
}
