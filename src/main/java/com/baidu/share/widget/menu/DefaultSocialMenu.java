/*
 * Builds a share panel with a cancel button and a horizontal RecyclerView. The configured default
 * menu items are wrapped with an icon and a label, then sized so four and a half fit across the
 * screen. getSharePanel inflates the panel and then wires the views and adapter, using mMenuItems
 * as it stands at that moment. A tap on an item goes through the adapter's OnItemClickListener to
 * the menu's child listener as an item-click message carrying the wrapper, and then the menu is
 * dismissed. The cancel button dismisses first and then sends a cancel message.
 * SpaceItemDecoration places the adapter's gap between items and the share-menu margin at both
 * ends of the row.
 */
package com.baidu.share.widget.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.share.R;
import com.baidu.share.core.bean.Theme;
import com.baidu.share.core.config.BdShareConfig;
import com.baidu.share.widget.BaseSocialMenu;
import com.baidu.share.widget.MenuActionMessage;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.MenuItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu panel with a horizontally scrolling row of items.
 */
public class DefaultSocialMenu extends BaseSocialMenu implements View.OnClickListener {

	/** panel views */
	public LinearLayout mPanelLayout;
	public TextView mCancelButton;
	public RecyclerView mRecyclerView;
	public RecyclerAdapter mAdapter;
	
	public DefaultSocialMenu(Context context) {
		super(context, Theme.LIGHT);
	}

	@Override
	public List<MenuItemWrapper> getMenuItems() {
		// Items come from the shared config's default list; a null or empty list yields null, not
		// an empty list.
		return wrapMenuItems(BdShareConfig.getInstance(mContext).getDefaultItems());
	}

	@Override
	public View getSharePanel() {
		// initViews looks up children inside mPanelLayout, so inflation must come first; each call
		// builds a new panel and adapter.
		mPanelLayout = (LinearLayout) View.inflate(mContext, R.layout.hsingle_line_scroll_share_menu_layout, null);
		initViews();
		
		return mPanelLayout;

	}
	
	private void initViews() {
		mCancelButton = (TextView) mPanelLayout.findViewById(R.id.cancel_button);
		mRecyclerView = (RecyclerView) mPanelLayout.findViewById(R.id.recycler_view);
		mCancelButton.setOnClickListener(this);

		initRecycler();
	}
	
	private void initRecycler() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list reference as mMenuItems, and the click handler below
        // indexes mMenuItems by the adapter's position.
        mAdapter = new RecyclerAdapter(mContext, mMenuItems);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				if (mOnChildItemClickListener != null) {
	    			MenuActionMessage msg = new MenuActionMessage();
					msg.actionId = MenuActionMessage.ACTION_ITEM_CLICK;
					// The message carries the MenuItemWrapper at that position, not the bare
					// MenuItem.
					msg.obj = mMenuItems.get(position);
					mOnChildItemClickListener.onClick(view, msg);
	    		}
	    		// The menu is dismissed after the listener is told, and also when no listener is
	    		// set.
	    		dismissMenu(false);
				
			}
		});
        // The gap comes from the adapter's screen-based space, so the decoration and the item
        // width calculation use the same value.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mAdapter.getItemSpace()));
        mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first; only the cancel button gets extra handling here.
		super.onClick(v);
		if (v == mCancelButton) {
			clickCancelButton(v);
		}
	}
	
	private void clickCancelButton(View v) {
		// Unlike an item click, the menu is dismissed before the listener hears of the cancel, and
		// the message carries no obj.
		dismissMenu(true);
		if (mOnChildItemClickListener != null) {
			MenuActionMessage msg = new MenuActionMessage();
			msg.actionId = MenuActionMessage.ACTION_CANCEL_CLICK;
			mOnChildItemClickListener.onClick(v, msg);
		}
	}

	/** 
	 * wrap menu items into wrappers carrying icon resId and text
	 */
	private List<MenuItemWrapper> wrapMenuItems(List<MenuItem> items) {
		// A null result is handled by the adapter, which counts a null list as zero items.
		if (items == null || items.size() == 0) {
			return null;
		}
		
		List<MenuItemWrapper> wrapperItems = new ArrayList<MenuItemWrapper>();
		for (MenuItem item : items) {
			 // Each wrapper keeps the original item plus its icon and the config's label, in input
			 // order.
			 int res = getMenuItemRes(item);
			 String text = BdShareConfig.getInstance(mContext).getTextByMenuItem(item);
			 MenuItemWrapper wrapper = new MenuItemWrapper(item);
			 wrapper.resId = res;
			 wrapper.text = text;
			 wrapperItems.add(wrapper);
		}
		return wrapperItems;
	}
	
	/** menu item icon for each platform */
	private int getMenuItemRes(MenuItem item) {
		// -1 remains for any MenuItem value not listed below.
		int resId = -1;
		switch(item) {
			case WXFRIEND: resId = R.drawable.bdsocialshare_weixin_friend; break;
			case WXTIMELINE: resId = R.drawable.bdsocialshare_weixin_timeline; break;
			case SINAWEIBO: resId = R.drawable.bdsocialshare_sinaweibo; break;
			case QQFRIEND: resId = R.drawable.bdsocialshare_qqfriend; break;
			case QZONE: resId = R.drawable.bdsocialshare_qqdenglu; break;
			case OTHER: resId = R.drawable.bdsocialshare_others; break;
			case BAIDUHI: resId = R.drawable.bdsocialshare_baiduhi; break;
			case FORWARD: resId = R.drawable.bdsocialshare_forward; break;
		}
		
		return resId;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView mImageView;
		public TextView mTextView;
		public ViewHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView) itemView.findViewById(R.id.menu_icon_image);
			mTextView = (TextView) itemView.findViewById(R.id.menu_icon_text);
		}
	}
	
	/** menu item click listener*/
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	
	/**
	 * recycler adapter
	 */
	public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		/**
		 * Fraction of the screen width used as the gap between items.
		 */
		public static final float ITEM_SPACE_RATIO = 0.06f;
		
		public Context mContext;
		public LayoutInflater mInflater;
		public List<MenuItemWrapper> mMenuItems;
		public int mItemWidth;
		public RecyclerView mRecyclerView;
		public OnItemClickListener mOnItemClickListener;
		
		public RecyclerAdapter(Context context, List<MenuItemWrapper> menuItems) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			mMenuItems = menuItems;
			// The width is computed once here from the current display width and is not recomputed
			// later.
			calcItemWidth();
		}
		
		private void calcItemWidth() {
			int itemSpace = getItemSpace();
			// The first item's left offset in SpaceItemDecoration uses this same dimension.
			int rvLeftMargin = (int) (mContext.getResources().getDimension(R.dimen.hscroll_share_menu_left_margin));
			int menuRvLeftMargin = (int) (mContext.getResources().getDimension(R.dimen.hscroll_recycle_left_margin));
			
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			int width = 0;
			if (wm != null) {
				Point size = new Point();
				wm.getDefaultDisplay().getSize(size);
				width = size.x;
			}
			// four and a half items fit on screen
			mItemWidth = (int) ((width - itemSpace * 4 - rvLeftMargin - menuRvLeftMargin * 2) / 4.5f);
		}
		
		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			mRecyclerView = recyclerView;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.hsingle_line_scroll_share_menu_recycler_item, parent, false);
			// Every item view is forced to mItemWidth; the layout params are present because
			// inflate was given the parent.
			adjustItemViewWidth(view);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			MenuItemWrapper item = mMenuItems.get(position);
			// item.resId is the icon chosen by getMenuItemRes.
			Drawable drawable = mContext.getApplicationContext().getResources().getDrawable(item.resId);
			
			final ViewHolder viewHolder = (ViewHolder) holder;
			viewHolder.mImageView.setImageDrawable(drawable);
			viewHolder.mTextView.setText(item.text);
			// The click reports the whole item view and the position captured at bind time.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(holder.itemView, position);
					}
				}
			});
		}
		
		/** 
		 * get item count 
		 * 
		 * @return item count
		 */
		@Override
		public int getItemCount() {
			return (mMenuItems == null) ? 0 : mMenuItems.size();
		}
		
		/** 
		 * get item space
		 * 
		 * @return item space 
		 */
		public int getItemSpace() {
			if (mContext == null) {
				return 0;
			}
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			int width = 0;
			if(wm != null) {
				Point size =  new Point();
				wm.getDefaultDisplay().getSize(size);
				width = size.x;
			}
			
			// For example, 1080 * 0.06 = 64.8, which is truncated to 64.
			return (int) (width * ITEM_SPACE_RATIO);
		}
		
		/**
		 * adjust item view width
		 * 
		 * @param itemView item view
		 */
		private void adjustItemViewWidth(View itemView) {
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			layoutParams.width = mItemWidth;
			itemView.setLayoutParams(layoutParams);
		}
		
		/**
		 * get item view width
		 * 
		 * @return item view width
		 */
		public int getItemViewWidth() {
			return mItemWidth;
		}
		
		public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			mOnItemClickListener = onItemClickListener;
		}
	}
	
	/**
	 * item decoration for item space
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		
		public int mSpace;
		
		public SpaceItemDecoration(int space) {
			mSpace = space;
		}
		
		@Override
		public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildLayoutPosition(view);
			// The first item is inset by the share-menu margin; with no context it gets no offset
			// at all.
			if (position == 0) {
				if (mContext == null) {
					return;
				}
				rect.left = (int) (mContext.getResources().getDimension(R.dimen.hscroll_share_menu_left_margin));
				
			} else {
				// Later items get the gap on their left, and the last one also gets the margin on
				// its right, so the row ends with the same inset it starts with. A single item
				// takes only the first branch and gets no right inset.
				rect.left = mSpace;
				if (mAdapter != null && position == mAdapter.getItemCount() - 1) {
					rect.right = (int) (mContext.getResources().getDimension(R.dimen.hscroll_share_menu_left_margin));
				}
			}
		}
	}
}
