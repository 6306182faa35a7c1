/*
 * Mutable transport record that binds one product to a place in a products hierarchy. It carries
 * the product's display name, sort order, descriptive text, tags, image links and four SEO
 * strings. Every field has its own setter that assigns without checks, so any field left unset
 * keeps its Java default.
 */
package resto.transport.model;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class ProductHierarchyBinding {

    private UUID id;

    private UUID productId;

    /**
     * Null is allowed here, unlike the other UUID fields, and the setter carries the same
     * annotation.
     */
    @Nullable
    private UUID levelId;

    private String name;

    /**
     * This is a primitive int, so a binding whose order is never set reads as 0.
     */
    private int order;

    private String additionalInfo;

    private String description;

    private List<String> tags;

    private List<String> imageLinks;

    private String seoDescription;

    private String seoText;

    private String seoKeywords;

    private String seoTitle;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setProductId(UUID productId) {
        this.productId = productId;
    }

    public void setLevelId(@Nullable UUID levelId) {
        this.levelId = levelId;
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

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through.
     */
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
