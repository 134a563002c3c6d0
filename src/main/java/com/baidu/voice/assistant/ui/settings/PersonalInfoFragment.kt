/*
 * Shows the signed-in user's portrait and nickname and lets them log out through a confirmation
 * popup. onCreateView inflates the layout, fills in the user data, and wires a popup, a
 * full-screen mask, the top bar and swipe-back listeners. The mask view is shown while the popup
 * is open and hidden again on cancel, swipe or back. Confirming sends a local broadcast rather
 * than logging out directly.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.popupwindow.AlertPopupWindow
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackLayout

class PersonalInfoFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow {
    lateinit var rootView: View
    lateinit var loginOutPopupWindow: AlertPopupWindow

    /**
     * rootView must be assigned before setUserInfo and before the listeners run, because every
     * callback looks up child views through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootView = LayoutInflater.from(sContext).inflate(
            R.layout.fragment_settings_personal, container, false)
        setUserInfo()
        loginOutPopupWindow = AlertPopupWindow(sContext)

        // The title and message are the logout confirmation text.
        loginOutPopupWindow.setTitleAndContent("退出登录", "退出登录后，将无法与度晓晓交流哦，确认退出吗")
        loginOutPopupWindow.setAlertPopupWindowCallback(object : AlertPopupWindow.AlertPopupWindowCallback {
            override fun positiveButtonClick() {
                // This path only sends the broadcast. It hides neither the mask nor the popup
                // itself.
                sendLogoutRequest()
            }

            override fun negativeButtonClick() {
                rootView.findViewById<View>(R.id.v_personal_mask).visibility = View.GONE
            }
        })

        // Returning true consumes every touch, so while the mask is visible, views beneath it get
        // no input.
        rootView.findViewById<View>(R.id.v_personal_mask).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }

        })

        rootView.findViewById<Button>(R.id.btn_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                rootView.findViewById<View>(R.id.v_personal_mask).visibility = View.VISIBLE
                loginOutPopupWindow.show(rootView)
            }

        })
        rootView.findViewById<TopBar>(R.id.topbar_personal).setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                popSelf()
            }
        })

        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.OnSwipeListener{
            override fun onEdgeTouch(oritentationEdgeFlag: Int) {
            }

            override fun onDragScrolled(scrollPercent: Float) {
            }

            override fun onDragStateChange(state: Int) {
                // When the drag state equals 1, the popup and mask are cleared so they do not stay
                // on screen during the swipe.
                if (state == 1) {
                    rootView.findViewById<View>(R.id.v_personal_mask).visibility = View.GONE
                    loginOutPopupWindow.dismiss()
                }
            }
        })

        if (mImmersionEnabled) {
            // Reassigning rootView here changes which view later callbacks search with
            // findViewById.
            rootView = initImmersion(rootView)
        }
        return attachToSwipeBack(rootView)
    }

    private fun logout() {
        AccountManager.logout()
        rootView.findViewById<View>(R.id.v_personal_mask).visibility = View.GONE
    }

    /**
     * This is a local broadcast, so only receivers registered with LocalBroadcastManager in this
     * process get it.
     */
    internal fun sendLogoutRequest() {
        val logoutIntent = Intent("intent_filter_user_logout")
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(logoutIntent)
    }

    /**
     * This always returns true, so back is consumed either way. It first closes an open popup, and
     * only otherwise pops the fragment.
     */
    override fun onBackPressedCompat(): Boolean {
        if (loginOutPopupWindow.isShowing) {
            loginOutPopupWindow.dismiss()
            requireView().findViewById<View>(R.id.v_personal_mask).visibility = View.GONE
        } else {
            popSelf()
        }

        return true
    }


    /**
     * This does nothing when no one is logged in or the account is null. The nickname is set at
     * once, but the portrait arrives asynchronously.
     */
    private fun setUserInfo() {
        if (AccountManager.isLogin()) {
            val account = AccountManager.getAccount()
            account?.let { it ->
                val portrait = it.portrait
                FrescoHelper.loadImage(sContext, portrait, object : FrescoHelper.IResult<Bitmap> {
                    override fun onResult(result: Bitmap?) {
                        // The result is posted to the image view's queue so the view is updated on
                        // its own thread. A null bitmap falls back to the app icon.
                        rootView.findViewById<FrescoImageView>(R.id.iv_person).post {
                            result?.let {
                                rootView.findViewById<FrescoImageView>(
                                    R.id.iv_person).setImageBitmap(it)
                            } ?: run {
                                rootView.findViewById<FrescoImageView>(
                                    R.id.iv_person).setImageResource(R.mipmap.app_icon)
                            }
                        }
                    }

                })
                rootView.findViewById<TextView>(R.id.tv_name).text = it.nickname
            }
        }
    }

    override fun enableReShow(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The intent carries this fragment's class and an empty Bundle, so the fragment takes no
         * arguments.
         */
        fun buildIntent(): DuIntent {
            return DuIntent(PersonalInfoFragment::class.java, Bundle())
        }
    }
}
