/*
 * Holds this app's custom permission names as string constants, grouped under permission so code
 * can refer to them by name.
 */
package com.raldavan.raldavan2018;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.raldavan.raldavan2018.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.raldavan.raldavan2018.permission.RECEIVE_ADM_MESSAGE";
        public static final String UA_DATA = "com.raldavan.raldavan2018.permission.UA_DATA";
    }
}
