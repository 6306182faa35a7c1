/*
 * Response body that maps each requested image id to its link string, as returned by
 * TransportClient.getImagesLinks.
 */
package resto.transport.api;

import java.util.Map;
import java.util.UUID;

public class ImagesLinksResponse {

	private Map<UUID, String> imagesLinks;

	public Map<UUID, String> getImagesLinks()
	{
		return imagesLinks;
	}

	public void setImagesLinks(final Map<UUID, String> imagesLinks)
	{
		this.imagesLinks = imagesLinks;
	}
}
