/*
 * Adapts a plain lambda into a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters built around one lambda count as the same observer.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FeedbackObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    /**
     * Forwards each emitted value unchanged to the wrapped lambda.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

}
