/*
 * EdgeShape extended with four mutable float fields, one per corner.
 */
package app.bottombar;

import app.shape.EdgeShape;

public final class CornerSizes extends EdgeShape implements Cloneable {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
}
