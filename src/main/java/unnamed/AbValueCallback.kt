package unnamed

/**
 * AB 分组配置的结果：某位置的分组值；请求出错时 onError
 */
interface AbValueCallback {
    fun onAbValue(position: Int, value: String?) {}

    fun onError(i: Int, msg: String?) {}
}

/** 启动页请求 AB 配置时用的名字 */
typealias ConfigCallback = AbValueCallback
