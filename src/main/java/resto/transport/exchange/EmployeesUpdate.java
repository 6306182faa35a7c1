/*
 * Sends the employee list as an UPDATE_EMPLOYEE message. It extends RevisionedRmsMessage directly,
 * so unlike its siblings it carries no CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.Employee;

public class EmployeesUpdate extends RevisionedRmsMessage {
    private List<Employee> employees;

    public EmployeesUpdate(List<Employee> employees, int revision, long timestamp) {
        // The int revision widens to the base class's long field.
        super(RmsMessageType.UPDATE_EMPLOYEE, revision, timestamp);
        this.employees = employees;
    }

    @Override
    public String toString() {
        // Prints the employee count and revision. A null list throws NullPointerException here.
        return String.format("{Employee[%d], revision=%d}", employees.size(), getRevision());
    }

    public List<Employee> getEmployees() {
        return employees;
    }
}
