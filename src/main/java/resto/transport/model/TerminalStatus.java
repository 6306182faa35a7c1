/*
 * Mutable data holder for one terminal's state: its ID, its group, the computer name, an optional
 * version and last-activity time, an import-error flag and an online flag. It does not extend
 * Entity and declares no equals or hashCode, so two instances with equal fields are still distinct
 * objects.
 */
package resto.transport.model;

import com.google.gson.annotations.JsonAdapter;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import resto.transport.adapter.LocalDateTimeAdapter;

public class TerminalStatus {

    /**
     * Идентификатор терминала
     */
    private UUID terminalId;

    /**
     * May be null, so callers of getTerminalVersion must handle the absent case.
     */
    @Nullable
    private String terminalVersion;

    /**
     * Идентификатор терминальной группы
     */
    private UUID terminalGroupId;

    /**
     * Имя компьютера
     */
    private String computerName;

    /**
     * Gson converts this field to and from JSON through the named adapter class instead of its
     * default reflective handling; the value may be null.
     */
    @JsonAdapter(LocalDateTimeAdapter.class)
    @Nullable
    private LocalDateTime lastActivityDate;

    private boolean hasImportError;

    private boolean online;

    public UUID getTerminalId() {
        return terminalId;
    }

    @Nullable
    public String getTerminalVersion() {
        return terminalVersion;
    }

    public UUID getTerminalGroupId() {
        return terminalGroupId;
    }

    public String getComputerName() {
        return computerName;
    }

    @Nullable
    public LocalDateTime getLastActivityDate() {
        return lastActivityDate;
    }

    /**
     * The getter keeps the "is" prefix plus the full field name, which gives isHasImportError.
     */
    public boolean isHasImportError() {
        return hasImportError;
    }

    public boolean isOnline() {
        return online;
    }

    public void setTerminalId(UUID terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalVersion(@Nullable String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    public void setTerminalGroupId(UUID terminalGroupId) {
        this.terminalGroupId = terminalGroupId;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public void setLastActivityDate(@Nullable LocalDateTime lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    public void setHasImportError(boolean hasImportError) {
        this.hasImportError = hasImportError;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // A null version or last-activity date prints as the text null.
        return "TerminalStatus(terminalId=" + this.getTerminalId() + ", terminalVersion=" + this.getTerminalVersion() + ", terminalGroupId=" + this.getTerminalGroupId() + ", computerName=" + this.getComputerName() + ", lastActivityDate=" + this.getLastActivityDate() + ", hasImportError=" + this.isHasImportError() + ", online=" + this.isOnline() + ")";
    }
}
