/*
 * Turns one street element of a SAX stream into a Street entity. As each child element closes,
 * handleEndElement copies its text, or the Guid built by the GuidHandler supplied for "city", into
 * a field. createEntity later reads those fields to build the entity for the given id. The fields
 * start at Java defaults, so an absent child leaves null, false or 0 in the result.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.City;
import resto.server.model.entity.Street;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class StreetHandler extends EntityHandler<Street> {

    private String name;
    private boolean deleted;
    private Guid<City> city;
    private String externalId;
    private int revisionPart;

    public StreetHandler(@NotNull String tag, @Nullable String cls, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        // Only "city" gets its own child handler, a GuidHandler bound to City; every other tag
        // goes to the inherited choice.
        if (qName.equals("city"))
            return new GuidHandler<>(qName, City.class);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "name":
                name = getString();
                break;
            case "deleted":
                deleted = getBoolean();
                break;
            case "city":
                // The cast holds because the "city" child was parsed by the City-bound GuidHandler
                // created above.
                city = (Guid<City>) childValue;
                break;
            case "externalId":
                externalId = getString();
                break;
            case "revisionPart":
                revisionPart = getInteger();
                break;
        }
    }

    @Override
    protected Street createEntity(UUID id) {
        Street result = new Street(id, name);
        result.setDeleted(deleted);
        result.setCity(city);
        result.setExternalId(externalId);
        result.setRevisionPart(revisionPart);
        return result;
    }
}
