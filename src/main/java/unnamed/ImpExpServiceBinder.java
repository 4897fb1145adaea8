package unnamed;

import android.os.Binder;

import com.quamemex.impexp.ImpExpService;

/** Binder that holds a reference to the import/export service.
 */
public final class ImpExpServiceBinder extends Binder {
	final ImpExpService service;
  
  public ImpExpServiceBinder(ImpExpService service) {
    this.service = service;
  }
}
