/*
 * Form callback that saves the service-add fragment it was built for when the form reports it is
 * done.
 */
package unnamed;

import com.quamemex.AUT.ServiceAddCardFragment;

public final class ServiceCardSaveCallback implements CardFormCallback {

    final ServiceAddCardFragment fragment;

    public ServiceCardSaveCallback(ServiceAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.save();
    }

}
