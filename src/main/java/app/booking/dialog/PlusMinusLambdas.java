package app.booking.dialog;

/**
 * Holds a single wrapper around ButtonLabelContent.stepperLabel, created once when the class
 * loads.
 */
public abstract class PlusMinusLambdas {
    public static final M0.a_2 stepperLabel;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.stepperLabel;
        stepperLabel = new M0.a_2(buttonLabelContent, -768842130, false);
    }
}
