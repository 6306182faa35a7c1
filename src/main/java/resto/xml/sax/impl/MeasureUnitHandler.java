/*
 * Builds a MeasureUnit from the id and localizable name gathered by LocalizableEntityHandler and
 * its base; no other elements are read.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.MeasureUnit;

public class MeasureUnitHandler extends LocalizableEntityHandler<MeasureUnit> {

	public MeasureUnitHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	@Override
	protected MeasureUnit createLocalizableEntity(UUID id, LocalizableValue name) {
		return new MeasureUnit(id, name);
	}

}
