package unnamed;

/**
 * Runs the tasks of a chooser: each task gets the target, the callback that receives the choice.
 */
public final class TaskRunner
{
    Object target;

    public TaskRunner()
    {
    }

    public final void execute(TaskCallback callback)
    {
        callback.onResult(target);
    }
}
