package unnamed;

import android.widget.AbsListView;

import com.albevel.carmanager.reference.PlaceChooseFragment;

/**
 * Records in the chooser fragment when its list has been scrolled to the end.
 */
final public  class PlaceScrollListener implements AbsListView.OnScrollListener {

		final PlaceChooseFragment fragment;

		public PlaceScrollListener(PlaceChooseFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// This is the index one past the last visible row; it equals totalItemCount only when
			// the final row is on screen. For example, first 10, visible 5 and total 15 stores 15.
			int endIndex = firstVisibleItem + visibleItemCount;

			if ((endIndex == totalItemCount) && (fragment.selectedPlace != endIndex)) {
				fragment.selectedPlace = endIndex;

			}

		}

	}
