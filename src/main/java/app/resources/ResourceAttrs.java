/*
 * Two static arrays of attribute ids: themeAttrs has two entries and layoutAttrs has seven, held
 * in the order listed.
 */
package app.resources;

public abstract class ResourceAttrs {
   public static final int[] themeAttrs = {
                        2130969416, 2130970019
               };
   public static final int[] layoutAttrs = {
                        16842931,
                        2130969434,
                        2130969435,
                        2130969436,
                        2130969485,
                        2130969498,
                        2130969499
                };
}
