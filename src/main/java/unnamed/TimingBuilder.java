/*
 * Fluent builder for a TimingProto message that starts from the default instance. Each mutator
 * calls copyOnWrite before passing the current instance to the matching static TimingProto writer
 * or eraser, and then returns this so calls can be chained.
 */
package unnamed;

public final class TimingBuilder extends MessageBuilder implements MessageView {
    public TimingBuilder(TimingProtoAccess access) {
        // The access argument is not used; building always starts from
        // TimingProto.defaultInstance().
        super(TimingProto.defaultInstance());
    }

    public final TimingBuilder setTimestampMicros(long value) {
        // Every mutator calls copyOnWrite before touching instance; a new setter should keep that
        // order.
        copyOnWrite();
        TimingProto.writeTimestampMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setDurationMicros(long value) {
        copyOnWrite();
        TimingProto.writeDurationMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setOffsetMicros(long value) {
        copyOnWrite();
        TimingProto.writeOffsetMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setStartMicros(long value) {
        copyOnWrite();
        TimingProto.writeStartMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setEndMicros(long value) {
        copyOnWrite();
        TimingProto.writeEndMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setBaseMicros(long value) {
        copyOnWrite();
        TimingProto.writeBaseMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setLatencyMicros(long value) {
        copyOnWrite();
        TimingProto.writeLatencyMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setJitterMicros(long value) {
        copyOnWrite();
        TimingProto.writeJitterMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setPeakMicros(long value) {
        copyOnWrite();
        TimingProto.writePeakMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setMinMicros(long value) {
        copyOnWrite();
        TimingProto.writeMinMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setMaxMicros(long value) {
        copyOnWrite();
        TimingProto.writeMaxMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setTotalMicros(long value) {
        copyOnWrite();
        TimingProto.writeTotalMicros((TimingProto) this.instance, value);
        return this;
    }

    /**
     * Takes a long despite the count-like name, as written.
     */
    public final TimingBuilder setCountMicros(long value) {
        copyOnWrite();
        TimingProto.writeCountMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setWindowMicros(long value) {
        copyOnWrite();
        TimingProto.writeWindowMicros((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setStepMicros(long value) {
        copyOnWrite();
        TimingProto.writeStepMicros((TimingProto) this.instance, value);
        return this;
    }

    /**
     * One of two setters that take an int rather than a long.
     */
    public final TimingBuilder setSampleCount(int sampleCount) {
        copyOnWrite();
        TimingProto.writeSampleCount((TimingProto) this.instance, sampleCount);
        return this;
    }

    public final TimingBuilder setRateCount(int rateCount) {
        copyOnWrite();
        TimingProto.writeRateCount((TimingProto) this.instance, rateCount);
        return this;
    }

    /**
     * The only mutator that erases a field instead of writing a value.
     */
    public final TimingBuilder clearCapacity() {
        copyOnWrite();
        TimingProto.eraseCapacity((TimingProto) this.instance);
        return this;
    }

    /**
     * Writing a capacity after clearCapacity sets it again.
     */
    public final TimingBuilder setCapacity(long value) {
        copyOnWrite();
        TimingProto.writeCapacity((TimingProto) this.instance, value);
        return this;
    }

    public final TimingBuilder setReserve(long value) {
        copyOnWrite();
        TimingProto.writeReserve((TimingProto) this.instance, value);
        return this;
    }
}
