/*
 * Request body naming one image by UUID, built only through of.
 */
package resto.server.api.v3.dto;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class ImageByIdRequest {

    /**
     * The field and getter are spelled imageID, while the constructor parameter is imageId;
     * getter- or field-based serialization sees imageID.
     */
    @NotNull
    private UUID imageID;

    private ImageByIdRequest(@NotNull UUID imageId) {
        this.imageID = imageId;
    }

    public static ImageByIdRequest of(@NotNull UUID imageId) {
        return new ImageByIdRequest(imageId);
    }

    @NotNull
    public UUID getImageID() {
        return imageID;
    }

    @Override
    public String toString() {
        return "ImageByIdRequest(imageID=" + this.getImageID() + ")";
    }
}
