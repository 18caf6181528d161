/* Stand-in for the HSP SDK (the sign-in platform's client library, not in the project): the result of a call. */
package com.ixrorio.hsp;

public class HSPResult {

	/** Codes of the stand-in's own failures; 0 is success. */
	public static final int CODE_NOT_LOGGED_IN = 0xE001;
	public static final int CODE_UNKNOWN_MID = 0xE002;
	public static final int CODE_NOT_PAID = 0xE003;
	public static final int CODE_DOWNLOAD_FAILED = 0xE004;

	private final int code;
	private final String detail;

	public HSPResult(int code, String detail) {
		this.code = code;
		this.detail = detail;
	}

	public static HSPResult success() {
		return new HSPResult(0, "success");
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public String toString() {
		return "HSPResult(0x" + Integer.toHexString(code) + ", " + detail + ")";
	}
}
