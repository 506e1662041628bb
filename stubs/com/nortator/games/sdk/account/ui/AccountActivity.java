// Stand-in for the publisher's account SDK landing page: shows a dialog fragment tagged "LANDING".
package com.nortator.games.sdk.account.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AccountActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new LandingFragment().show(getSupportFragmentManager(), "LANDING");
        }
    }

    public static class LandingFragment extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            text.setText("Signing in...");
            return text;
        }
    }
}
