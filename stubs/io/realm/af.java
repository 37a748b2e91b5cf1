/* Stand-in for the accessor interface that Realm gives SubCategory (see Realm.java). */
package io.realm;

public interface af {

    String z_();

    String A_();

    void c(String name);

    void d(String tags);
}
