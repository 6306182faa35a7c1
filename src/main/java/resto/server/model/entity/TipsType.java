/*
 * A localized named tips type listing the order service types it applies to, its payment bindings
 * as TipsPaymentInfo values, and an optional set of allowed departments. Both required sets come
 * through the constructor, and their setters refuse null. allowedDepartments stays null until it
 * is set.
 */
package resto.server.model.entity;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class TipsType extends LocalizableEntity<TipsType> {
	/**
	 * Null and an empty set are separate states here.
	 */
	@Nullable private Set<Guid<Department>> allowedDepartments;
	@NotNull private Set<OrderServiceType> orderServiceTypes;
	/**
	 * Because this is a Set, TipsPaymentInfo equality over all four fields decides what counts as
	 * a duplicate. Two entries that differ only in visibleOnFront are both kept.
	 */
	@NotNull private Set<TipsPaymentInfo> tipsPaymentInfos;

	/**
	 * Takes an id that is already typed, rather than building one from a UUID, and stores both
	 * sets as given without copying.
	 */
	public TipsType(
			@NotNull Guid<TipsType> id,
			@NotNull LocalizableValue name,
			@NotNull Set<OrderServiceType> orderServiceTypes,
			@NotNull Set<TipsPaymentInfo> tipsPaymentInfos)
	{
		super(id, name);

		this.orderServiceTypes = orderServiceTypes;
		this.tipsPaymentInfos = tipsPaymentInfos;
	}

	@Nullable
	public Set<Guid<Department>> getAllowedDepartments() {
		return allowedDepartments;
	}

	@NotNull
	public Set<OrderServiceType> getOrderServiceTypes() {
		return orderServiceTypes;
	}

	@NotNull
	public Set<TipsPaymentInfo> getTipsPaymentInfos() {
		return tipsPaymentInfos;
	}

	public void setAllowedDepartments(@Nullable Set<Guid<Department>> allowedDepartments) {
		this.allowedDepartments = allowedDepartments;
	}

	public void setOrderServiceTypes(@NotNull Set<OrderServiceType> orderServiceTypes) {
		if (orderServiceTypes == null) {
			throw new NullPointerException("orderServiceTypes is marked non-null but is null");
		}
		this.orderServiceTypes = orderServiceTypes;
	}

	public void setTipsPaymentInfos(@NotNull Set<TipsPaymentInfo> tipsPaymentInfos) {
		if (tipsPaymentInfos == null) {
			throw new NullPointerException("tipsPaymentInfos is marked non-null but is null");
		}
		this.tipsPaymentInfos = tipsPaymentInfos;
	}
}
