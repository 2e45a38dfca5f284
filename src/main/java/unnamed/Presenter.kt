package unnamed

/** 页面的数据层标记 */
interface Presenter
