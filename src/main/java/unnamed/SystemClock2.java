/*
 * Clock that reports wall-clock milliseconds since the epoch, with one lazily created shared
 * instance.
 */
package unnamed;

public
class SystemClock2
    implements Clock
{

  public static SystemClock2 instance;

  public static SystemClock2 getInstance(){
    if (instance == null) {
      instance = new SystemClock2();
    }
    return instance;
  }

  @Override
  public long now() {
    return System.currentTimeMillis();
  }

}
