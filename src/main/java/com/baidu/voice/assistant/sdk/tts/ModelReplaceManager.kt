/*
 * Keeps two scene configurations as lists of ModelInfoBean, a "house" list and a "dress" list,
 * each with an initial copy and an edit copy, and pushes changes to the scene through UnityManager
 * and TtsSdkManager. The init methods read JSON saved in DefaultSharedPrefsWrapper, or build
 * defaults, and fill both copies. Load, suit and delete calls change only the edit copy and the
 * scene. saveModelInfoConfig commits the edit copy to the initial copy and to preferences, and
 * restoreModelInfoConfig reloads the initial copy into the scene. DecorationFragment.curPage picks
 * which list a call touches; items without a path wait in mLastNeedLoadInfos until
 * readLastModelConfig, and dress items can reset conflicting items to defaults through a mutex
 * table.
 */
package com.baidu.voice.assistant.sdk.tts

import android.content.Context

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException

/**
 * 管理client端模型配置修改
 */
class ModelReplaceManager constructor(context: Context) {
    /**
     * Used only to show the toast in updateHomeConfig.
     */
    var context: Context = context
    //初始装扮配置
    private var mInitModelInfos = arrayListOf<ModelInfoBean>()
    //编辑态里面保存的装扮配置
    private var mModelInfos = arrayListOf<ModelInfoBean>()
    //改动周边时缓存的旧配置
    private var mOldModelInfos = arrayListOf<ModelInfoBean>()
    //初始化穿衣配置
    private lateinit var mInitDressInfos : ArrayList<ModelInfoBean>
    //编辑态中穿衣配置
    private lateinit var mDressInfos : ArrayList<ModelInfoBean>
    //退出时需要重新加载资源
    private lateinit var mLastNeedLoadInfos  : ArrayList<ModelInfoBean>
    //初始化周边Id
    private var initSpaceId = 1
    /**
     * Space id chosen while editing; updateSpaceModles reads it from preferences,
     * saveModelInfoConfig copies it into initSpaceId, and restoreModelInfoConfig resets it from
     * initSpaceId.
     */
    private var editSpaceId = 1
    /**
     * Set when the stored space id moves away from initSpaceId, so that switching back to the
     * initial space still reloads the models once instead of being skipped.
     */
    private var isChangeSpace = false

    //是否使用本地资源测试
    private var isLocalTest = false

    //初始化互斥配置
    private lateinit var mutexTotalInfos: HashMap<String, MutexInfo>
    //互斥时当前选择的配置
    private lateinit var mutexCurInfos:ArrayList<String>
    /**
     * Dress types collected by replaceConflictModels that must be reset to their defaults; it is
     * cleared at the start of each call.
     */
    private lateinit var mutexCurTypes : ArrayList<Int>

    /**
     * One mutex-table entry keyed by name: type 0 treats list as a blacklist of mutexNames that
     * conflict, and type 1 treats it as a whitelist of mutexNames that may stay.
     */
    data class MutexInfo(
        var name:String?=null,
        var type:Int=0,
        var list : List<String>?=null
    )

    /**
     * Every lateinit list and map gets its value here, so no method can hit an uninitialized
     * property; both space ids start at 1, the same default used when reading preferences.
     */
    init {
        mInitModelInfos = arrayListOf()
        mModelInfos = arrayListOf()
        mOldModelInfos = arrayListOf()
        mInitDressInfos = arrayListOf()
        mDressInfos = arrayListOf()
        mLastNeedLoadInfos = arrayListOf()
        mutexTotalInfos = hashMapOf()
        mutexCurInfos = arrayListOf()
        mutexCurTypes = arrayListOf()
        initSpaceId = 1
        editSpaceId = 1
    }

    /**
     * 初始化装扮配置
     */
    fun initDecorationConfig( ):String?{
        // Both house lists are emptied before reading, so a second call does not append to the
        // earlier contents.
        mInitModelInfos.clear()
        mModelInfos.clear()
        val modelJsonStr = DefaultSharedPrefsWrapper.getInstance().getString(KEY_MODEL_CONFIG_DATA, null)
        // Falls back to space id 1 when nothing is stored, and starts the edit id equal to it so
        // restoreModelInfoConfig sees no change.
        initSpaceId = DefaultSharedPrefsWrapper.getInstance().getInt(KEY_MODEL_SPACE_ID, 1)
        editSpaceId = initSpaceId
        try {
            modelJsonStr?.let {
                val modelInfos = JSONArray(it)
                val modelJsonNum = modelInfos.length()
                for (i in 0 until modelJsonNum) {
                    val modelInfo = modelInfos.get(i).toString()
                    val modelBean =
                        Gson().fromJson(modelInfo, ModelInfoBean::class.java)
                    // The path goes through the manager instance held by TtsManager, not
                    // necessarily this one; when local test mode is off the stored path is kept as
                    // it is.
                    modelBean.path = TtsManager.getInstance().modelReplaceManager.replaceLocalRes(modelBean)
                    mInitModelInfos.add(modelBean)
                }
            }
            // A missing key, an empty array or entries that all failed to parse fall through to
            // the built-in floor and wallpaper.
            if(mInitModelInfos.size == 0){
                return readDefaultDecorationConfig()
            }
            // Duplicates are dropped, keeping the first copy; the initial list and the edit list
            // get separate ArrayList copies, so edits do not change the initial list.
            val newlist = removeDupData(mInitModelInfos)
            mInitModelInfos.clear()
            mInitModelInfos = ArrayList(newlist)
            mModelInfos = ArrayList(newlist)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            // Any parse failure returns the default JSON instead of the stored string.
            return readDefaultDecorationConfig()
        }
        // The caller gets the raw stored string, which may still hold the duplicates removed
        // above.
        return modelJsonStr
    }

    /**
     * for 周边
     */
    fun updateDecorationInitConfig(info:ArrayList<ModelInfoBean>){
        // Replaces only the initial house list; the edit list keeps what it had.
        mInitModelInfos.clear()
        mInitModelInfos = ArrayList(info)
    }

    /**
     * 取默认配置
     */
    private fun readDefaultDecorationConfig():String{
        // The floor is type 2 and the wallpaper type 1; both have an empty path, which
        // delDecorationElement treats as loadable because of their default names.
        val floor = ModelInfoBean().apply {
            name = DEFAULT_FLOOR_NAME
            type = 2
            id = DEFAULT_FLOOR_ID
            path = ""
            modeType = "house"
        }
        mInitModelInfos.add(floor)

        val wall = ModelInfoBean().apply {
            name = DEFAULT_WALLPAPER_NAME
            type = 1
            id = DEFAULT_WALLPAPER_ID
            path = ""
            modeType = "house"
        }
        mInitModelInfos.add(wall)
        // The edit list is a copy of the initial list, so later edits leave the defaults
        // untouched.
        mModelInfos = ArrayList(mInitModelInfos)

        return Gson().toJson(mInitModelInfos)
    }

    /**
     * 初始化装扮配置
     */
    fun initDressConfig( ):String?{
        // Same flow as initDecorationConfig, with the dress key and three dress defaults.
        mInitDressInfos.clear()
        mDressInfos.clear()
        val modelJsonStr = DefaultSharedPrefsWrapper.getInstance().getString(KEY_DRESS_CONFIG_DATA, null)
        try {
            modelJsonStr?.let {
                val modelInfos = JSONArray(it)
                val modelJsonNum = modelInfos.length()
                for (i in 0 until modelJsonNum) {
                    val modelInfo = modelInfos.get(i).toString()
                    val modelBean =
                        Gson().fromJson(modelInfo, ModelInfoBean::class.java)
                    modelBean.path = TtsManager.getInstance().modelReplaceManager.replaceLocalRes(modelBean)
                    mInitDressInfos.add(modelBean)
                }
            }

            if(mInitDressInfos.size == 0){
                return readDefaultDressConfig()
            }

            val newlist = removeDupData(mInitDressInfos)
            mInitDressInfos.clear()
            mInitDressInfos = ArrayList(newlist)
            mDressInfos = ArrayList(newlist)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            return readDefaultDressConfig()
        }
        return modelJsonStr
    }

    /**
     * for 周边
     */
    fun updateDressInitConfig(info:ArrayList<ModelInfoBean>){
        // Replaces only the initial dress list, as updateDecorationInitConfig does for the house
        // list.
        mInitDressInfos.clear()
        mInitDressInfos = ArrayList(info)
    }

    /**
     * 取衣服默认配置
     */
    private fun readDefaultDressConfig():String{
        // The default top, bottom and shoes use types 1, 2 and 3, the same numbers getNameByType
        // and replaceDefaultConfig use.
        mInitDressInfos.add(buildDefaultConfig(1))
        mInitDressInfos.add(buildDefaultConfig(2))
        mInitDressInfos.add(buildDefaultConfig(3))
        mDressInfos = ArrayList(mInitDressInfos)

        return Gson().toJson(mInitDressInfos)
    }

    /**
     * Builds the default bean for dress type 1, 2 or 3; defaultConfig = true is what lets
     * delDressElement remove it despite its empty path, and what makes loadModelElement skip mutex
     * handling for it.
     */
    private fun buildDefaultConfig(id:Int):ModelInfoBean{
        val modelBean = ModelInfoBean()
        when(id){
            1 -> {
                modelBean.apply {
                    name = DEFAULT_TEE_NAME
                    defaultConfig = true
                    type = 1
                    this.id = DEFAULT_SHIRT_ID
                    path = ""
                    modeType = "dress"
                }
            }
            2->{
                modelBean.apply {
                    name = DEFAULT_SKIRT_NAME
                    defaultConfig = true
                    type = 2
                    this.id = DEFAULT_SKIRT_ID
                    path = ""
                    modeType = "dress"
                }
            }
            3->{
                modelBean.apply {
                    name = DEFAULT_SHOES_NAME
                    defaultConfig = true
                    type = 3
                    this.id = DEFAULT_SHOES_ID
                    path = ""
                    modeType = "dress"
                }
            }
        }
        return modelBean
    }

    /**
     * 更新首页配置
     */
    fun updateHomeConfig(info:ArrayList<ModelInfoBean>,type:String){
        // The whole new list is sent to the scene as one JSON string after every element of the
        // current initial list has been deleted by name.
        var modelJsonStr = Gson().toJson(info)
        when(type){
            "house"->{
                //先删除
                for (i in 0 until mInitModelInfos.size) {
                    val tmpInfo = mInitModelInfos.get(i)
                    UnityManager.deleteScene2Element(tmpInfo.name)
                }
                //无论何时都更新背景配置
                AppLogger.d(TAG,"动态更新背景配置 =$modelJsonStr")
                UnityManager.unityLoadAssesBundleJson(modelJsonStr)
            }
            "dress"-> {
                // If the person model is not set up yet, initPerson is called instead, and the
                // JSON built here is used only for logging.
                if(TtsManager.getInstance().modelLoadManager.isInitPersonModel()){
                    for(i in 0 until mInitDressInfos.size){
                        val tmpInfo = mInitDressInfos.get(i)
                        TtsSdkManager?.deleteSceneElement(tmpInfo.name)
                    }
                    AppLogger.d(TAG,"动态更新人物配置 =$modelJsonStr")
                    TtsSdkManager?.unityPlayerChangingClothes(modelJsonStr)
                }else{
                    AppLogger.d(TAG,"动态人物初始化 =$modelJsonStr")
                    TtsManager.getInstance().modelLoadManager.initPerson()
                }
            }
        }
        // The toast is shown only when the new list differs from the current edit list by size or
        // by id; the scene is updated in both cases.
        if(isSameConfig(info, type)){
            return
        }
        UniversalToast.showToast(context, context.resources.getString(R.string.update_homeconfig_success),2000)
    }

    /**
     * 判断是否改变了配置
     */
    fun isSameConfig(info:ArrayList<ModelInfoBean>,type:String):Boolean{
        // Any type other than "house" is checked against the dress edit list.
        if(type =="house"){
            return compareTwoArray(info,mModelInfos)
        }else{
            return compareTwoArray(info,mDressInfos)
        }
    }

    /**
     * Checks sizes, then that every id in info appears somewhere in editConfig; order is ignored,
     * so ids [1,2] and [2,1] match, and so do [1,1] and [1,2], since only presence is checked.
     */
    fun compareTwoArray(info:ArrayList<ModelInfoBean>,editConfig:ArrayList<ModelInfoBean>):Boolean{
        if(info.size != editConfig.size){
            return false
        }
        for( i in 0 until info.size){
            var isExist = false
            for(j in 0 until editConfig.size ){
                if(info[i].id == editConfig[j].id){
                    isExist = true
                }
            }
            if(!isExist){
                return false
            }
        }
        return true
    }

    /**
     * Returns the deduplicated edit list of the current page as JSON, or "" if serializing fails.
     */
    fun readEditModelConfig():String{
        try{
            if(!isDressSence()) {
                return Gson().toJson(removeDupData(mModelInfos))
            }else{
                return Gson().toJson(removeDupData(mDressInfos))
            }
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
            return ""
        }
    }

    /**
     * 获取当前更新过的配置
     */
    fun readLastModelConfig():String{
        try {
            // One pending item comes from loadModelElement: it replaces the same type in the edit
            // list, with its path now taken from the downloader's saved info for that name.
            if(mLastNeedLoadInfos.size == 1){
                val tmpInfo = mLastNeedLoadInfos.get(0)
                if(!isDressSence()) {
                    delDecorationElement(tmpInfo.type)
                    tmpInfo.name?.let {
                        tmpInfo.path = AssistantExtendModelDownloader.getModelSpInfo(
                            it,
                            "house"
                        ).saveUrl
                    }
                    mModelInfos.add(tmpInfo)
                    return Gson().toJson(mModelInfos)
                }else{
                    delDressElement(tmpInfo.type)
                    tmpInfo.name?.let {
                        tmpInfo.path = AssistantExtendModelDownloader.getModelSpInfo(
                            it,
                            "dress"
                        ).saveUrl
                    }
                    // A null mutexName skips conflict replacement, and the item is still added.
                    tmpInfo.mutexName?.let { replaceConflictModels(it) }
                    mDressInfos.add(tmpInfo)
                    return Gson().toJson(mDressInfos)
                }
            }else{
                // Any count other than one, including zero, comes from loadSuitModels or an empty
                // queue: every element of the current page is deleted and the whole edit list
                // becomes the pending list.
                if(!isDressSence()) {
                    delAllModelElement(mModelInfos)
                    mModelInfos.clear()
                    for (i in 0 until mLastNeedLoadInfos.size) {
                        mLastNeedLoadInfos.get(i).name?.let {
                            mLastNeedLoadInfos.get(i).path = AssistantExtendModelDownloader.getModelSpInfo(
                                it,
                                "house"
                            ).saveUrl
                        }
                    }
                    mModelInfos = ArrayList(mLastNeedLoadInfos)
                    return Gson().toJson(mModelInfos)
                }else{
                    delAllDressElement()
                    mDressInfos.clear()
                    for (i in 0 until mLastNeedLoadInfos.size) {
                        mLastNeedLoadInfos.get(i).name?.let {
                            mLastNeedLoadInfos.get(i).path = AssistantExtendModelDownloader.getModelSpInfo(
                                it,
                                "dress"
                            ).saveUrl
                        }
                    }
                    mDressInfos = ArrayList(mLastNeedLoadInfos)
                    return Gson().toJson(mDressInfos)
                }
            }
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
            // On failure the caller still gets the current edit list as JSON.
            return readEditModelConfig()
        }

    }

    private fun removeDupData(list : ArrayList<ModelInfoBean>):ArrayList<ModelInfoBean>{
        val newModelInfos = arrayListOf<ModelInfoBean>()
        for(i in 0 until list.size){
            if(!newModelInfos.contains(list[i])){
                newModelInfos.add(list[i])
            }
        }
        return newModelInfos
    }

    /**
     * 退出并保存时，将前一份json配置修改
     */
    fun saveModelInfoConfig(){
        // Commits the space id too, so a later restoreModelInfoConfig does not roll the space
        // back.
        initSpaceId = editSpaceId
        isChangeSpace = false
        // Only the current page's lists are committed and persisted; the other page's edit list
        // stays unsaved.
        if(!isDressSence()) {
            mInitModelInfos.clear()
            mInitModelInfos = ArrayList(mModelInfos)
            try {
                DefaultSharedPrefsWrapper.getInstance().putString(KEY_MODEL_CONFIG_DATA,Gson().toJson(mModelInfos))
            }catch (e:Exception){
                AppLogger.e("exception: ", e)
            }
        }else{
            mInitDressInfos.clear()
            mInitDressInfos = ArrayList(mDressInfos)
            try {
                DefaultSharedPrefsWrapper.getInstance().putString(KEY_DRESS_CONFIG_DATA,Gson().toJson(mDressInfos))
            }catch (e:Exception){
                AppLogger.e("exception: ", e)
            }
        }

    }

    /**
     * Rolls the current page back to its initial list: the space id in preferences is rewritten
     * first, then the edit elements are removed from the scene and the initial list is loaded
     * again.
     */
    fun restoreModelInfoConfig(){
        try{
            //恢复周边编辑配置
            if(initSpaceId != editSpaceId){
                DefaultSharedPrefsWrapper.getInstance().putInt(KEY_MODEL_SPACE_ID,initSpaceId)
                editSpaceId = initSpaceId
                isChangeSpace = false
            }
            if(!isDressSence()) {
                val modelJsonStr = Gson().toJson(mInitModelInfos)
                delAllModelElement(mModelInfos)
                UnityManager.unityLoadAssesBundleJson(modelJsonStr)
                mModelInfos = ArrayList(mInitModelInfos)
            }else{
                delAllDressElement()
                val modelJsonStr = Gson().toJson(mInitDressInfos)
                TtsSdkManager?.unityPlayerChangingClothes(modelJsonStr)
                mDressInfos = ArrayList(mInitDressInfos)
            }
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Pushes the initial dress list to the scene without deleting elements first and without
     * changing either dress list.
     */
    fun retoreAllConfig(){
        AppLogger.d(TAG,"退出时光旅行恢复模型配置")
        var dressjson = Gson().toJson(mInitDressInfos)
        TtsSdkManager?.unityPlayerChangingClothes(dressjson)
    }

    /**
     * 装载模型
     * 装扮 commont : house
     * 装饰 common : dress
     */
    fun loadModelElement(info:ModelInfoBean?){
        // The pending queue is cleared before the null check, so an older queued item is dropped
        // even when info is null.
        mLastNeedLoadInfos.clear()
        info ?: return
        // Only a user pick clears the conflict labels; defaults loaded by replaceDefaultConfig
        // leave the labels gathered by replaceConflictModels in place.
        if(!info.defaultConfig) {
            mutexCurInfos.clear()
        }
        info.path = replaceLocalRes(info)
        if(!info.defaultConfig) {
            // A non-default item with no path after replaceLocalRes is queued and not loaded;
            // readLastModelConfig finishes it with the downloaded path.
            if (info.path.isNullOrEmpty()) {
                mLastNeedLoadInfos.add(info)
                return
            }
        }
        try {
            val tmpInfos = ArrayList<ModelInfoBean>()
            tmpInfos.add(info)
            val modelJsonStr = Gson().toJson(tmpInfos)
            // On the house page the item replaces the first loaded element of the same type and is
            // then loaded alone.
            if (!isDressSence()) {
                delDecorationElement(info.type)
                mModelInfos.add(info)
                UnityManager.unityLoadAssesBundleJson(modelJsonStr)
            } else {
                // Only the first item of this type that has a non-empty path or is a default is
                // removed. Other entries of the same type with an empty path stay in the list.
                delDressElement(info.type)
                // For a user pick, the label of the item's own type is added first, so
                // showMutexInfos in replaceConflictModels fires only when at least one other label
                // was added.
                if(!info.defaultConfig) {
                    getNameByType(info.type)?.let { mutexCurInfos.add(it) }
                    info.mutexName?.let { replaceConflictModels(it) }
                }
                mDressInfos.add(info)
                TtsSdkManager?.unityPlayerChangingClothes(modelJsonStr)
            }
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 替换模型
     */
    fun replaceLocalRes(info:ModelInfoBean):String?{
        // Outside local test mode the stored path is returned unchanged.
        if(!isLocalTest){
            return info.path
        }
        var path:String?
        info.matUrl?.let {
            AppLogger.d(TAG,"下载的模型路径path = $it")
            // Keeps the part after the first "-"; for "abc-model.ab" pos is 4 and partUrl is
            // "model.ab", and with no "-" pos is 0 and the whole string is kept.
            val pos = it.indexOf("-") + 1
            val partUrl = it.substring(pos)
            path = if(info.modeType.equals("dress")){
                "/sdcard/ab/2.6.0.0-2.0.0.0-$partUrl"
            }else{
                "/sdcard/ab/2.5.0.0-2.0.0.0-$partUrl"
            }
            AppLogger.d(TAG,"替换后的本地路径 = $path")
            return path
        }
        return info.path
    }

    /**
     * 初始化互斥表
     */
    fun initMutexInfosMap(infoMap:ArrayList<List<MutexInfo>>){
        // Later entries with the same name overwrite earlier ones; null or empty groups and
        // entries without a name are skipped.
        for( list in infoMap ){
            if(list.isNullOrEmpty()){
                continue
            }
            for(mutexInfo in list){
                mutexInfo.name?.let { mutexTotalInfos.put(it,mutexInfo) }
            }
        }
    }

    /**
     * 通过互斥表去替换模型
     */
    private fun replaceConflictModels(mutexName:String){
        // An unknown name, a null list or an empty list changes nothing beyond clearing
        // mutexCurTypes.
        val mutexInfo = mutexTotalInfos.get(mutexName)
        AppLogger.d(TAG,"互斥信息表 = ${Gson().toJson(mutexInfo)}")
        //默认是空的
        mutexCurTypes.clear()
        mutexInfo?.list?.let { conflictList ->
            mutexInfo.list?.let {
                if (it.size == 0) {
                    return
                }
            }
            AppLogger.d(TAG, "当前的配置 = ${Gson().toJson(mDressInfos)}")
            // Types are only collected during this loop and reset after it, so mDressInfos is not
            // changed while it is being iterated.
            for (tmpInfo in mDressInfos) {
                var isConflict = false
                for(conflictID in conflictList){
                    if(tmpInfo.mutexName.equals(conflictID)){
                        isConflict = true
                        break
                    }
                }
                //对应更新
                if((mutexInfo.type == 0 && isConflict)//黑名单
                    ||(mutexInfo.type == 1 && !isConflict)){//白名单
                    // A blacklist marks items whose mutexName is listed, a whitelist marks items
                    // whose mutexName is not listed; each marked item's type is reset and its
                    // label recorded.
                    mutexCurTypes.add(tmpInfo.type)
                    getNameByType(tmpInfo.type)?.let { mutexCurInfos.add(it) }
                }
            }
            //恢复默认配置
            for(type in mutexCurTypes){
                // Each reset goes through loadModelElement with a default bean, which does not
                // call back into this method, so there is no recursion.
                replaceDefaultConfig(type)
            }
            // One label is the picked item's own type, so more than one means a conflict was
            // resolved and the registered callback is told.
            if(mutexCurInfos.size > 1) {
                mutexInfosCallBack?.showMutexInfos(mutexCurInfos)
            }
        }
    }

    /**
     * 替换默认配置
     */
    fun replaceDefaultConfig(type:Int){
        AppLogger.d(TAG,"恢复默认配置 type =$type")
        // The default is loaded only if its name is set, which buildDefaultConfig does for types 1
        // to 3.
        val tmpInfo = buildDefaultConfig(type)
        tmpInfo.name?.let { loadModelElement(tmpInfo) }
    }

    /**
     * 切换套装
     */
    fun loadSuitModels( info:ArrayList<ModelInfoBean>){
        // If any item lacks a path, the whole suit is queued for readLastModelConfig and nothing
        // in the scene changes.
        mLastNeedLoadInfos.clear()
        for(i in 0 until info.size){
            if (info.get(i).path.isNullOrEmpty()) {
                mLastNeedLoadInfos = ArrayList(info)
                return
            }
        }
        val modelJsonStr = Gson().toJson(info)
        if(!isDressSence()) {
            delAllModelElement(mModelInfos)
            mModelInfos.clear()
            mModelInfos = ArrayList(info)
            UnityManager.unityLoadAssesBundleJson(modelJsonStr)
        }else{
            delAllDressElement()
            mDressInfos.clear()
            mDressInfos = ArrayList(info)
            TtsSdkManager?.unityPlayerChangingClothes(modelJsonStr)
        }
    }

    /**
     * 根据模型类型删除模型
     */
    fun delModelElement(type:Int){
        // Deletes the first loaded element of that type from the current page's edit list and from
        // the scene.
        if(!isDressSence()) {
            delDecorationElement(type)
        }else{
            delDressElement(type)
        }
    }

    /**
     * 删除当个家居装扮元素
     */
    private fun delDecorationElement(type:Int){
        for( i in 0 until mModelInfos.size){
            val tmpInfo = mModelInfos.get(i)
            // Items with an empty path, other than the defaults, were never loaded into the scene,
            // so they are neither deleted nor removed from the list.
            if(tmpInfo.type == type){
                // Items with an empty path, other than the defaults, were never loaded into the
                // scene, so they are neither deleted nor removed from the list.
                if (tmpInfo.path.isNullOrEmpty() && tmpInfo.name != DEFAULT_FLOOR_NAME
                    && tmpInfo.name != DEFAULT_WALLPAPER_NAME) {
                }else{
                    UnityManager.deleteScene2Element(tmpInfo.name)
                    mModelInfos.remove(tmpInfo)
                    // Stopping right after remove keeps the index loop from reading past the
                    // shortened list, and only one element per type is removed.
                    break
                }
            }
        }
    }

    /**
     * 删除当个穿衣元素
     */
    private fun delDressElement(type:Int){
        val modelJsonStr = Gson().toJson(mDressInfos)
        for( i in 0 until mDressInfos.size){
            val tmpInfo = mDressInfos.get(i)
            if(tmpInfo.type == type){
                // Items with an empty path that are not defaults were never loaded, so they are
                // neither deleted nor removed.
                if (tmpInfo.path.isNullOrEmpty() && !tmpInfo.defaultConfig) {
                }else{
                    TtsSdkManager?.deleteSceneElement(tmpInfo.name)
                    mDressInfos.remove(tmpInfo)
                    break
                }
            }
        }
    }

    /**
     * Works on any list passed in, so the cached mOldModelInfos can be cleared from the scene as
     * well as the edit list.
     */
    private fun delAllModelElement(list : ArrayList<ModelInfoBean>){
        for(i in 0 until list.size){
            UnityManager.deleteScene2Element(list.get(i).name)
        }
        list.clear()
    }

    /**
     * Always works on the dress edit list and empties it after deleting every element by name.
     */
    private fun delAllDressElement(){
        for(i in 0 until mDressInfos.size){
            TtsSdkManager?.deleteSceneElement(mDressInfos.get(i).name)
        }
        mDressInfos.clear()
    }

    /**
     * 通过type查找id
     */
    fun getModelId(type:Int):Int{
        // Returns the id of the first item of that type on the current page, or -1 if there is
        // none.
        var isDecoration = !isDressSence()
        if(isDecoration){
            for( i in 0 until mModelInfos.size){
                val tmpInfo = mModelInfos.get(i)
                if(tmpInfo.type == type){
                    return tmpInfo.id
                }
            }
        }else{
            for( i in 0 until mDressInfos.size){
                val tmpInfo = mDressInfos.get(i)
                if(tmpInfo.type == type){
                    return tmpInfo.id
                }
            }
        }
        return -1
    }

    /**
     * 通过localstorages改变周边,先缓存当前配置，再请求新的配置
     */
    @Throws(JSONException::class)
    fun updateSpaceModles(list:ArrayList<ModelInfoBean>):Unit{
        // Trace: initial 1, stored 3 sets isChangeSpace and reloads; a later stored 1 with the
        // flag set clears it and reloads; stored 1 with the flag clear returns at once.
        val newSpaceId = DefaultSharedPrefsWrapper.getInstance().getInt(KEY_MODEL_SPACE_ID, 1)
        editSpaceId = newSpaceId
        if(initSpaceId != newSpaceId){
            isChangeSpace = true
        }else{
            if(isChangeSpace){
                isChangeSpace = false
            }else{
                return
            }
        }
        // The previous edit list is kept so updateSpaceDownLoadModles can remove those elements
        // from the scene once the new models are downloaded; this call must therefore run first.
        mOldModelInfos = ArrayList(mModelInfos)
        mModelInfos.clear()
        mModelInfos = ArrayList(list)
        //拉取远程文件
        AssistantExtendModelDownloader.updateHomeConfig(Gson().toJson(list),"changeRoom")
    }

    /**
     * 通过localstorages改变周边,加载完成后卸载之前的模型，装载新的模型
     */
    fun updateSpaceDownLoadModles(list:ArrayList<ModelInfoBean>):Unit{
        //不论当前处于哪个页面都执行
        try {
            // Elements cached by updateSpaceModles are removed from the scene whichever page is on
            // top, and the edit list takes the downloaded list.
            delAllModelElement(mOldModelInfos)
            mModelInfos.clear()
            mModelInfos = ArrayList(list)
            val modelJsonStr = Gson().toJson(mModelInfos)
            //不在空间中不能再加载
            if(ActivityStack.getTopFragment() is DecorationFragment) {
                // New models are loaded only when the decoration page is the top fragment;
                // otherwise only the edit list changes.
                UnityManager.unityLoadAssesBundleJson(modelJsonStr)
            }
            // The updating flag on TtsManager is cleared only if the steps above don't throw.
            TtsManager.getInstance().isUpdatingCofig = false
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
    }

    //是否处于穿衣页面
    private fun isDressSence():Boolean {
        // Every page-dependent method routes through this static page value, so it must be set
        // before those calls.
        if (DecorationFragment.curPage == "dress") {
            return true
        }else{
            return false
        }
    }

    //改变衣服背景入口
    fun changeDressBg(isOpen:Boolean){
        // Opens or closes the clothing background in the scene.
        if(isOpen){
            UnityManager.unityOpenSwitchClothBG()
        }else{
            UnityManager.unityCloseSwitchClothBG()
        }
    }

    /**
     * Passes the end of entering the dress page on to the scene.
     */
    fun enterDressFinish(){
        UnityManager.unityEnterDressFinish()
    }

    /**
     * Returns a fixed label for dress types 1 to 3 and "" for any other type, never null, so the
     * callers' let blocks always add a label.
     */
    private fun getNameByType(id:Int):String?{
        when(id){
            1->{
                return "外套"
            }
            2->{
                return "裤子"
            }
            3->{
                return "鞋子"
            }
        }
        return ""
    }

    companion object{
        /**
         * Keys for the saved house JSON, the space id and the dress JSON.
         */
        const val TAG = "ModelReplaceManager"
        const val KEY_MODEL_CONFIG_DATA = "model_config_data"
        const val KEY_MODEL_SPACE_ID = "model_space_id"
        const val KEY_DRESS_CONFIG_DATA = "dress_config_data"

        //默认配置
        const val DEFAULT_FLOOR_ID = 200001
        /**
         * Shares its value with DEFAULT_SHIRT_ID; ids are only compared within a single page's
         * list, so the two do not meet.
         */
        const val DEFAULT_WALLPAPER_ID = 100001
        const val DEFAULT_FLOOR_NAME = "default_floor"
        const val DEFAULT_WALLPAPER_NAME = "default_wallpaper"

        const val DEFAULT_SHIRT_ID = 100001
        const val DEFAULT_SKIRT_ID = 200001
        const val DEFAULT_SHOES_ID = 300001

        const val DEFAULT_TEE_NAME = "normal_top_default_tee"
        const val DEFAULT_SKIRT_NAME = "normal_bottom_default_skirt"
        const val DEFAULT_SHOES_NAME = "normal_foot_default_shoes"

        /**
         * Static, so one callback is shared by every instance and stays set until it is replaced
         * with null.
         */
        @JvmField
        var mutexInfosCallBack : MutexInfosCallBack?=null

        fun setMutexInfosCallBack(callBack: MutexInfosCallBack?) {
            mutexInfosCallBack = callBack
        }

        /**
         * Receives the labels of the picked type and of the types reset to defaults after a mutex
         * conflict.
         */
        interface MutexInfosCallBack{
            fun showMutexInfos(infos:ArrayList<String>)
        }
    }

}
