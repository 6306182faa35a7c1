/*
 * Builds a Region from only the id and localized name that LocalizableEntityHandler gathers; this
 * handler adds no child elements of its own.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Region;

public class RegionHandler extends LocalizableEntityHandler<Region> {

	public RegionHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	@Override
	protected Region createLocalizableEntity(UUID id, LocalizableValue name) {
		return new Region(id, name);
	}

}
