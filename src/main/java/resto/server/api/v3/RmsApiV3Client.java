/*
 * Declares the calls made to the server's v3 API as a Feign interface, so Feign builds the
 * implementation from these annotations. Each method sends a POST to /api/v3/ followed by a
 * service and operation name, with its single request object as the body. Results come back
 * wrapped in ServerResult, which carries a status and correlation id beside the value. Only
 * updateDeliveryRestrictions returns nothing. The paths are relative: RmsApiV3Target supplies the
 * base URL from the credentials provider.
 */
package resto.server.api.v3;

import feign.RequestLine;

import java.util.List;
import java.util.Map;

import resto.server.api.v3.dto.AgentInfoRequest;
import resto.server.api.v3.dto.BrdRequest;
import resto.server.api.v3.dto.EmptyRequest;
import resto.server.api.v3.dto.EntitiesByIdsRequest;
import resto.server.api.v3.dto.EntitiesByRevisionRequest;
import resto.server.api.v3.dto.EntitiesUpdate;
import resto.server.api.v3.dto.EntitiesUpdateRequest;
import resto.server.api.v3.dto.HandshakeSettings;
import resto.server.api.v3.dto.ImageByIdRequest;
import resto.server.api.v3.dto.PriceListItemsRequest;
import resto.server.api.v3.dto.ServerPropertiesRequest;
import resto.server.api.v3.dto.ServerPropertyRequest;
import resto.server.api.v3.dto.ServerResult;
import resto.server.api.v3.dto.UpdateDeliveryRestrictionsRequest;
import resto.server.model.core.PersistedEntity;
import resto.server.model.entity.AgentInfo;
import resto.server.model.entity.BrdDataLoadingResponse;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.PriceListItemKey;
import resto.server.model.entity.ServerUpgradeReport;

public interface RmsApiV3Client {

    @RequestLine("POST /api/v3/AgentService.getAgentInfo")
    ServerResult<List<AgentInfo>> getAgentInfo(AgentInfoRequest request);

    @RequestLine("POST /api/v3/BrdDataLoadingService.getAllBrdData")
    ServerResult<BrdDataLoadingResponse> getAllBrdData(BrdRequest request);

    @RequestLine("POST /api/v3/ServerUpgradeService.buildUpgradeReport")
    ServerResult<ServerUpgradeReport> buildUpgradeReport(EmptyRequest request);

    /**
     * The Java method name differs from the remote operation getAllDeliveryTerminals; the path in
     * the annotation decides which operation is called, not the method name.
     */
    @RequestLine("POST /api/v3/DeliveryTerminalService.getAllDeliveryTerminals")
    ServerResult<List<DeliveryTerminal>> getDeliveryTerminals(EntitiesByRevisionRequest request);

    /**
     * The request names a starting revision and class names; the reply's fullUpdate flag and
     * revision are carried in EntitiesUpdate.
     */
    @RequestLine("POST /api/v3/EntitiesService.getEntitiesUpdate")
    ServerResult<EntitiesUpdate> getEntitiesUpdate(EntitiesUpdateRequest entitiesUpdateRequest);

    @RequestLine("POST /api/v3/EntitiesService.getEntitiesByIds")
    ServerResult<List<PersistedEntity>> getEntitiesByIds(EntitiesByIdsRequest request);

    @RequestLine("POST /api/v3/HandshakeSettingsService.getHandshakeSettings")
    ServerResult<HandshakeSettings> getHandshakeSettings(EmptyRequest request);

    @RequestLine("POST /api/v3/ProductsService.getPriceListItems")
    ServerResult<Map<PriceListItemKey, List<PriceListItem>>> getPriceListItems(PriceListItemsRequest request);

    /**
     * The image comes back as Base64 text in resultValue, so callers must decode it themselves.
     */
    @RequestLine("POST /api/v3/ImageService.loadImageAsBase64")
    ServerResult<String> getImageById(ImageByIdRequest request);

    @RequestLine("POST /api/v3/RestoSetupService.getServerProperty")
    ServerResult<String> getServerProperty(ServerPropertyRequest request);

    @RequestLine("POST /api/v3/RestoSetupService.getServerProperties")
    ServerResult<Map<String, String>> getServerProperties(ServerPropertiesRequest request);

    /**
     * Declared void, so Feign discards any response body and no ServerResult status is available
     * to check.
     */
    @RequestLine("POST /api/v3/RestoSetupService.updateDeliveryRestrictions")
    void updateDeliveryRestrictions(UpdateDeliveryRestrictionsRequest request);
}
