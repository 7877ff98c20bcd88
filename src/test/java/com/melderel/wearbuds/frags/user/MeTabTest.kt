package com.melderel.wearbuds.frags.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.blankj.utilcode.util.SPUtils
import androidx.fragment.app.DialogFragment
import com.galtenia.account.AccountTestKit
import com.galtenia.account.data.model.LoginReqModel
import com.galtenia.account.data.repository.AccountRepository
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.scrollTo
import com.melderel.com.band.frags.main.BandActivityMainFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.Language
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.dialog.BirthdaySettingDialogFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.TallSettingDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.melderel.com.common.widget.SlidingHorizontalScaleView
import com.melderel.com.factory.persistence.Account
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.R
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.LaunchActivity
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.melderel.wearbuds.frags.device.DeviceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking

/** The home screen's Me tab, the account settings it opens, signing out from either, and the pages they open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, qualifiers = "w400dp-h1000dp")
class MeTabTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer
    private val screens = mutableListOf<ActivityController<*>>()

    @After fun stop() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        WatchScreens.disconnect()
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // LanguageUtils' applied language: later tests' screens would take it
        AccountTestKit.settle(server) // a connected watch's heart upload reads back on its own: not from the next test's server
        server.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.mainClock.advanceTimeBy(200)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun <A : android.app.Activity> keep(screen: ActivityController<A>) = screen.also { screens += it }

    /** The page [from] started last (BaseActivity.show). */
    private fun next(from: android.app.Activity) =
        keep(Robolectric.buildActivity(BaseActivity::class.java, shadowOf(from).nextStartedActivity)).setup()

    /** The page [from] started last, [from] going under it. */
    private fun open(from: ActivityController<*>) = next(from.get()).also { from.pause().stop() }

    private inline fun <reified F> BaseActivity.page() = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** Taps [row] in the list that shows [list] (scrolled to it). */
    private fun tap(row: String, list: String = "me@example.com") {
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(list))).performScrollToNode(hasText(row))
        compose.onNodeWithText(row).performClick()
    }

    /** A new account's account settings (opened from the Me tab's account card), [row] tapped there. */
    private fun settingsRow(row: String): ActivityController<BaseActivity> {
        val home = home()
        compose.onNodeWithText("me@example.com").performClick()
        val settings = open(home)
        waitFor("the profile") { shows("Gender") }
        tap(row, "Gender")
        return settings
    }

    /** The page that [row] of the account settings opens. */
    private fun fromSettings(row: String) = open(settingsRow(row)).get()

    /** The dialog that [row] of the account settings opens. */
    private inline fun <reified D : DialogFragment> settingsDialog(row: String) = dialog<D>(settingsRow(row).get().page())

    /** Taps the row two under the wheel's centre one; the wheel settles on it. */
    private fun WheelView.pickTwoDown() {
        val to = currentItem + 2
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, height * 0.9f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, height * 0.9f, 0))
        waitFor("the wheel to settle") { currentItem == to }
    }

    /** The address that the agreement page shown in [page] opened (from the server) in its in-app browser. */
    private fun agreementUrl(page: BaseActivity): String {
        val agreement = page.page<ShowAgreementFragment>()
        waitFor("the browser") { agreement.childFragmentManager.fragments.any { it is WebFragment } }
        return agreement.childFragmentManager.fragments.filterIsInstance<WebFragment>().single().requireArguments().getString("url")!!.substringBefore('?')
    }

    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    /** A new account's home screen as the app opens it, on the Me tab (tapped). */
    private fun home(): ActivityController<MainActivity> {
        server = AccountTestKit.start()
        AccountTestKit.forgetLastShow()
        Account.setLoginToken(server.createUser("me@example.com", "secret1"))
        val home = keep(Robolectric.buildActivity(MainActivity::class.java)).setup()
        val tabs = home.get().supportFragmentManager.fragments.single() as DeviceFragment
        val page = { tabs.childFragmentManager.findFragmentById(tabs.binding.layDeviceContainer.id) }
        waitFor("the Record tab") { page() is BandActivityMainFragment } // the account's devices loaded
        tabs.binding.rbAccount.performClick()
        waitFor("the Me tab") { page() is MyComposeFragment && shows("me@example.com") }
        return home
    }

    /** Taps [row] in the list that shows [list] and the dialog's Sign out: the home screen's NO_LOGIN handling opens the start page and closes home. */
    private fun signOut(row: String, list: String, home: MainActivity) {
        AccountTestKit.forgetLastShow()
        tap(row, list)
        compose.onAllNodes(hasText("Sign out") and hasClickAction()).onLast().performClick() // the dialog's
        waitFor("home to close") { home.isFinishing }
        assertEquals("", Account.getLoginToken())
        assertTrue(next(home).get().supportFragmentManager.fragments.any { it is WearbudsStartFragment })
    }

    private inline fun <reified D : DialogFragment> dialog(page: AccountSettingFragment): D {
        waitFor("the dialog") { page.childFragmentManager.fragments.any { it is D } }
        return page.childFragmentManager.fragments.filterIsInstance<D>().single()
    }

    /** Signing out from the Me tab. */
    @Test fun signOutFromMeTab() {
        val home = home()
        signOut("Account logout", "me@example.com", home.get())
    }

    /** The Me tab's account card opens the account settings; a gender and a new account's first weight (as shown, then turned) chosen there reach the server; signing out there. */
    @Test fun accountSettingsAndSignOut() {
        val home = home()
        compose.onNodeWithText("me@example.com").performClick()
        val settings = next(home.get()).get()
        home.pause().stop() // under the account settings page
        waitFor("the profile") { shows("Gender") }
        val page = settings.supportFragmentManager.fragments.filterIsInstance<AccountSettingFragment>().single()

        compose.onNodeWithText("Gender").performClick()
        val gender = dialog<SelectValueDialogFragment>(page)
        gender.requireDialog().findViewById<WheelView>(R.id.picker_value).scrollTo(1) // Female, dragged as a finger does
        gender.requireDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the gender on the server") { AccountTestKit.userInfo().gender == 2 }

        waitFor("no weight yet") { shows("0.0lb") }
        compose.onNodeWithText("Weight").performClick()
        val first = dialog<WeightSettingDialogFragment>(page).requireDialog()
        assertEquals("the wheel shows its first weight, 10.0", 0, first.findViewById<WheelView>(R.id.wheel_weight_kg).currentItem)
        first.findViewById<View>(R.id.tv_ok).performClick() // saved as shown, unturned
        waitFor("the shown weight on the server") { AccountTestKit.userInfo().weight == 10.0 }
        waitFor("the weight shown") { shows("10.0lb") }
        compose.onNodeWithText("Weight").performClick()
        val weight = dialog<WeightSettingDialogFragment>(page)
        weight.requireDialog().findViewById<WheelView>(R.id.wheel_weight_kg).pickTwoDown() // 10.0 -> 10.2
        weight.requireDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the weight on the server") { AccountTestKit.userInfo().weight == 10.2 }
        waitFor("the weight shown") { shows("10.2lb") }

        signOut("Sign out", "Gender", home.get())
    }

    /** The language tapped on the Me tab's language page becomes the app's, goes to the watch, and the app starts over in it. */
    @Test fun languageToAppAndWatch() {
        val home = home()
        val watch = WatchScreens.connect(DeviceModel.All.W20)
        tap("Language")
        val page = open(home).get()
        compose.onNodeWithText("Bonjour").performClick()
        compose.onNodeWithContentDescription(page.getString(R.string.content_description_ok)).performClick()
        waitFor("French on the watch") { (watch.settings["language"] as? ByteArray)?.get(0) == 4.toByte() }
        assertEquals(Language.All.FRENCH, Language.getLocalLanguage())
        waitFor("the app to start over") { shadowOf(page.application).peekNextStartedActivity()?.component?.className == LaunchActivity::class.java.name }
    }

    /** App info shows the app's version (1.0.0); the update block stays hidden while the server offers that same version and shows with its newer one (1.0.1). */
    @Test fun appInfoFindsNewerVersion() {
        val home = home()
        tap("App info")
        val same = open(home)
        val page = same.get().page<AppInfoFragment>()
        val answer = AppInfoFragment::class.java.getDeclaredField("newVersion").apply { isAccessible = true }
        waitFor("the server's version") { answer.get(page) == "1.0.0" }
        assertFalse("no update block", page.binding.layNewVersion.isShown)
        same.pause().stop()
        home.restart().resume()
        server.publishAppPackage("1.0.1")
        tap("App info")
        val info = open(home).get().page<AppInfoFragment>().binding
        assertEquals("1.0.0", info.tvAboutVersion.text.toString())
        waitFor("the new version") { info.layNewVersion.isShown }
        assertEquals("New version detected: 1.0.1", info.tvNewVersion.text.toString())
    }

    /** A server version with fewer parts that is newer by its parts ("1.1" over the app's 1.0.0) shows the update block. */
    @Test fun appInfoFindsNewerShorterVersion() {
        val home = home()
        server.publishAppPackage("1.1")
        tap("App info")
        val info = open(home).get().page<AppInfoFragment>().binding
        waitFor("the new version") { info.layNewVersion.isShown }
        assertEquals("New version detected: 1.1", info.tvNewVersion.text.toString())
    }

    /** About us names the agreements; the privacy policy's row opens the server's page in the in-app browser. */
    @Test fun aboutOpensPrivacyPolicy() {
        val home = home()
        tap("About us")
        val about = open(home)
        val policy = about.get().window.decorView.find { it is TextView && it.text.toString() == about.get().getString(R.string.privacy_policy) }!!
        (policy.parent as View).performClick()
        assertEquals(server.rootUrl() + "pages/agreement/4", agreementUrl(open(about).get()))
    }

    /** Help opens the help page whose address the server gives, in the in-app browser. */
    @Test fun helpOpensHelpPage() {
        val home = home()
        tap("Help")
        assertEquals(server.rootUrl() + "pages/agreement/3", agreementUrl(open(home).get()))
    }

    /** Feedback opens its form in the in-app browser. */
    @Test fun feedbackOpensForm() {
        val home = home()
        tap("Feedback")
        val web = open(home).get().findViewById<WebView>(com.melderel.com.common.R.id.view_web)
        assertEquals("https://feedback.example/form", shadowOf(web).lastLoadedUrl)
    }

    /** The password changed from account settings is the one the server takes at the next sign-in. */
    @Test fun changePassword() {
        val page = fromSettings("Change password")
        val form = page.page<ChangePasswordFragment>().binding
        form.edtCurrentPassword.setText("secret1")
        form.edtNewPassword.setText("secret2")
        form.edtConfirmPassword.setText("secret2")
        form.btnSave.performClick()
        waitFor("the page to close") { page.isFinishing }
        assertTrue(runBlocking { AccountRepository.login(LoginReqModel("me@example.com", "secret2")) }.isSuccess)
    }

    /** The user name typed on its page (from account settings) reaches the server, and the page closes. */
    @Test fun userName() {
        val page = fromSettings("User name")
        type("Alice", "User name")
        waitFor("the name on the server") { AccountTestKit.userInfo().firstName == "Alice" }
        waitFor("the page to close") { page.isFinishing }
    }

    /** Types [text] on the edit page titled [title] and taps its save button. */
    private fun type(text: String, title: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText(title))).performClick()
    }

    /** The street address typed on its page (from account settings) reaches the server. */
    @Test fun streetAddress() {
        fromSettings("Street adress")
        type("1 Main St", "Street adress")
        waitFor("the address on the server") { AccountTestKit.userInfo().streetAddress == "1 Main St" }
    }

    /** The birthday's year turned on the wheel (from account settings' Age) reaches the server. */
    @Test fun birthday() {
        val dialog = settingsDialog<BirthdaySettingDialogFragment>("Age").requireDialog()
        val year = dialog.findViewById<WheelView>(R.id.wheel_year)
        year.pickTwoDown()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the birthday on the server") { AccountTestKit.userInfo().birthday.startsWith("${1900 + year.currentItem}-") }
    }

    /** The height slid on the scale (from account settings) reaches the server: 1 cm on from the middle one (130.0). */
    @Test fun height() {
        val dialog = settingsDialog<TallSettingDialogFragment>("Height").requireDialog()
        val scale = dialog.findViewById<SlidingHorizontalScaleView>(R.id.view_tall)
        val x = scale.width / 2f
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x - 10f * scale.resources.getDimensionPixelSize(R.dimen.x20), 10f, 0))
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x - 10f * scale.resources.getDimensionPixelSize(R.dimen.x20), 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scale.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))) // the scale reports its value as it draws
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the height on the server") { AccountTestKit.userInfo().height == 131.0 }
    }

    /** The region picked (from account settings) reaches the server as its country code. */
    @Test fun region() {
        val dialog = settingsDialog<SelectValueDialogFragment>("Region").requireDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.picker_value)
        wheel.pickTwoDown()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitFor("the region on the server") { AccountTestKit.userInfo().country == Locale.getISOCountries()[wheel.currentItem] }
    }

    /** Media entertainment's choice opens the partner's page at the address the server gives. */
    @Test fun mediaOpensPartnerPage() {
        val home = home()
        tap("Media entertainment")
        compose.onNodeWithText(home.get().getString(R.string.xmly_tab)).performClick()
        val page = open(home).get()
        val loaded = { (page.window.decorView.find { it is WebView } as WebView?)?.let { shadowOf(it).lastLoadedUrl } }
        waitFor("the partner's page") { loaded() != null }
        assertEquals(server.rootUrl() + "pages/h5/xmly_app", loaded()!!.substringBefore('?'))
    }
}
