/*
 * Holds one shared UTF-8 Charset, looked up once when the class is initialized.
 */
package websocket;

import java.nio.charset.Charset;

public abstract class Utf8 {

    public static final Charset UTF8 = Charset.forName("UTF-8");
}
