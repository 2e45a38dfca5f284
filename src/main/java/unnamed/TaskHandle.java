package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/** A handle for loading something.
 */
public interface TaskHandle {
	interface ProgressListener
	{
		void onProgress(long progress, long maxProgress, float rate);
	}
	/** Start loading.
	 * @param l the listener or null if no need callback
	 * @throws IOException if loading fails
	 */
	void load(@Nullable ProgressListener l) throws IOException, InterruptedException;
	/** Cancel loading.
	 */
	void cancel();
	void remove();
}
