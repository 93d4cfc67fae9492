package com.ck.sdk;

/**
 * Tells the game that the SDK has finished its init; it carries nothing more.
 */
public class InitResult {
}
