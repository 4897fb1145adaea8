// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * Result of a billing setup, inventory query or purchase: success or failure with a message.
 */
public final class BillingResult {
    private final boolean success;
    private final String message;

    public BillingResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return message;
    }
}
