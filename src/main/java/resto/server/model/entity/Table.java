/*
 * A localized named table with a number and a count of places; both ints are 0 until set.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class Table extends LocalizableEntity<Table> {
	/**
	 * Held apart from the typed id and the localized name, and nothing here checks it for range or
	 * uniqueness.
	 */
	private int num;
	private int placesNum;

	public Table(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, Table.class), name);
	}

	public int getNum() {
		return num;
	}

	public int getPlacesNum() {
		return placesNum;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPlacesNum(int placesNum) {
		this.placesNum = placesNum;
	}
}
