/*
 * Byte holder whose getBytes decodes a fixed string, not the constructor's array.
 */
package app.availability;

public final class DefaultBytesA extends ByteArrayHolder {
    @Override
    public final byte[] getBytes() {
        return BytesCodec.decode("");
    }

    public DefaultBytesA(byte[] bs) {
        super(bs);
    }
}
