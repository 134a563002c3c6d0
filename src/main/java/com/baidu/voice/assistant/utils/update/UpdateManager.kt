/*
 * Builds one update request from every registered (module, action) listener, posts it to the
 * update URL with the account cookie, and passes the reply's "data" object to command parsing on
 * the UI thread. Versions live per account in a JSON file under the app's files directory.
 * versionInfo loads that file lazily, getVersionDic and setVersion change it in memory, and
 * syncVersions writes it back. dealResponseData runs each listener named in a response and saves
 * the new version only when the listener reports success. load must run first, because it sets the
 * lateinit context that request building, the UI-thread cast and the file paths all read.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import java.io.File
import org.json.JSONObject

/**
 * 更新管理类 ，这个类负责与更新转发服务器进行通信。
 */
object UpdateManager {

    /**
     * Each key is a (module, action) pair. Only the pairs registered here are sent in a request or
     * acted on in a response.
     */
    var mListenerMap: MutableMap<Pair<String, String>, UpdateListener> = HashMap()

    /**
     * Set by load. Reading it before load throws, because it is lateinit.
     */
    lateinit var context: Context

    /**
     * Path that versionInfo was last loaded from. Each read compares it with the current path, so
     * switching accounts reloads another file.
     */
    private var versionInfoPath: String? = null

    private var versionInfo: JSONObject? = null
        get() {
            // Loaded on first read, and again when the version file path changes. If loading
            // gives null (no account or no file), it is tried again on the next read.
            val path = versionFileName
            if (field == null || path != versionInfoPath) {
                versionInfoPath = path
                field = loadVersions()
            }
            return field
        }

    /**
     * 以当前用户的uk作为目录名，得到版本文件的路径
     */
    var versionFileName: String? = null
        get() {
            // With no account or no uk, the field is not touched and the last computed path, or
            // null, is returned. Example: uk 42 gives
            // <filesDir>/Document/Update/42/update_version.json.
            AccountManager.getAccount()?.uk?.let {
                val dirPath = "${context?.filesDir?.absolutePath}${File.separator}Document${File.separator}Update${File.separator}$it${
                File.separator}update_version.json"
                field = dirPath
            }

            return field
        }

    /**
     * 立刻开始进行更新数据检查
     */
    fun update() {
        // Turned back off in the failure, exception, no-data and UI-thread success paths of
        // requestForUpdateData.
        TtsManager.getInstance().changeRequestingDressState(true)
        // The request is sent before the trigger starts, so every call to update checks at once.
        requestForUpdateData()
        // Keeps a single trigger running across repeated calls to update.
        if (!UpdateTrigger.isRunning()) {
            UpdateTrigger.start()
        }
    }

    /**
     * 加载更新管理器
     * @param context 这是必须的
     */
    fun load(context: Context) {
        this.context = context
        // 收集更新命令的执行者
        UpdateListenerInjector.collectListener()
    }

    /**
     * 准备更新项目版本信息， 并发送给服务器
     */
    fun requestForUpdateData() {
        val postJson = getRequestData()
        val commonParams: MutableMap<String, String> = LinkedHashMap()
        val url = UrlUtils.generateUpdateUrl()
        AppLogger.d("update", "request url = $url")
        // With no URL, nothing is sent.
        if (url != null) {
            try {
                val account = AccountManager.getAccount()
                // The cookie header is added only for a logged-in account with a non-blank bduss;
                // otherwise the request goes out with no headers.
                if (account != null && !account.bduss.isNullOrBlank()) {
                    commonParams["Cookie"] = "BDUSS=${account.bduss}"
                }

                NetWorkUtils.postBodyRequest(
                    url, commonParams, "application/json",
                    postJson.toString(), object : NetWorkUtils.HttpRequestCallBack {
                        override fun onSuccess(response: String?, requestCode: Int) {
                            AppLogger.d("update", "update data = $response")
                            // A reply that is not a JSON object, or that has no "data" object,
                            // gives null and only clears the requesting state.
                            val commandJson = try {
                                JSONObject(response).optJSONObject("data")
                            } catch (e: Exception) {
                                AppLogger.e("exception: ", e)
                                null
                            }
                            if (commandJson != null) {
                                (context as MainActivity).runOnUiThread(Runnable {
                                    TtsManager.getInstance().changeRequestingDressState(false)
                                    CommandPrase.parseCommand(null, commandJson, null)
                                })
                            } else {
                                TtsManager.getInstance().changeRequestingDressState(false)
                            }
                        }

                        override fun onFail(e: Exception?) {
                            TtsManager.getInstance().changeRequestingDressState(false)
                        }
                    })
            } catch (e: Exception) {
                TtsManager.getInstance().changeRequestingDressState(false)
                AppLogger.e("exception: ", e)
            }
        }
    }

    /**
     * 将mListenMap里面的收集到的更新数据缓存到postJson里面，
     */
    private fun getRequestData(): JSONObject {
        // Result shape: {module: {action: {"version": ..., "data": {...}}}}, one entry per
        // registered pair.
        val postJson = JSONObject() // 最开始的更新json
        for (pair in mListenerMap.keys) {
            val module = pair.first
            val action = pair.second

            // 当前模块名的存在情况
            var moduleJson = postJson.optJSONObject(module) // 每个模块的更新数据json
            // Actions of the same module share one object, created when the first of them is seen.
            if (moduleJson == null) {
                moduleJson = JSONObject()
                postJson.put(module, moduleJson)
            }

            // 获取这个方法的实现者
            val listener = mListenerMap[pair] // 更新的实现者
            val actionJson = JSONObject() // 每个实现里面的数据
            // 这里的代码获取版本
            val data = UpdateRequestData(
                listener?.getVersion(module, action),
                actionJson
            )
            // The listener may fill actionJson, or replace both version and data through
            // setDateAndVersion, before they are serialised below.
            listener?.addPostData(
                context,
                module, action,
                data
            )

            // getSubPostData removes empty values first, so an action with no data is sent as
            // {"version": v, "data": {}}.
            moduleJson.put(action, data.getSubPostData())
        }

        return postJson
    }

    /**
     * 处理服务器返回的数据，去调用对应的实现去处理，已执行更新，更新完成之后，这里根据实现类的返回
     * 去修改这条更新的版本代码，如果返回的true，则认为是更新成功了，
     * @param response 服务器返回的更新数据的响应，是从update接口返回的数据
     */
    fun dealResponseData(response: String) {
        // Throws JSONException when the response is not a JSON object, before any listener runs.
        val json = JSONObject(response)
        // 遍历这里面的所有的可执行任务，如果在服务器端的json里面没有对应的数据，则忽略
        for (pair in mListenerMap.keys) {
            val module = pair.first
            val action = pair.second
            // A pair with no matching module or action in the response is skipped, and its stored
            // version stays as it was.
            val moduleJson = json.optJSONObject(module) ?: continue
            val actionResponse = moduleJson.optJSONObject(action) ?: continue

            val listener = mListenerMap[pair] // 更新的实现者
            val data = UpdateResponseData(actionResponse)
            // 根据返回的结果来判断是否更新版本
            if (listener?.executeCommand(context, module, action, data) == true) {
                setVersion(module, action, data.version)
            }
        }

        // Writes the whole versionInfo once, after every listener has run.
        syncVersions()
    }

    /**
     * 在这里获取版本号，没有对应的版本信息时返回0
     */
    fun getVersion(module: String?, action: String?): String {
        // Gives "0" when no file is loaded or the module or action is missing. An entry that has
        // no "version" key gives an empty string from optString.
        return getVersionDic(module, action)?.optString("version") ?: "0"
    }

    /**
     * 设置这个模块对应的版本
     */
    fun setVersion(module: String?, action: String?, version: String?) {
        // needCreate adds any missing module or action entry. When versionInfo is null this does
        // nothing.
        val dic = getVersionDic(module, action, true)
        // A null version is stored as "0", the same default that getVersion returns.
        dic?.put("version", version ?: "0")
    }

    /**
     * 从版本文件的信息中获取某个模块某个动作对应的版本信息
     * @param module 这是这个更新动作的模块名
     * @param action 这是这个模块的一个具体动作，
     * @param needCreate 如果这个模块或者这个动作没有，需要被新建
     * @return 这个动作对应的Json
     */
    fun getVersionDic(module: String?, action: String?, needCreate: Boolean = false): JSONObject? {
        // 读取文件
        if (versionInfo == null) {
            return null // 在这种情况下，不管传递了什么参数，都不管， 直接认为没有得到这个值
        }

        // 是否有这个模块的数据
        var moduleJson: JSONObject? = versionInfo?.optJSONObject(module)
        // Without needCreate, a missing module ends the lookup, so callers must handle null.
        if (moduleJson == null) {
            if (needCreate) {
                moduleJson = JSONObject()
                versionInfo?.put(module, moduleJson)
            } else {
                return null
            }
        }

        // 是否有这个动作的数据
        var actionJson = moduleJson.optJSONObject(action)
        // Same rule as for the module: the action entry is created or the lookup returns null.
        if (actionJson == null) {
            if (needCreate) {
                actionJson = JSONObject()
                moduleJson.put(action, actionJson)
            } else {
                return null
            }
        }

        return actionJson
    }

    /**
     * 加载版本信息
     */
    private fun loadVersions(): JSONObject? {
        // Null when there is no path. The versionInfo getter then tries again on its next read.
        val path = versionFileName ?: return null
        if (!checkOrCreateVersionFile(path)) {
            return null
        }

        val versionFile = File(path)
        return AssistantFileManager.readFile(versionFile)

    }

    /**
     * 同步版本文件
     */
    fun syncVersions() {
        // Nothing is written while versionInfo is null, for example when there is no account path.
        versionInfo?.let {
            AssistantFileManager.writeFile(File(versionFileName), it)
        }
    }

    /**
     * 判断版本文件是否存在，如果不存在，则新建一个
     */
    private fun checkOrCreateVersionFile(dirPath: String?): Boolean {
        // A null path counts as failure, so loadVersions returns null.
        dirPath ?: return false
        var success = false
        try {
            val file = File(dirPath)
            // The parent directories must exist before createNewFile, which otherwise throws and
            // leaves success false.
            if (!file.parentFile.exists()) {
                createDir(file.parentFile.absolutePath)
            }
            if (!file.exists()) {
                success = file.createNewFile()
            } else {
                // A file that already exists counts as success even if it is empty.
                success = true
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

        return success
    }

    /**
     * 递归创建文件夹
     * @param dirPath 文件层级
     * @return 创建的文件夹路径
     */
    fun createDir(dirPath: String): String {
        try {
            //递归
            val file = File(dirPath)
            // Walks up until it finds an existing ancestor, then each level runs mkdir on the way
            // back down. Example: if only a/ exists, then a/b/c creates b and then c.
            if (file.parentFile.exists()) {
                file.mkdir()
                return file.absolutePath
            } else {
                createDir(file.parentFile.absolutePath)
                file.mkdir()
            }

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return dirPath
    }
}
