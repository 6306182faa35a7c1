/*
 * Describes a removal type as a localized named entity with an optional Account link and three
 * write-off flags for cafe, waiter and user. It also has a reason-required flag, a manual flag, a
 * free comment and an optional set of departments. The constructor sets only the id and name.
 * Every other field keeps its Java default, false or null, until its setter runs, and the setters
 * store values without checks.
 */
package resto.server.model.entity;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class RemovalType extends LocalizableEntity<RemovalType> {
	@Nullable private Guid<Account> account;
	private boolean canWriteoffToCafe;
	private boolean canWriteoffToWaiter;
	private boolean canWriteoffToUser;
	private boolean reasonRequired;
	private boolean manual;
	@Nullable private String comment;
	/**
	 * Stays null until setDepartments is called, so a null value and an empty set are separate
	 * states that readers must tell apart.
	 */
	@Nullable private Set<Guid<Department>> departments;

	public RemovalType(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, RemovalType.class), name);
	}

	@Nullable
	public Guid<Account> getAccount() {
		return account;
	}

	public boolean isCanWriteoffToCafe() {
		return canWriteoffToCafe;
	}

	public boolean isCanWriteoffToWaiter() {
		return canWriteoffToWaiter;
	}

	public boolean isCanWriteoffToUser() {
		return canWriteoffToUser;
	}

	public boolean isReasonRequired() {
		return reasonRequired;
	}

	public boolean isManual() {
		return manual;
	}

	@Nullable
	public String getComment() {
		return comment;
	}

	@Nullable
	public Set<Guid<Department>> getDepartments() {
		return departments;
	}

	public void setAccount(@Nullable Guid<Account> account) {
		this.account = account;
	}

	public void setCanWriteoffToCafe(boolean canWriteoffToCafe) {
		this.canWriteoffToCafe = canWriteoffToCafe;
	}

	public void setCanWriteoffToWaiter(boolean canWriteoffToWaiter) {
		this.canWriteoffToWaiter = canWriteoffToWaiter;
	}

	public void setCanWriteoffToUser(boolean canWriteoffToUser) {
		this.canWriteoffToUser = canWriteoffToUser;
	}

	public void setReasonRequired(boolean reasonRequired) {
		this.reasonRequired = reasonRequired;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public void setComment(@Nullable String comment) {
		this.comment = comment;
	}

	/**
	 * Stores the caller's set as given, without a copy, so later changes to that set are visible
	 * through getDepartments.
	 */
	public void setDepartments(@Nullable Set<Guid<Department>> departments) {
		this.departments = departments;
	}
}
