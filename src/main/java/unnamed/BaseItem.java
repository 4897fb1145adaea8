package unnamed;

/**
 * Base of list items; DefaultItem adds nothing to it.
 */
public class BaseItem {
}
