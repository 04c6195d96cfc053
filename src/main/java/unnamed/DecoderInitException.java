/*
 * Exception for a media decoder that failed to initialize. It carries the sample mime type,
 * whether the failure is recoverable, the codec tried and its diagnostic text. Both Format
 * constructors build a message and delegate to the full constructor. createForCodecError copies an
 * existing instance and links a further one through nextException, so failures across several
 * codecs can form a chain.
 */
package unnamed;

import android.media.MediaCodec;

public final class DecoderInitException
extends Exception {
    public final CodecInfo codecInfo;
    public final String diagnosticInfo;
    public final boolean recoverable;
    public final String mimeType;
    public final DecoderInitException nextException;

    public DecoderInitException(Format format, Throwable throwable, boolean recoverable, int errorCode) {
        // With no codec, the diagnostic text is a fixed prefix plus the absolute error code; for
        // example, error code -2 ends in "_neg_2".
        this("Decoder init failed: [" + errorCode + "], " + format.toString(), throwable, format.sampleMimeType, recoverable, null, "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_" + Math.abs(errorCode), null);
    }

    /**
     * Copies the message, cause, mime type, codec info and diagnostic info from the first
     * exception into a new instance that carries the next exception.
     */
    public static DecoderInitException createForCodecError(DecoderInitException exception, DecoderInitException nextException) {
        return new DecoderInitException(exception.getMessage(), exception.getCause(), exception.mimeType, exception.recoverable, exception.codecInfo, exception.diagnosticInfo, nextException);
    }

    public DecoderInitException(Format format, Throwable throwable, boolean recoverable, CodecInfo codecInfo) {
        // Diagnostic text is taken only from a MediaCodec.CodecException cause; any other cause
        // leaves it null.
        this("Decoder init failed: " + codecInfo.name + ", " + format.toString(), throwable, format.sampleMimeType, recoverable, codecInfo,
                throwable instanceof MediaCodec.CodecException ? ((MediaCodec.CodecException) throwable).getDiagnosticInfo() : null,
                null);
    }

    public DecoderInitException(String message, Throwable throwable, String mimeType, boolean recoverable, CodecInfo codecInfo, String diagnosticInfo, DecoderInitException nextException) {
        super(message, throwable);
        this.mimeType = mimeType;
        this.recoverable = recoverable;
        this.codecInfo = codecInfo;
        this.diagnosticInfo = diagnosticInfo;
        this.nextException = nextException;
    }
}
