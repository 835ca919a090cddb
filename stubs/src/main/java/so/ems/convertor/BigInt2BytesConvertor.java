package so.ems.convertor;

import java.util.Base64;

/**
 * Stand-in of the ASYCUDA World platform: converts an attached file's bytes to the text kept in the
 * document's field and back (the stand-in keeps them as Base64 text).
 */
public final class BigInt2BytesConvertor {
	public static final BigInt2BytesConvertor INSTANCE = new BigInt2BytesConvertor();

	private BigInt2BytesConvertor() {
	}

	public String toText(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public byte[] toBytes(String text) {
		return Base64.getDecoder().decode(text);
	}
}
