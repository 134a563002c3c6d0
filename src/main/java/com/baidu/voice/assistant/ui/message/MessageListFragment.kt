/*
 * Shows one account type's messages as a paged list, loading and reacting to taps on them. The
 * lists come from MessageListViewModel through two LiveData observers: one feeds each message page
 * into the BasePagingFragment refresh and load-more callbacks, and the other handles claiming a
 * compensation reward. onRefresh and onLoadMore set mLoadType before asking for data.
 * handleLoadComplete then reads it to choose which paging callback receives a successful page. A
 * compensation tap sends a reward request; its result updates that row's msgStatus, fills the
 * activity-scoped MessageSharedViewModel and opens an obtain screen.
 */
package com.baidu.voice.assistant.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.error.ServerException
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.fragment.BasePagingFragment
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.mall.MallFragment
import com.baidu.voice.assistant.ui.message.decoration.TimeDecoration
import com.baidu.voice.assistant.ui.message.holder.MessageContentHolder
import com.baidu.voice.assistant.ui.message.model.MessageContent
import com.baidu.voice.assistant.ui.message.model.RewardCompensate
import com.baidu.voice.assistant.ui.message.model.TYPE_ACTIVITY
import com.baidu.voice.assistant.ui.message.model.TYPE_COMPENSATE
import com.baidu.voice.assistant.ui.message.model.TYPE_MARKET
import com.baidu.voice.assistant.ui.message.model.TYPE_UPDATE
import com.baidu.voice.assistant.ui.message.repo.MessageListRepository
import com.baidu.voice.assistant.ui.message.ubc.MessageUbcManager
import com.baidu.voice.assistant.ui.message.utils.IMUtils
import com.baidu.voice.assistant.ui.message.vm.MessageListViewModel
import com.baidu.voice.assistant.ui.message.vm.MessageSharedViewModel
import com.baidu.voice.assistant.ui.message.widget.MessageLoadingDialog
import com.baidu.voice.assistant.ui.message.widget.MessageObtainFragment
import com.baidu.voice.assistant.ui.message.widget.MessageObtainGoodsFragment
import com.baidu.voice.assistant.ui.settings.AboutFragment
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.EmptyView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

class MessageListFragment : BasePagingFragment<MessageContent>() {

    companion object {
        const val TAG = "MessageListFragment"

        const val BUNDLE_KEY_ACCOUNT_TYPE = "bundle_key_account_type"
        const val BUNDLE_KEY_SOURCE = "bundle_key_source"

        const val ON_REFRESH = 1
        const val LOAD_MORE = 2

        /**
         * Puts the account type and source into the arguments Bundle that the lazy properties
         * below read back; source defaults to "home" and the enter animation is turned off.
         */
        fun buildIntent(accountType: Int, source: String = "home"): DuIntent {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_KEY_ACCOUNT_TYPE, accountType)
            bundle.putString(BUNDLE_KEY_SOURCE, source)
            return DuIntent(MessageListFragment::class.java, bundle).apply {
                setEnterAnim(false)
            }
        }
    }

    // 拉取方式
    @IntDef(ON_REFRESH, LOAD_MORE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadingType

    /**
     * Null when the fragment has no arguments, 0 when the key is missing; getTitleByType maps both
     * of these to "未知".
     */
    private val accountType by lazy { arguments?.getInt(BUNDLE_KEY_ACCOUNT_TYPE, 0) }
    private val source by lazy { arguments?.getString(BUNDLE_KEY_SOURCE, "home") }
    /**
     * Derived from accountType on first use and passed as-is to every getMessageList call and to
     * setMsgRead.
     */
    private val contactsId by lazy { IMUtils.getContactsByType(accountType) }

    override fun isLazyLoadEnable(): Boolean {
        return false
    }

    private val messageListViewModel: MessageListViewModel by viewModels()

    private var mLoadingView: EmptyView? = null
    @LoadingType
    var mLoadType = ON_REFRESH
    /**
     * Scoped to the activity, so values set here outlive this fragment; onDestroy clears the
     * compensate info for that reason.
     */
    private val mSharedViewModel: MessageSharedViewModel by activityViewModels()
    override fun providePagingRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val inflate = inflater.inflate(R.layout.fragment_message_list, container, false)
        // Assigned here, before initRecycler configures mRecyclerView in onViewCreated.
        mRecyclerView = inflate.findViewById(R.id.recycler)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers and views are set up before the base class's onViewCreated runs.
        bindObservers()
        initView(view)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 初始化view
     * */
    private fun initView(view: View) {
        mLoadingView = view.findViewById(R.id.loading)
        mLoadingView?.showLoadingView()
        initTopBar(view)
        initRecycler(view)
    }

    /**
     * 绑定ViewModel
     * */
    private fun bindObservers() {
        messageListViewModel.messageListLiveData.observe(viewLifecycleOwner, object : Observer<Result<DuDataList<MessageContent>>> {
            override fun onChanged(result: Result<DuDataList<MessageContent>>) {
                when (result.state) {
                    // 失败
                    -1 -> {
                        // The error branch checks the result's own isLoadMore flag instead of
                        // mLoadType; only a load-more failure keeps the list and shows a toast,
                        // while a first-page failure swaps in the network-error view.
                        if (result.isLoadMore) {
                            handleLoadMoreError()
                            UniversalToast.showToast(requireContext(), "加载失败，请重试~")
                        } else {
                            mLoadingView?.visibility = View.GONE
                            mLoadingView?.showNetError()
                        }
                    }
                    // 成功
                    0 -> {
                        mLoadingView?.visibility = View.GONE
                        val data = result.data
                        // Which paging callback gets this page is decided by mLoadType in
                        // handleLoadComplete.
                        handleLoadComplete(data)
                    }
                    // 加载中
                    1 -> {
                        mLoadingView?.showLoadingView()
                    }
                    // 空数据
                    2 -> {
                        if (result.isLoadMore) {
                            // An empty load-more page is turned into an end-of-list page, not
                            // shown as an empty screen.
                            handleLoadMoreEmpty()
                        } else {
                            mLoadingView?.showDataEmpty()
                        }
                    }
                }
            }
        })

        messageListViewModel.rewardLiveData.observe(viewLifecycleOwner, object : Observer<Result<RewardCompensate>> {
            override fun onChanged(result: Result<RewardCompensate>) {
                when (result.state) {
                    // 失败
                    -1 -> {
                        GlobalFloat.dismiss("tag_message_loading_dialog")
                        // Only a ServerException gets a toast; any other failure just closes the
                        // loading dialog.
                        val exception = result.exception?.error as? ServerException
                        if (exception != null) {
                            when (exception.status) {
                                -8 -> {
                                    //奖励已领取
                                    UniversalToast.showToast(requireContext(), "该补偿已领取~")
                                    // Both -8 and -7 still refresh the row, so its msgStatus stays
                                    // in step with the server even though the claim failed.
                                    handleRewardResult(-8, result.data?.messageContent)
                                }
                                -7 -> {
                                    //奖励已过期
                                    UniversalToast.showToast(requireContext(), "该补偿已过期~")
                                    handleRewardResult(-7, result.data?.messageContent)
                                }
                                else -> {
                                    UniversalToast.showToast(requireContext(), "领取失败，请稍后重试~")
                                }
                            }
                        }
                    }
                    // 成功
                    0 -> {
                        GlobalFloat.dismiss("tag_message_loading_dialog")
                        val data = result.data
                        if (data?.success == true) {
                            // A successful claim is recorded with the same -8 code as an
                            // already-claimed reward, so the row ends with msgStatus 2.
                            handleRewardResult(-8, data.messageContent)
                            //弹过渡动画
                            val content = data.messageContent
                            // The resInfos are stored before either obtain screen opens. An empty
                            // or null goods list picks MessageObtainFragment; otherwise
                            // MessageObtainGoodsFragment opens.
                            mSharedViewModel.setCompensateInfo(content?.resInfos)
                            val goods = content?.resInfos?.goods
                            if (goods.isNullOrEmpty()) {
                                DuRouter.open(sContext, MessageObtainFragment.buildIntent())
                            } else {
                                DuRouter.open(sContext, MessageObtainGoodsFragment.buildIntent())
                            }
                            val update = data.update
                            if (update != null) {
                                val coins = update.user_coin
                                // Posted instead of applied at once; if
                                // HomeFragment.getHomeFragment() returns null, the coin count is
                                // simply not shown.
                                safetyHandler.post {
                                    val fragment = HomeFragment.getHomeFragment()
                                    fragment?.setStarNumber(coins)
                                }
                            }
                        }
                    }
                    // 加载中
                    1 -> {
                        // The dialog is closed by tag in both the failure and success branches
                        // above.
                        MessageLoadingDialog(this@MessageListFragment).showUnityLoadingDialog()
                    }
                }
            }
        })
    }

    /**
     * 处理LoadMore fail
     * */
    fun handleLoadMoreError() {
        postLoadMoreFailed(null)
    }

    /**
     * 处理空数据
     * */
    fun handleLoadMoreEmpty() {
        // Builds an empty page whose paging is marked isEnd, so canLoadMore returns false from
        // then on and no more pages are requested.
        val duDataList = DuDataList<MessageContent>()
        val dataList = mutableListOf<MessageContent>()
        duDataList.data = dataList
        val paging = Paging()
        paging.isEnd = true
        duDataList.paging = paging
        postLoadMoreSucceed(duDataList)
    }

    /**
     * 处理领取结果
     * */
    fun handleRewardResult(errorCode: Int, content: MessageContent?) {
        // A null content, or an id not found in the list, leaves the list unchanged. A null id,
        // however, fails on the !! below.
        content ?: return
        val position = findPositionById(content.id!!)
        if (position == -1) return
        val messageContent = dataList[position] as? MessageContent
        messageContent?.let {
            // -8 maps to 2, -7 to 1 and any other code to 0. The change is shown only through
            // notifyItemChanged on that one position.
            messageContent.msgStatus = when (errorCode) {
                -8 -> 2
                -7 -> 1
                else -> 0
            }
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * find message content by id
     * */
    private fun findPositionById(id: String): Int {
        // Scans the whole list and keeps the last match, skipping items that are not
        // MessageContent; for example, ids ["a","b","a"] searched for "a" give 2, and no match
        // gives -1.
        var position = -1
        dataList.forEachIndexed { index, item ->
            if (item is MessageContent) {
                if (item.id == id) position =
                    index
            }
        }
        return position
    }

    /**
     * 处理加载
     * */
    fun handleLoadComplete(data: DuDataList<MessageContent>?) {
        when (mLoadType) {
            // Only a refresh marks the conversation as read, through the shared view model; a
            // load-more page does not.
            ON_REFRESH -> {
                postRefreshSucceed(data)
                //当前会话设置已读
                mSharedViewModel.setMsgRead(contactsId)
            }
            LOAD_MORE -> {
                postLoadMoreSucceed(data)
            }
        }
        // A show event is logged after every successful page, first or later.
        MessageUbcManager.ubcMessageListEvent(MessageUbcManager.UBC_TYPE_SHOW, source!!)
    }

    /**
     * 初始化topbar
     * */
    private fun initTopBar(view: View) {
        val topBar = view.findViewById<TopBar>(R.id.top_bar)
        topBar.setTitle(getTitleByType(accountType))
        topBar.setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                // A back tap is logged before the fragment pops itself.
                MessageUbcManager.ubcMessageListEvent(source = source!!, value = "back")
                popSelf()
            }
        })
    }

    /**
     * 根据accountType获取topBar title
     * */
    fun getTitleByType(accountType: Int?): String {
        // Takes a nullable type because accountType is null when no arguments were passed.
        return when (accountType) {
            TYPE_UPDATE -> {
                "更新通知"
            }
            TYPE_MARKET -> {
                "商城通知"
            }
            TYPE_ACTIVITY -> {
                "活动通知"
            }
            TYPE_COMPENSATE -> {
                "补偿通知"
            }
            else -> "未知"
        }
    }

    private fun initRecycler(view: View) {
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(requireContext())
            //去除拖动回弹
            overScrollMode = View.OVER_SCROLL_NEVER
            //去除item刷新闪烁的问题
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(TimeDecoration(sContext))
        }
    }

    override fun onRefresh(fromUser: Boolean) {
        super.onRefresh(fromUser)
        mLoadType = ON_REFRESH
        // No anchor is passed, so a refresh asks for the list from the start.
        messageListViewModel.getMessageList(contactsId)
    }

    override fun onLoadMore(paging: Paging) {
        super.onLoadMore(paging)
        mLoadType = LOAD_MORE
        // The view model supplies the anchor, and the page size comes from
        // MessageListRepository.COUNT_PAGE_LOAD_MORE.
        val anchor = messageListViewModel.getAnchor()
        messageListViewModel.getMessageList(contactsId, anchor, MessageListRepository.COUNT_PAGE_LOAD_MORE)
    }

    /**
     * canLoadMore
     * */
    override fun canLoadMore(): Boolean {
        // Checked before the base class's own rule, so a page marked isEnd, including the
        // synthetic one from handleLoadMoreEmpty, stops paging.
        if (mPaging.isEnd == true) return false
        return super.canLoadMore()
    }

    override fun addHolders(builder: SugarAdapter.Builder): SugarAdapter.Builder {
        builder.add(
            MessageContentHolder::class.java,
            object : SugarHolder.OnCreatedCallback<MessageContentHolder> {
                override fun onCreated(holder: MessageContentHolder) {
                    // Each created holder gets a listener that runs the type-specific action first
                    // and then logs the click with the message title and account name.
                    holder.setOnItemClickListener(object : OnItemClickListener<MessageContent> {
                        override fun onClick(t: MessageContent, position: Int) {
                            //处理item click
                            handleMessageClick(t, position)
                            MessageUbcManager.ubcMessageListEvent(source = source!!, messageTitle = t.title!!, accountName = getTitleByType(accountType))
                        }
                    })
                }
            })
        return builder
    }

    /**
     * 处理点击
     * */
    private fun handleMessageClick(t: MessageContent, position: Int) {
        when (t.type) {
            TYPE_UPDATE -> {
                startFragment(AboutFragment.buildIntent())
                MessageUbcManager.ubcShowLandingPop("update")
            }
            TYPE_MARKET -> {
                // Market messages jump to the mall tab and goods given by mallGoods, which must
                // carry all three ids.
                startFragment(MallFragment.buildIntent(targetMainTabId = t.mallGoods?.mainTabId!!, targetSubTabId = t.mallGoods?.subTabId!!, targetGoodsId = t.mallGoods?.resId!!))
                MessageUbcManager.ubcShowLandingPop("market")
            }
            TYPE_ACTIVITY -> {
                startFragment(MessageWebLandingFragment.buildIntent(t.schema?.url!!))
                MessageUbcManager.ubcShowLandingPop("activity")
            }
            TYPE_COMPENSATE -> {
                // Compensation messages do not navigate here; the reward result arrives later
                // through rewardLiveData and is handled in bindObservers.
                messageListViewModel.requestRewardCompensate(t)
                MessageUbcManager.ubcShowLandingPop("compensate", t.resInfos)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the compensate info held in the activity-scoped view model, which would otherwise
        // keep the last claimed resInfos after this fragment is gone.
        mSharedViewModel.setCompensateInfo(null)
    }
}
