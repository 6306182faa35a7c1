/*
 * Mutable holder of a terminal group's deletion flag, department UUID and excluded payment type
 * UUIDs, on top of whatever Entity carries.
 */
package resto.transport.model;

import java.util.Set;
import java.util.UUID;

public class TerminalGroup extends Entity {

    private boolean isDeleted;

    private UUID departmentId;

    /**
     * The set is stored and returned by reference, so changes made to it elsewhere show here.
     */
    private Set<UUID> excludedPaymentTypes;

    public boolean isDeleted() {
        return isDeleted;
    }

    public UUID getDepartmentId() {
        return departmentId;
    }

    public Set<UUID> getExcludedPaymentTypes() {
        return excludedPaymentTypes;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDepartmentId(UUID departmentId) {
        this.departmentId = departmentId;
    }

    public void setExcludedPaymentTypes(Set<UUID> excludedPaymentTypes) {
        this.excludedPaymentTypes = excludedPaymentTypes;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here, nothing inherited from Entity.
        return "TerminalGroup(isDeleted=" + this.isDeleted() + ", departmentId=" + this.getDepartmentId() + ", excludedPaymentTypes=" + this.getExcludedPaymentTypes() + ")";
    }
}
