/* Stand-in for Realm's interface of its object proxies (see io/realm/Realm.java); nothing here implements it. */
package io.realm.internal;

public interface RealmObjectProxy {

    /** Prepares the object's context. */
    void realm$injectObjectContext();
}
