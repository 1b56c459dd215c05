/* Stand-in for the Facebook Audience Network SDK's AdError: the error its listeners are told about. */
package com.facebook.ads;

/**
 * Has no code or message here, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
}
