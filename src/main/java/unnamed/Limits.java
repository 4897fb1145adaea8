package unnamed;

/**
 * Shared, mutable tuning values; any code can reassign them, so changes apply app-wide.
 */
public final class Limits {
	public static int maxItems = 100;
	public static int smallPageSize = 10;
	public static int pageSize = 10;
	public static int batchSize = 100;
	public static int cacheLimit = 100;
	public static int retryCount = 5;
	public static int timeoutMs = 9000;
	/**
	 * Despite the name, this is shorter than timeoutMs (1100 vs 9000).
	 */
	public static int longTimeoutMs = 1100;
	public static int thresholdValue = 50;
	public static int radiusMeters = 900;
	public static int minDistance = 20;
	public static int maxDistance = 30;
	public static int unlimitedLimit = 99999;
	/**
	 * Order of a list screen's own menu items, after the standard Add, Edit and Delete (order 0).
	 */
	public static int MENU_ORDER = 100;
}
