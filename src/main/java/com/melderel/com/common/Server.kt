/*
 * Enumerates the two server regions, CHINA and UNITED_STATES.
 */
package com.melderel.com.common

enum class Server {
    CHINA, UNITED_STATES;

}
