package app.reservation.ui3;

import M0.a_2;

public final class ShareLambdas {

    /**
     * Each wrapper pairs one shared body instance with its own fixed integer and a false flag; the
     * integers are all distinct.
     */
    public static final a_2 shareLambda = new a_2(ShareIconContent.instance, 421343181, false);

    public static final a_2 lambda1;

    public static final a_2 lambda2;

    public static final a_2 lambda3;

    static {
        ButtonTextContent buttonTextContent = ButtonTextContent.first;
        lambda1 = new a_2(buttonTextContent, 549576134, false);
        ButtonTextContent buttonTextContent2 = ButtonTextContent.second;
        lambda2 = new a_2(buttonTextContent2, 2030428176, false);
        ButtonTextContent buttonTextContent3 = ButtonTextContent.third;
        lambda3 = new a_2(buttonTextContent3, -2035686969, false);
    }
}
