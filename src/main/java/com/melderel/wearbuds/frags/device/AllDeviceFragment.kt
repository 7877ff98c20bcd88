/*
 * Lists the device models returned by the presenter and opens an initialisation screen for the
 * tapped one. initWidget builds the adapter and attaches it to the RecyclerView, and onFirstInit
 * starts the presenter and sets the click listener. allDeviceGet then replaces the adapter's
 * contents when results arrive. The inner ViewHolder fills each row from a model's name, brief
 * introduction and image.
 */
package com.melderel.wearbuds.frags.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.frags.bind.BandDeviceInitializeFragment
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.GlideApp
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.presenter.device.GetAllDeviceContract
import com.melderel.com.factory.presenter.device.GetAllDevicePresenter
import com.melderel.wearbuds.databinding.FragmentAllDeviceBinding
import com.melderel.wearbuds.databinding.ItemAllDeviceBinding
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class AllDeviceFragment : PresenterFragment<FragmentAllDeviceBinding,GetAllDeviceContract.Presenter>() ,
    GetAllDeviceContract.View {

    /**
     * Stays null until initRecycler runs; every use goes through ?., so calls made before then are
     * skipped without error.
     */
    private var mAdapter :  RecyclerAdapter<ItemAllDeviceBinding,AllDeviceRspModel>?=null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAllDeviceBinding {
        return FragmentAllDeviceBinding.inflate(inflater,container,false)
    }

    override fun initWidget(root: View) {
        initRecycler()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
        // Depends on initWidget having already built mAdapter. The click passes the model's guide
        // page URL as url, its deviceModel, and sellUrl only when it is non-null, so the fresh
        // bundle has no sellUrl key for models without one.
        mAdapter?.setAdapterListener {
            onItemClick { _, data ->
                data ?: return@onItemClick
                val bundle = Bundle()
                bundle.putString("url",data.guidePageUrl)
                bundle.putString("deviceModel",data.deviceModel)
                data.sellUrl?.let {
                    bundle.putString("sellUrl",it)
                }
                BaseActivity.show(context,BandDeviceInitializeFragment::class.java,bundle)
            }
        }
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        mAdapter = object : RecyclerAdapter<ItemAllDeviceBinding,AllDeviceRspModel>(){
            override fun onCreateViewHolder(
                binding: ItemAllDeviceBinding,
                root: View?
            ): ViewHolder<AllDeviceRspModel> {
                // root must be non-null; a null root throws here.
                return ViewHolder(binding,root!!)
            }

            override fun getItemView(viewGroup: ViewGroup): ItemAllDeviceBinding {
                return ItemAllDeviceBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
            }

        }
        binding.viewRecycler.adapter=mAdapter
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    override fun initPresenter(): GetAllDeviceContract.Presenter {
        return GetAllDevicePresenter(this)
    }

    override fun allDeviceGet(modelList: List<AllDeviceRspModel>) {
        // toList hands the adapter its own list, so later changes to the presenter's list do not
        // pass through this reference.
        mAdapter?.replace(modelList.toList())
    }


    inner class ViewHolder(private val binding: ItemAllDeviceBinding,
        item : View
    ) : RecyclerAdapter.ViewHolder<AllDeviceRspModel>(item){

        override fun onBind(data: AllDeviceRspModel) {
            binding.tvDeviceName.text = data.modelName
            binding.tvDeviceContent.text = data.briefIntroduction
            // Loads the image with the fragment's context, which must be non-null, so binding a
            // row after the fragment detaches would throw.
            GlideApp.with(context!!).load(data.modelImage).into(binding.imvPic)
        }

    }
}
