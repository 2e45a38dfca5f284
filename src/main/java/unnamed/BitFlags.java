/*
 * Keeps a single int bit set for subclasses. hasFlags is true only when every bit of the mask is
 * set, and the named checks test single bits 0, 2 and 28 and the sign bit.
 */
package unnamed;

public abstract class BitFlags {
   private int flags;

   public void resetFlags() {
      this.flags = 0;
   }

   /**
    * A mask of 0 always yields true, since any value ANDed with 0 equals 0.
    */
   public final boolean hasFlags(int mask) {
      boolean result = false;
      if ((this.flags & mask) == mask) {
         result = true;
      }

      return result;
   }

   public final void setFlags(int value) {
      this.flags = value;
   }

   public final boolean isFlagSignBit() {
      return this.hasFlags(Integer.MIN_VALUE);
   }

   public final boolean isFlagBit0() {
      return this.hasFlags(1);
   }

   public final boolean isFlagBit28() {
      return this.hasFlags(268435456);
   }

   public final void clearFlags(int mask) {
      this.flags = ~mask & this.flags;
   }

   public final void addFlags(int mask) {
      this.flags = mask | this.flags;
   }

   public final boolean isFlagBit2() {
      return this.hasFlags(4);
   }
}
