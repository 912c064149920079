/*
 * Holds the interface build string that WAConstants.TAG appends to its log tag.
 */
package com.wa.sdk;

public class WASdkInterfaceVersion {

	public static final String BUILD = "3.4";


	private WASdkInterfaceVersion() {}
}
