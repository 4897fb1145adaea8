package unnamed;

/**
 * Turns an error thrown on a thread into one line of text.
 */
public interface ErrorFormatter {

    String format(String threadName, Throwable error);
}
