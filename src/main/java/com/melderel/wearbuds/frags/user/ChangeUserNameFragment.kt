/*
 * Lets the user view and edit their first name. initWidget starts the UpdateInfoPresenter made by
 * initPresenter and sets no action-bar title. A right action-bar tap sends the field's text to
 * updateName. notifyAccountInfoChange refills the field with the UserCard's first name.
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
import com.blankj.utilcode.util.ToastUtils

class ChangeUserNameFragment :
    PresenterFragment<FragmentChangeUserNameBinding, UpdateInfoContract.Presenter>(),
    UpdateInfoContract.View {

    /**
     * Guards the toast. Callbacks before any tap only fill the field, and those after it also
     * confirm the save.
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
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked(){
                isClick = true
                // The second argument is always an empty string here; only the field's text
                // varies.
                presenter?.updateName(binding.edtValue.getText().toString(),"")
            }
        }
    }

    override fun notifyAccountInfoChange(userCard: UserCard?) {
        if (isClick){
            ToastUtils.showShort(R.string.successfully_saved)
        }
        // Only firstName is shown, and a null card or null name gives an empty field.
        binding.edtValue.setText(userCard?.firstName.orEmpty())
    }
}
