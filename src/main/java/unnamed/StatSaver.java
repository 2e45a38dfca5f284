/*
 * Built from a SenderConfig; saveStats takes a list of Stat rows.
 */
package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;
import java.util.List;

public class StatSaver {
    public StatSaver(SenderConfig p0) {
    }
    public void saveStats(List<Stat> p0) {}
}
