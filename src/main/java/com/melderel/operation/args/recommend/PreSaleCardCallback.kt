package com.melderel.operation.args.recommend

// No-op callback used by PreSaleCard by default.
internal object PreSaleCardCallback : (String) -> Unit {
    /**
     * Ignores the string argument, so invoking it never has an effect.
     */
    override fun invoke(p1: String) = Unit
}
