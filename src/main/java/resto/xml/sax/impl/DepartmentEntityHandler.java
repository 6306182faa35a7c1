/*
 * Middle layer of the department handler chain. It reads crmId from element text. When
 * CorporatedEntityHandler asks for the entity, it lets the subclass build it through
 * createDepartmentEntity and then sets crmId on it.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.DepartmentEntity;

/**
 * Базовый обработчик для наследников {@link DepartmentEntity}.
 */
public abstract class DepartmentEntityHandler<E extends DepartmentEntity> extends CorporatedEntityHandler<E> {

    private String crmId;

    DepartmentEntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if (qName.equals("crmId"))
            crmId = getString();
    }

    @Override
    protected E createCorporatedEntity(UUID id) {
        // Subclasses construct only the bare entity; crmId is applied here so that no subclass has
        // to repeat it.
        E result = createDepartmentEntity(id);
        result.setCrmId(crmId);
        return result;
    }

    protected abstract E createDepartmentEntity(UUID id);
}
