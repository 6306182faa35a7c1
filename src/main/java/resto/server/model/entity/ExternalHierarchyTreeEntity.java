/*
 * Shared fields of hierarchy nodes: name, texts, order, tags and images, all set through Lombok
 * setters after construction.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;

/**
 * Узел внешней иерархии номенклатуры (группа или продукт).
 */
@Getter
@Setter
public abstract class ExternalHierarchyTreeEntity<E extends ExternalHierarchyTreeEntity> extends Entity<E> {

    /**
     * Nodes reference their parent by id instead of being nested, and the Guid type admits only a
     * group as a parent.
     */
    @Nullable
    private Guid<ExternalHierarchyGroup> parentId;

    @Nullable
    private String name;

    private int order;

    @Nullable
    private String additionalInfo;

    @Nullable
    private List<String> tags;

    @Nullable
    private String description;

    @Nullable
    private String seoDescription;

    @Nullable
    private String seoText;

    @Nullable
    private String seoKeywords;

    @Nullable
    private String seoTitle;

    /**
     * Null until set, like the other object fields here; order defaults to 0.
     */
    private List<ExternalHierarchyTreeEntityImage> images;

    protected ExternalHierarchyTreeEntity(@NotNull Guid<E> id) {
        super(id);
    }
}
