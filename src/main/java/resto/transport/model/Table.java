/*
 * Transport model of a table that extends Entity, with a deleted flag, a display name, an int
 * number and a seating capacity, each set through a setter.
 */
package resto.transport.model;

public class Table extends Entity {

    private boolean isDeleted;

    private String name;

    private int number;

    private int seatingCapacity;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSeatingCapacity(int seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }
}
