/*
 * Counts down from 60 to 0 in the given scope and passes each value to the callback; the returned
 * Job can stop it early.
 */
@file:JvmName("LoginViewModelKt")

package com.galtenia.account.ui.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun CoroutineScope.countDown(callback: (second: Int) -> Unit): Job {
    return flow {
        for (i in 60 downTo 0) {
            emit(i)
            // Waits after every emit, so 0 arrives at 60 s and the job ends at 61 s.
            delay(1000)
        }
    }.onEach { callback(it) }
        .launchIn(this)
}
