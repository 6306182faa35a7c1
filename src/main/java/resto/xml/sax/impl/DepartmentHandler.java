/*
 * Concrete end of the handler chain for Department; it only supplies the constructor call, while
 * DepartmentEntityHandler sets crmId.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.Department;

/**
 * Парсер для {@link Department}.
 */
public class DepartmentHandler extends DepartmentEntityHandler<Department> {

    public DepartmentHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Department createDepartmentEntity(UUID id) {
        return new Department(id);
    }
}
