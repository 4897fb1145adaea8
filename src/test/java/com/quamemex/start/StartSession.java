/*
 * Drives the app from the command line inside Robolectric. run launches it through a Driver,
 * optionally with a last known location, and prints the first screen. It then reads commands from
 * standard input and hands each to the matching Driver method, printing the screen after each one
 * that succeeds. The loop ends on end of input, on quit, or once the driver reports the app
 * finished; quit returns at once, while the other two go on to list the files left under external
 * storage.
 */
package com.quamemex.start;

import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** The session the start command runs inside Robolectric (not a test: Start runs it). */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
  @Test
  public void run() throws Exception {
    Driver driver = new Driver(System.out);
    // The device's last known location, from START_LOCATION=latitude,longitude (README "Start the program")
    String location = System.getenv("START_LOCATION");
    if (location != null && location.contains(",")) {
      // The value is split at its commas, so "52.5, 13.4" gives latitude 52.5 and longitude 13.4
      // with the spaces trimmed.
      driver.setLocation(Double.parseDouble(location.split(",")[0].trim()), Double.parseDouble(location.split(",")[1].trim()));
    }
    driver.launch().show();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    // finished() is checked before each read, so once the app is done no further input line is
    // consumed.
    for (String line; !driver.finished() && (line = in.readLine()) != null; ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      // The limit of 2 keeps spaces inside the argument: "click Fuel statistics" gives the command
      // click and the text "Fuel statistics".
      String[] words = line.split(" ", 2);
      String rest = words.length > 1 ? words[1] : "";
      try {
        switch (words[0]) {
          case "click": driver.click(rest); break;
          case "long": driver.longClick(rest); break;
          // With only an id, as in "type @note", the empty string is typed.
          case "type": driver.type(rest.split(" ", 2)[0], rest.contains(" ") ? rest.split(" ", 2)[1] : ""); break;
          case "choose": driver.choose(rest.split(" ", 2)[0], rest.split(" ", 2)[1]); break;
          case "menu":
            if (rest.isEmpty()) {
              Menu menu = driver.optionsMenu();
              // Without a title the visible items are only listed, and continue skips the screen
              // print because nothing was done.
              for (int i = 0; menu != null && i < menu.size(); i++) if (menu.getItem(i).isVisible()) System.out.println("  menu: " + menu.getItem(i).getTitle());
              continue;
            }
            driver.menu(rest);
            break;
          case "drag": driver.drag(rest.split(" ")[0], Float.parseFloat(rest.split(" ")[1]), Float.parseFloat(rest.split(" ")[2])); break;
          case "intent": driver.start(intent(rest)); break;
          case "widget":
            // The first word is a fully qualified class name; an unknown one throws
            // ClassNotFoundException, which the catch below reports.
            driver.tapWidget(Class.forName(rest.split(" ", 2)[0]).asSubclass(AppWidgetProvider.class), rest.split(" ", 2)[1]);
            break;
          case "back": driver.back(); break;
          case "rotate": driver.rotate(); break;
          case "show": break;
          case "quit": return;
          default: System.out.println("unknown command: " + words[0]); continue;
        }
      } catch (AssertionError | ReflectiveOperationException | IllegalStateException e) {
        // A failed command prints its message after "!" and skips the screen, so the session goes
        // on with the next line.
        System.out.println("! " + e.getMessage());
        continue;
      }
      driver.show();
    }
    // what the app left on the device's storage (backups, CSV files)
    Path storage = Environment.getExternalStorageDirectory().toPath();
    try (Stream<Path> files = Files.walk(storage)) {
      files.filter(Files::isRegularFile).forEach(file -> System.out.println("--- stored: " + storage.relativize(file)));
    }
  }

  /** "CLASS [KEY=VALUE ...]": an intent for that screen of the app; a VALUE of digits is a long extra, any other a string. */
  private static Intent intent(String words) {
    // Runs of whitespace separate the words, and "=" splits only once, so a value may itself hold
    // "=".
    String[] parts = words.trim().split("\\s+");
    Intent intent = new Intent();
    intent.setClassName(RuntimeEnvironment.getApplication(), parts[0]);
    for (int i = 1; i < parts.length; i++) {
      String[] extra = parts[i].split("=", 2);
      String value = extra.length > 1 ? extra[1] : "";
      // "id=42" and "id=-7" become long extras and "mode=edit" a string extra; a word without "="
      // gives a string extra of "".
      if (value.matches("-?\\d+")) intent.putExtra(extra[0], Long.parseLong(value));
      else intent.putExtra(extra[0], value);
    }
    return intent;
  }
}
