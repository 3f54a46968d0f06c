// Stand-in for the dorsaza UPOS SDK's CoreException (device SDK not served here).
package com.dorsaza.upos.sdk.core.base.exception;

public class CoreException extends Exception {
	public CoreException(String message) {
		super(message);
	}
}
