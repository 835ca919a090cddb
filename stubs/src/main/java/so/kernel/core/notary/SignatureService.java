package so.kernel.core.notary;

import so.kernel.core.notary.dom.SignDocument;

/** Stand-in of the ASYCUDA World platform: makes the description of what to sign. */
public final class SignatureService {
	public static SignDocument createSignDocument() { return new SignDocument(); }
}
