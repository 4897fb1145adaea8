/*
 * Checks that SelectableCursorAdapter, built with no cursor and given one later through
 * swapCursor, maps row ids to positions in that cursor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectableCursorAdapterTest {

  @Test
  public void positionsOfIdsAreFoundInACursorSwappedInAfterNone() {
    // Created with a null cursor, so the lookup can only work on the cursor swapped in below.
    SelectableCursorAdapter adapter = new SelectableCursorAdapter(RuntimeEnvironment.getApplication(),
        android.R.layout.simple_list_item_1, null, new String[] {"sCaption"}, new int[] {android.R.id.text1});
    MatrixCursor cursor = new MatrixCursor(new String[] {"sCaption", "_id"});
    cursor.addRow(new Object[] {"Car wash", 4L});
    cursor.addRow(new Object[] {"Parking", 7L});
    cursor.addRow(new Object[] {"Tolls", 9L});
    adapter.swapCursor(cursor);

    // Ids 9 and 4 sit at positions 2 and 0, and the result comes back as [0, 2], in cursor order
    // rather than in the order the ids were asked for.
    assertEquals(Arrays.asList(0, 2), adapter.getPositionsOf(Arrays.asList(9L, 4L)));
  }
}
