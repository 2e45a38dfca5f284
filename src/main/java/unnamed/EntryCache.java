/*
 * Keeps one TimestampAdjuster per integer key, created lazily on first lookup and reused until
 * clearEntries drops them all.
 */
package unnamed;

import android.util.SparseArray;

public final class EntryCache
{
    private final SparseArray<TimestampAdjuster> entries = new SparseArray<TimestampAdjuster>();

    public TimestampAdjuster getOrCreate(int sampleRate)
    {
        TimestampAdjuster entry = this.entries.get(sampleRate);
        if(entry == null)
            this.entries.put(sampleRate, entry = new TimestampAdjuster(9223372036854775806L));
        return entry;
    }

    public void clearEntries()
    {
        this.entries.clear();
    }
}
