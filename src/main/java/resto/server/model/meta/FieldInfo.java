/*
 * Mutable description of one field: its name, its type as a TypeInfo tree, and flags for whether
 * it has a default value and whether it may be null, both false until set.
 */
package resto.server.model.meta;

public class FieldInfo {

    private String name;

    private TypeInfo type;

    private boolean hasDefaultValue;

    private boolean nullable;

    public String getName() {
        return name;
    }

    public TypeInfo getType() {
        return type;
    }

    /**
     * The getter name follows the bean rule of is plus the capitalized property name
     * hasDefaultValue.
     */
    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TypeInfo type) {
        this.type = type;
    }

    public void setHasDefaultValue(boolean hasDefaultValue) {
        this.hasDefaultValue = hasDefaultValue;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }
}
