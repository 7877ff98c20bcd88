/*
 * Holds one string state value, with data-class equality, hashing and copy.
 */
package com.melderel.com.factory.model.api

data class State(val state: String)
