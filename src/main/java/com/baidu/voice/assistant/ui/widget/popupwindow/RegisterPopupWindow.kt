/*
 * Collects a nickname in a popup, checks it locally and then on the server, and can afterwards
 * switch to a step for picking a disposition. Pressing next runs checkInput, and illeagleCheck
 * then uploads the name. The upload callback maps the response status to a message code, and
 * sendMessage posts it to a main-looper handler, which either shows a tip or saves the name,
 * closes the popup and calls registerSuccess. isForbidDissmiss blocks dismiss except after doNext
 * clears it, and clickable stops a second upload until a response arrives. A separate handler
 * fires inputUnchanged every eight seconds while the text stays untouched.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

import org.json.JSONObject

import java.util.regex.Pattern

open class RegisterPopupWindow(var context:Context):BasePopupWindow(context) {
    override fun inflateLayout(): Int = R.layout.popwindow_register
    /**
     * Agreement checkbox state; it starts checked, and doNext submits the name only while it is
     * true.
     */
    var ischeckBox = true
    /**
     * While true, dismiss returns without closing; doNext sets it false and updateStatus sets it
     * back to true.
     */
    var isForbidDissmiss = true
    var registerPopupWindowCallback: RegisterPopupWindowCallback? = null
    var editBeforeText = ""
    /**
     * Replaced by the saved nickname whenever resetInputBox refills the box.
     */
    var inputTextDeault: String = context.resources.getString(R.string.popupwindow_register_input_text_default)
    /**
     * Built in initView; it is what startTimer posts and cancelTimer removes from mHandler.
     */
    private var inputUnchangedTask: Runnable? = null
    private var mHandler: Handler = Handler()

    //输入8秒无变化时回调inputUnchanged
    private val INPUT_UNCHANGED_TIME: Long = 8 * 1000
    /**
     * Receives the codes posted by sendMessage, so the result of the network check is handled on
     * the main thread whatever thread the upload callback runs on.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val msgWhat = msg.what
            when (msgWhat) {
                INPUT_ILLEAGL_STATUS_NO -> {
                    updateTextAndTip(INPUT_ERROR_TIP_IS_ILLEGAL, INPUT_ERROR_TIP_ILLEGAL_INPUT)
                    // Sets isForbidDissmiss back to true, so the popup stays open while the user
                    // picks another name.
                    updateStatus()
                }
                INPUT_ILLEAGL_STATUS_YES -> {
                    // This closes the popup only because doNext cleared isForbidDissmiss before
                    // starting the upload.
                    dismiss()
                    UniversalToast.cancelToast()
                    // Saves the string that was sent for checking, not the box's current text.
                    PreferenceManager(context).nickname = checkedName
                    registerPopupWindowCallback?.registerSuccess()
                    updateStatus()
                }
                INPUT_ILLEAGL_STATUS_ERROR -> UniversalToast.showToast(context, "检测到异常，请稍后重试")
            }
        }
    }
    private val preferenceManager = PreferenceManager(context)
    var index = 0
    var willStatics = false

    /**
     * Because true is passed, the box always opens holding the saved nickname, with the caret at
     * its end.
     */
    init {
        // 从Preference取出最新昵称并填入输入框
        resetInputBox(true)
    }

    @SuppressLint("WrongConstant")
    override fun initView(context: Context) {
        setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE)
        // Resizes the window for the soft keyboard so the input and next button stay visible above
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        contentView.findViewById<LinearLayout>(R.id.ll_register_agreement).setOnClickListener {
            updateCheckStatus()
        }

        contentView.findViewById<TextView>(R.id.tv_register_agreement).setOnClickListener {
            registerPopupWindowCallback?.showAgreementPopupWindow()
        }

        contentView.findViewById<LinearLayout>(R.id.ll_register_next).setOnClickListener {
            doNext()
        }

        animationStyle = R.style.register

        contentView.findViewById<EditText>(R.id.et_register).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit restarts the eight-second countdown, so inputUnchanged only fires
                // after a pause in typing.
                startTimer()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Records the text and caret position as they were before the edit and stops the
                // pending countdown.
                editBeforeText = s?.toString() ?: ""
                index = contentView.findViewById<EditText>(R.id.et_register).selectionStart
                cancelTimer()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        contentView.findViewById<EditText>(R.id.et_register).setOnClickListener {
            IInputMethodManager(context).showInputMethod(contentView.findViewById<EditText>(R.id.et_register))
        }

        // Focus goes to the name box as soon as the view is built.
        contentView.findViewById<EditText>(R.id.et_register).requestFocus()

        // The row with id ll_register_agreenment stays hidden in the name step and in the
        // disposition step.
        contentView.findViewById<LinearLayout>(R.id.ll_register_agreenment).visibility = View.GONE

        // The task reposts itself after firing, so inputUnchanged repeats every eight seconds
        // until cancelTimer runs.
        inputUnchangedTask = Runnable {
            registerPopupWindowCallback?.inputUnchanged()
            startTimer()
        }
    }

    /**
     * Returns true only for a non-empty name of at most DEFAULT_MAX_INPUT_LENGTH UTF-16 units that
     * both regex passes leave unchanged. On failure it shows a tip and returns false.
     */
    fun checkInput(name: String?): Boolean {
        if (name == null || name.isEmpty()) {
            updateTextAndTip(RegisterPopupWindow.INPUT_ERROR_TYPE_IS_NULL, RegisterPopupWindow.INPUT_ERROR_TIP_ALLOW_CHINESE_EIGHT)
            return false
        } else {
            if (name.length > DEFAULT_MAX_INPUT_LENGTH) {
                // The statistic is recorded only when willStatics is set, and only for the
                // too-long case.
                registerStatics(UbcManager.UBC_VALUE_GUIDE_NAME_LONG)
                updateTextAndTip(INPUT_ERROR_TYPE_ALLOW_CHINESE_EIGHT, INPUT_ERROR_TIP_ALLOW_CHINESE_EIGHT)
                return false
            }
            var regex = DEFAULT_REGEX_LIMIT_CHINESE
            // The first pass deletes every character outside the range in
            // DEFAULT_REGEX_LIMIT_CHINESE, and the second deletes any character listed in
            // CHINESE_RADICAL_DIGISTS.
            var result = Pattern.compile(regex).matcher(name).replaceAll("")

            regex = CHINESE_RADICAL_DIGISTS
            result = Pattern.compile(regex).matcher(result).replaceAll("")

            // Example: "小明a" has 3 characters, so it passes the length check, but the first pass
            // strips the "a" to give "小明", which differs from the input, so the all-Chinese tip
            // appears.
            if (result != name) {
                updateTextAndTip(INPUT_ERROR_TYPE_ALLOW_CHINESE, INPUT_ERROR_TIP_ALLOW_CHINESE)
                return false
            }
            return true
        }
    }

    fun illeagleCheck(inputWord: String) {
        // Remembered so the success branch of the handler saves exactly this string as the
        // nickname.
        checkedName = inputWord
        preferenceManager.uploadData(preferenceManager.ACT_ILLEGAL_NAME, preferenceManager.KEY_NAME, inputWord, true, object : PreferenceManager.UploadCallBack {
            override fun onSuccess(check: Boolean, data: String) {
                try {
                    if (data != null) {
                        // optInt returns 0 when the field is missing, so a response without status
                        // is handled the same as status 0.
                        val status = JSONObject(data).optInt(KEY_STATUS)
                        when (status) {
                            INPUT_ILLEAGL_STATUS_NO -> {
                                // Only rejected words record a statistic; status 0 and any other
                                // value do not.
                                registerStatics(UbcManager.UBC_VALUE_GUIDE_NAME_ANTI)
                                sendMessage(INPUT_ILLEAGL_STATUS_NO)
                            }
                            INPUT_ILLEAGL_STATUS_YES -> sendMessage(INPUT_ILLEAGL_STATUS_YES)
                            else -> sendMessage(INPUT_ILLEAGL_STATUS_ERROR)
                        }
                    } else {
                        sendMessage(INPUT_ILLEAGL_STATUS_ERROR)
                    }
                }catch (e: Exception){
                    AppLogger.e("exception: ", e)
                    sendMessage(INPUT_ILLEAGL_STATUS_ERROR)
                }
            }

            // Network failures and the catch block above end in the same ERROR code, which shows
            // the retry toast.
            override fun onFail(error: Exception) {
                sendMessage(INPUT_ILLEAGL_STATUS_ERROR)
            }
        }, true)
    }

    fun updateTextAndTip(inputErrorType: String, inputErrorText: String) {
        // Moves the caret to the end of the text before the tip is shown.
        Selection.setSelection(
                contentView.findViewById<EditText>(R.id.et_register).text as Spannable,
                contentView.findViewById<EditText>(R.id.et_register).text.length)

        // 如果 fl_input_error_tip 已经显示出来了，就不再走显示的流程
        if(contentView.findViewById<FrameLayout>(R.id.fl_input_error_tip).visibility == View.VISIBLE){
            return
        }
        contentView.findViewById<FrameLayout>(R.id.fl_input_error_tip).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.tv_input_error_tip).text = inputErrorText

        //3秒后提示悄然消失
        TimerManager().schedule(3 * 1000L) {
            contentView.findViewById<FrameLayout>(R.id.fl_input_error_tip).visibility = View.GONE
        }
    }

    /**
     * In the name step, a checked agreement and valid input start the server check, and any other
     * case goes to updateStatus. In the disposition step it stores the chosen disposition instead.
     */
    open fun doNext(){
        if (isSelectDisposition) {
            // Disposition step: nothing happens until one is chosen; the choice is stored, the
            // popup closes and the caller is told.
            if (selectedDisposition == preferenceManager.KEY_UNKNOW) return
            preferenceManager.character = preferenceManager.getDispositionStatusValue(selectedDisposition)
            isForbidDissmiss = false
            dismiss()
            registerPopupWindowCallback?.selectDispositionSuccess()
            return
        }
        // Cleared before any check so the handler's success branch can close the popup.
        isForbidDissmiss = false
        //判断是否打钩
        if(ischeckBox){
            if(checkInput(contentView.findViewById<EditText>(R.id.et_register).text.toString())){
                // With no network the toast is the only feedback, and clickable stays true so the
                // user can press again.
                if(!NetWorkUtils.isNetworkConnected(context)){
                    UniversalToast.showToast(context,"网络不给力，请检查后再使用")
                } else {
                    if(clickable){
                        // Set back to true by sendMessage when any response or failure arrives, so
                        // repeated taps send one request.
                        clickable = false
                        illeagleCheck(contentView.findViewById<EditText>(R.id.et_register).text.toString())
                    }
                }
                return
            }
        }
        // Reached when the box is unchecked or checkInput rejected the name.
        updateStatus()
    }

    private var clickable = true

    private var checkedName = ""

    /**
     * Set once by showSelectDisposition; the shown code never clears it.
     */
    private var isSelectDisposition = false
    /**
     * It stays 0 until a disposition is chosen, and doNext ignores presses while it equals
     * KEY_UNKNOW.
     */
    private var selectedDisposition = 0

    /**
     * Turns the popup into the disposition step: the name box gives way to the two dispositions,
     * and "next" stores the chosen one.
     */
    fun showSelectDisposition() {
        isSelectDisposition = true
        // Stops the countdown so inputUnchanged no longer fires once the name box is hidden.
        cancelTimer()
        IInputMethodManager(context).hideInputMethod(contentView.findViewById<EditText>(R.id.et_register))
        contentView.findViewById<EditText>(R.id.et_register).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.ll_register_agreenment).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.ll_register_disposition).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.tv_disposition_ardour).setOnClickListener { selectDisposition(preferenceManager.KEY_ARDOUR) }
        contentView.findViewById<TextView>(R.id.tv_disposition_haughty).setOnClickListener { selectDisposition(preferenceManager.KEY_HAUGHTY) }
    }

    /** Marks the disposition whose text is [character] as chosen. */
    fun updateDispositionStatus(character: String) {
        selectDisposition(preferenceManager.getDispositionStatusKey(character))
    }

    private fun selectDisposition(key: Int) {
        selectedDisposition = key
        // Each view is selected only when the key matches its own constant, so at most one looks
        // selected.
        contentView.findViewById<TextView>(R.id.tv_disposition_ardour).isSelected = key == preferenceManager.KEY_ARDOUR
        contentView.findViewById<TextView>(R.id.tv_disposition_haughty).isSelected = key == preferenceManager.KEY_HAUGHTY
    }

    fun updateStatus(){
        // Turns dismiss blocking back on; the agreement tip appears only when the box is
        // unchecked.
        isForbidDissmiss = true
        //未勾选协议时显示提示
        if(!ischeckBox){
            if(contentView.findViewById<FrameLayout>(R.id.fl_check_aggrement).visibility == View.VISIBLE){
                return
            }
            contentView.findViewById<FrameLayout>(R.id.fl_check_aggrement).visibility = View.VISIBLE
            // As with the input tip, it hides after 3 seconds, and a call made while it is showing
            // does nothing.
            TimerManager().schedule(3 * 1000L) {
                contentView.findViewById<FrameLayout>(R.id.fl_check_aggrement).visibility = View.GONE
            }
        }
    }

    fun sendMessage(msgWhat: Int) {
        // Every response re-enables the next button before its result is posted.
        clickable = true
        val message: Message = handler.obtainMessage()
        message.what = msgWhat
        message.sendToTarget()
    }

    fun updateCheckStatus(){
        if(ischeckBox){
            contentView.findViewById<ImageView>(R.id.iv_register_agreement).setImageResource(R.mipmap.register_uncheck)
            ischeckBox = false
        }else{
            contentView.findViewById<ImageView>(R.id.iv_register_agreement).setImageResource(R.mipmap.register_check)
            ischeckBox = true
        }
        // Any toggle hides the please-check-agreement tip at once.
        contentView.findViewById<FrameLayout>(R.id.fl_check_aggrement).visibility = View.GONE
    }

    override fun dismiss() {
        // While blocked, a dismiss request from any caller is ignored and the countdown keeps
        // running.
        if(isForbidDissmiss){
            return
        }
        cancelTimer()
        super.dismiss()
    }

    override fun show(parent: View) {
        super.show(parent)
        // The countdown starts as soon as the popup is shown, before any typing.
        startTimer()
    }

    /**
     * 取消输入无变化的计时
     */
    fun onStop() {
        cancelTimer()
    }

    /**
     * 重新开始输入无变化的计时
     */
    fun onResume() {
        startTimer()
    }


    private fun startTimer() {
        // Posts a single run after INPUT_UNCHANGED_TIME; the task itself schedules the next one.
        mHandler.postDelayed(inputUnchangedTask, INPUT_UNCHANGED_TIME)
    }

    private fun cancelTimer() {
        mHandler.removeCallbacks(inputUnchangedTask)
    }

    interface RegisterPopupWindowCallback{
        fun showAgreementPopupWindow()
        fun registerSuccess()
        fun inputUnchanged()
        fun selectDispositionSuccess()
    }

    /**
     * Refills the box from the saved nickname when it is empty or when forced, then puts the caret
     * at the end; non-empty text is kept otherwise.
     */
    fun resetInputBox(isResetInputDefaultData: Boolean) {
        //没有非空的输入或者要求刷新
        if (contentView.findViewById<EditText>(R.id.et_register).text.isNullOrEmpty() ||
                isResetInputDefaultData) {
            inputTextDeault = PreferenceManager(context).nickname
            //填入保存的昵称
            contentView.findViewById<EditText>(R.id.et_register).setText(Editable.Factory.getInstance().newEditable(inputTextDeault))
            Selection.setSelection(contentView.findViewById<EditText>(R.id.et_register).text as Spannable, contentView.findViewById<EditText>(R.id.et_register).text.length)
        }
    }

    private  fun registerStatics(key: String){
        // Statistics are sent only while willStatics is true; otherwise every call returns without
        // doing anything.
        if(!willStatics){
            return
        }
        UbcManager.ubcGuideEvent(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_GUIDE_INTER_NAME, key)
    }

    companion object {

        /**
         * 返回status
         * 0是正常
         * -1是异常,
         * -4是异常词
         */
        val KEY_STATUS = "status"
        /**
         * The server's status values: -4 means the name is rejected, 0 means it is accepted, and
         * -1 means an error.
         */
        val INPUT_ILLEAGL_STATUS_NO = -4
        val INPUT_ILLEAGL_STATUS_YES = 0
        val INPUT_ILLEAGL_STATUS_ERROR = -1

        val INPUT_ERROR_TYPE_ALLOW_CHINESE_EIGHT = "allow_chinese_eight"

        val INPUT_ERROR_TIP_ALLOW_CHINESE_EIGHT = "请输入8个以内汉字作为昵称"

        val INPUT_ERROR_TYPE_ALLOW_CHINESE = "all_chinese"

        val INPUT_ERROR_TIP_ALLOW_CHINESE = "昵称仅支持中文"

        val INPUT_ERROR_TYPE_IS_NULL = "is_null"
        /**
         * 不合法的检测
         */
        val INPUT_ERROR_TIP_IS_ILLEGAL = "is_illeagl"
        val INPUT_ERROR_TIP_ILLEGAL_INPUT = "该称呼不可用，请更换试试"

        /**
         * Limit on the name length, counted in UTF-16 units by checkInput.
         */
        val DEFAULT_MAX_INPUT_LENGTH = 8

        /**
         * 正则表达式：验证汉字
         */
        val DEFAULT_REGEX_LIMIT_CHINESE = "[^\u4e00-\u9fa5]"

        /**
         * 正则表达式：验证中文部首
         */
        val CHINESE_RADICAL_DIGISTS =
                "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"
    }


}
