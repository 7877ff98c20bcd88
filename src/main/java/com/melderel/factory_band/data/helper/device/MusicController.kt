/*
 * Follows the first active media session on the system and forwards its track, play state and
 * volume to BandDataHelper.setMusicData. initMediaSessionManager reads the current sessions and
 * subscribes to later changes, and both paths go through dispatchController, which keeps a single
 * controller and a single callback. registerSessionCallbacks sends the current state straight away
 * and then on every change, and sendPlayState turns metadata into MusicData. The last MusicData is
 * cached so that the volume observer in init can resend it with a new volume.
 */
package com.melderel.factory_band.data.helper.device

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import com.melderel.com.band.MusicData
import com.melderel.factory_band.service.MessageNotificationService
import com.blankj.utilcode.util.VolumeUtils
import com.jeremyliao.liveeventbus.LiveEventBus

@SuppressLint("NewApi")
object MusicController {
    private var mMediaControllerCallback: MediaController.Callback? = null

    /**
     * 获得的系统音乐播放器最后控制者
     */
    private var lastController: MediaController? = null


    /**
     * 最后一次缓存音乐数据
     */
    private var lastMusicData: MusicData? = null

    /**
     * 是否已开始监听活动媒体会话变化
     */
    private var isOpen = false

    /**
     * 初始化 系统MediaController
     */
    fun initMediaSessionManager(context: Context) {
        // getActiveSessions needs this app's notification listener to be enabled, so that check
        // comes first. When it fails, isOpen stays false and a later call can try again. isOpen
        // stops the sessions-changed listener from being added twice.
        if (!isOpen && MessageNotificationService.isNotificationListenersEnabled(context)) {
            val mediaSessionManager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager

            val componentName = ComponentName(context, MessageNotificationService::class.java)
            // The sessions that are already active are handled at once, because the listener below
            // only reports later changes.
            dispatchController(mediaSessionManager.getActiveSessions(componentName))

            // Listen to changes in the active sessions
            mediaSessionManager.addOnActiveSessionsChangedListener({
                dispatchController(it)
            }, componentName)
            isOpen = true
        }
    }


    init {
        // The event is a raw stream volume, which is changed to a percent and sent with the cached
        // track. Until a track has been cached, nothing is sent.
        LiveEventBus.get("VOLUME_CHANGE", Int::class.java).observeForever { volume ->
            lastMusicData?.let { BandDataHelper.setMusicData(it.copy(volumeLevel = volume.changeToPercentVolume())) }
        }
    }

    /**
     * 分配控制器监听控制状态
     */
    private fun dispatchController(list: List<MediaController>?) {
        // Locks the swap of lastController and mMediaControllerCallback so that the two fields
        // stay paired.
        synchronized(this) {
            // A null or empty session list leaves the current controller and callback as they are.
            val first = list?.firstOrNull() ?: return
            val newPackageName = first.packageName
            // For the same package the old controller and callback are kept, and
            // registerSessionCallbacks then returns early. For a new package the old callback is
            // unregistered and cleared, so it is registered again on the new controller.
            if (lastController?.packageName != newPackageName) {
                mMediaControllerCallback?.let {
                    lastController?.unregisterCallback(it)
                    mMediaControllerCallback = null
                }
                lastController = first
            }
            registerSessionCallbacks(first)
        }
    }

    /**
     * 注册播放状态改变回调
     */
    private fun registerSessionCallbacks(mediaController: MediaController) {
        // Only one callback exists at a time, and this early return is what makes repeated
        // dispatches for the same package do nothing.
        if (mMediaControllerCallback != null) {
            return
        }

        // The current state is pushed right away, so the band gets the track without waiting for
        // the next change.
        val playbackState = mediaController.playbackState
        if (playbackState != null) {
            sendPlayState(mediaController, playbackState)
        }

        mMediaControllerCallback = object : MediaController.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackState?) {
                sendPlayState(mediaController, state)
            }
        }

        mediaController.registerCallback(mMediaControllerCallback!!)
    }

    /**
     * 当前播放状态发送
     */
    internal fun sendPlayState(mediaController: MediaController, state: PlaybackState?) {
        // Without metadata nothing is sent, and any missing title, artist or album becomes
        // "Unknown".
        val mMetadata = mediaController.metadata ?: return
        val title = mMetadata.getString(MediaMetadata.METADATA_KEY_TITLE) ?: "Unknown"
        val author = mMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: "Unknown"
        val album = mMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM) ?: "Unknown"
        val playing = state?.state == PlaybackState.STATE_PLAYING
        // Only playing and paused states update the cache and the band, and other states or a null
        // state are ignored. The flag is true only for STATE_PLAYING.
        if (listOf(PlaybackState.STATE_PLAYING, PlaybackState.STATE_PAUSED).contains(state?.state)) {
            lastMusicData = MusicData(author, title, album, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC).changeToPercentVolume(), playing)
            BandDataHelper.setMusicData(lastMusicData!!)
        }
    }

}

/**
 * **Description:**  系统声音改变监听返回的音量是具体的值,需要转为百分比
 **/


/**
 * 系统媒体声音大小转百分比
 */
@SuppressLint("NewApi")
internal fun Int.changeToPercentVolume(): Int = (this.toFloat() / VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC).toFloat() * 100).toInt()
