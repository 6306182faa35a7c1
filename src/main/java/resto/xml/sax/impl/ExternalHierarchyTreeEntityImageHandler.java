/*
 * Collects the imageId element of an ExternalHierarchyTreeEntityImage and wraps it in that entity
 * when result() is called; with no imageId element, the entity is built with null.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.ExternalHierarchyTreeEntityImage;
import resto.xml.sax.Handler;

public class ExternalHierarchyTreeEntityImageHandler extends Handler<ExternalHierarchyTreeEntityImage> {
    private UUID imageId;

    /**
     * cls and eid are accepted but never used; only the tag reaches the base Handler.
     */
    ExternalHierarchyTreeEntityImageHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        if (tag.equals("imageId")) {
            imageId = getUuid();
        }
    }

    @Override
    public ExternalHierarchyTreeEntityImage result() {
        return new ExternalHierarchyTreeEntityImage(imageId);
    }

}
