package unnamed;

/**
 * Told when the user clicks an ad.
 */
public interface AdClickCallback {
    public void onAdClick();
}
