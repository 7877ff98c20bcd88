/*
 * Singleton no-op Function0, usable wherever a () -> Unit is expected.
 */
package com.melderel.operation.args.invite

//InviteShapeButton 的默认空回调
internal object InviteShapeButtonDefaultOnClick : Function0<Unit> {
    override fun invoke() {
    }

}
