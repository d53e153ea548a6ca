/*
 * The graphics-layer values that MultiFunction's types 6 and 9 configure.
 */
package unnamed;

/**
 * All five fields are public, so callers can also set them directly.
 */
public class LayerScope {
    public int compositingStrategy;
    public int mutatedFields;
    public float scaleX;
    public float scaleY;
    public float rotationZ;

    /**
     * Each setter writes only its own field, and leaves mutatedFields and compositingStrategy
     * unchanged.
     */
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }
}
