/*
 * Provides static counterparts to the callbacks of ExoPlayer's DownloadManager.Listener. Each
 * method takes the listener and the download manager, followed by that event's own data: a
 * download with its final exception, requirements with a not-met value, or a boolean flag. Every
 * body is empty, so calling any of these methods has no effect and nothing is forwarded to the
 * listener.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadEventDispatcher {
  public static  void onInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
  }

  public static  void onDownloadChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, Download download, Exception finalException) {
  }

  public static  void onDownloadRemoved(
      DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
  }

  public static  void onRequirementsStateChanged(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Requirements requirements,
      int notMetRequirements) {
  }

  public static  void onWaitingForRequirementsChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean waitingForRequirements) {
  }

  public static  void onIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
  }

  public static  void onDownloadsPausedChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {
  }
}
