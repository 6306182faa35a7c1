/*
 * Result of a subscribe or unsubscribe call; every value, the expiry time included, is kept as a
 * plain string and set through setters.
 */
package resto.server.api.v2.dto;

public class SubscriptionResult {

    private String result;
    private String notifierStatus;
    private String expireDateTime;

    @Override
    public String toString() {
        // Prints as {result, status='...', expireDateTime='...'}, for example {ok, status='x',
        // expireDateTime='y'}; a null field prints as null.
        return String.format("{%s, status='%s', expireDateTime='%s'}", result, notifierStatus, expireDateTime);
    }

    public String getResult() {
        return result;
    }

    public String getNotifierStatus() {
        return notifierStatus;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setNotifierStatus(String notifierStatus) {
        this.notifierStatus = notifierStatus;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }
}
