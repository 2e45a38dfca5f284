/*
 * Works on 4x4 float matrices stored column-major in arrays at a given offset. rotateMatrix builds
 * a rotation in a shared scratch array, multiplies the caller's matrix by it into the scratch
 * array's second half, and copies the product back, so the caller's matrix is updated in place.
 * setRotationMatrix has fast paths for the three unit axes and a general formula for any other
 * axis.
 */
package unnamed;

public class Mat4Utils {
  /**
   * Scratch for rotateMatrix: slots 0 to 15 hold the rotation, slots 16 to 31 receive the product,
   * so the two never overlap.
   */
  private static float[] tempMatrix = new float[32];

  private static float vectorLength(float x, float y, float z) {
    return (float) Math.sqrt((x * x) + (y * y) + (z * z));
  }

  /**
   * Zeroes all 16 entries, then steps by 5 to set indices 0, 5, 10 and 15, the diagonal in this
   * layout.
   */
  public static void setIdentity(float[] matrix, int offset) {
    for (int i = 0; i < 16; i++) matrix[offset + i] = 0.0F;
    for (int diagonal = 0; diagonal < 16; diagonal += 5) matrix[offset + diagonal] = 1.0F;
  }

  /**
   * Post-multiplies: the result is matrix × rotation, so the rotation is applied before the
   * transform already in matrix; angle is in degrees.
   */
  public static void rotateMatrix(float[] matrix, int offset, float angle, float x, float y, float z) {
    float[] tempMat = tempMatrix;
    // The scratch array is static, so concurrent callers are serialized here to keep one call's
    // rotation from overwriting another's.
    synchronized (tempMat) {
      setRotationMatrix(tempMat, 0, angle, x, y, z);
      multiplyMatrices(tempMat, 16, matrix, offset, tempMat, 0);
      // Writes the 16 product values back over the caller's matrix at its offset.
      System.arraycopy(tempMat, 16, matrix, offset, 16);
    }
  }

  /**
   * Computes out = A × B column-major, where out[col*4+row] sums A[k*4+row] * B[col*4+k] over k.
   * Entries are written as they are computed, so out must not share slots with A or B.
   */
  private static void multiplyMatrices(float[] outMatrix, int outOffset, float[] matrixA,
      int offsetA, float[] matrixB, int offsetB) {
    outMatrix[outOffset] =
        (matrixA[offsetA] * matrixB[offsetB]) + (matrixA[offsetA + 4] * matrixB[offsetB + 1]) + (matrixA[offsetA + 8] * matrixB[offsetB + 2]) + (matrixA[offsetA + 12] * matrixB[offsetB + 3]);
    outMatrix[outOffset + 1] =
        (matrixA[offsetA + 1] * matrixB[offsetB]) + (matrixA[offsetA + 5] * matrixB[offsetB + 1]) + (matrixA[offsetA + 9] * matrixB[offsetB + 2]) + (matrixA[offsetA + 13] * matrixB[offsetB + 3]);
    outMatrix[outOffset + 2] =
        (matrixA[offsetA + 2] * matrixB[offsetB]) + (matrixA[offsetA + 6] * matrixB[offsetB + 1]) + (matrixA[offsetA + 10] * matrixB[offsetB + 2]) + (matrixA[offsetA + 14] * matrixB[offsetB + 3]);
    outMatrix[outOffset + 3] =
        (matrixA[offsetA + 3] * matrixB[offsetB]) + (matrixA[offsetA + 7] * matrixB[offsetB + 1]) + (matrixA[offsetA + 11] * matrixB[offsetB + 2]) + (matrixA[offsetA + 15] * matrixB[offsetB + 3]);
    outMatrix[outOffset + 4] =
        (matrixA[offsetA] * matrixB[offsetB + 4]) + (matrixA[offsetA + 4] * matrixB[offsetB + 5]) + (matrixA[offsetA + 8] * matrixB[offsetB + 6]) + (matrixA[offsetA + 12] * matrixB[offsetB + 7]);
    outMatrix[outOffset + 5] =
        (matrixA[offsetA + 1] * matrixB[offsetB + 4]) + (matrixA[offsetA + 5] * matrixB[offsetB + 5]) + (matrixA[offsetA + 9] * matrixB[offsetB + 6]) + (matrixA[offsetA + 13] * matrixB[offsetB + 7]);
    outMatrix[outOffset + 6] =
        (matrixA[offsetA + 2] * matrixB[offsetB + 4]) + (matrixA[offsetA + 6] * matrixB[offsetB + 5]) + (matrixA[offsetA + 10] * matrixB[offsetB + 6]) + (matrixA[offsetA + 14] * matrixB[offsetB + 7]);
    outMatrix[outOffset + 7] =
        (matrixA[offsetA + 3] * matrixB[offsetB + 4]) + (matrixA[offsetA + 7] * matrixB[offsetB + 5]) + (matrixA[offsetA + 11] * matrixB[offsetB + 6]) + (matrixA[offsetA + 15] * matrixB[offsetB + 7]);
    outMatrix[outOffset + 8] =
        (matrixA[offsetA] * matrixB[offsetB + 8]) + (matrixA[offsetA + 4] * matrixB[offsetB + 9]) + (matrixA[offsetA + 8] * matrixB[offsetB + 10]) + (matrixA[offsetA + 12] * matrixB[offsetB + 11]);
    outMatrix[outOffset + 9] =
        (matrixA[offsetA + 1] * matrixB[offsetB + 8]) + (matrixA[offsetA + 5] * matrixB[offsetB + 9]) + (matrixA[offsetA + 9] * matrixB[offsetB + 10]) + (matrixA[offsetA + 13] * matrixB[offsetB + 11]);
    outMatrix[outOffset + 10] =
        (matrixA[offsetA + 2] * matrixB[offsetB + 8]) + (matrixA[offsetA + 6] * matrixB[offsetB + 9]) + (matrixA[offsetA + 10] * matrixB[offsetB + 10]) + (matrixA[offsetA + 14] * matrixB[offsetB + 11]);
    outMatrix[outOffset + 11] =
        (matrixA[offsetA + 3] * matrixB[offsetB + 8]) + (matrixA[offsetA + 7] * matrixB[offsetB + 9]) + (matrixA[offsetA + 11] * matrixB[offsetB + 10]) + (matrixA[offsetA + 15] * matrixB[offsetB + 11]);
    outMatrix[outOffset + 12] =
        (matrixA[offsetA] * matrixB[offsetB + 12]) + (matrixA[offsetA + 4] * matrixB[offsetB + 13]) + (matrixA[offsetA + 8] * matrixB[offsetB + 14]) + (matrixA[offsetA + 12] * matrixB[offsetB + 15]);
    outMatrix[outOffset + 13] =
        (matrixA[offsetA + 1] * matrixB[offsetB + 12]) + (matrixA[offsetA + 5] * matrixB[offsetB + 13]) + (matrixA[offsetA + 9] * matrixB[offsetB + 14]) + (matrixA[offsetA + 13] * matrixB[offsetB + 15]);
    outMatrix[outOffset + 14] =
        (matrixA[offsetA + 2] * matrixB[offsetB + 12]) + (matrixA[offsetA + 6] * matrixB[offsetB + 13]) + (matrixA[offsetA + 10] * matrixB[offsetB + 14]) + (matrixA[offsetA + 14] * matrixB[offsetB + 15]);
    outMatrix[outOffset + 15] =
        (matrixA[offsetA + 3] * matrixB[offsetB + 12]) + (matrixA[offsetA + 7] * matrixB[offsetB + 13]) + (matrixA[offsetA + 11] * matrixB[offsetB + 14]) + (matrixA[offsetA + 15] * matrixB[offsetB + 15]);
  }

  /**
   * Writes all 16 entries: the fixed last row and column first, then the 3x3 rotation block for
   * the chosen axis.
   */
  private static void setRotationMatrix(float[] matrix, int offset, float angle, float x, float y, float z) {
    matrix[offset + 3] = 0.0F;
    matrix[offset + 7] = 0.0F;
    matrix[offset + 11] = 0.0F;
    matrix[offset + 12] = 0.0F;
    matrix[offset + 13] = 0.0F;
    matrix[offset + 14] = 0.0F;
    matrix[offset + 15] = 1.0F;
    // Converts degrees to radians before taking sine and cosine.
    double radians = angle * 0.017453F;
    float sin = (float) Math.sin(radians);
    float cos = (float) Math.cos(radians);
    // Exact unit x axis: for 90 degrees cos is about 0 and sin about 1, so column 1 becomes (0, 0,
    // 1) and y maps to z.
    if (1.0F == x && 0.0F == y && 0.0F == z) {
      matrix[offset + 5] = cos;
      matrix[offset + 10] = cos;
      matrix[offset + 6] = sin;
      matrix[offset + 9] = -sin;
      matrix[offset + 1] = 0.0F;
      matrix[offset + 2] = 0.0F;
      matrix[offset + 4] = 0.0F;
      matrix[offset + 8] = 0.0F;
      matrix[offset] = 1.0F;
    } else {
      // Float.compare treats -0.0 as different from 0.0, so an x of -0.0 skips the y and z
      // shortcuts and takes the general path.
      int compare = Float.compare(0.0F, x);
      if (compare == 0 && 1.0F == y && 0.0F == z) {
        matrix[offset] = cos;
        matrix[offset + 10] = cos;
        matrix[offset + 8] = sin;
        matrix[offset + 2] = -sin;
        matrix[offset + 1] = 0.0F;
        matrix[offset + 4] = 0.0F;
        matrix[offset + 6] = 0.0F;
        matrix[offset + 9] = 0.0F;
        matrix[offset + 5] = 1.0F;
      } else if (compare == 0 && 0.0F == y && 1.0F == z) {
        matrix[offset] = cos;
        matrix[offset + 5] = cos;
        matrix[offset + 1] = sin;
        matrix[offset + 4] = -sin;
        matrix[offset + 2] = 0.0F;
        matrix[offset + 6] = 0.0F;
        matrix[offset + 8] = 0.0F;
        matrix[offset + 9] = 0.0F;
        matrix[offset + 10] = 1.0F;
      } else {
        // General axis-angle formula. The axis is normalized unless its length is exactly 1; a
        // zero axis gives an infinite scale factor and fills the block with NaN.
        float vectorLength = vectorLength(x, y, z);
        if (1.0F != vectorLength) {
          float invLength = 1.0F / vectorLength;
          x *= invLength;
          y *= invLength;
          z *= invLength;
        }
        float oneMinusCos = 1.0F - cos;
        float xSin = x * sin;
        float ySin = y * sin;
        float zSin = sin * z;
        matrix[offset] = (x * x * oneMinusCos) + cos;
        matrix[offset + 4] = (x * y * oneMinusCos) - zSin;
        matrix[offset + 8] = (x * z * oneMinusCos) + ySin;
        matrix[offset + 1] = (x * y * oneMinusCos) + zSin;
        matrix[offset + 5] = (y * y * oneMinusCos) + cos;
        matrix[offset + 9] = (y * z * oneMinusCos) - xSin;
        matrix[offset + 2] = (x * z * oneMinusCos) - ySin;
        matrix[offset + 6] = (y * z * oneMinusCos) + xSin;
        matrix[offset + 10] = (z * z * oneMinusCos) + cos;
      }
    }
  }
}
