/*
 * Every method of this DAO has a default body: counts and deletes return 0, list queries return
 * null, and inserts do nothing, so an implementer overrides only what it needs.
 */
package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;
import java.util.List;

public interface MaterialDao {
    default int countByKey(String p0) { return 0; }
    default int countByTag(String p0) { return 0; }
    default int deleteById(int p0) { return 0; }
    default List<MaterialInfo> getAll() { return null; }
    default List<MaterialInfo> getByDayInYear(int p0) { return null; }
    default void insert(MaterialInfo p0) {}
    default void insertAll(List<MaterialInfo> p0) {}
    default List<MaterialInfo> queryBySource(String p0) { return null; }
}
