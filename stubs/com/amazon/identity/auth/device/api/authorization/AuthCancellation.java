/*
 * Stand-in for Login with Amazon's cancellation: the person backed out of the sign-in page.
 */
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
