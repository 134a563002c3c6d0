/*
 * Builds a fixed registry from view holder classes to the layout resource and the data model class
 * each one uses, and answers lookups for both. The constructor fills two parallel HashMaps and
 * puts every holder into both maps. A lookup with any registered holder therefore finds a value in
 * each. getLayoutRes and getDataClass read the same maps that the public fields and the two map
 * getters expose. The mapping runs one way only: one data class can belong to several holders, so
 * a data class alone cannot select a holder.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.hiboard.cards.feed.FeedHolder;
import com.baidu.voice.assistant.hiboard.cards.hotlist.HotlistHolder;
import com.baidu.voice.assistant.hiboard.cards.hotlist.HotlistItem;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultHeaderRefreshHolder;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreEndHolder;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreErrorHolder;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreProgressHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatBubbleHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXImageHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXJumpHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXLoadingHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXTextHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXVoiceHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatTimeHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatUserHolder;
import com.baidu.voice.assistant.textmode.model.TextChatGuideModel;
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo;
import com.baidu.voice.assistant.ui.dailytask.holder.DailyTaskHolder;
import com.baidu.voice.assistant.ui.dailytask.holder.RewardDetailHolder;
import com.baidu.voice.assistant.ui.dailytask.model.RewardItemModel;
import com.baidu.voice.assistant.ui.dailytask.model.TaskModel;
import com.baidu.voice.assistant.ui.mall.holder.GiftPackHolder;
import com.baidu.voice.assistant.ui.mall.holder.GoodsHolder;
import com.baidu.voice.assistant.ui.mall.holder.MainTabHolder;
import com.baidu.voice.assistant.ui.mall.holder.SubTabHolder;
import com.baidu.voice.assistant.ui.mall.model.GoodsModel;
import com.baidu.voice.assistant.ui.mall.model.MainTab;
import com.baidu.voice.assistant.ui.mall.model.SubTab;
import com.baidu.voice.assistant.ui.message.holder.MessageContentHolder;
import com.baidu.voice.assistant.ui.message.holder.MessagePreviewHolder;
import com.baidu.voice.assistant.ui.message.model.MessageContent;
import com.baidu.voice.assistant.ui.message.model.MessagePreview;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.LandscapeViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.MiniLoadingViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.PortraitViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.ShortLoadingViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.ShortVideoViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.VideoErrorViewHolder;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.MiniVideoLoadingModel;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.ShortVideoLoadingModel;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoErrorModel;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel;
import com.baidu.voice.assistant.ui.recommend.list.RecHotListHolder;
import com.baidu.voice.assistant.ui.recommend.list.RecListHolder;
import com.baidu.voice.assistant.ui.recommend.list.RecListLoadingHolder;
import com.baidu.voice.assistant.ui.recommend.list.RecLoadMoreEndHolder;
import com.baidu.voice.assistant.ui.recommend.list.RecLoadMoreErrorHolder;
import com.baidu.voice.assistant.ui.recommend.list.RecLoadMoreHolder;
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo;
import com.baidu.voice.assistant.ui.travel.model.GoodsItem;
import com.baidu.voice.assistant.ui.travel.model.IMLoadMore;
import com.baidu.voice.assistant.ui.travel.model.IMTime;
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel;
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsAddModel;
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel;
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent;
import com.baidu.voice.assistant.ui.travel.viewholder.IMLoadMoreHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingGoodsHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingImageHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingPostcardHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSelectionsHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSendItemHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingTextHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.LeaveMsgHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.OutwardTextHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseEventHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseGoodsAddHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseGoodsHolder;
import com.baidu.voice.assistant.ui.travel.viewholder.TimeTipsHolder;

import java.util.HashMap;
import java.util.Map;

public final class ContainerDelegateImpl implements ContainerDelegate {

    /**
     * Maps each holder class to its R.layout id, stored boxed as Integer. The field is public and
     * the getter returns this same instance, so a put from outside changes what getLayoutRes
     * returns afterwards.
     */
    public Map<Class<? extends SugarHolder>, Integer> mLayoutResMap;
    /**
     * Maps each holder class to the model class it binds, stored as a raw Class. Values repeat
     * across keys: for example TextChatMsgVo serves seven text-chat holders and TimeTravelContent
     * serves six incoming and outward holders.
     */
    public Map<Class<? extends SugarHolder>, Class> mDataClassMap;

    /**
     * Each holder below is put once into each map, so no entry overwrites another and the order of
     * the puts does not matter to a HashMap. When adding a holder, add both lines together. With
     * only the layout line, getDataClass returns null for it; with only the data line,
     * getLayoutRes throws on unboxing.
     */
    public ContainerDelegateImpl() {
        mLayoutResMap = new HashMap<>();
        mDataClassMap = new HashMap<>();

        mLayoutResMap.put(TextChatDXXTextHolder.class, R.layout.item_text_chat_dxx_text);
        // The fully qualified name names the same class as the imported TextChatMsgVo. This value
        // therefore equals the one stored for TextChatTimeHolder and the other text-chat holders.
        mDataClassMap.put(TextChatDXXTextHolder.class, com.baidu.voice.assistant.textmode.model.TextChatMsgVo.class);

        mLayoutResMap.put(MessagePreviewHolder.class, R.layout.layout_message_preview);
        mDataClassMap.put(MessagePreviewHolder.class, MessagePreview.class);

        mLayoutResMap.put(IncomingPostcardHolder.class, R.layout.layout_incoming_postcard);
        // TimeTravelContent is shared with the selections, image, outward text, incoming text and
        // send item holders, which differ here only in their layout.
        mDataClassMap.put(IncomingPostcardHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(IncomingGoodsHolder.class, R.layout.layout_incoming_goods);
        mDataClassMap.put(IncomingGoodsHolder.class, GoodsItem.class);

        mLayoutResMap.put(VideoErrorViewHolder.class, R.layout.item_video_error_layout);
        mDataClassMap.put(VideoErrorViewHolder.class, VideoErrorModel.class);

        mLayoutResMap.put(DefaultLoadMoreEndHolder.class, R.layout.default_holder_load_end);
        // Each default and rec load-state holder maps to its own nested Data type. Among these
        // entries, each of those data classes belongs to exactly one holder, unlike the shared
        // model classes.
        mDataClassMap.put(DefaultLoadMoreEndHolder.class, DefaultLoadMoreEndHolder.Data.class);

        mLayoutResMap.put(DefaultLoadMoreProgressHolder.class, R.layout.recycler_item_loadmore_progress);
        mDataClassMap.put(DefaultLoadMoreProgressHolder.class, DefaultLoadMoreProgressHolder.Data.class);

        mLayoutResMap.put(GoodsHolder.class, R.layout.mall_recycleview_item_goods);
        mDataClassMap.put(GoodsHolder.class, GoodsModel.class);

        mLayoutResMap.put(ShortLoadingViewHolder.class, R.layout.item_short_video_loading_layout);
        mDataClassMap.put(ShortLoadingViewHolder.class, ShortVideoLoadingModel.class);

        mLayoutResMap.put(DefaultLoadMoreErrorHolder.class, R.layout.recycler_item_load_error);
        mDataClassMap.put(DefaultLoadMoreErrorHolder.class, DefaultLoadMoreErrorHolder.Data.class);

        mLayoutResMap.put(DailyTaskHolder.class, R.layout.item_daily_task);
        mDataClassMap.put(DailyTaskHolder.class, TaskModel.class);

        mLayoutResMap.put(TextChatTimeHolder.class, R.layout.item_text_chat_time);
        mDataClassMap.put(TextChatTimeHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(RecLoadMoreErrorHolder.class, R.layout.rec_holder_load_error);
        mDataClassMap.put(RecLoadMoreErrorHolder.class, RecLoadMoreErrorHolder.Data.class);

        mLayoutResMap.put(IncomingSelectionsHolder.class, R.layout.layout_incoming_selections);
        mDataClassMap.put(IncomingSelectionsHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(MainTabHolder.class, R.layout.mall_recycleview_main_tab_item);
        mDataClassMap.put(MainTabHolder.class, MainTab.class);

        mLayoutResMap.put(MiniLoadingViewHolder.class, R.layout.item_mini_video_loading_layout);
        mDataClassMap.put(MiniLoadingViewHolder.class, MiniVideoLoadingModel.class);

        mLayoutResMap.put(SubTabHolder.class, R.layout.mall_recycleview_sub_tab_item);
        mDataClassMap.put(SubTabHolder.class, SubTab.class);

        mLayoutResMap.put(RecLoadMoreHolder.class, R.layout.rec_holder_load_more);
        mDataClassMap.put(RecLoadMoreHolder.class, RecLoadMoreHolder.Data.class);

        mLayoutResMap.put(IncomingImageHolder.class, R.layout.layout_incoming_image);
        mDataClassMap.put(IncomingImageHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(PortraitViewHolder.class, R.layout.item_mini_video_layout);
        mDataClassMap.put(PortraitViewHolder.class, VideoListItemModel.class);

        mLayoutResMap.put(TextChatDXXImageHolder.class, R.layout.item_text_chat_dxx_image);
        mDataClassMap.put(TextChatDXXImageHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(SuitcaseEventHolder.class, R.layout.view_suitcase_event_recycler_item);
        mDataClassMap.put(SuitcaseEventHolder.class, SuitcaseEventModel.class);

        mLayoutResMap.put(DefaultHeaderRefreshHolder.class, R.layout.recycler_item_blank);
        mDataClassMap.put(DefaultHeaderRefreshHolder.class, DefaultHeaderRefreshHolder.Data.class);

        mLayoutResMap.put(TextChatDXXJumpHolder.class, R.layout.item_text_chat_dxx_jump);
        mDataClassMap.put(TextChatDXXJumpHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(OutwardTextHolder.class, R.layout.layout_outward_text);
        mDataClassMap.put(OutwardTextHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(GiftPackHolder.class, R.layout.mall_recycleview_item_giftpack);
        // String is shared with LeaveMsgHolder, so the data class alone does not tell these two
        // holders apart.
        mDataClassMap.put(GiftPackHolder.class, String.class);

        mLayoutResMap.put(RecListLoadingHolder.class, R.layout.rec_holder_loading);
        // The simple name RecVo here is the imported ui.recommend.next.model.RecVo. RecListHolder
        // and RecHotListHolder map to it as well.
        mDataClassMap.put(RecListLoadingHolder.class, RecVo.class);

        mLayoutResMap.put(LeaveMsgHolder.class, R.layout.view_leave_msg_recycler_item);
        mDataClassMap.put(LeaveMsgHolder.class, String.class);

        mLayoutResMap.put(RewardDetailHolder.class, R.layout.item_daily_task_reward_detail);
        mDataClassMap.put(RewardDetailHolder.class, RewardItemModel.class);

        mLayoutResMap.put(HotlistHolder.class, R.layout.hotlist_holder);
        mDataClassMap.put(HotlistHolder.class, HotlistItem.class);

        mLayoutResMap.put(RecListHolder.class, R.layout.rec_holder_list);
        mDataClassMap.put(RecListHolder.class, RecVo.class);

        mLayoutResMap.put(TimeTipsHolder.class, R.layout.layout_im_time_tips);
        mDataClassMap.put(TimeTipsHolder.class, IMTime.class);

        mLayoutResMap.put(TextChatBubbleHolder.class, R.layout.item_text_chat_bubble);
        mDataClassMap.put(TextChatBubbleHolder.class, TextChatGuideModel.class);

        mLayoutResMap.put(ShortVideoViewHolder.class, R.layout.item_short_video_layout);
        mDataClassMap.put(ShortVideoViewHolder.class, VideoListItemModel.class);

        mLayoutResMap.put(RecHotListHolder.class, R.layout.rec_holder_hot_list);
        mDataClassMap.put(RecHotListHolder.class, RecVo.class);

        mLayoutResMap.put(MessageContentHolder.class, R.layout.layout_message_content);
        mDataClassMap.put(MessageContentHolder.class, MessageContent.class);

        mLayoutResMap.put(FeedHolder.class, R.layout.feed_holder);
        // The qualified name is needed because the simple name RecVo already refers to the
        // imported recommend RecVo. Two different classes with that name are therefore registered.
        mDataClassMap.put(FeedHolder.class, com.baidu.voice.assistant.hiboard.cards.feed.RecVo.class);

        mLayoutResMap.put(IncomingTextHolder.class, R.layout.layout_incoming_text);
        mDataClassMap.put(IncomingTextHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(SuitcaseGoodsAddHolder.class, R.layout.view_suitcase_goods_add_recycler_item);
        mDataClassMap.put(SuitcaseGoodsAddHolder.class, SuitcaseGoodsAddModel.class);

        mLayoutResMap.put(RecLoadMoreEndHolder.class, R.layout.rec_holder_loade_end);
        mDataClassMap.put(RecLoadMoreEndHolder.class, RecLoadMoreEndHolder.Data.class);

        mLayoutResMap.put(TextChatUserHolder.class, R.layout.item_text_chat_user);
        mDataClassMap.put(TextChatUserHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(IncomingSendItemHolder.class, R.layout.layout_incoming_send_item);
        mDataClassMap.put(IncomingSendItemHolder.class, TimeTravelContent.class);

        mLayoutResMap.put(TextChatDXXLoadingHolder.class, R.layout.item_text_chat_dxx_loading);
        mDataClassMap.put(TextChatDXXLoadingHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(TextChatDXXVoiceHolder.class, R.layout.item_text_chat_dxx_voice);
        mDataClassMap.put(TextChatDXXVoiceHolder.class, TextChatMsgVo.class);

        mLayoutResMap.put(LandscapeViewHolder.class, R.layout.item_full_screen_video_layout);
        // VideoListItemModel is shared with PortraitViewHolder and ShortVideoViewHolder. The three
        // video holders differ here only in layout: full screen, mini and short.
        mDataClassMap.put(LandscapeViewHolder.class, VideoListItemModel.class);

        mLayoutResMap.put(IMLoadMoreHolder.class, R.layout.layout_im_load_more);
        mDataClassMap.put(IMLoadMoreHolder.class, IMLoadMore.class);

        mLayoutResMap.put(SuitcaseGoodsHolder.class, R.layout.view_suitcase_goods_recycler_item);
        mDataClassMap.put(SuitcaseGoodsHolder.class, SuitcaseGoodsModel.class);

    }

    /**
     * Returns the live map itself, not a copy, so changes made by callers affect later lookups.
     */
    public Map<Class<? extends SugarHolder>, Integer> getLayoutResMap() {
        return mLayoutResMap;
    }

    /**
     * Returns the live map itself; values are raw Class objects, so callers must cast any instance
     * they create from them.
     */
    public Map<Class<? extends SugarHolder>, Class> getDataClassMap() {
        return mDataClassMap;
    }

    @Override
    public int getLayoutRes(Class<? extends SugarHolder> key) {
        // Map.get returns null for a holder class that was never registered, and unboxing that
        // null to int throws NullPointerException. For example, GoodsHolder.class yields the
        // mall_recycleview_item_goods id, while an unlisted holder class throws.
        return mLayoutResMap.get(key);
    }

    @Override
    public Class getDataClass(Class<? extends SugarHolder> key) {
        // Unlike getLayoutRes, an unregistered holder class simply yields null here, because no
        // unboxing takes place.
        return mDataClassMap.get(key);
    }

}
