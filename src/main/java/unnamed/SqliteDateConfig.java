/*
 * Holds the date storage settings, thread count, transaction mode and enabled flag used with
 * sqlite-jdbc, and derives from them a BEGIN statement and a seconds-to-milliseconds multiplier.
 * Values come from the constructor or from fromProperties; both paths run through the setters,
 * which normalize the transaction mode and rebuild the date formatter, and copy reuses the same
 * constructor.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import org.sqlite.SQLiteConfig;
import org.sqlite.date.FastDateFormat;

public class SqliteDateConfig implements Cloneable {

    /**
     * One BEGIN statement per transaction mode; getBeginStatement returns null for any mode not in
     * this map.
     */
    private static final Map<SQLiteConfig.TransactionMode, String> BEGIN_SQL_BY_MODE = new EnumMap<>(SQLiteConfig.TransactionMode.class);

    static {
        BEGIN_SQL_BY_MODE.put(SQLiteConfig.TransactionMode.DEFERRED, "begin;");
        BEGIN_SQL_BY_MODE.put(SQLiteConfig.TransactionMode.IMMEDIATE, "begin immediate;");
        BEGIN_SQL_BY_MODE.put(SQLiteConfig.TransactionMode.EXCLUSIVE, "begin exclusive;");
    }

    private SQLiteConfig.DateClass dateClass = SQLiteConfig.DateClass.INTEGER;

    private SQLiteConfig.DatePrecision datePrecision = SQLiteConfig.DatePrecision.MILLISECONDS;

    private String dateStringFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Built from dateStringFormat and rebuilt by setDateStringFormat, so the formatter follows the
     * pattern set last.
     */
    private FastDateFormat dateFormat = FastDateFormat.getInstance(dateStringFormat);

    private int threadCount = 8;

    private SQLiteConfig.TransactionMode transactionMode = SQLiteConfig.TransactionMode.DEFERRED;

    private boolean enabled = true;

    public SqliteDateConfig(SQLiteConfig.DateClass dateClass, SQLiteConfig.DatePrecision datePrecision, String dateFormatPattern, int threadCount, SQLiteConfig.TransactionMode transactionMode, boolean enabled) {
        setDateClass(dateClass);
        setDatePrecision(datePrecision);
        setDateStringFormat(dateFormatPattern);
        setThreadCount(threadCount);
        setTransactionMode(transactionMode);
        setEnabled(enabled);
    }

    /**
     * Absent keys fall back to INTEGER, MILLISECONDS, the default pattern and DEFERRED; the thread
     * count is fixed at 8 and enabled at true whatever the properties hold.
     */
    public static SqliteDateConfig fromProperties(Properties properties) {
        return new SqliteDateConfig(SQLiteConfig.DateClass.getDateClass(properties.getProperty(SQLiteConfig.Pragma.DATE_CLASS.pragmaName,
                SQLiteConfig.DateClass.INTEGER.name())), SQLiteConfig.DatePrecision.getPrecision(properties.getProperty(SQLiteConfig.Pragma.DATE_PRECISION.pragmaName,
                SQLiteConfig.DatePrecision.MILLISECONDS.name())), properties.getProperty(SQLiteConfig.Pragma.DATE_STRING_FORMAT.pragmaName,
                "yyyy-MM-dd HH:mm:ss.SSS"), 8, SQLiteConfig.TransactionMode.getMode(properties.getProperty(SQLiteConfig.Pragma.TRANSACTION_MODE.pragmaName,
                SQLiteConfig.TransactionMode.DEFERRED.name())), true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTransactionMode(SQLiteConfig.TransactionMode transactionMode) {
        // The DEFFERED constant is mapped onto DEFERRED so it selects the plain begin; statement,
        // as DEFFERED has no entry in the map.
        this.transactionMode = transactionMode == SQLiteConfig.TransactionMode.DEFFERED ? SQLiteConfig.TransactionMode.DEFERRED : transactionMode;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setDateStringFormat(String dateStringFormat) {
        this.dateStringFormat = dateStringFormat;
        this.dateFormat = FastDateFormat.getInstance(dateStringFormat);
    }

    public long getDateMultiplier() {
        // Seconds precision gives 1000 and milliseconds gives 1, so a stored value of 1700 in
        // seconds becomes 1700000 when multiplied.
        return datePrecision == SQLiteConfig.DatePrecision.MILLISECONDS ? 1L : 1000L;
    }

    public String getDateStringFormat() {
        return dateStringFormat;
    }

    public FastDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SqliteDateConfig copy() {
        // Builds a fresh object through the constructor, so the setters run again and later setter
        // calls on either object do not affect the other.
        return new SqliteDateConfig(this.dateClass, this.datePrecision, this.dateStringFormat, this.threadCount, this.transactionMode, this.enabled);
    }

    public void setDateClass(SQLiteConfig.DateClass dateClass) {
        this.dateClass = dateClass;
    }

    public String getBeginStatement() {
        return BEGIN_SQL_BY_MODE.get(this.transactionMode);
    }

    public void setDatePrecision(SQLiteConfig.DatePrecision datePrecision) {
        this.datePrecision = datePrecision;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public SQLiteConfig.DatePrecision getDatePrecision() {
        return datePrecision;
    }

    public SQLiteConfig.TransactionMode getTransactionMode() {
        return transactionMode;
    }

    public SQLiteConfig.DateClass getDateClass() {
        return dateClass;
    }
}
