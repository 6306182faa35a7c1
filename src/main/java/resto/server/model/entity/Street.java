/*
 * A street entity with a plain String name, a deleted flag, a City link, an optional external id
 * and a revision part exposed through WithLocalRevision. It extends Entity rather than
 * LocalizableEntity, so the name is a single String and not a localized value.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.core.WithLocalRevision;

public class Street extends Entity<Street> implements WithLocalRevision {
	@NotNull private String name;
	private boolean deleted;
	/**
	 * Unannotated and null until setCity runs.
	 */
	private Guid<City> city;
	@Nullable private String externalId;
	/**
	 * Returned by getRevisionPart for WithLocalRevision, and 0 until setRevisionPart runs.
	 */
	private int revisionPart;

	public Street(@NotNull UUID id, @NotNull String name) {
		super(Guid.of(id, Street.class));
		this.name = name;
	}

	@NotNull
	public String getName() {
		return name;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public Guid<City> getCity() {
		return city;
	}

	@Nullable
	public String getExternalId() {
		return externalId;
	}

	@Override
	public int getRevisionPart() {
		return revisionPart;
	}

	public void setName(@NotNull String name) {
		if (name == null) {
			throw new NullPointerException("name is marked non-null but is null");
		}
		this.name = name;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setCity(Guid<City> city) {
		this.city = city;
	}

	public void setExternalId(@Nullable String externalId) {
		this.externalId = externalId;
	}

	public void setRevisionPart(int revisionPart) {
		this.revisionPart = revisionPart;
	}
}
