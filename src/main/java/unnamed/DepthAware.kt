/*
 * Marks models that carry a depth; assignDepths walks a list and its ChildrenHolder children
 * recursively, setting each DepthAware item's depth.
 */
package unnamed

/** 用来标注“可带深度”的模型 */
interface DepthAware {

    /**
     * 统一的深度赋值传播器
     */
    companion object {
        /**
         * Mutates in place and returns the same list. Non-DepthAware items still have their
         * children visited, and null children are skipped. Example: root 0, child 1, grandchild 2.
         */
        fun <T> assignDepths(models: List<T>, start: Int = 0): List<T> {
            for (m in models) {
                if (m is DepthAware) m.depth = start

                // 子节点的深度加一
                if (m is ChildrenHolder) {
                    m.children?.let { ch -> assignDepths(ch, start + 1) }
                }
            }
            return models
        }
    }
    var depth: Int
}
