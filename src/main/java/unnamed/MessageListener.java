package unnamed;

/**
 * Listener of the message dialog (CommonMessageDlgFragment.listener). The OK button only reads it,
 * so it has no methods.
 */
public interface MessageListener {
}
