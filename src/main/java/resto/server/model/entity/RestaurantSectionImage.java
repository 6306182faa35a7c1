/*
 * A RestaurantSectionObject that refers to an image by its UUID, which is given at construction.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class RestaurantSectionImage extends RestaurantSectionObject {

	@NotNull
	private UUID imageID;

	public RestaurantSectionImage(@NotNull UUID imageID) {
		super();
		this.imageID = imageID;
	}

	@NotNull
	public UUID getImageID() {
		return imageID;
	}

	/**
	 * Rejects null, so the image id cannot be cleared once set.
	 */
	public void setImageID(@NotNull UUID imageID) {
		if (imageID == null) {
			throw new NullPointerException("imageID is marked non-null but is null");
		}
		this.imageID = imageID;
	}
}
