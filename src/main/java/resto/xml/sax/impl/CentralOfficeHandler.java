/*
 * Central-office handler: DepartmentEntityHandler does the parsing, and this class only constructs
 * a CentralOffice from the id it is given.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.CentralOffice;

/**
 * Парсер для {@link CentralOffice}.
 */
public class CentralOfficeHandler extends DepartmentEntityHandler<CentralOffice> {

    public CentralOfficeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected CentralOffice createDepartmentEntity(UUID id) {
        return new CentralOffice(id);
    }
}
