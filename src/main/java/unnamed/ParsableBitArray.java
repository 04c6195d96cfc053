package unnamed;

/**
 * 以 bit 为单位（而不是 byte）来读取、跳过、定位和修改 ByteArray 数据
 */
public final class ParsableBitArray {
    /**
     * Bits are read starting from the most significant bit of each byte. After each move,
     * bytePosition must be at most limit, and may equal limit only when bitOffset is 0.
     */
    public byte[] data;
    public int limit;
    public int bytePosition;
    /** The offset within the current byte, in bits. */
    public int bitOffset;

    /** Creates a new instance whose data is {@code data}, and whose initial limit is {@code limit}. */
    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Creates a new instance with {@link Util#EMPTY_BYTE_ARRAY} and a zero limit. */
    public ParsableBitArray() {
        data = Util.EMPTY_BYTE_ARRAY;
    }

    /**
     * Resets the array to be backed by {@code data}, with position and offset set to 0 and {@code
     * limit} respectively.
     */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.bytePosition = 0;
        this.bitOffset = 0;
        this.limit = limit;
    }

    /**
     * Resets the array to be backed by the data of {@code buffer}, with its limit, and with the
     * position set to the current position of {@code buffer}.
     */
    public void reset(ByteArrayReader buffer) {
        reset(buffer.getData(), buffer.limit());
        // The reader's byte position is converted to a bit position.
        setPosition(buffer.getPosition() * 8);
    }

    /** Returns the number of bits yet to be read. */
    public int bitsLeft() {
        // Example: limit 10, bytePosition 3 and bitOffset 5 leave 56 - 5 = 51 bits.
        return (limit - bytePosition) * 8 - bitOffset;
    }

    /**
     * Returns the current byte offset. Must only be called when the array is byte aligned.
     */
    public int getBytePosition() {
        Assertions.checkState(bitOffset == 0);
        return bytePosition;
    }

    /** Returns the current bit offset. */
    public int getPosition() {
        return bytePosition * 8 + bitOffset;
    }

    public void setPosition(int position) {
        // Example: 21 gives byte 2, bit 5.
        bytePosition = position / 8;
        bitOffset = position - (bytePosition * 8);
        assertValidOffset();
    }

    /**
     * Skips {@code n} bits.
     *
     * @param n The number of bits to skip.
     */
    public void skipBits(int n) {
        // n must be non-negative. Only a carry past bit 7 is handled.
        bytePosition += (n / 8);
        bitOffset += (n % 8);
        if (bitOffset > 7) {
            bytePosition++;
            bitOffset -= 8;
        }
        assertValidOffset();
    }

    /**
     * Reads a single bit.
     *
     * @return {@code true} if the bit is set. {@code false} otherwise.
     */
    public boolean readBit() {
        boolean returnValue = (data[bytePosition] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     *
     * @param numBits The number of bits to read.
     * @return An integer whose bottom {@code numBits} bits represent the read value.
     */
    public int readBits(int numBits) {
        // Needed because Java masks shift counts to 5 bits. With numBits 0, the shift of 32 below
        // would keep every bit, and data[bytePosition] would be read even at the end.
        if (numBits == 0) {
            return 0;
        }

        int returnValue = 0;

        // Example: bytes 0xAB 0xCD, bitOffset 4, readBits(8). The loop takes 0xAB << 4, the tail
        // adds 0xCD >> 4 to give 0xABC, and the mask keeps 0xBC.
        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            returnValue |= (data[bytePosition++] & 0xFF) << bitOffset;
        }
        returnValue |= (data[bytePosition] & 0xFF) >> (8 - bitOffset);

        int shift = 32 - numBits;
        returnValue = (returnValue << shift) >>> shift;

        // Landing exactly on a byte end moves to the next byte, so bitOffset stays within 0..7.
        if (bitOffset == 8) {
            bitOffset = 0;
            bytePosition++;
        }

        assertValidOffset();
        return returnValue;
    }

    /**
     * Reads up to 64 bits and advances the reading position.
     *
     * @param numBits The number of bits to read.
     * @return An unsigned value parsed from the bottom {@code numBits} of the bitarray.
     */
    public long readLongBits(int numBits) {
        // Masked so that a 32-bit read comes back unsigned.
        if (numBits <= 32) {
            int value = readBits(numBits);
            return 0xFFFFFFFFL & value;
        }

        // Split into two reads so that the resulting value will fit in a signed Java long (which is
        // 64 bits).
        int highBits = readBits(numBits - 32);
        int lowBits = readBits(32);
        long longValue = (highBits & 0xFFFFFFFFL) << 32;
        longValue |= 0xFFFFFFFFL & lowBits;
        return longValue;
    }

    /** Advances to the next byte boundary. Does nothing if already byte aligned. */
    public void byteAlign() {
        if (bitOffset == 0) {
            return;
        }
        bitOffset = 0;
        bytePosition++;
        assertValidOffset();
    }

    /**
     * Writes the lowest 14 bits of {@code value} at the current position and advances by 14 bits.
     * The number of written bits is always 14; {@code numBits} is not used.
     *
     * @param value The value whose lowest 14 bits are written.
     * @param numBits Unused.
     */
    public void writeBits(int value, int numBits) {
        // With 14 bits to write, firstByteBits is always 8 - bitOffset and firstBytePadding is
        // always 0, so the field spans two or three bytes. Bits around the field are kept, and
        // data must extend that far past bytePosition.
        int firstByteBits = Math.min(8 - bitOffset, 14);
        int firstBytePadding = 8 - bitOffset - firstByteBits;
        // 清除首字节中将被写入的位
        data[bytePosition] = (byte) (((0xFF00 >> bitOffset) | ((1 << firstBytePadding) - 1)) & data[bytePosition]);
        int remainingBits = 14 - firstByteBits;
        int maskedValue = value & 0x3FFF;
        data[bytePosition] = (byte) (data[bytePosition] | ((maskedValue >>> remainingBits) << firstBytePadding));
        int currentPosition = bytePosition + 1;
        while (remainingBits > 8) {
            remainingBits -= 8;
            data[currentPosition] = (byte) (maskedValue >>> remainingBits);
            currentPosition++;
        }
        int lastBytePadding = 8 - remainingBits;
        // Keeps the low lastBytePadding bits. With remainingBits 8 the mask is 0, and the whole
        // byte is rewritten.
        data[currentPosition] = (byte) (data[currentPosition] & ((1 << lastBytePadding) - 1));
        data[currentPosition] = (byte) (((maskedValue & ((1 << remainingBits) - 1)) << lastBytePadding) | data[currentPosition]);
        skipBits(14);
        assertValidOffset();
    }

    /**
     * Reads {@code numBits} bits into {@code buffer}, starting at index 0.
     *
     * @param buffer The array into which the read data should be written.
     * @param bufferOffset Unused; data is always written from the start of {@code buffer}.
     * @param numBits The number of bits to read.
     */
    public void readBytes(byte[] buffer, int bufferOffset, int numBits) {
        // 先按整字节读取
        int numBytes = numBits >> 3;
        for (int i = 0; i < numBytes; i++) {
            // Each output byte joins the tail of one source byte with the head of the next.
            buffer[i] = (byte) (data[bytePosition++] << bitOffset);
            buffer[i] = (byte) (buffer[i] | ((data[bytePosition] & 0xFF) >> (8 - bitOffset)));
        }
        // 再读取不足一个字节的剩余位
        int bitsLeft = numBits & 0x07;
        if (bitsLeft == 0) {
            return;
        }
        // Clears the top bitsLeft bits of the last output byte; its lower bits keep what the
        // caller had there. In this case buffer needs numBytes + 1 entries.
        buffer[numBytes] &= 0xFF >> bitsLeft;
        if (bitOffset + bitsLeft > 8) {
            buffer[numBytes] |= (byte) ((data[bytePosition++] & 0xFF) << bitOffset);
            bitOffset -= 8;
        }
        bitOffset += bitsLeft;
        buffer[numBytes] |= (byte) (((data[bytePosition] & 0xFF) >> (8 - bitOffset)) << (8 - bitsLeft));
        if (bitOffset == 8) {
            bitOffset = 0;
            bytePosition++;
        }
        assertValidOffset();
    }

    /** Skips a single bit. */
    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            bytePosition++;
        }
        assertValidOffset();
    }

    /**
     * Skips {@code length} bytes. Must only be called when the byte array is byte aligned.
     *
     * @param length The number of bytes to skip.
     */
    public void skipBytes(int length) {
        Assertions.checkState(bitOffset == 0);
        bytePosition += length;
        assertValidOffset();
    }

    /**
     * Reads {@code length} bytes into {@code buffer}, starting at index 0. Must only be called when
     * the array is byte aligned.
     *
     * @param buffer The array into which the read data should be written.
     * @param bufferOffset Unused; data is always written from the start of {@code buffer}.
     * @param length The number of bytes to read.
     */
    public void readBytesAligned(byte[] buffer, int bufferOffset, int length) {
        Assertions.checkState(bitOffset == 0);
        System.arraycopy(data, bytePosition, buffer, 0, length);
        bytePosition += length;
        assertValidOffset(); // We need bytePosition to have already been incremented.
    }

    public void assertValidOffset() {
        // It is fine for position to be at the end of the array, but no further.
        Assertions.checkState(bytePosition >= 0
                && (bytePosition < limit || (bytePosition == limit && bitOffset == 0)));
    }
}
