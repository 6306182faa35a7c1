/*
 * Mutable holder for a tips type: a name, a deletion flag, department strings, integer order
 * service type codes and a list of TipsPaymentInfo entries, on top of what Entity carries.
 */
package resto.transport.model;

import java.util.List;

public class TipsType extends Entity {
    private String name;

    private boolean isDeleted;

    /**
     * Departments are kept as strings here, unlike the UUID departmentId in TerminalGroup, so
     * matching the two needs a conversion.
     */
    private List<String> departments;

    /**
     * Raw integer codes; nothing here maps them to named values.
     */
    private List<Integer> orderServiceTypes;

    /**
     * All three lists are stored and returned by reference, with no copying and no null checks.
     */
    private List<TipsPaymentInfo> tipsPaymentInfos;

    public String getName() {
        return name;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public List<String> getDepartments() {
        return departments;
    }

    public List<Integer> getOrderServiceTypes() {
        return orderServiceTypes;
    }

    public List<TipsPaymentInfo> getTipsPaymentInfos() {
        return tipsPaymentInfos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setDepartments(List<String> departments) {
        this.departments = departments;
    }

    public void setOrderServiceTypes(List<Integer> orderServiceTypes) {
        this.orderServiceTypes = orderServiceTypes;
    }

    public void setTipsPaymentInfos(List<TipsPaymentInfo> tipsPaymentInfos) {
        this.tipsPaymentInfos = tipsPaymentInfos;
    }

    @Override
    public String toString() {
        return "TipsType(name=" + this.getName() + ", isDeleted=" + this.isDeleted() + ", departments=" + this.getDepartments() + ", orderServiceTypes=" + this.getOrderServiceTypes() + ", tipsPaymentInfos=" + this.getTipsPaymentInfos() + ")";
    }
}
