package com.quamemex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app as Android starts it (application, then the manifest's launcher activity) inside Robolectric,
 * keeps the stack of started activities, and acts as a user on the top screen: click, type, menu, back.
 * Used by the start command (Start) and by the tests that drive a job through the screens.
 */
public class Driver {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Intent> startIntents = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  private final PrintStream out;
  private android.widget.Toast lastToast;

  public Driver(PrintStream out) {
    this.out = out;
  }

  /** Starts the launcher activity named by the manifest. */
  public Driver launch() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return start(intent);
  }

  /** Gives the device a last known location, as a GPS fix would. */
  public Driver setLocation(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    Application app = RuntimeEnvironment.getApplication();
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    return this;
  }

  /**
   * Puts the home-screen widget of this provider on the home screen (its first look is the manifest's
   * appwidget-provider initialLayout), runs the services it starts to draw itself, then taps the view
   * with this id name (@name) and follows the screen it opens.
   */
  public Driver tapWidget(Class<? extends AppWidgetProvider> provider, String button) {
    Application app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    shadowOf(app).clearStartedServices(); // the launcher's reminder check is not the widget's
    int widgetId = widgets.createWidget(provider, initialLayout(app, provider));
    for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
      try {
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    View view = widgets.getViewFor(widgetId).findViewById(app.getResources().getIdentifier(button.substring(1), "id", app.getPackageName()));
    if (view == null) throw new AssertionError("nothing to tap on the widget: " + button);
    view.performClick();
    Intent started = shadowOf(app).getNextStartedActivity();
    if (started == null) throw new AssertionError("the widget opened no screen");
    return start(started);
  }

  private static int initialLayout(Application app, Class<? extends AppWidgetProvider> provider) {
    try {
      ActivityInfo receiver = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA);
      XmlResourceParser xml = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
      while (xml.next() != XmlResourceParser.START_TAG) { }
      return xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    } catch (Exception e) {
      throw new AssertionError("no widget provider in the manifest: " + provider.getName(), e);
    }
  }

  public Driver start(Intent intent) {
    // as on a device, the shared (external) storage is there; Robolectric starts with it removed
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      push(type, intent, -1);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    settle();
    return this;
  }

  private void push(Class<? extends Activity> type, Intent intent, int requestCode) {
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      int found = -1;
      for (int i = 0; i < stack.size(); i++) if (type.isInstance(stack.get(i).get())) found = i;
      // as Android does for a standard activity: the ones above it and itself go, a new one comes
      while (found >= 0 && stack.size() > found) {
        stack.remove(stack.size() - 1).pause().stop().destroy();
        startIntents.remove(startIntents.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
      }
    }
    if (!stack.isEmpty()) top().pause().stop();
    stack.add(Robolectric.buildActivity(type, intent).setup());
    startIntents.add(intent);
    requestCodes.add(requestCode);
  }

  private ActivityController<? extends Activity> top() {
    return stack.get(stack.size() - 1);
  }

  public Activity activity() {
    return stack.isEmpty() ? null : top().get();
  }

  @SuppressWarnings("unchecked")
  public <T extends Activity> T activity(Class<T> type) {
    Activity a = activity();
    if (!type.isInstance(a)) throw new AssertionError("top screen is " + (a == null ? "none" : a.getClass().getName()));
    return (T) a;
  }

  /** Lets the main looper and background loaders run until the screen stops changing, following started and finished activities. */
  public Driver settle() {
    long deadline = System.currentTimeMillis() + 20000;
    for (int round = 0; round < 60 || (background() && System.currentTimeMillis() < deadline); round++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      boolean sliding = false;
      if (!stack.isEmpty()) {
        View decor = activity().getWindow().getDecorView();
        long before = positions(decor);
        frame(decor);
        sliding = positions(decor) != before;
      }
      boolean changed = false;
      if (!stack.isEmpty()) {
        ShadowActivity shadow = shadowOf(activity());
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next != null) {
          shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
          Class<? extends Activity> type = resolve(next.intent);
          if (type != null) {
            push(type, next.intent, next.requestCode);
            changed = true;
          }
        } else if (activity().isFinishing()) {
          pop();
          changed = true;
        }
      }
      if (!changed) {
        try {
          Thread.sleep(round < 5 ? 5 : 20);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (round > 8 && !busy() && !animating() && !sliding && !background()) break;
      }
    }
    return this;
  }

  /** An AsyncTask (e.g. a Dropbox transfer) still runs or waits on its pool. */
  private static boolean background() {
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
  }

  private boolean busy() {
    return !shadowOf(Looper.getMainLooper()).isIdle();
  }

  /** What a drawn frame does to scrolling views (Robolectric draws none): slides such as the drawer's move on. */
  private static void frame(View view) {
    view.computeScroll();
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) frame(group.getChildAt(i));
    }
  }

  private static long positions(View view) {
    long sum = view.getLeft() + 31L * view.getScrollX() + 17L * view.getScrollY();
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) sum = 7 * sum + positions(group.getChildAt(i));
    }
    return sum;
  }

  /** A task due within the next frames: an animation is running. */
  private boolean animating() {
    Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
    return next.toMillis() > 0 && next.toMillis() - android.os.SystemClock.uptimeMillis() < 100;
  }

  @SuppressWarnings("unchecked")
  private Class<? extends Activity> resolve(Intent intent) {
    if (intent.getComponent() == null) {
      out.println("(intent without a screen of this app: " + intent + ")");
      return null;
    }
    try {
      return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      out.println("(no such screen: " + intent.getComponent().getClassName() + ")");
      return null;
    }
  }

  private void pop() {
    ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
    Intent started = startIntents.remove(startIntents.size() - 1);
    int requestCode = requestCodes.remove(requestCodes.size() - 1);
    ShadowActivity goneShadow = shadowOf(gone.get());
    gone.pause().stop().destroy();
    if (stack.isEmpty()) return;
    if (requestCode >= 0) {
      shadowOf(activity()).callOnActivityResult(requestCode, goneShadow.getResultCode(), goneShadow.getResultIntent());
    }
    top().restart().resume();
  }

  public boolean finished() {
    return stack.isEmpty();
  }

  // ---- what the user does ----

  /** Clicks the view showing this text (or with this id name, written @name): a button, a list row, a drawer row, a dialog button. */
  public Driver click(String what) {
    View view = find(what);
    if (view == null && tapDrawn(activity().getWindow().getDecorView(), what)) return settle();
    if (view == null) throw new AssertionError("nothing to click: " + what);
    View row = view;
    while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
    // a button inside a row (e.g. of a button grid) takes the tap itself
    if (row.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else {
      View target = view;
      while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
      target.performClick();
    }
    return settle();
  }

  /** Long-clicks a list row showing this text. */
  public Driver longClick(String what) {
    View view = find(what);
    if (view == null) throw new AssertionError("nothing to long-click: " + what);
    view.performLongClick();
    return settle();
  }

  /** Types text into the edit field with this id name (@name) or hint, replacing what it holds. */
  public Driver type(String field, String text) {
    View view = find(field);
    if (view instanceof ViewGroup) view = firstEdit((ViewGroup) view);
    if (!(view instanceof EditText) && field.startsWith("@")) view = findEdit(activity().getWindow().getDecorView(), field.substring(1));
    if (!(view instanceof EditText)) throw new AssertionError("no edit field: " + field);
    EditText edit = (EditText) view;
    edit.requestFocus();
    edit.setText(text);
    return settle();
  }

  private static View firstEdit(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof EditText) return child;
      if (child instanceof ViewGroup && firstEdit((ViewGroup) child) != null) return firstEdit((ViewGroup) child);
    }
    return null;
  }

  /** Chooses the item with this text in the spinner with this id name (@name). */
  public Driver choose(String spinnerName, String itemText) {
    View view = find(spinnerName);
    if (view instanceof ViewGroup && !(view instanceof Spinner)) view = firstSpinner((ViewGroup) view);
    if (!(view instanceof Spinner)) throw new AssertionError("no spinner: " + spinnerName);
    Spinner spinner = (Spinner) view;
    for (int i = 0; i < spinner.getCount(); i++) {
      if (itemText.equals(text(spinner.getAdapter().getView(i, null, spinner)).trim())) {
        spinner.setSelection(i);
        return settle();
      }
    }
    throw new AssertionError("no item '" + itemText + "' in " + spinnerName);
  }

  private static View firstSpinner(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i) instanceof Spinner) return group.getChildAt(i);
    }
    return null;
  }

  /** Picks a shown item of the options menu by title or id name (@name). */
  public Driver menu(String title) {
    Activity activity = activity();
    Menu menu = optionsMenu();
    for (int i = 0; menu != null && i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (item.isVisible() && (title.equals(String.valueOf(item.getTitle())) || title.equals("@" + idName(item.getItemId())))) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        return settle();
      }
    }
    throw new AssertionError("no menu item: " + title);
  }

  public Menu optionsMenu() {
    Activity activity = activity();
    activity.invalidateOptionsMenu();
    shadowOf(Looper.getMainLooper()).idle();
    Menu menu = shadowOf(activity).getOptionsMenu();
    if (menu == null) {
      // The shadow keeps only a menu that reached Activity.onCreateOptionsMenu; a screen that builds its own without
      // calling super's gets it built here as its window does.
      menu = new com.android.internal.view.menu.MenuBuilder(activity); // keeps the groups' visibility
      if (!activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)) return null;
      activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    }
    return menu;
  }

  /** The back key: closes a dialog, else an open drawer (as DrawerLayout takes the key on a device), else goes back. */
  public Driver back() {
    Dialog dialog = dialog();
    DrawerLayout drawers = openDrawers(activity().getWindow().getDecorView());
    if (dialog != null) dialog.onBackPressed();
    else if (drawers != null) drawers.closeDrawers();
    else activity().onBackPressed();
    return settle();
  }

  private static DrawerLayout openDrawers(View view) {
    if (view instanceof DrawerLayout && (((DrawerLayout) view).isDrawerVisible(Gravity.START) || ((DrawerLayout) view).isDrawerVisible(Gravity.END))) {
      return (DrawerLayout) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      DrawerLayout found = openDrawers(((ViewGroup) view).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  /** Turns the screen: the activity is destroyed and created again with its saved state. */
  public Driver rotate() {
    top().recreate();
    return settle();
  }

  // ---- what the user sees ----

  public Dialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog : null;
  }

  public String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** The view showing this text, or with this id name when written @name; dialogs first; lists scroll to a row showing the text. */
  public View find(String what) {
    Dialog dialog = dialog();
    View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), what);
    if (found == null) found = find(activity().getWindow().getDecorView(), what);
    return found != null || what.startsWith("@") ? found : scrollTo(activity().getWindow().getDecorView(), what);
  }

  /** Scrolls each list on the screen row by row, as a user's swipe would, until a row shows this text. */
  private View scrollTo(View view, String what) {
    if (hidden(view)) return null;
    if (view instanceof ListView) {
      ListView list = (ListView) view;
      for (int position = 0; position < list.getCount(); position++) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View found = find(list, what);
        if (found != null) return found;
      }
      return null;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = scrollTo(group.getChildAt(i), what);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The edit field with this id name, where views of other kinds share the id (e.g. the rows of a list). */
  private static View findEdit(View view, String name) {
    if (view instanceof EditText && name.equals(idName(view.getId())) && view.isShown()) return view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findEdit(group.getChildAt(i), name);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** A closed drawer of a DrawerLayout is not on the screen. */
  private static boolean hidden(View view) {
    if (!view.isShown()) return true;
    if (view.getParent() instanceof DrawerLayout && view.getLayoutParams() instanceof DrawerLayout.LayoutParams
        && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
      return !((DrawerLayout) view.getParent()).isDrawerVisible(view);
    }
    return false;
  }

  private View find(View view, String what) {
    if (hidden(view)) return null;
    if (what.startsWith("@") ? what.substring(1).equals(idName(view.getId())) || what.equals("@" + view.getId())
        : (view instanceof TextView && what.equals(((TextView) view).getText().toString())
           || view instanceof EditText && what.equals(String.valueOf(((EditText) view).getHint())))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), what);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** What the screen shows, as text: title, views with text, list rows, the open dialog, the last toast. */
  public String screen() {
    StringBuilder text = new StringBuilder();
    if (stack.isEmpty()) return "(the app has closed)\n";
    Activity activity = activity();
    CharSequence title = activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle();
    text.append("=== ").append(activity.getClass().getSimpleName()).append(": ").append(title).append(" ===\n");
    dump(activity.getWindow().getDecorView(), text, "");
    Dialog dialog = dialog();
    if (dialog != null) {
      text.append("--- dialog ---\n");
      dump(dialog.getWindow().getDecorView(), text, "");
    }
    android.widget.Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) {
      lastToast = toast;
      text.append("--- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    }
    return text.toString();
  }

  public Driver show() {
    out.print(screen());
    return this;
  }

  private void dump(View view, StringBuilder text, String indent) {
    if (hidden(view)) return;
    String id = idName(view.getId());
    String label = id == null ? "" : "@" + id + " ";
    if (view instanceof AdapterView && !(view instanceof Spinner)) {
      AdapterView<?> list = (AdapterView<?>) view;
      text.append(indent).append(label).append("list, ").append(list.getCount()).append(" rows\n");
      for (int i = 0; i < list.getChildCount(); i++) {
        View row = list.getChildAt(i);
        String mark = list instanceof ListView && ((ListView) list).isItemChecked(list.getFirstVisiblePosition() + i) ? "* " : "- ";
        text.append(indent).append("  ").append(mark).append(text(row).trim()).append('\n');
      }
      if (list.getChildCount() < list.getCount()) text.append(indent).append("  (").append(list.getCount() - list.getChildCount()).append(" more out of sight: a click on a row's text scrolls to it)\n");
      return;
    }
    if (view instanceof Spinner) {
      Spinner spinner = (Spinner) view;
      View selected = spinner.getSelectedView();
      text.append(indent).append(label).append("[spinner: ").append(selected == null ? "" : text(selected).trim()).append("]\n");
      return;
    }
    if (view instanceof EditText) {
      EditText edit = (EditText) view;
      text.append(indent).append(label).append("[edit: ").append(edit.getText());
      if (edit.getText().length() == 0 && edit.getHint() != null) text.append("(hint: ").append(edit.getHint()).append(")");
      if (edit.getError() != null) text.append(" !error: ").append(edit.getError());
      text.append("]\n");
      return;
    }
    if (view instanceof CompoundButton) {
      CompoundButton box = (CompoundButton) view;
      text.append(indent).append(label).append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText()).append('\n');
      return;
    }
    if (view instanceof Button) {
      text.append(indent).append(label).append("<").append(((Button) view).getText()).append(">\n");
      return;
    }
    if (view instanceof TextView) {
      CharSequence value = ((TextView) view).getText();
      if (value.length() > 0) text.append(indent).append(label).append(value).append('\n');
      return;
    }
    if (selfDrawn(view)) {
      text.append(indent).append(label.isEmpty() && view.getId() > 0 ? "@" + view.getId() + " " : label)
          .append("[").append(view.getClass().getSimpleName()).append(": ").append(String.join(" | ", drawn(view).texts)).append("]\n");
      return;
    }
    if (view instanceof ImageView && id != null) {
      text.append(indent).append(label).append("(image)\n");
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), text, indent);
    }
  }

  /** All texts inside a view, in order, separated by " | ". */
  static String text(View view) {
    StringBuilder text = new StringBuilder();
    collect(view, text);
    return text.toString();
  }

  private static void collect(View view, StringBuilder text) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof CompoundButton) text.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      if (text.length() > 0 && !text.toString().endsWith(" ")) text.append(" | ");
      text.append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
    }
  }

  static String idName(int id) {
    if (id == View.NO_ID || (id >>> 24) == 0) return null;
    try {
      return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

  /** A view of the app that draws itself (a chart): the dump shows the texts it draws, and they can be tapped. */
  private static boolean selfDrawn(View view) {
    return !(view instanceof ViewGroup) && !(view instanceof TextView) && !(view instanceof ImageView)
        && !view.getClass().getName().startsWith("android.");
  }

  /** The texts a view draws, with where (view coordinates), as a frame of the screen would draw them. */
  private static class DrawnTexts extends Canvas {
    final List<String> texts = new ArrayList<>();
    final List<float[]> places = new ArrayList<>();

    DrawnTexts(View view) {
      super(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
      super.drawText(text, x, y, paint);
      if (android.graphics.Color.alpha(paint.getColor()) == 0) return;  // drawn in a clear colour: not seen
      float width = paint.measureText(text);
      float left = paint.getTextAlign() == Paint.Align.CENTER ? x - width / 2 : paint.getTextAlign() == Paint.Align.RIGHT ? x - width : x;
      texts.add(text);
      places.add(new float[] {left + width / 2, y - paint.getTextSize() / 3});
    }
  }

  private static DrawnTexts drawn(View view) {
    DrawnTexts canvas = new DrawnTexts(view);
    view.draw(canvas);
    return canvas;
  }

  /** Taps (finger down and up) the place where a self-drawn view shows this text. */
  private static boolean tapDrawn(View view, String what) {
    if (hidden(view)) return false;
    if (selfDrawn(view)) {
      DrawnTexts canvas = drawn(view);
      int index = canvas.texts.indexOf(what);
      if (index < 0) return false;
      float[] place = canvas.places.get(index);
      stroke(view, place[0], place[1], place[0], place[1]);
      return true;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) if (tapDrawn(group.getChildAt(i), what)) return true;
    }
    return false;
  }

  /** One finger goes down at (x1, y1), moves to (x2, y2) in ten steps and lifts (view coordinates). */
  private static void stroke(View view, float x1, float y1, float x2, float y2) {
    long time = android.os.SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
    for (int step = 1; step <= 10 && (x1 != x2 || y1 != y2); step++) {
      view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE,
          x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x2, y2, 0));
  }

  /** Drags a finger across the view with this id from its centre by (dx, dy) pixels, as to pan a chart. */
  public Driver drag(String what, float dx, float dy) {
    View view = find(what);
    if (view == null) throw new AssertionError("nothing to drag: " + what);
    stroke(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
    return settle();
  }

  /** Rows of a list (any AdapterView with this id name), each as its texts. */
  public List<String> rows(String listName) {
    View view = find(listName);
    if (!(view instanceof AdapterView)) throw new AssertionError("no list: " + listName);
    AdapterView<?> list = (AdapterView<?>) view;
    List<String> rows = new ArrayList<>();
    if (list instanceof ExpandableListView || !(list.getAdapter() instanceof ListAdapter)) {
      for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).trim());
    } else {
      ListAdapter adapter = (ListAdapter) list.getAdapter();
      for (int i = 0; i < adapter.getCount(); i++) rows.add(text(adapter.getView(i, null, list)).trim());
    }
    return rows;
  }
}
