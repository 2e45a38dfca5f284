/*
 * A plain mutable data model of four classes. A Catalog holds two lists of Chapter, each Chapter
 * holds a list of PageSection, and each PageSection holds a list of PageRange plus a list of
 * String tags. Values go in only through setters and come out through getters, and there are no
 * explicit constructors, so every reference field starts null until set. equals and hashCode use
 * the same fields and descend through ArrayList.equals and hashCode into the element classes, so
 * two Catalogs match only when their whole trees match element by element and in order. Each
 * method also times itself and prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. Its identity under equals and hashCode is the pair of lists it holds,
 * bookmarks first and then chapters, compared by content and not by reference.
 */
public class Catalog {

    /**
     * A static final int set to a literal is a compile-time constant, so Java inlines it into
     * every class that reads it. After changing the value, recompile those classes too, or they
     * keep the old number.
     */
    public final static int DEPTH_LIMIT = 5;

    /**
     * Also a compile-time constant, inlined at each use site in the same way as DEPTH_LIMIT.
     */
    public final static int COLUMN_COUNT = 2;

    /**
     * Null until setChapters is called. The setter stores the caller's list itself, so later
     * changes made through that list show up here and alter equals and hashCode.
     */
    private ArrayList<Chapter> chapters;

    /**
     * Same element type and sharing rules as chapters. equals and hashCode check this list before
     * chapters, but the two lists are weighed independently, so swapping their contents gives an
     * unequal Catalog.
     */
    private ArrayList<Chapter> bookmarks;

    /**
     * Checks run in order: same reference, then type, then the other side's canEqual, then
     * bookmarks, then chapters. The first mismatch returns false. Every exit first runs the same
     * elapsed-time check.
     */
    @Override
    public boolean equals(Object o) {
        // The start time is taken before any check so that each of the six return paths can
        // measure the same span. Only System.currentTimeMillis is used, so the resolution is whole
        // milliseconds.
        long start = System.currentTimeMillis();
        if (o == this) {
            long elapsed = System.currentTimeMillis() - start;
            // Output to System.out happens only when the measured span is larger than this fixed
            // constant. Otherwise the timing has no visible effect and the method just returns.
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return true;
        }
        if (!(o instanceof Catalog)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return false;
        }
        Catalog other = (Catalog) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to reject plain Catalogs. In this class it is only an instanceof test, which
        // the line above already passed.
        if (!other.canEqual(this)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return false;
        }
        ArrayList<Chapter> this$bookmarks = getBookmarks(), other$bookmarks = other.getBookmarks();
        // This null-aware test treats two null lists as equal and null versus non-null as unequal.
        // For two non-null lists, ArrayList.equals compares sizes and then each Chapter pair in
        // order through Chapter.equals.
        if (this$bookmarks == null ? other$bookmarks != null : !this$bookmarks.equals(other$bookmarks)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return false;
        }
        ArrayList<Chapter> this$chapters = getChapters(), other$chapters = other.getChapters();
        // Same null rules as the bookmarks check. It is reached only when bookmarks already
        // matched.
        if (this$chapters == null ? other$chapters != null : !this$chapters.equals(other$chapters)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return true;
    }

    /**
     * The fields are combined in the same order equals checks them, so equal Catalogs hash
     * equally. A null list adds 43. With both lists null: 1*59+43 = 102, then 102*59+43 = 6061.
     * int arithmetic wraps silently on overflow.
     */
    @Override
    public int hashCode() {
        long start = System.currentTimeMillis();
        int PRIME = 59;
        int result = 1;
        ArrayList<Chapter> $bookmarks = getBookmarks();
        // For a non-null list this is ArrayList.hashCode, which folds in each Chapter.hashCode, so
        // the cost grows with the whole tree below.
        result = result * PRIME + ($bookmarks == null ? 43 : $bookmarks.hashCode());
        ArrayList<Chapter> $chapters = getChapters();
        int result1 = result * PRIME + ($chapters == null ? 43 : $chapters.hashCode());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return result1;
    }

    /**
     * The text is built from StringCrypto.decrypt results placed around the bookmarks and chapters
     * values. Java string concatenation writes a null list as "null", and a non-null list calls
     * each element's toString in turn.
     */
    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        String str = StringCrypto.decrypt("")
                + getBookmarks() + StringCrypto.decrypt("") + getChapters() + StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return str;
    }

    /**
     * Returns true for any Catalog, including subclasses. A subclass that adds fields can override
     * this to refuse comparison with a plain Catalog.
     */
    public boolean canEqual(Object other) {
        long start = System.currentTimeMillis();
        boolean boolean1 = other instanceof Catalog;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return boolean1;
    }

    /**
     * The reference is stored without a copy or null check, so null is accepted and later leads
     * equals and hashCode into their 43 and null branches.
     */
    public void setBookmarks(ArrayList<Chapter> bookmarks) {
        long start = System.currentTimeMillis();
        this.bookmarks = bookmarks;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
    }

    /**
     * Returns the stored list itself, not a copy. Changing it in place changes this Catalog's
     * equals and hashCode results.
     */
    public ArrayList<Chapter> getChapters(){
        long start = System.currentTimeMillis();
        ArrayList<Chapter> chapters1 = this.chapters;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return chapters1;
    }

    /**
     * Like getChapters, this hands back the live list. equals, hashCode and toString all read the
     * field through this getter.
     */
    public ArrayList<Chapter> getBookmarks() {
        long start = System.currentTimeMillis();
        ArrayList<Chapter> bookmarks1 = this.bookmarks;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
        return bookmarks1;
    }

    /**
     * Stores the given reference, including null. No check that chapters and bookmarks are
     * distinct lists.
     */
    public void setChapters(ArrayList<Chapter> chapters) {
        long start = System.currentTimeMillis();
        this.chapters = chapters;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431188L)
            System.out.println(elapsed + "");
    }

    /**
     * Static nested class, so instances need no enclosing Catalog. Four primitive fields define
     * its equality: startPage, rowCount, scale and endPage. It is not final, which is why it keeps
     * the canEqual protocol.
     */
    public static class PageRange {

        private int startPage;

        private int endPage;

        /**
         * Being a double, this field is compared with Double.compare in equals and hashed by its
         * bit pattern, so NaN equals NaN and 0.0 differs from -0.0 here.
         */
        private double scale;

        private int rowCount;

        /**
         * Fields are checked in the order startPage, rowCount, scale, endPage, which differs from
         * their declaration order. The first difference ends the method with false.
         */
        @Override
        public boolean equals(Object o) {
            long start = System.currentTimeMillis();
            if (o == this) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
            if (!(o instanceof PageRange)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            PageRange object = (PageRange) o;
            // Calling canEqual on the other object lets a subclass refuse to be equal to a plain
            // PageRange, keeping the result the same from either side.
            if (!object.canEqual(this)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            if (getStartPage() != object.getStartPage()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            if (getRowCount() != object.getRowCount()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            // Double.compare is used instead of != so that equals agrees with hashCode's use of
            // doubleToLongBits. 0.0 and -0.0 compare as different, and two NaN values compare as
            // equal.
            if (Double.compare(getScale(), object.getScale()) != 0) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            if (getEndPage() != object.getEndPage()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
        }

        /**
         * Mixes the fields in the same order as equals. For startPage=1, rowCount=2, scale=0.0,
         * endPage=3: 59+1 = 60, 60*59+2 = 3542, 3542*59+0 = 208978, and 208978*59+3 = 12329705.
         */
        @Override
        public int hashCode() {
            long start = System.currentTimeMillis();
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + getStartPage();
            result = result * PRIME + getRowCount();
            long $scale = Double.doubleToLongBits(getScale());
            // XOR of the high 32 bits with the whole 64 bits, then truncation to int, folds both
            // halves of the double's bit pattern into one int. For 0.0 the bits are all zero, so
            // it adds nothing.
            result = result * PRIME + (int) ($scale >>> 32 ^ $scale);
            int result1 = result * PRIME + getEndPage();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return result1;
        }

        /**
         * Places the four values between StringCrypto.decrypt results, in the order startPage,
         * rowCount, scale, endPage, matching equals rather than declaration order.
         */
        @Override
        public String toString() {
            long start = System.currentTimeMillis();
            String str = StringCrypto.decrypt("")
                    + getStartPage() + StringCrypto.decrypt("") + getRowCount() + StringCrypto.decrypt("") + getScale() + StringCrypto.decrypt("") + getEndPage() + StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431188L)
                System.out.println(elapsed + "");
            return str;
        }

        /**
         * True for any PageRange or subclass. equals calls it on the other operand, not on this.
         */
        public boolean canEqual(Object other) {
            long start = System.currentTimeMillis();
            boolean boolean1 = other instanceof PageRange;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return boolean1;
        }

        /**
         * Any int is accepted. Nothing checks that startPage stays at or below endPage, or that
         * either is non-negative.
         */
        public void setStartPage(int startPage) {
            long start = System.currentTimeMillis();
            this.startPage = startPage;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public int getEndPage() {
            long start = System.currentTimeMillis();
            int endPage1 = this.endPage;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return endPage1;
        }

        /**
         * Stored as given. The end page's relation to startPage is left entirely to callers.
         */
        public void setEndPage(int endPage) {
            long start = System.currentTimeMillis();
            this.endPage = endPage;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public int getRowCount() {
            long start = System.currentTimeMillis();
            int rowCount1 = this.rowCount;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return rowCount1;
        }

        /**
         * Any double is accepted, including NaN and infinities, and each behaves under equals as
         * Double.compare defines.
         */
        public void setScale(double scale) {
            long start = System.currentTimeMillis();
            this.scale = scale;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        /**
         * Stored as given, with no range check. rowCount takes part in equals and hashCode like
         * the page numbers.
         */
        public void setRowCount(int rowCount) {
            long start = System.currentTimeMillis();
            this.rowCount = rowCount;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public int getStartPage() {
            long start = System.currentTimeMillis();
            int startPage1 = this.startPage;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return startPage1;
        }

        public double getScale() {
            long start = System.currentTimeMillis();
            double scale1 = this.scale;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return scale1;
        }
    }

    /**
     * Final, so no subclass can exist. For that reason equals skips canEqual and relies on
     * instanceof alone. Equality covers index, height, width, the ranges list and the tags list.
     */
    public final static class PageSection {

        private int index;

        /**
         * Held by reference from setRanges. Equality of two sections compares these lists element
         * by element through PageRange.equals.
         */
        private ArrayList<PageRange> ranges;

        private int width;

        private int height;

        /**
         * Declared as List rather than ArrayList, so any List implementation is accepted. equals
         * and hashCode then use that implementation's own equals and hashCode.
         */
        private List<String> tags;

        /**
         * The checks run on the ints first (index, height, width) and then on the two lists, so
         * cheap mismatches return before any list walk.
         */
        @Override
        public boolean equals(Object o) {
            long start = System.currentTimeMillis();
            if (o == this) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
            if (!(o instanceof PageSection)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            PageSection other = (PageSection) o;
            if (getIndex() != other.getIndex()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            if (getHeight() != other.getHeight()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            if (getWidth() != other.getWidth()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            ArrayList<PageRange> this$ranges = getRanges(), other$ranges = other.getRanges();
            // Both null counts as equal. Otherwise ArrayList.equals compares size and then each
            // PageRange pair in order.
            if (this$ranges == null ? other$ranges != null : !this$ranges.equals(other$ranges)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            List<String> this$tags = getTags(), other$tags = other.getTags();
            // Same null rules as ranges. A non-null tags list of a different List type can still
            // compare equal, provided that list's equals compares by content.
            if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
        }

        /**
         * Uses the equals order. With index=0, height=0, width=0 and both lists null: 1*59 = 59,
         * 59*59 = 3481, 3481*59 = 205379, 205379*59+43 = 12117404, then 12117404*59+43 overflows
         * int and wraps.
         */
        @Override
        public int hashCode() {
            long start = System.currentTimeMillis();
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + getIndex();
            result = result * PRIME + getHeight();
            result = result * PRIME + getWidth();
            ArrayList<PageRange> $ranges = getRanges();
            result = result * PRIME + ($ranges == null ? 43 : $ranges.hashCode());
            List<String> $tags = getTags();
            int result1 = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return result1;
        }

        /**
         * The fields appear in the same order as in equals and hashCode, joined by
         * StringCrypto.decrypt results. The ranges list prints each PageRange through its own
         * toString.
         */
        @Override
        public String toString() {
            long start = System.currentTimeMillis();
            String str = StringCrypto.decrypt("")
                    + getIndex() + StringCrypto.decrypt("") + getHeight() + StringCrypto.decrypt("") + getWidth() + StringCrypto.decrypt("") + getRanges() + StringCrypto.decrypt("") + getTags() + StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return str;
        }

        public int getIndex() {
            long start = System.currentTimeMillis();
            int index1 = this.index;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return index1;
        }

        public void setIndex(int index) {
            long start = System.currentTimeMillis();
            this.index = index;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public int getHeight() {
            long start = System.currentTimeMillis();
            int height1 = this.height;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return height1;
        }

        /**
         * Keeps the caller's list, null allowed. Changes made through it later change this
         * section's hash, which breaks lookups if the section already sits in a hash-based
         * collection.
         */
        public void setRanges(ArrayList<PageRange> ranges) {
            long start = System.currentTimeMillis();
            this.ranges = ranges;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public void setWidth(int width) {
            long start = System.currentTimeMillis();
            this.width = width;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public ArrayList<PageRange> getRanges() {
            long start = System.currentTimeMillis();
            ArrayList<PageRange> ranges1 = this.ranges;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return ranges1;
        }

        public void setHeight(int height) {
            long start = System.currentTimeMillis();
            this.height = height;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        /**
         * Stored by reference without a copy. As with ranges, changing the list in place moves
         * this section's hashCode.
         */
        public void setTags(List<String> tags) {
            long start = System.currentTimeMillis();
            this.tags = tags;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public List<String> getTags() {
            long start = System.currentTimeMillis();
            List<String> tags1 = this.tags;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return tags1;
        }

        public int getWidth() {
            long start = System.currentTimeMillis();
            int width1 = this.width;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return width1;
        }
    }

    /**
     * Final, so equals relies on instanceof without canEqual. A Chapter matches another on number,
     * sections, label and title, checked in that order.
     */
    public final static class Chapter {

        /**
         * Null until setSections is called. Its contents decide equality through
         * PageSection.equals, so two chapters with the same number and text but different sections
         * are not equal.
         */
        private ArrayList<PageSection> sections;

        private String title;

        private int number;

        private String label;

        /**
         * Starts with the int number, the cheapest test, then walks the sections list, then
         * compares label and title with String.equals, which is case-sensitive.
         */
        @Override
        public boolean equals(Object o) {
            long start = System.currentTimeMillis();
            if (o == this) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
            if (!(o instanceof Chapter)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            Chapter other = (Chapter) o;
            if (getNumber() != other.getNumber()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            ArrayList<PageSection> this$sections = getSections(), other$sections = other.getSections();
            if (this$sections == null ? other$sections != null : !this$sections.equals(other$sections)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            String this$label = getLabel(), other$label = other.getLabel();
            // A null label matches only another null label. An empty string and null count as
            // different values.
            if (this$label == null ? other$label != null : !this$label.equals(other$label)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            }
            String this$title = getTitle(), other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return false;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1736418431187L)
                    System.out.println(elapsed + "");
                return true;
            }
        }

        /**
         * Same field order as equals, with 43 standing in for any null reference. A hash over
         * sections walks the whole section and range tree below this chapter.
         */
        @Override
        public int hashCode() {
            long start = System.currentTimeMillis();
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + getNumber();
            ArrayList<PageSection> $sections = getSections();
            result = result * PRIME + ($sections == null ? 43 : $sections.hashCode());
            String $label = getLabel();
            result = result * PRIME + ($label == null ? 43 : $label.hashCode());
            String $title = getTitle();
            int result1 = result * PRIME + ($title == null ? 43 : $title.hashCode());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return result1;
        }

        /**
         * The output order is sections, label, number, title, joined by StringCrypto.decrypt
         * results. This order matches neither equals nor the declarations.
         */
        @Override
        public String toString() {
            long start = System.currentTimeMillis();
            String str = StringCrypto.decrypt("")
                    + getSections() + StringCrypto.decrypt("") + getLabel() + StringCrypto.decrypt("") + getNumber() + StringCrypto.decrypt("") + getTitle() + StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return str;
        }

        public ArrayList<PageSection> getSections() {
            long start = System.currentTimeMillis();
            ArrayList<PageSection> sections1 = this.sections;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return sections1;
        }

        public void setNumber(int number) {
            long start = System.currentTimeMillis();
            this.number = number;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public String getTitle() {
            long start = System.currentTimeMillis();
            String title1 = this.title;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return title1;
        }

        public void setTitle(String title) {
            long start = System.currentTimeMillis();
            this.title = title;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public String getLabel() {
            long start = System.currentTimeMillis();
            String label1 = this.label;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return label1;
        }

        public void setLabel(String label) {
            long start = System.currentTimeMillis();
            this.label = label;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }

        public int getNumber() {
            long start = System.currentTimeMillis();
            int number1 = this.number;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
            return number1;
        }

        /**
         * Stores the given list, or null, directly. The chapter and its caller then share one list
         * object.
         */
        public void setSections(ArrayList<PageSection> sections) {
            long start = System.currentTimeMillis();
            this.sections = sections;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431187L)
                System.out.println(elapsed + "");
        }
    }
}
