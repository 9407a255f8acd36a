/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package com.alnolia.teenpatti;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.alnolia.teenpatti.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE="com.alnolia.teenpatti.permission.RECEIVE_ADM_MESSAGE";
    }
}
