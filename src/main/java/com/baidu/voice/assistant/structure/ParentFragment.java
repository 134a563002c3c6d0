/*
 * Keeps a stack of child fragments in this fragment's child FragmentManager, above one host
 * fragment that is built from a class name and bundle taken from the arguments. Children are
 * pushed with a DuIntent, stored in mStack under keys made by getKey, and the last key is the
 * visible top. A LaunchMode annotation on a child's class decides whether it is pushed as new,
 * reused or recreated. Each change is built as one transaction and committed at once by
 * safeCommit; BaseFragment children are then told whether they are displaying, and the registered
 * listeners are called. mStack and the host flag survive recreation through saved instance state.
 */
package com.baidu.voice.assistant.structure;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.structure.annotations.LaunchMode;
import com.baidu.voice.assistant.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

/**
 * 子FragmentManager的父Fragment，所有的子Fragment出入栈都由父Fragment处理
 */
public class ParentFragment extends Fragment {

    public static final String TAG = "ParentFragment";

    /**
     * Argument key for the Bundle passed as arguments to the host fragment when it is
     * instantiated; switchHostFragment reads it again from the intent's arguments.
     */
    public static final String KEY_BUNDLE = "assistant:parent_fragment:extra_bundle";
    /**
     * Argument key for the fully qualified class name handed to Fragment.instantiate for the host.
     */
    public static final String KEY_HOST = "assistant:parent_fragment:host";
    /**
     * The host is always added under this tag, so onViewCreated can find the restored host after
     * recreation instead of creating a second one.
     */
    public static final String HOST_FRAGMENT_TAG = "host";
    public static final String KEY_STACK = "assistant:parent_fragment:stack";
    /**
     * Read in onCreate; when true, onStart creates the host itself instead of waiting for the
     * first addChild call.
     */
    public static final String KEY_HOST_FORCE_INITIALIZE = "assistant:parent_fragment:force_initialize";
    /**
     * Delay in milliseconds for the forced initialization; zero means run synchronously inside
     * onStart.
     */
    public static final String KEY_HOST_FORCE_INITIALIZE_DELAY = "assistant:parent_fragment:force_initialize_delay";
    public static final String KEY_HOST_INITIALIZED = "assistant:parent_fragment:host_initialized";

    /**
     * Set in onCreate and null before it, which is why findChildFragmentByTag and safeCommit check
     * for null.
     */
    public FragmentManager mFragmentManager;

    public String mHostFragmentClassName;
    public Fragment mHostFragment;
    public boolean mForceInitialize = false;
    public long mForceInitializeDelay = 0L;
    /**
     * Posted by onStart when a delay is set, and removed again in onDestroyView so it cannot fire
     * after the view is gone.
     */
    public Runnable mInitializeRunnable = new Runnable() {
        @Override
        public void run() {
            initializeHostIfNeed();
        }
    };

    /**
     * Makes host creation happen only once; it is restored from saved state so a recreated
     * fragment reuses the host found by tag.
     */
    public boolean mInitializedHost = false;

    public Bundle mBundle = null;

    /**
     * Keys of the pushed children in push order, without the host; index 0 is just above the host
     * and the last index is the top. Positions here are the "floor" values used by
     * refreshFragment, where -1 stands for the host.
     */
    public ArrayList<String> mStack = new ArrayList<>();

    /**
     * Called after pushes, pops and host switches; null entries are skipped. The list is iterated
     * directly, so a listener must not add or remove listeners while it is being called.
     */
    public List<FragmentManager.OnBackStackChangedListener> mOnBackStackChangedListenerList = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getChildFragmentManager();
        Bundle bundle = getArguments();
        // Arguments are required because they carry the host class name; without them the fragment
        // cannot build its host.
        if (bundle == null) {
            throw new IllegalStateException("must set host fragment class name");
        }
        unpackArguments(bundle);
        mForceInitialize = bundle.getBoolean(KEY_HOST_FORCE_INITIALIZE);
        mForceInitializeDelay = bundle.getLong(KEY_HOST_FORCE_INITIALIZE_DELAY, 0L);
    }

    private void unpackArguments(Bundle bundle) {
        mHostFragmentClassName = bundle.getString(KEY_HOST);
        mBundle = bundle.getBundle(KEY_BUNDLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout supplies the content container that children are added to and a separate
        // overlay container used by the overlay methods below.
        return inflater.inflate(R.layout.fragment_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the bookkeeping is restored here: the stack keys and the init flag come from the
        // saved Bundle, and the host is looked up by its fixed tag rather than created again.
        if (savedInstanceState != null) {
            mInitializedHost = savedInstanceState.getBoolean(KEY_HOST_INITIALIZED);
            ArrayList<String> stackChildren = savedInstanceState.getStringArrayList(KEY_STACK);
            if (stackChildren != null) {
                mStack.clear();
                mStack.addAll(stackChildren);
            }
            mHostFragment = mFragmentManager.findFragmentByTag(HOST_FRAGMENT_TAG);
            onFragmentDisplaying(mHostFragment, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a zero delay the host is created at once; otherwise the runnable is posted on the
        // view, and if there is no view nothing is scheduled and addChild can still create the
        // host later.
        if (mForceInitialize) {
            if (mForceInitializeDelay == 0L) {
                initializeHostIfNeed();
            } else {
                if (getView() != null) {
                    getView().postDelayed(mInitializeRunnable, mForceInitializeDelay);
                }
            }
        }
    }

    /**
     * Does nothing once the host exists or while context or view is missing, so it is safe to call
     * from onStart, the runnable and addChild. It instantiates the host by reflection from
     * mHostFragmentClassName with mBundle as arguments, adds it under the host tag, commits
     * synchronously and marks it displaying.
     */
    final void initializeHostIfNeed() {
        if (!mInitializedHost && getContext() != null && getView() != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            mHostFragment = Fragment.instantiate(getContext(), mHostFragmentClassName, mBundle);
            fragmentTransaction.add(R.id.parent_fragment_content_id, mHostFragment, HOST_FRAGMENT_TAG);
            safeCommit(fragmentTransaction);
            onFragmentDisplaying(mHostFragment, true);
            mInitializedHost = true;
        }
    }

    /**
     * Fans a change out to every registered listener after the transaction for it has been
     * committed.
     */
    private void onBackStackChanged() {
        for (FragmentManager.OnBackStackChangedListener onBackStackChangedListener : mOnBackStackChangedListenerList) {
            if (onBackStackChangedListener != null) {
                onBackStackChangedListener.onBackStackChanged();
            }
        }
    }

    public void addBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        mOnBackStackChangedListenerList.add(listener);
    }

    public void removeBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        mOnBackStackChangedListenerList.remove(listener);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stack is stored as plain keys; the fragments themselves are restored by the child
        // FragmentManager and found again through these keys.
        outState.putBoolean(KEY_HOST_INITIALIZED, mInitializedHost);
        outState.putStringArrayList(KEY_STACK, mStack);
    }

    /**
     * The current child, meaning the top of the stack or the host when the stack is empty, gets
     * the first chance to consume the press if it implements BackPressedConcerned and skipCurrent
     * is false. Otherwise the top child is popped; with only the host left this returns false so
     * the caller can handle the press.
     */
    public boolean onBackPressed(boolean skipCurrent, boolean withAnim) {
        if (getCurrentChild() instanceof BackPressedConcerned
                && !skipCurrent
                && (((BackPressedConcerned) getCurrentChild()).onBackPressedCompat())) {
            return true;
        } else {
            return removeTopFragment(withAnim);
        }
    }

    /**
     * Pops the top key first; if no fragment has that key, the key is simply dropped and true is
     * returned without any transaction. When the fragment exists, it is removed and the fragment
     * now beneath it (or the host) is shown and told it is displaying.
     */
    public boolean removeTopFragment(boolean withAnim) {
        if (mStack.size() > 0) {
            Fragment currentFragment = mFragmentManager.findFragmentByTag(mStack.remove(mStack.size() - 1));
            if (currentFragment != null) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                if (!withAnim) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }

                // Read after the pop, so this is the fragment beneath the removed one, or the host
                // when the stack is now empty.
                Fragment showFragment = getCurrentChild();
                // Reached when the key below does not resolve or there is no host; the popped key
                // is already gone from mStack, and the helper logs the state and finishes the
                // activity.
                if (showFragment == null) {
                    onCurrentFragmentNull("currentShowFragment is null,", true);
                    return false;
                }
                fragmentTransaction.remove(currentFragment);
                onFragmentDisplaying(currentFragment, false);

                // Only hidden fragments need show, because addAsStandard hides the previous child
                // only when the intent asks for it.
                if (showFragment.isHidden()) {
                    fragmentTransaction.show(showFragment);
                }
                onFragmentDisplaying(showFragment, true);

                safeCommit(fragmentTransaction);
                onBackStackChanged();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a text dump of the activity, host, stack keys and every fragment in the child
     * manager, and prints it to standard output. When the flag is true it then finishes the
     * activity.
     */
    private void onCurrentFragmentNull(String msg, boolean showToast) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append("Activity is ").append(getActivity()).append(", \n");
        sb.append("mHostFragment is ").append(mHostFragment).append(", \n");
        sb.append("mStack size is ").append(mStack.size()).append(": \n");
        for (int i = 0; i < mStack.size(); i++) {
            String tag = mStack.get(i);
            sb.append(i).append(" is ").append(tag).append(", \n");
        }
        sb.append("all fragments: \n");
        List<Fragment> allFragments = mFragmentManager.getFragments();
        for (Fragment fragment : allFragments) {
            sb.append(fragment).append(" tag is : ").append(fragment.getTag()).append(", \n");
        }
        String text = sb.toString();
        System.out.println(text);
        if (!showToast) {
            return;
        }
        // Finishing happens in a posted runnable, not inline, and only if the activity still
        // exists and is not already finishing.
        SafetyHandler.create(null).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Walks the stack bottom to top with one shared transaction, giving the callback each
     * resolvable child; a true result drops that key from mStack through the iterator. The
     * callback must queue any removal on the transaction itself. The host is not visited, keys
     * with no fragment are kept, and everything is committed once at the end.
     */
    public void forEachFragments(Function2<FragmentTransaction, Fragment, Boolean> args) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Iterator<String> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = findChildFragmentByTag(iterator.next());
            if (fragment != null) {
                boolean shouldRemove = args.invoke(fragmentTransaction, fragment);
                if (shouldRemove) {
                    iterator.remove();
                }
            }
        }
        safeCommit(fragmentTransaction);
    }

    /**
     * Same bottom-to-top walk as forEachFragments, but the callback's result is ignored and the
     * transaction is never committed here, so the callback should only inspect the fragments.
     */
    public void checkFragments(Function2<FragmentTransaction, Fragment, Boolean> args) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (String tag : mStack) {
            Fragment fragment = findChildFragmentByTag(tag);
            if (fragment != null) {
                args.invoke(fragmentTransaction, fragment);
            }
        }
    }

    /**
     * Returns null when called before onCreate has set the manager.
     */
    public Fragment findChildFragmentByTag(String tag) {
        if (mFragmentManager != null) {
            return mFragmentManager.findFragmentByTag(tag);
        } else {
            return null;
        }
    }

    /**
     * Expects the raw intent tag and applies the same prefix used on push, so "search" is looked
     * up as "tag-search"; the host, under its fixed tag, cannot be found this way.
     */
    public Fragment findFragmentAnyWhere(String tag) {
        return findChildFragmentByTag(getKey(tag));
    }

    /**
     * A top child is popped through removeTopFragment so the child beneath is shown and notified.
     * A child lower in the stack is only dropped from mStack and removed, with no display
     * callbacks or listener calls. Returns false for an empty stack, a null fragment, or a
     * fragment whose tag is not in the stack, such as the host.
     */
    public boolean removeChild(Fragment fragment) {
        if (mStack.isEmpty() || fragment == null) {
            return false;
        }
        final String tag = fragment.getTag();
        final String top = mStack.get(mStack.size() - 1);
        if (Objects.equals(tag, top)) {
            // 如果是顶层的Fragment 按照顶层出栈处理
            return removeTopFragment(false);
        } else {
            // List.remove(Object) drops only the first matching key.
            if (mStack.remove(tag)) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                safeCommit(fragmentTransaction);
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the top child without touching mStack; returns false when the stack is empty, so the
     * host is never hidden here, or when the top key does not resolve.
     */
    public boolean hideTopFragment() {
        if (mStack.isEmpty()) {
            return false;
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(mStack.get(mStack.size() - 1));
        if(fragment != null){
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.hide(fragment);
            onFragmentDisplaying(fragment, false);
            safeCommit(fragmentTransaction);
            return true;
        }
        return  false;
    }

    /**
     * Reverses hideTopFragment: shows the top child and tells it it is displaying, again leaving
     * mStack as it is.
     */
    public boolean showTopFragment() {
        if (mStack.isEmpty()) {
            return false;
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(mStack.get(mStack.size() - 1));
        if(fragment != null){
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.show(fragment);
            onFragmentDisplaying(fragment, true);
            safeCommit(fragmentTransaction);
            return true;
        }
        return  false;
    }

    /**
     * Creates the host first so every child is stacked above it, then bails out if there is still
     * no activity or view. The child's LaunchMode annotation picks the push path, and no
     * annotation means standard; an unknown value queues nothing but the empty transaction is
     * still committed and listeners are still called.
     */
    public void addChild(Fragment fragment, DuIntent intent) {
        initializeHostIfNeed();
        if (getActivity() == null || getView() == null) {
            return;
        }

        // child的Fragment加载
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LaunchMode launchMode = getLaunchMode(fragment);
        if (launchMode == null) {
            addAsStandard(fragmentTransaction, intent, fragment);
        } else {
            switch (launchMode.value()) {
                case "SINGLE_TASK":
                    addAsSingleTask(launchMode, fragmentTransaction, intent, fragment);
                    break;
                case "SINGLE_TOP":
                    addAsSingleTop(launchMode, fragmentTransaction, intent, fragment);
                    break;
                case "STANDARD":
                    addAsStandard(fragmentTransaction, intent, fragment);
                    break;
                default:
                    break;
            }
        }
        safeCommit(fragmentTransaction);

        onBackStackChanged();
    }

    /**
     * Pushes a new child: the previous current child is hidden only when the intent asks, but it
     * is told it is no longer displaying either way. The key comes from the intent tag and is not
     * pushed twice in a row, e.g. a stack of [tag-a] plus intent tag "a" adds the fragment and
     * leaves the stack as [tag-a].
     */
    private void addAsStandard(FragmentTransaction fragmentTransaction, DuIntent intent, Fragment fragment) {
        setAnimation(fragmentTransaction, intent, fragment);

        Fragment currentShowFragment = getCurrentChild();
        if (currentShowFragment != null) {
            if (intent.isHidePrevious()) {
                fragmentTransaction.hide(currentShowFragment);
            }
            onFragmentDisplaying(currentShowFragment, false);
        }

        String key = getKey(intent.getTag());
        fragmentTransaction.add(R.id.parent_fragment_content_id, fragment, key);
        if (mStack.isEmpty()) {
            mStack.add(key);
        } else if (!(mStack.get(mStack.size() - 1)).equals(key)) {
            mStack.add(key);
        }
        onFragmentDisplaying(fragment, true);
    }

    /**
     * Reuses the current top only when it is a BaseFragment of exactly the same class. With an
     * empty stack the top is the host and the floor passed on is size - 1 = -1, which
     * refreshFragment treats as the host.
     */
    private void addAsSingleTop(LaunchMode launchMode, FragmentTransaction ft, DuIntent intent, Fragment fragment) {
        Fragment currentFragment = getTopFragment();
        if (currentFragment instanceof BaseFragment && fragmentEquals(currentFragment, fragment)) {
            refreshFragment(ft, Pair.create(mStack.size() - 1, currentFragment), fragment, launchMode, intent);
        } else {
            addAsStandard(ft, intent, fragment);
        }
    }

    /**
     * Searches for the same class starting at the host and then from the bottom of the stack up,
     * so the lowest match wins; with no match it falls back to a standard push.
     */
    private void addAsSingleTask(LaunchMode launchMode, FragmentTransaction ft, DuIntent intent, Fragment fragment) {
        Pair<Integer, Fragment> existingFragment = findExistingFragment(fragment);
        if (existingFragment == null) {
            addAsStandard(ft, intent, fragment);
        } else {
            refreshFragment(ft, existingFragment, fragment, launchMode, intent);
        }
    }

    /**
     * Pops every child above the matched floor, then applies the annotation's recreate mode.
     * topChild is taken before the pop, so it records whether the match was already on top and
     * needs no show.
     */
    private void refreshFragment(FragmentTransaction ft, Pair<Integer, Fragment> existingFragment,
                                 Fragment fragment, LaunchMode launchMode, DuIntent intent) {
        int floor = existingFragment.first;
        Fragment existing = existingFragment.second;
        boolean topChild = floor == mStack.size() - 1;
        // 如果不是顶上的Fragment，那么pop出此floor之上的所有Fragment
        popFragmentsFromIndex(ft, floor + 1);

        // 加载已有的Fragment
        String key = getKey(intent.getTag());
        // After the pop the stack has floor + 1 entries, so size - 1 equals floor; for the host
        // (floor -1, stack now empty) it is -1 and the host itself is replaced.
        switch (launchMode.recreate()) {
            case "RECREATE_YES":
                recreateFragment(ft, fragment, intent, mStack.size() - 1);
                break;
            case "RECREATE_BY_TAG":
                // After the pop the current child is the matched fragment, so it is reused only if
                // its key equals the new intent's key; otherwise it is replaced at the same floor.
                // The host's fixed tag never equals a "tag-" key, so a matched host is always
                // recreated in this mode.
                if (Objects.equals(getCurrentChild().getTag(), key)) {
                    reshowFragment(ft, existing, intent, topChild);
                } else {
                    recreateFragment(ft, fragment, intent, floor);
                }
                break;
            case "RECREATE_NO":
                reshowFragment(ft, existing, intent, topChild);
                break;
            // Any recreate value other than the three handled ones is rejected with an exception.
            default:
                throw new IllegalArgumentException(launchMode.recreate() + " not valid recreate mode");
        }
    }

    /**
     * Always delivers the new intent; show and the displaying callback are skipped when the
     * fragment was already on top and therefore already visible.
     */
    private void reshowFragment(FragmentTransaction ft, Fragment fragment, DuIntent intent, boolean noNeedShow) {
        callOnNewIntent(fragment, intent);
        if (!noNeedShow) {
            ft.show(fragment);
            onFragmentDisplaying(fragment, true);
        }
    }

    /**
     * A negative floor replaces the host: the new fragment is added under the host tag and becomes
     * mHostFragment. Otherwise the key at floor is removed along with its fragment and the new
     * fragment is pushed through addAsStandard, which hides or notifies whatever is now beneath
     * it.
     */
    private void recreateFragment(FragmentTransaction ft, Fragment fragment, DuIntent intent, int floor) {
        if (floor < 0) {
            ft.remove(mHostFragment);
            ft.add(R.id.parent_fragment_content_id, fragment, HOST_FRAGMENT_TAG);
            mHostFragment = fragment;
        } else {
            ft.remove(mFragmentManager.findFragmentByTag(mStack.remove(floor)));
            addAsStandard(ft, intent, fragment);
        }
    }

    /**
     * Matching is by exact runtime class, not identity; the host is checked first and reported
     * with index -1.
     */
    private Pair<Integer, Fragment> findExistingFragment(Fragment fragment) {
        if (fragmentEquals(mHostFragment, fragment)) {
            return Pair.create(-1, mHostFragment);
        }
        for (int i = 0; i < mStack.size(); i++) {
            Fragment fragmentAtIndex = mFragmentManager.findFragmentByTag(mStack.get(i));
            if (fragmentEquals(fragmentAtIndex, fragment)) {
                return Pair.create(i, fragmentAtIndex);
            }
        }
        return null;
    }

    /**
     * Removes keys from the top down to index inclusive, e.g. with four keys and index 2 it drops
     * index 3 and then 2. Only the old top gets the not-displaying callback because the entries
     * beneath it were already not displaying; a key with no fragment is still dropped.
     */
    private void popFragmentsFromIndex(FragmentTransaction fragmentTransaction, int index) {
        if (index < mStack.size()) {
            // 只有原来的顶层Fragment需要通知隐藏
            int topIndex = mStack.size() - 1;
            for (int i = topIndex; i >= index; i--) {
                Fragment fragment = mFragmentManager.findFragmentByTag(mStack.remove(i));
                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
                if (i == topIndex) {
                    onFragmentDisplaying(fragment, false);
                }
            }
        }
    }

    /**
     * Same result as getCurrentChild: the fragment for the top key, or the host when the stack is
     * empty.
     */
    private Fragment getTopFragment() {
        if (mStack.isEmpty()) {
            return mHostFragment;
        }
        return mFragmentManager.findFragmentByTag(mStack.get(mStack.size() - 1));
    }

    /**
     * Shared by every push: transitions are reset and slide animations are set only when the
     * intent requests an enter animation. A shared-element animation on the intent is applied to
     * the incoming fragment and bound to the shared view and transition name.
     */
    public static void setAnimation(FragmentTransaction fragmentTransaction, DuIntent intent, Fragment fragment) {
        // 统一ft的动画
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (intent.isEnterAnim()) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        if (intent.getElementAnimation() != null) {
            fragment.setAllowEnterTransitionOverlap(false);
            fragment.setAllowReturnTransitionOverlap(false);
            View view = intent.getElementAnimation().getSharedView();
            fragment.setSharedElementEnterTransition(intent.getElementAnimation().getSharedElementAnimation());
            fragmentTransaction.addSharedElement(view, intent.getElementAnimation().getSharedTransitionName());
        }
    }

    /**
     * True when any other child names this fragment as its target fragment; null input gives
     * false.
     */
    private boolean isWaitingForResult(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        List<Fragment> fragments = mFragmentManager.getFragments();
        for (Fragment targetFragment : fragments) {
            if (targetFragment != fragment && targetFragment.getTargetFragment() == fragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefixes the intent tag so stack keys cannot collide with the host tag, e.g. "search"
     * becomes "tag-search"; a null tag becomes "tag-null" through String.format.
     */
    private String getKey(String tag) {
        return String.format(Locale.getDefault(), "tag-%s", tag);
    }

    /**
     * Queues removal of every stacked child and the host on the caller's transaction and marks
     * them not displaying; mStack is cleared right away, before the caller commits.
     */
    private void clearHostAndAllChildren(FragmentTransaction transaction) {
        for (String tagItem : mStack) {
            Fragment fragment = mFragmentManager.findFragmentByTag(tagItem);
            if (fragment == null) {
                continue;
            }
            transaction.remove(fragment);
            onFragmentDisplaying(fragment, false);
        }
        transaction.remove(mHostFragment);
        onFragmentDisplaying(mHostFragment, false);
        mStack.clear();
    }

    /**
     * Works only after the host has been created. The new host class and bundle are read from the
     * intent's arguments with the same keys used in onCreate, and the new host is added under the
     * fixed host tag in the same transaction that removes the old one.
     */
    public void switchHostFragment(DuIntent intent) {
        if (mInitializedHost && getContext() != null && getView() != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            clearHostAndAllChildren(fragmentTransaction);
            unpackArguments(intent.getArguments());
            mHostFragment = Fragment.instantiate(getContext(), mHostFragmentClassName, mBundle);
            fragmentTransaction.add(R.id.parent_fragment_content_id, mHostFragment, HOST_FRAGMENT_TAG);
            safeCommit(fragmentTransaction);
            onBackStackChanged();
        }
    }

    /**
     * mInitializedHost stays true afterwards, so initializeHostIfNeed will not add a new host;
     * switchHostFragment can.
     */
    public void removeAllFragment() {
        if (mInitializedHost && getContext() != null && getView() != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            clearHostAndAllChildren(fragmentTransaction);
            safeCommit(fragmentTransaction);
            onBackStackChanged();
        }
    }

    /**
     * Pops every child at once and brings the host back into view if it is added, marking it
     * displaying. An empty stack returns early, so no commit or listener call happens.
     */
    public void removeAllWithoutHostFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (mStack.isEmpty()) {
            return;
        }
        for (String tagItem : mStack) {
            Fragment currentShowFragment = mFragmentManager.findFragmentByTag(tagItem);
            if (currentShowFragment == null) {
                continue;
            }
            fragmentTransaction.remove(currentShowFragment);
            onFragmentDisplaying(currentShowFragment, false);
        }
        if (mHostFragment.isAdded()) {
            if (mHostFragment.isHidden()) {
                fragmentTransaction.show(mHostFragment);
            }
            onFragmentDisplaying(mHostFragment, true);
        }

        safeCommit(fragmentTransaction);
        mStack.clear();
        onBackStackChanged();
    }

    /**
     * Skips the commit when the child manager is missing or destroyed, and logs any exception
     * instead of throwing. commitNowAllowingStateLoss applies the transaction synchronously even
     * after state has been saved, and executePendingTransactions then flushes anything else
     * queued.
     */
    private void safeCommit(FragmentTransaction transaction) {
        try {
            if (mFragmentManager == null || mFragmentManager.isDestroyed()) {
                return;
            }
            transaction.commitNowAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            AppLogger.e(TAG, e);
        }
    }

    /**
     * The top key's fragment or the host when the stack is empty; it can be null when the key does
     * not resolve or the host is not yet created.
     */
    public Fragment getCurrentChild() {
        return mStack.size() > 0 ? mFragmentManager.findFragmentByTag(mStack.get(mStack.size() - 1)) : mHostFragment;
    }

    /**
     * The fragment just below the top, or the host when the stack holds fewer than two keys; e.g.
     * with keys [a, b] it returns a, with [a] it returns the host.
     */
    public Fragment getPrevChild() {
        return (mStack.size() > 1) ? mFragmentManager.findFragmentByTag(mStack.get(mStack.size() - 2)) : mHostFragment;
    }

    /**
     * Scans from the top down for the first child that resolves and is not hidden, then falls back
     * to the host, and returns null when everything is hidden. mHostFragment must already be set.
     */
    public Fragment getCurrentChildWithoutHidden() {
        for (int i = mStack.size(); i > 0; i--) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mStack.get(i - 1));
            if (fragment != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        if (!mHostFragment.isHidden()) {
            return mHostFragment;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            // Drops any pending forced initialization so it does not run after the view is
            // destroyed.
            getView().removeCallbacks(mInitializeRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the current child is told about the change, and only if it is a BaseFragment;
        // children lower in the stack are not notified.
        Fragment child = getCurrentChild();
        if (child != null && child instanceof BaseFragment) {
            child.onHiddenChanged(hidden);
        }
    }

    /**
     * The instanceof check also makes a null fragment a no-op, which popFragmentsFromIndex relies
     * on for keys that no longer resolve.
     */
    private void onFragmentDisplaying(Fragment fragment, boolean isShowing) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onFragmentDisplaying(isShowing);
        }
    }

    /**
     * Tries BaseFragment first, then OnNewIntent; a reused fragment implementing neither causes an
     * exception.
     */
    private void callOnNewIntent(Fragment fragment, DuIntent intent) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onNewIntent(intent);
        } else if (fragment instanceof OnNewIntent) {
            ((OnNewIntent) fragment).onNewIntent(intent);
        } else {
            throw new IllegalStateException(fragment.getClass() + " has not method: onNewIntent()");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the hint only to the host, not to stacked children.
        super.setUserVisibleHint(isVisibleToUser);
        if (mHostFragment != null) {
            mHostFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Two fragments count as equal when both are non-null and of exactly the same runtime class;
     * subclasses do not match.
     */
    public static boolean fragmentEquals(Fragment first, Fragment second) {
        return first != null && second != null
                && first.getClass() == second.getClass();
    }

    /**
     * Returns null when the fragment's class has no LaunchMode annotation, which addChild treats
     * as a standard push.
     */
    public static LaunchMode getLaunchMode(Fragment fragment) {
        return fragment.getClass().getAnnotation(LaunchMode.class);
    }

    /**
     * Debug dump to standard output of the host (index -1) and each stacked key; it assumes the
     * host exists and every key resolves.
     */
    public void print() {
        System.out.println("       ");
        System.out.println("Fragment : -1 " + mHostFragment.getClass().getSimpleName() + " " + mHostFragment.getTag() + "__" + mHostFragment.hashCode());
        for (int i = 0; i < mStack.size(); i++) {
            String fragmentTag = mStack.get(i);
            Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
            System.out.println("Fragment : " + i + " " + fragment.getClass().getSimpleName() + " " + mStack.get(i) + "__" + fragment.hashCode());
        }
    }

    /**
     * Returns null before the view exists or after it is destroyed, and the overlay helpers below
     * then do nothing.
     */
    public ViewGroup getOverlayContainer() {
        ViewGroup viewGroup = null;
        if (getView() != null) {
            viewGroup = getView().findViewById(R.id.parent_fragment_overlay_id);
        }
        return viewGroup;
    }

    /**
     * offset is passed to addView as the child index inside the overlay container.
     */
    public void addViewToOverlayContainer(View view, int offset) {
        ViewGroup container = getOverlayContainer();
        if (container != null) {
            container.addView(view, offset);
        }
    }

    public void removeViewInOverlayContainer(View view) {
        ViewGroup container = getOverlayContainer();
        if (container != null) {
            container.removeView(view);
        }
    }
}
