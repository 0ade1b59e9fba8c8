/*
 * Base activity that stacks fragments in a container given by subclasses through
 * getContentFrameId. It mirrors that stack in listFragments, newest first, and records the top
 * fragment's name in SideMenuFragment.currentTopFragment. replaceFragment adds a fragment on top,
 * while loadFragment and replaceFragmentWithReverseAnimations replace the container's contents.
 * Back presses and popBackStackTillEntry pop the manager's back stack, then resumeOnTopFragment
 * drops the list head and calls onResume on the new top. A counted loading dialog sets the loading
 * flag, and most navigation methods refuse to move while it is set. The class also offers toast,
 * text-field and confirmation-dialog helpers.
 */
package com.normevo.moselemsc.activities;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.dialogs.LoadingDialogCustom;
import com.normevo.moselemsc.fragments.SideMenuFragment;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.theme.Font;
import com.normevo.moselemsc.utils.ThemesHelper;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public abstract class DockActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Name given to a back stack entry only when the stack is empty at commit time, so the root
     * transaction can be found by name.
     */
    public static final String KEY_FRAG_FIRST = "FIRST_FRAGMENT";
    /**
     * Fragments added through the replaceFragment overloads, newest at index 0. loadFragment and
     * replaceFragmentWithReverseAnimations do not add to it.
     */
    public ArrayList<Fragment> listFragments = new ArrayList<>();
    /**
     * Holds the fragment that resumeOnTopFragment last picked as the new top.
     */
    Fragment fragment;
    /**
     * Counts showLoader calls not yet matched by hideLoader; the dialog is dismissed only when
     * this falls back to 0.
     */
    int dialogCounts = 0;
    private boolean loading = false;
    private LoadingDialogCustom loadingDialog;
    private boolean isAlreadyShowing = false;
    private ThemesHelper themesHelper;


    /**
     * Holds the last fragment passed to a replaceFragment overload or to
     * replaceFragmentWithReverseAnimations.
     */
    protected BaseFragment baseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is created once here. showLoader and hideLoader check it for null, so
        // calls made before onCreate do nothing.
        initProgressBar();
    }

    /**
     * Does not call the superclass, so the framework's default saving of view and fragment state
     * does not run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Adds frag on top of the container rather than replacing, so the fragments below stay
     * attached. With no network it only shows a toast, and an already added frag is ignored.
     * Unlike the two-argument overload it does not check the loading flag. Any exception is
     * printed and swallowed.
     */
    public synchronized void replaceFragment(final BaseFragment frag) {
        try{
            if(Utilities.isNetworkAvailable(this)){
                if( frag.isAdded() ) { return; }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                baseFragment = frag;
                listFragments.add(0, frag);

                SideMenuFragment.currentTopFragment = frag.getClass().getSimpleName();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                transaction.add(getContentFrameId(), frag, frag.getClass().getSimpleName());
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                transaction.addToBackStack(getSupportFragmentManager().getBackStackEntryCount() == 0 ? KEY_FRAG_FIRST : null).commitAllowingStateLoss();
            }else{
                showToast(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses android.transition classes, so it needs API 21; the fade lasts 1000 ms.
     */
    @TargetApi(21)
    protected void setupWindowEnterAnimations() {
        Fade fade = new Fade();
        fade.setDuration(1000);
        getWindow().setEnterTransition(fade);
    }

    /**
     * Override this for on create related view animation for this parent activity.
     */
    protected void setupWindowAnimations() {
    }

    /**
     * Scans the fragments the manager holds for the first whose tag matches fragName ignoring
     * case, and casts it to BaseFragment. Returns null when the list is null or empty or nothing
     * matches.
     */
    public BaseFragment getFragmentByTag(String fragName) {
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        if(allFragments!=null && !allFragments.isEmpty()){
            for (Fragment fragment : allFragments) {
                if(fragment.getTag().equalsIgnoreCase(fragName)){
                    return (BaseFragment)fragment;
                }
            }
        }
        return null;
    }

    /**
     * Works like the one-argument overload, but the caller picks the tag and it is also stored as
     * currentTopFragment. Returns early when currentTopFragment equals frag's class simple name:
     * with currentTopFragment "HomeFragment", a new HomeFragment is not pushed.
     */
    public synchronized void replaceFragment(final BaseFragment frag, String fragTag) {
        try {

            if(Utilities.isNetworkAvailable(this)) {
                if(frag.isAdded() || SideMenuFragment.currentTopFragment.equalsIgnoreCase(frag.getClass().getSimpleName())){
                    return;
                }

                // While the loader is up, a wait toast is shown instead of navigating.
                if(isLoading()){
                    Toast.makeText(this,R.string.message_wait,Toast.LENGTH_LONG).show();
                    return;
                }


                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                baseFragment = frag;
                listFragments.add(0, frag);
                SideMenuFragment.currentTopFragment = fragTag;
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                transaction.add(getContentFrameId(), frag, fragTag);
                transaction.addToBackStack(getSupportFragmentManager().getBackStackEntryCount() == 0 ? KEY_FRAG_FIRST : null).commitAllowingStateLoss();
            }else{
                showToast(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the container's contents with any Fragment, with no network check. listFragments,
     * baseFragment and currentTopFragment are left as they are.
     */
    public void loadFragment(Fragment fragment, String fragTag){
        if(fragment.isAdded()){return;}
        if(isLoading()){
            Toast.makeText(this,R.string.message_wait,Toast.LENGTH_LONG).show();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(getContentFrameId(), fragment,fragTag);
        transaction.addToBackStack(getSupportFragmentManager().getBackStackEntryCount() == 0 ? KEY_FRAG_FIRST : null).commitAllowingStateLoss();
    }

    /**
     * The forward enter and exit animations are swapped so the transition plays backwards, while
     * the pop animations stay the same. There is no network check, and listFragments is not
     * changed.
     */
    public void replaceFragmentWithReverseAnimations(final BaseFragment frag) {

        if(isLoading()){
            Toast.makeText(this,R.string.message_wait,Toast.LENGTH_LONG).show();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        baseFragment = frag;
        transaction.setCustomAnimations(R.anim.exit, R.anim.enter, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(getContentFrameId(), frag, frag.getClass().getSimpleName());
        transaction.addToBackStack(getSupportFragmentManager().getBackStackEntryCount() == 0 ? KEY_FRAG_FIRST : null).commitAllowingStateLoss();
    }

    /**
     * A null message is shown as an empty, centred toast.
     */
    protected void showToast(String msg) {
        Toast toast = Toast.makeText(this, (msg == null) ? "" : msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * With more than one entry it pops normally and then syncs the list. With one or none it
     * finishes the activity rather than leaving the container empty. An exception while popping
     * also finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if( getSupportFragmentManager().getBackStackEntryCount() > 1  ) {

            try {
                super.onBackPressed();
                resumeOnTopFragment();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(DockActivity.class.getSimpleName(), "Crashing cached App will reload");
                finish();
            }
        } else {
            finish();
        }
    }



    /**
     * Removes the list head, which is the fragment just popped. If a new head exists and is
     * visible, it becomes currentTopFragment and gets onResume called directly, so it can refresh
     * as the top screen.
     */
    private void resumeOnTopFragment() {
        if (listFragments != null && !listFragments.isEmpty()) {
            listFragments.remove(0);
            if (!listFragments.isEmpty()) {
                fragment = listFragments.get(0);
                if (fragment != null && fragment.isVisible()) {
                    SideMenuFragment.currentTopFragment = fragment.getClass().getSimpleName();
                    fragment.onResume();
                }
            }
        }
    }

    /**
     * The container view id that every fragment transaction here targets.
     */
    public abstract int getContentFrameId();


    /**
     * Entry 0 is popped inclusively, so every entry goes and listFragments is trimmed to match.
     */
    public void emptyBackStack() {
        popBackStackTillEntry(0);
    }

    /**
     * Pops entryIndex and every entry above it in one immediate call; it does nothing when there
     * are no more than entryIndex entries. With 4 entries and entryIndex 1, entries 1 to 3 go and
     * one remains. Animations are switched off through the shared flag only around the pop.
     */
    public void popBackStackTillEntry(int entryIndex) {
        if (getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() <= entryIndex) {
            return;
        }
        FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(entryIndex);
        if (entry != null) {
            Utilities.sDisableFragmentAnimations = true;
            getSupportFragmentManager().popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Utilities.sDisableFragmentAnimations = false;
        try {
            // The list is newest-first, so the popped entries go from the front, all but one that
            // resumeOnTopFragment then drops. Example: with size 5 and entryIndex 2, indices 0 and
            // 1 are removed here and the next one there, leaving the 2 oldest.
            for (int i = listFragments.size() - 1; i > entryIndex; i--) {
                listFragments.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resumeOnTopFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(DockActivity.class.getSimpleName(), "On Pause");
        // Clears the app-wide flag marking this activity as in the foreground.
        BaseApplication.isActivityLive=false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Clears the recorded top name so a later activity is not blocked by the same-class
            // check in replaceFragment(frag, tag).
            SideMenuFragment.currentTopFragment = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    private void initProgressBar()
    {
        loadingDialog = new LoadingDialogCustom(this);
    }

    public void showLoader()
    {
        try {
            // The counter rises on every call, even when the dialog is already up, so each call
            // needs a matching hideLoader.
            dialogCounts++;
            Log.e("BASE FRAGMENT: +", "" + dialogCounts);
            // The dialog is shown only once per run of calls and never while the activity is
            // finishing.
            if (loadingDialog != null && !isAlreadyShowing() && this != null && !this.isFinishing()) {
                setAlreadyShowing(true);
                setLoading(true);
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideLoader() {
        try {
            // The counter never drops below 0. Two showLoader calls and one hideLoader leave it at
            // 1 with the dialog still up, and the second hideLoader dismisses it.
            if (dialogCounts > 0) {
                dialogCounts--;
            }
            Log.e("BASE FRAGMENT: -", dialogCounts + " : " + isAlreadyShowing());
            if (loadingDialog != null && isAlreadyShowing() && dialogCounts == 0) {
                setLoading(false);
                setAlreadyShowing(false);
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-null field whose trimmed text is non-empty, so a field holding "
     * " fails.
     */
    public boolean validateField(EditText field) {

        if (field != null && !field.getText().toString().trim().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the trimmed text, or an empty string for a null field.
     */
    public String getText(EditText editText) {
        if (editText == null) {
            return "";
        } else {
            return editText.getText().toString().trim();
        }
    }

    /**
     * Matches font against each font name ignoring case; an empty list gives false.
     */
    public boolean validateFonts(String font, ArrayList<Font> clientFontFamily) {
        for (Font f : clientFontFamily) {
            if (font.equalsIgnoreCase(f.getFontName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isAlreadyShowing() {
        return isAlreadyShowing;
    }

    public void setAlreadyShowing(boolean alreadyShowing) {
        isAlreadyShowing = alreadyShowing;
    }

    public Drawable getDrawableForViews(int id) {

        return Utilities.getDrawableForViews(this, id);
    }


    /**
     * Null or empty strings are left out of the argument bundle. Okay and cancel dismiss the
     * dialog first and then run their callback with null, while the cross button only dismisses.
     */
    public void showDialog(String title, String info, String okay_info, String cancel_info, OnItemClickCallback clicked_okay, OnItemClickCallback clicked_cancel){
        GenericConfirmationDialog warningDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        if (title != null && !title.isEmpty()) {
            bundle.putString("title", title);
        }
        if (info != null && !info.isEmpty()) {
            bundle.putString("info", info);
        }
        if (cancel_info != null && !cancel_info.isEmpty()) {
            bundle.putString("cancel_info", cancel_info);
        }
        if (okay_info != null && !okay_info.isEmpty()) {
            bundle.putString("okay_info", okay_info);
        }
        warningDialog.setArguments(bundle);
        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {
                warningDialog.dismiss();
                if (clicked_okay!=null){
                    clicked_okay.onItemClicked(null);
                }
            }

            @Override
            public void onCancelledPressed() {
                warningDialog.dismiss();
                if (clicked_cancel!=null){
                    clicked_cancel.onItemClicked(null);
                }
            }

            @Override
            public void onCrossClicked() {
                warningDialog.dismiss();
            }
        });
        // The dialog is shown through the support fragment manager, tagged with its class simple
        // name.
        warningDialog.show(getSupportFragmentManager(), warningDialog.getClass().getSimpleName());

    }

    /**
     * Same as showDialog with an extra share label stored under "Share". Here the cross button
     * runs clicked_share after dismissing.
     */
    public void showDialogThreeButtons(String title, String info, String okay_info, String cancel_info, String Share_info, OnItemClickCallback clicked_okay, OnItemClickCallback clicked_cancel, OnItemClickCallback clicked_share) {
        GenericConfirmationDialog warningDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();

        if (title != null && !title.isEmpty()) {
            bundle.putString("title", title);
        }
        if (Share_info != null && !Share_info.isEmpty()) {
            bundle.putString("Share", Share_info);
        }

        if (info != null && !info.isEmpty()) {
            bundle.putString("info", info);
        }
        if (cancel_info != null && !cancel_info.isEmpty()) {
            bundle.putString("cancel_info", cancel_info);
        }
        if (okay_info != null && !okay_info.isEmpty()) {
            bundle.putString("okay_info", okay_info);
        }
        warningDialog.setArguments(bundle);

        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {
                warningDialog.dismiss();

                if (clicked_okay!=null){
                    clicked_okay.onItemClicked(null);
                }


            }

            @Override
            public void onCancelledPressed() {
                warningDialog.dismiss();

                if (clicked_cancel!=null){
                    clicked_cancel.onItemClicked(null);
                }

            }

            @Override
            public void onCrossClicked() {
                warningDialog.dismiss();

                if (clicked_share!=null){
                    clicked_share.onItemClicked(null);
                }

            }
        });
        warningDialog.show(getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
    }



}
