/*
 * When a fuel station is chosen, opens the fuel station card screen in new-object mode, seeded
 * with that place.
 */
package unnamed;

import android.content.Intent;

import com.quamemex.AUT.FillUpCardFragment;
import com.albevel.carmanager.reference.FuelStationCardActivity;

public final class FuelStationCardLauncher implements FuelStationListener {

    final FillUpCardFragment fragment;

    public FuelStationCardLauncher(FillUpCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlaceSelected(FuelStation place) {
        Intent intent = new Intent(fragment.getActivity(), FuelStationCardActivity.class);
        intent.putExtra("CardOpenType", "CardNewObject");
        // The putExtra overload accepting the place requires FuelStation to be Parcelable or
        // Serializable.
        intent.putExtra("NewObject", place);
        // Because the fragment starts the activity, the result comes back to the fragment under
        // fuelStationRequest.
        fragment.startActivityForResult(intent, FillUpCardFragment.fuelStationRequest);
    }

}
