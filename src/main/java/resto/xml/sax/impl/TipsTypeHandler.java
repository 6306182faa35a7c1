/*
 * Builds a TipsType from its element. Three children are lists parsed by CollectionHandler into
 * insertion-ordered LinkedHashSets: department Guids, order service types and tips payment infos,
 * each item handled by the handler whose constructor reference is passed. When a list element
 * closes, its finished set arrives as childValue and is stored. createLocalizableEntity then wraps
 * the id in a typed Guid, passes two sets to the constructor and the departments to a setter.
 */
package resto.xml.sax.impl;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Department;
import resto.server.model.entity.OrderServiceType;
import resto.server.model.entity.TipsPaymentInfo;
import resto.server.model.entity.TipsType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class TipsTypeHandler extends LocalizableEntityHandler<TipsType> {
    
    private Set<Guid<Department>> allowedDepartments;
    private Set<OrderServiceType> orderServiceTypes;
    private Set<TipsPaymentInfo> tipsPaymentInfos;
    
    public TipsTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName)
        {
            case "allowedDepartments":
                // GuidHandler::new takes each item's cls and eid, so department items get no fixed
                // class here, unlike the roles and departments in UserHandler.
                return new CollectionHandler(qName, new LinkedHashSet(), GuidHandler::new );
            case "orderServiceTypes":
                return new CollectionHandler(qName, new LinkedHashSet(), OrderServiceTypeHandler::new );
            case "tipsPaymentInfos":
                return new CollectionHandler(qName, new LinkedHashSet(), TipsPaymentInfoHandler::new);
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "allowedDepartments":
                // A LinkedHashSet drops repeated items and keeps first-seen order, so duplicates
                // in the XML collapse to one.
                allowedDepartments = (Set<Guid<Department>>)childValue;
                break;
            case "orderServiceTypes":
                orderServiceTypes = (Set<OrderServiceType>)childValue;
                break;
            case "tipsPaymentInfos":
                tipsPaymentInfos = (Set<TipsPaymentInfo>)childValue;
                break;
        }
    }

    @Override
    protected TipsType createLocalizableEntity(UUID id, LocalizableValue name) {
        TipsType result = new TipsType(Guid.of(id, TipsType.class), name, orderServiceTypes, tipsPaymentInfos);
        result.setAllowedDepartments(allowedDepartments);
        return result;
    }
}
