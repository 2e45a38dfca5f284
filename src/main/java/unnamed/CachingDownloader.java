/*
 * Downloads one media item's URI into a cache by running a CacheWriter through the given executor,
 * and blocks the caller in load until the write finishes, fails or is canceled. The constructor
 * builds a DataSpec from the item's playback properties and a download-mode CacheDataSource.
 * CacheWriter progress is turned into a percentage for the listener passed to load. When the
 * factory supplies a PriorityTaskManager, load registers priority -1000, waits for it before each
 * attempt and retries any attempt that was preempted. cancel may be called from another thread; it
 * sets a volatile flag and cancels the running task.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CachingDownloader implements TaskHandle {

  private final Executor executor;
  private final CacheWriter cacheWriter;
  private final CacheDataSource cacheDataSource;
  private final DataSpec dataSpec;
  @Nullable
  private final PriorityTaskManager priorityTaskManager;

  @Nullable
  private TaskHandle.ProgressListener progressListener;
  /**
   * Replaced on each load call and read by cancel from other threads, hence volatile; null until
   * load first runs.
   */
  private volatile CacheTask<Void, IOException> downloadTask;
  /**
   * Never reset once set, so a load that starts after cancel skips the loop and returns without
   * downloading.
   */
  private volatile boolean canceled;

  /**
   * @param requestInfo The request to be executed.
   * @param cacheDataSourceFactory A {@link CacheDataSource.Factory} for the cache into which the
   *     download will be written.
   */
  public CachingDownloader(
          MediaItem requestInfo,
          CacheDataSource.Factory cacheDataSourceFactory) {
    // Runnable::run executes the download synchronously on the thread that calls load.
    this(requestInfo, cacheDataSourceFactory, Runnable::run);
  }

  /**
   * @param requestInfo The request to be executed.
   * @param cacheDataSourceFactory A {@link CacheDataSource.Factory} for the cache into which the
   *     download will be written.
   * @param executor An {@link Executor} used to make requests for the media being downloaded.
   */
  public CachingDownloader(
          MediaItem requestInfo,
          CacheDataSource.Factory cacheDataSourceFactory,
          Executor executor) {
    this.executor = Assertions.checkNotNull(executor);
    Assertions.checkNotNull(requestInfo.playbackProperties);
    // The fragmentation flag lets the cache store this resource in several files rather than one.
    dataSpec =
            new DataSpec.Builder()
                    .setUri(requestInfo.playbackProperties.uri)
                    .setKey(requestInfo.playbackProperties.customCacheKey)
                    .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
                    .build();
    cacheDataSource = cacheDataSourceFactory.createDataSourceForDownloading();
    CacheWriter.ProgressListener progressListener = this::onProgress;
    cacheWriter = new CacheWriter(cacheDataSource, dataSpec, null, progressListener);
    priorityTaskManager = cacheDataSourceFactory.getUpstreamPriorityTaskManager();
  }

  @Override
  public void cancel() {
    canceled = true;
    // Reading the volatile field once means the null check and the cancel call act on the same
    // task.
    CacheTask<Void, IOException> downloadTask = this.downloadTask;
    if (downloadTask != null) {
      downloadTask.cancel(/* interrupt= */ true);
    }
  }

  @Override
  public void remove() {
    // Deletes every cached span stored under the key the factory derives from dataSpec, whether or
    // not a download is running.
    cacheDataSource.getCache()
        .removeResource(cacheDataSource.getCacheKeyFactory()
        .buildCacheKey(dataSpec));
  }

  @Override
  public void load(@Nullable ProgressListener progressListener)
      throws IOException, InterruptedException {
    this.progressListener = progressListener;
    downloadTask =
        new CacheTask<Void, IOException>() {
          @Override
          public void onCancel() {
            cacheWriter.cancel();
          }

          @Override
          public Void doInBackground() throws IOException {
            cacheWriter.cache();
            return null;
          }
        };
    // -1000 is the priority used for downloads
    if (priorityTaskManager != null) {
      // Registered before the loop so the finally block's remove always pairs with this add.
      priorityTaskManager.add(-1000);
    }
    try {
      boolean finished = false;
      while (!finished && !canceled) {
        if (priorityTaskManager != null) {
          // Blocks until no higher priority is registered with the manager.
          priorityTaskManager.proceed(-1000);
        }
        // The same task object is executed again on each retry.
        executor.execute(downloadTask);
        try {
          downloadTask.get(); // Bubble up an exception if there is one.
          finished = true;
        } catch (ExecutionException e) {
          Throwable cause = Assertions.checkNotNull(e.getCause());
          // A higher-priority task preempted the write; the loop repeats and blocks in proceed
          // until the download may continue.
          if (cause instanceof PriorityTaskManager.PriorityTooLowException) {
            // Retry in the next loop iteration.
          } else if (cause instanceof IOException) {
            throw (IOException) cause;
          } else {
            // Other causes are rethrown unwrapped; sneakyThrow lets checked ones pass without
            // being declared.
            Util.sneakyThrow(cause);
          }
        }
      }
    } finally {
      // Runs after success, failure or cancellation, so a failed download never leaves its
      // priority registered and blocking others.
      downloadTask.clear();
      if (priorityTaskManager != null) {
        priorityTaskManager.remove(-1000);
      }
    }
  }

  // Internal.

  private void onProgress(long contentLength, long bytesCached, long newBytesCached) {
    if (progressListener == null) {
      return;
    }
    // -1 marks an unknown length or percentage
    float totalPercentage =
        contentLength == -1L || contentLength == 0
            ? -1.0F
            : (bytesCached * 100f / contentLength);
    progressListener.onProgress(contentLength, bytesCached, totalPercentage);
  }
}
