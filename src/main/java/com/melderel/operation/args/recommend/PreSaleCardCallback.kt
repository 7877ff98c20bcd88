package com.melderel.operation.args.recommend

// No-op callback used by PreSaleCard by default.
internal object PreSaleCardCallback : (String) -> Unit {
    /**
     * Ignores the url, so invoking it never has an effect.
     */
    override fun invoke(url: String) = Unit
}
