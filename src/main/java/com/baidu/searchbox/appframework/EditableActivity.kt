/*
 * EditableActivity wraps whatever content a subclass sets in a layout with a bottom delete/move
 * bar, and puts an edit text button in the regular action bar. Tapping edit calls beginEdit, which
 * opens a context action bar built in onCreateContextActionBar with a select-all toggle and a
 * cancel button. Visibility changes of that bar come back through onContextActionBarVisibleChanged
 * into handleEditModeChanged, which flips mIsEditable, shows or hides the delete bar and notifies
 * onEditableChanged. Subclasses report selections through setSelectedCount and handle
 * onDeleteClicked, onMoveClicked and onSelectedAllClicked. setContentView must run before any
 * method that touches the lateinit views, or they throw UninitializedPropertyAccessException.
 */
package com.baidu.searchbox.appframework

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.baidu.searchbox.appframework.actiontoolbar.R
import com.baidu.searchbox.appframework.ext.closeContextActionBar
import com.baidu.searchbox.appframework.ext.getBdActionBar
import com.baidu.searchbox.appframework.ext.getToolBar
import com.baidu.searchbox.appframework.ext.openContextActionBar
import com.baidu.searchbox.appframework.ext.showActionBarWithoutLeft
import com.baidu.searchbox.skin.NightModeHelper
import com.baidu.searchbox.ui.BdActionBar
import com.baidu.searchbox.ui.TouchStateListener

open class EditableActivity : ActionToolBarActivity() {
    private lateinit var mRootView: View
    /**
     * Stays null until onCreateContextActionBar builds it, which is why every use goes through a
     * null check or a safe call.
     */
    var mEditActionBar: BdActionBar? = null

    private lateinit var mDeleteLayout: View
    private lateinit var mDivider: View
    /**
     * Assigned in initViews during setContentView and exposed so subclasses can change the label
     * and state directly.
     */
    lateinit var mDeleteTextView: TextView
    lateinit var mMoveTextView: TextView

    override fun setContentView(view: View) {

        // Inflated without a parent; the subclass view is then placed inside this wrapper's
        // content container instead of becoming the window content itself.
        mRootView = LayoutInflater.from(this)
                .inflate(R.layout.editable_base_layout, null)
        val contentContainer = mRootView.findViewById(R.id.editable_content_container) as FrameLayout
        contentContainer.addView(view)

        // The wrapper, not the subclass view, becomes the activity content; initViews needs
        // mRootView assigned, so it must follow the inflate above.
        super.setContentView(mRootView)
        initActionBar()
        initViews()
        showActionBarWithoutLeft()
    }

    private fun initViews() {
        mDeleteLayout = mRootView.findViewById(R.id.editable_delete_layout)
        mDivider = mRootView.findViewById(R.id.divider)
        mDeleteTextView = mRootView.findViewById(R.id.editable_delete_view)
        mDeleteTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDeleteClicked(v!!)
            }
        })
        // Besides the click listener, the delete label gets a TouchStateListener for touch
        // feedback.
        mDeleteTextView.setOnTouchListener(TouchStateListener())
        mMoveTextView = mRootView.findViewById(R.id.editable_move_view)
        mMoveTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onMoveClicked(v!!)
            }
        })
        // The move button starts hidden; a subclass that supports moving has to make it visible
        // itself.
        mMoveTextView.visibility = View.GONE


        // The same colours are reapplied by setPageResources, so a change here usually needs the
        // matching change there.
        mDivider.setBackgroundResource(R.color.action_bar_title_divider_color)
        mDeleteLayout.setBackgroundColor(resources.getColor(R.color.white))
        mDeleteTextView.setTextColor(resources.getColor(R.color.editable_delete_color))
        mMoveTextView.setTextColor(resources.getColor(R.color.delete_enabled))
        mMoveTextView.setBackground(resources.getDrawable(R.drawable.common_item_delete_selector))
    }

    /**
     * Open so subclasses can reapply page colours; it also restyles the edit bar when that bar
     * already exists.
     */
    open fun setPageResources() {
        mDeleteLayout.setBackgroundColor(resources.getColor(R.color.white));
        mDivider.setBackground(resources.getDrawable(R.color.action_bar_title_divider_color));
        mDeleteTextView.setTextColor(resources.getColor(R.color.editable_delete_color));
        mMoveTextView.setTextColor(resources.getColor(R.color.delete_enabled));
        mMoveTextView.setBackground(resources.getDrawable(R.drawable.common_item_delete_selector));
        if (mEditActionBar != null) {
            mEditActionBar?.setBackgroundColor(resources.getColor(R.color.white))
            mEditActionBar?.setLeftZoneImageSrc(R.drawable.download_title_select_selector)
        }
    }

    open fun onDeleteClicked(v: View) {
        //派生类需要自己处理该事件
    }

    open fun onMoveClicked(v: View) {
        //派生类需要自己处理该事件
    }

    private fun initActionBar() {
        val actionBar = getBdActionBar()
        actionBar?.setRightTxtZone1Visibility(View.VISIBLE)
        actionBar?.setRightTxtZone1Text(R.string.download_top_bar_edit)
        actionBar?.setRightTxtZone1OnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                beginEdit()
            }
        })
    }

    /**
     * The left zone acts as a select-all toggle and the right text zone as cancel, which calls
     * onCancelClicked before endEdit so subclasses can react while still in edit mode.
     */
    override fun onCreateContextActionBar(): View {
        mEditActionBar = BdActionBar(this)
        mEditActionBar?.setLeftFirstViewVisibility(true)
        mEditActionBar?.setTemplate(BdActionBar.ActionbarTemplate.BALCK_TITLE_TEMPLATE)
        mEditActionBar?.setLeftTitle(mEditActionBar!!.getResources().getString(R.string.download_select_all))
        mEditActionBar?.setRightTxtZone1Visibility(View.VISIBLE)
        mEditActionBar?.setRightTxtZone1Text(R.string.cancel)
        mEditActionBar?.setLeftZoneOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the current image state and forwards the new value, so an unchecked toggle
                // becomes checked and calls onSelectedAllClicked(true).
                if (mEditActionBar?.isLeftZoneImageSelected!!) {
                    mEditActionBar?.setLeftZoneImageSelected(false)
                    onSelectedAllClicked(false)
                } else {
                    mEditActionBar?.setLeftZoneImageSelected(true)
                    onSelectedAllClicked(true)
                }
            }
        })
        mEditActionBar?.setRightTxtZone1OnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onCancelClicked()
                endEdit()
            }
        })
        mEditActionBar?.setBackgroundColor(mEditActionBar!!.getResources().getColor(R.color.white))
        mEditActionBar?.setLeftZoneImageSrc(R.drawable.download_title_select_selector)
        return mEditActionBar!!
    }

    /**
     * While editing, back leaves edit mode instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (isEditable) {
            endEdit()
        } else {
            super.onBackPressed()
        }
    }

    open fun onEditableChanged(isEditable: Boolean) {
        //子类可能要处理一些事情
    }

    open fun beginEdit() {
        beginEdit(false)
    }

    fun beginEdit(doAnim: Boolean) {
        // Delete starts disabled because nothing is selected when an edit session opens.
        setDeleteEnabled(false)
        openContextActionBar(doAnim)
    }

    fun endEdit(doAnim: Boolean) {
        closeContextActionBar(doAnim)
    }

    open fun endEdit() {
        endEdit(false)
    }

    override fun onContextActionBarVisibleChanged(visible: Boolean) {
        // The select-all image is reset on every show and hide, so each edit session starts
        // unchecked.
        mEditActionBar?.setLeftZoneImageSelected(false)
        if (visible) {
            handleEditModeChanged(true)
        } else {
            handleEditModeChanged(false)
        }
    }

    /**
     * The default only mirrors the state onto the toggle; overrides should call super or the image
     * can go out of sync.
     */
    open fun onSelectedAllClicked(selectedAll: Boolean) {
        setSelectedAllBtnState(selectedAll)
    }

    open fun onCancelClicked() {
    }

    fun setSelectedCount(count: Int) {
        if (count > 0) {
            setDeleteEnabled(true)

            // The formatted label is trimmed of leading and trailing characters at or below a
            // space before it is shown.
            val s = getString(R.string.delete_number, count)
            // strip leading and trailing whitespace
            var first = 0
            var last = s.length - 1
            var start = 0
            // The loop first moves first past leading whitespace (start is 0), then moves last
            // back past trailing whitespace (start is 1), for example " ab " gives first 1 and
            // last 2, so the text becomes "ab"; an all-whitespace string ends with first past last
            // and yields an empty label.
            while (first <= last) {
                val c = if (start == 0) s[first] else s[last]
                val match = c <= ' '
                if (start == 0) {
                    if (!match) start = 1 else first += 1
                } else {
                    if (match) last -= 1 else break
                }
            }
            mDeleteTextView.setText(s.subSequence(first, last + 1).toString())

        } else {
            // Zero or a negative count disables delete and shows the plain label without a number.
            setDeleteEnabled(false)
            val string = getString(R.string.delete)
            mDeleteTextView.setText(string)
        }
    }

    //子类需要该方法来全选或全不选
    fun setSelectedAllBtnState(checked: Boolean) {
        if (mEditActionBar != null) {
            mEditActionBar?.setLeftZoneImageSelected(checked)
        }
    }

    /**
     * Same effect as setSelectedAllBtnState, including doing nothing before the edit bar exists.
     */
    fun setAllSelectedBtnState(selected: Boolean) {
        if (mEditActionBar != null) {
            mEditActionBar?.setLeftZoneImageSelected(selected)
        }
    }

    fun setDeleteText(text: String) {
        mDeleteTextView.setText(text)
    }

    //是否可点击“删除”：数据个数>0 可点击 否则不可点击
    fun setDeleteEnabled(enabled: Boolean) {
        mDeleteTextView.setEnabled(enabled)
        // The icon is reloaded and sized on each call because setCompoundDrawables draws a
        // drawable only with bounds already set.
        val drawable = resources.getDrawable(R.drawable.editable_delete_icon)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
        }
        mDeleteTextView.setCompoundDrawables(drawable, null, null, null)
        mDeleteTextView.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.editable_delete_icon_padding))
        // The text colour is the same in both states; only the alpha below marks the button as
        // disabled, at 0.5 in night mode and 0.2 in day mode.
        mDeleteTextView.setTextColor(resources.getColor(R.color.BC51))
        if (enabled) {
            mDeleteTextView.setAlpha(NORMAL_ALPHA)
        } else {
            mDeleteTextView.setAlpha(if (NightModeHelper.getNightModeSwitcherState()) PRESSED_ALPHA_IN_NIGHT_MODE else PRESSED_ALPHA_IN_DAY_MODE)
        }
    }

    /**
     * Unlike delete, the move button marks its disabled state by switching text colour instead of
     * alpha.
     */
    fun setMoveToEnabled(enabled: Boolean) {
        mMoveTextView.setEnabled(enabled)
        if (enabled) {
            mMoveTextView.setTextColor(resources.getColor(R.color.black))
        } else {
            mMoveTextView.setTextColor(resources.getColor(R.color.delete_disabled))
        }
    }

    fun setEditButtonVisible(visible: Boolean) {
        val actionBar = getBdActionBar()
        // GONE rather than INVISIBLE, so the zone also gives up its space in the action bar.
        actionBar?.setRightTxtZone1Visibility(if (visible) View.VISIBLE else View.GONE)
    }

    private var mIsEditable = false
    /**
     * Read-only for callers; only handleEditModeChanged changes the backing flag.
     */
    val isEditable: Boolean
        get() = mIsEditable

    /**
     * Visibility callbacks use this overload, so mode changes driven by the context bar never
     * animate.
     */
    private fun handleEditModeChanged(isEditable: Boolean): Boolean {
        return handleEditModeChanged(isEditable, false)
    }

    fun handleEditModeChanged(isEditable: Boolean, isAnim: Boolean): Boolean {
        // A repeated call with the same mode returns false and changes nothing, so
        // onEditableChanged and the animations run once per real transition.
        if (mIsEditable == isEditable) {
            return false
        }

        mIsEditable = isEditable
        // The delete bar changes visibility at once; the animations below only play over that
        // change.
        mDeleteLayout.visibility = if (isEditable) View.VISIBLE else View.GONE

        // Both branches use the platform short animation time, so the toolbar fade and the bottom
        // bar slide last equally long.
        if (isAnim) {
            val duration = resources.getInteger(android.R.integer.config_shortAnimTime)
            if (isEditable) {
                val fadeOutAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
                fadeOutAnim.setInterpolator(AccelerateInterpolator())
                fadeOutAnim.setDuration(duration.toLong())
                fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The toolbar is set GONE only once the fade ends, so it stays laid out
                        // while it fades.
                        getToolBar()?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                getToolBar()?.startAnimation(fadeOutAnim)

                val appear = AnimationUtils.loadAnimation(this, R.anim.toolbar_bottom_appear)
                appear.setDuration(duration.toLong())
                mDeleteLayout.startAnimation(appear)
            } else {
                val fadeInAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
                fadeInAnim.setInterpolator(AccelerateInterpolator())
                fadeInAnim.setDuration(duration.toLong())
                fadeInAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The toolbar's visibility is restored only when the fade-in animation
                        // ends.
                        getToolBar()?.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                getToolBar()?.startAnimation(fadeInAnim)

                val appear = AnimationUtils.loadAnimation(this, R.anim.toolbar_bottom_disappear)
                appear.setDuration(duration.toLong())
                mDeleteLayout.startAnimation(appear)
            }
        }

        // Subclasses are notified after the flag and views already reflect the new mode.
        onEditableChanged(isEditable)
        return true
    }

    fun getEditBdActionBar() = mEditActionBar

    companion object {
        /**
         * Alpha values used by setDeleteEnabled: full opacity when enabled, and the day or night
         * value when disabled.
         */
        const val PRESSED_ALPHA_IN_NIGHT_MODE = .5f
        const val PRESSED_ALPHA_IN_DAY_MODE = .2f
        const val NORMAL_ALPHA = 1f
    }
}
