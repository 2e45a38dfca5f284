package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

/**
 * A pair of 3D vectors.
 */
public class Float3Pair {
    /**
     * The first vector of the pair.
     */
    private final float[] first = new float[3];

    /**
     * The second vector of the pair.
     */
    private final float[] second = new float[3];

    public Float3Pair() {}

    /**
     * Returns the first pair vector.
     *
     * @return The first vector
     */
    @NonNull
    @Size(min = 3)
    public float[] getFirst() {
        return first;
    }

    /**
     * Returns the second pair vector.
     *
     * @return The second vector
     */
    @NonNull
    @Size(min = 3)
    public float[] getSecond() {
        return second;
    }

    /**
     * Sets the first pair vector.
     *
     * @param x The x component of the vector
     * @param y The y component of the vector
     * @param z The z component of the vector
     */
    public void setFirst(float x, float y, float z) {
        first[0] = x;
        first[1] = y;
        first[2] = z;
    }

    /**
     * Sets the second pair vector.
     *
     * @param x The x component of the vector
     * @param y The y component of the vector
     * @param z The z component of the vector
     */
    public void setSecond(float x, float y, float z) {
        second[0] = x;
        second[1] = y;
        second[2] = z;
    }

    /**
     * Constructs a pair from components
     *
     * @param ax The x component of the first vector
     * @param ay The y component of the first vector
     * @param az The z component of the first vector
     * @param bx The x component of the second vector
     * @param by The y component of the second vector
     * @param bz The z component of the second vector
     */
    public Float3Pair(float ax, float ay, float az,
                      float bx, float by, float bz) {
        first[0] = ax;
        first[1] = ay;
        first[2] = az;
        second[0] = bx;
        second[1] = by;
        second[2] = bz;
    }

    /**
     * Constructs a pair from arrays
     *
     * @param a A 3-length float array representing the first vector
     * @param b A 3-length float array representing the second vector
     */
    public Float3Pair(@NonNull @Size(min = 3) float[] a,
                      @NonNull @Size(min = 3) float[] b) {
        first[0] = a[0];
        first[1] = a[1];
        first[2] = a[2];
        second[0] = b[0];
        second[1] = b[1];
        second[2] = b[2];
    }
}
