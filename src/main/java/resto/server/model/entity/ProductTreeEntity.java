/*
 * Holds the fields shared by every node of the product tree, as an abstract base whose subclasses
 * pass in their own typed id through the constructor. Identity and localized name come from
 * LocalizableEntity. This class adds a required code, a modifier list that is never left null, and
 * optional links to a parent ProductGroup, a ModifierSchema with per-entity redefinitions, and a
 * ProductCategory. Callers read and replace each field through paired getters and setters, and
 * only the code and modifiers setters reject null.
 */
package resto.server.model.entity;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public abstract class ProductTreeEntity<E extends ProductTreeEntity> extends LocalizableEntity<E> {
	@Nullable private String description;
	@Nullable private String num;
	@Nullable private Guid<ProductGroup> parent;
	@NotNull private String code;
	/**
	 * Starts as the immutable empty list from the constructor, so callers must swap in a new list
	 * through setModifiers rather than add to it.
	 */
	@NotNull private List<ChoiceBinding<? extends ProductTreeEntity>> modifiers;
	@Nullable private Guid<ModifierSchema> modifierSchema;
	/**
	 * Unlike modifiers, this has no default and stays null until set, so readers must handle null
	 * here.
	 */
	@Nullable private List<ChoiceBindingRedefinition<? extends ProductTreeEntity>> modifierSchemaRedefinitions;
	@Nullable private Integer position;
	@Nullable private Guid<ProductCategory> category;

	/**
	 * The subclass supplies its own typed id. Code is stored as given, and modifiers begins empty
	 * so getModifiers never starts out null.
	 */
	protected ProductTreeEntity(@NotNull Guid<E> id, @NotNull LocalizableValue name, @NotNull String code) {
		super(id, name);
		this.code = code;
		this.modifiers = Collections.emptyList();
	}

	@Nullable
	public String getDescription() {
		return description;
	}

	@Nullable
	public String getNum() {
		return num;
	}

	@Nullable
	public Guid<ProductGroup> getParent() {
		return parent;
	}

	@NotNull
	public String getCode() {
		return code;
	}

	@NotNull
	public List<ChoiceBinding<? extends ProductTreeEntity>> getModifiers() {
		return modifiers;
	}

	@Nullable
	public Guid<ModifierSchema> getModifierSchema() {
		return modifierSchema;
	}

	@Nullable
	public List<ChoiceBindingRedefinition<? extends ProductTreeEntity>> getModifierSchemaRedefinitions() {
		return modifierSchemaRedefinitions;
	}

	@Nullable
	public Integer getPosition() {
		return position;
	}

	@Nullable
	public Guid<ProductCategory> getCategory() {
		return category;
	}

	public void setDescription(@Nullable String description) {
		this.description = description;
	}

	public void setNum(@Nullable String num) {
		this.num = num;
	}

	public void setParent(@Nullable Guid<ProductGroup> parent) {
		this.parent = parent;
	}

	public void setCode(@NotNull String code) {
		if (code == null) {
			throw new NullPointerException("code is marked non-null but is null");
		}
		this.code = code;
	}

	/**
	 * The list is kept as given, not copied, so later changes the caller makes to it show through
	 * getModifiers.
	 */
	public void setModifiers(@NotNull List<ChoiceBinding<? extends ProductTreeEntity>> modifiers) {
		if (modifiers == null) {
			throw new NullPointerException("modifiers is marked non-null but is null");
		}
		this.modifiers = modifiers;
	}

	public void setModifierSchema(@Nullable Guid<ModifierSchema> modifierSchema) {
		this.modifierSchema = modifierSchema;
	}

	public void setModifierSchemaRedefinitions(@Nullable List<ChoiceBindingRedefinition<? extends ProductTreeEntity>> modifierSchemaRedefinitions) {
		this.modifierSchemaRedefinitions = modifierSchemaRedefinitions;
	}

	public void setPosition(@Nullable Integer position) {
		this.position = position;
	}

	public void setCategory(@Nullable Guid<ProductCategory> category) {
		this.category = category;
	}
}
