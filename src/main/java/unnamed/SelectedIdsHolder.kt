/*
 * Holds a mutable set of selected integer ids, where duplicates collapse.
 */
package unnamed

class SelectedIdsHolder {
    var selectedIds = HashSet<Int>()
}
