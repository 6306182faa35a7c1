/*
 * Turns discount card types changed since a revision into a DiscountsUpdate for one crm id.
 * getDiscountsUpdate asks the EntityManager for the changed entities and returns null when there
 * are none. Otherwise it converts each one with convert, using a single department-to-crm-id map
 * fetched once per call for all card types.
 */
package resto.service.rms;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.model.core.Guid;
import resto.server.model.entity.Department;
import resto.server.model.entity.DiscountCardType;
import resto.transport.exchange.DiscountsUpdate;
import resto.transport.model.ProductCategoryDiscount;

public class DiscountCardTypeService {

    private static final Logger log = LoggerFactory.getLogger(DiscountCardTypeService.class);

    private final EntityManager em;

    public DiscountCardTypeService(EntityManager entityManager) {
        this.em = entityManager;
    }

    /**
     * Only changed card types are sent, and deleted ones are included with their deleted flag. The
     * update's revision comes from the EntitiesUpdate itself, not from the individual entities.
     */
    @Nullable
    public DiscountsUpdate getDiscountsUpdate(int fromRevision, long timestamp, String crmId) {
        EntitiesUpdate<DiscountCardType> entitiesUpdate = em.getEntitiesUpdate(fromRevision, DiscountCardType.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. DiscountCardType entities update is empty.");
            return null;
        } else {
            // Loaded only when there is something to send, once per call, and shared by every
            // converted card type.
            Map<Guid<Department>, String> crmIdByDepartmentId = em.getCrmIdByDepartmentIdMap();
            List<resto.transport.model.DiscountCardType> transportDiscountCardTypes = entitiesUpdate.getEntities().stream()
                    .map(discountCardType -> convert(discountCardType, crmIdByDepartmentId))
                    .collect(Collectors.toList());
            return new DiscountsUpdate(transportDiscountCardTypes, entitiesUpdate.getRevision(), timestamp, crmId);
        }
    }

    /**
     * Copies flags and amounts one to one; the name and the comment are sent as their custom
     * values.
     */
    private static resto.transport.model.DiscountCardType convert(
            @NotNull DiscountCardType discountCardType, Map<Guid<Department>, String> crmIdByDepartmentId) {
        resto.transport.model.DiscountCardType result = new resto.transport.model.DiscountCardType();
        result.setId(discountCardType.getId().getUuid());
        result.setRevision(discountCardType.getRevision());
        result.setDeleted(discountCardType.isDeleted());
        result.setActivated(discountCardType.isActivated());
        result.setApplyOnlyInPeriod(discountCardType.isApplyOnlyInPeriod());
        result.setName(discountCardType.getName().getCustomValue());
        result.setPercent(discountCardType.getPercent());
        result.setCategorisedDiscount(discountCardType.isCategorisedDiscount());
        result.setComment(discountCardType.getComment().getCustomValue());
        result.setCanBeAppliedSelectively(discountCardType.isCanBeAppliedSelectively());
        result.setMinOrderSum(discountCardType.getMinOrderSum());
        result.setMode(discountCardType.getMode().getValue());
        result.setSum(discountCardType.getSum());
        result.setCanApplyByCardNumber(discountCardType.isCanApplyByCardNumber());
        result.setManual(discountCardType.isManual());
        result.setCard(discountCardType.isCard());
        result.setAutomatic(discountCardType.isAutomatic());
        // Each entry of the category-to-percent map becomes one ProductCategoryDiscount holding
        // the category UUID and its percent, so a map with three categories yields three entries.
        result.setProductCategoryDiscounts(discountCardType.getCategoryToPercent().entrySet().stream()
                .map(e -> new ProductCategoryDiscount(e.getKey().getUuid(), e.getValue())).collect(Collectors.toList()));
        // Departments are translated to crm ids through the map loaded in getDiscountsUpdate.
        result.setDepartments(EntityUtil.getDepartmentsCrmIds(discountCardType.getDepartments(), crmIdByDepartmentId));
        result.setApplyBeforeExcludedVat(discountCardType.isApplyBeforeExcludedVat());
        return result;
    }
}
