package app.booking.dialog;

/**
 * The field names do not match what each one wraps. plusLabel holds cancel text, dateLabel confirm
 * text, guestLabel the minus icon and roomLabel the plus icon. Each wrapper gets its own fixed
 * integer key.
 */
public abstract class ControlLambdas {
    public static final M0.a_2 dateLabel;
    public static final M0.a_2 guestLabel;
    public static final M0.a_2 minusLabel;
    public static final M0.a_2 plusLabel;
    public static final M0.a_2 roomLabel;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.minusLabel;
        minusLabel = new M0.a_2(buttonLabelContent, 1063658148, false);
        ButtonContent buttonContent = ButtonContent.cancelLabel;
        plusLabel = new M0.a_2(buttonContent, -352567957, false);
        ButtonContent buttonContent2 = ButtonContent.confirmLabel;
        dateLabel = new M0.a_2(buttonContent2, -103289556, false);
        ButtonContent buttonContent3 = ButtonContent.minusIcon;
        guestLabel = new M0.a_2(buttonContent3, 439497859, false);
        ButtonContent buttonContent4 = ButtonContent.plusIcon;
        roomLabel = new M0.a_2(buttonContent4, 504724012, false);
    }
}
