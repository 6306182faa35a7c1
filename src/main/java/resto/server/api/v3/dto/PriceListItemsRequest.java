/*
 * Request body for price list items. It narrows results by an optional date range and an optional
 * department set, and says whether items with schedules are included. All four values are fixed at
 * construction through of, and each of the three references may be null.
 */
package resto.server.api.v3.dto;

import java.time.LocalDateTime;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import resto.server.model.entity.Department;
import resto.util.DateUtil;

public class PriceListItemsRequest {

    @Nullable
    private LocalDateTime dateFrom;

    @Nullable
    private LocalDateTime dateTo;

    /**
     * Stored as given, not copied, so later changes to the caller's set show up in this request.
     */
    @Nullable
    private Set<Department> departments;

    /**
     * A primitive, so unlike the other fields it always holds a value, false or true.
     */
    private boolean includeItemsWithSchedules;

    private PriceListItemsRequest(
            @Nullable LocalDateTime dateFrom, @Nullable LocalDateTime dateTo,
            @Nullable Set<Department> departments,
            boolean includeItemsWithSchedules) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.departments = departments;
        this.includeItemsWithSchedules = includeItemsWithSchedules;
    }

    @Override
    public String toString() {
        // Passes each date to DateUtil.format even when it is null. The flag prints through %b,
        // giving for example includeItemsWithSchedules=true.
        return String.format(
                "{dateFrom=%s, dateTo=%s, departments=%s, includeItemsWithSchedules=%b}",
                DateUtil.format(dateFrom), DateUtil.format(dateTo), departments, includeItemsWithSchedules
        );
    }

    public static PriceListItemsRequest of(
            @Nullable LocalDateTime dateFrom, @Nullable LocalDateTime dateTo,
            @Nullable Set<Department> departments,
            boolean includeItemsWithSchedules
    ) {
        return new PriceListItemsRequest(dateFrom, dateTo, departments, includeItemsWithSchedules);
    }

    @Nullable
    public LocalDateTime getDateFrom() {
        return dateFrom;
    }

    @Nullable
    public LocalDateTime getDateTo() {
        return dateTo;
    }

    @Nullable
    public Set<Department> getDepartments() {
        return departments;
    }

    public boolean isIncludeItemsWithSchedules() {
        return includeItemsWithSchedules;
    }
}
