/*
 * Builds a nomenclature update for one crmId from the external product hierarchies and everything
 * they reach: the products they reference, those products' modifier schemas, modifiers and
 * modifier groups, sizes, price list items active now for the crm's departments, and measure
 * units. Each source entity that feeds the output is also collected into one list, and the highest
 * revision in that list is compared with the caller's fromRevision to decide whether anything is
 * sent. The image link cache is filled from all hierarchy images before the hierarchies are
 * converted and read their image links. The static convert overloads turn source entities into
 * transport objects, and the private loaders query the entity manager.
 */
package resto.service.rms;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.ChoiceBinding;
import resto.server.model.entity.ChoiceBindingRedefinition;
import resto.server.model.entity.Department;
import resto.server.model.entity.ExternalHierarchy;
import resto.server.model.entity.ExternalHierarchyGroup;
import resto.server.model.entity.ExternalHierarchyProduct;
import resto.server.model.entity.ExternalHierarchyTreeEntity;
import resto.server.model.entity.ExternalHierarchyTreeEntityImage;
import resto.server.model.entity.MeasureUnit;
import resto.server.model.entity.ModifierSchema;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductGroup;
import resto.server.model.entity.ProductScale;
import resto.server.model.entity.ProductSize;
import resto.server.model.entity.ProductTreeEntity;
import resto.transport.exchange.NomenclatureUpdate;
import resto.transport.model.GroupModifier;
import resto.transport.model.HierarchyLevel;
import resto.transport.model.Price;
import resto.transport.model.ProductHierarchyBinding;
import resto.transport.model.ProductsGroup;
import resto.transport.model.ProductsHierarchy;
import resto.transport.model.SimpleModifier;
import resto.transport.model.Size;
import resto.transport.model.SizePrice;
import resto.util.RevisionHelper;

/**
 * Holds no per-call state of its own; everything a call gathers lives in locals of
 * getNomenclatureUpdate and is passed down to the static helpers.
 */
public class NomenclatureService {
    private static final Logger log = LoggerFactory.getLogger(NomenclatureService.class);
    /**
     * getFullAmount multiplies by this, so an amount of 2.5 with unit weight 0.3 gives 2.5 × 0.3 ×
     * 10 = 7.5.
     */
    private static final BigDecimal MULTIPLIER_TO_KILO = BigDecimal.TEN;
    /**
     * Used in convertToSizePrices when a price list item exists for a size but carries no price:
     * zero amount, included flag false.
     */
    private static final Price ZERO_PRICE = new Price(BigDecimal.ZERO, false);
    /**
     * Type label given to every ProductsHierarchy built in convertToProductsHierarchies.
     */
    private static final String PRODUCT_HIERARCHY_TYPE = "web";

    private final EntityManager em;
    private final ImageToTransportService imageService;

    /**
     * Returns null when the highest revision among all gathered source entities is not above
     * fromRevision; otherwise returns products, modifier groups, hierarchies and sizes stamped
     * with that revision, the given timestamp and the crmId.
     */
    @Nullable
    public NomenclatureUpdate getNomenclatureUpdate(int fromRevision, long timestamp, @NotNull final String crmId) {
        // Hierarchies are both the root of what gets sent and part of the revision check, which is
        // why they seed the entities list.
        List<ExternalHierarchy> hierarchyList = em.getEntitiesUpdate(ExternalHierarchy.class).getEntities();
        // Runs before convertToProductsHierarchies, which asks the image service for the links of
        // each hierarchy node.
        initImagesLinksCache(hierarchyList, crmId);
        List<Entity> entities = new ArrayList<>(hierarchyList);

        // Only products referenced by product nodes of the hierarchies are sent as products; their
        // modifiers are added separately below.
        Collection<Product> products = getProducts(hierarchyList);
        Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap = getModifierSchemaMap(products);
        Map<Guid<Product>, List<PriceListItem>> pricesByProduct = getProductPriceListItems(crmId);
        Map<Guid<MeasureUnit>, MeasureUnit> measureUnits = getMeasureUnits();

        // Deleted sizes are dropped here, so they never reach a product's size prices or the sent
        // size list.
        Map<Guid<ProductScale>, List<ProductSize>> productSizesByProductScale =
                em.getEntitiesUpdate(ProductSize.class).getEntities().stream()
                        .filter(ps -> !ps.isDeleted())
                        .collect(Collectors.groupingBy(ProductSize::getProductScale));
        // Child products of each modifier group are looked up so that groups expand into concrete
        // modifiers.
        Set<Guid<ProductGroup>> groupModifiers = getGroupModifiers(products, modifierSchemaMap);
        Map<Guid<ProductGroup>, List<Guid<Product>>> modifiersByParent = em.getChildModifiersIdsByParent(groupModifiers);
        Set<Guid<Product>> modifierIds = getSimpleModifiers(products, modifierSchemaMap);
        // Group children join the simple modifiers so that each is also converted and sent as a
        // standalone product; the set merges a modifier reachable both ways into one entry.
        modifierIds.addAll(modifiersByParent.values().stream().flatMap(Collection::stream).collect(Collectors.toSet()));
        // Filled by every addSizePrices call for products and modifiers alike; later it supplies
        // both revision entities and the transport size list.
        Set<ProductSize> availableProductsSizes = new HashSet<>();

        List<resto.transport.model.Product> transportProducts = new ArrayList<>();
        for (Product product : products) {
            resto.transport.model.Product transportProduct = convert(product);
            // A unit missing from the map, including one dropped by getMeasureUnits for having no
            // custom name, leaves the measure unit null.
            transportProduct.setMeasureUnit(Optional.ofNullable(measureUnits.get(product.getMainUnit()))
                    .map(unit -> unit.getName().getCustomValue()).orElse(null));
            addModifierSchema(transportProduct, product, modifierSchemaMap);
            addModifiers(transportProduct, product, modifierSchemaMap, modifiersByParent);
            addSizePrices(transportProduct, product, productSizesByProductScale, modifierSchemaMap, pricesByProduct,
                    availableProductsSizes);

            transportProducts.add(transportProduct);
            // The product's price list items join the revision check, so a price change alone is
            // enough to make this method return an update.
            Optional.of(product.getId()).map(pricesByProduct::get).ifPresent(entities::addAll);
        }

        // Modifiers carry no modifier schema or nested modifiers of their own in the output.
        List<Product> modifiers = em.getEntitiesByIds(modifierIds);
        for (Product modifier : modifiers) {
            resto.transport.model.Product transportProduct = convert(modifier);
            transportProduct.setMeasureUnit(Optional.ofNullable(measureUnits.get(modifier.getMainUnit()))
                    .map(unit -> unit.getName().getCustomValue()).orElse(null));
            // Passing null for the schema map makes getProductSizesByProduct use the modifier's
            // own product scale even if it has a schema.
            addSizePrices(transportProduct, modifier, productSizesByProductScale, null, pricesByProduct,
                    availableProductsSizes);

            transportProducts.add(transportProduct);
            Optional.of(modifier.getId()).map(pricesByProduct::get).ifPresent(entities::addAll);
        }

        entities.addAll(products);
        entities.addAll(modifiers);
        entities.addAll(modifierSchemaMap.values());
        entities.addAll(availableProductsSizes);

        // Only groups used as group modifiers are loaded and sent as product groups.
        Collection<ProductGroup> productGroups = em.getEntitiesByIds(groupModifiers);
        entities.addAll(productGroups);
        Map<Guid<ProductScale>, ProductScale> productScaleMap =
                EntityUtil.getEntitiesMap(em.getEntitiesUpdate(ProductScale.class).getEntities());
        // Adds one scale per distinct scale of a sent size, so a scale change also raises the
        // revision.
        availableProductsSizes.stream()
                .map(ProductSize::getProductScale)
                .distinct()
                .map(productScaleMap::get)
                .forEach(entities::add);

        // Units shared by several products are added once; units not in the map are skipped.
        Stream.concat(products.stream(), modifiers.stream())
                .map(Product::getMainUnit)
                .distinct()
                .map(measureUnits::get)
                .filter(Objects::nonNull)
                .forEach(entities::add);

        // Maximum revision across every gathered entity; -1 is passed as the second argument.
        int revision = RevisionHelper.getMaxRevision(entities, -1);
        // Equal revision also counts as nothing new, so a caller passing the last revision it
        // received gets null.
        if (revision <= fromRevision) {
            log.info("Nothing to send. Nomenclature entities revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }
        return new NomenclatureUpdate(
                transportProducts,
                convertProductGroups(productGroups),
                convertToProductsHierarchies(hierarchyList, crmId),
                getTransportProductSizes(availableProductsSizes, productScaleMap),
                revision,
                timestamp,
                crmId);
    }

    /**
     * Display name is the full name unless it is null or empty, in which case the name's custom
     * value is used; a null position becomes order 0 and a fractional position is truncated by
     * intValue.
     */
    private static resto.transport.model.Product convert(Product product) {
        resto.transport.model.Product result = new resto.transport.model.Product(product.getId().getUuid());
        result.setName((product.getFullName() != null && !product.getFullName().isEmpty())
                ? product.getFullName() : product.getName().getCustomValue());
        result.setCode(product.getNum());
        result.setDescription(product.getDescription());
        result.setDeleted(product.isDeleted());
        result.setOrder(product.getPosition() == null ? 0 : product.getPosition().intValue());
        result.setFatAmount(product.getFatAmount());
        result.setProteinsAmount(product.getFiberAmount());
        result.setCarbohydrateAmount(product.getCarbohydrateAmount());
        result.setEnergyAmount(product.getEnergyAmount());

        // Full amounts are derived per getFullAmount; each stays null when its per-weight amount
        // is null.
        result.setFatFullAmount(getFullAmount(product.getFatAmount(), product.getUnitWeight()));
        result.setProteinsFullAmount(getFullAmount(product.getFiberAmount(), product.getUnitWeight()));
        result.setCarbohydrateFullAmount(getFullAmount(product.getCarbohydrateAmount(), product.getUnitWeight()));
        result.setEnergyFullAmount(getFullAmount(product.getEnergyAmount(), product.getUnitWeight()));

        result.setWeight(product.getUnitWeight());
        result.setGroupId(Guid.toUuid(product.getParent()));
        result.setProductCategoryId(Guid.toUuid(product.getCategory()));
        // Requires a non-null product type, since its transport name is read directly.
        result.setType(product.getType().getTransportName());
        // The transport flag is the inverse of the source flag: a cheque-printable product gets
        // false.
        result.setDoNotPrintInCheque(!product.isChequePrintable());
        result.setFullNameEnglish(product.getFullNameEnglish());
        result.setUseBalanceForSell(product.isUseBalanceForSell());
        result.setCanSetOpenPrice(product.isCanSetOpenPrice());
        result.setItemCategoryId(product.getItemCategory() == null ? null : product.getItemCategory().getUuid());
        return result;
    }

    /**
     * Null amount gives null; a non-null amount needs a non-null unitWeight, since
     * BigDecimal.multiply throws on null. Example: amount 4, unit weight 0.25 gives 4 × 0.25 × 10
     * = 10.
     */
    @Nullable
    private static BigDecimal getFullAmount(BigDecimal amount, BigDecimal unitWeight) {
        return amount == null ? null : amount.multiply(unitWeight).multiply(MULTIPLIER_TO_KILO);
    }

    /**
     * Takes bindings from the product's modifier schema when it has one, else from the product
     * itself, and keeps only product-group bindings. A product whose schema id is absent from
     * modifierSchemaMap makes the map lookup return null and the stream throw.
     */
    private Set<Guid<ProductGroup>> getGroupModifiers(@NotNull Collection<Product> products,
                                                      @NotNull Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap) {
        return (Set) products.stream()
                .flatMap(p -> p.getModifierSchema() == null ?
                        p.getModifiers().stream() :
                        modifierSchemaMap.get(p.getModifierSchema()).getModifiers().stream())
                .filter(ChoiceBinding::isProductGroup)
                .map(ChoiceBinding::getModifier)
                .collect(Collectors.toSet());
    }

    /**
     * Same source selection as getGroupModifiers but keeps bindings that point at single products;
     * the raw cast turns the binding's generic modifier ids into product ids.
     */
    private Set<Guid<Product>> getSimpleModifiers(@NotNull Collection<Product> products,
                                                  @NotNull Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap) {
        return (Set) products.stream()
                .flatMap(p -> p.getModifierSchema() == null ?
                        p.getModifiers().stream() :
                        modifierSchemaMap.get(p.getModifierSchema()).getModifiers().stream())
                .filter(ChoiceBinding::isProduct)
                .map(ChoiceBinding::getModifier)
                .collect(Collectors.toSet());
    }

    /**
     * Adds nothing when the product has no schema or its schema is not in the map; otherwise
     * copies id, name and the splittable flag.
     */
    private static void addModifierSchema(
            @NotNull resto.transport.model.Product transportProduct,
            @NotNull Product product,
            @NotNull Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap) {
        ModifierSchema schema = product.getModifierSchema() == null ?
                null : modifierSchemaMap.get(product.getModifierSchema());

        if (schema != null) {
            resto.transport.model.ModifierSchema modifierSchema = new resto.transport.model.ModifierSchema(
                    schema.getId().getUuid(), schema.getName().getCustomValue());
            modifierSchema.setSplittableProduct(schema.isSplittableProduct());
            transportProduct.setModifierSchema(modifierSchema);
        }
    }

    /**
     * A simple binding becomes one SimpleModifier; a group binding becomes a GroupModifier whose
     * children are all child products of the group from modifiersByParent, in that list's order,
     * each matched to the group's own child binding if one exists.
     */
    private static void addModifiers(
            @NotNull resto.transport.model.Product transportProduct,
            @NotNull Product product,
            @NotNull Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap,
            @NotNull Map<Guid<ProductGroup>, List<Guid<Product>>> modifiersByParent) {

        List<ChoiceBinding<?>> choiceBindings = getChoiceBindings(product, modifierSchemaMap);
        Map<UUID, ChoiceBindingRedefinition<?>> choiceBindingRedefinitionMap = getChoiceBindingRedefinitionMap(product);
        for (ChoiceBinding choiceBinding : choiceBindings) {
            if (choiceBinding.isProduct()) {
                transportProduct.addSimpleModifier(
                        convertToSimpleModifier(choiceBinding.getModifier(), choiceBinding, choiceBindingRedefinitionMap));
            } else if (choiceBinding.isProductGroup()) {
                //noinspection ConstantConditions,unchecked
                ChoiceBinding<ProductGroup> groupChoiceBinding = choiceBinding;
                // No entry for the group gives an empty child list rather than null.
                List<Guid<Product>> childrenIds = modifiersByParent.get(groupChoiceBinding.getModifier());
                //noinspection unchecked
                List<SimpleModifier> childModifiers = childrenIds == null ?
                        Collections.emptyList() : new ArrayList<>(childrenIds.size());
                if (childrenIds != null) {
                    //noinspection unchecked
                    Map<Guid<Product>, ChoiceBinding> choiceBindingMap = groupChoiceBinding.getChildModifiers() == null ?
                            Collections.emptyMap() : groupChoiceBinding.getChildModifiers().stream()
                            .collect(Collectors.toMap(ChoiceBinding::getModifier, Function.identity()));
                    for (Guid<Product> childId : childrenIds) {
                        // A child with no matching binding yields null here, so its SimpleModifier
                        // carries only its id plus any redefinition.
                        ChoiceBinding child = choiceBindingMap.get(childId);
                        childModifiers.add(convertToSimpleModifier(childId, child, choiceBindingRedefinitionMap));
                    }
                }
                //noinspection unchecked
                transportProduct.addGroupModifier(
                        convertToGroupModifier(choiceBinding, childModifiers, choiceBindingRedefinitionMap));
            }
        }
    }

    /**
     * Redefinitions only count for products with a modifier schema; otherwise, or with no
     * redefinitions, an empty map is returned and schema binding values apply unchanged.
     */
    @NotNull
    private static Map<UUID, ChoiceBindingRedefinition<?>> getChoiceBindingRedefinitionMap(@NotNull Product product) {
        if (product.getModifierSchema() == null || product.getModifierSchemaRedefinitions() == null) {
            return Collections.emptyMap();
        }

        Map<UUID, ChoiceBindingRedefinition<?>> result = new HashMap<>();
        // Top-level and child redefinitions share one map keyed by modifier UUID; for a repeated
        // UUID the last put wins, so a child entry overrides its parent's when both use the same
        // id.
        for (ChoiceBindingRedefinition<?> redefinition : product.getModifierSchemaRedefinitions()) {
            result.put(redefinition.getModifier().getUuid(), redefinition);
            if (redefinition.getChildModifiers() != null) {
                redefinition.getChildModifiers().forEach(child -> result.put(child.getModifier().getUuid(), child));
            }
        }

        return result;
    }

    /**
     * Records the product's sizes in the shared set, then writes one SizePrice per size.
     */
    private static void addSizePrices(@NotNull resto.transport.model.Product transportProduct,
                                      @NotNull Product product,
                                      @NotNull Map<Guid<ProductScale>, List<ProductSize>> productSizesByProductScaleId,
                                      @Nullable Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap,
                                      @NotNull Map<Guid<Product>, List<PriceListItem>> pricesByProduct,
                                      @NotNull Set<ProductSize> allProductSizes) {

        List<ProductSize> productSizes = getProductSizesByProduct(product, productSizesByProductScaleId, modifierSchemaMap);
        allProductSizes.addAll(productSizes);
        List<Guid<ProductSize>> productSizeIds = productSizes.stream().map(Entity::getId).collect(Collectors.toList());
        // A product without sizes still gets exactly one SizePrice, keyed by a null size id,
        // carrying its size-independent price.
        if (productSizeIds.isEmpty()) {
            productSizeIds.add(null);
        }
        transportProduct.setSizePrices(convertToSizePrices(pricesByProduct, product, productSizeIds));
    }

    /**
     * Uses the schema's product scale when the product has a schema and a schema map is supplied,
     * otherwise the product's own scale. An unknown scale gives an empty list, and sizes listed in
     * the product's disabled sizes are removed.
     */
    @NotNull
    private static List<ProductSize> getProductSizesByProduct(@NotNull Product product,
                                                              @NotNull Map<Guid<ProductScale>, List<ProductSize>> productSizesByProductScaleId,
                                                              @Nullable Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap) {

        Guid<ProductScale> productScaleId = product.getModifierSchema() != null
                && modifierSchemaMap != null ?
                modifierSchemaMap.get(product.getModifierSchema()).getProductScale() : product.getProductScale();
        return productSizesByProductScaleId.get(productScaleId) == null ? Collections.emptyList() :
                productSizesByProductScaleId.get(productScaleId)
                        .stream()
                        .filter(productSize -> product.getDisabledProductSizes() == null
                                || !product.getDisabledProductSizes().contains(productSize.getId()))
                        .collect(Collectors.toList());
    }

    /**
     * Indexes the product's active price list items by size; when several items share a size the
     * first one in the list is kept.
     */
    @NotNull
    private static List<SizePrice> convertToSizePrices(@NotNull Map<Guid<Product>, List<PriceListItem>> pricesByProduct,
                                                       @NotNull Product product,
                                                       @NotNull List<Guid<ProductSize>> productSizeIds) {

        Map<Guid<ProductSize>, PriceListItem> priceListItemsBySize = pricesByProduct.get(product.getId()) == null ?
                Collections.emptyMap() : pricesByProduct.get(product.getId()).stream()
                .collect(Collectors.toMap(PriceListItem::getProductSize, Function.identity(), (first, second) -> first));

        List<SizePrice> result = new ArrayList<>();
        // Per size: no item uses the product's default sale price and default included flag; an
        // item with a null price uses ZERO_PRICE; otherwise the item's price and included flag.
        // Example: a product with no sizes looks up the null key, matching an item whose size is
        // null.
        for (Guid<ProductSize> productSize : productSizeIds) {
            PriceListItem pli = priceListItemsBySize.get(productSize);
            Price price;
            if (pli == null) {
                price = new Price(product.getDefaultSalePrice(), product.isDefaultIncludedInMenu());
            } else if (pli.getPrice() == null) {
                price = ZERO_PRICE;
            } else {
                price = new Price(pli.getPrice(), pli.isIncluded());
            }
            result.add(new SizePrice(Guid.toUuid(productSize), price));
        }

        return result;
    }

    /**
     * Starts from the binding's values when there is a binding; a redefinition then always
     * replaces the default amount, even with null, while min and max are replaced only when
     * non-null. Example: binding min 0, max 3, default 1 plus redefinition min null, max 5,
     * default null gives min 0, max 5, default null.
     */
    @NotNull
    private static SimpleModifier convertToSimpleModifier(
            @NotNull Guid<Product> modifier,
            @Nullable ChoiceBinding choiceBinding,
            @NotNull Map<UUID, ChoiceBindingRedefinition<?>> choiceBindingRedefinitionMap) {
        SimpleModifier result = new SimpleModifier();
        result.setModifierId(modifier.getUuid());
        if (choiceBinding != null) {
            result.setMinAmount(choiceBinding.getMinimumAmount());
            result.setMaxAmount(choiceBinding.getMaximumAmount());
            result.setDefaultAmount(choiceBinding.getDefaultAmount());
            result.setRequired(choiceBinding.isRequired());
            result.setHideIfDefaultAmount(choiceBinding.isHideIfDefaultAmount());
            result.setSplittable(choiceBinding.isSplittable());
            result.setFreeOfChargeAmount(choiceBinding.getFreeOfChargeAmount());
        }
        ChoiceBindingRedefinition redefinition = choiceBindingRedefinitionMap.get(modifier.getUuid());
        if (redefinition != null) {
            result.setDefaultAmount(redefinition.getDefaultAmount());
            if (redefinition.getMinimumAmount() != null) {
                result.setMinAmount(redefinition.getMinimumAmount());
            }
            if (redefinition.getMaximumAmount() != null) {
                result.setMaxAmount(redefinition.getMaximumAmount());
            }
        }
        return result;
    }

    /**
     * Min and max come from the redefinition only when it sets them; default and free-of-charge
     * amounts come from any existing redefinition even when null; required, hide-if-default,
     * splittable and the child-restriction flag always come from the binding.
     */
    @NotNull
    private static GroupModifier convertToGroupModifier(
            @NotNull ChoiceBinding choiceBinding,
            @NotNull List<SimpleModifier> childModifiers,
            @NotNull Map<UUID, ChoiceBindingRedefinition<?>> choiceBindingRedefinitionMap) {

        UUID modifierId = choiceBinding.getModifier().getUuid();
        ChoiceBindingRedefinition redefinition = choiceBindingRedefinitionMap.get(modifierId);
        GroupModifier result = new GroupModifier();
        result.setModifierId(modifierId);
        result.setMinAmount(redefinition != null && redefinition.getMinimumAmount() != null ?
                redefinition.getMinimumAmount() : choiceBinding.getMinimumAmount());
        result.setMaxAmount(redefinition != null && redefinition.getMaximumAmount() != null ?
                redefinition.getMaximumAmount() : choiceBinding.getMaximumAmount());
        result.setRequired(choiceBinding.isRequired());
        result.setHideIfDefaultAmount(choiceBinding.isHideIfDefaultAmount());
        result.setDefaultAmount(redefinition != null ?
                redefinition.getDefaultAmount() : choiceBinding.getDefaultAmount());
        result.setSplittable(choiceBinding.isSplittable());
        result.setFreeOfChargeAmount(redefinition != null ?
                redefinition.getFreeOfChargeAmount() : choiceBinding.getFreeOfChargeAmount());
        result.setChildModifiersHaveMinMaxRestrictions(choiceBinding.isChildModifiersHaveMinMaxRestrictions());
        result.setChildModifiers(childModifiers);
        return result;
    }

    /**
     * Runs only while the image service reports its cache as uninitialized; once filled, later
     * calls return early and do not pass image ids from newer hierarchies.
     */
    private void initImagesLinksCache(@NotNull List<ExternalHierarchy> hierarchyList, @NotNull String crmId) {
        if (imageService.isCacheInitialized()) {
            return;
        }
        Set<UUID> imagesIds = hierarchyList.stream()
                .flatMap(hierarchy -> hierarchy.getHierarchy().stream())
                .flatMap(entity -> entity.getImages().stream())
                .map(ExternalHierarchyTreeEntityImage::getImageId)
                .collect(Collectors.toSet());
        imageService.initCache(imagesIds, crmId);
    }

    /**
     * Builds one ProductsHierarchy per hierarchy: product nodes become bindings, group nodes
     * become levels, and nodes of any other kind are dropped.
     */
    @NotNull
    private List<ProductsHierarchy> convertToProductsHierarchies(
            @NotNull List<ExternalHierarchy> hierarchyList,
            @NotNull String crmId) {

        List<ProductsHierarchy> result = new ArrayList<>(hierarchyList.size());
        for (ExternalHierarchy hierarchy : hierarchyList) {
            List<ProductHierarchyBinding> productHierarchies = new ArrayList<>();
            List<HierarchyLevel> groupHierarchies = new ArrayList<>();
            for (ExternalHierarchyTreeEntity entity : hierarchy.getHierarchy()) {
                if (entity instanceof ExternalHierarchyProduct) {
                    productHierarchies.add(convert((ExternalHierarchyProduct) entity,
                            imageService.getImagesLinks(entity, crmId)));
                } else if (entity instanceof ExternalHierarchyGroup) {
                    // The entity is typed as the base tree entity here, so overload resolution
                    // picks the HierarchyLevel convert, not the product binding one.
                    groupHierarchies.add(convert(entity, imageService.getImagesLinks(entity, crmId)));
                }
            }
            ProductsHierarchy productsHierarchy = new ProductsHierarchy(PRODUCT_HIERARCHY_TYPE, groupHierarchies,
                    productHierarchies);
            result.add(productsHierarchy);
        }
        return result;
    }

    /**
     * The binding links a hierarchy node to its product and places it under the level given by the
     * node's parent id.
     */
    private static ProductHierarchyBinding convert(ExternalHierarchyProduct entity, List<String> imageLinks) {
        ProductHierarchyBinding result = new ProductHierarchyBinding();
        result.setId(entity.getId().getUuid());
        result.setProductId(entity.getProduct().getUuid());
        result.setLevelId(Guid.toUuid(entity.getParentId()));
        result.setName(entity.getName());
        result.setOrder(entity.getOrder());
        result.setAdditionalInfo(entity.getAdditionalInfo());
        result.setTags(entity.getTags());
        result.setImageLinks(imageLinks);
        result.setDescription(entity.getDescription());
        result.setSeoDescription(entity.getSeoDescription());
        result.setSeoText(entity.getSeoText());
        result.setSeoKeywords(entity.getSeoKeywords());
        result.setSeoTitle(entity.getSeoTitle());
        return result;
    }

    /**
     * Maps a group node to a level whose parent level is the node's parent id; fields match the
     * product binding except for the product reference.
     */
    private static HierarchyLevel convert(ExternalHierarchyTreeEntity entity, List<String> imageLinks) {
        HierarchyLevel result = new HierarchyLevel();
        result.setId(entity.getId().getUuid());
        result.setParentLevelId(Guid.toUuid(entity.getParentId()));
        result.setName(entity.getName());
        result.setOrder(entity.getOrder());
        result.setAdditionalInfo(entity.getAdditionalInfo());
        result.setDescription(entity.getDescription());
        result.setTags(entity.getTags());
        result.setImageLinks(imageLinks);
        result.setSeoDescription(entity.getSeoDescription());
        result.setSeoText(entity.getSeoText());
        result.setSeoKeywords(entity.getSeoKeywords());
        result.setSeoTitle(entity.getSeoTitle());
        return result;
    }

    /**
     * Product ids are collected into a set, so a product placed under several hierarchies or nodes
     * is loaded and sent once.
     */
    @NotNull
    private List<Product> getProducts(@NotNull List<ExternalHierarchy> hierarchyList) {
        Set<Guid<Product>> productIds = hierarchyList.stream()
                .flatMap(hierarchy -> hierarchy.getHierarchy().stream())
                .filter(e -> e instanceof ExternalHierarchyProduct)
                .map(e -> ((ExternalHierarchyProduct) e).getProduct())
                .collect(Collectors.toSet());
        return em.getEntitiesByIds(productIds);
    }

    /**
     * Only schemas referenced by the given products are loaded; the resulting map is the one the
     * other helpers expect to contain every referenced schema.
     */
    @NotNull
    private Map<Guid<ModifierSchema>, ModifierSchema> getModifierSchemaMap(@NotNull Collection<Product> products) {
        Set<Guid<ModifierSchema>> modifierSchemaIds = products.stream()
                .map(ProductTreeEntity::getModifierSchema)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        return em.getEntitiesByIds(modifierSchemaIds).stream()
                .collect(Collectors.toMap(Entity::getId, Function.identity()));
    }

    /**
     * Units whose name has no custom value are excluded, so products using them get a null measure
     * unit and those units stay out of the revision check.
     */
    @NotNull
    private Map<Guid<MeasureUnit>, MeasureUnit> getMeasureUnits() {
        return em.getEntitiesUpdate(MeasureUnit.class).getEntities().stream()
                .filter(m -> m.getName().getCustomValue() != null)
                .collect(Collectors.toMap(Entity::getId, Function.identity()));
    }

    /**
     * When a schema is set its bindings fully replace the product's own bindings; the two lists
     * are never merged.
     */
    @NotNull
    private static List<ChoiceBinding<?>> getChoiceBindings(@NotNull Product product,
                                                    @NotNull Map<Guid<ModifierSchema>, ModifierSchema> modifierSchemaMap) {
        return product.getModifierSchema() == null ?
                (List) product.getModifiers() :
                modifierSchemaMap.get(product.getModifierSchema()).getModifiers();
    }

    /**
     * The same instant is passed to the query and to isActual, so both judge validity at one
     * moment.
     */
    @NotNull
    private Map<Guid<Product>, List<PriceListItem>> getProductPriceListItems(@NotNull String crmId) {
        Set<Department> departments = em.getDepartmentsByCrmId(crmId);
        LocalDateTime now = LocalDateTime.now();
        return em.getPriceListItems(now, null, departments, false).values().stream()
                .flatMap(Collection::stream)
                .filter(priceListItem -> isActual(priceListItem, now))
                .collect(Collectors.groupingBy(PriceListItem::getProduct));
    }

    /**
     * Valid on the half-open interval from dateFrom inclusive to dateTo exclusive: with 10:00 to
     * 12:00, 10:00 is actual and 12:00 is not. Both dates must be non-null, since isBefore throws
     * on null.
     */
    private static boolean isActual(@NotNull PriceListItem priceListItem, @NotNull LocalDateTime date) {
        return date.isBefore(priceListItem.getDateTo()) && !date.isBefore(priceListItem.getDateFrom());
    }

    @NotNull
    private static List<ProductsGroup> convertProductGroups(@NotNull Collection<ProductGroup> productGroups) {
        return productGroups.stream()
                .map(NomenclatureService::convert)
                .collect(Collectors.toList());
    }

    /**
     * A null position becomes order 0, as for products.
     */
    private static ProductsGroup convert(ProductGroup productGroup) {
        ProductsGroup result = new ProductsGroup(productGroup.getId().getUuid());
        result.setName(productGroup.getName().getCustomValue());
        result.setCode(productGroup.getCode());
        result.setDescription(productGroup.getDescription());
        result.setDeleted(productGroup.isDeleted());
        result.setOrder(productGroup.getPosition() == null ? 0 : productGroup.getPosition().intValue());
        return result;
    }

    /**
     * Sizes come from a HashSet, so the order of the returned list carries no meaning.
     */
    @NotNull
    private static List<Size> getTransportProductSizes(@NotNull Set<ProductSize> allProductSizes,
                                                       @NotNull Map<Guid<ProductScale>, ProductScale> productScaleMap) {
        return allProductSizes.stream()
                .map(s -> convert(s, productScaleMap))
                .collect(Collectors.toList());
    }

    private static Size convert(ProductSize size, Map<Guid<ProductScale>, ProductScale> productScaleMap) {
        Size result = new Size();
        result.setId(size.getId().getUuid());
        result.setName(size.getName().getCustomValue());
        result.setPriority(size.getPriority());
        result.setDefault(isDefault(size, productScaleMap));
        return result;
    }

    /**
     * Throws IllegalStateException when the size's scale is missing from the map; otherwise true
     * only when the scale names this size as its default.
     */
    private static boolean isDefault(@NotNull ProductSize productSize,
                                     @NotNull Map<Guid<ProductScale>, ProductScale> productScaleMap) {
        ProductScale productScale = productScaleMap.get(productSize.getProductScale());
        if (productScale == null) {
            throw new IllegalStateException(
                    String.format("Cannot find ProductScale by id: %s.", productSize.getProductScale()));
        }
        return productScale.getDefaultProductSize() != null
                && productScale.getDefaultProductSize().equals(productSize.getId());
    }

    /**
     * Both collaborators are required: every public call queries the entity manager and consults
     * the image service.
     */
    public NomenclatureService(EntityManager em, ImageToTransportService imageService) {
        this.em = em;
        this.imageService = imageService;
    }
}
