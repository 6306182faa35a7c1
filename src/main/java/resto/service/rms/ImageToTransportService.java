/*
 * Resolves nomenclature images to links on the transport side, uploading an image only when no
 * link is known. initCache fills an in-memory map from image id to link with one request.
 * getImagesLinks then maps each image of a product or group through getImageLink, which returns
 * the cached link or loads the image data from the EntityManager and uploads it via uploadImage.
 * Failures do not propagate: they become the IMAGE_UPLOAD_ERROR marker in the result, and the map
 * records the outcome so that later calls know whether to retry. The map and the initialized flag
 * are instance state shared across calls.
 */
package resto.service.rms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntityManager;
import resto.server.model.entity.ExternalHierarchyGroup;
import resto.server.model.entity.ExternalHierarchyProduct;
import resto.server.model.entity.ExternalHierarchyTreeEntity;
import resto.transport.api.ImagesLinksRequest;
import resto.transport.api.ImagesLinksResponse;
import resto.transport.api.TransportClient;
import resto.transport.api.dto.ImageUploadRequest;
import resto.transport.api.dto.ImageUploadResponse;
import resto.transport.model.NomenclatureImageType;

public class ImageToTransportService {

    private final static Logger log = LoggerFactory.getLogger(ImageToTransportService.class);
    private static final int MAX_IMAGE_SIZE = 13981016;
    private static final String IMAGE_UPLOAD_ERROR = "IMAGE_UPLOAD_ERROR";

    /**
     * Values may be null; a null entry marks an image whose first attempt failed and that will be
     * tried once more.
     */
    private final Map<UUID, String> imageLinkCache = new HashMap<>();

    private final EntityManager em;
    private final TransportClient transportClient;
    /**
     * Set only after a successful fetch, so a failed initCache leaves it false and a later call
     * tries again.
     */
    private boolean isCacheInitialized = false;

    public ImageToTransportService(EntityManager entityManager, TransportClient transportClient) {
        em = entityManager;
        this.transportClient = transportClient;
    }


    boolean isCacheInitialized() {
        return isCacheInitialized;
    }

    /**
     * Does nothing once a fetch has succeeded. Any exception is logged and swallowed, and
     * getImageLink still works on an empty map by uploading.
     */
    void initCache(Set<UUID> imagesIds, String crmId) {
        if (isCacheInitialized) {
            return;
        }
        try {
            log.info("Initializing images links cache. Sending {} imagesIds.", imagesIds.size());

            ImagesLinksRequest request = new ImagesLinksRequest(crmId, imagesIds);
            ImagesLinksResponse response = transportClient.getImagesLinks(request);

            log.info("Received {} images links.", response.getImagesLinks().size());
            // Links from the response are merged into whatever the map already holds, overwriting
            // entries with the same ids.
            imageLinkCache.putAll(response.getImagesLinks());
            isCacheInitialized = true;

        } catch (Exception e) {
            log.error("Exception occurred while initializing images links cache.", e);
        }
    }

    /**
     * Returns one string per image in the entity's order, each either a link or
     * IMAGE_UPLOAD_ERROR; the image type is derived once from the entity class.
     */
    List<String> getImagesLinks(ExternalHierarchyTreeEntity<?> entity, String crmId) {
        String nomenclatureImageType = getNomenclatureImageType(entity).getValue();
        return entity.getImages().stream()
                .map(image -> getImageLink(image.getImageId(), entity, nomenclatureImageType, crmId))
                .collect(Collectors.toList());
    }

    @NotNull
    private String getImageLink(UUID imageId, ExternalHierarchyTreeEntity<?> entity,
                                String nomenclatureImageType, String crmId) {
        // A cached IMAGE_UPLOAD_ERROR is returned as is, so that image is never uploaded again; a
        // null entry falls through to a new attempt.
        String imageLink = imageLinkCache.get(imageId);
        if (imageLink != null) {
            return imageLink;
        }
        try {
            String imageData = em.getImageById(imageId);
            if (imageData == null) {
                log.warn("Image has no data. {}, imageId={}", entity, imageId);
            } else if (imageData.length() > MAX_IMAGE_SIZE) {
                imageLink = IMAGE_UPLOAD_ERROR;
                log.warn("Image exceeds max size. {}, imageId={}", entity, imageId);
            } else {
                try {
                    imageLink = uploadImage(imageId, entity.getId().getUuid(),
                            nomenclatureImageType, crmId, imageData);
                    log.info("Image link: {}", imageLink);
                } catch (Exception e) {
                    log.error("Exception occurred while uploading image. {}, imageId={}", entity, imageId, e);
                }
            }
        } catch (Exception e) {
            log.error("Exception occurred while loading image. {}, imageId={}", entity, imageId, e);
        }
        // Retry rule: the first failure stores null under the id, so the next call tries again; a
        // second failure finds the key present and stores IMAGE_UPLOAD_ERROR, which ends the
        // retries. In both cases the caller receives IMAGE_UPLOAD_ERROR.
        if (imageLink == null) {
            if (imageLinkCache.containsKey(imageId)) {
                imageLinkCache.put(imageId, IMAGE_UPLOAD_ERROR);
            } else {
                // если не удалось сохранить imageId в кэше, то попробуем на следующей итерации отправки ненценклатуры.
                imageLinkCache.put(imageId, null);
            }
            imageLink = IMAGE_UPLOAD_ERROR;
        } else {
            imageLinkCache.put(imageId, imageLink);
        }
        return imageLink;
    }

    /**
     * Returns null when the response carries an error; exceptions from the client pass up to
     * getImageLink, which logs them.
     */
    @Nullable
    private String uploadImage(UUID imageId, UUID entityId,
                               String nomenclatureImageType, String crmId, String imageData) {
        String imageLink = null;
        ImageUploadRequest request = new ImageUploadRequest(
                imageId, entityId, nomenclatureImageType, crmId, imageData);
        log.info("Uploading image (imageId={}, entityId={}, crmId={})", imageId, entityId, crmId);
        ImageUploadResponse response = transportClient.uploadImage(request);
        if (response.getError() != null) {
            log.error("ImageUploadResponse has an error: {}", response.getError());
        } else {
            imageLink = response.getImageLink();
        }
        return imageLink;
    }

    /**
     * Products map to PRODUCT_LEVEL and groups to PRODUCTS_GROUP, and any other subtype throws.
     * Because getImagesLinks calls this outside any try block, that exception reaches the caller.
     */
    private static NomenclatureImageType getNomenclatureImageType(ExternalHierarchyTreeEntity entity) {
        if (entity instanceof ExternalHierarchyProduct) {
            return NomenclatureImageType.PRODUCT_LEVEL;
        } else if (entity instanceof ExternalHierarchyGroup) {
            return NomenclatureImageType.PRODUCTS_GROUP;
        }
        throw new IllegalArgumentException("Unknown external hierarchy entity type.");
    }

}
