/*
 * A CorporatedEntity with no fields of its own, identified by a typed id built from a UUID.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class SalePoint extends CorporatedEntity<SalePoint> {
	public SalePoint(@NotNull UUID id) {
		super(Guid.of(id, SalePoint.class));
	}
}
