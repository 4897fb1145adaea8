/*
 * Where a spinner's items come from, which decides what its selection reports.
 */
package unnamed;

public enum SpinnerSourceType
{
  Cursor,
  Array
}
