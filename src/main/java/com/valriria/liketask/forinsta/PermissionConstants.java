/*
 * Holds the C2D_MESSAGE permission string as a constant in its own nested class.
 */
package com.valriria.liketask.forinsta;

public final class PermissionConstants {

    public static final class C2dMessage {

        public static final String permission = "com.valriria.liketask.forinsta.permission.C2D_MESSAGE";
    }
}
