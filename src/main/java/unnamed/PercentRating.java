package unnamed;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/** A rating expressed as a percentage, or unrated. */
public final class PercentRating extends Bundleable2 {

    private static final int VERSION = 1;

    private static final int RATING_TYPE_PERCENT = 1;

    private final float percent;

    /** Creates an unrated rating. */
    public PercentRating() {
        percent = -1.0F;
    }

    /**
     * Creates a rating whose value is the given percentage.
     *
     * @param percent The rating value expressed as a percentage.
     */
    public PercentRating(@FloatRange(from = 0, to = 100) float percent) {
        Assertions.checkArgument(
                percent >= 0 && percent <= 100, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }

    /** Returns the rating expressed as a percentage. */
    public float getPercent() {
        return percent;
    }

    @Override
    public boolean isRated() {
        return percent != -1.0F;
    }

    @Override
    public int hashCode() {
        return ObjectEquality.hash(percent);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof PercentRating)) {
            return false;
        }
        return percent == ((PercentRating) other).percent;
    }

    // Bundleable implementation.

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(toKey(0), RATING_TYPE_PERCENT);
        bundle.putFloat(toKey(1), percent);
        return bundle;
    }

    /** Object that can restore {@code PercentRating} from a {@link Bundle}. */
    public static final Bundleable.Creator<PercentRating> CREATOR =
            PercentRating::fromBundle;

    private static String toKey(int key) {
        return Integer.toString(key, Character.MAX_RADIX);
    }

    private static PercentRating fromBundle(Bundle bundle) {
        Assertions.checkArgument(bundle.getInt(toKey(0), -1) == RATING_TYPE_PERCENT);
        float percent = bundle.getFloat(toKey(1), -1.0F);
        return percent == -1.0F ? new PercentRating() : new PercentRating(percent);
    }

}
