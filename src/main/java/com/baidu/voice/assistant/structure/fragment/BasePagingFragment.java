/*
 * Base fragment that shows a paged list in a pull-to-refresh RecyclerView and leaves the actual
 * fetching to subclasses. onCreate builds the SugarAdapter over mDataList, and onViewCreated wires
 * up the list. A refresh runs either right away or on the first lazy load. refresh and loadMore
 * set mIsLoading and call onRefresh or onLoadMore. The subclass then reports back through
 * postRefreshSucceed/Failed or postLoadMoreSucceed/Failed, which clear stale marker rows and
 * splice the results into mDataList. The progress, error, end and empty marker fields act as state
 * flags: a non-null value means that row is in the list, and canLoadMore reads them to decide
 * whether another page may be requested.
 */
package com.baidu.voice.assistant.structure.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultHeaderRefreshHolder;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreErrorHolder;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreProgressHolder;
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny;
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList;
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging;
import com.baidu.voice.assistant.uikit.refresh.AbRefreshHeadView;
import com.baidu.voice.assistant.uikit.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用分页加载Fragment基类
 * Entity可以根据实际情况重载
 */
public abstract class BasePagingFragment<T extends DuAny> extends LazyLoadFragment {

    public static final String TAG = "BasePagingFragment";

    /**
     * Built in onCreate over mDataList; every change to the list goes through the insert/remove
     * helpers below, which send the matching notify call.
     */
    public SugarAdapter mAdapter;

    /**
     * 是否为首次刷新
     */
    public boolean mIsFirstRefresh = true;

    /**
     * 数据列表
     */
    public List<Object> mDataList;

    /**
     * 分页信息
     */
    public Paging mPaging;
    /**
     * 正在刷新数据
     */
    public boolean mIsLoading;

    /**
     * Always a LinearLayoutManager created in initRecyclerView; the visible-position checks only
     * work with a linear manager.
     */
    public RecyclerView.LayoutManager mLayoutManager;

    public PullRecyclerView mRecyclerView;
    /**
     * Taken from provideHeadRefreshView in onCreate; when it is null, isHeaderRefreshEnable is
     * false and no header row is inserted.
     */
    public AbRefreshHeadView mHeaderRefreshView;

    // 加载更多
    public Object mLoadMoreProgressItem;

    /**
     * Non-null while the load-more error footer is in the list; canLoadMore stays false until
     * clearLoadingEmptyAndError drops it.
     */
    public Object mLoadMoreErrorItem;

    /**
     * Non-null while the end footer is shown; with the default buildLoadMoreEndItem it stays null.
     */
    public Object mLoadMoreEndItem;

    // 刷新头部
    public Object mRefreshErrorItem;

    /**
     * Non-null while the empty row is shown; canLoadMore is false during that time.
     */
    public Object mRefreshEmptyItem;


    /**
     * 首次刷新前调用
     */
    public void beforeFirstRefresh() {
        //
    }

    /**
     * 追加默认列表项
     */
    public abstract SugarAdapter.Builder addHolders(SugarAdapter.Builder builder);


    /**
     * 加载更多结束项
     */
    @Nullable
    public Object buildLoadMoreEndItem() {
        // With null, insertDataItemToList ignores the item, so no end footer is added and
        // isFooterEndShowing stays false.
        return null;
    }

    /**
     * 加载更多Loading项
     */
    @Nullable
    public Object buildLoadMoreProgressItem() {
        // Appended at the tail by loadMore and later removed by identity, searching from the end.
        return new DefaultLoadMoreProgressHolder.Data();
    }

    /**
     * The retry click calls loadMore with whatever mPaging holds at click time, so a failed page
     * is requested again with the same paging.
     */
    @Nullable
    public Object buildLoadMoreErrorItem(Throwable e) {
        final DefaultLoadMoreErrorHolder.Data data = new DefaultLoadMoreErrorHolder.Data();
        // 点击错误项时重新加载更多
        data.setOnItemClickListener((item, position) -> loadMore(mPaging));
        return data;
    }

    /**
     * refresh srcData empty item
     */
    @Nullable
    public Object buildRefreshEmptyItem() {
        // With null, addItemAfterClearAll returns at once, so an empty refresh leaves the earlier
        // rows in place.
        return null;
    }

    @Nullable
    public Object buildRefreshErrorItem(String msg) {
        // With null, a failed refresh with no paging leaves the current rows as they are.
        return null;
    }


    /**
     * 用于增加CustomHolder时获取位置
     */
    public int getCustomHeaderCount() {
        // Number of rows at the top of mDataList that refreshes keep; getHeaderCount adds one more
        // when the header refresh row is enabled.
        return 0;
    }

    /**
     * 用于滚动加载更多阈值(阈值为距离底部的距离)
     */
    public int getScrollLoadMoreThreshold() {
        // Number of items allowed below the last visible one before a load is triggered; with 0
        // the last item must be on screen.
        return 0;
    }

    /**
     * 是否处理滑动中事件
     */
    public boolean isHandleScrollEvent() {
        // Returning true turns off scroll-triggered loading in onScrolled; onScrollStateChanged
        // still runs.
        return false;
    }

    /**
     * 滚动停止事件
     */
    public void listStateIdle() {
        //
    }


    /**
     * listview滑动到最后一个时的回调
     */
    public void onBottom() {

    }

    /**
     * onLoadMore
     */
    public void onLoadMore(Paging paging) {
        //
    }

    /**
     * 获取刷新数据
     */
    public void onRefresh(boolean isRefreshEvent) {
        //
    }

    /**
     * 是否可以第一次刷新
     *
     * @return true
     */
    public boolean provideFirstRefreshEnable() {
        return true;
    }

    /**
     * headerRefreshView
     *
     * @return null
     */
    public AbRefreshHeadView provideHeadRefreshView() {
        return null;
    }

    /**
     * headerRefreshView使能
     *
     * @return false
     */
    public boolean provideHeadRefreshViewEnable() {
        return false;
    }

    /**
     * is enable immersion(the default is true)
     */
    public boolean provideImmersionEnable() {
        return true;
    }

    /**
     * RecyclerView的ItemDecoration,如果无配置,请配置默认ItemDecoration(避免之后出现需要加线情况)
     *
     * @return the default decoration
     */
    public RecyclerView.ItemDecoration provideItemDecoration() {
        // initRecyclerView calls this twice, once for the null check and once to add it, so an
        // override that builds a new object each time creates two.
        return null;
    }

    /**
     * list item animator
     */
    public RecyclerView.ItemAnimator provideItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * 下拉刷新提醒
     */
    public void providePullNotification() {
        //
    }

    /**
     * is enable swipe back
     */
    public boolean provideSwipeBackEnable() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The header view must be read before the builder runs, because it is passed to the
        // DefaultHeaderRefreshHolder registration.
        super.onCreate(savedInstanceState);
        mHeaderRefreshView = provideHeadRefreshView();
        // mDataList is assigned here and handed to the adapter builder; subclass holders are
        // registered before the three default ones.
        mAdapter = addHolders(SugarAdapter.Builder.with(mDataList = provideDefaultData()))
                .add(DefaultLoadMoreProgressHolder.class)
                .add(DefaultLoadMoreErrorHolder.class)
                .add(DefaultHeaderRefreshHolder.class, mHeaderRefreshView)
                .build();
    }

    /**
     * 提供默认数据
     *
     * @return the data source
     */
    public List<Object> provideDefaultData() {
        // Must be a mutable list, because the helpers add, remove and clear subList ranges.
        return new ArrayList<>();
    }

    /**
     * 提供分页根页面视图
     */
    public View providePagingRootView(LayoutInflater inflater, ViewGroup container) {
        // The layout must hold a PullRecyclerView with id recycler; an override must still set
        // mRecyclerView, since nearly every method uses it.
        View v = inflater.inflate(R.layout.fragment_base_paging, container, false);
        mRecyclerView = (PullRecyclerView) v.findViewById(R.id.recycler);
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = providePagingRootView(inflater, container);
        if (provideImmersionEnable()) {
            // Immersion wraps the view first, and swipe-back then wraps that result.
            root = initImmersion(root);
        }
        if (provideSwipeBackEnable()) {
            root = attachToSwipeBack(root);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler is bound to the adapter before the header row is inserted, so the notify
        // reaches an attached list.
        initRecyclerView();
        buildHeaderRefreshItem();
        // With lazy loading on, the first refresh waits for onLazyLoad instead.
        if (!isLazyLoadEnable()) {
            refresh(false);
        }
    }


    /**
     * create default item for headerRefresh
     */
    private void buildHeaderRefreshItem() {
        // Skips the insert when position 0 already holds a header data item, so a recreated view
        // over the same mDataList does not stack duplicate headers.
        if (isHeaderRefreshEnable()
                && !(!mDataList.isEmpty() && mDataList.get(0) instanceof DefaultHeaderRefreshHolder.Data)) {
            //将headerRefresh条目置顶
            mDataList.add(0, new DefaultHeaderRefreshHolder.Data());
            //通知刷新
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化列表视图
     */
    private void initRecyclerView() {
        // A pull gesture calls providePullNotification and then refresh(true); an initial or lazy
        // refresh passes false.
        mRecyclerView.setHeadRefreshView(mHeaderRefreshView)
                .setUseRefresh(provideHeadRefreshViewEnable())
                .setPullItemAnimator(provideItemAnimator())
                .setPullLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()))
                .setPullListener(() -> {
                    providePullNotification();
                    refresh(true);
                }).build(mAdapter);

        // set default itemDecoration
        if (provideItemDecoration() != null) {
            mRecyclerView.addItemDecoration(provideItemDecoration());
        }

        // Scroll callbacks are sent on to this fragment's onScrollStateChanged and onScrolled.
        mRecyclerView.addOnScrollListener(new ScrollForwardingListener(this));
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only acts while no refresh has started, because refresh clears mIsFirstRefresh.
        if (mIsFirstRefresh && provideFirstRefreshEnable()) {
            refresh(false);
        }
    }

    /**
     * 滚动状态发生变化
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 到达底部
        if (!recyclerView.canScrollVertically(1)) {
            // onBottom fires only when the list has stopped and cannot scroll further down;
            // listStateIdle fires on every stop.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onBottom();
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            listStateIdle();
        }
    }

    /**
     * 滚动事件
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!isHandleScrollEvent()) {
            // dy != 0 ignores callbacks that involve no vertical movement.
            if (dy != 0 && isScrollingTriggerLoadingMore() && canLoadMore()) {
                loadMore(mPaging);
            }
        }
    }


    /**
     * is scrolling to bottom(number of bottom item <= scrollLoadMoreThreshold) true
     * can try to load more
     */
    public boolean isScrollingTriggerLoadingMore() {
        final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        final int total = lm.getItemCount();
        int lastVisible = 0;
        if (lm instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        // Example: total 20, last visible 17, threshold 2 gives 20-17-1 = 2 <= 2, so true. With a
        // non-linear manager lastVisible stays 0, and the check passes only when total-1 <=
        // threshold.
        return total > 0 && (total - lastVisible - 1) <= getScrollLoadMoreThreshold();
    }


    /**
     * 执行刷新请求
     */
    public void refresh(final boolean refreshEvent) {
        // Posted to the list's queue, so the fragment state is checked again when the task
        // actually runs.
        mRecyclerView.post(() -> {
            // 视图销毁或者有延迟可能(联系LazyLoad)
            if (checkFragmentDetached() || (isLazyLoadEnable() && !isLazyLoaded())) {
                return;
            }

            // 前提要求状态正常
            if (mIsLoading) {
                // Only one request at a time; mIsLoading is cleared by stopRefreshing or
                // clearLoadingEmptyAndError.
                return;
            }
            if (mIsFirstRefresh) {
                beforeFirstRefresh();
                // beforeFirstRefresh runs just once, and before onRefresh.
                mIsFirstRefresh = false;
            }
            mIsLoading = true;
            onRefresh(refreshEvent);
        });
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        if (checkFragmentDetached()) {
            return;
        }
        if (mIsLoading) {
            // Ends the pull animation only if a request was in flight.
            mRecyclerView.onPullStop();
            mIsLoading = false;
        }
        if (mRecyclerView.isLoadMore()) {
            mRecyclerView.setIsLoadMore(false);
            // Load-more mode also removes a leftover progress, error, end or empty row.
            clearLoadingEmptyAndError();
        }
    }


    /**
     * 轻松拿到刷新成功的结果，确保刷新视图在可见状态
     */
    public void postRefreshSucceed(final DuDataList<T> result) {
        // A null result returns before any state or list change.
        if (checkFragmentDetached() || result == null) {
            return;
        }

        // 刷新状态处理
        setRefreshingState(true);
        // 清除可能存在的加载、空和错误条目
        clearLoadingEmptyAndError();

        // Despite its name, true means the result is unusable: data null or empty, or paging null.
        // mPaging then becomes null, which blocks canLoadMore.
        final boolean isValidData = result.getData() == null || result.getData().isEmpty() || result.getPaging() == null;
        mPaging = isValidData ? null : result.getPaging();

        List listToAnimate = null;
        if (isValidData) {
            addItemAfterClearAll(mRefreshEmptyItem = buildRefreshEmptyItem());
        } else {
            listToAnimate = result.getData();
            // Without headers, the list is swapped and fully notified. With headers, rows after
            // them are replaced. Example: 1 header, size 5 → remove 4 from index 1, then insert
            // the new data at 1.
            if (getHeaderCount() == 0) {
                mDataList.clear();
                mDataList.addAll(result.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                removeDataRangeFromList(getHeaderCount(), mDataList.size() - getHeaderCount());
                insertDataRangeToList(getHeaderCount(), result.getData());
            }
            // Posted so listStateIdle sees the list after the adapter update has been applied.
            getSafetyHandler().post(this::listStateIdle);
        }

        // On the last page an end footer is appended. Otherwise, after the update, another page
        // loads at once if the new rows sit within the threshold, for example when a short first
        // page does not fill the screen.
        if (null != mPaging && mPaging.isEnd()) {
            insertDataItemToList(mDataList.size(), mLoadMoreEndItem = buildLoadMoreEndItem());
        } else if (listToAnimate != null) {
            getSafetyHandler().post(() -> {
                if (isScrollingTriggerLoadingMore() && canLoadMore()) {
                    loadMore(mPaging);
                }
            });
        }
    }

    /**
     * 获取错误信息
     */
    private String getErrorMsg(Throwable e) {
        String errorMsg;
        // An ApiException message is always used; other errors show their message only in debug
        // builds with a non-null message, and otherwise a fixed fallback text.
        if (e instanceof ApiException || (DebugModeConfig.DEBUG && e != null && e.getMessage() != null)) {
            errorMsg = e.getMessage();
        } else {
            errorMsg = "似乎出了点问题...";
        }
        return errorMsg;
    }

    /**
     * 轻松拿到刷新失败的消息，确保刷新视图在可见状态
     */
    public void postRefreshFailed(Throwable e) {
        if (checkFragmentDetached()) {
            return;
        }

        // 刷新状态处理
        setRefreshingState(false);

        // 清除可能存在的加载、空和错误条目
        clearLoadingEmptyAndError();

        String errorMsg = getErrorMsg(e);

        // No paging means no usable page has loaded, so the error row replaces the content. With
        // paging, the rows stay and the message is not shown.
        if (mPaging == null) {
            // 仅在没有分页信息时显示错误条目
            addItemAfterClearAll(mRefreshErrorItem = buildRefreshErrorItem(errorMsg));
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {

            }
        }
    }


    /**
     * load more datas
     */
    public final void loadMore(final Paging paging) {
        // Posted like refresh; it is dropped while a refresh or another load-more is running.
        mRecyclerView.post(() -> {
            // 视图销毁或者有延迟可能(联系LazyLoad)
            if (checkFragmentDetached()) {
                return;
            }
            // 前提要求状态正常
            if (mIsLoading || mRecyclerView.isLoadMore()) {
                return;
            }

            // Old footers are cleared first, so the progress item ends up as the last row.
            clearLoadingEmptyAndError();
            // Both flags are set before onLoadMore, so posted calls that run before the result
            // arrives exit early.
            mRecyclerView.setIsLoadMore(true);
            mIsLoading = true;
            insertDataItemToList(mDataList.size(), mLoadMoreProgressItem = buildLoadMoreProgressItem());
            onLoadMore(paging);
        });
    }

    /**
     * 轻松拿到加载更多失败的结果，确保加载更多视图在可见状态
     */
    public void postLoadMoreFailed(Throwable e) {
        if (checkFragmentDetached()) {
            return;
        }

        // 刷新状态处理
        mRecyclerView.setIsLoadMore(false);

        // 清除可能存在的加载、空和错误条目
        clearLoadingEmptyAndError();


        // mPaging is left unchanged, so a retry from the error footer asks for the same page.
        insertDataItemToList(mDataList.size(),
                mLoadMoreErrorItem = buildLoadMoreErrorItem(e));

        if (null != e) {
            e.printStackTrace();
        }
    }

    /**
     * 轻松拿到加载更多成功的结果，确保加载更多视图在可见状态
     */
    public void postLoadMoreSucceed(final DuDataList<T> result) {
        if (checkFragmentDetached()) {
            return;
        }

        // 刷新状态处理
        mRecyclerView.setIsLoadMore(false);

        // 清除可能存在的加载、空和错误条目
        clearLoadingEmptyAndError();

        // For an unusable result, the loading state and footers are already cleared and mPaging
        // keeps its old value.
        if (result == null || result.getData() == null || result.getPaging() == null) {
            return;
        }

        mPaging = result.getPaging();
        insertDataRangeToList(mDataList.size(), result.getData());
        // mPaging is replaced before the end check, so isEnd refers to the page just added.
        if (mPaging.isEnd()) {
            insertDataItemToList(mDataList.size(), mLoadMoreEndItem = buildLoadMoreEndItem());
        }
        // Posted so listStateIdle runs after the inserted rows are laid out.
        getSafetyHandler().post(this::listStateIdle);
    }


    /**
     * 检测Fragment是否已脱离工作环境
     */
    private boolean checkFragmentDetached() {
        // True once the fragment has lost its activity, left its host, or has no view; the post
        // callbacks check it first.
        return getActivity() == null || !isAdded() || getView() == null;
    }

    /**
     * 添加一个dataItem（含清除之前的数据）
     */
    private void addItemAfterClearAll(Object addedItem) {
        // A null item changes nothing, not even the old rows. Otherwise, everything after the
        // header rows is replaced by the one item.
        if (addedItem == null) {
            return;
        }
        if (getHeaderCount() == 0) {
            mDataList.clear();
            mDataList.add(addedItem);
            mAdapter.notifyDataSetChanged();
        } else {
            removeDataRangeFromList(getHeaderCount(), mDataList.size() - getHeaderCount());
            insertDataItemToList(getHeaderCount(), addedItem);
        }
    }

    /**
     * 清除loading、empty或者error
     */
    public void clearLoadingEmptyAndError() {
        // Progress, load-more error and end rows are appended at the tail, so they are searched
        // from the end. Empty and refresh-error rows sit just after the headers, so they are
        // searched from the start.
        mIsLoading = false;
        if (mLoadMoreProgressItem != null) {
            removeDataItemFromList(mLoadMoreProgressItem, true);
            mLoadMoreProgressItem = null;
        }
        if (isEmptyShowing()) {
            removeDataItemFromList(mRefreshEmptyItem);
            mRefreshEmptyItem = null;
        }
        if (isErrorShowing()) {
            removeDataItemFromList(mRefreshErrorItem);
            mRefreshErrorItem = null;
        }
        if (isFooterErrorShowing()) {
            removeDataItemFromList(mLoadMoreErrorItem, true);
            mLoadMoreErrorItem = null;
        }
        if (isFooterEndShowing()) {
            removeDataItemFromList(mLoadMoreEndItem, true);
            mLoadMoreEndItem = null;
        }
    }

    public final void setRefreshingState(final boolean isSuccess) {
        // Posted, so the pull view finishes after any pending list updates.
        mRecyclerView.post(() -> mRecyclerView.onComplete(isSuccess));
    }

    /**
     * 是否启用头部刷新条目
     */
    public boolean isHeaderRefreshEnable() {
        return mHeaderRefreshView != null && provideHeadRefreshViewEnable();
    }

    /**
     * 获取头部的数量
     */
    private int getHeaderCount() {
        // Example: 2 custom headers with header refresh enabled gives 3.
        return isHeaderRefreshEnable() ? (getCustomHeaderCount() + 1) : getCustomHeaderCount();
    }

    public final void insertDataItemToList(int position, Object dataItem) {
        // position == size is allowed and appends. A null item is ignored, which makes null
        // results from the build methods harmless.
        if (position > mDataList.size() || dataItem == null) {
            return;
        }
        mDataList.add(position, dataItem);
        mAdapter.notifyItemInserted(position);
    }

    public final void removeDataItemFromList(Object dataItem) {
        removeDataItemFromList(dataItem, false);
    }

    /**
     * 根据制定item对象从尾到头/从头到尾移除条目
     */
    public final void removeDataItemFromList(Object dataItem, boolean isFromEnd) {
        // 尾部搜索，符合规律，性能更好，适合progress、error等情况
        if (isFromEnd) {
            // Matches by identity (==) and removes only the first hit from that direction.
            int i = mDataList.size() - 1;
            for (; i >= 0; i--) {
                if (mDataList.get(i) == dataItem) {
                    mDataList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        // 头部-尾部，效率较低，适合empty、error等情况
        else {
            int i = 0;
            for (; i < mDataList.size(); i++) {
                if (mDataList.get(i) == dataItem) {
                    mDataList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    public final void insertDataRangeToList(int index, List datas) {
        // An empty or null range is ignored, so no zero-size notify is sent.
        if (index < 0 || index > mDataList.size() || datas == null || datas.isEmpty()) {
            return;
        }
        mDataList.addAll(index, datas);
        mAdapter.notifyItemRangeInserted(index, datas.size());
    }

    public final void removeDataRangeFromList(int positionStart, int itemCount) {
        // With itemCount 0 and positionStart equal to size (a list holding only headers), it
        // returns early; the insert that follows still works.
        if (positionStart < 0 || positionStart >= mDataList.size() || (positionStart + itemCount) > mDataList.size()) {
            return;
        }
        mDataList.subList(positionStart, positionStart + itemCount).clear();
        mAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * 获得可见条目
     */
    public List getVisibleData() {
        // Returns a subList view of the adapter's list, or null when there are no valid visible
        // positions (-1) or the manager is not linear.
        if (getContext() == null || mRecyclerView == null) {
            return null;
        }
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            if (firstVisibleItem >= 0 && lastVisibleItem >= 0 &&
                    firstVisibleItem <= lastVisibleItem + 1 && lastVisibleItem + 1 <= mAdapter.getItemCount()) {
                return mAdapter.getList().subList(firstVisibleItem, lastVisibleItem + 1);
            }
        }
        return null;
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    public void setDataList(List<Object> dataList) {
        // Only replaces the field; the adapter built in onCreate is not rebuilt here.
        this.mDataList = dataList;
    }

    public boolean canLoadMore() {
        // All must hold: nothing loading, a known paging, data present, and no empty, error or end
        // row shown.
        return !mIsLoading && mPaging != null && !isEmptyShowing()
                && !mDataList.isEmpty() && !isFooterErrorShowing()
                && !isFooterEndShowing();
    }

    public PullRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Paging getPaging() {
        return mPaging;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isFooterErrorShowing() {
        return mLoadMoreErrorItem != null;
    }

    public boolean isEmptyShowing() {
        return mRefreshEmptyItem != null;
    }

    public boolean isFooterEndShowing() {
        return mLoadMoreEndItem != null;
    }

    public boolean isErrorShowing() {
        return mRefreshErrorItem != null;
    }

    public void setPaging(Paging paging) {
        this.mPaging = paging;
    }


    /**
     * getErrorMsg always shows this type's message to the user, even outside debug builds.
     */
    protected static class ApiException extends Throwable {
        public String errorMsg;


        public ApiException(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        @Override
        public String getMessage() {
            return errorMsg;
        }
    }

    /**
     * 将列表滚动事件转发给BasePagingFragment
     */
    public static class ScrollForwardingListener extends RecyclerView.OnScrollListener {
        /**
         * Holds the fragment strongly for as long as the RecyclerView keeps this listener.
         */
        public final BasePagingFragment fragment;

        public ScrollForwardingListener(BasePagingFragment fragment) {
            this.fragment = fragment;

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            fragment.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            fragment.onScrolled(recyclerView, dx, dy);
        }
    }
}
