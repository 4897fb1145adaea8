/*
 * Shows the saved vehicles as a single-choice list and manages them from the options menu. Each
 * onStart queries the vehicle captions, hands the cursor to the activity's lifecycle and binds its
 * sHeadLine column through a SelectableCursorAdapter. The item click listener uses that adapter to
 * track the chosen row. Deleting a vehicle or importing the sample clears the selection, rebuilds
 * the menu and requeries the same cursor, so the list refreshes in place.
 */
package com.albevel.carmanager.reference;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.IntentCursorUtils;
import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.Vehicle;
import unnamed.VehicleItemClickListener;

public class VehicleListActivity extends ListActivity 
{
	
		/**
		 * Static accessor that lets listener classes in another package reach this activity's
		 * adapter, which is whichever one the latest onStart built.
		 */
		public static SelectableCursorAdapter getAdapter(VehicleListActivity activity) {
			return activity.adapter;
		}	

		@Override
		public final void initViews() {
			// The layout is set before the base initViews runs, so that method works on this list
			// layout.
			setContentView(R.layout.standart_list);
			super.initViews();
		}

	
		@Override
		public void onCreate(Bundle savedInstanceState) 
			{
					super.onCreate(savedInstanceState);
					
					initNavDrawer();
					cardClass = VehicleCardActivity.class;
					
					setTitles(getString(R.string.app_name), getString(R.string.VehicleList));
					
			}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {

			// add menu
			MenuItem sampleCarItem = menu.add(Menu.NONE, R.id.btnCreateVeh, Limits.MENU_ORDER, R.string.opCreateSampleCar);
			MenuItemCompat.setShowAsAction(sampleCarItem, MenuItem.SHOW_AS_ACTION_NEVER);
			
			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
	
			  switch (item.getItemId()) {
			  
			    case R.id.btnDelete:
	    			try {
					 // The deleted id is the adapter's secondary selection, which the click
					 // listener sets with toggleSecondary. If the delete breaks a database
					 // constraint, the row stays and a long toast reports it.
					 Vehicle.deleteById( dbHelper.database ,   adapter.getSecondary());
	    			}	
	    			catch (SQLiteConstraintException  e2){
	    				Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
	    			}
	    			// The selection is cleared on success and on failure, so the menu rebuilt next
	    			// shows that nothing is chosen.
	    			adapter.clearSelection();
	    			supportInvalidateOptionsMenu();
	    			
					// requery refreshes the managed cursor in place, so the adapter built in
					// onStart keeps working without a new query.
					cursor.requery();
			    	refreshList();
					
			      return true;
			      
			    case R.id.btnCreateVeh:
			    	
			    	// The import gets this activity both as context and as its third argument.
			    	// Afterwards the same clear, rebuild and requery steps as delete run.
			    	Vehicle.importSampleIfEmpty(this, dbHelper.database, this);

		    			adapter.clearSelection();
		    			supportInvalidateOptionsMenu();

			    	cursor.requery();

			      return true;
			      
			    default:
			        return super.onOptionsItemSelected(item);
			  }
			  
		}
		
		
		@Override
		public void onStart()
		{
				super.onStart();
				
				// A fresh cursor and adapter are built on every start, so returning to this screen
				// shows current data.
				if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
				cursor = Vehicle.queryCaptions(dbHelper.database);
				IntentCursorUtils.logCursor(cursor);
				
				// startManagingCursor ties the cursor to the activity lifecycle: it is deactivated
				// on stop and closed on destroy.
				startManagingCursor(cursor);

				//-- настроить адаптер под заполнение списка
				String[] from = new String[] {"sHeadLine"};
				// from and to are matched by position, so the sHeadLine column fills the tvCaption
				// view of each standart_list_item row.
				int[] to = new int[] {R.id.tvCaption };
				adapter = new SelectableCursorAdapter(this,
						R.layout.standart_list_item, 
						cursor, 
						from, 
						to
						);


				listView = (ListView) findViewById(R.id.lvStandart);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setOnItemClickListener( new VehicleItemClickListener(this)		);
				listView.setAdapter(adapter);

				// Associate the list with a context menu
				registerForContextMenu(listView);
				
		}

}
