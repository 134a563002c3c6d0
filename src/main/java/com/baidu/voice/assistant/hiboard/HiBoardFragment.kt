/*
 * Shows a pull-to-refresh, two-column grid of cards inside a parent fragment, with the whole
 * layout mirrored horizontally. The adapter starts from a card list built by CardManager, and the
 * span lookup reads each card's width from that same list. HiBoardViewModel publishes two flags
 * that insert or remove the hot-board and smart cards. Refreshing and resuming ask the view model
 * for those flags again, and the observers apply the answers. Resume, pause and visibility changes
 * are passed on to the card components of the view holders that are currently laid out.
 */
package com.baidu.voice.assistant.hiboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.CardManager
import com.baidu.voice.assistant.hiboard.cards.HiBoardCard
import com.baidu.voice.assistant.hiboard.model.CardVo
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.host.HostViewModel
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.widget.TextChatRefreshHeader
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HiBoardFragment : BaseFragment() {
    /**
     * Set to true by onResume and onFragmentDisplaying(true); the second scroll listener then
     * sends one ubcFeedFlow(false) on the next scroll callback and clears it again.
     */
    var isAllowBeginFeedFlow: Boolean = false
    /**
     * Resolved lazily from the parent fragment's scope, so it is shared with the host;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val mHostViewModel by lazy { return@lazy ViewModelProvider(requireParentFragment()).get(HostViewModel::class.java) }
    /**
     * Scoped to this fragment, so its flags live as long as this fragment instance.
     */
    internal val mHiBoardViewModel by lazy { return@lazy ViewModelProvider(this).get(HiBoardViewModel::class.java) }
    private val mSharedViewModel by activityViewModels<SharedViewModel>()
    var mSource = "open"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_hiboard, container, false).apply {
            // Rotating 180 degrees around the Y axis mirrors the inflated layout and every child
            // in it.
            rotationY = 180f
            // Swallow clicks so they do not reach the views underneath
            setOnClickListener { }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgToTop = view.findViewById<ImageView>(R.id.img_to_top)
        val rcyView = view.findViewById<RecyclerView>(R.id.rcy_hiboard).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        val cardVoList = CardManager.newCardVoList()
        rcyView.adapter = HiBoardAdapter(requireContext(), this, cardVoList)
        val layoutManager = GridLayoutManager(rcyView.context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // Positions outside the list fall back to one of the two columns; a card whose
            // spanSize is 2 fills a whole row.
            override fun getSpanSize(position: Int): Int {
                if (position > -1 && position < cardVoList.size) {
                    return cardVoList[position].spanSize
                }
                return 1
            }

        }
        rcyView.layoutManager = layoutManager
        // With no item animator, adding or removing a card changes the grid at once, without an
        // animation.
        rcyView.itemAnimator = null
        rcyView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy combined with no room to scroll further down means the list has
                // reached the bottom by scrolling down; the holder lookup returns null if the last
                // item is not laid out, and then nothing is called.
                if (dy > 0 && !rcyView.canScrollVertically(1)) {
                    AppLogger.d("on recycler view scroll to bottom")
                    val viewHolder = rcyView.findViewHolderForAdapterPosition((rcyView.adapter as HiBoardAdapter).itemCount - 1)
                    (viewHolder as? HiBoardViewHolder).let {
                        AppLogger.d("view holder = $it")
                        it?.cardComponent?.onScrollToBottom()
                    }
                }
            }
        })
        rcyView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.d("dy = $dy; canScrollVerticall = ${rcyView.canScrollVertically(-1)}")
                // RecyclerView also calls onScrolled with dy 0 after a layout pass, so the to-top
                // arrow shows only while the list is actually moving away from the top and hides
                // otherwise.
                if (dy != 0 && rcyView.canScrollVertically(-1)) {
                    AppLogger.d("2")
                    imgToTop?.visibility = View.VISIBLE
                } else {
                    AppLogger.d("1")
                    imgToTop?.visibility = View.GONE
                }
                if (isAllowBeginFeedFlow) {
                    HiBroadUbcManager.ubcFeedFlow(false)
                    isAllowBeginFeedFlow = false
                }
            }
        })
        val srlHiboard = view.findViewById<SmartRefreshLayout>(R.id.srl_hiboard)
        srlHiboard.setRefreshHeader(TextChatRefreshHeader(srlHiboard.context))
        srlHiboard.setEnableLoadMore(false)
        // Replaces the adapter's cards with a fresh list and then asks for both flags again, so
        // the observers can put the optional cards back; the spinner closes after a fixed 2000 ms,
        // whatever the data does.
        srlHiboard.setOnRefreshListener {
            (rcyView.adapter as? HiBoardAdapter)?.apply {
                refresh(CardManager.newCardVoList())
                mHiBoardViewModel.isShowHotBoardCard()
                mHiBoardViewModel.isShowSmartCard()
            }
            srlHiboard.postDelayed(
                { srlHiboard.finishRefresh() },
                2000L
            )
        }
        imgToTop.setOnClickListener {
            rcyView.smoothScrollToPosition(0)
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. The
        // isCardExist checks keep the card from being added twice or removed when it is absent.
        // The card id is also its view type in the recycled pool: up to 5 spare views are kept
        // while the card is shown, and the limit drops to 0 before the card is removed.
        mHiBoardViewModel.getMIsShowHotBoardCard().observe(
            viewLifecycleOwner,
            Observer {
                (rcyView.adapter as HiBoardAdapter).apply {
                    if (it && !isCardExist(HiBoardCard.HOT_BOARD.id)) {
                        add(HiBoardCard.HOT_BOARD.id, CardVo(HiBoardCard.HOT_BOARD.id, HiBoardCard.HOT_BOARD.spanSize))
                        rcyView.recycledViewPool.setMaxRecycledViews(HiBoardCard.HOT_BOARD.id, 5)
                    } else if (!it && isCardExist(HiBoardCard.HOT_BOARD.id)) {
                        rcyView.recycledViewPool.setMaxRecycledViews(HiBoardCard.HOT_BOARD.id, 0)
                        remove(HiBoardCard.HOT_BOARD.id)
                    }
                }

            }
        )

        // Follows the same add and remove rules as the hot-board observer, for the smart card.
        mHiBoardViewModel.getMIsShowSmartCard().observe(
            viewLifecycleOwner,
            Observer {
                (rcyView.adapter as HiBoardAdapter).apply {
                    if (it && !isCardExist(HiBoardCard.SMART_CARD.id)) {
                        add(HiBoardCard.SMART_CARD.id, CardVo(HiBoardCard.SMART_CARD.id, HiBoardCard.SMART_CARD.spanSize))
                        rcyView.recycledViewPool.setMaxRecycledViews(HiBoardCard.SMART_CARD.id, 5)
                    } else if (!it && isCardExist(HiBoardCard.SMART_CARD.id)) {
                        rcyView.recycledViewPool.setMaxRecycledViews(HiBoardCard.SMART_CARD.id, 0)
                        remove(HiBoardCard.SMART_CARD.id)
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // These calls only ask for the flags; the observers set up in onViewCreated apply the
        // results.
        mHiBoardViewModel.isShowHotBoardCard()
        mHiBoardViewModel.isShowSmartCard()
        isAllowBeginFeedFlow = true
        notifyRecyclerViewHolderResume()
        HiBroadUbcManager.ubcCommonEvent("4371", HiBroadUbcManager.UBC_TYPE_SHOW, HiBroadUbcManager.UBC_PAGE_FEED)
        HiBroadUbcManager.ubcCommonEvent("4372", HiBroadUbcManager.UBC_TYPE_SHOW, HiBroadUbcManager.UBC_PAGE_FEED)
    }

    override fun onPause() {
        super.onPause()
        notifyRecyclerViewHolderPause()
    }

    /**
     * When the fragment becomes visible, this repeats the resume steps except the flag queries;
     * when it is hidden, it pauses the card components.
     */
    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        if (displaying) {
            isAllowBeginFeedFlow = true
            notifyRecyclerViewHolderResume()
            HiBroadUbcManager.ubcCommonEvent("4371", HiBroadUbcManager.UBC_TYPE_SHOW, HiBroadUbcManager.UBC_PAGE_FEED)
            HiBroadUbcManager.ubcCommonEvent("4372", HiBroadUbcManager.UBC_TYPE_SHOW, HiBroadUbcManager.UBC_PAGE_FEED)
        } else {
            notifyRecyclerViewHolderPause()
        }
    }

    /**
     * Moves the host to page 0 and then passes the action, 0 by default, to the activity-scoped
     * shared view model.
     */
    fun switchToHome(action: Int = 0) {
        mHostViewModel.changePagePosition(0)
        mSharedViewModel.setHomeAction(action)
    }

    /**
     * Walks every adapter position, but findViewHolderForAdapterPosition returns null for items
     * that are not laid out, so only those holders get onResume; before the view exists, the count
     * is 0 and nothing runs.
     */
    private fun notifyRecyclerViewHolderResume() {
        val rvSize = (view?.findViewById<RecyclerView>(R.id.rcy_hiboard)?.adapter as? HiBoardAdapter)?.itemCount ?: 0
        for (i in 0 until rvSize) {
            val vh = view?.findViewById<RecyclerView>(R.id.rcy_hiboard)?.findViewHolderForAdapterPosition(i) as? HiBoardViewHolder
            vh?.cardComponent?.onResume()
        }
    }

    /**
     * Mirrors notifyRecyclerViewHolderResume and calls onPause on the same set of laid-out
     * holders.
     */
    private fun notifyRecyclerViewHolderPause() {
        val rvSize = (view?.findViewById<RecyclerView>(R.id.rcy_hiboard)?.adapter as? HiBoardAdapter)?.itemCount ?: 0
        for (i in 0 until rvSize) {
            val vh = view?.findViewById<RecyclerView>(R.id.rcy_hiboard)?.findViewHolderForAdapterPosition(i) as? HiBoardViewHolder
            vh?.cardComponent?.onPause()
        }
    }

    /**
     * No extra teardown is done here; both observers detach through viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
