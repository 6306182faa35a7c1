/*
 * Adds the common persisted fields (deleted flag, modified, created and deletion timestamps,
 * localId) on top of EntityHandler. handleEndElement captures them as their child elements end.
 * createEntity asks the subclass for the bare entity through createPersistedEntity, then copies
 * them in.
 */
package resto.xml.sax.impl;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.PersistedEntity;

public abstract class PersistedEntityHandler<E extends PersistedEntity> extends EntityHandler<E>
{
    private boolean deleted;
    private LocalDateTime modified;
    private LocalDateTime created;
    private LocalDateTime deletedDate;
    private int localId;
    
    protected PersistedEntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "deleted":
                this.deleted = getBoolean();
                break;
            case "modified":
                this.modified = getLocalDateTime();
                break;
            case "created":
                this.created = getLocalDateTime();
                break;
            case "deletedDate":
                this.deletedDate = getLocalDateTime();
                break;
            case "localId":
                this.localId = getInteger();
                break;
        }
    }
    
    @Override
    protected E createEntity(UUID id)
    {
        // These setters run after createPersistedEntity returns, so they override any value a
        // subclass gave these five properties; absent elements leave false, null or 0.
        E result = createPersistedEntity(id);
        result.setDeleted(deleted);
        result.setModified(modified);
        result.setCreated(created);
        result.setDeletedDate(deletedDate);
        result.setLocalId(localId);
        return result;
    }
    
    /**
     * Subclasses build the entity with their own fields here, using the id that EntityHandler
     * passes to createEntity.
     */
    protected abstract E createPersistedEntity(UUID id);
}
