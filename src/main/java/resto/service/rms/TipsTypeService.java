package resto.service.rms;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.model.core.Guid;
import resto.server.model.entity.Department;
import resto.server.model.entity.OrderServiceType;
import resto.server.model.entity.TipsType;
import resto.transport.exchange.TipsTypesUpdate;
import resto.transport.model.TipsPaymentInfo;

/**
 * Converts TipsType entities changed since a revision into the transport model.
 */
public class TipsTypeService {
    private static final Logger log = LoggerFactory.getLogger(TipsTypeService.class);

    private final EntityManager em;

    @Nullable
    public TipsTypesUpdate getTipsTypesUpdate(int fromRevision, long timestamp, String crmId) {
        EntitiesUpdate<TipsType> entitiesUpdate = em.getEntitiesUpdate(fromRevision, TipsType.class);
        // Returns null when nothing changed since fromRevision, so no message is sent.
        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. TipsType entities update is empty.");
            return null;
        }

        // Departments absent from this map become null entries in the converted department list.
        Map<Guid<Department>, String> crmIdByDepartmentId = em.getCrmIdByDepartmentIdMap();
        List<resto.transport.model.TipsType> result = entitiesUpdate.getEntities().stream()
                .map(entity -> convert(entity, crmIdByDepartmentId))
                .collect(Collectors.toList());
        // The update carries the revision reached by this change set, not fromRevision.
        return new TipsTypesUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    private static resto.transport.model.TipsType convert(TipsType tipsType, Map<Guid<Department>, String> crmIdByDepartmentId) {
        resto.transport.model.TipsType result = new resto.transport.model.TipsType();
        result.setId(tipsType.getId().getUuid());
        result.setRevision(tipsType.getRevision());
        // Deleted tips types are still sent, carrying the flag, instead of being filtered out.
        result.setDeleted(tipsType.isDeleted());
        result.setName(tipsType.getName().getCustomValue());

        // A null department list stays null, which is distinct from an empty list. Order service
        // types and payment infos are not null-checked and must be present.
        result.setDepartments(tipsType.getAllowedDepartments() == null ? null : tipsType
                .getAllowedDepartments().stream()
                .map(crmIdByDepartmentId::get)
                .collect(Collectors.toList()));
        result.setOrderServiceTypes(tipsType
                .getOrderServiceTypes().stream()
                .map(OrderServiceType::getValue)
                .collect(Collectors.toList()));
        result.setTipsPaymentInfos(tipsType
                .getTipsPaymentInfos().stream()
                .map(TipsTypeService::convert)
                .collect(Collectors.toList()));
        return result;
    }

    /**
     * Payment type and account must be non-null, because only their UUIDs are copied.
     */
    private static TipsPaymentInfo convert(resto.server.model.entity.TipsPaymentInfo tipsPaymentInfo) {
        TipsPaymentInfo result = new TipsPaymentInfo();

        result.setPaymentType(tipsPaymentInfo.getPaymentType().getUuid());
        result.setAccount(tipsPaymentInfo.getAccount().getUuid());
        result.setVisibleOnFront(tipsPaymentInfo.isVisibleOnFront());
        result.setDeleted(tipsPaymentInfo.isDeleted());

        return result;
    }

    public TipsTypeService(EntityManager em) {
        this.em = em;
    }
}
