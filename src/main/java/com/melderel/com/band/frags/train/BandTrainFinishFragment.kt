/*
 * Shows the result screen after a band training session. The session arrives as JSON in the
 * "model" argument, its detail is fetched through BandTrainHistoryViewModel, and the reply is
 * handed on as JSON to a BandTrainContentFragment placed in lay_container. When no session was
 * passed, a one-button dialog appears instead, and confirming it closes the activity. In the
 * action bar, the left icon closes the activity and the right icon asks the content fragment to
 * share an image.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainFinishBinding
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.presenter.train.BandTrainHistoryViewModel
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils

class BandTrainFinishFragment : Fragment<FragmentBandTrainFinishBinding>() {


    private var w20TrainingModel: W20TrainingModel? = null
    private val viewModel: BandTrainHistoryViewModel by viewModels()
    /**
     * Created with the screen so that the share action and bandTrainGet use the same instance,
     * though it is only added once the detail arrives.
     */
    val contentFragment = BandTrainContentFragment()
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandTrainFinishBinding {
        return FragmentBandTrainFinishBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // Lets the layout extend under the system bars while keeping insets stable, for a
        // full-screen result view.
        requireActivity().window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // With no "model" entry the JSON is an empty string, which parses to null, so the shift
        // below is skipped.
        val model = GsonUtils.fromJson(bundle.getString("model", ""), W20TrainingModel::class.java)
        // The shift happens before the model is stored, so everything below sees the new value;
        // for example, an incoming 1 becomes 3.
        if (model != null) model.exerciseType = model.exerciseType+2
        w20TrainingModel = model
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.actionBar.setOnActionBarIconClickListener {
            onLeftClicked {
                requireActivity().finish()
                true
            }
            onRightClicked {
                contentFragment.shareImage()
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // A missing "model" argument leaves the model null, and the dialog then replaces any
        // detail loading.
        if (w20TrainingModel==null){
            trainZero()
            return
        }
        // The observer is registered before getDetail runs, so the reply reaches bandTrainGet, and
        // the !! assumes the view model never posts null.
        viewModel.trainDetail.observe(this){
            bandTrainGet(it!!)
        }
        viewModel.getDetail(w20TrainingModel!!)
    }

    private fun bandTrainGet(_bandTrain: W20TrainDetailRspModel) {
        val bundle=Bundle()
        // The content fragment receives the detail under the same "model" key that this fragment
        // reads its own input from.
        bundle.putString("model",GsonUtils.toJson(_bandTrain))
        contentFragment.arguments=bundle
        FragmentUtils.add(
            childFragmentManager,
            contentFragment,
            R.id.lay_container
        )
    }

    private fun trainZero(){
        // setOnlyEnter(true) gives a single button, labelled with give_up, whose click closes the
        // activity.
        TipsDialogFragment()
            .setContent(StringUtils.getString(R.string.the_distance_of_this_fitness_exercise_is_too_short_no_data_will_be_saved_Is_it_over))
            .setOnlyEnter(true)
            .setOnEnterClick(
                StringUtils.getString(R.string.give_up)
            ) {
                requireActivity().finish()
            }.show(childFragmentManager,"TAG")
    }
}
