/*
 * Parses an override of a modifier binding. It has the same recursive shape as
 * ChoiceBindingHandler but fewer fields: a modifier reference, default and free amounts, optional
 * minimum and maximum, and nested redefinitions. Each childModifiers item is parsed by a new
 * ChoiceBindingRedefinitionHandler. handleEndElement stores values as elements close, and result()
 * copies them onto a ChoiceBindingRedefinition built from the modifier.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.ChoiceBindingRedefinition;
import resto.server.model.entity.ProductTreeEntity;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

/**
 * Обработчик для {@link ChoiceBindingRedefinition}.
 */
public class ChoiceBindingRedefinitionHandler extends Handler<ChoiceBindingRedefinition> {

    private Guid<? extends ProductTreeEntity> modifier;
    /**
     * Primitive, so 0 when its element is absent.
     */
    private int defaultAmount;
    private int freeOfChargeAmount;
    /**
     * Boxed, unlike defaultAmount and freeOfChargeAmount, so an absent minimumAmount or
     * maximumAmount stays null and reaches the result as null rather than 0.
     */
    private Integer minimumAmount;
    private Integer maximumAmount;
    private List<ChoiceBindingRedefinition> childModifiers;

    /**
     * cls and eid are unused. This is the only constructor, so
     * ChoiceBindingRedefinitionHandler::new resolves to it for the child collection.
     */
    ChoiceBindingRedefinitionHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "childModifiers":
                return new CollectionHandler<>(qName, ChoiceBindingRedefinitionHandler::new);

            case "modifier":
                // Built from the element's cls and eid, so the modifier's concrete type is taken
                // from the document.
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

            case "childModifiers":
                childModifiers = (List<ChoiceBindingRedefinition>) childValue;
                break;
        }
    }

    @Override
    public ChoiceBindingRedefinition result() {
        // Reads fields at call time; nested redefinitions were already finished by their own
        // handlers before this runs.
        ChoiceBindingRedefinition result = new ChoiceBindingRedefinition(modifier);
        result.setDefaultAmount(defaultAmount);
        result.setFreeOfChargeAmount(freeOfChargeAmount);
        result.setMinimumAmount(minimumAmount);
        result.setMaximumAmount(maximumAmount);
        result.setChildModifiers(childModifiers);
        return result;
    }
}
