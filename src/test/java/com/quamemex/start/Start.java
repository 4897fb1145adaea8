package com.quamemex.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs the app under Robolectric (the host) as Android starts it and prints what each screen shows.
 * Then reads the user's actions from standard input, one a line, and prints the screen after each:
 *   click TEXT|@id   long TEXT   type @id TEXT   choose @spinnerId TEXT   menu [TITLE]   drag @id DX DY   back   rotate   show   quit
 */
public final class Start {
  private Start() {
  }

  public static void main(String[] args) {
    Result result = new JUnitCore().run(StartSession.class);
    result.getFailures().forEach(failure -> failure.getException().printStackTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
