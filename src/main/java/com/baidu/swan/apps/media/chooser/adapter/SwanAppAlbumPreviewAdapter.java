/*
 * Backs a ViewPager that previews a list of images and videos full screen. It inflates one page
 * per position and caches it in a sparse array, so a revisited position reuses its view and
 * holder. Each page loads its media path through a Fresco request resized to the screen, and the
 * controller listener hands bitmap results to the zoomable view, choosing tiling and a long-image
 * scale. On video pages, tapping the image starts a VideoView and the playing holder is kept in a
 * field, so scroll changes or destroy can stop it. The prepare, error and completion callbacks
 * fade the cover image out or back in.
 */
package com.baidu.swan.apps.media.chooser.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.media.chooser.helper.SwanAppChooseConstant;
import com.baidu.swan.apps.media.chooser.listener.ClickPagerViewListener;
import com.baidu.swan.apps.media.chooser.model.ImageModel;
import com.baidu.swan.apps.media.chooser.model.MediaModel;
import com.baidu.swan.apps.media.chooser.model.VideoModel;
import com.baidu.swan.apps.media.image.HugePhotoDraweeView;
import com.baidu.swan.apps.media.image.ImageSource;
import com.baidu.swan.apps.util.SwanAppImageUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.facebook.drawee.controller.a_2;
import com.facebook.drawee.controller.b_2;
import com.facebook.drawee.controller.c;
import com.facebook.drawee.drawable.r;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 放大浏览图片的适配器
 */
public class SwanAppAlbumPreviewAdapter extends PagerAdapter {
    /**
     * Passed as the third ResizeOptions argument in initPreviewView, bounding the decoded bitmap
     * size alongside the screen width and height.
     */
    public static final float MAX_BITMAP_SIZE = 10240.0f;

    // 图片的原始尺寸要大于屏幕尺寸的LONG_PIC_DISTINGUISH_RATE倍，才算长图，当做长图模式显示
    public static final float LONG_PIC_DISTINGUISH_RATE = 1.6f;
    public Activity mContext;
    public ArrayList<MediaModel> mList;
    /**
     * Page views keyed by position. Entries survive destroyItem, so the same view and holder come
     * back when a page is re-instantiated; only setData drops them.
     */
    public SparseArray<View> mViewList;
    public ClickPagerViewListener mListener;
    /**
     * Holder whose video was last started from a tap, used by pageScrollStateChanged and destroy
     * to stop playback. Playback completion does not clear it.
     */
    public ViewHolder mCurrentPlayingHolder;
    /**
     * A one-element array refreshed from SwanAppImageUtils on each decoded bitmap. Only index 0 is
     * read, as the limit for both width and height.
     */
    public int[] maxTextureSize = new int[1];

    /**
     * 构造方法
     *
     * @param activity 上下文
     * @param list     数据源
     */
    public SwanAppAlbumPreviewAdapter(Activity activity, ArrayList<MediaModel> list) {
        mContext = activity;
        mList = list;
        mViewList = new SparseArray<>();
    }

    /**
     * 视图点击监听
     *
     * @param listener 监听
     */
    public void setListener(ClickPagerViewListener listener) {
        mListener = listener;
    }

    /**
     * 设置数据源
     *
     * @param list 集合
     */
    public void setData(ArrayList<MediaModel> list) {
        mList = list;
        // Clearing the cache before notifying forces every page to be inflated anew, and
        // getItemPosition returning POSITION_NONE makes the pager discard its current pages too.
        mViewList.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置当前显示View的背景
     *
     * @param position 位置
     * @param colorId  色值
     */
    public void setCurrentViewBackground(int position, int colorId) {
        // Only pages that are already instantiated and still cached can be recolored; other
        // positions are ignored.
        if (mViewList.get(position) != null) {
            mViewList.get(position).findViewById(R.id.album_preview_item_root).setBackgroundColor(mContext
                    .getResources().getColor(colorId));
        }
    }

    /**
     * 停止当前正在播放的视频
     */
    public void pageScrollStateChanged() {
        // Acts only while a video is actually playing. Passing false restores the cover image and
        // play icon without asking the listener to show the bar again.
        if (mCurrentPlayingHolder != null && mCurrentPlayingHolder.videoView != null && mCurrentPlayingHolder
                .videoView.isPlaying()) {
            mCurrentPlayingHolder.videoView.stopPlayback();
            playCompletion(mCurrentPlayingHolder, false);
        }
    }

    /**
     * 停止播放并释放当前播放的视图
     */
    public void destroy() {
        if (mCurrentPlayingHolder != null) {
            if (mCurrentPlayingHolder.videoView != null) {
                VideoView view = mCurrentPlayingHolder.videoView;
                if (view.isPlaying()) {
                    view.stopPlayback();
                }
            }
            // Both references are cleared, so later calls to pageScrollStateChanged or destroy do
            // nothing until another video is started.
            mCurrentPlayingHolder.videoView = null;
            mCurrentPlayingHolder = null;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached here; it stays in mViewList for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MediaModel model = mList.get(position);

        View view = mViewList.get(position);
        ViewHolder holder;
        // On the first visit the layout is inflated and the holder is stored as the view's tag. A
        // revisit reads the holder back from the tag instead of looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.swanapp_album_preview_item, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            mViewList.put(position, view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both setup steps run on every instantiation, including reuse, so visibility and click
        // listeners are reset for the current model. The preview loads the cover image for both
        // media types, and initVideoView then sets the play icon and, for videos, the photo's
        // click listener.
        initPreviewView(holder, model);
        initVideoView(holder, model);
        container.addView(view);
        return view;
    }

    private void initPreviewView(ViewHolder holder, MediaModel model) {
        // A missing holder or model, or an empty path, leaves the page's previous content
        // untouched.
        if (holder == null || model == null || TextUtils.isEmpty(model.getPath())) {
            return;
        }
        c controllerListener = getControllerListener(holder.photoImg);
        Uri uri;
        String path = model.getPath();
        // Any path beginning with http, including https, is parsed as a URL. Anything else is
        // treated as a local file path, so /sdcard/a.jpg becomes a file URI.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(model.getPath()));
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // 按照屏幕宽高即可。屏幕尺寸和原始图片大小满足一定的比例会被当做长图模式显示
        builder.setResizeOptions(new ResizeOptions(SwanAppUIUtils.getDisplayWidth(mContext),
                SwanAppUIUtils.getDisplayHeight(mContext), MAX_BITMAP_SIZE));
        builder.aH(true);
        // The controller is built with the listener from getControllerListener and the view's
        // current controller, then installed on the photo view.
        a_2 controller = com.facebook.drawee.a.a.d.iv()
                .R(SwanAppChooseConstant.SUPPORT_GIF_LONG_IMAGE)
                .G(builder.sg())
                .c(controllerListener)
                .c((com.facebook.drawee.d.a_2) holder.photoImg.getController())
                .jK();
        holder.photoImg.setVisibility(View.VISIBLE);
        holder.photoImg.setController(controller);
        // Images get a click that forwards to the listener. For videos, initVideoView sets the
        // click instead.
        if (model instanceof ImageModel) {
            holder.videoPreviewLayout.setVisibility(View.GONE);
            holder.photoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.click();
                    }
                }
            });
        }
    }

    private void initVideoView(final ViewHolder holder, final MediaModel model) {
        if (!(model instanceof VideoModel)) {
            holder.previewPlay.setVisibility(View.GONE);
            return;
        }
        if (holder == null || TextUtils.isEmpty(model.getPath())) {
            return;
        }
        // Initial state for a video page: the player layout is hidden and the play icon is shown
        // over the cover image.
        holder.videoPreviewLayout.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.GONE);
        holder.previewPlay.setVisibility(View.VISIBLE);
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the video is playing is ignored, so the player is not restarted.
                if (holder.videoView.isPlaying()) {
                    return;
                }
                holder.videoPreviewLayout.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.VISIBLE);
                holder.previewPlay.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.hideBar();
                }
                MediaController controller = new MediaController(mContext);
                controller.setVisibility(View.GONE);
                controller.setAnchorView(null);
                holder.videoView.setMediaController(controller);
                holder.videoView.setVideoPath(model.getPath());
                // Once the player is prepared, playPrepared fades the cover image out 300 ms
                // later.
                holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 加一定的延迟再显示视频
                        holder.videoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playPrepared(holder);
                            }
                        }, 300);
                    }
                });
                holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // 失败了需要显示之前的图片
                        playCompletion(holder);
                        // Returning false leaves the error unhandled, which under MediaPlayer
                        // rules also leads to the completion listener being called.
                        return false;
                    }
                });
                holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // 播放完成后再恢复
                        playCompletion(holder);
                    }
                });
                holder.videoView.start();
                // Recorded so that scroll changes and destroy can stop this video.
                mCurrentPlayingHolder = holder;
            }
        });

        // Tapping the video area stops a playing video and restores the cover and bars. Taps while
        // stopped do nothing.
        holder.videoPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.videoView.isPlaying()) {
                    holder.videoView.stopPlayback();
                    playCompletion(holder);
                }
            }
        });
    }

    /**
     * Runs after the delay posted in onPrepared. When the exit animation ends, the cover image is
     * hidden and its animation cleared, leaving the video underneath visible.
     */
    final void playPrepared(final ViewHolder holder) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.swanapp_album_preview_img_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.photoImg.setVisibility(View.GONE);
                holder.photoImg.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        holder.photoImg.startAnimation(animation);
    }

    final void playCompletion(ViewHolder holder) {
        playCompletion(holder, true);
    }

    /**
     * Restores the cover: the play icon shows at once, and the image fades in with the enter
     * animation and is made visible when it ends. The video view itself is left as it is, and
     * isShow decides whether the listener's showBar runs.
     */
    private void playCompletion(final ViewHolder holder, boolean isShow) {
        if (holder == null) {
            return;
        }
        holder.previewPlay.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.swanapp_album_preview_img_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.photoImg.setVisibility(View.VISIBLE);
                holder.photoImg.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        holder.photoImg.startAnimation(animation);
        if (isShow && mListener != null) {
            mListener.showBar();
        }
    }

    /**
     * Configures the zoomable view once Fresco sets the final image. onSubmit and onFailure only
     * delegate to the base class.
     */
    private c getControllerListener(final HugePhotoDraweeView view) {
        return new b_2() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // A result that yields a Bitmap is given to the view as a cached ImageSource with
                // zoom on. Tiling is turned off only when both sides are below the texture limit;
                // with a 4096 limit, a 1080x5000 bitmap is tiled but a 1080x1920 one is not.
                if (imageInfo instanceof com.facebook.imagepipeline.i.d) {
                    view.setIsDynamicBitmap(false);
                    view.setZoomEnabled(true);
                    Bitmap bitmap = ((com.facebook.imagepipeline.i.d) imageInfo).pC();
                    maxTextureSize = SwanAppImageUtils.getMaxTextureSize();
                    ImageSource source = ImageSource.cachedBitmap(bitmap);

                    // A null source stops here, before tiling or long-image handling.
                    if (source == null) {
                        return;
                    }

                    if (bitmap.getWidth() < maxTextureSize[0] &&
                            bitmap.getHeight() < maxTextureSize[0]) {
                        source.tilingDisabled();
                    } else {
                        source.tilingEnabled();
                    }
                    view.setImage(source);
                    longPicDisplayMode(view, bitmap);
                } else if (imageInfo instanceof com.facebook.imagepipeline.i.a_2) {
                    view.setIsDynamicBitmap(true);
                    view.setZoomEnabled(false);
                    ((com.facebook.drawee.generic.a_2) view.getHierarchy()).b(r.c.IQ);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
    }

    /**
     * Scales a bitmap taller than 1.6 screen heights to fill the screen width and anchors it at
     * its top. On a 1080x1920 screen the threshold is 3072, so a 720x4000 bitmap gets scale
     * 1080/720 = 1.5. That scale serves as both the double-tap zoom and the initial scale, centred
     * at (540, 0). A zero width falls back to scale 1.
     */
    final void longPicDisplayMode(HugePhotoDraweeView view, Bitmap bitmap) {
        int displayWidth = SwanAppUIUtils.getDisplayWidth(mContext);
        int displayHeight = SwanAppUIUtils.getDisplayHeight(mContext);
        if (bitmap != null && bitmap.getHeight() > displayHeight * LONG_PIC_DISTINGUISH_RATE) {
            float scale;
            if (bitmap.getWidth() == 0) {
                scale = 1;
            } else {
                scale = (float) displayWidth / bitmap.getWidth();
            }
            view.setDoubleTapZoomScale(scale);
            view.setScaleAndCenter(scale, new PointF(displayWidth / 2, 0));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // all views need to update when data changes
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, as returned from instantiateItem.
        return view == object;
    }


    /**
     * Looks up the page's four views once at inflation and is stored as that view's tag.
     */
    class ViewHolder {
        public HugePhotoDraweeView photoImg;
        public ImageView previewPlay;
        public VideoView videoView;
        public View videoPreviewLayout;

        public ViewHolder(View view) {
            photoImg = (HugePhotoDraweeView) view.findViewById(R.id.album_preview_image);
            videoPreviewLayout = view.findViewById(R.id.preview_video_layout);
            videoView = (VideoView) view.findViewById(R.id.preview_video_view);
            previewPlay = (ImageView) view.findViewById(R.id.video_preview);
        }
    }

}
