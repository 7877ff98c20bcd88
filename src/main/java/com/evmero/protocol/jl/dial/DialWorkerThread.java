/*
 * Thread subclass with no added members, so a started instance runs nothing.
 */
package com.evmero.protocol.jl.dial;

public class DialWorkerThread extends Thread {
}
