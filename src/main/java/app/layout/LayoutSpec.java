/*
 * Carries a fixed width and height and leaves to each subclass how apply uses them on a Database.
 */
package app.layout;

import db.sqlite.Database;

public abstract class LayoutSpec {

    public final int h;

    public final int w;

    public LayoutSpec(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public abstract void apply(Database database);
}
