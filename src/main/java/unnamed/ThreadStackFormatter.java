/*
 * Formats an error as its simple class name in braces, followed by the thread name and its full
 * stack trace array.
 */
package unnamed;

import java.util.Arrays;

public final class ThreadStackFormatter
  implements ErrorFormatter
{
  @Override
  public final String format(String threadName, Throwable error)
  {
    StackTraceElement[] stackTrace = error.getStackTrace();
    return "{" + error.getClass().getSimpleName() + "}, Thread: " + threadName + ", Stack: " + Arrays.toString(stackTrace);
  }
}
