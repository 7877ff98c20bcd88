/*
 * Lets the user view and edit their city, reusing the user-name layout binding. initWidget titles
 * the action bar and starts the UpdateInfoPresenter that initPresenter builds. A right action-bar
 * tap sends the field's text to updateCity. The presenter answers through notifyAccountInfoChange,
 * which refills the field from the UserCard.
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

class ChangeCityFragment :
    PresenterFragment<FragmentChangeUserNameBinding, UpdateInfoContract.Presenter>(),
    UpdateInfoContract.View {

    /**
     * Set by the first save tap and never cleared. Only callbacks after that tap show the toast,
     * and every one of them does.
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
        binding.actionBar.setTitle(StringUtils.getString(R.string.town_city))
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked(){
                isClick = true
                presenter?.updateCity(binding.edtValue.getText().toString())
            }
        }
    }

    override fun notifyAccountInfoChange(userCard: UserCard?) {
        if (isClick){
            ToastUtils.showShort(R.string.successfully_saved)
        }
        // A null card or null city leaves the field empty instead of failing.
        binding.edtValue.setText(userCard?.userCity.orEmpty())
    }
}
