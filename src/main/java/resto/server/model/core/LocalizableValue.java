/*
 * Holds a display value as up to three nullable strings: a default resource id, a current resource
 * id, and a literal custom value. Values are set only through constructors and read through
 * getters.
 */
package resto.server.model.core;

import lombok.ToString;

import org.jetbrains.annotations.Nullable;

@ToString
public class LocalizableValue {
    @Nullable
    private String defaultResourceId;

    @Nullable
    private String currentResourceId;

    @Nullable
    private String customValue;

    /**
     * Leaves all three fields null. Only subclasses and classes in this package can call it.
     */
    protected LocalizableValue() {
    }

    /**
     * Sets only the custom value and leaves both resource ids null.
     */
    public LocalizableValue(@Nullable String customValue) {
        this.customValue = customValue;
    }

    public LocalizableValue(@Nullable String defaultResourceId,
                            @Nullable String currentResourceId,
                            @Nullable String customValue) {
        this.defaultResourceId = defaultResourceId;
        this.currentResourceId = currentResourceId;
        this.customValue = customValue;
    }

    @Nullable
    public String getDefaultResourceId() {
        return defaultResourceId;
    }

    @Nullable
    public String getCurrentResourceId() {
        return currentResourceId;
    }

    @Nullable
    public String getCustomValue() {
        return customValue;
    }
}
