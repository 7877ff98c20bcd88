/*
 * Shows a band setup page in a WebView and leads the user to BLE device selection. The page URL,
 * device model and an optional purchase URL come from the fragment arguments. pageUrl is lateinit,
 * so initArgs must have run before initWidget reads it. The next button only moves on when phone
 * Bluetooth is on; otherwise it offers to turn Bluetooth on or to close the activity.
 */
package com.melderel.com.band.frags.bind

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandDeviceInitializeBinding
import com.melderel.com.band.frags.bind.bluetooth.BandChooseBleFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.Factory
import com.blankj.utilcode.util.StringUtils

class BandDeviceInitializeFragment : Fragment<FragmentBandDeviceInitializeBinding>() {

    private var deviceModel: String? = null
    private lateinit var pageUrl: String
    private var sellUrl: String? = null
    override fun getContentLayout(inflater: LayoutInflater, root: ViewGroup?): FragmentBandDeviceInitializeBinding {
        return FragmentBandDeviceInitializeBinding.inflate(inflater, root, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        deviceModel = bundle.getString("deviceModel")
        // Bundle.getString with a default returns the shop URL when the "url" key is missing or
        // maps to null.
        pageUrl = bundle.getString("url", "https://shop.example/")
        // A null or empty sellUrl keeps the purchase link hidden, because initWidget only shows it
        // for a non-empty value.
        sellUrl = bundle.getString("sellUrl", null)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewWeb.settings.apply {
            javaScriptEnabled = true
            // LOAD_NO_CACHE makes the WebView fetch the page from the network each time instead of
            // using its cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of handing
        // them to an outside browser.
        binding.viewWeb.webViewClient = WebViewClient()
        binding.viewWeb.loadUrl(pageUrl)
        if (sellUrl != null && sellUrl!!.isNotEmpty()) {
            binding.tvJumpBuyPage.visibility = View.VISIBLE
            binding.tvJumpBuyPage.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun initClick() {
        binding.btNext.setOnClickListener {
            // With Bluetooth off, the dialog either asks the Bluetooth manager to enable it or
            // finishes the activity, and no navigation happens on this click.
            if (!Factory.bluetoothManager.isBluetoothEnabled()) {
                TipsDialogFragment()
                    .setContent(StringUtils.getString(R.string.please_turn_on_cellphone_bluetooth))
                    .setOnEnterClick(StringUtils.getString(R.string.settings)) {
                        Factory.bluetoothManager.enableBluetooth(requireActivity())
                    }
                    .setOnCancelClick(StringUtils.getString(R.string.cancel)) {
                        requireActivity().finish()
                    }
                    .show(childFragmentManager, "TAG")
                return@setOnClickListener
            }
            val bundle = Bundle()
            // A null deviceModel returns from the click lambda through the elvis operator, so
            // BandChooseBleFragment is never opened without a model.
            bundle.putString("deviceModel", deviceModel ?: return@setOnClickListener)
            BaseActivity.show(context, BandChooseBleFragment::class.java, bundle)
            // Finishing the host activity after starting the next screen takes this page off the
            // back stack.
            requireActivity().finish()
        }
        binding.tvJumpBuyPage.setOnClickListener {
            if (sellUrl != null && sellUrl!!.isEmpty()) {
                return@setOnClickListener
            }
            // An ACTION_VIEW intent with the purchase URL lets the system pick an app to open the
            // link.
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(sellUrl)
            startActivity(intent)
        }
    }

}
