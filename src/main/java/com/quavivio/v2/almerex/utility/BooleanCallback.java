/*
 * Callback interface with a single method that receives one boolean result.
 */
package com.quavivio.v2.almerex.utility;

public interface BooleanCallback {
    void onResult(boolean hasTickets);
}
