/*
 * Collects the common fields of an external hierarchy node while SAX parses its XML element, and
 * builds the entity from them afterwards. Child elements that need their own parsing get nested
 * handlers. Each finished child element is stored by tag, taken either from the base handler's
 * text accessors or from the value its child handler returned. result() asks the subclass for an
 * entity with the collected id and copies every other field onto it. Fields whose elements never
 * appeared stay null, and order stays 0.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.ExternalHierarchyGroup;
import resto.server.model.entity.ExternalHierarchyTreeEntity;
import resto.server.model.entity.ExternalHierarchyTreeEntityImage;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

/**
 * Базовый обработчик для узлов внешней иерархии; идентификатор узла берётся из элемента {@code id}.
 */
public abstract class ExternalHierarchyEntityHandler<E extends ExternalHierarchyTreeEntity> extends Handler<E> {

    private UUID id;
    private Guid<ExternalHierarchyGroup> parentId;
    private String name;
    private int order;
    private String additionalInfo;
    private List<String> tags;
    private String description;
    private String seoDescription;
    private String seoText;
    private String seoKeywords;
    private String seoTitle;
    private List<ExternalHierarchyTreeEntityImage> images;

    ExternalHierarchyEntityHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        // Only these three tags get a dedicated handler: a typed Guid, plus two collections built
        // element by element. Every other tag falls back to the base handler.
        switch (tag) {
            case "parentId":
                return new GuidHandler<>(tag, ExternalHierarchyGroup.class);
            case "tags":
                return new CollectionHandler<>(tag, StringHandler::new);
            case "images":
                return new CollectionHandler<>(tag, ExternalHierarchyTreeEntityImageHandler::new);
            default:
                return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        // Tags not listed in this switch are ignored here and leave no field set.
        switch (tag) {
            case "id":
                id = getUuid();
                break;
            case "parentId":
                // Unchecked cast; it relies on createChildHandler having returned a GuidHandler
                // for this tag, and the collection casts below rely on the same pairing.
                parentId = (Guid<ExternalHierarchyGroup>) childValue;
                break;
            case "name":
                name = getString();
                break;
            case "order":
                order = getInteger();
                break;
            case "additionalInfo":
                additionalInfo = getString();
                break;
            case "tags":
                tags = (List<String>) childValue;
                break;
            case "description":
                description = getString();
                break;
            case "seoDescription":
                seoDescription = getString();
                break;
            case "seoText":
                seoText = getString();
                break;
            case "seoKeywords":
                seoKeywords = getString();
                break;
            case "seoTitle":
                seoTitle = getString();
                break;
            case "images":
                images = (List<ExternalHierarchyTreeEntityImage>) childValue;
                break;
        }
    }

    @Override
    public E result() {
        // The subclass chooses the concrete entity type and receives the id, which is null when no
        // id element was read.
        E result = createExternalHierarchyTreeEntity(id);
        result.setParentId(parentId);
        result.setName(name);
        result.setOrder(order);
        result.setAdditionalInfo(additionalInfo);
        result.setTags(tags);
        result.setDescription(description);
        result.setSeoDescription(seoDescription);
        result.setSeoText(seoText);
        result.setSeoKeywords(seoKeywords);
        result.setSeoTitle(seoTitle);
        result.setImages(images);
        return result;
    }

    protected abstract E createExternalHierarchyTreeEntity(UUID id);
}
