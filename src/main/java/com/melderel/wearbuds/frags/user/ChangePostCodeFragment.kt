/*
 * Lets the user view and edit their post code, reusing the user-name layout binding. initWidget
 * titles the action bar and starts the UpdateInfoPresenter that initPresenter builds. A right
 * action-bar tap sends the field's text to updatePostCode. Results come back through
 * notifyAccountInfoChange, which refills the field from the UserCard.
 */
package com.melderel.wearbuds.frags.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.model.card.UserCard
import com.melderel.com.factory.presenter.user.UpdateInfoContract
import com.melderel.com.factory.presenter.user.UpdateInfoPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentChangeUserNameBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class ChangePostCodeFragment :
    PresenterFragment<FragmentChangeUserNameBinding, UpdateInfoContract.Presenter>(),
    UpdateInfoContract.View {

    /**
     * Marks that a save was requested. Before that, callbacks fill the field silently; after it,
     * every callback also shows the saved toast.
     */
    private var isClick = false

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentChangeUserNameBinding.inflate(inflater, container, false)

    override fun initPresenter(): UpdateInfoContract.Presenter {
        return UpdateInfoPresenter(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.actionBar.setTitle(StringUtils.getString(R.string.post_code))
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked(){
                isClick = true
                presenter?.updatePostCode(binding.edtValue.getText().toString())
            }
        }
    }

    override fun notifyAccountInfoChange(userCard: UserCard?) {
        if (isClick){
            ToastUtils.showShort(R.string.successfully_saved)
        }
        // orEmpty turns a missing card or missing post code into an empty field.
        binding.edtValue.setText(userCard?.postCode.orEmpty())
    }
}
