/*
 * Adapts the view model's update call into a plain no-argument function object.
 */
package com.melderel.operation.args.recommend

internal class RecommendUpdateAction(private val viewModel: RecommendViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.update()
    }
}
