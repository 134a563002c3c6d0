/*
 * Reads the share menu configuration from an asset file and exercises DefaultSocialMenu, showing
 * it, choosing an item and cancelling it. setUp clears the BdShareConfig singleton, so each test's
 * BdShareContext.initialize decides which file the next getInstance reads. One test checks the
 * parsed platforms, labels and text-capable platforms, one checks that a missing file leaves the
 * menu with no items, and one records the action messages the menu sends when an item or the
 * cancel button is pressed.
 */
package com.baidu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.core.config.BdShareConfig;
import com.baidu.share.widget.MenuActionMessage;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.MenuItemWrapper;
import com.baidu.share.widget.menu.DefaultSocialMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareMenuTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Without this, the config parsed in an earlier test would be reused, and the missing-file
        // test could not see an unavailable config.
        BdShareConfig.mInstance = null;
    }

    @Test
    public void configListsThePlatformsWithTheirNames() {
        BdShareContext.initialize(app, "share_config.json");
        BdShareConfig config = BdShareConfig.getInstance(app);

        assertTrue(config.isAvailable());
        // The default items come in file order; OTHER is seventh, at position 6, which the menu
        // tests bind and click.
        assertEquals(Arrays.asList(MenuItem.WXFRIEND, MenuItem.WXTIMELINE, MenuItem.SINAWEIBO,
                MenuItem.QQFRIEND, MenuItem.QZONE, MenuItem.BAIDUHI, MenuItem.OTHER), config.getDefaultItems());
        assertEquals("朋友圈", config.getTextByMenuItem(MenuItem.WXTIMELINE));
        // Platforms allowed for text sharing: QQ friend is left out while WeChat friend is
        // included.
        List<MediaType> textPlatforms = config.getSupportPlatformsByShareType(ShareType.TEXT);
        assertFalse(textPlatforms.contains(MediaType.QQFRIEND));
        assertTrue(textPlatforms.contains(MediaType.WEIXIN_FRIEND));
    }

    @Test
    public void missingConfigLeavesTheMenuEmpty() {
        BdShareContext.initialize(app, "no_such_config.json");
        assertFalse(BdShareConfig.getInstance(app).isAvailable());
        // With no config file the menu has no item list at all, null rather than an empty list.
        assertEquals(null, new DefaultSocialMenu(app).getMenuItems());
    }

    @Test
    public void menuReportsThePlatformChosen() {
        BdShareContext.initialize(app, "share_config.json");
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> actions = new ArrayList<>();
        DefaultSocialMenu menu = new DefaultSocialMenu(activity);
        // Each message is logged as its action id, followed by the wrapper's type when the message
        // carries a MenuItemWrapper.
        menu.setOnChildItemClickListener((view, message) -> actions.add(message.actionId
                + (message.obj == null ? "" : " " + ((MenuItemWrapper) message.obj).type)));
        menu.showMenu(activity.getWindow().getDecorView());
        assertTrue(menu.isShowing());

        DefaultSocialMenu.RecyclerAdapter adapter = menu.mAdapter;
        assertEquals(7, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(menu.mRecyclerView, 0);
        // Position 6 binds the OTHER item, whose label is the text for "more".
        adapter.onBindViewHolder(holder, 6);
        assertEquals("更多", ((TextView) holder.itemView.findViewById(R.id.menu_icon_text)).getText());
        holder.itemView.performClick();
        // Clicking an item also hides the menu, which sends a dismiss message after the click
        // message.
        assertFalse(menu.isShowing());

        menu.showMenu(activity.getWindow().getDecorView());
        menu.mCancelButton.performClick();
        assertFalse(menu.isShowing());
        // Expected order: the item click for OTHER, its dismiss, then for the cancel button a
        // dismiss that comes before the cancel message.
        assertEquals(Arrays.asList(MenuActionMessage.ACTION_ITEM_CLICK + " OTHER",
                String.valueOf(MenuActionMessage.ACTION_MENU_DISMISS),
                String.valueOf(MenuActionMessage.ACTION_MENU_DISMISS),
                String.valueOf(MenuActionMessage.ACTION_CANCEL_CLICK)), actions);
    }
}
