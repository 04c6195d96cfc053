/*
 * Single-method function from one Object to another.
 */
package unnamed;

public interface UnaryOperation {
    Object apply(Object input);
}
