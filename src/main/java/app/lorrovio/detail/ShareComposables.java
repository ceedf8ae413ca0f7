package app.lorrovio.detail;

/**
 * Static finals, so the same instances are always reused.
 */
public abstract class ShareComposables {
   public static final M0.a_2 shareIcon = new M0.a_2(ShareButtonContent.INSTANCE, -164259027, false);
   public static final M0.a_2 buttonContent = new M0.a_2(ButtonContent.INSTANCE, 1899433546, false);
}
