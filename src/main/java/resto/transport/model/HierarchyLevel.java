/*
 * A level in a hierarchy of named, ordered nodes: each level has its own id and may point to a
 * parent through parentLevelId, with text, tag and image fields alongside. Only setters are
 * provided and the parent link is a bare id, so nothing here checks that the parent exists or that
 * the links form no cycle.
 */
package resto.transport.model;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class HierarchyLevel {

    private UUID id;

    /**
     * Null when the level has no parent.
     */
    @Nullable
    private UUID parentLevelId;

    private String name;

    /**
     * A plain int; ties between sibling levels are not resolved here.
     */
    private int order;

    private String additionalInfo;

    private String description;

    /**
     * tags and imageLinks keep the passed lists by reference.
     */
    private List<String> tags;

    private List<String> imageLinks;

    private String seoDescription;

    private String seoText;

    private String seoKeywords;

    private String seoTitle;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setParentLevelId(@Nullable UUID parentLevelId) {
        this.parentLevelId = parentLevelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setImageLinks(List<String> imageLinks) {
        this.imageLinks = imageLinks;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public void setSeoText(String seoText) {
        this.seoText = seoText;
    }

    public void setSeoKeywords(String seoKeywords) {
        this.seoKeywords = seoKeywords;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }
}
