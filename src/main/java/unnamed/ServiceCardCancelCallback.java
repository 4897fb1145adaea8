/*
 * Form callback that cancels the service-add fragment it was built for when the form reports it is
 * done.
 */
package unnamed;

import com.quamemex.AUT.ServiceAddCardFragment;

public final class ServiceCardCancelCallback implements CardFormCallback {

    final ServiceAddCardFragment fragment;

    public ServiceCardCancelCallback(ServiceAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.cancel();
    }

}
