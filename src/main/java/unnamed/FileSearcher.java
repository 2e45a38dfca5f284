package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 文件检索
 * <p>File retrieval</p>
 */
public final class FileSearcher {

    private static final String TAG = "ic4";
    //搜索到文件的过程通知
    //search process notification
    private final SearchListener listener = new SearchListener() {
        @Override
        public boolean acceptFile(File file) {
            return searchHandler != null ? searchHandler.acceptFile(file) : true;
        }

        @Override
        public void onSearchDone(List<FileNode> result, long startTime, long endTime) {
            searching = false;
            if (searchHandler != null) {
                searchHandler.onSearchDone(result, startTime, endTime);
            }
        }

        @Override
        public boolean enterDirectory(File osFile) {
            return searchHandler != null ? searchHandler.enterDirectory(osFile) : true;
        }
    };
    //是否正在搜索中
    //is it searching
    private boolean searching = false;
    //是否中断搜索
    //is the search interrupted
    private boolean stopped = false;
    //搜索文件开始时间
    //file search start time
    private long startTime = 0L;
    private long endTime = 0L;
    //搜索结果处理者
    //Search Results Handler
    private SearchListener searchHandler = null;

    public FileSearcher() {}

    /**
     * 创建检索器并设置搜索结果处理者
     * <p>Creates a searcher with the given search result handler</p>
     */
    public FileSearcher(final SearchListener handler){
        this.searchHandler = handler;
    }
    /**
     * 搜索过程的通知
     * <p>Notification of the search process</p>
     */
    public static interface SearchListener {
        /**
         * 是否接受该文件
         * <p>Whether the file is accepted into the result</p>
         * @param osfile file
         * @return is accepted
         */
        boolean acceptFile(File osfile);
        /**
         * 搜索结束
         * <p>end searching</p>
         * @param files result
         * @param startTime searching start time
         * @param endTime searching end time
         */
        void onSearchDone(List<FileNode> files,
                          long startTime, long endTime);

        /**
         * 是否处理该文件或目录
         * <p>Whether the file or directory is processed</p>
         * @param directory file or dir
         * @return is processed
         */
        boolean enterDirectory(File directory);
    }

    private void collectFiles(final File targetFile,
                              final List<FileNode> files,
                              final boolean directoryStruct) {
        try {
            //如果已停止，则直接返回
            //Return directly if stopped
            if (stopped) return;
            final File osFile = targetFile;
            if (osFile == null || !osFile.exists()) return;
            if (!listener.enterDirectory(osFile)) return;
            if (osFile.isDirectory()) {
                final File[] files_ = osFile.listFiles();
                if (files_ == null) return;
                for(final File file_ : files_){
                    if (directoryStruct) {
                        if (file_.isDirectory()) {
                            final List<FileNode> children = new ArrayList<>();
                            collectFiles(file_, children, directoryStruct);
                            final FileNode currentFile = new FileNode(file_);
                            currentFile.children = children;
                            files.add(currentFile);
                        } else {
                            if (listener.acceptFile(file_)) {
                                files.add(new FileNode(file_));
                            }
                        }
                    }else {
                        collectFiles(file_, files, directoryStruct);
                    }
                }
            } else {
                if (listener.acceptFile(osFile)) {
                    files.add(new FileNode(osFile));
                }
            }
        }catch (Exception ex){
            Logger3.logErrorWithTagAndThrowable(TAG, ex, "queryFile");
        }
    }
    /**
     * 获取结束时间
     * <p>get end time</p>
     * @return end time
     */
    public long getEndTime() {
        return endTime;
    }
    /**
     * 是否正在搜索中
     * <p>is it searching</p>
     * @return is it searching
     */
    public boolean isSearching() {
        return searching;
    }

    /**
     * 检索文件
     * <p>retrieve file</p>
     * @param patten path to search
     * @param directoryStruct to construct file structure
     */
    public synchronized void search(final String patten, final boolean directoryStruct) {
        if (searching) {
            return;
        }
        if (patten == null || patten.trim().length() == 0) {
            listener.onSearchDone(null, -1, -1);
            return;
        }
        searching = true;
        stopped = false;
        startTime = System.currentTimeMillis();
        try {
            final File target = new File(patten);
            if (target.isFile()) {
                final List<FileNode> files_ = new ArrayList<>();
                files_.add(new FileNode(target));
                endTime = System.currentTimeMillis();
                listener.onSearchDone(files_, startTime, endTime);
                return;
            }
            final String[] listDir = target.list();
            if (listDir == null || listDir.length == 0) {
                endTime = System.currentTimeMillis();
                listener.onSearchDone(null, startTime, endTime);
                return;
            }
            new Thread(new Runnable() {
                public void run() {
                    final List<FileNode> files_ = new ArrayList<>();
                    collectFiles(target, files_, directoryStruct);
                    endTime = System.currentTimeMillis();
                    listener.onSearchDone(files_, startTime, endTime);
                }
            }).start();
        } catch (Exception ex) {
            Logger3.logErrorWithTagAndThrowable(TAG, ex, "query");
            endTime = System.currentTimeMillis();
            listener.onSearchDone(null, startTime, endTime);
        }
    }
    /**
     * 获取开始时间
     * <p>get start time</p>
     */
    public long getStartTime() {
        return startTime;
    }
    /**
     * 停止
     * <p>stop</p>
     */
    public void stop() {
        stopped = true;
    }
    /**
     * 设置搜索结果处理者
     * <p>Set search result handler</p>
     * @param searchHandler searchHandler searching handler
     * @return this FileSearcher
     */
    public FileSearcher setSearchHandler(final SearchListener searchHandler){
        this.searchHandler = searchHandler;
        return this;
    }
    /**
     * 是否搜索停止
     * <p>is the search stop</p>
     * @return is stop
     */
    public boolean isStopped() {
        return stopped;
    }
    public final class FileNode{
        public File file;
        public List<FileNode> children = null;
        public FileNode(final File file){
            this.file = file;
        }
    }
}
