/*
 * Collects the fields shared by every product-tree entity while a SAX parse walks its XML element,
 * then hands them to a concrete subclass to build the object. References and lists get their own
 * child handlers from createChildHandler, and their results come back as childValue in
 * handleEndElement. Plain text fields are read through the inherited getters as each element ends.
 * createLocalizableEntity asks the subclass for the object through createProductTreeEntity, then
 * copies the other stored fields onto it. Elements not named here fall through to
 * LocalizableEntityHandler in both methods.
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
import resto.server.model.entity.ChoiceBindingRedefinition;
import resto.server.model.entity.ModifierSchema;
import resto.server.model.entity.ProductCategory;
import resto.server.model.entity.ProductGroup;
import resto.server.model.entity.ProductTreeEntity;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

/**
 * Базовый класс для обработчиков объектов, расположенных в дереве продукции.
 */
public abstract class ProductTreeEntityHandler<E extends ProductTreeEntity> extends LocalizableEntityHandler<E> {

	ProductTreeEntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	/**
	 * Each field keeps its Java default (null) until the matching element ends, so an element
	 * missing from the XML makes its setter receive null.
	 */
	private String description;

	private String num;

	private Guid<ProductGroup> parent;

	private String code;

	private List<ChoiceBinding> modifiers;

	private Guid<ModifierSchema> modifierSchema;

	private List<ChoiceBindingRedefinition> modifierSchemaRedefinitions;

	/**
	 * Boxed Integer, so a missing position element reaches setPosition as null rather than 0.
	 */
	private Integer position;

	private Guid<ProductCategory> category;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		// Each tag sent here to a GuidHandler or CollectionHandler needs a case with the matching
		// cast in handleEndElement; without one, its parsed value is dropped.
		switch (qName) {
			case "parent":
				return new GuidHandler<>(qName, ProductGroup.class);
			case "modifiers":
				return new CollectionHandler(qName, ChoiceBindingHandler::new);
			case "modifierSchema":
				return new GuidHandler<>(qName, ModifierSchema.class);
			case "modifierSchemaRedefinitions":
				return new CollectionHandler(qName, ChoiceBindingRedefinitionHandler::new);
			case "category":
				return new GuidHandler<>(qName, ProductCategory.class);
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		// The base class sees each element first; the switch below records only the fields of this
		// level.
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "description":
				description = getString();
				return;
			case "num":
				num = getString();
				return;
			case "parent":
				parent = (Guid<ProductGroup>)childValue;
				return;
			case "code":
				code = getString();
				return;
			case "modifiers":
				modifiers = (List<ChoiceBinding>)childValue;
				return;
			case "modifierSchema":
				modifierSchema = (Guid<ModifierSchema>)childValue;
				return;
			case "modifierSchemaRedefinitions":
				modifierSchemaRedefinitions = (List<ChoiceBindingRedefinition>)childValue;
				return;
			case "position":
				position = getInteger();
				return;
			case "category":
				category = (Guid<ProductCategory>)childValue;
				return;
            default:
                // пусто
		}
	}

	@Override
	protected E createLocalizableEntity(UUID id, LocalizableValue name) {
		// code goes to the subclass factory rather than a setter; it is null if no code element
		// has ended.
		E result = createProductTreeEntity(id, name, code);
		result.setDescription(description);
		result.setNum(num);
		result.setParent(parent);
		// The raw List casts drop the generic element type, so the lists are passed on exactly as
		// CollectionHandler produced them.
		result.setModifiers((List) modifiers);
		result.setModifierSchema(modifierSchema);
		result.setModifierSchemaRedefinitions((List) modifierSchemaRedefinitions);
		result.setPosition(position);
		result.setCategory(category);
		return result;
	}

	protected abstract E createProductTreeEntity(UUID id, LocalizableValue name, String code);

}
