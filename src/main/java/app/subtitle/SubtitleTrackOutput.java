/*
 * SampleSink wrapper that either passes a track straight through or, when the decoder factory
 * supports the track's format, parses each sample into cues. format must come first: it picks the
 * decoder and rewrites the downstream format to the cue MIME type. sampleData and readSampleData
 * append bytes at writeOffset. sampleMetadata then parses the sample that ended offset bytes
 * before the write position, hands the results to a CueSampleWriter for the same time and flags,
 * and advances readOffset. While decoder is null, every call forwards to output unchanged.
 */
package app.subtitle;

import app.common.CollectionUtils;
import app.common.IoUtils;
import app.extractor.SampleSink;
import app.format.MimeTypeUtil;
import app.format.SampleReader;
import app.format.TrackFormat;
import app.util.Preconditions2;

import java.io.EOFException;

public final class SubtitleTrackOutput implements SampleSink {

    public final SampleSink output;
    public final CueParser.Factory decoderFactory;

    public TrackFormat format;
    public CueParser decoder;

    /**
     * Bytes between readOffset and writeOffset are buffered but not yet parsed; ensureCapacity
     * moves them to the start of the array when it needs room.
     */
    public byte[] sampleData;
    public int writeOffset;
    public int readOffset;

    public final CollectionUtils scratch;

    public SubtitleTrackOutput(SampleSink output, CueParser.Factory decoderFactory) {
        this.output = output;
        this.decoderFactory = decoderFactory;

        writeOffset = 0;
        readOffset = 0;
        sampleData  = IoUtils.EMPTY_BYTES;
        scratch = new CollectionUtils();
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleSink.Encryption cryptoData) {

        if (decoder == null) {
            output.sampleMetadata(timeUs, flags, size, offset, cryptoData);
            return;
        }

        // This check applies only when decoding; pass-through tracks forward their crypto data
        // unchanged.
        Preconditions2.verify("DRM on subtitles is not supported", cryptoData == null);

        // Despite its name, sampleEnd is the sample's first byte: the sample covers size bytes and
        // is followed by offset later bytes. For example, writeOffset 500, size 100 and offset 20
        // give 380, so readOffset becomes 480.
        int sampleEnd = writeOffset - offset - size;

        decoder.parse(sampleData, sampleEnd, size, CueParser.ParseOptions.DEFAULT, new CueSampleWriter(this, timeUs, flags));

        readOffset = sampleEnd + size;

        // Once every buffered byte has been parsed, both offsets rewind to 0, so later writes
        // reuse the array from the start without copying.
        if (readOffset == writeOffset) {
            readOffset = 0;
            writeOffset = 0;
        }
    }

    @Override
    public void format(TrackFormat newFormat) {
        // A MIME type is required.
        newFormat.sampleMimeType.getClass();
        String mimeType = newFormat.sampleMimeType;

        Preconditions2.checkArgument(MimeTypeUtil.trackTypeOf(mimeType) == 3);

        // The decoder is rebuilt only when equals reports a different format, so a repeated
        // identical format keeps the current decoder. The first call always counts as a change
        // because format starts null. An unsupported new format sets decoder to null, which
        // switches the sink to pass-through.
        boolean formatChanged = !newFormat.equals(format);

        if (formatChanged) {
            format = newFormat;

            decoder = decoderFactory.supports(newFormat)
                    ? decoderFactory.create(newFormat)
                    : null;
        }

        if (decoder == null) {
            output.format(newFormat);
        }
        else {

            // The downstream format is a copy with the cue MIME type. It keeps the original MIME
            // type, sets subsampleOffsetUs to Long.MAX_VALUE, and uses the replacement mode the
            // factory reports for this format.
            TrackFormat.Builder builder = newFormat.toBuilder();
            builder.sampleMimeType = MimeTypeUtil.normalize("application/x-media3-cues");
            builder.originalMimeType = mimeType;
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            builder.replacementMode = decoderFactory.replacementModeOf(newFormat);

            output.format(new TrackFormat(builder));
        }
    }

    @Override
    public void sampleData(CollectionUtils input, int length, int blockFlags) {

        if(decoder == null) {
            output.sampleData(input, length, blockFlags);
            return;
        }

        // Capacity is ensured before copying so that length bytes fit after writeOffset.
        ensureCapacity(length);

        input.copyTo(
                writeOffset,
                length,
                sampleData
        );

        writeOffset += length;
    }

    @Override
    public int readSampleData(SampleReader input, int length, boolean allowEndOfInput) {
        try {
            if (decoder == null) {
                return output.readSampleData(input, length, allowEndOfInput);
            }

            ensureCapacity(length);
            // Reads at most length bytes. -1 means end of input, which is returned to the caller
            // only when allowEndOfInput is true and is otherwise raised as EOFException.
            int bytesRead = input.read(sampleData, writeOffset, length);
            if (bytesRead == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            writeOffset += bytesRead;

            return bytesRead;
        } catch (Throwable thrown) {
            // Checked exceptions such as EOFException are rethrown unwrapped through sneakyThrow
            // even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    public void ensureCapacity(int length) {

        // For example, take a 100-byte array with readOffset 60 and writeOffset 90 that needs 50
        // more bytes. Only 10 remain, 30 are used, and the new size is max(60, 80) = 80. Since 80
        // fits in 100, the same array is kept and the 30 unread bytes move to the front, leaving
        // 70 free. The empty starting array grows to exactly the first length.
        int remainingBytes = sampleData.length - writeOffset;

        if(remainingBytes >= length) return;

        int bufferUsed = writeOffset - readOffset;

        int biggerLength = Math.max(bufferUsed * 2, bufferUsed + length);

        byte[] newData = (biggerLength <= sampleData.length)
                ? sampleData
                : new byte[biggerLength];

        System.arraycopy(sampleData, readOffset, newData, 0, bufferUsed);

        readOffset = 0;
        writeOffset = bufferUsed;
        sampleData = newData;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
