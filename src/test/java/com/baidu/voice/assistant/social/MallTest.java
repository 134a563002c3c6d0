package com.baidu.voice.assistant.social;

import android.view.View;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.mall.component.MallObtainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall from its route: goods of /store/display, bought with the account's coins (100 for a new account), not beyond them, and sold back; Home's star counter shows the coins and follows the trades. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Test
    public void mallRouteListsGoodsAndBuyingShowsWhatWasBoughtAndRefusesWithoutEnoughCoins() {
        MainActivity main = Social.home();
        // Home's counter shows the account's coins from the settings answer
        TextView stars = HomeFragment.Companion.getHomeFragment().requireView().findViewById(R.id.tv_star_number);
        App.idleUntil(() -> stars.getText().toString().equals("100"));
        Social.route("mall");
        View root = Social.top(MallFragment.class).requireView();
        App.idleUntil(() -> Social.text(root, "布艺沙发") != null && Social.text(root, "100") != null);

        App.tap(root.findViewById(R.id.tv_action));
        App.idleUntil(() -> main.findViewById(R.id.transaction_btn) != null);
        App.tap(main.findViewById(R.id.transaction_btn));
        View obtain = Social.top(MallObtainFragment.class).requireView();
        App.idleUntil(() -> Social.text(obtain, "布艺沙发") != null);
        App.idleUntil(() -> Social.text(root, "40") != null && stars.getText().toString().equals("40"));
        App.tap(obtain.findViewById(R.id.obtain_btn_above));
        Social.top(MallFragment.class);

        // a second sofa costs more than the 40 coins left: refused before any request
        App.tap(root.findViewById(R.id.tv_action));
        App.idleUntil(() -> "星星不够，快去赚些星星吧~".equals(Social.toast()));

        // the sale tab shows what the account owns: a sofa sells back for 20 coins (40 + 20)
        App.tap(root.findViewById(R.id.tv_mall_sale));
        App.idleUntil(() -> root.findViewById(R.id.goods_sale).isShown() && Social.text(root, "已拥有：2") != null);
        App.tap(root.findViewById(R.id.tv_action));
        App.idleUntil(() -> main.findViewById(R.id.transaction_btn) != null && main.findViewById(R.id.transaction_btn).isShown());
        App.tap(main.findViewById(R.id.transaction_btn));
        TextView coins = root.findViewById(R.id.tv_mall_gold_num);
        App.idleUntil(() -> Social.top(MallObtainFragment.class) != null && coins.getText().toString().equals("60")
                && Social.text(root, "已拥有：1") != null);

        // back on Home, its counter shows what the trades left
        main.onBackPressed();
        main.onBackPressed();
        App.idleUntil(() -> stars.isShown() && stars.getText().toString().equals("60"));
    }
}
