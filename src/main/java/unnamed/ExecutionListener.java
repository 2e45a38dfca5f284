package unnamed;

/**
 * 执行监听接口
 */
public interface ExecutionListener {

    /**
     * 已开始
     *
     * @param event 事件
     */
    void onStart(LoadEvent event);

    /**
     * 任务结束
     *
     * @param event 事件
     */
    void onEnd(LoadEvent event);
}
