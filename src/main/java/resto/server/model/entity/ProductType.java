/*
 * Lists the kinds of product, each paired with an optional transport name; four of the eight kinds
 * carry none.
 */
package resto.server.model.entity;

import org.jetbrains.annotations.Nullable;

public enum ProductType {
	GOODS("Good"),
	DISH("Dish"),
	PREPARED(null),
	SERVICE("Service"),
	MODIFIER("Modifier"),
	OUTER(null),
	PETROL(null),
	RATE(null);

	@Nullable private final String transportName;

	ProductType(@Nullable String transportName) {
		this.transportName = transportName;
	}

	/**
	 * Returns null for PREPARED, OUTER, PETROL and RATE, so callers must handle a missing name.
	 */
	@Nullable
	public String getTransportName() {
		return transportName;
	}
}
