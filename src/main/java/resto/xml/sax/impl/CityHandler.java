/*
 * Reads a city as a persisted entity with a name, an external id and additional info. Each is
 * stored as a string when its element closes and applied in createPersistedEntity.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.City;

/**
 * Парсер для {@link City}.
 */
public class CityHandler extends PersistedEntityHandler<City> {

    /**
     * Passed to the City constructor. All three strings stay null if their elements are absent.
     */
    private String name;
    private String externalId;
    private String additionalInfo;

    public CityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // The base call comes first; element names other than these three fall through with no
        // effect here.
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "name":
                this.name = getString();
                break;
            case "externalId":
                this.externalId = getString();
                break;
            case "additionalInfo":
                this.additionalInfo = getString();
                break;
        }
    }

    @Override
    protected City createPersistedEntity(UUID id) {
        City result = new City(id, name);
        result.setExternalId(this.externalId);
        result.setAdditionalInfo(this.additionalInfo);
        return result;
    }
}
