/*
 * Immutable position inside a media period, identified by uid. Window, ad group and ad index are
 * optional, and -1 marks them unset. The shorter constructors fill the omitted indices with -1.
 * withUid keeps every other field and swaps only the uid.
 */
package unnamed;

public final class PeriodPosition {
    public final Object uid;
    public final int windowIndex;
    public final int adGroupIndex;
    public final long positionUs;
    public final int adIndexInAdGroup;

    public PeriodPosition(Object uid, int windowIndex, int adGroupIndex, long positionUs, int adIndexInAdGroup) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.adGroupIndex = adGroupIndex;
        this.positionUs = positionUs;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    public final PeriodPosition withUid(Object uid) {
        // uid must be non-null. An equal uid returns this same object rather than a copy.
        if (this.uid.equals(uid)) {
            return this;
        }
        return new PeriodPosition(uid, this.windowIndex, this.adGroupIndex, this.positionUs, this.adIndexInAdGroup);
    }

    /**
     * -1 is what the constructors that omit the window index store.
     */
    public final boolean hasWindowIndex() {
        return this.windowIndex != -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeriodPosition)) {
            return false;
        }
        PeriodPosition that = (PeriodPosition) other;
        // All five fields must match, and the uid is compared with equals rather than identity.
        return this.uid.equals(that.uid) && this.windowIndex == that.windowIndex && this.adGroupIndex == that.adGroupIndex && this.positionUs == that.positionUs && this.adIndexInAdGroup == that.adIndexInAdGroup;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash seeded with 17 * 31 = 527. positionUs is cut to its low 32
        // bits, which still agrees with equals, since equal longs truncate alike.
        return ((((((((this.uid.hashCode() + 527) * 31) + this.windowIndex) * 31) + this.adGroupIndex) * 31) + ((int) this.positionUs)) * 31) + this.adIndexInAdGroup;
    }

    public PeriodPosition(Object uid, int windowIndex, int adGroupIndex, long positionUs) {
        this(uid, windowIndex, adGroupIndex, positionUs, -1);
    }

    public PeriodPosition(Object uid, long positionUs) {
        this(uid, -1, -1, positionUs, -1);
    }

    public PeriodPosition(Object uid, long positionUs, int adIndexInAdGroup) {
        this(uid, -1, -1, positionUs, adIndexInAdGroup);
    }
}
