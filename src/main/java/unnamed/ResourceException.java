package unnamed;

import android.content.Context;

/**
 * Исключение с кодом ошибки ресурса. Наследуется от {@link Exception}.
 */
public final class ResourceException extends Exception{
	/**
	 * Конструктор.
	 */
	public ResourceException(){
	}

	/**
	 * Конструктор.
	 * @param code код ресурса
	 */
	public ResourceException(int code){
		// The code must be a string resource id, because resolveMessage passes it to getString.
		this.code = code;
	}

	/**
	 * Конструктор.
	 * @param code код ресурса
	 * @param p текст сообщения
	 */
	public ResourceException(int code, String p){
		// The message text carries detail, such as a vehicle name, that is shown next to the
		// resolved resource text.
		super(p);
		this.code = code;
	}

	/**
	 * Преобразует код ошибки в текст, используя строку из файла ресурсов.
	 * @param context контекст
	 * @return текст ошибки
	 */
	public final String resolveMessage(Context context){
		// getString throws for a code of 0, which is the value left by the no-argument
		// constructor.
		return context.getResources().getString(code);
	}

	/**
	 * Код ошибки.
	 */
	private int code;
}
