/*
 * Three single-element arrays of attribute ids. attrsA and attrsB hold the same id, and attrsC
 * holds a different one.
 */
package app.lifecycle;

public abstract class StyleableAttrs {
   public static final int[] attrsA = {
                        16842755
               };
   public static final int[] attrsB = {
                        16842755
               };
   public static final int[] attrsC = {
                        2130969133
               };
}
