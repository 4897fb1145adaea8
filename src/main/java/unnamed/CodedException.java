package unnamed;

/**
 * Исключение с кодом ошибки.
 */
public final class CodedException extends Exception {
	/**
	 * Код ошибки.
	 */
	private int code;


	/**
	 * Конструктор.
	 * @param code код ошибки
	 */
	public CodedException(int code){
		// The code is stored as given, and no accessor is declared in this class.
		this.code = code;
	}
}
