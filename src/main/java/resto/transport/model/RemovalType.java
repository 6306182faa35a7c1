/*
 * Transport model of a removal type that extends Entity. It holds a name, a deleted flag, an
 * optional account id, three write-off permission flags, reason-required and manual flags, a
 * comment and a set of department strings. All state is written through setters with no
 * validation.
 */
package resto.transport.model;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class RemovalType extends Entity {

    private String name;

    private boolean isDeleted;

    /**
     * Nullable, so a removal type may carry no account, and setAccount accepts null.
     */
    @Nullable
    private UUID account;

    /**
     * The three canWriteoffTo flags are independent booleans, and each is false until set.
     */
    private boolean canWriteoffToCafe;

    private boolean canWriteoffToUser;

    private boolean canWriteoffToWaiter;

    private boolean reasonRequired;

    private boolean manual;

    private String comment;

    /**
     * setDepartments keeps the caller's Set reference rather than copying it.
     */
    private Set<String> departments;

    public void setName(String name) {
        this.name = name;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setAccount(@Nullable UUID account) {
        this.account = account;
    }

    public void setCanWriteoffToCafe(boolean canWriteoffToCafe) {
        this.canWriteoffToCafe = canWriteoffToCafe;
    }

    public void setCanWriteoffToUser(boolean canWriteoffToUser) {
        this.canWriteoffToUser = canWriteoffToUser;
    }

    public void setCanWriteoffToWaiter(boolean canWriteoffToWaiter) {
        this.canWriteoffToWaiter = canWriteoffToWaiter;
    }

    public void setReasonRequired(boolean reasonRequired) {
        this.reasonRequired = reasonRequired;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDepartments(Set<String> departments) {
        this.departments = departments;
    }
}
