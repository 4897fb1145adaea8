/*
 * Looks up hidden AutoCompleteTextView and InputMethodManager methods by reflection, once, in the
 * constructor, and keeps each as a Method field. A failed lookup leaves its field null. showIme
 * checks for that, so the class still constructs and runs where a method is missing.
 */
package unnamed;

import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

/**
 *  доступ через рефлексию к скрытым методам AutoCompleteTextView и InputMethodManager
 */

public final class AutoCompleteReflector {
    public Method afterTextChangedMethod;
    public Method beforeTextChangedMethod;
	private Method ensureImeVisibleMethod;
	Method showSoftInputMethod;
	
	public AutoCompleteReflector() {
        try {
			// getDeclaredMethod finds only methods declared on AutoCompleteTextView itself, at any
			// access level; setAccessible allows calling a non-public one.
			beforeTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
			beforeTextChangedMethod.setAccessible(true);
		} catch (NoSuchMethodException e1) {  	/* ignore */  }

		try {
			afterTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
			afterTextChangedMethod.setAccessible(true);
		} catch (NoSuchMethodException e1) {	/* ignore */  }
		
		try {
			// getMethod searches only public methods, inherited ones included.
			ensureImeVisibleMethod = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
			ensureImeVisibleMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {  	/* ignore */  }
		
		try {
			showSoftInputMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
			showSoftInputMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {  	/* ignore */  }
		
		
	}
	
	public final void showIme(AutoCompleteTextView view) {
        if (ensureImeVisibleMethod != null) {
            try {
                // Any invocation error is swallowed, so showIme does nothing rather than throw
                // when the hidden call fails.
                ensureImeVisibleMethod.invoke(view, true);
            } catch (Exception e) {  }
        }
    }

	
}
