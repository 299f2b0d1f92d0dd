/*
 * Swaps a fragment into a container view through a replace transaction, either recording it on the
 * back stack or not, and sets the given Bundle as the fragment's arguments.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ClsChangeFragment
{
    Context context;

    public ClsChangeFragment(Context context)
    {
        this.context=context;
    }

    public void changeFragmentWithBackstack(FragmentManager fragmentManager, Bundle arg, int contentFrame, Fragment fragment)
    {
        // The back-stack entry is named "true"; pressing Back pops this transaction and restores
        // the fragment it replaced.
        fragmentManager.beginTransaction().replace(contentFrame, fragment).addToBackStack("true").commit();
        fragment.setArguments(arg);
    }
    public void changeFragmentWithOutBackstack(FragmentManager fragmentManager,Bundle arg,int contentFrame, Fragment fragment)
    {
        // With no back-stack entry, Back does not return to the replaced fragment.
        fragmentManager.beginTransaction().replace(contentFrame, fragment).commit();
        fragment.setArguments(arg);
    }
}
