package unnamed;

/**
 * A step that a TaskRunner runs with the runner's target as the result.
 */
public interface TaskCallback
{
    public abstract void onResult(Object result);
}
