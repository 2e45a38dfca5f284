package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Paging of price bands: a range keeps the prices it covers. */
public final class Paging {
    private Paging() {
    }

    public static class PageRange {
        private final List<Double> rows = new ArrayList<>();
        private int startPage;

        public void add(double value) { rows.add(value); }
        public int getRowCount() { return rows.size(); }
        public int getStartPage() { return startPage; }
    }
}
