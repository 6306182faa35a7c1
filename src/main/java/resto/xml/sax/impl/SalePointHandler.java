/*
 * Builds a SalePoint from only the id given by CorporatedEntityHandler, and skips the
 * cookingPlaceTypes child so its content is parsed into nothing.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.SalePoint;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class SalePointHandler extends CorporatedEntityHandler<SalePoint> {

	public SalePointHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		// EmptyHandler consumes this subtree, and nothing in this class stores it, so the sale
		// point's cooking place types are dropped.
		if (qName.equals("cookingPlaceTypes"))
			return new EmptyHandler(qName);
		else
			return super.createChildHandler(qName, cls, eid);
	}

	@Override
	protected SalePoint createCorporatedEntity(UUID id) {
		return new SalePoint(id);
	}

}
