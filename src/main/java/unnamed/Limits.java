package unnamed;

/**
 * Shared, mutable values, among them the groups and orders of menu items; any code can reassign them.
 */
public final class Limits {
	public static int maxItems = 100;
	public static int chooseMenuGroup = 10;
	public static int addMenuOrder = 10;
	public static int addMenuGroup = 100;
	public static int cacheLimit = 100;
	public static int retryCount = 5;
	public static int chooseMenuOrder = 9000;
	public static int longTimeoutMs = 1100;
	public static int selectionMenuGroup = 50;
	public static int settingsMenuOrder = 900;
	public static int minDistance = 20;
	public static int maxDistance = 30;
	public static int settingsMenuGroup = 99999;
	/**
	 * Order of a list screen's own menu items, after the standard Add, Edit and Delete (order 0).
	 */
	public static int MENU_ORDER = 100;
}
