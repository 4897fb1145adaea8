/*
 * Runnable posted by ExitConfirmer that clears its pending-exit flag when run.
 */
package unnamed;

final class ExitFlagResetter implements Runnable {

  final ExitConfirmer owner;

  ExitFlagResetter(ExitConfirmer owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.resetExit();
  }

}
