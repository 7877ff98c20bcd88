package com.melderel.com.band.frags.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.evmero.protocol.shareprence.VpSpGetUtil
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.presenter.setting.BandW28ClockDialViewModel
import com.galtenia.account.AccountTestKit
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.LiteWatch
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.melderel.stub.watch.W28Watch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/**
 * Watch faces. W20 family: the server's faces for the model, the watch's current one marked, the chosen one set on the watch.
 * W28 family: the dial server's faces listed, the chosen one downloaded and sent to the watch whole; a photo made a face
 * and sent, then its layout set. W28PRO (JieLi face files): the watch's own faces and the server's W28PRO faces listed, the chosen
 * one downloaded, sent and made current; a photo converted, sent and made the background.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandWatchFaceTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        Setting.rememberNeedConnectMac = ""
        WatchScreens.disconnect()
    }

    /** A watch of [model] at its own [mac], bound to a new account, which the home screen connects and shows its Setting tab. */
    private fun home(model: All, mac: String, email: String): Pair<Watch, Activity> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, email) }
        val watch = Watch.start(model, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        return watch to AccountTestKit.settingsWith(watch)
    }

    /** The settings tab's watch face screen, once it listed the faces, its first photo face (under "Album watch face") tapped: the face's editor. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> photoFace(home: Activity): F {
        val dials = fromSettings<BandW28ClockDialFragment>(compose, R.string.watch_face, home)
        waitUntil("listed") { ViewModelProvider(dials)[BandW28ClockDialViewModel::class.java].clockDialList.value.isNotEmpty() }
        val album = compose.onNodeWithText(dials.getString(R.string.Album_watch_face)).fetchSemanticsNode()
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("a photo face") { it.root === album.root && it.boundsInRoot.top > album.boundsInRoot.bottom })
            .onFirst().performScrollTo().performClick()
        return WatchScreens.shown(dials.requireActivity()) as F
    }

    @Test fun w20Family() {
        val (watch, home) = home(All.W20, "C0:FF:EF:20:00:01", "w20face@example.com")
        val screen = fromSettings<BandChangeClockDialFragment>(compose, R.string.watch_face, home)
        val list: RecyclerView = screen.binding.viewRecycler
        @Suppress("UNCHECKED_CAST") val faces = list.adapter as RecyclerAdapter<*, BandClockDialRspModel>
        // the server's three W20 faces; the watch wears face 1
        waitUntil("listed") { faces.itemCount == 3 && faces.getItems().singleOrNull { it.isSelect }?.chartNum == 1 }
        list.scrollToPosition(2)
        // (a late update of the list leaves its rows unplaced until its next layout)
        waitUntil("the third face shown") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        save(screen)
        waitUntil("set") { (watch.settings["dial"] as? ByteArray)?.get(0) == 2.toByte() }
    }

    /** Opened again after the third face was set, the screen marks it, and Save untouched sets it again, not the first. */
    @Test fun w20FaceSavedUntouched() {
        val (watch, home) = home(All.W20, "C0:FF:EF:20:00:02", "w20face2@example.com")
        fun faces(screen: BandChangeClockDialFragment) = @Suppress("UNCHECKED_CAST") (screen.binding.viewRecycler.adapter as RecyclerAdapter<*, BandClockDialRspModel>)
        var screen = fromSettings<BandChangeClockDialFragment>(compose, R.string.watch_face, home)
        waitUntil("listed") { faces(screen).itemCount == 3 && faces(screen).getItems().singleOrNull { it.isSelect }?.chartNum == 1 }
        screen.binding.viewRecycler.scrollToPosition(2)
        waitUntil("the third face shown") { screen.binding.viewRecycler.findViewHolderForAdapterPosition(2) != null }
        screen.binding.viewRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        save(screen)
        waitUntil("set") { (watch.settings["dial"] as? ByteArray)?.get(0) == 2.toByte() }

        WatchScreens.close()
        watch.settings.remove("dial")
        screen = fromSettings(compose, R.string.watch_face, home)
        waitUntil("the third face marked") { faces(screen).getItems().singleOrNull { it.isSelect }?.chartNum == 2 }
        save(screen)
        waitUntil("set again") { watch.settings["dial"] != null }
        assertEquals(2.toByte(), (watch.settings["dial"] as ByteArray)[0])
    }

    @Test fun w28Family() {
        val (watch, home) = home(All.W28, "C0:FF:EF:28:00:01", "w28face@example.com")
        // the screen asks the SDK whether the watch takes faces: wait for its functions (0xA7)
        waitUntil("functions") { VpSpGetUtil.getVpSpVariInstance(WatchScreens.app).watchuiCoustom > 0 }
        val screen = fromSettings<BandW28ClockDialFragment>(compose, R.string.watch_face, home)
        val model = ViewModelProvider(screen)[BandW28ClockDialViewModel::class.java]
        // the dial server's faces come last
        waitUntil("listed") { model.clockDialList.value.isNotEmpty() }
        val face = model.clockDialList.value.last().fileUrl
        compose.onAllNodes(hasClickAction()).onLast().performScrollTo().performClick()
        compose.onNodeWithText(screen.getString(R.string.Set_dial)).performClick()
        val file = URL(face).readBytes()
        waitUntil("face on the watch") { (watch as W28Watch).faces[1]?.contentEquals(file) == true && !model.isUpdating.value }
    }

    @Test fun w28PhotoFace() {
        val (watch, home) = home(All.W28, "C0:FF:EF:28:00:02", "w28photo@example.com")
        waitUntil("functions") { VpSpGetUtil.getVpSpVariInstance(WatchScreens.app).watchuiCoustom > 0 }
        val screen = photoFace<BandW28ClockPhotoDialFragment>(home) // the first: the clock at the top
        val photo = File(WatchScreens.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onNodeWithText(screen.getString(R.string.Select_photo)).performClick()
        val activity = shadowOf(screen.requireActivity())
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        compose.onNodeWithText(screen.getString(R.string.Set_dial)).performScrollTo().performClick()
        // the photo face in its slot, then the layout: the photo as background, the clock at the top centre
        waitUntil("photo face on the watch") { (watch as W28Watch).faces[2] != null && (watch.settings["photoFace"] as? ByteArray)?.take(2) == listOf<Byte>(0, 1) }
        photo.delete()
    }

    @Test fun w28proFamily() {
        val (watch, home) = home(All.W28PRO, "C0:FF:EF:2B:00:01", "w28proface@example.com")
        val screen = fromSettings<BandW28ClockDialFragment>(compose, R.string.watch_face, home)
        val model = ViewModelProvider(screen)[BandW28ClockDialViewModel::class.java]
        // the watch's faces first, the server's W28PRO faces last
        waitUntil("listed") { model.localClockDialList.value.size == 2 && model.clockDialList.value.size == 3 }
        val face = model.clockDialList.value.last().fileUrl
        compose.onAllNodes(hasClickAction()).onLast().performScrollTo().performClick()
        compose.onNodeWithText(screen.getString(R.string.Set_dial)).performClick()
        val file = URL(face).readBytes()
        waitUntil("face on the watch") { (watch as LiteWatch).faces["/WATCH6"]?.contentEquals(file) == true && watch.currentFace == "/WATCH6" && !model.isUpdating.value }
    }

    @Test fun w28proFaceWithoutRoom() {
        val (watch, home) = home(All.W28PRO, "C0:FF:EF:2B:00:02", "w28proroom@example.com")
        (watch as LiteWatch).faceFlash = 1024
        val screen = fromSettings<BandW28ClockDialFragment>(compose, R.string.watch_face, home)
        val model = ViewModelProvider(screen)[BandW28ClockDialViewModel::class.java]
        waitUntil("listed") { model.localClockDialList.value.size == 2 && model.clockDialList.value.size == 3 }
        compose.onAllNodes(hasClickAction()).onLast().performScrollTo().performClick()
        compose.onNodeWithText(screen.getString(R.string.Set_dial)).performClick()
        // the watch refuses the file half-way: the screen offers the face again, the watch keeps its own
        waitUntil("refused") { !model.isUpdating.value }
        compose.onNodeWithText(screen.getString(R.string.Set_dial)).assertExists()
        assertEquals("/WATCH", watch.currentFace)
    }

    @Test fun w28proPhotoFace() {
        val (watch, home) = home(All.W28PRO, "C0:FF:EF:2B:00:03", "w28prophoto@example.com")
        val screen = photoFace<BandW28PClockPhotoDialFragment>(home)
        val photo = File(WatchScreens.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertEquals(screen.getString(R.string.Select_photo), screen.binding.btnSelectImg.text.toString())
        screen.binding.btnSelectImg.performClick()
        val activity = shadowOf(screen.requireActivity())
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        // the crop screen opens; the picked photo stands until a crop replaces it
        screen.binding.btnApply.performClick()
        // the photo in the watch's picture format (width and height first), shown as the custom face's background; Apply is back
        waitUntil("photo on the watch") { (watch as LiteWatch).faceBackground == "/BGP_W006" && watch.faces["/BGP_W006"]?.take(4) == listOf<Byte>(40, 0, 30, 0)
                && screen.binding.progressBar.visibility == View.GONE && screen.binding.btnApply.visibility == View.VISIBLE }
        photo.delete()
    }
}
