/*
 * Request body for fetching image links: a crmId and the set of image ids to resolve. The
 * no-argument constructor leaves both fields null, and the other fills both.
 */
package resto.transport.api;

import java.util.Set;
import java.util.UUID;

public class ImagesLinksRequest {

	private String crmId;
	private Set<UUID> imagesIds;

	public ImagesLinksRequest() {}

	public ImagesLinksRequest(final String crmId, final Set<UUID> imagesIds)
	{
		this.crmId = crmId;
		this.imagesIds = imagesIds;
	}

	public String getCrmId()
	{
		return crmId;
	}

	public Set<UUID> getImagesIds()
	{
		return imagesIds;
	}

	public void setCrmId(final String crmId)
	{
		this.crmId = crmId;
	}

	public void setImagesIds(final Set<UUID> imagesIds)
	{
		this.imagesIds = imagesIds;
	}
}
