/*
 * Reads an element's text as a UUID and wraps it in a Guid typed with an entity class.
 */
package resto.xml.sax;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.EntityRegistry;
import resto.server.model.core.Guid;

public class GuidHandler<T> extends Handler<Guid<T>> {

    @NotNull
    private Class<T> cls;


    public GuidHandler(@NotNull String tag, @NotNull String cls, @Nullable String eid) throws SAXException {
        // The cls attribute's name is resolved through EntityRegistry, and the raw cast lets a
        // factory build this handler without knowing T.
        this(tag, (Class) EntityRegistry.getEntityClass(cls));
    }


    public GuidHandler(@NotNull String tag, @NotNull Class<T> cls) throws SAXException {
        super(tag);
        this.cls = cls;
    }


    @Override
    public Guid<T> result() {
        UUID id = getUuid();
        // An empty element has no id, so this throws instead of returning a Guid without one.
        if (id == null) {
            throw new IllegalArgumentException(String.format("No id for class %s and tag %s.", cls.getSimpleName(), getTag()));
        }

        return Guid.of(id, cls);
    }

}
