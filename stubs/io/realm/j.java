/* Stand-in for Realm's ordered collection of stored objects (see Realm.java). */
package io.realm;

import java.util.List;

public abstract class j<E> {

    final List<E> items;

    j(List<E> items) {
        this.items = items;
    }

    /** The object at the index. */
    public E b(int index) {
        return items.get(index);
    }
}
