/*
 * Drives a chat-style RecyclerView list in which older pages load at the top and new messages are
 * appended at the bottom. Callers chain setRecyclerView, setAdapter and setIMPagingListener, then
 * call build(), which attaches the adapter, takes the adapter's own list as mDataList and
 * registers a scroll listener. build() must run before any call that reads mDataList. Scrolling
 * near the top calls loadMore, which inserts a progress item at index 0 and asks the listener for
 * the next page; the caller then reports the outcome through the post*Succeed/post*Failed methods.
 * Placeholder items are tracked by reference in nullable fields, and clearLoadingEmptyAndError
 * removes whichever of them are present and resets the loading flag.
 */
package com.baidu.voice.assistant.ui.travel.base

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging

open class IMPagingManager<T : DuAny> {

    lateinit var mRecyclerView: RecyclerView

    /**
     * This is the adapter's own backing list, cast in build(), so every edit here changes what the
     * adapter shows and is followed by a matching notify call.
     */
    lateinit var mDataList: MutableList<Any>
    /**
     * For each placeholder field, non-null means that item is currently in mDataList;
     * removeDataItem finds it by identity, not equality.
     */
    var mLoadMoreProgressItem: Any? = null
    var mRefreshEmptyItem: Any? = null
    var mLoadMoreEndItem: Any? = null
    var mRefreshErrorItem: Any? = null
    var mLoadMoreErrorItem: Any? = null

    /**
     * onBeforeRefresh is fired only by the first refresh that gets past the initialization and
     * loading checks.
     */
    private var mIsFirstRefresh: Boolean = true
    /**
     * Set by refresh and loadMore, and cleared only by clearLoadingEmptyAndError; it blocks
     * overlapping requests.
     */
    private var mIsLoading = false
    lateinit var mAdapter: SugarAdapter
    private lateinit var mListener: IMPagingListener
    /**
     * Null means no usable page is known; only handlePaging assigns it, and canLoadMore refuses to
     * load while it is null.
     */
    private var mPaging: Paging? = null
    /**
     * A load is triggered when the first completely visible position is at or below this value; 0
     * means the top item must be fully visible.
     */
    var scrollLoadMoreThreshold = 0
    /**
     * When true, onScrolled ignores every scroll, so no load is triggered by scrolling.
     */
    var isHandleScrollEvent = false

    fun isFooterErrorShowing(): Boolean {
        return mLoadMoreErrorItem != null
    }

    fun isEmptyShowing(): Boolean {
        return mRefreshEmptyItem != null
    }

    fun isFooterEndShowing(): Boolean {
        return mLoadMoreEndItem != null
    }

    fun isErrorShowing(): Boolean {
        return mRefreshErrorItem != null
    }

    fun setRecyclerView(recyclerView: RecyclerView): IMPagingManager<T> {
        mRecyclerView = recyclerView
        return this
    }

    fun setAdapter(adapter: SugarAdapter): IMPagingManager<T> {
        mAdapter = adapter
        return this
    }

    fun setIMPagingListener(listener: IMPagingListener): IMPagingManager<T> {
        mListener = listener
        return this
    }

    fun build(): IMPagingManager<T> {
        mRecyclerView.adapter = mAdapter
        mDataList = mAdapter.getList() as MutableList<Any>
        init()
        return this
    }

    fun init() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@IMPagingManager.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                this@IMPagingManager.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy == 0 covers scroll callbacks with no vertical movement, such as those fired after a
        // layout pass.
        if (isHandleScrollEvent || dy == 0) {
            return
        }
        // 判断是否可以加载更多
        if (mPaging != null && mPaging!!.isEnd == true) {
            return
        }
        // 判断是否满足滚动触发加载更多的条件
        if (!isScrollingTriggerLoadingMore()) {
            return
        }
        // 判断是否可以加载更多
        if (canLoadMore()) {
            loadMore(mPaging)
        }
    }

    private fun loadMore(paging: Paging?) {
        // The loading check is repeated inside the posted block, so two quick onScrolled calls
        // that both pass canLoadMore start only one load.
        mRecyclerView.post {
            if (somethingWrongHappened() || mIsLoading) {
                return@post
            }
            clearLoadingEmptyAndError()
            mIsLoading = true
            // Older pages go to index 0. If the listener returns null, insertDataItemToList adds
            // nothing but mIsLoading still stays true.
            insertDataItemToList(0, buildLoadMoreProgressItem())
            onLoadMore(paging)
        }
    }

    internal fun buildLoadMoreProgressItem(): Any? {
        mLoadMoreProgressItem = mListener.buildLoadMoreProgressItem()
        return mLoadMoreProgressItem
    }

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                mListener.listStateIdle()
                // canScrollVertically(1) returning false means no more content below, i.e. the
                // list is at the bottom.
                if (!mRecyclerView.canScrollVertically(1)) {
                    // 滚动到底部
                    mListener.onBottom()
                }
                if (!mRecyclerView.canScrollVertically(-1)) {
                    // 滚动到顶部
                    mListener.onTop()
                }
            }
        }
    }

    private fun isScrollingTriggerLoadingMore(): Boolean {
        val layoutManager = mRecyclerView.layoutManager!!
        val itemCount = layoutManager.itemCount
        // Other layout managers report 0 here, so with them any non-empty list meets a threshold
        // of 0 or more. Example: threshold 2 with first visible 1 gives true; with 3 it gives
        // false.
        val firstVisiblePosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
        return (itemCount > 0 && firstVisiblePosition <= scrollLoadMoreThreshold)
    }

    fun refresh(fromUser: Boolean) {
        mRecyclerView.post {
            if (somethingWrongHappened() || mIsLoading) {
                return@post
            }
            if (mIsFirstRefresh) {
                mListener.onBeforeRefresh()
                mIsFirstRefresh = false
            }
            mIsLoading = true
            onRefresh(fromUser)
        }
    }

    internal fun onRefresh(fromUser: Boolean) {
        mListener.onRefresh(fromUser)
    }

    internal fun onLoadMore(paging: Paging?) {
        mListener.onLoadMore(paging)
    }

    fun postRefreshSucceed(result: DuDataList<DuAny>?) {
        if (somethingWrongHappened()) {
            return
        }

        // The empty item is saved first because clearLoadingEmptyAndError nulls the field. If none
        // was showing, addItemAfterClearAll returns early and the old rows remain.
        val emptyItem = mRefreshEmptyItem
        clearLoadingEmptyAndError()
        if (handlePaging(result)) {
            addItemAfterClearAll(emptyItem)
            mRefreshEmptyItem = emptyItem
        } else {
            // handlePaging returned false, so result, its data and its paging are all non-null,
            // and the data is non-empty.
            val dataList = result!!.data
            mDataList.clear()
            mDataList.addAll(dataList!!)
            mAdapter.notifyDataSetChanged()
            // Posting lets the scroll run after notifyDataSetChanged has been laid out.
            mRecyclerView.post {
                scrollToBottomDelayed(false)
                mListener.listStateIdle()
            }
        }
        if (mPaging != null && mPaging!!.isEnd == true) {
        }
    }

    fun postRefreshFailed(throwable: Throwable?) {
        if (somethingWrongHappened()) {
            return
        }
        val errorItem = mRefreshErrorItem
        clearLoadingEmptyAndError()
        val errorMsg = getErrorMsg(throwable)
        // mPaging is still the value from the last successful load. When a page exists, the
        // current rows are kept and no error item is shown.
        if (mPaging == null) {
            // 没有加载到数据
            addItemAfterClearAll(errorItem)
            mRefreshErrorItem = errorItem
        } else {
            if (TextUtils.isEmpty(errorMsg)) {
            }
        }
    }

    fun postLoadMoreSucceed(result: DuDataList<DuAny>?) {
        if (somethingWrongHappened()) {
            return
        }
        clearLoadingEmptyAndError()
        // A page is inserted above the existing rows. An empty result sets mPaging to null, which
        // stops canLoadMore from allowing any later loads.
        if (!handlePaging(result)) {
            insertDataRangeToList(0, result!!.data)
            mRecyclerView.post {
                mListener.listStateIdle()
            }
        }
    }

    fun postLoadMoreFailed(throwable: Throwable?) {
        if (somethingWrongHappened()) {
            return
        }
        // The footer error item goes back at the top. If the field was null, nothing is inserted
        // and the field stays null.
        val errorItem = mLoadMoreErrorItem
        clearLoadingEmptyAndError()
        insertDataItemToList(0, errorItem)
        mLoadMoreErrorItem = errorItem
        throwable?.printStackTrace()
    }

    // 收到IM列表
    fun postReceiveIMList(result: DuDataList<DuAny>?) {
        if (somethingWrongHappened()) {
            return
        }
        val data = result?.data
        if (data == null || data.isEmpty()) {
            return
        }
        // While a load is pending, the progress item and mIsLoading are left as they are, so
        // arriving messages do not cancel the load in progress.
        if (!mIsLoading) {
            clearLoadingEmptyAndError()
        }
        // Incoming messages are appended at the end, and the list then scrolls smoothly to the
        // newest one.
        insertDataRangeToList(mDataList.size, result?.data)
        mRecyclerView.post {
            scrollToBottomDelayed(true)
            mListener.listStateIdle()
        }
    }

    /**
     * @param paging
     * @return Boolean true   清除原有数据，并显示空视图
     * false  清除原有数据，并显示数据列表
     */
    private fun handlePaging(paging: DuDataList<DuAny>?): Boolean {
        // Returns true when the result is null, its data is null or empty, or its paging is null;
        // in each of those cases mPaging becomes null.
        var shouldClearAll = false
        mPaging = if (paging == null) {
            shouldClearAll = true
            null
        } else {
            val dataList = paging.data
            if (dataList == null || dataList.isEmpty() || paging.paging == null) {
                shouldClearAll = true
                null
            } else {
                paging.paging
            }
        }
        return shouldClearAll
    }

    internal fun scrollToBottomDelayed(isSmooth: Boolean) {
        // Even with a delay of 0, the scroll waits for the message queue, so it runs after pending
        // layout. The target is the last adapter position.
        mRecyclerView.postDelayed({
            if (isSmooth) {
                mRecyclerView.smoothScrollToPosition(mAdapter.itemCount - 1)
            } else {
                mRecyclerView.scrollToPosition(mAdapter.itemCount - 1)
            }
        }, SCROLL_DELAY_TIME)
    }

    private fun getErrorMsg(throwable: Throwable?): String {
        // In debug mode the throwable's own message replaces this default text.
        var errorMsg = "似乎出了点问题..."
        if (throwable?.message != null && DebugModeConfig.DEBUG) {
            errorMsg = throwable.message!!
        }
        return errorMsg
    }

    /**
     * 清空原有列表，插入数据
     * @param data 数据
     */
    private fun addItemAfterClearAll(data: Any?) {
        if (data == null) {
            return
        }
        mDataList.clear()
        mDataList.add(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 不是在loading 时可能还需要判断 paging 按钮是否可用
     * @return true  能加载  ， false 不能加载
     */
    private fun canLoadMore(): Boolean {
        // All of these must hold: not loading, a page known, list non-empty, and no empty,
        // footer-error or end item showing.
        return !mIsLoading && mPaging != null && !isEmptyShowing()
                && mDataList.isNotEmpty() && !isFooterErrorShowing() && !isFooterEndShowing()
    }

    internal fun clearLoadingEmptyAndError() {
        mIsLoading = false
        if (mLoadMoreProgressItem != null) {
            removeDataItem(mLoadMoreProgressItem)
            mLoadMoreProgressItem = null
        }
        if (isEmptyShowing()) {
            removeDataItem(mRefreshEmptyItem)
            mRefreshEmptyItem = null
        }
        if (isErrorShowing()) {
            removeDataItem(mRefreshErrorItem)
            mRefreshErrorItem = null
        }
        if (isFooterErrorShowing()) {
            removeDataItem(mLoadMoreErrorItem)
            mLoadMoreErrorItem = null
        }
        if (isFooterEndShowing()) {
            removeDataItem(mLoadMoreEndItem)
            mLoadMoreEndItem = null
        }
    }

    internal fun somethingWrongHappened(): Boolean {
        // Every post* method and every deferred block calls this first, so calls made before
        // setRecyclerView do nothing instead of throwing.
        if (!this::mRecyclerView.isInitialized) {
            return true
        }
        return false
    }

    /**
     * 根据数据删除元素，会回调 notifyItemRemoved
     * @param target
     */
    fun removeDataItem(target: Any?) {
        // Only the first identical element is removed. If the target is absent or null, nothing
        // changes and no notify is sent.
        val tempSize = mDataList.size
        for (i in 0 until tempSize) {
            if (mDataList[i] === target) {
                mDataList.removeAt(i)
                mAdapter.notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * 根据角标删除元素，会回调 notifyItemRemoved
     * @param position
     */
    fun removeDataItemByPosition(position: Int) {
        mDataList.removeAt(position)
        mAdapter.notifyItemRemoved(position)
    }

    /**
     * 范围添加数据，会回调 notifyItemRangeInserted
     * @param position 范围添加数据的起始位置
     * @param data 需要添加的数据集合
     */
    private fun insertDataRangeToList(position: Int, data: List<DuAny>?) {
        // Only positions from 0 to size inclusive are accepted; a null or empty list sends no
        // notify.
        if (position < 0 || position > mDataList.size || data == null) {
            return
        }
        if (data.isNotEmpty()) {
            mDataList.addAll(position, data)
            mAdapter.notifyItemRangeInserted(position, data.size)
        }
    }

    /**
     * 范围移除数据
     * @param start
     * @param count
     */
    fun removeDataRangeFromList(start: Int, count: Int) {
        // The whole range must lie inside the list. Example: size 5, start 3, count 2 removes
        // indexes 3 and 4; count 3 is rejected.
        if (start < 0 || start >= mDataList.size || start + count > mDataList.size) {
            return
        }
        mDataList.subList(start, start + count).clear()
        mAdapter.notifyItemRangeRemoved(start, count)
    }

    /**
     * 添加数据，会回调 notifyItemInserted
     * @param data
     */
    internal fun insertDataItemToList(position: Int, data: Any?) {
        // position may equal the size, which appends at the end.
        if (position > mDataList.size || data == null) {
            return
        }
        mDataList.add(position, data)
        mAdapter.notifyItemInserted(position)
    }

    fun notifyItemChanged(index: Int, newData: Any?) {
        if (index > mDataList.size || newData == null) {
            return
        }
        // The replacement is deferred to a post, so the list changes after the current frame, not
        // during this call.
        mRecyclerView.post {
            mDataList.set(index, newData)
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     * 清空 RecyclerView
     */
    fun clearAllData() {
        mDataList.clear()
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * A zero delay still defers scrolling through postDelayed.
         */
        const val SCROLL_DELAY_TIME = 0L
        const val TAG = "IMPagingManager"
    }

}
