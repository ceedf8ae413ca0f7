package app.widget.button;

import shape.AbsoluteCorner;
import shape.Corner;

public final class ShapeAppearance {
    public static final AbsoluteCorner ZERO_CORNER = new AbsoluteCorner(0.0f);
    public final Corner bottomLeftCorner;
    public final Corner bottomRightCorner;
    public final Corner topLeftCorner;
    public final Corner topRightCorner;

    /**
     * Parameter order is topLeft, bottomRight, topRight, bottomLeft, not clockwise, so callers
     * must pass corners in that order.
     */
    public ShapeAppearance(Corner topLeft, Corner bottomRight, Corner topRight, Corner bottomLeft) {
        this.topLeftCorner = topLeft;
        this.topRightCorner = topRight;
        this.bottomLeftCorner = bottomLeft;
        this.bottomRightCorner = bottomRight;
    }
}
