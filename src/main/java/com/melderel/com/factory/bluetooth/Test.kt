/*
 * Prints a fixed text to standard output, without a trailing newline.
 */
package com.melderel.com.factory.bluetooth

fun main() {

    System.out.print("没有")
}
