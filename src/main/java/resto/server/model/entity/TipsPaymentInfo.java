/*
 * Binds a payment type to the Account used for tips, with flags for being visible on the front and
 * for deletion. It acts as a value: equals and hashCode both use all four fields, so duplicates
 * collapse in the Set that TipsType holds.
 */
package resto.server.model.entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class TipsPaymentInfo {
	@NotNull private Guid<? extends PaymentType> paymentType;
	@NotNull private Guid<Account> account;
	private boolean visibleOnFront;
	private boolean deleted;

	public TipsPaymentInfo(@NotNull Guid<? extends PaymentType> paymentType, @NotNull Guid<Account> account) {
		this.paymentType = paymentType;
		this.account = account;
	}


	/**
	 * Needs the exact same class, so a subclass instance never equals a TipsPaymentInfo. All four
	 * fields must match, flags included.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TipsPaymentInfo that = (TipsPaymentInfo) o;
		return visibleOnFront == that.visibleOnFront &&
				deleted == that.deleted &&
				paymentType.equals(that.paymentType) &&
				account.equals(that.account);
	}

	/**
	 * Hashes the same four fields that equals compares. Changing any of them through a setter
	 * while the object sits in a hash set changes its hash and can make it unfindable.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(paymentType, account, visibleOnFront, deleted);
	}

	@NotNull
	public Guid<? extends PaymentType> getPaymentType() {
		return paymentType;
	}

	@NotNull
	public Guid<Account> getAccount() {
		return account;
	}

	public boolean isVisibleOnFront() {
		return visibleOnFront;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setPaymentType(@NotNull Guid<? extends PaymentType> paymentType) {
		if (paymentType == null) {
			throw new NullPointerException("paymentType is marked non-null but is null");
		}
		this.paymentType = paymentType;
	}

	public void setAccount(@NotNull Guid<Account> account) {
		if (account == null) {
			throw new NullPointerException("account is marked non-null but is null");
		}
		this.account = account;
	}

	public void setVisibleOnFront(boolean visibleOnFront) {
		this.visibleOnFront = visibleOnFront;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
