/*
 * Singleton no-op Function0, usable wherever a () -> Unit is expected.
 */
package com.melderel.operation.args.invite

//Content 的默认空回调
internal object ContentDefaultGetCouponClick : Function0<Unit> {
    override fun invoke() {
    }

}
