/*
 * Builds CornerRadii values in which one packed horizontal and vertical radius fills all four
 * radius slots, while the four float arguments pass through unchanged. createWithSize unpacks a
 * combined value into x and y and delegates to createUniform. hasUniformCorners checks whether
 * every corner's x and y equal the top-left x.
 */
package geometry;

public abstract class CornerRadiiFactory {
    public static final CornerRadii createUniform(
            float topLeft,
            float topRight,
            float bottomRight,
            float bottomLeft,
            float horizontal,
            float vertical
    ) {
        // The radius is packed once and repeated in the four radius slots of the constructor.
        final long uniformCornerRadius = CornerRadiusFactory.pack(horizontal, vertical);
        return new CornerRadii(topLeft, topRight, bottomRight, bottomLeft,
                uniformCornerRadius, uniformCornerRadius, uniformCornerRadius,
                uniformCornerRadius, null);
    }

    public static final CornerRadii createWithSize(
            float topLeft,
            float topRight,
            float bottomRight,
            float bottomLeft,
            long widthAndHeight) {

        // The x and y of the packed value become the horizontal and vertical radius.
        return createUniform(topLeft, topRight, bottomRight, bottomLeft,
                CornerRadiusPacking.getX(widthAndHeight), CornerRadiusPacking.getY(widthAndHeight));
    }

    public static final boolean hasUniformCorners(CornerRadii cornerRadii) {
        // This is true only when all eight components equal the top-left x. For example, every
        // corner at (4,4) passes, while a bottom-left of (4,6) fails on its y.
        return CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getY(cornerRadii.getTopLeft()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getX(cornerRadii.getTopRight()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getY(cornerRadii.getTopRight()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getX(cornerRadii.getBottomRight()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getY(cornerRadii.getBottomRight()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getX(cornerRadii.getBottomLeft()) &&
                CornerRadiusPacking.getX(cornerRadii.getTopLeft()) == CornerRadiusPacking.getY(cornerRadii.getBottomLeft());
    }
}
