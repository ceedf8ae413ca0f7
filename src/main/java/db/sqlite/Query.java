/*
 * Supplies SQL text and binds that SQL's arguments onto a Program.
 */
package db.sqlite;

public interface Query {
    String getSql();

    void bindTo(Program program);
}
