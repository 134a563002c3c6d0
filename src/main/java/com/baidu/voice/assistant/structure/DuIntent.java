/*
 * Describes a request to show a target class, carrying arguments, extras, behaviour flags, four
 * transition animation resource ids and a request code; all three constructors start from the same
 * defaults. Most setters return the same object, so calls can be chained. The target is kept both
 * as a Class and as its full name, but only the name, tag, flags, animation ids, both bundles and
 * the request code go into a Parcel. After unparcelling, getTargetClass resolves the class again
 * from the name. The class-based constructor also stores the tag and an enter duration in the
 * arguments, and setEnterAnim keeps that duration in step.
 */
package com.baidu.voice.assistant.structure;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.structure.annotations.HidePrevious;

public class DuIntent implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<DuIntent> CREATOR = new DuIntentCreator();

    /**
     * Key under which the class-based constructor stores mTag in the arguments bundle.
     */
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_POP_SELF = "extra_pop_self";
    public static final String EXTRA_HIDE_KEYBOARD = "extra_hide_keyboard";
    public static final String EXTRA_HIDE_PREVIOUS = "extra_hide_previous";
    public static final String EXTRA_PRIORITY_TAB = "extra_priority_tab";
    /**
     * Key for a long enter duration in the arguments: 320 when the enter animation is on,
     * otherwise 0.
     */
    public static final String EXTRA_ENTER_DURATION = "extra_enter_duration";

    /**
     * Full class name; this, not mTargetClass, is what gets parcelled.
     */
    public String mClassName;
    /**
     * Null after unparcelling until getTargetClass looks it up from mClassName.
     */
    public Class mTargetClass;

    public String mTag;

    public boolean mClearTask;
    public boolean mPopSelf;
    public boolean mHideKeyboard;
    /**
     * Defaults to true; setTargetClass overrides it when the target class carries a HidePrevious
     * annotation.
     */
    public boolean mHidePrevious;
    public boolean mOverlay;
    public boolean mIsEnterAnim;

    public Bundle mExtras;
    public Bundle mArguments;
    /**
     * Not parcelled, so it is lost when the object crosses a Parcel.
     */
    public Fragment mTargetFragment;

    // used for request code
    public int requestCode;

    /**
     * Animation resource ids; the defaults slide in from the right on enter and out to the right
     * on pop.
     */
    public int mEnterAnimation;
    public int mExitAnimation;
    public int mPopEnterAnimation;
    public int mPopExitAnimation;
    /**
     * Not written to the Parcel, so it never survives parcelling.
     */
    public SharedElementAnimation mElementAnimation;

    /**
     * Plain holder for shared-element transition data; because it holds a live View, it belongs to
     * the current process only.
     */
    public static class SharedElementAnimation {
        public int sharedElementId;
        public String sharedTransitionName;
        public Object sharedElementAnimation;
        public View sharedView;

        public int getSharedElementId() {
            return sharedElementId;
        }

        public void setSharedElementId(int sharedElementId) {
            this.sharedElementId = sharedElementId;
        }

        public String getSharedTransitionName() {
            return sharedTransitionName;
        }

        public void setSharedTransitionName(String sharedTransitionName) {
            this.sharedTransitionName = sharedTransitionName;
        }

        public Object getSharedElementAnimation() {
            return sharedElementAnimation;
        }

        public void setSharedElementAnimation(Object sharedElementAnimation) {
            this.sharedElementAnimation = sharedElementAnimation;
        }

        public View getSharedView() {
            return sharedView;
        }

        public void setSharedView(View sharedView) {
            this.sharedView = sharedView;
        }
    }

    /**
     * Sets only the defaults: there is no target, and mArguments stays null until setArguments or
     * getArguments creates it.
     */
    private DuIntent() {
        this.mClearTask = false;
        this.mPopSelf = false;
        this.mHideKeyboard = true;
        this.mOverlay = false;
        this.mHidePrevious = true;
        this.mIsEnterAnim = true;
        this.mEnterAnimation = R.anim.slide_in_from_right;
        this.mExitAnimation = R.anim.slide_out_to_left;
        this.mPopEnterAnimation = R.anim.slide_in_from_left;
        this.mPopExitAnimation = R.anim.slide_out_to_right;
        this.requestCode = -1;
    }

    /**
     * Applies the defaults and then reads the fields in exactly the order writeToParcel writes
     * them; any change to either order must be mirrored in the other. The target class and
     * fragment are not restored.
     */
    public DuIntent(Parcel in) {

        this.mClearTask = false;
        this.mPopSelf = false;
        this.mHideKeyboard = true;
        this.mOverlay = false;
        this.mHidePrevious = true;
        this.mIsEnterAnim = true;
        this.mEnterAnimation = R.anim.slide_in_from_right;
        this.mExitAnimation = R.anim.slide_out_to_left;
        this.mPopEnterAnimation = R.anim.slide_in_from_left;
        this.mPopExitAnimation = R.anim.slide_out_to_right;
        this.requestCode = -1;

        mClassName = in.readString();
        mTag = in.readString();
        mClearTask = in.readByte() != 0;
        mPopSelf = in.readByte() != 0;
        mHideKeyboard = in.readByte() != 0;
        mHidePrevious = in.readByte() != 0;
        mOverlay = in.readByte() != 0;
        mIsEnterAnim = in.readByte() != 0;
        mEnterAnimation = in.readInt();
        mExitAnimation = in.readInt();
        mPopEnterAnimation = in.readInt();
        mPopExitAnimation = in.readInt();
        // The DuIntent class loader is used so that custom Parcelable values inside the bundles
        // can be unmarshalled.
        mExtras = in.readBundle(getClass().getClassLoader());
        mArguments = in.readBundle(getClass().getClassLoader());
        requestCode = in.readInt();
    }

    /**
     * clz must be non-null, because setTargetClass calls getName on it. A null args value is
     * replaced with an empty bundle.
     */
    public DuIntent(Class<?> clz, Bundle args) {
        this.mClearTask = false;
        this.mPopSelf = false;
        this.mHideKeyboard = true;
        this.mOverlay = false;
        this.mHidePrevious = true;
        this.mIsEnterAnim = true;
        this.mEnterAnimation = R.anim.slide_in_from_right;
        this.mExitAnimation = R.anim.slide_out_to_left;
        this.mPopEnterAnimation = R.anim.slide_in_from_left;
        this.mPopExitAnimation = R.anim.slide_out_to_right;
        this.requestCode = -1;

        // Runs first, so the HidePrevious annotation can override the default before anything else
        // is set.
        setTargetClass(clz);
        // The tag defaults to the simple name, so a class com.x.FooFragment gets the tag
        // "FooFragment".
        mTag = clz.getSimpleName();
        setArguments(args);

        // If a ClassCastException is thrown here, it is ignored, and the arguments may lack the
        // tag and duration.
        try {
            mArguments.putString(EXTRA_TAG, mTag);
            setEnterAnimDuration();
        } catch (ClassCastException e) {
        }
    }


    /**
     * Needs mArguments to be non-null. For example, setEnterAnim(false) stores 0 under
     * EXTRA_ENTER_DURATION.
     */
    private void setEnterAnimDuration() {
        long duration = mIsEnterAnim ? 320L : 0L;
        mArguments.putLong(EXTRA_ENTER_DURATION, duration);
    }

    /**
     * Creates an empty bundle on first use, so the result is never null.
     */
    public Bundle getArguments() {
        if (mArguments == null) {
            mArguments = new Bundle();
        }
        return mArguments;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * Looks up the class from its name only when no Class is cached. If the lookup fails, it
     * returns null, and because nothing is cached the lookup is tried again on the next call.
     */
    public Class getTargetClass() {
        if (mTargetClass == null && !TextUtils.isEmpty(getClassName())) {
            try {
                mTargetClass = Class.forName(getClassName());
            } catch (ClassNotFoundException e) {

            }
        }
        return mTargetClass;
    }

    public Fragment getTargetFragment() {
        return mTargetFragment;
    }

    public void setTargetFragment(Fragment targetFragment) {
        mTargetFragment = targetFragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isEnterAnim() {
        return mIsEnterAnim;
    }

    /**
     * Also rewrites the stored enter duration, so the flag and the arguments stay consistent.
     */
    public void setEnterAnim(boolean animation) {
        mIsEnterAnim = animation;
        setEnterAnimDuration();
    }

    public String getClassName() {

        // Returns an empty string instead of null, so callers such as getTargetClass can test for
        // emptiness safely.
        return mClassName == null ? "" : mClassName;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public boolean isClearTask() {
        return mClearTask;
    }

    public boolean isPopSelf() {
        return mPopSelf;
    }

    public boolean isHideKeyboard() {
        return mHideKeyboard;
    }

    public boolean isHidePrevious() {
        return mHidePrevious;
    }

    public boolean isOverlay() {
        return mOverlay;
    }

    /**
     * Replaces the whole bundle, so the tag and duration stored by the constructor are lost unless
     * the new bundle contains them.
     */
    public DuIntent setArguments(Bundle arguments) {
        mArguments = arguments == null ? new Bundle() : arguments;
        return this;
    }

    /**
     * Turns null into an empty bundle; getExtras can still return null if this is never called.
     */
    public DuIntent setExtras(Bundle extras) {
        mExtras = extras;
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        return this;
    }

    public DuIntent setClazz(Class<?> clazz) {
        return setTargetClass(clazz);
    }

    /**
     * clazz must be non-null. Without the annotation, mHidePrevious keeps its current value. mTag
     * is not updated here.
     */
    public DuIntent setTargetClass(Class<?> clazz) {
        mTargetClass = clazz;
        mClassName = clazz.getName();

        if (clazz.isAnnotationPresent(HidePrevious.class)) {
            HidePrevious hidePrevious = clazz.getAnnotation(HidePrevious.class);
            if (hidePrevious != null) {
                mHidePrevious = hidePrevious.value();
            }
        }

        return this;
    }

    public DuIntent setClearTask(boolean clearTask) {
        mClearTask = clearTask;
        return this;
    }

    public DuIntent setPopSelf(boolean popSelf) {
        mPopSelf = popSelf;
        return this;
    }

    public DuIntent setHideKeyboard(boolean hideKeyboard) {
        mHideKeyboard = hideKeyboard;
        return this;
    }

    public DuIntent setHidePrevious(boolean hidePrevious) {
        mHidePrevious = hidePrevious;
        return this;
    }

    public DuIntent setOverlay(boolean overlay) {
        mOverlay = overlay;
        return this;
    }

    public SharedElementAnimation getElementAnimation() {
        return mElementAnimation;
    }

    public DuIntent setElementAnimation(SharedElementAnimation elementAnimation) {
        mElementAnimation = elementAnimation;
        return this;
    }

    public int getEnterAnimation() {
        return mEnterAnimation;
    }

    public int getExitAnimation() {
        return mExitAnimation;
    }

    public int getPopEnterAnimation() {
        return mPopEnterAnimation;
    }

    public int getPopExitAnimation() {
        return mPopExitAnimation;
    }

    /**
     * Replaces all four default animation ids at once; the new ids are written to the Parcel.
     */
    public DuIntent setCustomAnimations(int enterAnimation, int exitAnimation,
                                        int popEnterAnimation, int popExitAnimation) {
        mEnterAnimation = enterAnimation;
        mExitAnimation = exitAnimation;
        mPopEnterAnimation = popEnterAnimation;
        mPopExitAnimation = popExitAnimation;
        return this;
    }


    private void logMessage() {
        AppLogger.d("logMessage: {}", dump());
    }

    /**
     * Builds a readable listing for logging; it leaves out requestCode, the target fragment and
     * the shared-element animation.
     */
    public String dump() {
        return "DuIntent{"
                + "mTargetClass=" + mTargetClass
                + ", mClassName='" + mClassName + '\''
                + ", mTag='" + mTag + '\''
                + ", mClearTask=" + mClearTask
                + ", mPopSelf=" + mPopSelf
                + ", mHideKeyboard=" + mHideKeyboard
                + ", mHidePrevious=" + mHidePrevious
                + ", mOverlay=" + mOverlay
                + ", mIsEnterAnim=" + mIsEnterAnim
                + ", mEnterAnimation=" + mEnterAnimation
                + ", mExitAnimation=" + mExitAnimation
                + ", mPopEnterAnimation=" + mPopEnterAnimation
                + ", mPopExitAnimation=" + mPopExitAnimation
                + ", mExtras=" + mExtras
                + ", mArguments=" + mArguments
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the wire format read by the Parcel constructor.
        dest.writeString(mClassName);
        dest.writeString(mTag);
        dest.writeByte((byte) (mClearTask ? 1 : 0));
        dest.writeByte((byte) (mPopSelf ? 1 : 0));
        dest.writeByte((byte) (mHideKeyboard ? 1 : 0));
        dest.writeByte((byte) (mHidePrevious ? 1 : 0));
        dest.writeByte((byte) (mOverlay ? 1 : 0));
        dest.writeByte((byte) (mIsEnterAnim ? 1 : 0));
        dest.writeInt(mEnterAnimation);
        dest.writeInt(mExitAnimation);
        dest.writeInt(mPopEnterAnimation);
        dest.writeInt(mPopExitAnimation);
        dest.writeBundle(mExtras);
        dest.writeBundle(mArguments);
        dest.writeInt(requestCode);
    }
}
