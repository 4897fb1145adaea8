/*
 * Holds a chart point's raw and current position along with the animation clock time at creation.
 * Both constructors call reset first; the two-argument one then sets raw and current coordinates
 * to the same values.
 */
package unnamed;

import android.view.animation.AnimationUtils;

public final class DataPoint
{
  /**
   * Static, so these bounds are one shared set for every point, from -111111111 to 111111111.
   */
  public static double minX = -1.11111111E8D;
  public static double minY = -1.11111111E8D;
  public static double maxX = 1.11111111E8D;
  public static double maxY = 1.11111111E8D;
  private double accumX;
  private double accumY;
  private Float filterHigh = Float.valueOf(0.78F);
  private Float filterLow = Float.valueOf(0.2F);
  private double offsetMinX = -1000.0D;
  private double offsetMinY = -1000.0D;
  private double offsetMaxX = 1000.0D;
  private double offsetMaxY = 1000.0D;
  public double posX;
  public double posY;
  private double rawX;
  private double rawY;
  private Long timeMillis;
  
  public DataPoint()
  {
    reset();
  }
  
  public DataPoint(double x, double y)
  {
    reset();
    this.rawX = x;
    this.rawY = y;
    this.posX = this.rawX;
    this.posY = this.rawY;
  }
  
  private void reset()
  {
    this.rawX = 0.0D;
    this.rawY = 0.0D;
    this.posX = 0.0D;
    this.posY = 0.0D;
    this.timeMillis = Long.valueOf(AnimationUtils.currentAnimationTimeMillis());
    this.accumX = 0.0D;
    this.accumY = 0.0D;
  }
}
