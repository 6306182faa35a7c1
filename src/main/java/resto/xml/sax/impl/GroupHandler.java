/*
 * Reads a Group on top of what LocalizableEntityHandler gathers, keeping a department reference, a
 * main terminal reference and a set of excluded payment types. createChildHandler picks a parser
 * for each child tag, and handleEndElement stores each parsed value when its element closes.
 * createLocalizableEntity then copies the three fields onto a new Group built with the id and name
 * from the base classes. Several nested settings elements are read but discarded.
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
import resto.server.model.entity.Group;
import resto.server.model.entity.PaymentType;
import resto.server.model.entity.Terminal;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class GroupHandler extends LocalizableEntityHandler<Group> {

    private Guid<Department> department;
    private Guid<Terminal> mainTerminal;
    private Set<Guid<PaymentType>> excludedPaymentTypes;

    public GroupHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        switch (tag) {
            case "department":
                return new GuidHandler<Department>(tag, Department.class);
            case "mainTerminal":
                return new GuidHandler<Terminal>(tag, Terminal.class);
            case "excludedPaymentTypes":
                // A HashSet is the target, so repeated payment type Guids collapse to one entry;
                // each item is parsed by a handler made through the GuidHandler constructor
                // reference.
                return new CollectionHandler(tag, new HashSet(), GuidHandler::new);
            case "restaurantSections":
            case "defaultCookingPlaceMap":
            case "taxationSystemsSettings":
            case "fiscalSectionMap":
            case "pointsOfSale":
            case "tableServiceSettings":
            case "preliminaryCookedProductsSettings":
            case "preliminaryCookedProductsMasterGroup":
                // These sections are consumed by EmptyHandler so their contents never reach the
                // Group; none of these tags is matched in handleEndElement.
                return new EmptyHandler(tag);
            default:
                return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        // The base classes see every end tag first, so inherited fields such as the name are
        // captured as well.
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "department":
                // These casts are unchecked and rely on the value coming from the handler chosen
                // for the same tag in createChildHandler; a missing element leaves the field null.
                department = (Guid<Department>) childValue;
                break;
            case "mainTerminal":
                mainTerminal = (Guid<Terminal>) childValue;
                break;
            case "excludedPaymentTypes":
                excludedPaymentTypes = (Set<Guid<PaymentType>>) childValue;
                break;
        }
    }

    @Override
    protected Group createLocalizableEntity(UUID id, LocalizableValue name) {
        Group result = new Group(id, name);
        result.setDepartment(department);
        result.setMainTerminal(mainTerminal);
        result.setExcludedPaymentTypes(excludedPaymentTypes);
        return result;
    }
}
