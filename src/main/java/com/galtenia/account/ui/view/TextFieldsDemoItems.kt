/*
 * Adds nine list items to the LazyListScope it is invoked with, one for each of `lambda-1` through
 * `lambda-9`, in call order. Being a function object, it can be passed wherever a LazyListScope
 * builder is expected.
 */
package com.galtenia.account.ui.view

import androidx.compose.foundation.lazy.LazyListScope

internal object TextFieldsDemoItems : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(content = `lambda-1`);
        scope.item(content = `lambda-2`);
        scope.item(content = `lambda-3`);
        scope.item(content = `lambda-4`);
        scope.item(content = `lambda-5`);
        scope.item(content = `lambda-6`);
        scope.item(content = `lambda-7`);
        scope.item(content = `lambda-8`);
        scope.item(content = `lambda-9`);
    }

}
