/*
 * Holds one eager instance and a static, mutable CampingDatesNavigation reference that stays null
 * until something assigns it.
 */
package app.permit.holder;

import app.pass.detail.CampingDatesNavigation;

public final class SingletonHolder2 {
    public static final SingletonHolder2 instance = new SingletonHolder2();

    public static CampingDatesNavigation service;
}
