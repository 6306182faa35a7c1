/*
 * Parses a modifier binding: a modifier reference, amount limits, display and splitting flags, and
 * nested child bindings. Scalar values are stored when their elements close, and the modifier
 * reference comes from a GuidHandler. childModifiers is read by a CollectionHandler that builds a
 * new ChoiceBindingHandler for each item, so bindings nest to any depth. Each child level finishes
 * before its parent's result() runs, and result() creates the binding from the modifier and copies
 * every other field onto it.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.ChoiceBinding;
import resto.server.model.entity.ProductTreeEntity;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

/**
 * Обработчик для {@link ChoiceBinding}
 */
public class ChoiceBindingHandler extends Handler<ChoiceBinding> {

    /**
     * Uses a wildcard type because the concrete ProductTreeEntity subtype comes from the element's
     * cls, not from this handler.
     */
    private Guid<? extends ProductTreeEntity> modifier;
    /**
     * Amounts default to 0 and flags to false when their elements are absent. Nothing here relates
     * minimum, maximum and default to each other.
     */
    private int defaultAmount;
    private int freeOfChargeAmount;
    private int minimumAmount;
    private int maximumAmount;
    private boolean required;
    private boolean hideIfDefaultAmount;
    private boolean childModifiersHaveMinMaxRestrictions;
    private boolean splittable;
    private List<ChoiceBinding> childModifiers;

    /**
     * cls and eid are ignored. This is the only constructor, so it is the one
     * ChoiceBindingHandler::new resolves to when it serves as the item factory for childModifiers.
     */
    ChoiceBindingHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    public Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "childModifiers":
                // Recursion: each child binding is parsed by a fresh instance, so field values
                // never mix between levels.
                return new CollectionHandler<>(qName, ChoiceBindingHandler::new);

            case "modifier":
                // Built only from the element's own cls and eid, so any ProductTreeEntity subtype
                // may be referenced.
                return new GuidHandler<ProductTreeEntity>(qName, cls, eid);

            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "modifier":
                modifier = (Guid<? extends ProductTreeEntity>) childValue;
                break;

            case "defaultAmount":
                defaultAmount = getInteger();
                break;

            case "freeOfChargeAmount":
                freeOfChargeAmount = getInteger();
                break;

            case "minimumAmount":
                minimumAmount = getInteger();
                break;

            case "maximumAmount":
                maximumAmount = getInteger();
                break;

            case "required":
                required = getBoolean();
                break;

            case "hideIfDefaultAmount":
                hideIfDefaultAmount = getBoolean();
                break;

            case "childModifiersHaveMinMaxRestrictions":
                childModifiersHaveMinMaxRestrictions = getBoolean();
                break;

            case "splittable":
                splittable = getBoolean();
                break;

            case "childModifiers":
                // Null when the element is absent; the cast is unchecked.
                childModifiers = (List<ChoiceBinding>) childValue;
                break;
        }
    }

    @Override
    public ChoiceBinding result() {
        // modifier goes to the constructor and is null if no modifier element was read.
        ChoiceBinding result = new ChoiceBinding(modifier);
        result.setDefaultAmount(defaultAmount);
        result.setFreeOfChargeAmount(freeOfChargeAmount);
        result.setMinimumAmount(minimumAmount);
        result.setMaximumAmount(maximumAmount);
        result.setRequired(required);
        result.setHideIfDefaultAmount(hideIfDefaultAmount);
        result.setChildModifiersHaveMinMaxRestrictions(childModifiersHaveMinMaxRestrictions);
        result.setSplittable(splittable);
        result.setChildModifiers(childModifiers);
        return result;
    }
}
