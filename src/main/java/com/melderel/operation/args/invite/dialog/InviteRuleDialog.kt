/*
 * Shows a scrollable list of activity rules in a dialog, with a title on top and a full-width OK
 * button at the bottom. The dialog class supplies the content through InitView and passes its own
 * dismiss as the click callback, so the composable only learns that the button was pressed. The
 * rule texts are fixed strings in three numbered sections, each a bold heading followed by a body
 * paragraph. The title and button label come from string resources.
 */
package com.melderel.operation.args.invite.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R


/**
 * Dialog subclass whose whole body is the InviteRule layout.
 */
class InviteRuleDialog : ComposeDialog() {
    @Composable
    override fun InitView() {
        // The trailing lambda becomes onEnterClick, so pressing OK closes this dialog.
        InviteRule() { dismiss() }
    }

    /**
     * Returns false to turn off the base dialog's bottom button, because the layout draws its own
     * OK button instead.
     */
    override fun showBottomButton(): Boolean {
        return false
    }
}

/**
 * Stateless layout that stacks, from top to bottom, the title, the scrolling rule text, a 1 dp
 * divider and the OK button.
 */
@Composable
private fun InviteRule(
    onEnterClick: () -> Unit,
) {
	Column(
		modifier = Modifier.fillMaxWidth(),
	) {
		Text(
			text = stringResource(id = R.string.activity_rules),
			modifier = Modifier
				.fillMaxWidth()
				.padding(all = 12.dp),
			color = WearbudsTheme.colors.textPrimary,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.h2
		)
		// Weight 1f gives this column only the height left after the title, divider and button.
		// Long text therefore scrolls here, and the button stays visible.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.weight(weight = 1f)
				.padding(horizontal = 20.dp)
				.verticalScroll(state = rememberScrollState())
		) {
			Text(
				text = "1. 活动介绍",
				modifier = Modifier.padding(top = 12.dp),
				color = WearbudsTheme.colors.textPrimary,
				style = MaterialTheme.typography.h3.copy(
					fontWeight = FontWeight.Bold
				)
			)
			// Body paragraphs use a secondary colour and a smaller style to set them apart from
			// the headings. Each "\n\n" join leaves a blank line between paragraphs.
			Text(
				text = "分享自己的邀请码给从未注册过Wearbuds账户的新用户，新用户通过注册并绑定了您的邀请码，即可建立邀请关系。同一用户只能接受一次邀请。\n" +
						"\n" +
						"活动期间可以邀请多位好友，多邀多得，上不封顶。",
				modifier = Modifier.padding(vertical = 12.dp),
				color = WearbudsTheme.colors.text888,
				style = MaterialTheme.typography.h5
			)
			Text(
				text = "2. 活动奖励",
				modifier = Modifier.padding(top = 12.dp),
				color = WearbudsTheme.colors.textPrimary,
				style = MaterialTheme.typography.h3.copy(
					fontWeight = FontWeight.Bold
				)
			)
			Text(
				text = "邀请者与被邀请者建立邀请关系后，均可获得1积分。积分获取无上限，可在【邀请页】查看您的积分数。\n" +
						"\n" +
						"积分可用于兑换优惠卷。积分越多，可兑换的优惠卷额度越大。",
				modifier = Modifier.padding(vertical = 12.dp),
				color = WearbudsTheme.colors.text888,
				style = MaterialTheme.typography.h5
			)
			Text(
				text = "3. 相关声明",
				modifier = Modifier.padding(top = 12.dp),
				color = WearbudsTheme.colors.textPrimary,
				style = MaterialTheme.typography.h3.copy(
					fontWeight = FontWeight.Bold
				)
			)
			Text(
				text = "同一邮箱、同一手机号、同一终端均视为同一用户，不能被视为新用户\n" +
						"\n" +
						"针对违规骗取奖励的行为（包括但不限于批量注册、作弊扰乱系统获取积分奖励），将不予发放推荐奖励，并追究相关法律责任。\n" +
						"\n" +
						"本活动长期有效，但Wearbuds有权视活动情况随时终止本活动，如活动被终止，不影响您已获得的积分和优惠卷奖励",
				modifier = Modifier.padding(vertical = 12.dp),
				color = WearbudsTheme.colors.text888,
				style = MaterialTheme.typography.h5
			)
		}
		Spacer(
			modifier = Modifier
				.fillMaxWidth()
				.height(height = 1.dp)
				.background(color = Color(4292598747))
		)
		// A transparent background, no elevation and square corners make the button look like a
		// plain text row under the divider.
		Button(
			modifier = Modifier
				.height(height = 49.dp)
				.fillMaxWidth(),
			elevation = null,
			onClick = onEnterClick,
			colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
			shape = RoundedCornerShape(size = 0.dp)
		) {
			Text(
				text = stringResource(id = R.string.OK),
				color = WearbudsTheme.colors.primary,
				style = MaterialTheme.typography.button
			)
		}
	}
}
