/*
 * Builds a ModifierSchema from the localizable-entity fields plus a splittable-product flag, a
 * product scale reference and a list of modifier bindings. The scale is parsed by a GuidHandler,
 * the modifiers by a CollectionHandler of ChoiceBindingHandler items, and the flag by
 * getBoolean(). All three are stored as their elements close and copied onto the schema in
 * createLocalizableEntity.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ChoiceBinding;
import resto.server.model.entity.ModifierSchema;
import resto.server.model.entity.ProductScale;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ModifierSchemaHandler extends LocalizableEntityHandler<ModifierSchema> {

    private boolean splittableProduct;
    private Guid<ProductScale> productScale;
    private List<ChoiceBinding<?>> modifiers;

    public ModifierSchemaHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        switch (tag) {
            case "productScale":
                return new GuidHandler<ProductScale>(tag, ProductScale.class);
            case "modifiers":
                // Each modifiers item is parsed by a ChoiceBindingHandler, and the collected list
                // arrives as childValue for the modifiers tag.
                return new CollectionHandler<>(tag, ChoiceBindingHandler::new);
            default:
                return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "splittableProduct":
                // The flag is read with getBoolean() rather than taken from childValue.
                splittableProduct = getBoolean();
                break;
            case "productScale":
                productScale = (Guid<ProductScale>) childValue;
                break;
            case "modifiers":
                modifiers = (List<ChoiceBinding<?>>) childValue;
                break;
        }
    }

    @Override
    protected ModifierSchema createLocalizableEntity(UUID id, LocalizableValue name) {
        // Missing elements leave productScale and modifiers null and splittableProduct false.
        ModifierSchema result = new ModifierSchema(id, name);
        result.setProductScale(productScale);
        result.setModifiers(modifiers);
        result.setSplittableProduct(splittableProduct);
        return result;
    }

}
