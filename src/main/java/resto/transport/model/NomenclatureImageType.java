package resto.transport.model;

/**
 * Тип элемента номенклатуры, к которому относится изображение
 */
public enum NomenclatureImageType {
    PRODUCT_LEVEL("ProductLevel"),
    PRODUCTS_GROUP("ProductsGroup");

    private final String value;

    NomenclatureImageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
