/*
 * Maps stream timestamps onto a shared timeline by adding an offset that the first adjusted sample
 * fixes: offset = first-sample time minus that sample's input. Conversions use 90 kHz ticks and
 * 33-bit PTS wrap-around. When reset with PENDING_TIMESTAMP, one thread supplies the start time
 * through waitForTimestamp(true) before calling adjustTimestamp, while other threads block in
 * waitForTimestamp(false) until notifyAll. Long.MIN_VALUE + 1 serves as the unset marker
 * throughout.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import com.google.android.exoplayer2.util.Assertions;

public final class TimestampAdjuster {
   /**
    * Long.MAX_VALUE - 1; passed to reset, it defers the first-sample time until
    * waitForTimestamp(true) supplies it.
    */
   public static final long PENDING_TIMESTAMP = 9223372036854775806L;
   /**
    * 2^33 ticks, the range that usToWrappedPts reduces to and unwrapTimestamp expands from.
    */
   private static final long PTS_WRAP_VALUE = 8589934592L;
   public static final long MAX_TIMESTAMP_VALUE = 9223372036854775807L;
   @GuardedBy("this")
   private long lastUnadjustedTimestamp;
   @GuardedBy("this")
   private long lastSampleTimestamp;
   @GuardedBy("this")
   private long timestampOffset;
   /**
    * Read only on the thread that called waitForTimestamp(true); on any other thread checkNotNull
    * fails.
    */
   private final ThreadLocal<Long> timeoutHolder;

   public TimestampAdjuster(long firstSampleTimestamp) {
      this.timeoutHolder = new ThreadLocal<>();
      this.reset(firstSampleTimestamp);
   }

   public static long ticksToUs(long ticks) {
      // 90000 ticks give 1000000 us. Multiplying first keeps precision but overflows for inputs
      // above roughly 9.2e12 ticks.
      return ticks * 1000000L / 90000L;
   }

   public static long usToWrappedPts(long timeUs) {
      // 100000 s is 9000000000 ticks, which wraps to 410065408.
      return usToTicks(timeUs) % PTS_WRAP_VALUE;
   }

   public static long usToTicks(long timeUs) {
      return timeUs * 90000L / 1000000L;
   }

   /**
    * On the first call the offset is fixed: with lastSampleTimestamp 1000000 and input 5000000 the
    * offset becomes -4000000, so a later input of 5100000 maps to 1100000.
    */
   public synchronized long adjustTimestamp(long timestamp) {
      long result = -9223372036854775807L;
      // The unset marker passes through unchanged and leaves the state untouched.
      if (timestamp == -9223372036854775807L) {
         result = timestamp;
      } else {
         long reference;
         long computed;
         if (this.timestampOffset == -9223372036854775807L) {
            reference = this.lastSampleTimestamp;
            if (reference == PENDING_TIMESTAMP) {
               reference = Assertions.checkNotNull(this.timeoutHolder.get()).longValue();
            }

            computed = reference - timestamp;
            this.timestampOffset = computed;
            this.notifyAll();
         }

         reference = this.timestampOffset;
         this.lastUnadjustedTimestamp = timestamp;
         computed = timestamp + reference;
         result = computed;
      }

      return result;
   }

   public synchronized long getLastAdjustedTimestamp() {
      long lastTimestamp = this.lastUnadjustedTimestamp;
      long result;
      if (lastTimestamp != -9223372036854775807L) {
         result = lastTimestamp + this.timestampOffset;
      } else {
         // Before any adjustment this falls back to the first-sample time, or to the unset marker.
         result = this.getFirstTimestamp();
      }

      return result;
   }

   /**
    * Valid only after reset(PENDING_TIMESTAMP); otherwise checkState fails. With canInitialize it
    * stores the timestamp for this thread and returns without waiting, and it returns at once if
    * the offset is already known.
    */
   public synchronized void waitForTimestamp(boolean canInitialize, long timestamp) throws InterruptedException {
      Assertions.checkState(this.lastSampleTimestamp == PENDING_TIMESTAMP);
      if (this.timestampOffset != -9223372036854775807L) {
         return;
      }

      if (canInitialize) {
         this.timeoutHolder.set(timestamp);
      } else {
         while (this.timestampOffset == -9223372036854775807L) {
            this.wait();
         }
      }
   }

   public synchronized long getFirstTimestamp() {
      long firstTimestamp = this.lastSampleTimestamp;
      // Both Long.MAX_VALUE and PENDING_TIMESTAMP report the unset marker, since neither is a real
      // time.
      if (firstTimestamp != Long.MAX_VALUE && firstTimestamp != PENDING_TIMESTAMP) {
         firstTimestamp = this.lastSampleTimestamp;
      } else {
         firstTimestamp = -9223372036854775807L;
      }

      return firstTimestamp;
   }

   public synchronized void reset(long firstSampleTimestamp) {
      this.lastSampleTimestamp = firstSampleTimestamp;
      long offset;
      // Long.MAX_VALUE means no adjustment: the offset is 0, so adjustTimestamp returns its inputs
      // as they are.
      if (firstSampleTimestamp == Long.MAX_VALUE) {
         offset = 0;
      } else {
         offset = -9223372036854775807L;
      }

      this.timestampOffset = offset;
      this.lastUnadjustedTimestamp = -9223372036854775807L;
   }

   public synchronized long unwrapTimestamp(long pts) {
      long result = -9223372036854775807L;
      if (pts != -9223372036854775807L) {
         // lastUnadjustedTimestamp holds microseconds, so it is converted to ticks below.
         long value = this.lastUnadjustedTimestamp;
         long unwrapped = pts;
         if (value != -9223372036854775807L) {
            // Picks the wrap-around candidate closest to the last timestamp.
            long ticks = usToTicks(value);
            // Adding 2^32, half the wrap, rounds to the nearest wrap count. With last ticks
            // 8589900000 and pts 10000 the count is 1. The candidates are 10000 (distance
            // 8589890000) and 8589944592 (distance 44592), so the latter is chosen.
            value = (ticks + 4294967296L) / PTS_WRAP_VALUE;
            long previousCandidate = (value - 1L) * PTS_WRAP_VALUE + pts;
            pts += value * PTS_WRAP_VALUE;
            value = previousCandidate - ticks;
            long previousDistance = Math.abs(value);
            unwrapped = pts - ticks;
            ticks = Math.abs(unwrapped);
            if (previousDistance < ticks) {
               unwrapped = previousCandidate;
            } else {
               unwrapped = pts;
            }
         }

         // The unwrapped ticks become microseconds before adjustment, which keeps
         // lastUnadjustedTimestamp in microseconds.
         result = this.adjustTimestamp(ticksToUs(unwrapped));
      }

      return result;
   }

   public synchronized long getTimestampOffset() {
      // Stays at the unset marker until the first adjustment, unless reset was given
      // Long.MAX_VALUE.
      return this.timestampOffset;
   }
}
