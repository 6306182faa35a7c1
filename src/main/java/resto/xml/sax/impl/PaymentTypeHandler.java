/*
 * Base for the handlers of PaymentType subclasses. As each recognised child ends, handleEndElement
 * stores its value in a field, and the departments child gets a collection handler of department
 * GUIDs. createLocalizableEntity then passes the processing type and group to the subclass's
 * createPaymentType and applies the remaining fields. A child that never appears leaves its field
 * at the Java default, null or false.
 */
package resto.xml.sax.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Department;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;
import resto.server.model.entity.PaymentType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public abstract class PaymentTypeHandler<E extends PaymentType> extends LocalizableEntityHandler<E>
{
    private String code;
    private String comment;
    private boolean combinable;
    private boolean printCheque;
    private PaymentProcessingType paymentProcessingType;
    private PaymentGroup paymentGroup;
    private boolean canBeCreatedExternallyFromBiz;
    private Set<Guid<Department>> departments;
    
    /**
     * Package-private, so only subclasses in this package can extend the handler.
     */
    PaymentTypeHandler(@NotNull String tag, @NotNull String eid)
        throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        if (qName.equals("departments"))
        {
            // Each item inside departments is parsed by a new GuidHandler typed to Department, and
            // the items are gathered into a fresh HashSet for each departments element.
            return new CollectionHandler(qName, new HashSet(),
                                         (t, c, e) -> new GuidHandler<>(t, Department.class));
        }
        else
        {
            return super.createChildHandler(qName, cls, eid);
        }
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "code":
                code = getString();
                break;
            case "comment":
                comment = getString();
                break;
            case "combinable":
                combinable = getBoolean();
                break;
            case "printCheque":
                printCheque = getBoolean();
                break;
            case "paymentProcessingType":
                // Both enum fields come through valueOf, which throws IllegalArgumentException for
                // text that is not a constant name.
                paymentProcessingType = PaymentProcessingType.valueOf(getString());
                break;
            case "paymentGroup":
                this.paymentGroup = PaymentGroup.valueOf(getString());
                break;
            case "canBeCreatedExternallyFromBiz":
                canBeCreatedExternallyFromBiz = getBoolean();
                break;
            case "departments":
                // childValue here is the set filled by the collection handler made in
                // createChildHandler for the same tag.
                departments = (Set)childValue;
                break;
        }
    }
    
    @Override
    protected E createLocalizableEntity(UUID id, LocalizableValue name)
    {
        // createPaymentType declares processingType and paymentGroup as @NotNull, so the
        // paymentProcessingType and paymentGroup elements must have ended before this runs;
        // otherwise nulls are passed.
        E result = createPaymentType(id, name, paymentProcessingType, paymentGroup);
        result.setCode(code);
        result.setComment(comment);
        result.setCombinable(combinable);
        result.setPrintCheque(printCheque);
        result.setCanBeCreatedExternallyFromBiz(canBeCreatedExternallyFromBiz);
        result.setDepartments(departments);
        return result;
    }
    
    protected abstract E createPaymentType(@NotNull UUID id, @NotNull LocalizableValue name,
                                           @NotNull PaymentProcessingType processingType, @NotNull PaymentGroup paymentGroup);
}
