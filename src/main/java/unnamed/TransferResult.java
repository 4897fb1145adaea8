package unnamed;

/**
 * Объект с результатами работы по передаче файла.<br/>
 * Содержит в себе данные о завершении транзакции, и, в случае неудачи, сведения о причине.<br/>
 */
public final class TransferResult {
    /**
     * The fields are public static but not final, so any code can change these constants.
     */
    public static int STATUS_OK = 1;
    public static int STATUS_ERROR = -1;
    
    /**
     * NO_DETAIL is -1, which keeps it apart from the failure reasons, numbered 1 to 5.
     */
    public static int NO_DETAIL = -1;
    
    public static int UNLINKED 			= 1;
    public static int NOT_FOUND 			= 2;
    public static int DOWNLOAD_FAILED 	= 3;
    public static int FILE_NOT_FOUND 		= 4;
    public static int UNKNOWN 			= 5;

	private int status;
    private int detail;
        
    public TransferResult(int aStatus, int aDetail){
        status = aStatus;
        detail = aDetail;
    }

    /**
     * Получить детали.
     * @return детали
     */
    final public int getDetail () {
    	return detail;
    }
    
    /**
     * Успешно ли была проведена транзакция?
     * 
     * @return true, если транзакция успешна, false - если нет.
     */
    final public Boolean isSuccess () {
    	// The result is boxed to Boolean, and it is never null.
    	return (status == STATUS_OK) ? true : false;
    }
}
