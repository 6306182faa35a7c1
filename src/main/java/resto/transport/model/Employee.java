/*
 * Employee record with its own id rather than Entity's, populated only through setters and
 * exposing no getters.
 */
package resto.transport.model;

import java.util.UUID;

public class Employee {

    private UUID id;

    private String firstName;

    private String middleName;

    private String lastName;

    private String code;

    /**
     * Not derived from firstName, middleName and lastName; each of these is set on its own.
     */
    private String displayName;

    /**
     * Stored as given, with no format or length check.
     */
    private String pinCode;

    /**
     * Written through setDeleted.
     */
    private boolean isDeleted;

    /**
     * A String crmId, the same type the update messages carry.
     */
    private String crmId;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }
}
