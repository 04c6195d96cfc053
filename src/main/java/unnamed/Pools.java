package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {
  /**
   * Leaves released objects exactly as they were.
   */
  public static final Resetter NO_OP_RESETTER =
      new Resetter() {
        @Override
        public void reset(Object instance) {}
      };

  /**
   * Create a new {@link ObjectPool} for an object type.
   *
   * @param pool The underlying {@link ObjectPool} to use to create/cache objects.
   * @param factory  The factory to create the new objects.
   * @param <T>  The type of object to create.
   * @return A new {@link ObjectPool}.
   */
  public static <T> ObjectPool create(ObjectPool pool, Factory factory) {
    return createWithResetter(pool, factory, getNoOpResetter());
  }

  /**
   * Create a new {@link ObjectPool} for an object type.
   *
   * @param pool The underlying {@link ObjectPool} to use to create/cache objects.
   * @param factory  The factory to create the new objects.
   * @param resetter    The resetter used to reset individual objects before they are released.
   * @param <T>         The type of object to create.
   * @return A new {@link ObjectPool}.
   */
  public static <T> ObjectPool createWithResetter(
      ObjectPool pool, Factory factory, Resetter resetter) {
    return new FactoryPool(pool, factory, resetter);
  }

  /**
   * Returns the shared {@link Resetter} that does nothing.
   * 因为是单例的对象,所以可以在所有的Pool对象间进行共享.
   * @return The no-op {@link Resetter}.
   */
  public static Resetter getNoOpResetter() {
    return NO_OP_RESETTER;
  }

  /**
   * Create a new {@link ObjectPool} with a bounded size.
   *
   * @param maxPoolSize The maximum pool size.
   * @param factory The factory to create the new objects.
   * @return A new {@link ObjectPool}.
   */
  public static ObjectPool createBoundedPool(int maxPoolSize, Factory factory) {
    // Objects released into this pool are not reset.
    return create(new BoundedPool(maxPoolSize), factory);
  }

  /**
   * Creates a new List instance pool holding up to 20 lists.
   *
   * @return A new {@link ObjectPool}.
   */
  public static ObjectPool createDefaultListPool() {
    return createListPool(20);
  }

  /**
   * Creates a new List instance pool whose lists are cleared on release.
   *
   * @param maxPoolSize The maximum pool size.
   * @return A new {@link ObjectPool}.
   */
  public static ObjectPool createListPool(int maxPoolSize) {
    // Lists are cleared before they go back to the pool, so acquire always gets an empty list.
    return createWithResetter(
        new BoundedPool(maxPoolSize),
        new Factory() {
          @Override
          public Object create() {
            return new ArrayList<>();
          }
        },
        new Resetter() {
          @Override
          public void reset(Object instance) {
            clear((List) instance);
          }

          public void clear(List list) {
            list.clear();
          }
        });
  }

  /** A factory for creating new objects of a particular type.
   *  这是个简单工厂模式的实现*/
  public interface Factory {
    /**
     * Create a new instance.
     *
     * @return The new instance.
     */
    public Object create();
  }

  /**
   * A resetter for clearing objects of a type before releasing them into a pool.
   */
  public interface Resetter {
    /**
     * Reset the given instance so that it can be used again.
     *
     * @param instance An instance of the type handled by this resetter.
     */
    public void reset(Object instance);
  }

  /**
   * Allows an implementer to manage its own pooling state.
   */
  public interface Poolable {
    /**
     * Returns a {@link RecycleState} for the implementing class.
     */
    RecycleState getStateHolder();
  }

  /**
   * Creates objects when the inner pool is empty, resets them on release, and keeps the recycled
   * flag of Poolable objects in step.
   */
  public static final class FactoryPool implements ObjectPool{
    public final ObjectPool pool;
    public final Factory factory;
    public final Resetter resetter;

    public FactoryPool(ObjectPool pool, Factory factory, Resetter resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean release(Object instance) {
      // The instance is marked and reset before the inner pool is asked to take it, even if that
      // pool then declines it.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateHolder().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }

    @Override
    public Object acquire() {
      // A null result means the inner pool is empty. A new object is created, so null comes back
      // only if the factory returns null.
      Object result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The recycled flag is cleared on every acquire, for new and reused objects alike.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateHolder().setRecycled(false);
      }
      return result;
    }
  }

}
