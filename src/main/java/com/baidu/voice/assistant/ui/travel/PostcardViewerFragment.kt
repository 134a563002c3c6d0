/*
 * Shows one postcard image full-screen with its location and time, and lets the user save it to
 * the gallery or open a share screen. buildIntent packs the image URL, location and time into the
 * arguments bundle that onViewCreated reads back. onCreate sets up the BigImageViewer loader
 * before the view shows the image, and onDestroy cancels its pending loads. Saving first asks for
 * storage permission, and the result is reported through the save callback set in onViewCreated.
 */
package com.baidu.voice.assistant.ui.travel

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.picture.BigImageViewer
import com.baidu.voice.assistant.picture.fresco.factory.FrescoImageViewFactory
import com.baidu.voice.assistant.picture.fresco.loader.FrescoImageLoader
import com.baidu.voice.assistant.picture.view.BigImageView
import com.baidu.voice.assistant.picture.view.ImageSaveCallback
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.travel.base.BaseTravelFragment
import com.baidu.voice.assistant.ui.travel.utils.PostcardShareUtils
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.TextFontUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Random

class PostcardViewerFragment : BaseTravelFragment(), BackPressedConcerned {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Done in onCreate so the Fresco loader exists before onViewCreated calls showImage; it
        // runs again each time this fragment is created.
        BigImageViewer.initialize(
            FrescoImageLoader.with(
                ApplicationDelegate.getApplication()
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_postcard_viewer, container, false).let {
            // The wrapper returned by initImmersion is cast to FrameLayout, so it must return that
            // type whenever immersion is enabled.
            if (mImmersionEnabled) {
                initImmersion(it) as FrameLayout
            } else {
                it
            }.apply {
                // The black background goes on whichever view is returned, the wrapper or the
                // plain layout.
                setBackgroundColor(Color.BLACK)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory is set before showImage so the image is drawn through Fresco views.
        requireView().findViewById<BigImageView>(R.id.biv_postcard)?.setImageViewFactory(FrescoImageViewFactory())
        // The URL argument must be present, because Uri.parse is given the string directly;
        // buildIntent always puts a non-null URL.
        requireView().findViewById<BigImageView>(R.id.biv_postcard)?.showImage(Uri.parse(arguments?.getString(KEY_IMAGE_URL)))
        requireView().findViewById<BigImageView>(R.id.biv_postcard)?.setOnClickListener { popSelfWithNoAnim() }
        requireView().findViewById<TextView>(R.id.tv_location)?.text = arguments?.getString(KEY_LOCATION)
        // The time text is drawn in the DIN Alternate Bold font; a missing location or time leaves
        // the text empty.
        requireView().findViewById<TextView>(R.id.tv_time)
            .apply { TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD) }
            ?.text = arguments?.getString(KEY_TIME)
        requireView().findViewById<ImageView>(R.id.download)?.setOnClickListener { downloadPicture() }
        requireView().findViewById<ImageView>(R.id.share)?.setOnClickListener {
            // The slogan list must not be empty, or nextInt throws; with 5 slogans, nextInt(5)
            // picks an index from 0 to 4.
            val randomIndex = Random().nextInt(PostcardShareUtils.mShareSlogans.size)
            DuRouter.open(
                ActivityStack.getMainActivity() as Context,
                PostcardShareFragment.buildIntent(
                    arguments?.getString(KEY_IMAGE_URL)!!,
                    PostcardShareUtils.mShareSlogans[randomIndex]
                )
            )
        }
        // The callback fires after saveImageIntoGallery finishes, so context is checked again in
        // case the fragment has been detached.
        requireView().findViewById<BigImageView>(R.id.biv_postcard)?.setImageSaveCallback(object : ImageSaveCallback {
            override fun onSuccess(uri: String) {
                context?.let {
                    UniversalToast.showToast(it, it.getString(R.string.travel_post_card_download_success), 1)
                }
            }

            override fun onFail(t: Throwable) {
                t.printStackTrace()
                context?.let {
                    UniversalToast.showToast(it, it.getString(R.string.travel_post_card_download_fail), 1)
                }
            }
        })
    }

    private fun downloadPicture() {
        // Switches to Main because the permission request and the toasts both touch the UI.
        mViewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Does nothing at all when the fragment has no context.
                context?.let {
                    PermissionX.init(this@PostcardViewerFragment)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ?.request(object : RequestCallback {
                            override fun onResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                                // The image is saved only when every requested permission was
                                // granted; the success or failure toast then comes from the save
                                // callback.
                                if (allGranted) {
                                    view?.findViewById<BigImageView>(R.id.biv_postcard)?.saveImageIntoGallery()
                                } else {
                                    UniversalToast.showToast(
                                        it,
                                        getString(R.string.travel_post_card_download_permission_fail),
                                        1
                                    )
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending requests on BigImageViewer's loader once this screen is gone.
        BigImageViewer.imageLoader().cancelAll()
    }

    override fun onBackPressedCompat(): Boolean {
        // Returning true consumes the back press after closing this fragment without animation.
        popSelfWithNoAnim()
        return true
    }

    companion object {
        const val KEY_IMAGE_URL = "key_image_url"
        const val KEY_LOCATION = "key_location"
        const val KEY_TIME = "key_time"

        /**
         * The previous page stays visible underneath, and the viewer opens without an enter
         * animation; location and time may be null.
         */
        fun buildIntent(url: String, location: String?, time: String?): DuIntent {
            val bundle = Bundle().apply {
                putString(KEY_IMAGE_URL, url)
                putString(KEY_LOCATION, location)
                putString(KEY_TIME, time)
            }
            return DuIntent(PostcardViewerFragment::class.java, bundle).apply {
                setHidePrevious(false)
                setEnterAnim(false)
            }
        }
    }
}
