/*
 * Stand-in for the Realm database (io.realm), which needs native libraries and a build plugin that
 * do not run here. It keeps the stored objects in memory and writes them all to one file of the
 * app's at each commit, so they are there again when the app starts anew.
 */
package io.realm;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class Realm {

    private static Realm defaultInstance;

    private final File file;
    private HashMap<String, ArrayList<RealmObject>> objects = new HashMap<>();

    private Realm(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                objects = (HashMap<String, ArrayList<RealmObject>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e("Realm", "cannot read " + file, e);
            }
        }
    }

    /** Opens the default database in the app's files folder; the start calls it once. */
    public static void init(Context context) {
        defaultInstance = new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    /** The default instance. */
    public static Realm getDefaultInstance() {
        // Returns null before init in this stub, unlike Realm, which throws IllegalStateException
        // asking for Realm.init.
        return defaultInstance;
    }

    /** Begins a transaction: the objects are changed in place until commitTransaction() writes them. */
    public void beginTransaction() {
    }

    /** Commits the transaction: writes every stored object to the file. */
    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    /** A new stored object of the class. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            // No open transaction is checked here, unlike Realm, which throws when an object is
            // created outside a write transaction.
            stored(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " cannot be stored", e);
        }
    }

    /** A query over the stored objects of the class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // Returns a snapshot copy, unlike Realm's live results, which update with later changes.
        return new RealmQuery<>(new ArrayList<>((ArrayList<E>) stored(clazz)));
    }

    void delete(RealmObject object) {
        stored(object.getClass()).remove(object);
    }

    private ArrayList<RealmObject> stored(Class<?> clazz) {
        ArrayList<RealmObject> list = objects.get(clazz.getName());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(clazz.getName(), list);
        }
        return list;
    }
}
