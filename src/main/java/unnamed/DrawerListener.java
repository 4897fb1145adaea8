package unnamed;

/**
 * Told when the navigation drawer has been shown and closed again (see NavigationDrawer.setListener).
 */
public interface DrawerListener {
    public void onDrawerAction();
}
