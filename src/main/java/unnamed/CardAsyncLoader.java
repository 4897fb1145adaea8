package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads the object of a record card in the background: the stored one for "CardEdit", a new one
 * otherwise (the subclass decides in loadInBackground). The loaded object is kept and handed out
 * again when the loader starts anew.
 */
public abstract class CardAsyncLoader extends AsyncTaskLoader<Object> {

	SQLiteDatabase db;
	CardIntentParams params;
	Object result;

	public CardAsyncLoader(Context context, SQLiteDatabase db, CardIntentParams params) {
		super(context);
		this.db = db;
		this.params = params;
	}

	@Override
	public abstract Object loadInBackground();

	@Override
	public void deliverResult(Object data) {
		result = data;
		super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		if (result != null)
			deliverResult(result);
		else
			forceLoad();
	}
}
