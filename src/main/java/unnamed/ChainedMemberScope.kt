/*
 * Merges several member scopes into one by forwarding every query and collect call to each inner
 * scope in list order. The name queries build a fresh list from all inner results and keep
 * duplicates. The collect methods let each inner scope append into the caller's own result, which
 * is neither cleared nor deduplicated here. An empty inner list gives empty name lists and leaves
 * result unchanged.
 */
package unnamed

/**
 * 链式分发实现——依次把调用请求转发给所有子域
 */
class ChainedMemberScope(
    // 子域列表，collectFunctions 等方法会把请求转发给每个子域
    private val inner: List<MemberScope>
) : MemberScope {

    // 变量名：遍历所有子域的 getVariableNames，聚合到一个列表返回
    override fun getVariableNames(thisDescriptor: ClassDescriptor): List<Name> {
        val variableNames = arrayListOf<Name>()
        for (scope in inner) {
            // Names keep list order, first scope first, so a name offered by two scopes appears
            // twice.
            variableNames.addAll(scope.getVariableNames(thisDescriptor))
        }
        return variableNames
    }

    // 函数名：同变量名，遍历所有子域并聚合结果
    override fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name> {
        val functionNames = arrayListOf<Name>()
        for (scope in inner) {
            functionNames.addAll(scope.getFunctionNames(thisDescriptor))
        }
        return functionNames
    }

    // 收集函数：把 name 对应的所有函数挨个往每个子域问一遍，结果都追加到同一个 result 里
    override fun collectFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<CallableDescriptor>
    ) {
        for (scope in inner) {
            // Entries already in result stay ahead of what the inner scopes add.
            scope.collectFunctions(thisDescriptor, name, result)
        }
    }

    // 收集变量：把 name 对应的所有变量挨个往每个子域问一遍，结果都追加到同一个 result 里
    override fun collectVariables(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<CallableDescriptor>
    ) {
        for (scope in inner) {
            scope.collectVariables(thisDescriptor, name, result)
        }
    }

    // 收集内部分类：同收集函数/变量，遍历所有子域并聚合结果
    override fun collectClassifiers(
        thisDescriptor: ClassDescriptor,
        result: MutableList<ClassifierDescriptor>
    ) {
        // Result is a list, so classifiers stay in scope order.
        for (scope in inner) {
            scope.collectClassifiers(thisDescriptor, result)
        }
    }
}
