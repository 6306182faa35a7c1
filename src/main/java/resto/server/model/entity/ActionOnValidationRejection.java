/*
 * Action taken when a validation is rejected, with each constant tied to a fixed int code.
 */
package resto.server.model.entity;

public enum ActionOnValidationRejection {
    REJECT(1),
    CREATE_PROBLEM(2);

    private final int value;

    ActionOnValidationRejection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse of getValue: 1 gives REJECT and 2 gives CREATE_PROBLEM. Any other code, for example
     * 0, throws IllegalArgumentException.
     */
    public static ActionOnValidationRejection of(int value) {
        switch (value) {
            case 1:
                return REJECT;
            case 2:
                return CREATE_PROBLEM;
            default:
                throw new IllegalArgumentException(String.format("Unknown enum value %s.", value));
        }
    }
}
