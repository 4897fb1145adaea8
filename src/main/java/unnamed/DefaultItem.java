/*
 * A BaseItem subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultItem extends BaseItem
{
}
