/*
 * Builds a payment-type update for export: it loads the current payment-type entities, keeps only
 * those changed after the caller's revision and converts each into its transport form. Department
 * ids are mapped to CRM ids through one lookup map that is fetched once per call and shared by
 * every conversion. A null result means there is nothing newer to send.
 */
package resto.service.rms;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.model.core.Guid;
import resto.server.model.entity.ConfigurablePaymentType;
import resto.server.model.entity.Department;
import resto.server.model.entity.NonCashPaymentType;
import resto.server.model.entity.PaymentType;
import resto.transport.exchange.PaymentTypesUpdate;

public class PaymentTypeService {
  private static final Logger log = LoggerFactory.getLogger(PaymentTypeService.class);

  private final EntityManager em;

  @Nullable
  public PaymentTypesUpdate getPaymentTypesUpdate(int fromRevision, long timestamp, String crmId) {
    // The whole entity set is loaded and then filtered here by revision, so with fromRevision 5
    // and stored revisions 3, 6 and 9, only 6 and 9 are sent.
    EntitiesUpdate<PaymentType> entitiesUpdate = em.getEntitiesUpdate(PaymentType.class);
    log.info("Filtering PaymentType list by revision {}", fromRevision);
    List<PaymentType> paymentTypes = entitiesUpdate.getEntities().stream()
        .filter(paymentType -> paymentType.getRevision() > fromRevision)
        .collect(Collectors.toList());

    if (paymentTypes.isEmpty()) {
      log.info("Nothing to send. PaymentType entities update is empty.");
      return null;
    }

    // Fetched only after the empty check, so a call with nothing to send skips this lookup.
    Map<Guid<Department>, String> crmIdByDepartmentId = em.getCrmIdByDepartmentIdMap();

    List<resto.transport.model.PaymentType> transportPaymentTypes = paymentTypes.stream()
        .map(paymentType -> convert(paymentType, crmIdByDepartmentId))
        .collect(Collectors.toList());

    // The revision sent is the update's own revision, not the highest revision among the filtered
    // entities.
    return new PaymentTypesUpdate(transportPaymentTypes, entitiesUpdate.getRevision(), timestamp, crmId);
  }

  private static resto.transport.model.PaymentType convert(PaymentType<?> paymentType, Map<Guid<Department>, String> crmIdByDepartmentId) {
    resto.transport.model.PaymentType result = new resto.transport.model.PaymentType();
    // The type string is the runtime subclass's simple name, so the receiver can tell concrete
    // payment kinds apart.
    result.setType(paymentType.getClass().getSimpleName());
    result.setId(paymentType.getId().getUuid());
    result.setExternalRevision(paymentType.getRevision());
    result.setDeleted(paymentType.isDeleted());
    result.setName(paymentType.getName().getCustomValue());
    result.setPrintCheque(paymentType.isPrintCheque());
    result.setCombinable(paymentType.isCombinable());
    result.setPaymentGroup(paymentType.getPaymentGroup().name());
    result.setComment(paymentType.getComment());
    result.setDepartments(EntityUtil.getDepartmentsCrmIds(paymentType.getDepartments(), crmIdByDepartmentId));
    result.setCanBeCreatedExternallyFromBiz(paymentType.isCanBeCreatedExternallyFromBiz());
    result.setCode(paymentType.getCode());
    // A missing processing type is sent as null rather than dereferenced.
    result.setPaymentProcessingType(paymentType.getPaymentProcessingType() == null ? null : paymentType.getPaymentProcessingType().getValue());

    // isAssignableFrom on the runtime class also matches subclasses, so any non-cash subtype
    // carries its payment system.
    if (NonCashPaymentType.class.isAssignableFrom(paymentType.getClass())) {
      result.setPaymentSystem(Guid.toUuid(((NonCashPaymentType) paymentType).getPaymentSystem()));
    }
    if ( ConfigurablePaymentType.class.isAssignableFrom(paymentType.getClass()) ) {
      result.setBasePaymentType(((ConfigurablePaymentType) paymentType).getBasePaymentType().getUuid());
    }

    return result;
  }

  public PaymentTypeService(EntityManager em) {
    this.em = em;
  }
}
