/* Stand-in for the base class of Realm's stored objects (see Realm.java). */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    /** Deletes this object from the database; the commit writes the deletion. */
    public void deleteFromRealm() {
        // No transaction is checked here, unlike Realm, which throws when an object is deleted
        // outside one.
        Realm.getDefaultInstance().delete(this);
    }
}
