package com.baidu.voice.assistant.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager;
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.utils.VoiceCookieManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow;
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean;
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean;
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager;
import com.baidu.voice.assistant.ui.decoration.decorplatform.DyeClothFragment;
import com.baidu.voice.assistant.ui.decoration.decorplatform.ManualCompositeFragment;
import com.baidu.voice.assistant.ui.decoration.decorplatform.RandomCompositeFragment;
import com.baidu.voice.assistant.ui.decoration.view.ObtainShareItemPopWindow;
import com.baidu.voice.assistant.ui.decoration.view.RandomPagerItemView;
import com.baidu.voice.assistant.ui.decoration.view.ShareItemsPopWindow;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** House and dress decoration, opened from Home the way the menu opens it, and gifts from the share landing, on the local server's depot. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    /** Item downloads end here: one ending in the next test's start finds no HostActivity on top to refresh the depot. */
    @After
    public void downloadsEnd() {
        App.idleUntil(AssistantDownloadManager.INSTANCE.getDownloadingTasks()::isEmpty);
    }
    /** Opens the page by its route ("house" or "dress"), which enters it as the menu's rows do, and waits for the depot. */
    static DecorationFragment open(MainActivity main, String page) {
        try {
            // Animations off, as in the system's developer options: the depot's breathing icons repeat without end.
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.baidu.voice.assistant.structure.router.DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/" + page);
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof DecorationFragment && page.equals(DecorationFragment.Companion.getCurPage()));
        DecorationFragment f = (DecorationFragment) main.getCurrentDisplayFragment();
        App.idleUntil(() -> f.decorationView.getViewPagerAdapter() != null && item(f, 0) != null);
        return f;
    }

    /** The depot item at a position of the current tab. */
    static View item(DecorationFragment f, int pos) {
        ViewPager pager = f.decorationView.findViewById(R.id.decoration_list_view);
        View page = pager.getChildCount() == 0 ? null : pager.getChildAt(pager.getCurrentItem());
        RecyclerView list = page == null ? null : page.findViewById(R.id.decoration_list_recycler);
        RecyclerView.ViewHolder h = list == null ? null : list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = t.getView().findViewById(R.id.tv_toast_center_text_single_line);
        return text == null ? null : text.getText().toString();
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A request to the server as the signed-in user's device sends it (its cookie), or as another user's with another BDUSS. */
    static JSONObject call(String path, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(App.server().baseUrl() + path).openConnection();
            c.setRequestProperty("Cookie", cookie);
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject call(String path) {
        return call(path, VoiceCookieManager.Companion.getInstance().getCookie());
    }

    /** The first action's data of a server answer. */
    static JSONObject action(JSONObject answer) {
        return answer.optJSONObject("data").optJSONArray("actions").optJSONObject(0).optJSONObject("data");
    }

    /** The user buys one more of an item in the mall (the server's /store/buy). */
    static void buy(int resId) {
        call("/store/buy?resId=" + resId);
    }

    /** How many of an item (resId 0: of all items) the user's depot holds, as the decoration depot lists it. */
    static int held(String fr, int resId) {
        org.json.JSONArray tabs = action(call("/life/decorate?fr=" + fr)).optJSONArray("depot_info");
        int n = 0;
        for (int i = 0; i < tabs.length(); i++) {
            org.json.JSONArray goods = tabs.optJSONObject(i).optJSONObject("myBag").optJSONArray("resInfos");
            for (int j = 0; j < goods.length(); j++) {
                if (resId == 0 || goods.optJSONObject(j).optInt("resId") == resId) n += goods.optJSONObject(j).optInt("resNum");
            }
        }
        return n;
    }

    @Test
    public void houseDepotListsItemsAndPlacesOne() {
        DecorationFragment f = open(App.home(), "house");
        LinearLayout titles = f.decorationView.findViewById(R.id.decoration_title_container);
        assertEquals(DepotDressDataManager.Companion.get().getTitleInfoList("house").size(), titles.getChildCount());
        item(f, 0).performClick();
        assertEquals("121", DepotDressDataManager.Companion.get().getCurrRewardId());
        assertEquals("布艺沙发", toast());
    }

    /** Opened without a network, the page shows its network error in place of the list, and no loading animation plays on under it. */
    @Test
    public void houseOpenedOfflineShowsTheErrorAndNoLoading() {
        MainActivity main = App.home();
        // Frames only at the clock's vsync times: the page's animations repeat without end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        com.baidu.voice.assistant.structure.router.DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/house");
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof DecorationFragment);
        DecorationFragment f = (DecorationFragment) main.getCurrentDisplayFragment();
        assertEquals(View.VISIBLE, f.decorationView.findViewById(R.id.decoration_list_error_view).getVisibility());
        com.airbnb.lottie.LottieAnimationView loading = f.decorationView.findViewById(R.id.decoration_list_loading_view);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(loading.isAnimating());
    }

    @Test
    public void manualItemOpensComposeWithEnoughMaterials() {
        DecorationFragment f = open(App.home(), "house");
        item(f, 1).performClick();
        HomeCommonPopupWindow compose = f.decorationView.getHomeCommonPopupWindow();
        assertTrue(compose.isShowing());
        assertEquals(HomeCommonPopupWindow.ComposeStatus.ALLOW_COMPOSE, compose.getComposeStatus());
        compose.getContentView().findViewById(R.id.fl_compose_status).performClick();
        assertEquals(HomeCommonPopupWindow.ComposeStatus.COMPOSEING, compose.getComposeStatus());
    }

    /** The user holds two sofas (a long press offers nothing for the last one), long-presses the first in the house depot and picks a row of its menu. */
    static DecorationFragment longPress(int row) {
        MainActivity main = App.home();
        buy(121);
        DecorationFragment f = open(main, "house");
        item(f, 0).performLongClick();
        popup().getContentView().findViewById(row).performClick();
        return f;
    }

    @Test
    public void longPressSplitsItemIntoMaterials() {
        DecorationFragment f = longPress(R.id.house_pop_decomposition_container);
        App.idleUntil(() -> f.decorationView.getHomeCommonPopupWindow() != null && f.decorationView.getHomeCommonPopupWindow().isShowing());
        HomeCommonPopupWindow split = f.decorationView.getHomeCommonPopupWindow();
        assertEquals(HomeCommonPopupWindow.ComposeStatus.DECOMPOSE, split.getComposeStatus());
        assertEquals(151, split.getComposeAdapter().getMaterialList().get(0).getNeedResId());
        int wood = DepotDressDataManager.Companion.get().getCurrMaterialNumById(151);
        // Frames only at the clock's vsync times: the materials' mask glow turns without end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        split.getContentView().findViewById(R.id.fl_compose_status).performClick();
        App.idleUntil(() -> split.getComposeStatus() == HomeCommonPopupWindow.ComposeStatus.DECOMPOSING);
        App.idleUntil(() -> !split.isShowing() && DepotDressDataManager.Companion.get().getCurrMaterialNumById(151) == wood + 1);
        assertEquals(wood + 1, held("house", 151));
    }

    /** The split of the last one of an item, as its answer is applied: the item leaves the depot's list. */
    @Test
    public void splittingTheLastOfAnItemTakesItOffTheList() {
        open(App.home(), "house");
        DepotDressDataManager depot = DepotDressDataManager.Companion.get();
        HouseShowBean sofa = depot.getCurrentHourceShowBean(3, 121);
        assertEquals(1, sofa.getNum());
        depot.deComposeSuccess(sofa);
        assertEquals(null, depot.getCurrentHourceShowBean(3, 121));
    }

    /** Another user's device sends the user a gift (its own depot, its own BDUSS); answers the landing's share parameters. */
    static String giftFromFriend(int resId) {
        String url = action(call("/life/giftsend?resId=" + resId + "&resNum=1", "BDUSS=friend" + System.nanoTime())).optString("share_url");
        android.net.Uri u = android.net.Uri.parse(url);
        JSONObject p = new JSONObject();
        try {
            p.put("timeStamp", u.getQueryParameter("timeStamp")).put("shareId", u.getQueryParameter("shareId"))
                    .put("token", u.getQueryParameter("token")).put("from", "h5");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return "duxiaoxiaoapp://action/externalShare?params=" + p;
    }

    /** The gift popup once the landing's answer shows it: the app makes it at first use on the network thread, and a get() from the test meanwhile would make a second one that never shows. */
    static ObtainShareItemPopWindow gift() {
        App.idleUntil(() -> popup() instanceof ObtainShareItemPopWindow && popup().isShowing());
        return (ObtainShareItemPopWindow) popup();
    }

    @Test
    public void friendsGiftIsReceivedFromTheShareLanding() {
        MainActivity main = App.home(giftFromFriend(101));
        ObtainShareItemPopWindow gift = gift();
        assertEquals("米色壁纸", ((TextView) gift.getContentView().findViewById(R.id.obtain_share_name_des)).getText().toString());
        int before = held("house", 101);
        gift.getContentView().findViewById(R.id.share_btn_accept).performClick();
        App.idleUntil(() -> held("house", 101) == before + 1);
    }

    @Test
    public void giftAlreadyTakenIsRefusedWithTheServersMessage() {
        String link = giftFromFriend(101);
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(android.net.Uri.parse(link).getQueryParameter("params"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        call("/life/giftrecv?shareId=" + params.optString("shareId") + "&token=" + params.optString("token"), "BDUSS=other" + System.nanoTime());
        App.home(link);
        ObtainShareItemPopWindow gift = gift();
        int before = held("house", 101);
        gift.getContentView().findViewById(R.id.share_btn_accept).performClick();
        App.idleUntil(() -> "礼物已经被领走了".equals(toast()));
        App.idleUntil(() -> !gift.isShowing());
        assertEquals(before, held("house", 101));
    }

    /** The decoration the server keeps for the room the user is in, as the depot request answers it. */
    static String savedHouse() {
        int space = DefaultSharedPrefsWrapper.getInstance().getInt(TtsManager.KEY_MODEL_SPACE_ID, 1);
        return action(call("/life/decorate?fr=house&spaceId=" + space)).optJSONArray("current_model").toString();
    }

    /** Shows the depot's second tab (the first one's sofa is placed by another case). */
    static void secondTab(DecorationFragment f) {
        ((LinearLayout) f.decorationView.findViewById(R.id.decoration_title_container)).getChildAt(1).performClick();
        App.idleUntil(() -> item(f, 0) != null);
    }

    static String model() {
        return TtsManager.getInstance().getModelReplaceManager().readEditModelConfig();
    }

    @Test
    public void savingSendsTheDecorationAndKeepsItOnTheModel() {
        MainActivity main = App.home();
        DecorationFragment f = open(main, "house");
        secondTab(f);
        item(f, 0).performClick();
        String placed = "house_" + DepotDressDataManager.Companion.get().getCurrRewardId();
        App.idleUntil(() -> model().contains(placed));
        f.decorationView.findViewById(R.id.topBarConfirm).performClick();
        App.idleUntil(() -> !(main.getCurrentDisplayFragment() instanceof DecorationFragment));
        assertTrue(savedHouse(), savedHouse().contains(placed));
        assertTrue(model().contains(placed));
    }

    @Test
    public void dressItemTakesThePlaceOfTheDefaultOfItsType() {
        MainActivity main = App.home();
        DecorationFragment f = open(main, "dress");
        assertTrue(model(), model().contains("normal_bottom_default_skirt"));
        secondTab(f);
        item(f, 0).performClick();
        String placed = "dress_" + DepotDressDataManager.Companion.get().getCurrRewardId();
        App.idleUntil(() -> model().contains(placed));
        assertFalse(model(), model().contains("normal_bottom_default_skirt"));
    }

    @Test
    public void leavingWithoutSavingRestoresTheModelAndThePageOpensAgain() throws Exception {
        MainActivity main = App.home();
        // An earlier test's account left its house edited in TtsManager's lists: this account starts from the committed house.
        Object lists = TtsManager.getInstance().getModelReplaceManager();
        java.lang.reflect.Field edited = lists.getClass().getDeclaredField("mModelInfos"), committed = lists.getClass().getDeclaredField("mInitModelInfos");
        edited.setAccessible(true);
        committed.setAccessible(true);
        edited.set(lists, new java.util.ArrayList<>((java.util.List<?>) committed.get(lists)));
        String saved = savedHouse();
        DecorationFragment f = open(main, "house");
        String before = model();
        secondTab(f);
        item(f, 0).performClick();
        App.idleUntil(() -> !before.equals(model()));
        f.decorationView.findViewById(R.id.topBarBack).performClick();
        App.idleUntil(() -> !(main.getCurrentDisplayFragment() instanceof DecorationFragment));
        assertEquals(before, model());
        assertEquals(saved, savedHouse());
        open(main, "dress");
    }

    @Test
    public void roomSpaceChoosesAnotherRoom() {
        MainActivity main = App.home();
        DecorationFragment f = open(main, "house");
        f.decorationView.findViewById(R.id.decoration_change_space_btn).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof RoomSpaceFragment);
        View page = main.getCurrentDisplayFragment().requireView();
        ((ViewPager) page.findViewById(R.id.vp_room_list)).setCurrentItem(1);
        App.idleUntil(() -> page.findViewById(R.id.btn_enter).getTag() != null);
        page.findViewById(R.id.btn_enter).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof DecorationFragment);
        assertEquals("2", f.decorationView.getCurrSpaceId());
    }

    @Test
    public void workshopManualRefusedWithoutEnoughMaterials() {
        View page = workshop("dress", R.id.house_workshop_manual, ManualCompositeFragment.class).requireView();
        App.idleUntil(() -> ((TextView) page.findViewById(R.id.manual_goods_name)).getText().length() > 0);
        page.findViewById(R.id.decor_btn).performClick();
        assertEquals("材料不足了~", toast());
    }

    /** Opens a workshop page as the user does: the decoration page's workshop button, then a row of its popup; answers the page once it is on top. */
    static <T extends androidx.fragment.app.Fragment> T workshop(String fr, int row, Class<T> type) {
        DecorationFragment f = open(App.home(), fr);
        f.decorationView.findViewById(R.id.work_shop_btn).performClick();
        popup().getContentView().findViewById(row).performClick();
        App.idleUntil(() -> type.isInstance(ActivityStack.getTopFragment()));
        return type.cast(ActivityStack.getTopFragment());
    }

    /** A finger's tap. The random craft's lists act on touches and refuse one that follows the last within 300 ms of wall-clock time, so the tap waits that out as a user's next tap does. */
    static void tap(View v) {
        long last = System.currentTimeMillis();
        App.idleUntil(() -> System.currentTimeMillis() - last > 300);
        App.tap(v);
    }

    /** The first goods of a workshop page's tab (its pager shows one list a tab), once it is laid out. */
    static View first(View page, java.util.function.Predicate<View> tab) {
        ViewGroup pager = page.findViewById(R.id.decor_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!tab.test(pager.getChildAt(i))) continue;
            RecyclerView.ViewHolder h = ((RecyclerView) pager.getChildAt(i).findViewById(R.id.decoration_list_recycler)).findViewHolderForAdapterPosition(0);
            if (h != null) return h.itemView;
        }
        return null;
    }

    @Test
    public void workshopRandomCraftUsesTheMaterialsAndReturnsToTheDepot() {
        RandomCompositeFragment random = workshop("house", R.id.house_workshop_random, RandomCompositeFragment.class);
        int wood = held("house", 151);
        View page = random.requireView();
        LinearLayout titles = page.findViewById(R.id.decor_title_container);
        App.idleUntil(() -> random.getViewPagerAdapter() != null && random.getViewPagerAdapter().getCount() == titles.getChildCount());
        titles.getChildAt(titles.getChildCount() - 1).performClick();
        java.util.function.Predicate<View> materials = p -> ((RandomPagerItemView) p).getCurrTypeId() == 6;
        for (int n = 1; n <= 2; n++) {
            App.idleUntil(() -> first(page, materials) != null);
            tap(first(page, materials));
            int taken = n;
            App.idleUntil(() -> random.getCompositeList().size() == taken);
        }
        page.findViewById(R.id.decor_btn).performClick();
        App.idleUntil(() -> random.getGoodsMask() != null);
        tap(random.getGoodsMask().findViewById(R.id.composite_confirm));
        assertEquals(null, random.getGoodsMask());
        page.findViewById(R.id.topBarBack).performClick();
        App.idleUntil(() -> ActivityStack.getTopFragment() instanceof DecorationFragment
                && DepotDressDataManager.Companion.get().getCurrMaterialNumById(151) == wood - 2);
        assertEquals(wood - 2, held("house", 151));
    }

    /** A press shrinks a material the user holds several of; a scroll taking the touch away (a cancel in place of the lift) brings it back to full size. */
    @Test
    public void workshopRandomItemPressedThenScrolledAwayIsFullSizeAgain() {
        RandomCompositeFragment random = workshop("house", R.id.house_workshop_random, RandomCompositeFragment.class);
        View page = random.requireView();
        LinearLayout titles = page.findViewById(R.id.decor_title_container);
        App.idleUntil(() -> random.getViewPagerAdapter() != null && random.getViewPagerAdapter().getCount() == titles.getChildCount());
        titles.getChildAt(titles.getChildCount() - 1).performClick();
        App.idleUntil(() -> first(page, p -> ((RandomPagerItemView) p).getCurrTypeId() == 6) != null);
        View wood = first(page, p -> ((RandomPagerItemView) p).getCurrTypeId() == 6);
        long t = android.os.SystemClock.uptimeMillis();
        wood.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        App.idleUntil(() -> wood.getScaleX() < 1f);
        wood.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, wood.getScaleX(), 0f);
        assertEquals(1f, wood.getScaleY(), 0f);
        assertTrue(random.getCompositeList().isEmpty());
    }

    @Test
    public void workshopDyeTurnsTheShirtBlueAndReturnsToTheDepot() {
        DyeClothFragment dye = workshop("dress", R.id.dress_dye, DyeClothFragment.class);
        View page = dye.requireView();
        App.idleUntil(() -> first(page, p -> true) != null);
        first(page, p -> true).performClick();
        RecyclerView colors = page.findViewById(R.id.dye_color_list);
        App.idleUntil(() -> colors.findViewHolderForAdapterPosition(1) != null);
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        App.idleUntil(() -> "282".equals(dye.getColorId()));
        page.findViewById(R.id.decor_btn).performClick();
        App.idleUntil(() -> dye.getGoodsMask() != null);
        tap(dye.getGoodsMask().findViewById(R.id.composite_confirm));
        page.findViewById(R.id.topBarBack).performClick();
        App.idleUntil(() -> ActivityStack.getTopFragment() instanceof DecorationFragment
                && DepotDressDataManager.Companion.get().getCurrentHourceShowBean(2, 212) != null);
        assertEquals(0, held("dress", 211));
    }

    @Test
    public void itemSentToAFriendLeavesTheDepot() {
        longPress(R.id.house_pop_handsel_container);
        ShareItemsPopWindow share = ShareItemsPopWindow.Companion.get();
        App.idleUntil(share::isShowing);
        share.getContentView().findViewById(R.id.share_wechat).performClick();
        App.idleUntil(() -> held("house", 121) == 1);
        App.idleUntil(() -> DepotDressDataManager.Companion.get().getCurrentHourceShowBean(3, 121).getNum() == 1);
        App.idleUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.error_wx_not_installed).equals(toast()));
    }

    /** The user owns two of the sofa and raises the count to both: both are sent and leave the depot. */
    @Test
    public void allOfAnItemCanBeSent() {
        longPress(R.id.house_pop_handsel_container);
        ShareItemsPopWindow share = ShareItemsPopWindow.Companion.get();
        App.idleUntil(share::isShowing);
        assertEquals(2, held("house", 121));
        share.getContentView().findViewById(R.id.share_addone).performClick();
        assertEquals("2", ((TextView) share.getContentView().findViewById(R.id.share_count_num)).getText().toString());
        share.getContentView().findViewById(R.id.share_wechat).performClick();
        App.idleUntil(() -> held("house", 121) == 0);
    }

    @Test
    public void surpriseCommandShowsTheRewardItPutInTheDepot() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.baidu.voice.assistant.ui.voice.VoiceHome.start();
        com.baidu.voice.assistant.ui.HomeFragment home = com.baidu.voice.assistant.ui.voice.VoiceHome.home();
        int before = held("house", 0) + held("dress", 0);
        // Frames only at the clock's vsync times: the reward mask's glow turns without end, and unpaused frames would never let the looper idle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        com.baidu.speech.EventManager.hearSpeech("给我一个惊喜");
        View mic = home.getAssistantView().getVoiceIconView();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        App.idleUntil(() -> home.getObtainItemMaskView() != null && home.getObtainItemMaskView().isShowing());
        View mask = home.getObtainItemMaskView();
        String name = ((TextView) mask.findViewById(R.id.material_name)).getText().toString();
        assertEquals("送你一件" + name, ((TextView) mask.findViewById(R.id.material_description)).getText().toString());
        assertEquals(before + 1, held("house", 0) + held("dress", 0));
        mask.findViewById(R.id.btn_material_confirm).performClick();
        assertEquals(null, home.getObtainItemMaskView());
        assertEquals(View.VISIBLE, home.getAssistantView().getVisibility());
    }

    @Test
    public void giftSendFailingShowsTheNetworkToastAndKeepsTheItem() {
        longPress(R.id.house_pop_handsel_container);
        ShareItemsPopWindow share = ShareItemsPopWindow.Companion.get();
        App.idleUntil(share::isShowing);
        int before = held("house", 121);
        System.setProperty("assistant.server", "http://localhost:1");
        try {
            share.getContentView().findViewById(R.id.share_wechat).performClick();
            App.idleUntil(() -> "网络出差了吖～".equals(toast()));
        } finally {
            App.server();
        }
        assertEquals(before, held("house", 121));
    }

    /** A pushed house config: an entry without its URL is passed over, and a model whose version is stored keeps its file and is not fetched again. */
    @Test
    public void pushedHouseConfigKeepsAStoredModelAfterAnEntryWithoutUrl() throws org.json.JSONException {
        App.home();
        ModelInfoBean stored = new ModelInfoBean();
        stored.setName("house_101");
        stored.setMatUrl(App.server().baseUrl() + "/model/house_101.ab");
        stored.setMatVersion("1.0.0.0");
        stored.setPath("/stored/house_101.ab");
        AssistantExtendModelDownloader.INSTANCE.saveModelSpInfo(stored, "house");
        AssistantExtendModelDownloader.INSTANCE.updateHomeConfig(
                "[{\"name\":\"house_100\",\"matVersion\":\"1.0.0.0\"}," + new Gson().toJson(stored) + "]", "house");
        org.json.JSONArray saved = new org.json.JSONArray(DefaultSharedPrefsWrapper.getInstance().getString("model_config_data", "[]"));
        assertEquals(1, saved.length());
        assertEquals("/stored/house_101.ab", saved.getJSONObject(0).getString("path"));
    }
}
