/*
 * Holds one image id set by the constructor; only a getter is generated, so no setter can change
 * it afterwards.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import org.jetbrains.annotations.NotNull;

@Getter
public class ExternalHierarchyTreeEntityImage {

    @NotNull
    private UUID imageId;

    public ExternalHierarchyTreeEntityImage(@NotNull UUID imageId) {
        this.imageId = imageId;
    }
}
