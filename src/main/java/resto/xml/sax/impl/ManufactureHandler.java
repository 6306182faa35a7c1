/*
 * Supplies a Manufacture for DepartmentEntityHandler, which parses the shared elements; this class
 * only constructs the entity from the id it is given.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.Manufacture;

public class ManufactureHandler extends DepartmentEntityHandler<Manufacture> {

	public ManufactureHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	@Override
	protected Manufacture createDepartmentEntity(UUID id) {
		return new Manufacture(id);
	}

}
