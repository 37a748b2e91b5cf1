/* Stand-in for the accessor interface that Realm gives SubCategory (see Realm.java). */
package io.realm;

public interface SubCategoryRealmProxyInterface {

    String realmGet$name();

    String realmGet$tags();

    void realmSet$name(String name);

    void realmSet$tags(String tags);
}
