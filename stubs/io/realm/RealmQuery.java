/* Stand-in for Realm's query over one class (see Realm.java). */
package io.realm;

import java.util.List;

public class RealmQuery<E> {

    private final List<E> matches;

    RealmQuery(List<E> matches) {
        this.matches = matches;
    }

    /** All the objects the query matches. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }
}
