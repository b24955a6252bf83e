/*
 * Byte holder whose getBytes decodes a fixed string, not the constructor's array.
 */
package app.availability;

public final class DefaultBytesB extends ByteArrayHolder {
    @Override
    public final byte[] getBytes() {
        return BytesCodec.decode("");
    }

    public DefaultBytesB(byte[] bs) {
        super(bs);
    }
}
