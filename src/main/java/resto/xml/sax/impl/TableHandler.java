/*
 * Builds a Table entity from a table element. The integer children "num" and "placesNum" are
 * stored as they close, then passed, with the id and name handed in by the localizable base, into
 * createLocalizableEntity.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Table;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class TableHandler extends LocalizableEntityHandler<Table> {

    private int num;
    private int placesNum;

    public TableHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        // handleEndElement has no case for "places", so nothing from this subtree reaches the
        // Table.
        if (qName.equals("places"))
            return new EmptyHandler(qName);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // The base class handles the tag first; the switch then fills the two integer fields,
        // which stay 0 if either element is absent.
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "num":
                num = getInteger();
                break;
            case "placesNum":
                placesNum = getInteger();
                break;
        }
    }

    @Override
    protected Table createLocalizableEntity(UUID id, LocalizableValue name) {
        Table result = new Table(id, name);
        result.setNum(num);
        result.setPlacesNum(placesNum);
        return result;
    }
}
