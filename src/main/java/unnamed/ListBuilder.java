/*
 * Contract for building a List from an item count, an ItemSource and an int array.
 */
package unnamed;

import java.util.List;

public interface ListBuilder {

    List build(final int itemsCount, ItemSource annotation, int itemFactory[]);

}
