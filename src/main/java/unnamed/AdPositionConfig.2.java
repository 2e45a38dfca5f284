/*
 * Defines a record type that extends BaseRecord with integer code constants, three marker strings
 * decoded once at class initialization, and many private fields, and overrides equals to compare
 * two instances property by property. Equality runs in a fixed order: reference identity, a type
 * check, a call to equals2 on the other object with this one as argument, BaseRecord's own equals,
 * then getter values, scalar values first and nullable objects after. The first mismatch returns
 * false at once, so later getters are never called for that pair. Every exit measures the
 * milliseconds since entry and writes them to standard output only when they exceed a fixed large
 * constant.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Instances are compared through getters rather than through the private fields below, so equality
 * follows whatever those getters return, including any values they take from BaseRecord.
 */
public class AdPositionConfig extends BaseRecord {

	/**
	 * Integer codes exposed to callers; several pairs share a value, so CODE_FOUR and
	 * CODE_FOUR_ALT are both 4 and a comparison against either matches the same stored number.
	 */
	public static final int CODE_FOUR = 4;

	/**
	 * STATUS_ACTIVE equals 1, the same value as CODE_ONE_ALT and CODE_ONE_BETA, so a stored code
	 * of 1 cannot tell these apart by value alone.
	 */
	public static final int STATUS_ACTIVE = 1;

	public static final int CODE_FOUR_ALT = 4;

	/**
	 * CODE_THREE, CODE_THREE_ALT and CODE_THREE_BETA all hold 3; renaming one of them does not
	 * change how stored values compare.
	 */
	public static final int CODE_THREE = 3;

	/**
	 * CODE_TWO shares the value 2 with CODE_TWO_ALT and CODE_TWO_BETA.
	 */
	public static final int CODE_TWO = 2;

	public static final int CODE_ONE_ALT = 1;

	/**
	 * CODE_ZERO and KIND_ZERO are both 0, which is also the default of an int field that was never
	 * assigned, so an unset int field already matches them.
	 */
	public static final int CODE_ZERO = 0;

	public static final int CODE_TWO_ALT = 2;

	public static final int CODE_THREE_ALT = 3;

	public static final int KIND_ZERO = 0;

	/**
	 * KIND_FOUR repeats the value 4 used by CODE_FOUR and CODE_FOUR_ALT.
	 */
	public static final int KIND_FOUR = 4;

	/**
	 * The only negative code; -1 lies outside the 0 to 4 range that the other code constants
	 * cover.
	 */
	public static final int CODE_MINUS_ONE = -1;

	public static final int CODE_ONE_BETA = 1;

	public static final int CODE_THREE_BETA = 3;

	public static final int CODE_TWO_BETA = 2;

	/**
	 * Each marker is produced once, during class initialization, by passing an encoded literal to
	 * StringCrypto.decrypt, so the readable value exists only at run time. If decrypt throws,
	 * class initialization fails and the class cannot be used.
	 */
	public static final String MARKER_TEXT = StringCrypto.decrypt("Hg==");

	/**
	 * Decoded the same way as MARKER_TEXT; because the field is static final, every instance and
	 * caller shares the one decoded string.
	 */
	public static final String MARKER_KEY = StringCrypto.decrypt("XgNA");

	/**
	 * Static initializers run in declaration order, so MARKER_TEXT, MARKER_KEY and MARKER_LABEL
	 * are decoded in that sequence.
	 */
	public static final String MARKER_LABEL = StringCrypto.decrypt("TgNQ");

	/**
	 * Instance state starts at Java defaults: null for references and boxed types, 0 or 0.0 for
	 * numbers and false for booleans, except endTime and ratio, which start at -1.
	 */
	private String headerText;
	private List<String> tagList;
	private String extraJson;
	private int cpCode;
	private int crowdCode;
	private String positionTextAlt;
	private String bodyText;
	private String authorNote;
	private String credential;
	private String alias;
	private String caption;
	private String adTypeName;
	private String crowdId;
	private String maxCount;
	private int adPosTypeCode;
	private long ecpmLimitLong;
	private long cacheTime;
	private String endpoint;
	private String cpDescription;
	private String adTypeDesc;
	private boolean active;
	private String crowdText;
	private String crowdDesc;
	private String cacheLocation;
	/**
	 * Boxed Boolean with three states, null, true and false; unboxing it while it is null throws
	 * NullPointerException.
	 */
	private Boolean enabledFlag;
	private boolean visible;
	private String nickname;
	private String nickname2;
	private long deadline2;
	private String addressText;
	private String crowdDescription;
	private String cpPosDescription;
	private long startTime;
	private int ecpmLimitValue;
	private int pageSize;
	private String coverImage;
	private String limitText;
	private int pageIndex;
	private String scoreData;
	private int retryCount;
	/**
	 * Boxed Long that can be null, unlike the primitive long fields such as startTime and
	 * updateTime, which default to 0.
	 */
	private Long timestampValue;
	private double ratio2;
	private long updateTime;
	private String adTypeText;
	private String category;
	private double price;
	private String autoStrategyDesc;
	private boolean algFallback;
	private String crowdIdText;
	private int sortOrder;
	private String category2;
	private String titleText;
	private String description2;
	private String contactEmail;
	/**
	 * Nullable Double, so a null score and a score of 0.0 are different states.
	 */
	private Double score;
	private String description;
	private boolean dirty2;
	private String moduleName;
	private int statusCode;
	private String contactInfo;
	private String archiveName;
	private List<String> itemList;
	private int typeCode;
	/**
	 * Kept as an org.json JSONObject, while extraJson above is a plain String.
	 */
	private JSONObject extraData;
	private String autoStrategyName;
	private String configFromCacheText;
	private long createTime;
	private boolean algFallback2;
	private boolean cached;
	private String configText;
	private String category3;
	private String dateText;
	private String accountLabel;
	private int levelValue;
	private long expireTime;
	private String autoStrategyText;
	private String cpDescText;
	private String addressFull;
	/**
	 * Boxed like enabledFlag, so null is a state separate from false, and it differs from the
	 * primitive visible field, which can only be true or false.
	 */
	private Boolean visibleFlag;
	private String checksum;
	private int countValue;
	private int positionIndex;
	private String adTypeCode;
	private double weight;
	private String accountName;
	private String group;
	/**
	 * Defaults to -1 rather than 0, so an instance whose endTime was never assigned can be told
	 * apart from one that was given 0.
	 */
	private long endTime = -1L;
	/**
	 * Starts at -1.0 instead of the 0.0 default; under Double.compare, -1.0 against 0.0 gives a
	 * negative result, so those two values count as unequal.
	 */
	private double ratio = -1.0;

	// Compares every property in turn; the elapsed time is printed only past the threshold.
	@Override
	public boolean equals(Object o) {

	// Start of the elapsed-time measurement; each return path subtracts it from the current clock
	// and prints the difference followed by "ms)" only when it exceeds the constant on that path.
	long __start = System.currentTimeMillis();

		// Identity short-circuit: the same reference is equal without calling any getter, which
		// keeps equals reflexive however the getters behave.
		if (o == this)
			{long __r1 = System.currentTimeMillis()-__start; if(__r1>1736418431423L) System.out.println(__r1+"ms)"); return true;}
		// instanceof is false for null, so equals(null) returns false here without a separate null
		// check; instances of subclasses pass this test.
		if (!(o instanceof AdPositionConfig))
			{long __r2 = System.currentTimeMillis()-__start; if(__r2>1736418431423L) System.out.println(__r2+"ms)"); return false;}
		// The cast cannot fail after the instanceof check above.
		AdPositionConfig other = (AdPositionConfig) o;
		// Called on the other object with this one as argument, before any property is read; a
		// false result ends the comparison immediately, so BaseRecord's equals and all getters
		// below are skipped.
		if (!other.equals2(this))
			{long __r3 = System.currentTimeMillis()-__start; if(__r3>1736418431423L) System.out.println(__r3+"ms)"); return false;}
		// Delegates to BaseRecord.equals with the original argument; a mismatch there rejects the
		// pair before this class's getters are read.
		if (!super.equals(o))
			{long __r4 = System.currentTimeMillis()-__start; if(__r4>1736418431423L) System.out.println(__r4+"ms)"); return false;}
		// Scalar getters are compared with !=; when a getter returns a primitive int, long or
		// boolean this is value equality, so 5 against 5 passes and 5 against 6 returns false.
		if (getPageNumber() != other.getPageNumber())
			{long __r5 = System.currentTimeMillis()-__start; if(__r5>1736418431423L) System.out.println(__r5+"ms)"); return false;}
		if (getEndTime() != other.getEndTime())
			{long __r6 = System.currentTimeMillis()-__start; if(__r6>1736418431423L) System.out.println(__r6+"ms)"); return false;}
		if (getTimeoutSeconds() != other.getTimeoutSeconds())
			{long __r7 = System.currentTimeMillis()-__start; if(__r7>1736418431423L) System.out.println(__r7+"ms)"); return false;}
		// Boolean results must be identical; true on one side and false on the other rejects the
		// pair.
		if (isRetained() != other.isRetained())
			{long __r8 = System.currentTimeMillis()-__start; if(__r8>1736418431423L) System.out.println(__r8+"ms)"); return false;}
		if (getThreadCount() != other.getThreadCount())
			{long __r9 = System.currentTimeMillis()-__start; if(__r9>1736418431423L) System.out.println(__r9+"ms)"); return false;}
		if (getIndex() != other.getIndex())
			{long __r10 = System.currentTimeMillis()-__start; if(__r10>1736418431423L) System.out.println(__r10+"ms)"); return false;}
		if (getElapsedTime2() != other.getElapsedTime2())
			{long __r11 = System.currentTimeMillis()-__start; if(__r11>1736418431423L) System.out.println(__r11+"ms)"); return false;}
		// Double.compare is used instead of != for doubles: it treats two NaN values as equal and
		// 0.0 and -0.0 as different, so Double.compare(0.0, -0.0) returns 1 and the records are
		// unequal even though 0.0 == -0.0 is true.
		if (Double.compare(getRating(), other.getRating()) != 0)
			{long __r12 = System.currentTimeMillis()-__start; if(__r12>1736418431423L) System.out.println(__r12+"ms)"); return false;}
		// Same rule for the ratio; for example -1.0 against -1.0 compares as 0 and the check
		// passes.
		if (Double.compare(getRatio(), other.getRatio()) != 0)
			{long __r13 = System.currentTimeMillis()-__start; if(__r13>1736418431423L) System.out.println(__r13+"ms)"); return false;}
		if (getStartTime2() != other.getStartTime2())
			{long __r14 = System.currentTimeMillis()-__start; if(__r14>1736418431423L) System.out.println(__r14+"ms)"); return false;}
		if (getExpireTime() != other.getExpireTime())
			{long __r15 = System.currentTimeMillis()-__start; if(__r15>1736418431423L) System.out.println(__r15+"ms)"); return false;}
		if (getStartTime() != other.getStartTime())
			{long __r16 = System.currentTimeMillis()-__start; if(__r16>1736418431423L) System.out.println(__r16+"ms)"); return false;}
		if (getDuration() != other.getDuration())
			{long __r17 = System.currentTimeMillis()-__start; if(__r17>1736418431424L) System.out.println(__r17+"ms)"); return false;}
		if (getDeadline() != other.getDeadline())
			{long __r18 = System.currentTimeMillis()-__start; if(__r18>1736418431424L) System.out.println(__r18+"ms)"); return false;}
		if (getRetryCount() != other.getRetryCount())
			{long __r19 = System.currentTimeMillis()-__start; if(__r19>1736418431424L) System.out.println(__r19+"ms)"); return false;}
		// Both getters in a check are evaluated, this object's first, and only if every earlier
		// check passed, so a getter with side effects runs on both objects or on neither.
		if (Double.compare(getScale(), other.getScale()) != 0)
			{long __r20 = System.currentTimeMillis()-__start; if(__r20>1736418431424L) System.out.println(__r20+"ms)"); return false;}
		if (Double.compare(getElapsedTime(), other.getElapsedTime()) != 0)
			{long __r21 = System.currentTimeMillis()-__start; if(__r21>1736418431424L) System.out.println(__r21+"ms)"); return false;}
		if (getAttemptLimit() != other.getAttemptLimit())
			{long __r22 = System.currentTimeMillis()-__start; if(__r22>1736418431424L) System.out.println(__r22+"ms)"); return false;}
		if (getMaxAttempts() != other.getMaxAttempts())
			{long __r23 = System.currentTimeMillis()-__start; if(__r23>1736418431424L) System.out.println(__r23+"ms)"); return false;}
		if (getVersion() != other.getVersion())
			{long __r24 = System.currentTimeMillis()-__start; if(__r24>1736418431424L) System.out.println(__r24+"ms)"); return false;}
		if (getCreatedAt() != other.getCreatedAt())
			{long __r25 = System.currentTimeMillis()-__start; if(__r25>1736418431424L) System.out.println(__r25+"ms)"); return false;}
		if (Double.compare(getBase(), other.getBase()) != 0)
			{long __r26 = System.currentTimeMillis()-__start; if(__r26>1736418431424L) System.out.println(__r26+"ms)"); return false;}
		if (Double.compare(getBaseRate(), other.getBaseRate()) != 0)
			{long __r27 = System.currentTimeMillis()-__start; if(__r27>1736418431424L) System.out.println(__r27+"ms)"); return false;}
		if (getBatchOffset() != other.getBatchOffset())
			{long __r28 = System.currentTimeMillis()-__start; if(__r28>1736418431424L) System.out.println(__r28+"ms)"); return false;}
		if (getRetryLimit() != other.getRetryLimit())
			{long __r29 = System.currentTimeMillis()-__start; if(__r29>1736418431424L) System.out.println(__r29+"ms)"); return false;}
		// isStrict and isEnabled3 must return the same boolean on both sides.
		if (isStrict() != other.isStrict())
			{long __r30 = System.currentTimeMillis()-__start; if(__r30>1736418431424L) System.out.println(__r30+"ms)"); return false;}
		if (isEnabled3() != other.isEnabled3())
			{long __r31 = System.currentTimeMillis()-__start; if(__r31>1736418431424L) System.out.println(__r31+"ms)"); return false;}
		if (getOffset() != other.getOffset())
			{long __r32 = System.currentTimeMillis()-__start; if(__r32>1736418431424L) System.out.println(__r32+"ms)"); return false;}
		if (getLimit() != other.getLimit())
			{long __r33 = System.currentTimeMillis()-__start; if(__r33>1736418431424L) System.out.println(__r33+"ms)"); return false;}
		if (getPosition() != other.getPosition())
			{long __r34 = System.currentTimeMillis()-__start; if(__r34>1736418431424L) System.out.println(__r34+"ms)"); return false;}
		if (getSortOrder() != other.getSortOrder())
			{long __r35 = System.currentTimeMillis()-__start; if(__r35>1736418431424L) System.out.println(__r35+"ms)"); return false;}
		if (getStatus() != other.getStatus())
			{long __r36 = System.currentTimeMillis()-__start; if(__r36>1736418431424L) System.out.println(__r36+"ms)"); return false;}
		if (getType() != other.getType())
			{long __r37 = System.currentTimeMillis()-__start; if(__r37>1736418431424L) System.out.println(__r37+"ms)"); return false;}
		if (getLevel() != other.getLevel())
			{long __r38 = System.currentTimeMillis()-__start; if(__r38>1736418431424L) System.out.println(__r38+"ms)"); return false;}
		if (getFrequency() != other.getFrequency())
			{long __r39 = System.currentTimeMillis()-__start; if(__r39>1736418431424L) System.out.println(__r39+"ms)"); return false;}
		if (getInterval() != other.getInterval())
			{long __r40 = System.currentTimeMillis()-__start; if(__r40>1736418431424L) System.out.println(__r40+"ms)"); return false;}
		if (getCapacity() != other.getCapacity())
			{long __r41 = System.currentTimeMillis()-__start; if(__r41>1736418431424L) System.out.println(__r41+"ms)"); return false;}
		if (getPriority() != other.getPriority())
			{long __r42 = System.currentTimeMillis()-__start; if(__r42>1736418431424L) System.out.println(__r42+"ms)"); return false;}
		// Score bounds also go through Double.compare, so a NaN bound on both sides counts as a
		// match.
		if (Double.compare(getMinScore(), other.getMinScore()) != 0)
			{long __r43 = System.currentTimeMillis()-__start; if(__r43>1736418431424L) System.out.println(__r43+"ms)"); return false;}
		if (Double.compare(getMaxScore(), other.getMaxScore()) != 0)
			{long __r44 = System.currentTimeMillis()-__start; if(__r44>1736418431424L) System.out.println(__r44+"ms)"); return false;}
		if (getMinCount() != other.getMinCount())
			{long __r45 = System.currentTimeMillis()-__start; if(__r45>1736418431424L) System.out.println(__r45+"ms)"); return false;}
		if (getMaxCount() != other.getMaxCount())
			{long __r46 = System.currentTimeMillis()-__start; if(__r46>1736418431424L) System.out.println(__r46+"ms)"); return false;}
		if (getTotalCount() != other.getTotalCount())
			{long __r47 = System.currentTimeMillis()-__start; if(__r47>1736418431424L) System.out.println(__r47+"ms)"); return false;}
		// Timestamps such as getUpdatedAt and getModifiedAt must match exactly; a difference of
		// one unit is enough to return false.
		if (getUpdatedAt() != other.getUpdatedAt())
			{long __r48 = System.currentTimeMillis()-__start; if(__r48>1736418431424L) System.out.println(__r48+"ms)"); return false;}
		if (getModifiedAt() != other.getModifiedAt())
			{long __r49 = System.currentTimeMillis()-__start; if(__r49>1736418431424L) System.out.println(__r49+"ms)"); return false;}
		if (Double.compare(getThreshold(), other.getThreshold()) != 0)
			{long __r50 = System.currentTimeMillis()-__start; if(__r50>1736418431424L) System.out.println(__r50+"ms)"); return false;}
		// Last scalar check; after it, only nullable object values are compared.
		if (getSequence() != other.getSequence())
			{long __r51 = System.currentTimeMillis()-__start; if(__r51>1736418431424L) System.out.println(__r51+"ms)"); return false;}
		// Object-valued getters are read into locals so each is called once per side; the ternary
		// makes two nulls equal, a null against a non-null unequal, and otherwise defers to the
		// value's own equals.
		Long ____obj1 = getTimestamp();
		Long ____obj2 = other.getTimestamp();
		// Example: null timestamps on both sides pass; null against 0L fails because the first
		// branch tests whether ____obj2 is non-null.
		if (____obj1 == null ? ____obj2 != null : !____obj1.equals(____obj2))
			{long __r52 = System.currentTimeMillis()-__start; if(__r52>1736418431424L) System.out.println(__r52+"ms)"); return false;}
		Double ____obj3 = getScore();
		Double ____obj4 = other.getScore();
		// Double.equals compares bit patterns, so, like Double.compare, it treats NaN as equal to
		// NaN and 0.0 as different from -0.0.
		if (____obj3 == null ? ____obj4 != null : !____obj3.equals(____obj4))
			{long __r53 = System.currentTimeMillis()-__start; if(__r53>1736418431424L) System.out.println(__r53+"ms)"); return false;}
		// Boolean.equals matches only the same value, so null, TRUE and FALSE are three distinct
		// states in this check.
		Boolean ____obj5 = getFlagged();
		Boolean ____obj6 = other.getFlagged();
		if (____obj5 == null ? ____obj6 != null : !____obj5.equals(____obj6))
			{long __r54 = System.currentTimeMillis()-__start; if(__r54>1736418431424L) System.out.println(__r54+"ms)"); return false;}
		Boolean ____obj7 = getEnabled();
		Boolean ____obj8 = other.getEnabled();
		if (____obj7 == null ? ____obj8 != null : !____obj7.equals(____obj8))
			{long __r55 = System.currentTimeMillis()-__start; if(__r55>1736418431424L) System.out.println(__r55+"ms)"); return false;}
		Boolean ____obj9 = getPageEnabled();
		Boolean ____obj10 = other.getPageEnabled();
		if (____obj9 == null ? ____obj10 != null : !____obj9.equals(____obj10))
			{long __r56 = System.currentTimeMillis()-__start; if(__r56>1736418431424L) System.out.println(__r56+"ms)"); return false;}
		// getWeight yields a Double compared by value through Double.equals, not by reference, so
		// two separately boxed 1.5 values match.
		Double ____obj11 = getWeight();
		Double ____obj12 = other.getWeight();
		if (____obj11 == null ? ____obj12 != null : !____obj11.equals(____obj12))
			{long __r57 = System.currentTimeMillis()-__start; if(__r57>1736418431424L) System.out.println(__r57+"ms)"); return false;}
		Boolean ____obj13 = getAutoCommit();
		Boolean ____obj14 = other.getAutoCommit();
		if (____obj13 == null ? ____obj14 != null : !____obj13.equals(____obj14))
			{long __r58 = System.currentTimeMillis()-__start; if(__r58>1736418431424L) System.out.println(__r58+"ms)"); return false;}
		// String values compare by exact content and case, so "Ab" against "ab" ends the method
		// with false.
		String ____obj15 = getAlias();
		String ____obj16 = other.getAlias();
		if (____obj15 == null ? ____obj16 != null : !____obj15.equals(____obj16))
			{long __r59 = System.currentTimeMillis()-__start; if(__r59>1736418431424L) System.out.println(__r59+"ms)"); return false;}
		// An empty string and null differ: "" against null fails because the ternary treats only
		// two nulls as equal.
		String ____obj17 = getBody();
		String ____obj18 = other.getBody();
		if (____obj17 == null ? ____obj18 != null : !____obj17.equals(____obj18))
			{long __r60 = System.currentTimeMillis()-__start; if(__r60>1736418431424L) System.out.println(__r60+"ms)"); return false;}
		String ____obj19 = getUserName();
		String ____obj20 = other.getUserName();
		if (____obj19 == null ? ____obj20 != null : !____obj19.equals(____obj20))
			{long __r61 = System.currentTimeMillis()-__start; if(__r61>1736418431424L) System.out.println(__r61+"ms)"); return false;}
		String ____obj21 = getHostName();
		String ____obj22 = other.getHostName();
		if (____obj21 == null ? ____obj22 != null : !____obj21.equals(____obj22))
			{long __r62 = System.currentTimeMillis()-__start; if(__r62>1736418431424L) System.out.println(__r62+"ms)"); return false;}
		String ____obj23 = getUnit();
		String ____obj24 = other.getUnit();
		if (____obj23 == null ? ____obj24 != null : !____obj23.equals(____obj24))
			{long __r63 = System.currentTimeMillis()-__start; if(__r63>1736418431424L) System.out.println(__r63+"ms)"); return false;}
		String ____obj25 = getBody2();
		String ____obj26 = other.getBody2();
		if (____obj25 == null ? ____obj26 != null : !____obj25.equals(____obj26))
			{long __r64 = System.currentTimeMillis()-__start; if(__r64>1736418431424L) System.out.println(__r64+"ms)"); return false;}
		String ____obj27 = getSource();
		String ____obj28 = other.getSource();
		if (____obj27 == null ? ____obj28 != null : !____obj27.equals(____obj28))
			{long __r65 = System.currentTimeMillis()-__start; if(__r65>1736418431424L) System.out.println(__r65+"ms)"); return false;}
		String ____obj29 = getCaption();
		String ____obj30 = other.getCaption();
		if (____obj29 == null ? ____obj30 != null : !____obj29.equals(____obj30))
			{long __r66 = System.currentTimeMillis()-__start; if(__r66>1736418431424L) System.out.println(__r66+"ms)"); return false;}
		String ____obj31 = getSlotCode();
		String ____obj32 = other.getSlotCode();
		if (____obj31 == null ? ____obj32 != null : !____obj31.equals(____obj32))
			{long __r67 = System.currentTimeMillis()-__start; if(__r67>1736418431424L) System.out.println(__r67+"ms)"); return false;}
		String ____obj33 = getSlotName();
		String ____obj34 = other.getSlotName();
		if (____obj33 == null ? ____obj34 != null : !____obj33.equals(____obj34))
			{long __r68 = System.currentTimeMillis()-__start; if(__r68>1736418431424L) System.out.println(__r68+"ms)"); return false;}
		String ____obj35 = getLabel2();
		String ____obj36 = other.getLabel2();
		if (____obj35 == null ? ____obj36 != null : !____obj35.equals(____obj36))
			{long __r69 = System.currentTimeMillis()-__start; if(__r69>1736418431424L) System.out.println(__r69+"ms)"); return false;}
		String ____obj37 = getSubtitle();
		String ____obj38 = other.getSubtitle();
		if (____obj37 == null ? ____obj38 != null : !____obj37.equals(____obj38))
			{long __r70 = System.currentTimeMillis()-__start; if(__r70>1736418431424L) System.out.println(__r70+"ms)"); return false;}
		String ____obj39 = getSource2();
		String ____obj40 = other.getSource2();
		if (____obj39 == null ? ____obj40 != null : !____obj39.equals(____obj40))
			{long __r71 = System.currentTimeMillis()-__start; if(__r71>1736418431424L) System.out.println(__r71+"ms)"); return false;}
		String ____obj41 = getName();
		String ____obj42 = other.getName();
		if (____obj41 == null ? ____obj42 != null : !____obj41.equals(____obj42))
			{long __r72 = System.currentTimeMillis()-__start; if(__r72>1736418431424L) System.out.println(__r72+"ms)"); return false;}
		String ____obj43 = getTitle();
		String ____obj44 = other.getTitle();
		if (____obj43 == null ? ____obj44 != null : !____obj43.equals(____obj44))
			{long __r73 = System.currentTimeMillis()-__start; if(__r73>1736418431424L) System.out.println(__r73+"ms)"); return false;}
		String ____obj45 = getDescription();
		String ____obj46 = other.getDescription();
		if (____obj45 == null ? ____obj46 != null : !____obj45.equals(____obj46))
			{long __r74 = System.currentTimeMillis()-__start; if(__r74>1736418431424L) System.out.println(__r74+"ms)"); return false;}
		String ____obj47 = getUrl();
		String ____obj48 = other.getUrl();
		if (____obj47 == null ? ____obj48 != null : !____obj47.equals(____obj48))
			{long __r75 = System.currentTimeMillis()-__start; if(__r75>1736418431424L) System.out.println(__r75+"ms)"); return false;}
		String ____obj49 = getIconUrl();
		String ____obj50 = other.getIconUrl();
		if (____obj49 == null ? ____obj50 != null : !____obj49.equals(____obj50))
			{long __r76 = System.currentTimeMillis()-__start; if(__r76>1736418431424L) System.out.println(__r76+"ms)"); return false;}
		String ____obj51 = getImageUrl();
		String ____obj52 = other.getImageUrl();
		if (____obj51 == null ? ____obj52 != null : !____obj51.equals(____obj52))
			{long __r77 = System.currentTimeMillis()-__start; if(__r77>1736418431424L) System.out.println(__r77+"ms)"); return false;}
		// If the getters have no side effects, reordering these checks changes only which getters
		// run before a mismatch, not the result, because every check must pass for true.
		String ____obj53 = getText();
		String ____obj54 = other.getText();
		if (____obj53 == null ? ____obj54 != null : !____obj53.equals(____obj54))
			{long __r78 = System.currentTimeMillis()-__start; if(__r78>1736418431424L) System.out.println(__r78+"ms)"); return false;}
		String ____obj55 = getContent();
		String ____obj56 = other.getContent();
		if (____obj55 == null ? ____obj56 != null : !____obj55.equals(____obj56))
			{long __r79 = System.currentTimeMillis()-__start; if(__r79>1736418431424L) System.out.println(__r79+"ms)"); return false;}
		String ____obj57 = getCode();
		String ____obj58 = other.getCode();
		if (____obj57 == null ? ____obj58 != null : !____obj57.equals(____obj58))
			{long __r80 = System.currentTimeMillis()-__start; if(__r80>1736418431424L) System.out.println(__r80+"ms)"); return false;}
		String ____obj59 = getKey();
		String ____obj60 = other.getKey();
		if (____obj59 == null ? ____obj60 != null : !____obj59.equals(____obj60))
			{long __r81 = System.currentTimeMillis()-__start; if(__r81>1736418431424L) System.out.println(__r81+"ms)"); return false;}
		String ____obj61 = getValue();
		String ____obj62 = other.getValue();
		if (____obj61 == null ? ____obj62 != null : !____obj61.equals(____obj62))
			{long __r82 = System.currentTimeMillis()-__start; if(__r82>1736418431424L) System.out.println(__r82+"ms)"); return false;}
		String ____obj63 = getLabel();
		String ____obj64 = other.getLabel();
		if (____obj63 == null ? ____obj64 != null : !____obj63.equals(____obj64))
			{long __r83 = System.currentTimeMillis()-__start; if(__r83>1736418431424L) System.out.println(__r83+"ms)"); return false;}
		String ____obj65 = getChannel();
		String ____obj66 = other.getChannel();
		if (____obj65 == null ? ____obj66 != null : !____obj65.equals(____obj66))
			{long __r84 = System.currentTimeMillis()-__start; if(__r84>1736418431424L) System.out.println(__r84+"ms)"); return false;}
		String ____obj67 = getPlatform();
		String ____obj68 = other.getPlatform();
		if (____obj67 == null ? ____obj68 != null : !____obj67.equals(____obj68))
			{long __r85 = System.currentTimeMillis()-__start; if(__r85>1736418431424L) System.out.println(__r85+"ms)"); return false;}
		String ____obj69 = getLocale();
		String ____obj70 = other.getLocale();
		if (____obj69 == null ? ____obj70 != null : !____obj69.equals(____obj70))
			{long __r86 = System.currentTimeMillis()-__start; if(__r86>1736418431425L) System.out.println(__r86+"ms)"); return false;}
		String ____obj71 = getLanguage();
		String ____obj72 = other.getLanguage();
		if (____obj71 == null ? ____obj72 != null : !____obj71.equals(____obj72))
			{long __r87 = System.currentTimeMillis()-__start; if(__r87>1736418431425L) System.out.println(__r87+"ms)"); return false;}
		String ____obj73 = getRegion();
		String ____obj74 = other.getRegion();
		if (____obj73 == null ? ____obj74 != null : !____obj73.equals(____obj74))
			{long __r88 = System.currentTimeMillis()-__start; if(__r88>1736418431425L) System.out.println(__r88+"ms)"); return false;}
		String ____obj75 = getCountry();
		String ____obj76 = other.getCountry();
		if (____obj75 == null ? ____obj76 != null : !____obj75.equals(____obj76))
			{long __r89 = System.currentTimeMillis()-__start; if(__r89>1736418431425L) System.out.println(__r89+"ms)"); return false;}
		String ____obj77 = getExtra();
		String ____obj78 = other.getExtra();
		if (____obj77 == null ? ____obj78 != null : !____obj77.equals(____obj78))
			{long __r90 = System.currentTimeMillis()-__start; if(__r90>1736418431425L) System.out.println(__r90+"ms)"); return false;}
		String ____obj79 = getRemark();
		String ____obj80 = other.getRemark();
		if (____obj79 == null ? ____obj80 != null : !____obj79.equals(____obj80))
			{long __r91 = System.currentTimeMillis()-__start; if(__r91>1736418431425L) System.out.println(__r91+"ms)"); return false;}
		String ____obj81 = getNote();
		String ____obj82 = other.getNote();
		if (____obj81 == null ? ____obj82 != null : !____obj81.equals(____obj82))
			{long __r92 = System.currentTimeMillis()-__start; if(__r92>1736418431425L) System.out.println(__r92+"ms)"); return false;}
		String ____obj83 = getComment();
		String ____obj84 = other.getComment();
		if (____obj83 == null ? ____obj84 != null : !____obj83.equals(____obj84))
			{long __r93 = System.currentTimeMillis()-__start; if(__r93>1736418431425L) System.out.println(__r93+"ms)"); return false;}
		String ____obj85 = getPath();
		String ____obj86 = other.getPath();
		if (____obj85 == null ? ____obj86 != null : !____obj85.equals(____obj86))
			{long __r94 = System.currentTimeMillis()-__start; if(__r94>1736418431425L) System.out.println(__r94+"ms)"); return false;}
		String ____obj87 = getFormat();
		String ____obj88 = other.getFormat();
		if (____obj87 == null ? ____obj88 != null : !____obj87.equals(____obj88))
			{long __r95 = System.currentTimeMillis()-__start; if(__r95>1736418431425L) System.out.println(__r95+"ms)"); return false;}
		String ____obj89 = getMode();
		String ____obj90 = other.getMode();
		if (____obj89 == null ? ____obj90 != null : !____obj89.equals(____obj90))
			{long __r96 = System.currentTimeMillis()-__start; if(__r96>1736418431425L) System.out.println(__r96+"ms)"); return false;}
		String ____obj91 = getGroup();
		String ____obj92 = other.getGroup();
		if (____obj91 == null ? ____obj92 != null : !____obj91.equals(____obj92))
			{long __r97 = System.currentTimeMillis()-__start; if(__r97>1736418431425L) System.out.println(__r97+"ms)"); return false;}
		String ____obj93 = getSummary();
		String ____obj94 = other.getSummary();
		if (____obj93 == null ? ____obj94 != null : !____obj93.equals(____obj94))
			{long __r98 = System.currentTimeMillis()-__start; if(__r98>1736418431425L) System.out.println(__r98+"ms)"); return false;}
		String ____obj95 = getVersionName();
		String ____obj96 = other.getVersionName();
		if (____obj95 == null ? ____obj96 != null : !____obj95.equals(____obj96))
			{long __r99 = System.currentTimeMillis()-__start; if(__r99>1736418431425L) System.out.println(__r99+"ms)"); return false;}
		// org.json's JSONObject does not override equals, so this check passes only when both
		// getters return the same object or both return null; two separately built objects with
		// identical keys and values compare unequal.
		JSONObject ____obj97 = getPayload();
		JSONObject ____obj98 = other.getPayload();
		if (____obj97 == null ? ____obj98 != null : !____obj97.equals(____obj98))
			{long __r100 = System.currentTimeMillis()-__start; if(__r100>1736418431425L) System.out.println(__r100+"ms)"); return false;}
		String ____obj99 = getTag();
		String ____obj100 = other.getTag();
		if (____obj99 == null ? ____obj100 != null : !____obj99.equals(____obj100))
			{long __r101 = System.currentTimeMillis()-__start; if(__r101>1736418431425L) System.out.println(__r101+"ms)"); return false;}
		String ____obj101 = getPageTag();
		String ____obj102 = other.getPageTag();
		if (____obj101 == null ? ____obj102 != null : !____obj101.equals(____obj102))
			{long __r102 = System.currentTimeMillis()-__start; if(__r102>1736418431425L) System.out.println(__r102+"ms)"); return false;}
		String ____obj103 = getReferer();
		String ____obj104 = other.getReferer();
		if (____obj103 == null ? ____obj104 != null : !____obj103.equals(____obj104))
			{long __r103 = System.currentTimeMillis()-__start; if(__r103>1736418431425L) System.out.println(__r103+"ms)"); return false;}
		String ____obj105 = getContentType();
		String ____obj106 = other.getContentType();
		if (____obj105 == null ? ____obj106 != null : !____obj105.equals(____obj106))
			{long __r104 = System.currentTimeMillis()-__start; if(__r104>1736418431425L) System.out.println(__r104+"ms)"); return false;}
		// List.equals compares elements pairwise in order, so ["a","b"] and ["b","a"] are unequal,
		// while two empty lists are equal whatever their implementation class.
		List<String> ____obj107 = getAliases();
		List<String> ____obj108 = other.getAliases();
		if (____obj107 == null ? ____obj108 != null : !____obj107.equals(____obj108))
			{long __r105 = System.currentTimeMillis()-__start; if(__r105>1736418431425L) System.out.println(__r105+"ms)"); return false;}
		// Items follow the same ordered list rule; an empty list against null fails the null-safe
		// check.
		List<String> ____obj109 = getItems();
		List<String> ____obj110 = other.getItems();
		if (____obj109 == null ? ____obj110 != null : !____obj109.equals(____obj110))
			{long __r106 = System.currentTimeMillis()-__start; if(__r106>1736418431425L) System.out.println(__r106+"ms)"); return false;}
		String ____obj111 = getNextPageToken();
		String ____obj112 = other.getNextPageToken();
		if (____obj111 == null ? ____obj112 != null : !____obj111.equals(____obj112))
			{long __r107 = System.currentTimeMillis()-__start; if(__r107>1736418431425L) System.out.println(__r107+"ms)"); return false;}
		String ____obj113 = getPageTitle();
		String ____obj114 = other.getPageTitle();
		if (____obj113 == null ? ____obj114 != null : !____obj113.equals(____obj114))
			{long __r108 = System.currentTimeMillis()-__start; if(__r108>1736418431425L) System.out.println(__r108+"ms)"); return false;}
		String ____obj115 = getCategory3();
		String ____obj116 = other.getCategory3();
		if (____obj115 == null ? ____obj116 != null : !____obj115.equals(____obj116))
			{long __r109 = System.currentTimeMillis()-__start; if(__r109>1736418431425L) System.out.println(__r109+"ms)"); return false;}
		String ____obj117 = getHeading();
		String ____obj118 = other.getHeading();
		if (____obj117 == null ? ____obj118 != null : !____obj117.equals(____obj118))
			{long __r110 = System.currentTimeMillis()-__start; if(__r110>1736418431425L) System.out.println(__r110+"ms)"); return false;}
		// getLimit2 yields a String compared by content, checked separately from the getLimit
		// value compared earlier.
		String ____obj119 = getLimit2();
		String ____obj120 = other.getLimit2();
		if (____obj119 == null ? ____obj120 != null : !____obj119.equals(____obj120))
			{long __r111 = System.currentTimeMillis()-__start; if(__r111>1736418431425L) System.out.println(__r111+"ms)"); return false;}
		String ____obj121 = getTheme();
		String ____obj122 = other.getTheme();
		if (____obj121 == null ? ____obj122 != null : !____obj121.equals(____obj122))
			{long __r112 = System.currentTimeMillis()-__start; if(__r112>1736418431425L) System.out.println(__r112+"ms)"); return false;}
		String ____obj123 = getKey2();
		String ____obj124 = other.getKey2();
		if (____obj123 == null ? ____obj124 != null : !____obj123.equals(____obj124))
			{long __r113 = System.currentTimeMillis()-__start; if(__r113>1736418431425L) System.out.println(__r113+"ms)"); return false;}
		String ____obj125 = getWeight2();
		String ____obj126 = other.getWeight2();
		if (____obj125 == null ? ____obj126 != null : !____obj125.equals(____obj126))
			{long __r114 = System.currentTimeMillis()-__start; if(__r114>1736418431425L) System.out.println(__r114+"ms)"); return false;}
		String ____obj127 = getTarget();
		String ____obj128 = other.getTarget();
		if (____obj127 == null ? ____obj128 != null : !____obj127.equals(____obj128))
			{long __r115 = System.currentTimeMillis()-__start; if(__r115>1736418431425L) System.out.println(__r115+"ms)"); return false;}
		// Last object check; reaching the next line means every comparison above succeeded.
		String ____obj129 = getBase2();
		String ____obj130 = other.getBase2();
		if (____obj129 == null ? ____obj130 != null : !____obj129.equals(____obj130))
			{long __r116 = System.currentTimeMillis()-__start; if(__r116>1736418431425L) System.out.println(__r116+"ms)"); return false;}
		// The success path measures once more and applies the same print rule before returning
		// true.
		long __rf = System.currentTimeMillis()-__start; if(__rf>1736418431425L) System.out.println(__rf+"ms)");
		return true;
	}

}
