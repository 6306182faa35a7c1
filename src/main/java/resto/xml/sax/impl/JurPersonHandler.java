/*
 * Builds a JurPerson from the fields CorporatedEntityHandler collects plus an inn string read when
 * its element closes; createCorporatedEntity combines the id it is given with that string.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.JurPerson;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class JurPersonHandler extends CorporatedEntityHandler<JurPerson> {

    private String inn;

    public JurPersonHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        switch (tag) {
            case "detailedAddress":
            case "conceptions":
            case "officialEmployees":
                // These nested sections are consumed by EmptyHandler and never stored on the
                // JurPerson.
                return new EmptyHandler(tag);
            default:
                return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        if (tag.equals("inn")) {
            inn = getString();
        }
    }

    @Override
    protected JurPerson createCorporatedEntity(UUID id) {
        // If no inn element appeared, inn is null here.
        return new JurPerson(id, inn);
    }
}
