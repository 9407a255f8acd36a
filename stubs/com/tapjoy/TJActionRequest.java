/*
 * Stand-in for Tapjoy's action request, only ever handed to listeners.
 */
package com.tapjoy;

public interface TJActionRequest {
}
