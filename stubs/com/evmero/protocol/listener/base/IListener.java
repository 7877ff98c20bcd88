// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): marker of every data listener.
package com.evmero.protocol.listener.base;

public interface IListener {
}
