/*
 * Works like the stack formatter but adds the error's message, which prints as null when the
 * throwable has none.
 */
package unnamed;

import java.util.Arrays;

public final class ThreadStackMessageFormatter
  implements ErrorFormatter
{
  @Override
  public final String format(String threadName, Throwable error)
  {
    StackTraceElement[] stackTrace = error.getStackTrace();
    return "{" + error.getClass().getSimpleName() + "} Message: " + error.getMessage() + ", Thread: " + threadName + ", Stack: " + Arrays.toString(stackTrace);
  }
}
