/*
 * Runs a two-level fragment navigation: one ParentFragment, tagged HOST_BOTTOM_FRAGMENT_TAG in
 * fragment_container, manages child fragments, while other fragments can sit on this activity's
 * own FragmentManager back stack. Lookups go through getBottomFragment, which finds the
 * ParentFragment again by tag when the field is null, as after a restore. Back handling, key
 * events and the display-fragment queries check the activity back stack first and fall back to the
 * ParentFragment only when that stack is empty. Subclasses supply a layout containing
 * fragment_container and must call startHostFragment first; until then most navigation calls do
 * nothing or return null.
 */
package com.baidu.voice.assistant.structure.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.android.util.devices.KeyboardUtils;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.BackPressedConcerned;
import com.baidu.voice.assistant.structure.DuIntent;
import com.baidu.voice.assistant.structure.OnKeyDownListener;
import com.baidu.voice.assistant.structure.OnNewIntent;
import com.baidu.voice.assistant.structure.ParentFragment;
import com.baidu.voice.assistant.structure.SafetyHandler;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;

import java.util.Objects;

public abstract class HostActivity extends BaseFragmentActivity {

    /**
     * The same tag is used to add the ParentFragment and to find it again, so changing it breaks
     * lookup of fragments restored under the old tag.
     */
    public static final String HOST_BOTTOM_FRAGMENT_TAG = "HostActivity::ParentFragment";
    public static final int OVERLAY_COUNT_1 = 1;
    /**
     * Evaluates to 2.
     */
    public static final int OVERLAY_COUNT_2 = OVERLAY_COUNT_1 * 2;
    /**
     * Evaluates to 0.
     */
    public static final int HAS_OVERLAY_COUNT = OVERLAY_COUNT_1 - 1;

    /**
     * Null until startHostFragment or a tag lookup fills it; read it through getBottomFragment.
     */
    public ParentFragment bottomFragment;

    public abstract int getLayoutId();

    public boolean isRestored = false;

    public boolean isAutoResolveKeyboard() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved-state bundle means the FragmentManager is re-creating fragments, including the
        // ParentFragment.
        isRestored = null != savedInstanceState;
        // Returning here skips setContentView, so a missing intent ends the activity without any
        // layout.
        if (null == getIntent()) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // On restore, the ParentFragment already exists, so it is linked by tag instead of being
        // added a second time.
        if (isRestored) {
            bottomFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(HOST_BOTTOM_FRAGMENT_TAG);
        }
    }

    public void startHostFragment(DuIntent duIntent) {
        // commitAllowingStateLoss lets the add run even after state is saved, at the cost that
        // such an add can be lost on recreation.
        bottomFragment = (ParentFragment) ParentFragment.instantiate(this, ParentFragment.class.getName(), duIntent.getArguments());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, bottomFragment, HOST_BOTTOM_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public ParentFragment getBottomFragment() {
        // The instanceof check leaves the field null when nothing, or a fragment of another type,
        // holds the tag.
        if (null == bottomFragment) {
            Fragment temp = getSupportFragmentManager().findFragmentByTag(HOST_BOTTOM_FRAGMENT_TAG);
            if (temp instanceof ParentFragment) {
                bottomFragment = (ParentFragment) temp;
            }
        }
        return bottomFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a restored activity marks its ParentFragment visible again; a fresh start skips
        // this.
        if (isRestored) {
            if (getBottomFragment() == null) {
                return;
            }
            getBottomFragment().setUserVisibleHint(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish call, including the one in onCreate, and replaces the exit
        // transition with no_animation.
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }

    public void popBack() {
        popBack(false, true);
    }

    /**
     * Trace: popBack() becomes popFragment(true, true, false) and popBackWithNoAnim() becomes
     * popFragment(true, true, true); the isIgnoreConcerned argument lands in popFragment's
     * isIgnoredNotify slot.
     */
    public void popBack(boolean isIgnoreConcerned, boolean isHideKeyboardAssumedly) {
        popFragment(true, isHideKeyboardAssumedly, isIgnoreConcerned);
    }

    public void popBackWithNoAnim() {
        popBack(true, true);
    }

    @Override
    public void onBackPressed() {
        // Unlike popBack, system back lets a BackPressedConcerned fragment intercept the press.
        popFragment(false, true, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The displayed fragment gets first chance at the key if it implements OnKeyDownListener;
        // otherwise default handling runs.
        Fragment frag = getCurrentDisplayFragment();
        if (frag instanceof OnKeyDownListener && ((OnKeyDownListener) frag).onKeyDown(keyCode, event)) {
            handled = true;
        }
        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With a non-empty back stack, the top fragment may consume the press through
     * onBackPressedCompat; otherwise its entry is popped at once. With an empty stack, the
     * ParentFragment decides. If nobody handles it, including when the pop throws, the superclass
     * back handling runs.
     */
    private void popFragment(boolean isIgnoreConcerned, boolean isHideKeyboardAssumedly, boolean isIgnoredNotify) {
        if(isHideKeyboardAssumedly){
            // Uses the fragment_container window token, so it needs the layout set in onCreate.
            KeyboardUtils.forceHiddenSoftInput(this, getRootView().getWindowToken());
        }
        boolean isHandled = false;
        Fragment curFragment = getCurrentDisplayFragment();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if ((curFragment instanceof BackPressedConcerned) && !isIgnoreConcerned) {
                isHandled = ((BackPressedConcerned) getCurrentDisplayFragment()).onBackPressedCompat();
            }
            if (!isHandled) {
                try {
                    // Reports the fragment as leaving display before its entry is popped.
                    onFragmentDisplaying(curFragment, false);
                    getSupportFragmentManager().popBackStackImmediate();
                    isHandled = true;
                } catch (Exception e) {
                    // ignored
                }
            }
        } else {
            ParentFragment bottomFragment = getBottomFragment();
            if (bottomFragment != null) {
                isHandled = bottomFragment.onBackPressed(isIgnoreConcerned, isIgnoredNotify);
            }
        }
        if (!isHandled) {
            super.onBackPressed();
        }
    }

    public void switchHostFragment(DuIntent duIntent) {
        if (duIntent == null) {
            return;
        }
        // The keyboard is hidden even when there is no ParentFragment to switch.
        if (duIntent.isHideKeyboard()) {
            KeyboardUtils.forceHiddenSoftInput(this, getRootView().getWindowToken());
        }
        if (getBottomFragment() == null) {
            return;
        }
        getBottomFragment().switchHostFragment(duIntent);
    }

    public void removeAllFragment() {
        if (getBottomFragment() == null) {
            return;
        }
        getBottomFragment().removeAllFragment();
    }

    public Fragment startFragment(DuIntent duIntent) {
        // No parent and requestCode -1, so no target fragment is set.
        return startFragmentForResult(duIntent, null, -1);
    }

    /**
     * Returns null without an intent or a ParentFragment. It reuses the top fragment when that
     * fragment has the intent's class and implements OnNewIntent, or when its tag matches the
     * intent's tag. Otherwise it creates a new fragment.
     */
    public Fragment startFragmentForResult(DuIntent duIntent, Fragment parentFragment, int requestCode) {
        if (duIntent == null || getBottomFragment() == null) {
            return null;
        }
        if (duIntent.isHideKeyboard()) {
            KeyboardUtils.forceHiddenSoftInput(this, getRootView().getWindowToken());
        }
        Fragment topFragment = getCurrentDisplayFragment();
        if (topFragment != null) {
            if (topFragment.getClass().getName().equals(duIntent.getClassName()) && (topFragment instanceof OnNewIntent)) {
                ((OnNewIntent) topFragment).onNewIntent(duIntent);
                return topFragment;
            } else {
                String topFragmentTag = topFragment.getTag();
                // Matches the text after the first '-' (char 45): for a top tag "3-search" and an
                // intent tag "search", the substring is "search", so the top fragment is returned.
                if (topFragmentTag.contains("-") && Objects.equals(topFragmentTag.substring(topFragmentTag.indexOf(45) + 1), duIntent.getTag())) {
                    return topFragment;
                } else if (Objects.equals(topFragmentTag, duIntent.getTag())) {
                    return topFragment;
                }
            }
        }
        // Overlay intents go into overlay_container; all others become children of the
        // ParentFragment.
        topFragment = Fragment.instantiate(this, duIntent.getClassName(), duIntent.getArguments());
        if (parentFragment != null) {
            // Links the new fragment to the requester, keyed by requestCode, for result delivery.
            topFragment.setTargetFragment(parentFragment, requestCode);
        }
        if (duIntent.isOverlay()) {
            addFragmentToContainer(duIntent, R.id.overlay_container, true, topFragment);
        } else {
            getBottomFragment().addChild(topFragment, duIntent);
        }
        return topFragment;
    }

    public Fragment findFragmentAnyWhere(String tag) {
        // While the back stack is non-empty, only the activity FragmentManager is searched, not
        // the ParentFragment's children.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getSupportFragmentManager().findFragmentByTag(tag);
        }
        if (getBottomFragment() == null) {
            return null;
        }
        return getBottomFragment().findFragmentAnyWhere(tag);
    }

    /**
     * This and the overlay and removal helpers below forward to the ParentFragment, and do nothing
     * or return null when there is none.
     */
    public void addViewToOverlayContainer(View view, int size) {
        if (getBottomFragment() == null) {
            return;
        }
        getBottomFragment().addViewToOverlayContainer(view, size);
    }

    public void removeViewInOverlayContainer(View view) {
        if (getBottomFragment() == null) {
            return;
        }
        getBottomFragment().removeViewInOverlayContainer(view);
    }

    public ViewGroup getOverlayContainer() {
        if (getBottomFragment() == null) {
            return null;
        }
        return getBottomFragment().getOverlayContainer();
    }

    public void removeAllWithoutHostFragment() {
        if (getBottomFragment() == null) {
            return;
        }
        getBottomFragment().removeAllWithoutHostFragment();
    }

    public boolean isCurrentDisplayFragment(Fragment fragment) {
        return getCurrentDisplayFragment() == fragment;
    }

    @Override
    public Fragment getCurrentDisplayFragment() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            // Treats the top entry's name as a fragment tag, so back stack entries must be named
            // with their fragment's tag.
            String name = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();
            return getSupportFragmentManager().findFragmentByTag(name);
        } else {
            ParentFragment parentFragment = getBottomFragment();
            // A detached or not-yet-added ParentFragment yields null rather than a stale child.
            if (parentFragment != null && !parentFragment.isDetached() && parentFragment.isAdded()) {
                return parentFragment.getCurrentChild();
            }
        }
        return null;
    }

    public Fragment getPrevDisplayFragment() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        boolean isCurrentEnableFrag = backStackCount > 0;
        // Trace: count 3 reads entry 1; count 1 returns the ParentFragment's current child, which
        // lies under the single entry; count 0 returns its previous child.
        if (isCurrentEnableFrag && backStackCount > 1) {
            String name = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 2).getName();
            return getSupportFragmentManager().findFragmentByTag(name);
        } else {
            ParentFragment parentFragment = getBottomFragment();
            if (parentFragment != null && !parentFragment.isDetached() && parentFragment.isAdded()) {
                if (isCurrentEnableFrag) {
                    return parentFragment.getCurrentChild();
                } else {
                    return parentFragment.getPrevChild();
                }
            }
        }
        return null;
    }

    public Fragment getCurrentDisplayFragmentWithoutHidden() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // Walks down from the top, skipping hidden or missing fragments; with count 3 and a hidden
        // top, it checks entry 1 next, and only when every entry is skipped does it ask the
        // ParentFragment.
        while (backStackCount > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();
            Fragment currentDisplayFragment = getSupportFragmentManager().findFragmentByTag(name);
            if (null != currentDisplayFragment && !currentDisplayFragment.isHidden()) {
                return currentDisplayFragment;
            } else {
                backStackCount--;
            }
        }
        ParentFragment parentFragment = getBottomFragment();
        if (parentFragment != null && !parentFragment.isDetached() && parentFragment.isAdded()) {
            return parentFragment.getCurrentChildWithoutHidden();
        }
        return null;
    }

    /**
     * Its window token is the one used to hide the soft keyboard.
     */
    public ViewGroup getRootView() {
        return (ViewGroup) findViewById(R.id.fragment_container);
    }

    @Override
    public SafetyHandler getSafetyHandler() {
        return super.getSafetyHandler();
    }
}
