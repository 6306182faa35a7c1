/*
 * Cafe-level settings entity that inherits id and revision from Entity and exposes only setters.
 */
package resto.transport.model;

import org.jetbrains.annotations.Nullable;

public class CafeSetup extends Entity {

    private boolean includeNdsInDishPrice;

    private String countryPhoneCode;

    /**
     * May be null, and it is a plain String with no format check.
     */
    @Nullable
    private String inn;

    /**
     * A boxed Boolean gives three states: null for no value, as well as true and false. The
     * primitive flag above cannot express the null state.
     */
    @Nullable
    private Boolean enableCreateDeliveryWithoutCustomer;

    public void setIncludeNdsInDishPrice(boolean includeNdsInDishPrice) {
        this.includeNdsInDishPrice = includeNdsInDishPrice;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public void setInn(@Nullable String inn) {
        this.inn = inn;
    }

    public void setEnableCreateDeliveryWithoutCustomer(@Nullable Boolean enableCreateDeliveryWithoutCustomer) {
        this.enableCreateDeliveryWithoutCustomer = enableCreateDeliveryWithoutCustomer;
    }
}
