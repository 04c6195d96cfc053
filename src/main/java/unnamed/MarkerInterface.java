/*
 * Interface with no methods, used purely as a type tag.
 */
package unnamed;

public interface MarkerInterface {
}
