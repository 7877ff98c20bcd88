/*
 * Shows the agreement document chosen by an integer type inside a child WebFragment. The type is
 * read from the arguments, and onFirstInit asks the presenter for that agreement's URL. The
 * presenter answers through urlGet, which puts the URL into a bundle and attaches the WebFragment
 * to lay_container. While the WebFragment is attached, back presses go to it.
 */
package com.melderel.wearbuds.frags.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.common.Common
import com.melderel.com.common.Language
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.app.WebFragment
import com.melderel.com.factory.presenter.app.agreement.AgreementContract
import com.melderel.com.factory.presenter.app.agreement.AgreementPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentShowAgreementBinding

class ShowAgreementFragment : PresenterFragment<FragmentShowAgreementBinding,AgreementContract.Presenter>(),
    AgreementContract.View {

    private var type : Int = 0
    private val webFragment = WebFragment()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentShowAgreementBinding {
        return FragmentShowAgreementBinding.inflate(inflater,container,false)
    }

    override fun initPresenter(): AgreementContract.Presenter {
        return AgreementPresenter(this)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // Falls back to type 1 when the arguments carry no type.
        type = bundle.getInt("type",1)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.getAgreement(type)
    }

    override fun urlGet(url: String) {
        // Reuses this fragment's own arguments, so every extra argument, type included, reaches
        // the WebFragment along with url.
        val bundle = arguments ?: Bundle()
        bundle.putString("url",url)
        // On this channel, types 2, 4 and 5 replace the received URL with a bundled asset page.
        // The -CN variant is used for simplified or traditional Chinese and the -EN variant for
        // every other language; any other type keeps the received URL. For example, type 4 with
        // English selects the second -RTS-EN asset below.
        if (Common.Channel.isRooftopShark()){
            if (Language.getLocalLanguage()==Language.All.SIMPLE_CHINESE ||
                Language.getLocalLanguage()==Language.All.TRADITIONAL_CHINESE){
                if (type==2){
                    bundle.putString("url","file:///android_asset/html/监护人协议-RTS-CN.html")
                }
                if (type==4){
                    bundle.putString("url","file:///android_asset/html/隐私协议-RTS-CN.html")
                }
                if (type==5){
                    bundle.putString("url","file:///android_asset/html/用户协议-RTS-CN.html")
                }
            }else{
                if (type==2){
                    bundle.putString("url","file:///android_asset/html/监护人协议-RTS-EN.html")
                }
                if (type==4){
                    bundle.putString("url","file:///android_asset/html/隐私协议-RTS-EN.html")
                }
                if (type==5){
                    bundle.putString("url","file:///android_asset/html/用户协议-RTS-EN.html")
                }
            }
        }
        webFragment.arguments = bundle
        childFragmentManager.beginTransaction().add(R.id.lay_container,webFragment).commit()
    }

    override fun onBackPressed(): Boolean {
        // Once the WebFragment is attached, its answer decides whether the back press is consumed;
        // before that, the base class handles it.
        return if (webFragment.isAdded) webFragment.onBackPressed()
        else super.onBackPressed()
    }


}
