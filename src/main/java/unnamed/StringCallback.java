/*
 * Receives the path the user picked in the Dropbox file chooser.
 */
package unnamed;

public interface StringCallback
{
    public abstract void onPathSelected(String path);
}
