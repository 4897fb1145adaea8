/*
 * Receives the positive or negative answer from a confirmation dialog's buttons.
 */
package unnamed;

public interface AskCallback
{
    public abstract void onPositive();
    
    public abstract void onNegative();
}
