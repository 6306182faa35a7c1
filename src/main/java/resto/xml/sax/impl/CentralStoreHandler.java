/*
 * Central-store handler: DepartmentEntityHandler does the parsing, and this class only constructs
 * a CentralStore from the id it is given.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.CentralStore;

/**
 * Парсер для {@link CentralStore}.
 */
public class CentralStoreHandler extends DepartmentEntityHandler<CentralStore> {

    public CentralStoreHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected CentralStore createDepartmentEntity(UUID id) {
        return new CentralStore(id);
    }
}
