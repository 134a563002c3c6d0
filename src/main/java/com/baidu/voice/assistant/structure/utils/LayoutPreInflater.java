/*
 * Inflates layouts ahead of time into a pool keyed by layout id and root class, then hands those
 * views out when code later inflates the same layout through a context returned by wrapContext.
 * That context supplies a proxy LayoutInflater whose inflate first polls the pool and rebinds the
 * pooled view tree to the requesting context by reflection. On a miss it falls back to real
 * inflation with the wrapped inflater. Factories set on the proxy are copied to the wrapped
 * inflater so both create views the same way. preInflate must run before the wrapped context
 * inflates for a pool hit to occur.
 */
package com.baidu.voice.assistant.structure.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.system.SystemUtils;

import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A pre inflater that allow inflating layout in advance.
 */

public class LayoutPreInflater {

    public static final String TAG = "LayoutPreInflater";

    /**
     * Each key maps to a FIFO queue: each successful preInflate adds one view and each proxy hit
     * removes one. A layout pre-inflated twice therefore serves two inflations before falling
     * back.
     */
    public HashMap<InflateParams, Queue<View>> mViewPool;
    public LayoutInflater mInflater;
    public boolean mIsDebug;

    public LayoutPreInflater(Context context) {
        this(context, DebugModeConfig.DEBUG);
    }

    public LayoutPreInflater(Context context, boolean isDebug) {
        mViewPool = new HashMap<>();

        mIsDebug = isDebug;

        // Inflation uses the application context themed with AppTheme, so pooled views hold no
        // activity until replaceViewContext swaps their context.
        mInflater = LayoutInflater.from(
                new ContextThemeWrapper(context.getApplicationContext(), R.style.AppTheme));
    }

    public LayoutPreInflater preInflate(int layoutResId, ViewGroup root) {
        try {
            // With attachToRoot false, root only supplies layout parameters and the view is not
            // added to it.
            View view = safetyInflate(mInflater, layoutResId, root, false);

            if (view != null) {
                // The key keeps only root's class, so a view pre-inflated against one FrameLayout
                // can be handed out for any other FrameLayout root.
                InflateParams inflateParams = buildInflateParams(layoutResId, root);

                Queue<View> views = mViewPool.get(inflateParams);
                if (views == null) {
                    views = new LinkedList<>();
                    mViewPool.put(inflateParams, views);
                }

                views.add(view);

            }
        } catch (Exception ex) {
            // Failures, including an exhausted retry budget, are logged, and this is still
            // returned so calls can be chained.
            AppLogger.e(TAG, "PreInflating is failed.", ex);
        }

        return this;
    }

    public InflateParams buildInflateParams(int layoutResId, ViewGroup root) {
        // A null root gives a null class, which matches only later inflations that also pass a
        // null root.
        return new InflateParams(layoutResId, root != null ? root.getClass() : null);
    }

    public void removeAll() {
        mViewPool.clear();
    }

    public void remove(InflateParams inflateParams) {
        mViewPool.remove(inflateParams);
    }

    public Context wrapContext(Context base) {
        return new PreInflaterContextWrapper(base);
    }

    /**
     * Recurses depth-first so every descendant, not only the top view, reports the new context.
     */
    public static void replaceViewContext(View view, Context base) {
        forceSetContext(view, base);

        if (view instanceof ViewGroup) {
            // Toolbars get their popup theme reset.

            if (view instanceof Toolbar) {
                ((Toolbar) view).setPopupTheme(0);
            } else if (SystemUtils.SDK_VERSION_LOLLIPOP_OR_LATER) {
                // The framework Toolbar exists only from Lollipop, so this instanceof check sits
                // behind the version guard.
                if (view instanceof android.widget.Toolbar) {
                    ((android.widget.Toolbar) view).setPopupTheme(0);
                }
            }

            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                replaceViewContext(viewGroup.getChildAt(i), base);
            }
        }
    }

    /**
     * The field lookup runs once. After the first attempt the flag stays true even if the field
     * was not found, and later calls then do nothing.
     */
    public static boolean sCheckedContextField = false;
    public static Field sContextField = null;

    public static void forceSetContext(View view, Context context) {
        if (!sCheckedContextField) {
            try {
                sContextField = View.class.getDeclaredField("mContext");
                sContextField.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                AppLogger.e(TAG, "forceSetContext failed.", ex);
            }

            sCheckedContextField = true;
        }

        if (sContextField != null) {
            try {
                // Writes View.mContext directly because View has no public setter. The view's
                // getContext() then returns the new context.
                sContextField.set(view, context);
            } catch (IllegalAccessException ex) {
                AppLogger.e(TAG, "forceSetContext failed.", ex);
            }
        }
    }

    private static class InflateParams {

        public int resource;
        public Class<? extends ViewGroup> rootClass;

        public InflateParams(int resource, Class<? extends ViewGroup> rootClass) {
            this.resource = resource;
            this.rootClass = rootClass;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null) {
                if (obj == this) {
                    return true;
                } else if (obj instanceof InflateParams) {
                    InflateParams params = (InflateParams) obj;

                    // Class objects are compared by identity, which for Class is the same as
                    // equals.
                    return params.resource == this.resource && params.rootClass == this.rootClass;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // With resource 5 and a null root the hash is 20; with resource 5 and a root class
            // hashing to 100 it is 120. Int overflow from the shift just wraps.
            return (this.resource << 2) + (this.rootClass != null ? this.rootClass.hashCode() : 0);
        }

    }

    private class LayoutPreInflaterProxy extends LayoutInflater {

        /**
         * This is the real inflater from the base context, and pool misses are delegated to it.
         */
        public LayoutInflater original;

        public LayoutPreInflaterProxy(LayoutInflater original, Context newContext) {
            super(original, newContext);
            this.original = original;
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Cloning keeps the proxy wrapping, so inflaters derived for other contexts still
            // consult the pool.
            return new LayoutPreInflaterProxy(original.cloneInContext(newContext), newContext);
        }

        @Override
        public void setFactory(Factory factory) {
            super.setFactory(factory);
            // The factory is set on both inflaters because a miss is inflated by original, which
            // would otherwise build views without it.
            original.setFactory(factory);
        }

        @Override
        public void setFactory2(Factory2 factory2) {
            super.setFactory2(factory2);
            original.setFactory2(factory2);
            // After the public factories are set, the proxy's context may also be installed as the
            // original inflater's private factory.
            setPrivateFactoryInternal();
        }

        @Override
        public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
            InflateParams inflateParams = buildInflateParams(resource, root);

            final Queue<View> views = mViewPool.get(inflateParams);

            if (views != null && !views.isEmpty()) {
                if (mIsDebug) {
                    AppLogger.d(TAG, "Using pre-inflated view is successful: "
                            + getContext().getResources().getResourceEntryName(resource));
                }

                // poll removes the view, so each pooled view is handed out at most once.
                View view = views.poll();

                // Pooled views carry the themed application context. Rebinding makes getContext()
                // on the whole tree return the requesting context.
                replaceViewContext(view, getContext());

                if (root != null) {
                    if (attachToRoot) {
                        // The view is added to root only when the caller asks; otherwise it is
                        // returned unattached.
                        root.addView(view);
                    }
                }

                return view;
            }

            // On a miss, normal inflation runs with the original inflater under the same retry
            // logic.
            return safetyInflate(original, resource, root, attachToRoot);
        }

        private void setPrivateFactoryInternal() {
            // Only a context that itself implements Factory2 becomes the private factory. The
            // PreInflaterContextWrapper does not, so this applies only to contexts given through
            // cloneInContext.
            if (getContext() instanceof Factory2) {
                forceSetPrivateFactory(original, (Factory2) getContext());
            }
        }

    }

    private class PreInflaterContextWrapper extends ContextWrapper {

        public LayoutPreInflaterProxy inflater;

        public PreInflaterContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only layout inflater requests are intercepted; all other services come from the base
            // context.
            if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                // The proxy is created lazily once per wrapper and then reused, so factories set
                // on it persist across lookups.
                if (inflater == null) {
                    inflater = new LayoutPreInflaterProxy((LayoutInflater) super.getSystemService(name), this);
                }

                return inflater;
            }

            return super.getSystemService(name);
        }

    }

    /**
     * Sets LayoutInflater.mPrivateFactory by reflection. If one already exists, the two are
     * chained: the given factory is asked first and the existing one answers when it returns null.
     */
    public static void forceSetPrivateFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        if (!sCheckedPrivateFactoryField) {
            try {
                sPrivateFactoryField = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                sPrivateFactoryField.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                AppLogger.e(TAG, "forceSetPrivateFactory Could not find field '" + "mPrivateFactory"
                        + "' on class " + LayoutInflater.class.getName()
                        + "; inflation may have unexpected results.", ex);
            }

            sCheckedPrivateFactoryField = true;
        }

        if (sPrivateFactoryField != null) {
            try {
                // The current value is read so an existing private factory is kept as a fallback
                // rather than overwritten.
                LayoutInflater.Factory2 originalPrivateFactory = (LayoutInflater.Factory2) sPrivateFactoryField.get(inflater);

                if (originalPrivateFactory == null) {
                    sPrivateFactoryField.set(inflater, factory);
                } else {
                    final LayoutInflater.Factory2 originalFactory = originalPrivateFactory;

                    // The given factory goes first, the original private factory is the fallback.
                    sPrivateFactoryField.set(inflater, new LayoutInflater.Factory2() {
                        @Override
                        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                            View view = factory.onCreateView(parent, name, context, attrs);

                            if (view != null) {
                                return view;
                            } else {
                                return originalFactory.onCreateView(parent, name, context, attrs);
                            }
                        }

                        @Override
                        public View onCreateView(String name, Context context, AttributeSet attrs) {
                            View view = factory.onCreateView(name, context, attrs);

                            if (view != null) {
                                return view;
                            } else {
                                return originalFactory.onCreateView(name, context, attrs);
                            }
                        }
                    });
                }
            } catch (IllegalAccessException ex) {
                AppLogger.e(TAG, "forceSetPrivateFactory could not set the PrivateFactory on LayoutInflater "
                                + inflater + "; inflation may have unexpected results.",
                        ex);
            }
        }
    }

    /**
     * These fields use the same one-shot lookup as the mContext field: checked once, then null if
     * the field was not found.
     */
    public static boolean sCheckedPrivateFactoryField = false;
    public static Field sPrivateFactoryField = null;

    /**
     * Retry if inflate layout failed.
     *
     * @see LayoutInflater#inflate(int, ViewGroup, boolean)
     * @see LayoutPreInflater#safetyInflate28(LayoutInflater, int, ViewGroup, boolean)
     */
    public static View safetyInflate(LayoutInflater inflater, int resource,
                                      ViewGroup root, boolean attachToRoot) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 inflation is serialized on the class lock.
            synchronized (LayoutPreInflater.class) {
                return safetyInflate28(inflater, resource, root, attachToRoot);
            }
        }

        return safetyInflate28(inflater, resource, root, attachToRoot);
    }

    /**
     * This retry budget is shared by every call in the process and is never restored. Tracing it:
     * a failure with the counter at 20 tests 20 < 0, leaves 19 and retries. At 0 it tests 0 < 0,
     * leaves -1 and retries. At -1 the test is true and the exception is rethrown. That allows 21
     * retries in total, after which failures are rethrown at once.
     */
    public static int sRetryTime = 20;

    public static View safetyInflate28(LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot) {
        try {
            return inflater.inflate(resource, root, attachToRoot);
        } catch (Exception ex) {
            try {
                // Waits 5 ms before retrying. An interrupt only cuts the wait short.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Ignore the exception.
            }

            if (sRetryTime-- < 0) {
                throw ex;
            }

            // Recursion depth is bounded by the remaining shared budget.
            return safetyInflate28(inflater, resource, root, attachToRoot);
        }
    }

}
