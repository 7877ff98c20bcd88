/*
 * Lazily supplies the hosting activity's default view-model factory; requireActivity throws if the
 * fragment is detached when invoked.
 */
package com.melderel.operation.args.news.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
