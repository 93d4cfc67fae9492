/*
 * Exposes the package's custom JPush message permission name as a constant.
 */
package com.taltador.mobile.towerdefense;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.taltador.mobile.towerdefense.permission.JPUSH_MESSAGE";
    }
}
