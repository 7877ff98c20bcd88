package com.lorretra.sdk_mrd2019.bean;

/**
 * Base of the SDK's beans; ResponseParser writes the fields each subclass declares into the JSON
 * of a read result.
 */
public abstract class MrdBean {
}
