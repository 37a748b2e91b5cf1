/* Stand-in for Realm's query results (see Realm.java). */
package io.realm;

import java.util.List;

public class z<E> extends j<E> {

    z(List<E> items) {
        super(items);
    }

    public int size() {
        return items.size();
    }
}
