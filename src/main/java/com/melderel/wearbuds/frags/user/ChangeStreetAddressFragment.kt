/*
 * Lets the user view and edit their street address, using its own layout binding. initWidget
 * titles the action bar and starts the UpdateInfoPresenter from initPresenter. A right action-bar
 * tap sends the field's text to updateStreetAddress. notifyAccountInfoChange receives the
 * presenter's UserCard and writes its street address back into the field.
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
import com.melderel.wearbuds.databinding.FragmentChangeStreetAddressBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class ChangeStreetAddressFragment :
    PresenterFragment<FragmentChangeStreetAddressBinding, UpdateInfoContract.Presenter>(),
    UpdateInfoContract.View {

    /**
     * Flipped before the update call, so the callback that follows already sees it and shows the
     * toast. It is never reset.
     */
    private var isClick = false

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentChangeStreetAddressBinding.inflate(inflater, container, false)

    override fun initPresenter(): UpdateInfoContract.Presenter {
        return UpdateInfoPresenter(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.actionBar.setTitle(StringUtils.getString(R.string.street_adress))
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked(){
                isClick = true
                presenter?.updateStreetAddress(binding.edtValue.text.toString())
            }
        }
    }

    override fun notifyAccountInfoChange(userCard: UserCard?) {
        if (isClick){ ToastUtils.showShort(R.string.successfully_saved) }
        // The address is passed as is, without orEmpty, so a null card hands null to setText.
        binding.edtValue.setText(userCard?.streetAddress)
    }
}
